/*
 * Loads the game preferences, builds the message from the saved young creature's name, posts it
 * under id 103 through GameNotification, and stops itself straight away.
 */
package com.calnoria.android.game.egyptgame.notificationService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import garteto.game.GamePreferences;

/**
 * Started by the kindergarten alarm (NotificationScheduler.scheduleKindergarten): tells the
 * player that the young creature saved with the alarm has grown up.
 */
public class KindergartenService extends Service {

	static final int NOTIFICATION_ID = 103;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GamePreferences.getInstance().load(this);
		String name = GamePreferences.getInstance().getHatchedCreatureName();
		// A saved name of "-1" means none is known, so the generic sentence is used instead.
		String text = "-1".equals(name) ? "Your young creature has grown up!" : name + " has grown up!";
		GameNotification.post(this, NOTIFICATION_ID, text);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
