// Stand-in for BillingService.RequestPurchase of Google's Market billing v2 sample ("Dungeons").
package com.calnoria.android.game.egyptgame.billing;

public class RequestPurchase {
	public final String productId;
	public final String developerPayload;

	public RequestPurchase(String productId, String developerPayload) {
		this.productId = productId;
		this.developerPayload = developerPayload;
	}
}
