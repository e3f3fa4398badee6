/*
 * Receives each poll reply; on status ok it hands the data, unforced, to the ClanChat held by the
 * PullListener, so the panel refreshes only when scrolled to the top. Errors are only logged.
 */
package garteto.chat;

import garteto.report.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

class SendPullCallback implements ReportCallback {
	final PullListener pullOwner;

	SendPullCallback(final PullListener owner){
		pullOwner = owner;
	}
	

	@Override
	public void onResult(JSONObject data) throws JSONException {
		String status = data.optString("status");
		if(status.equals("ok")){
			ClanChat chat1 = pullOwner.owner;
			ClanChat chat2 = chat1;
			chat2.processMessages(data, false);

		}
	}

	@Override
	public void onError(String details, Exception e) {
		Logger.log("viking", "Send Chat Message was  Unsuccessful!!!");
	}
}
