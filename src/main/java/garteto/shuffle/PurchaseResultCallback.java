/*
 * Restores the shuffle screen after the creature request answers: the returned string is ignored,
 * the HUD root is removed unless every room is done, and input is accepted again.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import garteto.game.StringCallback;
import garteto.stage.GameStage;

class PurchaseResultCallback implements StringCallback
{
    private final CardHolder item;
    final PurchaseRequestCallback parent;
    
    PurchaseResultCallback(final PurchaseRequestCallback parent, final CardHolder item) {
        this.parent = parent;
        this.item = item;
    }
    
    @Override
    public void onResult(final String s) {
        if (GameStage.instance.hudRoot != null && !ShuffleBoard.allRoomsDone()) {
            GameStage.instance.hudRoot.remove();
        }
        // Four parent hops reach the screen: request callback, confirm listener, dialog runnable,
        // click listener.
        this.parent.parent.parent.parent.screen.active = true;
        this.item.backButton.setTouchable(Touchable.enabled);
    }
}
