/*
 * Handles the server reply to a state change posted by ItemRunnable. On success it saves account
 * state. If the posted index is within the item's requirements list, it then reports goal event 16
 * with the item id and current state. Errors are ignored.
 */
package garteto.items;

import java.util.ArrayList;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.GoalManager;
import garteto.game.ShopManager;

import org.json.JSONObject;

class ItemRequestCallback2 implements ReportCallback {
	
	private final ItemRunnable parent;
	private final int index;

	ItemRequestCallback2(ItemRunnable parent, int index) {
		this.parent = parent;
		this.index = index;
	}
	
	@Override
	public void onResult(JSONObject result) {
		GamePreferences.getInstance().saveAccountState(true, false, false, false, false, true);
		ArrayList levelInfo = ShopManager.getInstance().getItemRequirements(parent.owner.data.itemId);
		
		if (levelInfo != null && index < levelInfo.size()) {
			// Integer.valueOf requires itemId to be a decimal string.
			GoalManager.getInstance().handleEvent(16, 1, Integer.valueOf(parent.owner.data.itemId), parent.owner.data.state, Integer.valueOf(0));
		}
	}
	
	@Override
	public void onError(String message, Exception ex) {
	}
}
