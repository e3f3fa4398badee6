// Stand-in for com.google.android.vending.expansion.downloader.IDownloaderClient (APK expansion downloader library).
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
	/**
	 * The library declares several more download states.
	 */
	int STATE_COMPLETED = 5;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
