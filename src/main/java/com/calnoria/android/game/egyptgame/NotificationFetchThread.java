/*
 * Background thread that builds a signed request for the current user's notifications, sends it
 * over HTTP and hands the parsed array back to its AlarmReceiver. The signature is an MD5 of a
 * random number, a fixed string and the user id, and the same number is sent as r. After
 * processing, a configData flag of 0 cancels the app's alarm. Network and JSON errors are only
 * printed and nothing is retried.
 */
package com.calnoria.android.game.egyptgame;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;

import java.io.IOException;

import garteto.net.HttpUtils;
import garteto.game.GamePreferences;
import garteto.report.CreatureApi;
import garteto.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationFetchThread extends Thread {
	final AlarmReceiver receiver;

	NotificationFetchThread(AlarmReceiver aAlarmReceiver) {
		receiver = aAlarmReceiver;
	}

	@Override
	public void run() {
		try {
			String userId = GamePreferences.getInstance().getBirdlandUserId();
			// A random value from 1 to 1000000 inclusive, used in both sig and r.
			String rand = String.valueOf(MathUtils.random(1, 1000000));
			String sig = AppUtils.md5(rand + "SIGNATURE_SALT" + userId);
			String url = "http://api.example/game/api.php?t=get_notifications"
					+ "&user_id=" + userId;

			url = url + "&r=" + rand + "&sig=" + sig + "&v="
					+ CreatureApi.apiVersion;

			url = url
					+ "&configVersion="
					+ receiver.context.getResources()
							.getString(R.string.configVersion);

			Log.d("NOTIFICATION_LOG", url);

			DefaultHttpClient client = new DefaultHttpClient();
			// HttpUtils.rewrite is applied to the finished URL just before the request.
			HttpGet request = new HttpGet(HttpUtils.rewrite(url));
			HttpResponse response = client.execute(request);
			String responseStr = HttpUtils.readResponse(response);

			Log.d("NOTIFICATION_LOG", responseStr);

			try {
				JSONObject jsonResponse = new JSONObject(responseStr);
				JSONArray jsonNotifications = jsonResponse
						.getJSONArray("notifications");

				// Runs on this background thread and before configData is read, so a missing
				// configData still leaves the notifications handled.
				receiver.processNotifications(jsonNotifications);

				JSONObject jsonConfigData = jsonResponse.getJSONObject("configData");
				// optInt gives 0 when the key is missing, so an absent flag also cancels the
				// alarm.
				int updateAlarmWorld = jsonConfigData.optInt("set_notification_alarm");

				if (updateAlarmWorld == 0)
					AppUtils.cancelAlarm(receiver.context);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
