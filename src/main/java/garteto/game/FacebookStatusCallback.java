/*
 * Session status callback that keeps the activity it was created with and forwards each state
 * change to FacebookHelper.onSessionStateChange.
 */
package garteto.game;

import com.facebook.Session;
import com.facebook.SessionState;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

public class FacebookStatusCallback implements Session.StatusCallback
{
    MainActivity activity;

    public FacebookStatusCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(final Session session, final SessionState state, final Exception e) {
        FacebookHelper.onSessionStateChange(session, state, e, this.activity);
    }
}
