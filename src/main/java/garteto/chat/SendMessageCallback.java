/*
 * Receives the server reply to a sent chat message; a status of ok passes the reply to
 * processMessages without forcing a refresh, and errors are only logged.
 */
package garteto.chat;

import garteto.report.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

class SendMessageCallback implements ReportCallback {
	final ClanChat clanChat;

	SendMessageCallback(final ClanChat clanChat){
		this.clanChat = clanChat;
	}
	

	@Override
	public void onResult(JSONObject data) throws JSONException {
		// optString returns an empty string when status is absent, so such replies are ignored
		// rather than throwing.
		String status = data.optString("status");
		if(status.equals("ok")){
			this.clanChat.processMessages(data, false);
		}
	}

	@Override
	public void onError(String details, Exception e) {
		Logger.log("viking", "Send Chat Message was  Unsuccessful!!!");
	}
}
