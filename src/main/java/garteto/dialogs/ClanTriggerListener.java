package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.game.AdManager;
import garteto.game.UserDataManager;
import garteto.util.GameState;
import garteto.util.Timer;
import garteto.util.TimerCallback;

/**
 * A periodic check for a promo. Once the level is reached, the promo observes something, and its
 * ad id is not yet known, the ad is shown in world view and the check stops. After the timeout the
 * check stops regardless.
 */
class ClanTriggerListener implements TimerCallback {

	final PromoDialog trigger;
	
	ClanTriggerListener(PromoDialog trigger) {
		this.trigger = trigger;
	}
	
	
	@Override
	public void onTimerEnd(Timer timer) {
		
		boolean levelFlag = UserDataManager.getInstance().userInfo.level >= trigger.promo.requiredLevel;
		boolean adLoadedFlag = AdManager.getInstance().containsAdId(trigger.promo.adId);
		
		boolean isObserved = false;
		// Any observeType other than "none" means the promo is observed.
		if (!trigger.promo.observeType.equals("none"))
			isObserved = true;
		
		if (isObserved && levelFlag && !adLoadedFlag) {
			// Only in scale mode 1 and while the current item is of type "world".
			if (GameState.scaleMode == 1 && UserDataManager.getInstance().findCurrentItem().worldType.equals("world")) {
				
				AdManager.getInstance().showAd(trigger.promo);
				BirdGame.getInstance().removeUpdateable(trigger.pendingDialog);
			}
		}
		
		// When the ad path has already fired, this removes pendingDialog a second time on the same
		// tick, which does nothing.
		if (timer.getTotalElapsed() > trigger.timeoutSeconds) {
			BirdGame.getInstance().removeUpdateable(trigger.pendingDialog);
		}
		
	}

}
