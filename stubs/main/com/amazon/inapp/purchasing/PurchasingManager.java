// Stand-in for com.amazon.inapp.purchasing.PurchasingManager (Amazon In-App Purchasing v1). The
// Amazon Appstore is not here: a purchase request gets an id, but no response and no receipt ever
// comes, so nothing is paid for.
package com.amazon.inapp.purchasing;

import android.util.Log;

import java.util.UUID;

public final class PurchasingManager {
	private static BasePurchasingObserver observer;

	private PurchasingManager() {
	}

	public static synchronized void registerObserver(BasePurchasingObserver purchasingObserver) {
		// The SDK then reports onSdkAvailable to the observer; this stub only stores it.
		observer = purchasingObserver;
	}

	public static synchronized String initiatePurchaseRequest(String sku) {
		String requestId = UUID.randomUUID().toString();
		Log.i("PurchasingManager", "request " + requestId + " for " + sku + ": Amazon Appstore not available"
				+ (observer == null ? ", no observer registered" : ""));
		return requestId;
	}
}
