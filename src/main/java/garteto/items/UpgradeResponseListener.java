/*
 * Handles the server's answer to the upgrade request sent by PlacementCallback. On a result, it
 * marks the scene pending, updates its grid state, deselects it, occupies its cells and applies
 * the configuration step; a food panel also loses its open popup. The wait dialog is then closed
 * on the UI thread.
 */
package garteto.items;

import android.util.Log;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.report.ReportCallback;

class UpgradeResponseListener implements ReportCallback
{
    final PlacementCallback owner;
    private final BuildingConfig item;
    
    UpgradeResponseListener(final PlacementCallback owner, final BuildingConfig item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        this.owner.scene.pending = true;
        this.owner.scene.gameScreen.gameCamera.onPieceMoved(this.owner.scene);
        this.owner.scene.setSelected(false);
        this.owner.scene.computeGridPosition();
        this.owner.scene.gameScreen.gameCamera.occupy(this.owner.scene);
        this.owner.scene.applyStep(this.item);
        // The cast to FoodPanel is reached only for food items.
        if (this.owner.scene.data.type.equals(GameItem.CATEGORY_FOOD) && ((FoodPanel)this.owner.scene).popup != null) {
            Log.d("isomap", "upgradeUserItem remove;claim_time=" + this.owner.scene.data.claimTime);
            ((FoodPanel)this.owner.scene).clearPopup();
        }
        BirdGame.getInstance().runOnUi(new ReloadRunnable(this));
    }
}
