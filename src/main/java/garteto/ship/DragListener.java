/*
 * Feeds press state to a DialogTrigger: touchDown starts the hold timer at the touch point, and
 * moving or releasing cancels it.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DragListener extends InputListener {
    final DialogTrigger owner;

    DragListener(DialogTrigger owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.dragStartX = x;
        owner.dragStartY = y;
        owner.pressed = true;
        owner.holdTime = 0;
        // Returning true makes this listener receive the drag and release events of the same
        // touch.
        return true;
    }

    // moving too far cancels the long press
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (owner.pressed) {
            float distX = x - owner.dragStartX;
            float distY = y - owner.dragStartY;
            // Each axis is checked on its own. A move of 11 units in x cancels the press even when
            // y has not changed.
            if (Math.abs(distX) > 10f ||
                    Math.abs(distY) > 10f) {
                owner.holdTime = 0;
                owner.pressed = false;
            }
        }
    }

    // releasing before the hold time is reached cancels the long press
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.holdTime = 0;
        owner.pressed = false;
    }

}
