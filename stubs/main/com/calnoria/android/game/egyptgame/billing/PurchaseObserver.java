// Stand-in for PurchaseObserver of Google's Market billing v2 sample ("Dungeons"), with the three
// callbacks the billing package implements.
package com.calnoria.android.game.egyptgame.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	protected final Activity activity;
	protected final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onSetupResult(boolean supported);

	public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String productId, String orderId,
			long purchaseTime, String developerPayload);

	public abstract void onPurchaseRequestResponse(RequestPurchase request, ResponseCode responseCode);
}
