/*
 * Handles the purchase reply: only a "status" of "ok" deducts the price through RewardFeedback,
 * records the pack as owned and posts UnlockSuccessRunnable to the UI; any other reply, or an
 * error, changes nothing.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

class UnlockResponseHandler implements ReportCallback {

	final UnlockCallback callback;
	private final int price;
	private final int packId;

	UnlockResponseHandler(UnlockCallback callback, int price, int packId) {
		this.callback = callback;
		this.price = price;
		this.packId = packId;
	}

	@Override
	public void onResult(JSONObject result) {
		if (result.optString("status").equals("ok")) {
			// The cost is passed as a negative change, so a price of 50 gives -50.
			RewardFeedback.getInstance().applyChangeCenteredWith(11, -price, false);
			// Adding the id lets onPackSelected find it among the owned packs and hide the unlock
			// button for it.
			UserDataManager.getInstance().userInfo.stickerPacks.add(packId);
			BirdGame.getInstance().runOnUi(new UnlockSuccessRunnable(this, packId));
		}
	}

	@Override
	public void onError(String message, Exception exception) {
	}
}
