/*
 * Drags the panel's map sideways. Each drag event moves contentGroup by the finger's change in x
 * and stores that change as dragVelocity. touchUp clears dragging so act can keep the map gliding.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PanDragListener extends InputListener {
    final ConstructionPanel panel;
    float lastX = 0;

    PanDragListener(ConstructionPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        lastX = x;
        // Returning true claims the touch, so touchDragged and touchUp are delivered to this
        // listener.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        panel.dragging = false;
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        panel.dragging = true;
        panel.dragVelocity = x - lastX;
        lastX = x;
        panel.contentGroup.moveBy(panel.dragVelocity, 0);
        super.touchDragged(event, x, y, pointer);
    }
}
