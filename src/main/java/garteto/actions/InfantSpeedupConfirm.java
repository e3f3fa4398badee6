/*
 * Runs after the infant speed-up popup is accepted. It resets the creature's age, opens a
 * SellHintDialog for it on the menu's game and sends the hatch speed-up request for the feather
 * cost.
 */
package garteto.actions;

import garteto.creature.Creature;
import garteto.dialogs.SellHintDialog;
import garteto.report.CreatureApi;
import garteto.game.ClanCallback;

class InfantSpeedupConfirm implements ClanCallback {
    final InfantSpeedupListener owner;
    private final Creature actor;
    private final int featherCost;
    
    @Override
    public void onDone() {
    }


    @Override
    public void onSuccess() {
        // Age zero is what InfantSpeedupListener checks on later touches, so the next touch opens
        // the dialog directly instead of the popup.
        actor.getInfo().age = 0;
    	
    	SellHintDialog dialog = new SellHintDialog(owner.owner.game, actor);
    	
        final ActionMenu actionMenu = owner.owner;
		actionMenu.game.addActor(dialog);
        
        // The response is built with the feather cost and takes it off in the reward feedback.
        CreatureApi.eggHatchSpeedUp(actor.getInfo().userParrotId, featherCost, new InfantSpeedupResponse(this, featherCost));
    }

    @Override
    public void onFailure() {
    }

    InfantSpeedupConfirm(InfantSpeedupListener infantspeeduplistener, Creature creature, int i) {
        owner=infantspeeduplistener;
        actor=creature;
        featherCost=i;
    }
}
