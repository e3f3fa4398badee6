package garteto.dialogs;

/** Clears the static reference to the current instance when closed. */
public class CurrentDialog extends BaseDialogWindow {
    public static CurrentDialog current;
    
    @Override
    public void close() {
        // The static reference is cleared after the base close has run.
        super.close();
        current = null;
    }
}
