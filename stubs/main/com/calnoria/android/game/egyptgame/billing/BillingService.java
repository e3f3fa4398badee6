// Stand-in for BillingService of Google's Market billing v2 sample ("Dungeons"), which the billing
// package uses. The Market billing service is not here: billing is not supported, no purchase is
// requested and ResponseHandler is never fed.
package com.calnoria.android.game.egyptgame.billing;

import android.content.Context;
import android.util.Log;

public class BillingService {
	private static final String TAG = "BillingService";
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean checkBillingSupported() {
		Log.i(TAG, "Market billing service is not available");
		return false;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		Log.i(TAG, "purchase of " + productId + " not requested: billing is not supported");
		return false;
	}

	/** Nothing is pending, as no request is ever sent. */
	public void resume() {
	}
}
