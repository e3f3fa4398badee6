package garteto.network;

/**
 * Held by FacebookActivity as a field; the activity calls nothing on it.
 */
public class RequestHelper {
}
