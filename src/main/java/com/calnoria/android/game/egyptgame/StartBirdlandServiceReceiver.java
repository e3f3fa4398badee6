/*
 * Broadcast receiver that starts BirdlandService for any intent it receives, without looking at
 * the intent's action or extras; apart from a log line, it only forwards to the service.
 */
package com.calnoria.android.game.egyptgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnoria.android.game.egyptgame.notificationService.BirdlandService;
import com.socialin.android.Logger;

public class StartBirdlandServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("receiver onrecieve");
		Intent serviceIntent = new Intent(context, BirdlandService.class);
		context.startService(serviceIntent);
	}
}
