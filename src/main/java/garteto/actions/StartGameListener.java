/*
 * On touch, disables camera placing. When ConstructionPanel.instance is null, it shows a new panel
 * for the current building between wait-dialog show and hide requests. Then, unless a tutorial is
 * active, it refreshes the building's selection.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.tutorial.TutorialManager;
import garteto.dialogs.ConstructionPanel;
import garteto.game.DialogManager;

class StartGameListener extends InputListener
{
    final ActionMenu owner;
    
    StartGameListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        GameStage.instance.gameCamera.setPlaceEnabled(false);
        // A non-null ConstructionPanel.instance skips building a second panel.
        if (ConstructionPanel.instance == null) {
            // Both the show and the hide of the wait dialog go through runOnUi. Their timing
            // relative to panel.show() therefore depends on how runOnUi schedules them.
            BirdGame.getInstance().runOnUi(new ConnectRunnable(this));
            final ConstructionPanel panel = new ConstructionPanel(this.owner.currentBuilding);
            DialogManager.getInstance().resetPosition();
            panel.show();
            BirdGame.getInstance().runOnUi(new DisconnectRunnable(this));
        }
        // The selection refresh also runs when TutorialManager.instance is null.
        if (TutorialManager.instance == null || !TutorialManager.instance.isActive()) {
            this.owner.currentBuilding.refreshSelection();
        }
        return false;
    }
}
