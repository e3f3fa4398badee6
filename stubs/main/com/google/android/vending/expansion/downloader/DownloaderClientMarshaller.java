// Stand-in for com.google.android.vending.expansion.downloader.DownloaderClientMarshaller (APK
// expansion downloader library). Play's download and licence check cannot run here: no download is
// ever started. When a main expansion file is in place nothing is required; otherwise the answer is
// that a download is required (the game then waits without its assets).
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.File;

public class DownloaderClientMarshaller {
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;
	public static final int MSG_ONSERVICECONNECTED = 12;

	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;

	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		// the library reads the installed package first (and so throws NameNotFoundException)
		context.getPackageManager().getPackageInfo(packageName, 0);
		File[] files = new File(Helpers.getSaveFilePath(context)).listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				// Any regular file named main.<anything>.<package>.obb counts here, whatever its
				// version code or size; the library checks its recorded files against their
				// expected sizes and otherwise starts serviceClass, which this stub ignores along
				// with notificationClient.
				if (file.isFile() && name.startsWith("main.") && name.endsWith("." + packageName + ".obb"))
					return NO_DOWNLOAD_REQUIRED;
			}
		}
		return DOWNLOAD_REQUIRED;
	}

	/** The client's end: state and progress messages sent to its messenger reach the client. */
	public static IStub CreateStub(final IDownloaderClient client, Class<?> downloaderService) {
		return new IStub() {
			private Messenger messenger;

			public synchronized Messenger getMessenger() {
				if (messenger == null) {
					messenger = new Messenger(new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case MSG_ONDOWNLOADSTATE_CHANGED:
								client.onDownloadStateChanged(msg.arg1);
								break;
							case MSG_ONDOWNLOADPROGRESS:
								client.onDownloadProgress((DownloadProgressInfo) msg.obj);
								break;
							case MSG_ONSERVICECONNECTED:
								client.onServiceConnected((Messenger) msg.obj);
								break;
							}
						}
					});
				}
				return messenger;
			}

			/** No downloader service runs here, so there is nothing to bind to. */
			public void connect(Context c) {
			}

			public void disconnect(Context c) {
			}
		};
	}
}
