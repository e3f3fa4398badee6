/*
 * On touch, checks GamePreferences. If the racing tutorial has not been shown, it posts a
 * ShowIntroDialogRunnable through BirdGame.runOnUi. Otherwise it opens a RaceDialog on the game
 * stage directly.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.RaceDialog;
import garteto.game.GamePreferences;

class PurchaseClickListener extends InputListener
{
    final ActionMenu owner;
    
    PurchaseClickListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        if (!GamePreferences.getInstance().isRacingTutorialShown()) {
            BirdGame.getInstance().runOnUi(new ShowIntroDialogRunnable(this));
        }
        else {
            // This branch runs on the calling thread, and only the InfoDialog2 path goes through
            // runOnUi.
            new RaceDialog(GameStage.instance).show();
        }
        // Returning true claims the touch in both branches.
        return true;
    }
}
