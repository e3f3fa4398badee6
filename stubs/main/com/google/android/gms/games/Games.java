// Stand-in for com.google.android.gms.games.Games (Google Play games services). As in the real
// library, each call needs a connected client; the stand-in client never connects.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();

	private Games() {
	}

	static void checkConnected(GoogleApiClient client) {
		if (client == null || !client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static final class Achievements {
		public Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public void reveal(GoogleApiClient client, String id) {
			// Past the check nothing happens here; the library sends the reveal, unlock or
			// increment to the games service.
			checkConnected(client);
		}

		public void unlock(GoogleApiClient client, String id) {
			checkConnected(client);
		}

		public void increment(GoogleApiClient client, String id, int numSteps) {
			checkConnected(client);
		}
	}

	public static final class Players {
		public void loadPlayer(GoogleApiClient client, String playerId) {
			checkConnected(client);
		}
	}
}
