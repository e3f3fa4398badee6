/*
 * Handles the item upgrade reply. A result starts building the reward on the ShipActor, then hides
 * the wait dialog through RewardClaimDoneRunnable.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.config.BuildingConfig;

import org.json.JSONObject;

/**
 * Server response for a reward claim. On error the wait dialog is hidden as well.
 */
class RewardClaimResponse implements ReportCallback
{
    final RewardClaimCallback owner;
    private final BuildingConfig reward;

    RewardClaimResponse(final RewardClaimCallback paramRewardClaimCallback, final BuildingConfig paramBuildingConfig) {
        super();
        this.owner = paramRewardClaimCallback;
        this.reward = paramBuildingConfig;
    }

    @Override
    public void onError(final String s, final Exception ex) {
        BirdGame.getInstance().runOnUi(new RewardClaimDoneRunnable(this));
    }

    @Override
    public void onResult(final JSONObject jsonObject) {
        // startBuilding runs on the callback's own thread, while the dialog change goes through
        // runOnUi.
        this.owner.panel.startBuilding(this.reward);
        BirdGame.getInstance().runOnUi(new RewardClaimDoneRunnable(this));
    }
}
