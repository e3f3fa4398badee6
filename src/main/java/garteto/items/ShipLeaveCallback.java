/*
 * Handles the answer to the departure popup. Only a confirmation starts the progress indicator and
 * the server request that fixes the route.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.CreatureApi;
import garteto.config.ShipRoute;
import garteto.game.ClanCallback;

class ShipLeaveCallback implements ClanCallback {

    final ShipActor owner;
    private final ShipRoute cargoItem;

    ShipLeaveCallback(ShipActor shipActor, ShipRoute shipRoute) {

        this.owner = shipActor;
        this.cargoItem = shipRoute;
    }

    @Override
    public void onSuccess() {
        // isClaiming stays set until ShipLeaveResponse or ShipLeaveTask clears it. Until then,
        // startVoyage refuses to send the ship again.
        this.owner.isClaimPending = false;
        this.owner.isClaiming = true;


        BirdGame.getInstance().runOnUi(new ShipLeaveClearTask(this));
        CreatureApi.setShipContract(this.owner.shipData.userItemId, this.cargoItem.id, new ShipLeaveResponse(this, this.cargoItem));
    }

    @Override
    public void onFailure() {
        this.owner.isClaimPending = false;
    }

    @Override
    public void onDone() {
        this.owner.isClaimPending = false;
    }
}
