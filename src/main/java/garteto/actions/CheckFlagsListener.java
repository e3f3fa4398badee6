/*
 * On touch, shows the ShuffleBoard on the game stage when ShuffleBoard.allRoomsDone() is true.
 * Otherwise it posts a ShowErrorToastRunnable. Both happen only when GameStage.dialogOpen and
 * GameStage.musicMuted are both true.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.shuffle.ShuffleBoard;

class CheckFlagsListener extends InputListener
{
    final ActionMenu owner;
    
    CheckFlagsListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        // If either static flag is false, the touch is still claimed by returning true, but
        // nothing else happens.
        if (!GameStage.dialogOpen || !GameStage.musicMuted) {
            return true;
        }
        if (ShuffleBoard.allRoomsDone()) {
            ShuffleBoard.show(GameStage.instance);
        }
        else {
            BirdGame.getInstance().runOnUi(new ShowErrorToastRunnable(this));
        }
        return true;
    }
}
