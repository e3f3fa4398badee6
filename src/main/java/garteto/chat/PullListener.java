/*
 * Timer callback that sends one poll per tick, asking for messages after ClanChat's lastMessageId
 * and handing the reply to SendPullCallback.
 */
package garteto.chat;

import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.report.CreatureApi;
import garteto.util.GameState;
import garteto.game.UserDataManager;

import com.socialin.android.Logger;

class PullListener implements TimerCallback {
	final ClanChat owner;

	PullListener(final ClanChat clanChat){
		owner = clanChat;
	}

	
	@Override
	public void onTimerEnd(Timer timer) {
		// Send polling message to server to pull messages
		if(UserDataManager.getInstance().userInfo.clan != null && GameState.scaleMode == 1){
			CreatureApi.pullMessage(this.owner.lastMessageId, UserDataManager.getInstance().userInfo.clan.clanId, new SendPullCallback(this));

		}else{
			Logger.log("chat", "not sending pulls");
		}
	}
}
