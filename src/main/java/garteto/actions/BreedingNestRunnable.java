/*
 * Runs on the UI thread and opens dialog 19, passing the current item's user item id under the key
 * breeding_nest.
 */
package garteto.actions;

import android.os.Bundle;

import com.calnoria.android.game.egyptgame.BirdGame;

class BreedingNestRunnable implements Runnable {
    final BreedingNestListener owner;

    @Override
    public void run() {
        Bundle data = new Bundle();
        data.putString("breeding_nest", owner.owner.currentItem.data.userItemId);
        BirdGame.getInstance().activity.showDialogWithArgs(19, data);
    }

    BreedingNestRunnable(BreedingNestListener breedingnestlistener) {
        owner=breedingnestlistener;
    }
}
