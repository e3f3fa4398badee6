/*
 * On touch, hands an InfoDialogRunnable to BirdGame.runOnUi, which builds the Android purchase
 * prompt for the current unit. The touch is claimed by returning true.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowInfoDialogListener extends InputListener
{
    final ActionMenu owner;
    
    ShowInfoDialogListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        BirdGame.getInstance().runOnUi(new InfoDialogRunnable(this));
        return true;
    }
}
