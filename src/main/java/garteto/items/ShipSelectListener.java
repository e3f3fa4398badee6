/*
 * Main touch listener on the ship skeleton. A press starts the pulse, and a release opens the
 * ship's HUD menu.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;
import garteto.game.SoundManager;

class ShipSelectListener extends InputListener {

    final ShipActor owner;

    ShipSelectListener(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The pulse starts on any press, even during a drag.
        this.owner.playPulse(0.7f, 0.5f);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // A release that ends a camera drag does not open the menu, so panning past a ship does
        // not select it.
        if (!GameStage.instance.gameCamera.isDragging()) {
            SoundManager.getInstance().playSound("shipSelect", false);
            GameStage.instance.hudController.showStructureMenu(this.owner);
            // Placement on the camera is turned off while the structure menu is open.
            GameStage.instance.gameCamera.setPlaceEnabled(false);
        }
    }
}
