// Stand-in for com.facebook.Session (Facebook Android SDK 3.x): a session that never opens.
// Opening reports CLOSED_LOGIN_FAILED to the callback, so nothing is ever signed in.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private List<String> permissions = Collections.emptyList();

	public Session(Context context) {
	}

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Makes a new session active and tries to open it; the open fails, as no login can happen here. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// Unlike the SDK, allowLoginUI is ignored: there false with no cached token gives null and
		// no new session.
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final List<String> getPermissions() {
		return permissions;
	}

	public final void openForRead(OpenRequest request) {
		if (request.permissions != null)
			permissions = request.permissions;
		state = SessionState.CLOSED_LOGIN_FAILED;
		if (request.callback != null)
			request.callback.call(this, state, new IllegalStateException("Facebook login is not available"));
	}

	/** No login activity is ever started, so no result belongs to this session. */
	public final boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void closeAndClearTokenInformation() {
		permissions = Collections.emptyList();
		// The SDK also clears the token cache and cookies and notifies callbacks; here only the
		// fields change.
		state = SessionState.CLOSED;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {
		List<String> permissions;
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
