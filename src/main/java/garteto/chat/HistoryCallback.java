/*
 * Handles a history reply. On status ok it appends each supported message to the end of ClanChat's
 * list and takes the first message's timestamp as the new cursor. It then sets loaded and attaches
 * the panel's alert when the user's oldest message id is below that cursor.
 */
package garteto.chat;

import garteto.report.ReportCallback;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

class HistoryCallback implements ReportCallback {
	final ClanChat owner;

	HistoryCallback(final ClanChat owner){
		super();
		this.owner = owner;
	}
	

	@Override
	public void onResult(JSONObject data) throws JSONException {
		String status = data.optString("status");
		if(status.equals("ok")){
			JSONArray jArray = data.getJSONArray("messages");
			// Messages are appended in reply order and, unlike processMessages, with no age or
			// duplicate check.
			for(int c = 0; c < jArray.length(); c++){
				JSONObject object = jArray.getJSONObject(c);
				ChatMessage message = new ChatMessage(object);

				// Save last message id
				if(c == 0){
					this.owner.lastMessageId = message.timestamp;
				}

				if(!object.isNull("extra_object")){
					object.getJSONObject("extra_object");
				}

				if(this.owner.isSupportedType(message.type)){
					this.owner.messages.add(message);
				}
			}


			// Both values are parsed as doubles: oldest "100" and cursor "250" set loaded and
			// attach the alert, while equal values do neither.
			if(Double.valueOf(UserDataManager.getInstance().userInfo.oldestMessageId) < Double.valueOf(this.owner.lastMessageId)){
				ClanChat.loaded = true;
				ChatPanel.instance.attachAlert();
			}

		}
	}

	@Override
	public void onError(String details, Exception e) {
		Logger.log("viking", "Send Chat Message was  Unsuccessful!!!");
	}
}
