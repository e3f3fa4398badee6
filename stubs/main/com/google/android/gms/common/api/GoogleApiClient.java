// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services): a client
// that never connects, since no Play services are here.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public boolean isConnected() {
		return false;
	}

	public void disconnect() {
		// never connected
	}
}
