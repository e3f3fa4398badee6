/*
 * Receives the cage data requested for a chat message's sender, builds a profile from the
 * message's sender name and id plus the returned cages, and opens the game map for that user.
 */
package garteto.chat;

import garteto.screen.GameScreen;
import garteto.config.Cage;
import garteto.config.UserProfile2;
import garteto.report.ReportCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

class CageInfoCallback extends ReportCallbackAdapter {
	final BubbleClickListener owner;

	CageInfoCallback(final BubbleClickListener owner){
		super();
		this.owner = owner;
	}
	

	@Override
	public void onResult(JSONObject data) throws JSONException {
		Logger.log("Grig", "getCageInfo onSuccess");

		UserProfile2 targetUser = new UserProfile2();
		targetUser.firstName = this.owner.bubble.message.senderName;
		targetUser.userId = this.owner.bubble.message.senderId;
		targetUser.loadCages(data);

		// With no cage list loaded, the map opens with a null cage id; otherwise the first cage in
		// the list is the one shown.
		if (targetUser.cages == null)
			GameScreen.instance.openMap(targetUser, null);
		
		else
			GameScreen.instance.openMap(targetUser, ((Cage) targetUser.cages.get(0)).userCageId);
	}
}
