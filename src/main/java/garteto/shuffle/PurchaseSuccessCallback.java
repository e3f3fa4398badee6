/*
 * Finishes a direct purchase once the resource check succeeds. It shows the price deducted, clears
 * the screen's controls and shows the wait dialog on the UI thread. It then unlocks the room after
 * this album if that room was never opened, and finally requests the reward creature with
 * CreatureRewardCallback.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.CardAlbum;
import garteto.config.Reward2;
import garteto.report.CreatureApi;
import garteto.game.ClanCallback;
import garteto.game.ParrotManager;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

class PurchaseSuccessCallback implements ClanCallback
{
    private final CardHolder item;
    final ConfirmPurchaseClickListener parent;
    private final CardAlbum upgrade;
    
    PurchaseSuccessCallback(final ConfirmPurchaseClickListener parent, final CardHolder item, final CardAlbum upgrade) {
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
        this.parent.screen.controlsGroup.clear();
        BirdGame.getInstance().runOnUi(new ReturnToMenuRunnable(this));
        // Position of this album among the rooms; the room to unlock is the entry at index + 1.
        final int index = ShuffleBoard.rooms.indexOfKey(this.upgrade.id);
        // open the following room if it has not been opened yet
        if (index < ShuffleBoard.rooms.size() - 1) {
            // Example: with three rooms and this album at index 2, the check 2 < 2 fails and no
            // room is unlocked.
            final CardAlbum cardAlbum = (CardAlbum)ShuffleBoard.rooms.valueAt(index + 1);
            // An openedDate of zero or less marks a room as not yet opened.
            if (cardAlbum.openedDate <= 0L) {
                CreatureApi.openRoom(cardAlbum.id, null);
                // The local date is set at once, without waiting for a reply (openRoom gets a null
                // callback), so a later purchase does not open this room again.
                cardAlbum.openedDate = UserDataManager.getInstance().userInfo.serverTime;
            }
        }
        ParrotManager.getInstance().createCreature(new StringBuilder(String.valueOf(((Reward2)this.upgrade.cards.get(this.upgrade.rewardCardId)).value)).toString(), new CreatureRewardCallback());
    }
}
