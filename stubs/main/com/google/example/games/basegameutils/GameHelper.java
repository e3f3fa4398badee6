// Stand-in for com.google.example.games.basegameutils.GameHelper (BaseGameUtils sample): never
// connects. Every sign-in attempt is reported to the listener as failed.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_NONE = 0;
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;

	private final int requestedClients;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean debugLog;
	private String debugTag = "GameHelper";

	public GameHelper(Activity activity, int clientsToUse) {
		this.requestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
	}

	private void debugLog(String message) {
		if (debugLog)
			Log.d(debugTag, "GameHelper: " + message);
	}

	public void setup(GameHelperListener listener) {
		if (this.listener != null)
			throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
		this.listener = listener;
		debugLog("setup, clients " + requestedClients);
	}

	public GoogleApiClient getApiClient() {
		// Returned even before setup() here; the sample throws IllegalStateException when setup()
		// has not created the client.
		return apiClient;
	}

	/** No silent sign-in: there are no Play services to connect to. */
	public void onStart(Activity act) {
		debugLog("onStart " + act.getClass().getSimpleName());
	}

	public void onStop() {
		// The sample disconnects its client here; this stub only logs.
		debugLog("onStop");
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		debugLog("onActivityResult: req=" + requestCode + ", resp=" + responseCode);
	}

	public void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn: Play services are not available");
		if (listener != null)
			listener.onSignInFailed();
	}

	public void signOut() {
		debugLog("signOut: not connected");
	}

	public void disconnect() {
		apiClient.disconnect();
	}

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
