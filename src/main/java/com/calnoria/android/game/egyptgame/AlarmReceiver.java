/*
 * Handles a broadcast by preparing the database, the notification manager and a pending intent
 * that opens MainActivity. It then loads stored notifications and preferences and starts a
 * NotificationFetchThread. That thread calls back into processNotifications with the server's JSON
 * array, which is matched by id against the stored list. Matches are updated in memory and written
 * again, while unmatched entries are stored and shown as a system notification. The fields set in
 * onReceive are shared with the thread, so they must be assigned before scheduleFetch runs.
 */
package com.calnoria.android.game.egyptgame;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calnoria.android.game.egyptgame.activity.MainActivity;

import java.util.ArrayList;

import garteto.config.Message2;
import garteto.database.GameDatabase;
import garteto.game.GamePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Read by NotificationFetchThread for resources and for cancelling the alarm, so it must be
	 * set before the thread starts.
	 */
	Context context;
	private PendingIntent contentIntent;
	private NotificationManager notificationManager;
	private ArrayList notifications = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Any failure from init is swallowed, so onReceive carries on with whatever state the
		// database is in.
		try {
			GameDatabase.getInstance().init(this.context);
		} catch (Exception e) {
		}

		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent contentIntent1 = new Intent(this.context, MainActivity.class);
		contentIntent = PendingIntent.getActivity(this.context, 0, contentIntent1, 0);

		// Snapshot of stored notifications used as the match set in processNotifications; entries
		// inserted during processing are not added back to it.
		notifications = GameDatabase.getInstance().getAllNotifications(this.context);
		GamePreferences.getInstance().load(this.context);
		
		scheduleFetch();
	}

	private void scheduleFetch() {
		Thread fetchThread = new NotificationFetchThread(this);
		fetchThread.start();
	}

	final void processNotifications(JSONArray jsonNotifications) {
		for (int k = 0; k < jsonNotifications.length(); k++) {
			try {
				JSONObject jsonNot;
				jsonNot = jsonNotifications.getJSONObject(k);
				Message2 notitification = new Message2(jsonNot);

				boolean found = false;
				// A null or empty store means every incoming entry counts as new.
				if (notifications != null && notifications.size() > 0) {
					for (int i = 0; i < notifications.size(); i++) {
						Message2 comparable = (Message2) notifications.get(i);

						// The loop does not stop at the first match, so every stored entry with
						// this id is updated and the incoming one is inserted once per match.
						if ((notitification.id == comparable.id)) {
							comparable.copyFrom(notitification);
							found = true;
							GameDatabase.getInstance().insertNotification(notitification);
						}
					}
				}

				if (!found) {
					// we have new message -> store
					GameDatabase.getInstance().insertNotification(notitification);
					String username = jsonNot.getString("name");
					String message = jsonNot.getString("message");
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(username).setContentText(message)
							.setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
							.setTicker("Hey").setContentIntent(contentIntent);

					// Every new message uses the same notify id, so each one replaces the previous
					// system notification instead of stacking.
					notificationManager.notify(101, builder.build());
				}

			} catch (JSONException e) {
				// A malformed entry is skipped and the loop moves on to the next index.
				e.printStackTrace();
			}
		}
	}
}
