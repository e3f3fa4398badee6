package garteto.callbacks;

import org.json.JSONObject;

/**
 * <p>
 * JSON result processing interface
 * </p>
 */
public interface JsonCallback {
    /**
     * Processing method for successful invocation result
     * 
     * @param result
     *            JSON result
     */
    public void onSuccess(JSONObject result);

    /**
     * Processing method for unsuccessful invocation result
     * 
     * @param result
     *            JSON result
     * @param ex
     *            Exception
     */
    public void onFailure(JSONObject result, Exception ex);
}
