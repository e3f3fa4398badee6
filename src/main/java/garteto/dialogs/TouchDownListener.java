/*
 * On every touch-down on the actor it listens to, hands a ShowSellConfirmDialogTask to runOnUi and
 * returns the InputListener default, so the sell dialog is requested on the press itself, not on
 * release.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class TouchDownListener extends InputListener
{
    final CreatureFeedPanel owner;
    
    TouchDownListener(final CreatureFeedPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        BirdGame.getInstance().runOnUi(new ShowSellConfirmDialogTask(this));
        return super.touchDown(inputEvent, n, n2, n3, n4);
    }
}
