/*
 * Wraps ShareDialog.saveScreenshot() as a Runnable so it can be queued through
 * BirdGame.queueRunnable.
 */
package garteto.dialogs;

class ScreenshotSaveRunnable implements Runnable {

	final ShareDialog dialog;

	ScreenshotSaveRunnable(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.saveScreenshot();
	}
}
