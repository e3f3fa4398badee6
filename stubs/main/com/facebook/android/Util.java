// Stand-in for com.facebook.android.Util (old Facebook Android SDK API): parseJson as the SDK does it.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
	private Util() {
	}

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		if (response.equals("false"))
			throw new FacebookError("request failed");
		if (response.equals("true"))
			response = "{value : true}";
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.getJSONObject("error");
			throw new FacebookError(error.optString("message", "request failed"));
		}
		// The SDK also throws on error_reason and keeps error codes; this stub does not.
		if (json.has("error_code") || json.has("error_msg"))
			throw new FacebookError(json.optString("error_msg", "request failed"));
		return json;
	}
}
