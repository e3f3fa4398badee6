/*
 * Toggle handler that animates the friends dialog's achievements button and hint in or out when
 * the switch changes, but only while the game's API client reports a connection.
 */
package garteto.dialogs;

import android.widget.CompoundButton;

import com.calnoria.android.game.egyptgame.BirdGame;

class CheckedAnimationListener implements CompoundButton.OnCheckedChangeListener {

    final FriendsDialog dialog;

    CheckedAnimationListener(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a connection nothing is animated: a reconnect is started on the activity and the
        // friends dialog is dismissed instead.
        if (BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
            if (isChecked) {
                dialog.achievementsButton.startAnimation(dialog.showAnimation);
                dialog.achievementsHint.startAnimation(dialog.showAnimation);
            } else {
                dialog.achievementsButton.startAnimation(dialog.hideAnimation);
                dialog.achievementsHint.startAnimation(dialog.hideAnimation);
            }
        } else {
            BirdGame.getInstance().activity.reconnectGooglePlus();
            dialog.dismiss();
        }
    }
}
