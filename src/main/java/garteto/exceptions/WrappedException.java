package garteto.exceptions;

/**
 * <p>
 * Exception that wraps another exception together with a message
 * </p>
 */
public class WrappedException extends Exception {

    /**
     * The message describes the failing operation and the wrapped exception is kept as the cause,
     * so its stack trace stays reachable.
     */
    public WrappedException(String message, Exception ex) {
        super(message, ex);
    }
}
