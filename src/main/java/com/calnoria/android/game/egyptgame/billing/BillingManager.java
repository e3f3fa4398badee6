package com.calnoria.android.game.egyptgame.billing;

import android.content.Intent;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Base store manager with no-op hooks. Subclasses set requestId and sku when a purchase is
 * requested.
 */
public class BillingManager {
	protected BirdGame game;
	protected int requestId;
	protected String sku;
	protected int responseCode;
	protected String responseMessage;

	public BillingManager(BirdGame game) {
		this.game = game;
	}

	public void requestPurchase(int requestId, String sku) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void handlePurchaseData(String userid, String store, String uid) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Buys sku (amount is what the shop row grants); each store takes it through onResponse. */
	public void purchase(int amount, String sku) {
		onResponse(amount, sku);
	}

	/** A store that does not override this requests the purchase directly. */
	public void onResponse(int responseCode, String message) {
		requestPurchase(responseCode, message);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void dispose() {
	}

	public void close() {
	}
}
