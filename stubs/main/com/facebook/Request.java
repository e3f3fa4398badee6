// Stand-in for com.facebook.Request (Facebook Android SDK 3.x). A Graph request needs an open
// session, which the stand-in Session never has, so it completes with an error and no user.
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Calls back at once and returns void; the SDK runs it as a RequestAsyncTask.
	 */
	public final void executeAsync() {
		String why = session == null || !session.isOpened() ? "Session is not open" : "Graph API is not available";
		Response response = new Response(new FacebookRequestError(why));
		if (callback != null)
			callback.onCompleted(null, response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
