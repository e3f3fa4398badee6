// Stand-in for com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller (APK
// expansion downloader library): the proxy that hands the client's messenger to the service.
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
	public static final String PARAM_MESSENGER = "EMH";

	/**
	 * Only client updates are sent here; the library's proxy also requests abort, pause and
	 * continue.
	 */
	public static IDownloaderService CreateProxy(final Messenger serviceMessenger) {
		return new IDownloaderService() {
			public void onClientUpdated(Messenger clientMessenger) {
				Bundle params = new Bundle(1);
				params.putParcelable(PARAM_MESSENGER, clientMessenger);
				Message m = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				m.setData(params);
				try {
					serviceMessenger.send(m);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
