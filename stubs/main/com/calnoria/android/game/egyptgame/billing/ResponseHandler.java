// Stand-in for ResponseHandler of Google's Market billing v2 sample ("Dungeons"): holds the one
// registered purchase observer.
package com.calnoria.android.game.egyptgame.billing;

public class ResponseHandler {
	private static PurchaseObserver purchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		purchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (purchaseObserver == observer)
			purchaseObserver = null;
	}
}
