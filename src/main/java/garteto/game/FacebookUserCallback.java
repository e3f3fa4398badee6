/*
 * Receives the asynchronous /me response and passes the user's id, name, profile link and email to
 * the activity's tracking call.
 */
package garteto.game;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import com.socialin.android.Logger;

class FacebookUserCallback implements Request.GraphUserCallback
{
	private final Session session;
	private final MainActivity activity;
	
	FacebookUserCallback(final Session session, final MainActivity activity) {
        this.session = session;
        this.activity = activity;
    }
    
    @Override
    public void onCompleted(final GraphUser user, final Response response) {
        // A result for a session that is no longer the active one is dropped, and a missing email
        // becomes an empty string. Any response error is logged whether or not a user came back.
        if (this.session == Session.getActiveSession() && user != null) {
            final Object property = user.getProperty("email");
            Object email = "";
            if (property != null) {
                email = property;
            }
            this.activity.sendTrackingData(user.getId(), user.getName(), user.getLink(), email.toString());
        }
        if (response.getError() != null) {
            Logger.debug("fb", response.getError());
        }
    }
}
