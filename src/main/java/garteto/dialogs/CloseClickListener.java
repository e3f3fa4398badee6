/*
 * Hides the construction panel when its close button is clicked, then passes the click on to the
 * base listener.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {
    final ConstructionPanel panel;

    CloseClickListener(ConstructionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        panel.hide();
        super.clicked(event, x, y);
    }
}
