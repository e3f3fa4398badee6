/*
 * On touch, casts the menu's current item to GiftPanel, opens its gift dialog and sets the static
 * ActionMenu.currentMode back to 0. The cast throws ClassCastException for any item that is not a
 * GiftPanel.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.items.GiftPanel;

class CastRefreshListener extends InputListener
{
    final ActionMenu owner;
    
    CastRefreshListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        ((GiftPanel)this.owner.currentItem).showGiftDialog();
        // currentMode is static, so every ActionMenu sees this reset.
        ActionMenu.currentMode = 0;
        return false;
    }
}
