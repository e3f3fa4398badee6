/*
 * Runs when the breeding speed-up is confirmed. It zeroes the scene's remaining breed seconds,
 * restores the default menu and sends the speed-up request with the scaled cost;
 * FinishBreedingResponse handles the reply. The current item must be a BreedScene, or the cast
 * throws.
 */
package garteto.actions;

import garteto.items.BreedScene;
import garteto.report.CreatureApi;
import garteto.game.ClanCallback;

class FinishBreedingConfirm implements ClanCallback {
    final FinishBreedingListener owner;
    private final int minutes;

    @Override
    public void onDone() {
    }

    @Override
    public void onSuccess() {
    	((BreedScene)owner.owner.currentItem).resetColor().remainBreedSeconds = 0;
        owner.owner.showDefaultMenu();
        CreatureApi.breedSpeedUp(((BreedScene)owner.owner.currentItem).resetColor().userItemId, minutes, new FinishBreedingResponse(this, minutes));
    }

    @Override
    public void onFailure() {
    }

    FinishBreedingConfirm(FinishBreedingListener finishbreedinglistener, int i) {
        owner = finishbreedinglistener;
        minutes = i;
    }
}
