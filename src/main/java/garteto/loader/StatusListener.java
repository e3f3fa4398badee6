/*
 * Receives the progress lines that the loader emits while downloading.
 */
package garteto.loader;

public interface StatusListener {
    void onStatus(String status);
}
