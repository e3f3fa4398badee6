/*
 * Finishes a confirmed purchase after the resource check succeeds. It shows the price being
 * deducted from resource 11 through RewardFeedback, then asks ParrotManager to create the album's
 * reward creature, with PurchaseResultCallback restoring the screen afterwards. Done and failure
 * events do nothing.
 */
package garteto.shuffle;

import garteto.config.CardAlbum;
import garteto.config.Reward2;
import garteto.game.ClanCallback;
import garteto.game.ParrotManager;
import garteto.game.RewardFeedback;

class PurchaseRequestCallback implements ClanCallback
{
    private final CardHolder item;
    final PurchaseConfirmClickListener parent;
    private final CardAlbum upgrade;
    
    PurchaseRequestCallback(final PurchaseConfirmClickListener parent, final CardHolder item, final CardAlbum upgrade) {
        this.parent = parent;
        this.item = item;
        this.upgrade = upgrade;
    }
    
    @Override
    public void onDone() {
    }
    
    @Override
    public void onFailure() {
    }
    
    @Override
    public void onSuccess() {
        RewardFeedback.getInstance().applyChangeCenteredWith(11, -this.item.cardData.getInfo().price, false);
        // The card at rewardCardId must be a Reward2 or the cast throws; its value is passed on as
        // a string.
        ParrotManager.getInstance().createCreature(new StringBuilder(String.valueOf(((Reward2)this.upgrade.cards.get(this.upgrade.rewardCardId)).value)).toString(), new PurchaseResultCallback(this, this.item));
    }
}
