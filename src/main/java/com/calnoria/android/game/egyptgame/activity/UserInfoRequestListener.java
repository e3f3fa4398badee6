/*
 * Handles the Facebook user-info reply. When it has no "error" key, the id, name, profile link and
 * email, plus the session's access token, are copied into FacebookActivity and finishWithUserInfo
 * is called. A reply with an "error" object only has its type and message read. Any exception is
 * printed.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.facebook.android.BaseRequestListener;
import com.facebook.android.Util;

import org.json.JSONObject;

public class UserInfoRequestListener extends BaseRequestListener {
    final FacebookActivity activity;

    public UserInfoRequestListener(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            // A response that is not valid JSON throws here, so neither branch runs and
            // finishWithUserInfo is not called.
            JSONObject json = new JSONObject(response);
            if (json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                String message = error.getString("message");
                // the error is read but nothing is done with it
                if (!error.getString("type").equals("OAuthException")
                        && !message.contains("Session does not match current stored session")
                        && !message.contains("validating access token") && message.contains("Invalid")) {
                }
            } else {
                // A missing id, name, link or email throws; the exception is printed and
                // finishWithUserInfo is not called.
                JSONObject user = Util.parseJson(response);
                activity.userId = user.getString("id");
                activity.userName = user.getString("name");
                activity.userProfileUrl = user.getString("link");
                activity.userEmail = user.getString("email");
                // The access token comes from the activity's facebook session, not from this
                // response.
                activity.accessToken = activity.facebook.getAccessToken();
                activity.finishWithUserInfo();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
