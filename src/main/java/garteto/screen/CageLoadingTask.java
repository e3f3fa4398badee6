/*
 * Starts loading a friend's cage, and friendCage must be set before run. It sets scale mode 2 and
 * points CreatureApi's static ids at this user's cage set and that cage. It then requests map
 * items, with CageItemsCallback continuing the chain.
 */
package garteto.screen;

import com.socialin.android.Logger;

import garteto.util.GameState;
import garteto.config.Cage;
import garteto.report.CreatureApi;
import garteto.game.UserDataManager;

class CageLoadingTask implements Runnable {
    Cage friendCage;
    final GameScreen outer;
    
    CageLoadingTask(final GameScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        Logger.debug("loading friend cage");
        GameState.scaleMode = 2;
        CreatureApi.cageOwnerId = UserDataManager.getInstance().userInfo.cageSet.userId;
        CreatureApi.syncUserCageId = this.friendCage.userCageId;
        CreatureApi.getMapItemsNew(0, new CageItemsCallback(this));
    }
}
