/*
 * Prompt callback for the paid gift claim: on success it plays reward feedback 15 and sends the
 * dialog's selectedGift with needGems set to 1; done and failure do nothing.
 */
package garteto.dialogs;

import garteto.game.ClanCallback;
import garteto.game.RewardFeedback;

class GiftDialogCallback implements ClanCallback {

    final GiftDialog dialog;

    GiftDialogCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        RewardFeedback.getInstance().applyChangeCentered(15, false);
        this.dialog.sendGift(this.dialog.selectedGift, 1);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailure() {
    }
}
