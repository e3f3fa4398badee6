// Stand-in for IabHelper.OnQueryInventoryFinishedListener of Google's in-app billing v3 sample (TrivialDrive util, renamed to garteto.iab).
package garteto.iab;

public interface OnQueryInventoryFinishedListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
