// Stand-in for com.google.android.vending.expansion.downloader.DownloadProgressInfo (APK expansion downloader library).
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;

	/**
	 * The library's constructor also takes time remaining and speed.
	 */
	public DownloadProgressInfo(long overallTotal, long overallProgress) {
		this.mOverallTotal = overallTotal;
		this.mOverallProgress = overallProgress;
	}
}
