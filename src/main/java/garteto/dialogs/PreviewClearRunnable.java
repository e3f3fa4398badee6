/*
 * Releases the share dialog's preview bitmap after it closes: if the bitmap isn't recycled it
 * recycles it, drops the reference and clears the preview ImageView, swallowing any exception.
 */
package garteto.dialogs;

import android.widget.ImageView;

import com.calnoria.android.game.egyptgame.R;

class PreviewClearRunnable implements Runnable {

	final ShareDialog owner;

	PreviewClearRunnable(ShareDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (!owner.previewBitmap.isRecycled() && owner.previewBitmap != null) {
				owner.previewBitmap.recycle();
				owner.previewBitmap = null;
				((ImageView) owner.findViewById(R.id.share_dialog_image)).setImageBitmap(null);
			}
		} catch (Exception e) {

		}
	}
}
