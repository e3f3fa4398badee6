/*
 * Runs when the confirmation dialog's positive button is pressed. It blocks the holder's back
 * button, closes the dialog and, if the screen is still active, locks it and starts the resource
 * check for the card price with PurchaseRequestCallback.
 */
package garteto.shuffle;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import garteto.config.CardAlbum;
import garteto.dialogs.CreatureInfoDialog;
import garteto.game.PromptHelper;

class PurchaseConfirmClickListener implements View.OnClickListener
{
    private final CreatureInfoDialog dialog;
    private final CardHolder item;
    final PurchaseDialogRunnable parent;
    private final CardAlbum upgrade;
    
    PurchaseConfirmClickListener(final PurchaseDialogRunnable parent, final CardHolder item, final CreatureInfoDialog dialog, final CardAlbum upgrade) {
        this.parent = parent;
        this.item = item;
        this.dialog = dialog;
        this.upgrade = upgrade;
    }
    
    @Override
    public void onClick(final View view) {
        // Blocked before anything else; PurchaseResultCallback enables it again once the creature
        // request answers.
        this.item.backButton.setTouchable(Touchable.disabled);
        this.dialog.dismiss();
        if (this.parent.parent.screen.active) {
            this.parent.parent.screen.active = false;
            PromptHelper.checkResourceAndRun(1, this.item.cardData.getInfo().price, new PurchaseRequestCallback(this, this.item, this.upgrade));
        }
    }
}
