/*
 * Name-change listener for the friends dialog: on a new name it records that the player has a
 * name, writes the user's firstName into both the tName and playerName views, and completes goal
 * 13; errors are ignored.
 */
package garteto.dialogs;

import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;

import garteto.game.GamePreferences;
import garteto.game.GoalManager;
import garteto.game.UserDataManager;
import garteto.config.UserProfile;

class ProfileLoadListener implements NameListener {

    final FriendsDialog dialog;

    ProfileLoadListener(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNameChanged(String name) {
        GamePreferences.getInstance().setHasName(true);
        UserProfile dude = UserDataManager.getInstance().userInfo;
        TextView tName = (TextView) dialog.findViewById(R.id.tName);
        tName.setTypeface(dialog.boldFont);
        // The text shown is read back from the user profile, not taken from the name argument.
        tName.setText(dude.firstName);
        ((TextView) dialog.findViewById(R.id.playerName)).setText(UserDataManager.getInstance().userInfo.firstName);
        GoalManager.getInstance().handleGoal(13);
    }

    public void onError(String error) {
    }
}
