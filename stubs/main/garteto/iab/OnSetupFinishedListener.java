// Stand-in for IabHelper.OnSetupFinishedListener of Google's in-app billing v3 sample (TrivialDrive util, renamed to garteto.iab).
package garteto.iab;

public interface OnSetupFinishedListener {
	void onSetupFinished(IabResult result);
}
