/*
 * Parses the reply to the photo post, stores its id as the "postId" extra on the activity's own
 * intent, and passes that intent to the activity's result listener. Any exception from parsing or
 * from the listener is caught and printed, so nothing reaches the request runner.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.content.Intent;

import com.facebook.android.BaseRequestListener;
import com.facebook.android.Util;

import org.json.JSONObject;

/**
 * Finishes the Facebook activity once the photo is posted, with the new post's id in the intent.
 * A failed post only logs, and the activity stays open.
 */
class FacebookPostListener extends BaseRequestListener {
    final FacebookActivity activity;

    FacebookPostListener(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        try {
            JSONObject json = Util.parseJson(response);
            Intent intent = activity.getIntent();
            // optString does not throw when the reply has no "id", so the extra is always set
            // before the listener runs.
            intent.putExtra("postId", json.optString("id"));
            // 132 is the code for a posted photo, between user info (131) and logout (133).
            activity.resultListener.onActionsFinishWithResultOK(132, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
