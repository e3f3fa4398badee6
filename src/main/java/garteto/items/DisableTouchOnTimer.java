/*
 * Timer callback that turns off touch input on the gift panel's gift button when its timer ends,
 * and does nothing while the button is null.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class DisableTouchOnTimer implements TimerCallback
{
    final GiftPanel panel;
    
    DisableTouchOnTimer(final GiftPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void onTimerEnd(final Timer timer) {
        if (this.panel.giftButton != null) {
            this.panel.giftButton.setTouchable(Touchable.disabled);
        }
    }
}
