/*
 * Loads the game preferences, builds the message from the two saved creature names, and posts it
 * under id 102 through GameNotification. GameNotification still drops it when notifications are
 * off. The service stops itself straight away.
 */
package com.calnoria.android.game.egyptgame.notificationService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import garteto.game.GamePreferences;

/**
 * Started by the breeding alarm (NotificationScheduler.scheduleBreed): tells the player that the
 * pair saved with the alarm has finished breeding.
 */
public class BreedService extends Service {

	static final int NOTIFICATION_ID = 102;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GamePreferences.getInstance().load(this);
		String first = GamePreferences.getInstance().getBreededFcrName();
		String second = GamePreferences.getInstance().getBreededScrName();
		// "-1" in either name selects the generic sentence, so a missing name never shows up as
		// "-1 and X".
		String text = "-1".equals(first) || "-1".equals(second)
				? "Your creatures have finished breeding!"
				: first + " and " + second + " have finished breeding!";
		GameNotification.post(this, NOTIFICATION_ID, text);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
