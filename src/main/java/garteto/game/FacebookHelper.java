/*
 * Wraps the Facebook SDK session flow for the main activity. login opens or reuses the active
 * session, and FacebookStatusCallback sends every state change back into onSessionStateChange. An
 * opened session starts an asynchronous /me request, whose result FacebookUserCallback passes to
 * the activity. logout drops the token and the SDK's cookies, and does nothing when there is no
 * active session.
 */
package garteto.game;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.Utility;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import com.socialin.android.Logger;

import java.util.Arrays;

public class FacebookHelper
{
    public static void login(final MainActivity activity) {
        final FacebookStatusCallback callback = new FacebookStatusCallback(activity);
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity);
            Session.setActiveSession(session);
        }
        if (session != null) {
            // A session that is neither opened nor closed, such as one just created, is opened for
            // read with public_profile and email. Otherwise openActiveSession, with the login UI
            // allowed, starts a fresh login.
            if (!session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session.OpenRequest(activity).setPermissions(Arrays.asList("public_profile", "email")).setCallback(callback));
            }
            else {
                Session.openActiveSession(activity, true, callback);
            }
        }
    }
    
    public static void logout(final Activity activity) {
        final Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
            Utility.clearFacebookCookies(activity);
        }
    }
    
    static void onSessionStateChange(final Session session, final SessionState state, final Exception e, final MainActivity activity) {
        if (session != null && session.isOpened()) {
            // A token refresh on an already open session is only logged, so it does not fetch user
            // info again. Closed or failed states do nothing.
            if (state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
                Logger.debug("fb", "in onSessionStateChange tokenUpdated");
            }
            else {
                fetchUserInfo(session, activity);
            }
        }
    }
    
    private static void fetchUserInfo(final Session session, final MainActivity activity) {
        Request.newMeRequest(session, new FacebookUserCallback(session, activity)).executeAsync();
    }
}
