/*
 * Listener on the cargo bubble. A tap collects the cargo with a reward bubble.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;

class ShipExpListener extends InputListener {

    final ShipActor owner;

    ShipExpListener(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // A release at the end of a camera drag is ignored. setBubbles(false) keeps the tap from
        // also reaching the ship's selection listener.
        if (!GameStage.instance.gameCamera.isDragging()) {
            this.owner.collect(true);
            event.setBubbles(false);
            GameStage.instance.notifyListeners(39, this.owner.shipData, null);
        }
    }
}
