/*
 * Starts moving the current item. It stops the event spreading upward, selects the item, shows the
 * confirm menu and frees the item's place on the camera. The camera then gets onPieceLifted if
 * canFit is true, or onPieceDropped if not.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SelectToggleListener extends InputListener
{
    final ActionMenu owner;
    
    SelectToggleListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        inputEvent.setBubbles(false);
        this.owner.currentItem.setSelected(true);
        this.owner.showConfirmMenu(this.owner.currentItem);
        // vacate comes before canFit, so the fit check runs with the item's own place already
        // freed.
        this.owner.game.gameCamera.vacate(this.owner.currentItem);
        if (this.owner.game.gameCamera.canFit(this.owner.currentItem)) {
            this.owner.game.gameCamera.onPieceLifted(this.owner.currentItem);
        }
        else {
            this.owner.game.gameCamera.onPieceDropped(this.owner.currentItem);
        }
        return false;
    }
}
