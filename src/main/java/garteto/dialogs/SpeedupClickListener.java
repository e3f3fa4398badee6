package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the bound building's reward dialog when the speed-up button is clicked. It does nothing if
 * the panel has no building.
 */
class SpeedupClickListener extends ClickListener {
    final ConstructionPanel panel;

    SpeedupClickListener(ConstructionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (panel.building != null) {
            panel.building.showRewardDialog();
        }
    }
}
