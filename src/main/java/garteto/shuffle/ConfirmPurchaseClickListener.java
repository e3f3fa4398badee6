/*
 * Handles a direct purchase tap with no confirmation dialog: while the screen accepts input, it
 * locks the screen and asks PromptHelper to check resource 1 against the card's price, running
 * PurchaseSuccessCallback if the price is covered.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import garteto.config.CardAlbum;
import garteto.game.PromptHelper;

class ConfirmPurchaseClickListener extends ClickListener
{
    private final CardHolder item;
    final ShuffleScreen screen;
    private final CardAlbum upgrade;
    
    ConfirmPurchaseClickListener(final ShuffleScreen screen, final CardHolder item, final CardAlbum upgrade) {
        this.screen = screen;
        this.item = item;
        this.upgrade = upgrade;
    }
    
    @Override
    public void clicked(final InputEvent inputEvent, final float n, final float n2) {
        if (this.screen.active) {
            // The active flag acts as a lock, so a second tap during the check is ignored.
            this.screen.active = false;
            PromptHelper.checkResourceAndRun(1, this.item.cardData.getInfo().price, new PurchaseSuccessCallback(this, this.item, this.upgrade));
        }
    }
}
