/*
 * Confirmation callback for a ShipActor reward. On success it shows the wait dialog on the UI
 * thread and sends the item upgrade request, which RewardClaimResponse handles. Both done and
 * failure show the panel's count bubble again for its current state.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.CreatureApi;
import garteto.config.BuildingConfig;
import garteto.game.ClanCallback;

class RewardClaimCallback implements ClanCallback
{
    final ShipActor panel;
    private final BuildingConfig reward;

    RewardClaimCallback(final ShipActor paramShipActor, final BuildingConfig paramBuildingConfig) {
        super();
        panel = paramShipActor;
        reward = paramBuildingConfig;
    }

    @Override
    public void onSuccess() {
        BirdGame.getInstance().runOnUi(new ClaimHideRunnable(this));
        CreatureApi.upgradeUserItem(panel.shipData.userItemId, new RewardClaimResponse(this, reward));
    }

    @Override
    public void onDone() {
        this.onFailure();
    }

    @Override
    public void onFailure() {
        panel.showCountBubble(panel.shipData.state);
    }
}
