// Stand-in for IabHelper.OnConsumeFinishedListener of Google's in-app billing v3 sample (TrivialDrive util, renamed to garteto.iab).
package garteto.iab;

public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, IabResult result);
}
