/*
 * Callback for a report request: onResult receives a JSONObject and may throw JSONException, and
 * onError receives a message and an exception.
 */
package garteto.report;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReportCallback {
    public void onResult( JSONObject result ) throws JSONException;

    public void onError( String message, Exception error );
}
