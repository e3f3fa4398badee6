/*
 * Receives the outcome of a load and the object it concerned.
 */
package garteto.loader;

public interface CompletionListener {
    void onResult(boolean success, Object result);
}
