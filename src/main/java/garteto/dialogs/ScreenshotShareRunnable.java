/*
 * Saves the dialog's preview and, when a path comes back, hands it to the share launcher and posts
 * a success toast on the activity's UI thread.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.FacebookShareLauncher;

class ScreenshotShareRunnable implements Runnable {

	final ShareDialog dialog;

	ScreenshotShareRunnable(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String path = dialog.saveScreenshot();
		// saveScreenshot returns null when the preview is missing or recycled, and then nothing is
		// shared.
		if (path != null) {
			FacebookShareLauncher.shareToFacebook(BirdGame.getInstance().activity, "YOUR_FACEBOOK_APP_ID", null,
					path, "");
			BirdGame.getInstance().activity.runOnUiThread(new ShareSuccessToast(this));
		}
	}
}
