// Stand-in for com.google.android.vending.expansion.downloader.impl.DownloaderService (APK
// expansion downloader library): a service that downloads nothing; Play's licensing and download
// servers are not reachable here, so a start request just stops it again.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {
	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The library returns its service messenger's binder here, so clients can bind.
		return null;
	}
}
