/*
 * Starts FacebookActivity to post a message with an image, or, when there is no network, runs
 * ShowLoginRunnable on the current activity's UI thread instead. The intent carries s4 as the
 * message and s3 as the image path. The result returns to the given activity under request code 1.
 */
package garteto.util;

import android.app.Activity;
import android.content.Intent;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.FacebookActivity;

public class FacebookShareLauncher
{
    public static void shareToFacebook(final Activity activity, final String s, final String s2, final String s3, final String s4) {
        if (!BirdGame.getInstance().isNetworkAvailable()) {
            BirdGame.getInstance().currentActivity.runOnUiThread(new ShowLoginRunnable());
        }
        else {
            final Intent intent = new Intent(activity, FacebookActivity.class);
            intent.putExtra("fbAppId", "YOUR_FACEBOOK_APP_ID");
            intent.putExtra("method", 2);
            intent.setFlags(69206016);
            intent.putExtra("postMessage", s4);
            intent.putExtra("postImagePath", s3);
            activity.startActivityForResult(intent, 1);
        }
    }
}
