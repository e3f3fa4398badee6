/*
 * Touch listener for the gift popup. Unless the panel is blocked, it opens the gift dialog and
 * stops the event from bubbling. It always returns false, so it receives no later events for that
 * touch.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class GiftTouchListener extends InputListener
{
    final GiftPanel owner;

    GiftTouchListener(final GiftPanel paramGiftPanel) {
        super();
        this.owner = paramGiftPanel;
    }

    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        if (!this.owner.blocked) {
            this.owner.showGiftDialog();
            inputEvent.setBubbles(false);
        }
        return false;
    }
}
