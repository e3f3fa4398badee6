package garteto.report;

/**
 * Base for callbacks that only need onResult; by default onError does nothing.
 */
public abstract class ReportCallbackAdapter implements ReportCallback {

    @Override
    public void onError( String type, Exception e ) {
        // Empty
    }
}
