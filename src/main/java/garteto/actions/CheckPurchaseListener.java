/*
 * On touch, upgrades the menu's current building when button 35 is enabled. When that button is
 * disabled, it hands a CheckPurchaseRunnable to BirdGame.runOnUi to show a toast instead.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class CheckPurchaseListener extends InputListener
{
    final ActionMenu owner;
    
    CheckPurchaseListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        // The same button is looked up again when CheckPurchaseRunnable runs, because the runnable
        // reads its info label.
        if (this.owner.findButton(35).isDisabled()) {
            BirdGame.getInstance().runOnUi(new CheckPurchaseRunnable(this));
        }
        else {
            this.owner.currentBuilding.upgrade();
        }
        return false;
    }
}
