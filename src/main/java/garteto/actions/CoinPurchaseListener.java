/*
 * On touch, disables camera placing, plays the "coin" sound and passes the touch on to the current
 * item's onTouched.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;
import garteto.game.SoundManager;

class CoinPurchaseListener extends InputListener
{
    final ActionMenu owner;
    
    CoinPurchaseListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        GameStage.instance.gameCamera.setPlaceEnabled(false);
        SoundManager.getInstance().playSound("coin", false);
        this.owner.currentItem.onTouched();
        // Returning false means this listener gets no touchUp or drag events for this touch.
        return false;
    }
}
