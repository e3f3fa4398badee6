// Stand-in for com.google.tagmanager.ServiceManagerImpl (Google Tag Manager v3, here named
// DispatchScheduler): dispatches the hit store on a period while connected and the store is not empty.
package com.google.tagmanager;

import android.os.Handler;
import android.os.Looper;

class DispatchScheduler extends DispatchControl {
	static final Object MSG_OBJECT = new Object();

	int dispatchPeriodInSeconds = 1800;
	boolean storeIsEmpty = true;
	boolean connected = true;
	boolean powerSaveMode = false;
	Handler handler;
	HitStore store;

	DispatchScheduler(HitStore store) {
		this.store = store;
		this.handler = new Handler(Looper.getMainLooper(), new DispatchMessageHandler(this));
	}

	@Override
	synchronized void dispatch() {
		if (store != null)
			new Thread(new DispatchRunnable(this)).start();
	}

	@Override
	synchronized void setDispatchPeriod(int dispatchPeriodInSeconds) {
		this.dispatchPeriodInSeconds = dispatchPeriodInSeconds;
		reschedule();
	}

	@Override
	synchronized void updateConnectivityStatus(boolean connected) {
		updatePowerSaveMode(storeIsEmpty, connected);
	}

	@Override
	synchronized void onRadioPowered() {
		if (!powerSaveMode && connected)
			dispatch();
	}

	synchronized void updatePowerSaveMode(boolean storeIsEmpty, boolean connected) {
		boolean wasPowerSave = powerSaveMode;
		this.storeIsEmpty = storeIsEmpty;
		this.connected = connected;
		powerSaveMode = storeIsEmpty || !connected || dispatchPeriodInSeconds <= 0;
		if (powerSaveMode != wasPowerSave)
			reschedule();
	}

	private void reschedule() {
		handler.removeMessages(1, MSG_OBJECT);
		if (!powerSaveMode && dispatchPeriodInSeconds > 0)
			handler.sendMessageDelayed(handler.obtainMessage(1, MSG_OBJECT), dispatchPeriodInSeconds * 1000L);
	}
}
