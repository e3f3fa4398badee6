// Stand-in for Security.VerifiedPurchase of Google's Market billing v2 sample ("Dungeons"): one
// order that passed SignatureVerifier.
package com.calnoria.android.game.egyptgame.billing;

public class VerifiedPurchase {
	public final PurchaseState purchaseState;
	public final String notificationId;
	public final String productId;
	public final String orderId;
	public final long purchaseTime;
	public final String developerPayload;

	public VerifiedPurchase(PurchaseState purchaseState, String notificationId, String productId, String orderId,
			long purchaseTime, String developerPayload) {
		this.purchaseState = purchaseState;
		this.notificationId = notificationId;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
}
