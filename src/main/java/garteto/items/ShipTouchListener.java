/*
 * Listener on the experience icon. A tap claims the finished upgrade through ShipActor.upgrade.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;

class ShipTouchListener extends InputListener {

    final ShipActor owner;

    ShipTouchListener(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!GameStage.instance.gameCamera.isDragging()) {
            // Stops the event here, so the selection listener does not also open the menu. The
            // idle animation is reset before upgrade.
            event.setBubbles(false);
            this.owner.shipSkeleton.animState.setAnimation(0, "idle-ship", true);
            this.owner.upgrade();
        }
    }
}
