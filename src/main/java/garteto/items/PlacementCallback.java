/*
 * Handles the result of a placement confirmation. On success, it shows the wait dialog on the UI
 * thread and sends the item upgrade request, whose answer goes to UpgradeResponseListener. On
 * failure or when done, it rolls the item back: size and path points come from the data fields
 * RestoreStateTask saved, and position comes from tileX and tileY. The item group mode, grid cells
 * and selection are then reset.
 */
package garteto.items;

import com.badlogic.gdx.math.Vector2;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.report.CreatureApi;
import garteto.game.ClanCallback;

class PlacementCallback implements ClanCallback
{
    final ItemActor2 scene;
    private final BuildingConfig item;
    
    PlacementCallback(final ItemActor2 scene, final BuildingConfig item) {
        this.scene = scene;
        this.item = item;
    }
    
    @Override
    public void onSuccess() {
        BirdGame.getInstance().runOnUi(new ResumeRunnable(this));
        CreatureApi.upgradeUserItem(this.scene.data.userItemId, new UpgradeResponseListener(this, this.item));
    }
    
    @Override
    public void onFailure() {
        this.onDone();
    }
    
    @Override
    public void onDone() {
        this.scene.data.positionX = this.scene.data.tileX;
        this.scene.data.positionY = this.scene.data.tileY;
        this.scene.data.widthInTiles = this.scene.data.gridX;
        this.scene.data.heightInTiles = this.scene.data.gridY;
        if (this.scene.data.touchStart != null) {
            // A separate Vector2 is built from touchStart, the same way RestoreStateTask copied it
            // when saving.
            this.scene.startPosition = new Vector2(this.scene.data.touchStart.x, this.scene.data.touchStart.y);
        }
        else {
            this.scene.startPosition = null;
        }
        this.scene.altStartPosition = this.scene.data.touchEnd;
        this.scene.altEndPosition = this.scene.data.dragOffset;
        this.scene.startPositionB = this.scene.data.dragPosition;
        this.scene.endPositionB = this.scene.data.startPosition;
        this.scene.itemGroup.setMode(this.scene.data.state);
        // Grid position is recomputed before occupy, so the cells are taken from the restored
        // values.
        this.scene.computeGridPosition();
        this.scene.gameScreen.gameCamera.occupy(this.scene);
        this.scene.gameScreen.gameCamera.onPieceMoved(this.scene);
        this.scene.setSelected(false);
    }
}
