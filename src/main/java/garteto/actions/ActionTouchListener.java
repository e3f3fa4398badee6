/*
 * Touch listener for an ActionMenu button. On touch it turns off placing on the game camera and
 * hands its one ShowToastOrSelectRunnable to BirdGame.runOnUi.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class ActionTouchListener extends InputListener
{
    Runnable onDone;
    final ActionMenu owner;
    
    ActionTouchListener(final ActionMenu owner) {
        super();
        this.onDone = new ShowToastOrSelectRunnable(this);
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        GameStage.instance.gameCamera.setPlaceEnabled(false);
        BirdGame.getInstance().runOnUi(this.onDone);
        // Returning true marks the touch as handled, and scene2d then sends later touchUp and drag
        // events of this pointer to this listener.
        return true;
    }
}
