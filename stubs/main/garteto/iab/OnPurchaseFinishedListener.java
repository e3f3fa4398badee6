// Stand-in for IabHelper.OnPurchaseFinishedListener of Google's in-app billing v3 sample (TrivialDrive util, renamed to garteto.iab).
package garteto.iab;

public interface OnPurchaseFinishedListener {
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
