/*
 * Click listener for the unlock button that carries the pack and sticker ids chosen in
 * showUnlockButton and passes them to unlockPack.
 */
package garteto.dialogs;

import android.view.View;

class StickerUnlockClickListener implements View.OnClickListener {

	final StickerPickerDialog dialog;
	private final int packId;
	private final int stickerId;

	StickerUnlockClickListener(StickerPickerDialog dialog, int packId, int stickerId) {
		this.dialog = dialog;
		this.packId = packId;
		this.stickerId = stickerId;
	}

	@Override
	public void onClick(View view) {
		dialog.unlockPack(packId, stickerId);
	}
}
