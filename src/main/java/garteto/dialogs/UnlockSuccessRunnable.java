/*
 * Refreshes the picker on the UI after a purchase: it clears the sticker list, switches to the
 * bought pack, repopulates the grid and shows a short toast. The dialog is reached through the
 * handler and its callback, so the chain must stay linked until this runs.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class UnlockSuccessRunnable implements Runnable {

	final UnlockResponseHandler handler;
	private final int packId;

	UnlockSuccessRunnable(UnlockResponseHandler handler, int packId) {
		this.handler = handler;
		this.packId = packId;
	}

	@Override
	public void run() {
		handler.callback.dialog.clearStickers();
		handler.callback.dialog.setPackId(packId);
		handler.callback.dialog.populateStickers(handler.callback.dialog.getPackId());
		AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100696, Toast.LENGTH_SHORT);
	}
}
