/*
 * Runs after the player pays to speed up a voyage. It ends the trip locally first and then reports
 * the payment to the server.
 */
package garteto.items;

import garteto.report.CreatureApi;
import garteto.dialogs.ConstructionPanel;
import garteto.game.ClanCallback;

class ShipClaimCallback implements ClanCallback {

    final ShipActor owner;
    private final int gemPrice;

    ShipClaimCallback(ShipActor shipActor, int gemPrice) {

        this.owner = shipActor;
        this.gemPrice = gemPrice;
    }

    @Override
    public void onSuccess() {

        // Zero time left lets ShipActor.act move the ship to state 2 on the next frame. isLeaving
        // then makes it show the cargo icon without the arriving animation.
        owner.shipData.foodGrowTime = 0;
        owner.isLeaving = true;


        if (owner.shipSettings != null) {
            owner.shipSettings.reset();
        }
        if (ConstructionPanel.instance != null) {
            ConstructionPanel.instance.selectedIndex = 0;
            ConstructionPanel.instance.refreshSelection();
            ConstructionPanel.instance.refreshInfo();
        }


        owner.refreshSelection();


        //send to server here
        CreatureApi.shipContractSpeedUp(owner.shipData.userItemId, this.gemPrice, new ShipClaimResponse(this, gemPrice));
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDone() {

    }
}
