/*
 * Reads the ad offer fields with defaults, so any missing key yields status 0, timestamp 0 and
 * empty strings.
 */
package garteto.config;

import org.json.JSONObject;

/**
 * The ad offer of the login answer ("social_info"): status 1 with a timestamp newer than the
 * app's reference time shows the offer dialog with its message and link. Missing means no offer.
 */
public class SocialInfo {
	public int status;
	public long timestamp;
	public String message;
	public String url;

	public SocialInfo(JSONObject json) {
		// A null object is swapped for an empty one, so it takes the same default path.
		if (json == null) {
			json = new JSONObject();
		}
		status = json.optInt("status", 0);
		timestamp = json.optLong("timestamp", 0);
		message = json.optString("message", "");
		url = json.optString("url", "");
	}
}
