/*
 * Reads the saved alarm interval on each start and re-arms the alarm only when the interval is
 * positive. It then stops itself, so each start works as a one-shot job.
 */
package com.calnoria.android.game.egyptgame.notificationService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import garteto.util.AppUtils;

/**
 * Started at boot (StartBirdlandServiceReceiver): alarms do not survive a restart, so the
 * repeating notification fetch (AlarmReceiver) is set again with the interval the game last
 * gave it. No interval kept means the game had turned it off.
 */
public class BirdlandService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int interval = getSharedPreferences(AppUtils.PREFS, 0).getInt(AppUtils.PREF_ALARM_INTERVAL, 0);
		if (interval > 0) {
			AppUtils.scheduleAlarm(this, interval);
		}
		// stopSelf(startId) stops the service only if this is its latest start. START_NOT_STICKY
		// keeps the system from restarting it later with a null intent.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
