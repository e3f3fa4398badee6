/*
 * Handles the server's reply to an item recovery request: an ok status returns the item to state
 * 0, unclaimed, with a full timer, then recomputes timing, shows feedback and hides the wait
 * dialog.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;

import org.json.JSONObject;

class ItemFinishCallback implements ReportCallback {
	final ItemActor parent;
	
	ItemFinishCallback(ItemActor parent) {
		this.parent = parent;
	}
	
	/**
	 * Any status but "ok" leaves data untouched and only hides the wait dialog.
	 */
	public void onResult(JSONObject json) {
		if (json.optString("status", "").equals("ok")) {
			parent.data.state = 0;
			parent.data.stateChangeClaimed = false;
			parent.data.stateChangeTime = parent.data.stateChangePeriod;
			
			// With the timer full, updateTimes yields pendingValue 0, so the first progress skin
			// is shown.
			parent.updateTimes();

			RewardFeedback.getInstance().applyChangeCenteredWith(24, parent.data, false);

			BirdGame.getInstance().runOnUi(new ItemFinishRunnable(this));
		} else {
			BirdGame.getInstance().hideWaitDialog();
		}
	}
	
	
	public void onError(String msg, Exception ex) {
		BirdGame.getInstance().hideWaitDialog();
	}
}
