/*
 * Touch listener for the pray bubble. It stops the event from bubbling, asks the PrayPanel for its
 * next step, and returns false, so it receives no later events for that touch.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class PrayIconListener extends InputListener
{
    final PrayPanel owner;

    PrayIconListener(final PrayPanel paramPrayPanel) {
        super();
        this.owner = paramPrayPanel;
    }

    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        inputEvent.setBubbles(false);
        this.owner.requestNextStep();
        return false;
    }
}
