/*
 * Click handler that closes the info dialog, shows a progress indicator and asks the server to
 * remove the given neighbor by userId, with GiftSendCallback handling the reply.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile2;
import garteto.report.CreatureApi;

class GiftSendClickListener implements View.OnClickListener {

    private final UserProfile2 neighbor;

    private final CreatureInfoDialog dialogRef;

    final FriendsDialog dialog;

    GiftSendClickListener(FriendsDialog dialog, CreatureInfoDialog dialogRef, UserProfile2 neighbor) {
        this.dialog = dialog;
        this.dialogRef = dialogRef;
        this.neighbor = neighbor;
    }

    public void onClick(View v) {
        dialogRef.dismiss();
        BirdGame.getInstance().activity.showProgress("");
        CreatureApi.removeNeighbor(this.neighbor.userId, new GiftSendCallback(this, neighbor));
    }
}
