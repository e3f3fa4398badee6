/*
 * Watches Amazon purchase responses for the game's activity. Only successful ones that carry a
 * receipt go on to the game's billing manager, which is read from the game at each response.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.Receipt;
import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Hands a successful Amazon purchase (request id, receipt token, Amazon user id) to the billing
 * manager, which has the server check and credit it. Other answers are only logged.
 */
class AmazonPurchaseObserver extends BasePurchasingObserver {
	private final BirdGame game;

	AmazonPurchaseObserver(BirdGame game) {
		super(game.activity);
		this.game = game;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		Receipt receipt = response.getReceipt();
		// Both checks are needed because the receipt is dereferenced on the next line; a success
		// without a receipt falls through to the log branch.
		if (response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL && receipt != null) {
			this.game.billingManager.handlePurchaseData(response.getRequestId(), receipt.getPurchaseToken(), response.getUserId());
		} else {
			Log.v("Amazon-IAP", "purchase " + response.getRequestId() + ": " + response.getPurchaseRequestStatus());
		}
	}
}
