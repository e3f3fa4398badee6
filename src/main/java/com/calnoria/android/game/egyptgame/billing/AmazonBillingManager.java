/*
 * Amazon store billing. The constructor registers an AmazonPurchaseObserver with
 * PurchasingManager, and requestPurchase stores the request id and SKU in inherited fields before
 * starting the store purchase. handlePurchaseData reads that stored SKU to classify the item and
 * reports it through CreatureApi, so it relies on requestPurchase having run first for the same
 * purchase.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.game.UserDataManager;
import garteto.report.CreatureApi;

public class AmazonBillingManager extends BillingManager {
	public AmazonBillingManager(BirdGame game) {
		super(game);
		PurchasingManager.registerObserver(new AmazonPurchaseObserver(game));
	}

	@Override
	public void requestPurchase(int requestId, String sku) {
		this.requestId = requestId;
		this.sku = sku;
		// The id returned by the store is only logged; the field keeps the caller's requestId.
		Log.v("Amazon-IAP", "RequestId: " + PurchasingManager.initiatePurchaseRequest(sku));
	}

	@Override
	public void handlePurchaseData(String userid, String store, String uid) {
		String itemType = "coin";
		String[] coinItems = UserDataManager.getInstance().userInfo.config.coinSkus;
		String[] featherItems = UserDataManager.getInstance().userInfo.config.featherSkus;
		String[] foodItems = UserDataManager.getInstance().userInfo.config.foodSkus;

		// index of the SKU within its item list, 0 when it is in none of them
		int res = 0;
		boolean found = false;
		// Lists are searched in the order coin, feather, food, and the first match wins. For
		// example, a SKU at featherSkus[2] that is in no coin entry gives type feather with index
		// 2.
		for (int i = 0; i < coinItems.length; ++i) {
			if (coinItems[i].equals(sku)) {
				found = true;
				res = i;
				break;
			}
		}
		if (!found) {
			for (int i = 0; i < featherItems.length; ++i) {
				if (featherItems[i].equals(sku)) {
					itemType = "feather";
					found = true;
					res = i;
					break;
				}
			}
			if (!found) {
				for (int i = 0; i < foodItems.length; ++i) {
					if (foodItems[i].equals(sku)) {
						itemType = "food";
						found = true;
						res = i;
						break;
					}
				}
			}
		}

		// saveId is res written as decimal text, so a SKU in no list is sent with type coin and
		// saveId 0.
		String saveId = new StringBuilder().append(res).toString();
		CreatureApi.amazonInappPurchase(userid, store, uid, itemType, sku, new AmazonPurchaseCallback(this, itemType, saveId));
	}
}
