/*
 * Checked exception that carries only a message.
 */
package garteto.report;

class ReportException extends Exception {

    public ReportException( String message ) {
        super(message);
    }
}
