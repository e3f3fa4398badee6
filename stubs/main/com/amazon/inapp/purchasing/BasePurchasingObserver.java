// Stand-in for com.amazon.inapp.purchasing.BasePurchasingObserver (Amazon In-App Purchasing v1):
// the observer base class the app's purchase observer extends.
package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Lacks onSdkAvailable and the SDK's other response callbacks.
 */
public abstract class BasePurchasingObserver {
	private final Context context;

	public BasePurchasingObserver(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** Called with the answer to initiatePurchaseRequest. */
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
