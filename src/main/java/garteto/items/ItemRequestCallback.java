/*
 * Handles the reply to a state change request: a result saves account state and passes the JSON to
 * the owning item's onRequestSuccess; errors are ignored.
 */
package garteto.items;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;

import org.json.JSONObject;

class ItemRequestCallback implements ReportCallback {
    
	final ItemRequestRunnable parent;
	
	ItemRequestCallback(ItemRequestRunnable parent) {
		this.parent = parent;
	}
	
	public void onResult(JSONObject obj) {
		GamePreferences.getInstance().saveAccountState(true, false, false, false, false, true);
		parent.owner.onRequestSuccess(obj);
	}

	public void onError(String msg, Exception ex) {
		
	}

}
