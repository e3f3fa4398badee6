/*
 * Confirmation callback for a pack unlock: on success it requests the purchase through
 * CreatureApi.buyStickerPack with the pack id as a string, handing price and id to an
 * UnlockResponseHandler; onDone and onFailure do nothing.
 */
package garteto.dialogs;

import garteto.report.CreatureApi;
import garteto.game.ClanCallback;

class UnlockCallback implements ClanCallback {

	final StickerPickerDialog dialog;
	private final int packId;
	private final int packPrice;

	UnlockCallback(StickerPickerDialog dialog, int packId, int packPrice) {
		this.dialog = dialog;
		this.packId = packId;
		this.packPrice = packPrice;
	}

	@Override
	public void onSuccess() {
		CreatureApi.buyStickerPack(String.valueOf(packId), new UnlockResponseHandler(this, packPrice, packId));
	}

	@Override
	public void onDone() {

	}

	@Override
	public void onFailure() {

	}
}
