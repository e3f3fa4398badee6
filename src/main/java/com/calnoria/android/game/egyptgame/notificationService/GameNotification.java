/*
 * Shared by the alarm-driven services. Each passes its own id, so a newer notification of one kind
 * replaces the older one of that kind, while different kinds never overwrite each other.
 */
package com.calnoria.android.game.egyptgame.notificationService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.game.GamePreferences;

/**
 * Posts a notification that opens the game, unless the player turned notifications off.
 */
class GameNotification {

	static void post(Context context, int id, String text) {
		// Loaded on every call, because the callers are services started by alarms or at boot.
		GamePreferences.getInstance().load(context);
		if (!GamePreferences.getInstance().isNotificationsOn()) {
			return;
		}
		// Request code 0 and the same intent give every notification the same PendingIntent.
		// FLAG_IMMUTABLE stops the sender from filling in that intent. Auto-cancel below removes
		// the notification once it is tapped.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(text)
				.setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setTicker(text).setContentIntent(contentIntent).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
