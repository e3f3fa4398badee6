// Stand-in for IabHelper of Google's in-app billing v3 sample (TrivialDrive util, renamed to
// garteto.iab). Google Play's billing service is not here: setup reports billing unavailable, and
// every query, purchase and consume call fails. No Purchase is ever handed out.
package garteto.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final String[] RESPONSE_DESC = { "0:OK", "1:User Canceled", "2:Unknown",
			"3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
			"7:Item Already Owned", "8:Item not owned" };

	private static final String UNAVAILABLE = "Billing service unavailable on device.";

	private final String signatureBase64;
	private boolean debugLog = false;

	public IabHelper(Context ctx, String base64PublicKey) {
		this.signatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	/**
	 * Negative helper error codes give "code:Unknown" in this stub; the sample's helper names each
	 * of them with its own error text.
	 */
	public static String getResponseDesc(int code) {
		if (code >= 0 && code < RESPONSE_DESC.length)
			return RESPONSE_DESC[code];
		return code + ":Unknown";
	}

	private IabResult unavailable() {
		if (debugLog)
			Log.d("IabHelper", UNAVAILABLE);
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, UNAVAILABLE);
	}

	public void startSetup(OnSetupFinishedListener listener) {
		if (listener != null)
			listener.onSetupFinished(unavailable());
	}

	/**
	 * This stub calls the listener at once on the caller's thread and skips any setup check; the
	 * sample's helper queries on a background thread.
	 */
	public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) {
		if (listener != null)
			listener.onQueryInventoryFinished(unavailable(), null);
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) {
		if (listener != null)
			listener.onPurchaseFinished(unavailable(), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (listener != null)
			listener.onConsumeFinished(purchase, unavailable());
	}

	/** No purchase flow is ever started, so no activity result belongs to it. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
