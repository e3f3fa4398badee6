/*
 * Static helpers for the Facebook screens; the private constructor stops the class from being
 * instantiated.
 */
package com.facebook.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.calnoria.android.game.egyptgame.R;

public final class FacebookUtils {
    private FacebookUtils() {
    }

    /**
     * Tells the user that no network is available; the dialog only closes, the activity goes on.
     */
    public static void showNoNetworkDialog(Activity activity) {
        // Skipped for an activity that is finishing, since its window may already be going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.common_network_is_not_available)
                .setPositiveButton(R.string.buttonOK, null)
                .show();
    }
}
