/*
 * Timer callback that, on each timer end, counts down the claimTime of every gift held in the
 * owning profile's giftsByItem map.
 */
package garteto.config;

import java.util.ArrayList;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class GiftTickListener implements TimerCallback {
	
	final UserProfile owner;
	
	GiftTickListener(UserProfile userProfile) {
		owner = userProfile;
	}

	@Override
	public void onTimerEnd(Timer obj) {
		for (int i = 0; i < this.owner.giftsByItem.size(); i ++) {
			int itemId = this.owner.giftsByItem.keyAt(i);
			ArrayList itemGifts = (ArrayList)this.owner.giftsByItem.get(itemId);
		
			for (int k = 0; k < itemGifts.size(); k++) {
				// The > 0 guard stops the count at zero: a gift at 3 reaches 0 after three ticks
				// and then stays at 0.
				if (((GiftRecord2)itemGifts.get(k)).claimTime > 0) ((GiftRecord2)itemGifts.get(k)).claimTime--;
			}
		}
	}
}
