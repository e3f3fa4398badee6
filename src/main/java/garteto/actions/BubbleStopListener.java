/*
 * On touch, disables camera placing and hands a StopAndShowRunnable to BirdGame.runOnUi. That
 * runnable closes an open chat panel and then shows a ClanJoinDialog. The listener also stops the
 * event from spreading upward.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class BubbleStopListener extends InputListener
{
    Runnable onDone;
    final ActionMenu owner;
    
    BubbleStopListener(final ActionMenu owner) {
        super();
        this.onDone = new StopAndShowRunnable(this);
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        GameStage.instance.gameCamera.setPlaceEnabled(false);
        BirdGame.getInstance().runOnUi(this.onDone);
        // Without this, listeners on parent actors would receive this touchDown too.
        inputEvent.setBubbles(false);
        return false;
    }
}
