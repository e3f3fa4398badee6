/*
 * Tracks presses on an ImageButton. A touch is accepted only when the button is not already
 * pressed and the point lies strictly inside its bounds, and the pointer is recorded. Release
 * fires the press callback.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PressHandler extends InputListener {
    final ImageButton owner;

    PressHandler(ImageButton owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean inside = false;
        if (!owner.pressed) {
            // Points exactly on an edge count as outside. For a width of 40, x = 0 and x = 40 are
            // both rejected.
            inside = x > 0 && y > 0 && x < owner.getWidth() && y < owner.getHeight();
            owner.pressed = inside;
            if (owner.pressed)
                owner.pointer = pointer;
        }
        // Returning false means this listener gets no touchUp for the rejected touch.
        return inside;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Neither the pointer nor the release point is checked, so a release outside the bounds
        // still fires the callback.
        if (owner.pressed) {
            owner.pressed = false;
            if (owner.pressCallback != null)
                owner.pressCallback.onPress(owner);
        }
    }
}
