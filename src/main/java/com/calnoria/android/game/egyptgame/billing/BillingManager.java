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
}
