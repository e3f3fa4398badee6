/*
 * Builds a message about the users in an event's accepted_users list and shows it in a dialog
 * whose OK button dismisses it. EventParseRunnable creates it with the array and the first two
 * names, and posts it to the UI thread through runOnUi.
 */
package garteto.game;

import org.json.JSONArray;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;

class AcceptedUsersDialogRunnable implements Runnable
{
    private final JSONArray users;
    private final String secondUser;
    private final String firstUser;
    final EventParseRunnable parent;

    AcceptedUsersDialogRunnable(EventParseRunnable fParent, JSONArray fUsers, String user2, String user1)
    {
        this.parent = fParent;
        this.users = fUsers;
        this.secondUser = user2;
        this.firstUser = user1;
    }

    @Override
    public void run()
    {
        // The amount shown is rewardPerItem times the number of users, e.g. 3 users at 5 each give
        // 15. String.format with no arguments only resolves escapes such as %% to %, and a
        // resource holding a conversion such as %s would throw.
        String first = String.format(BirdGame.getInstance().activity.getResources().getString(2131100468)) +
                " " + UserDataManager.getInstance().userInfo.settings.rewardPerItem * this.users.length() +
                " " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100469)) +
                " ";
        String last;

        // A null second name means there is a single user, so only the first name is appended.
        if (this.secondUser == null)
        {
            last = first + this.firstUser;
        }
        else
        {
            if (this.users.length() == 2)
            {
                last = first + this.firstUser + " " +
                        String.format(BirdGame.getInstance().activity.getResources().getString(2131100470)) + " " +
                        this.secondUser;
            }
            else
            {
                // With more than two users, the rest are given as a count, e.g. 5 users give the
                // two names and then 3.
                last = first + this.firstUser + " " +
                        String.format(BirdGame.getInstance().activity.getResources().getString(2131100470)) + " " +
                        this.secondUser + " " +
                        String.format(BirdGame.getInstance().activity.getResources().getString(2131100470)) + " " +
                        (this.users.length() - 2) + " " +
                        String.format(BirdGame.getInstance().activity.getResources().getString(2131100471));
            }
        }

        CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().currentActivity);

        dialog.setMessage(last);
        dialog.setPositiveButton(android.R.string.ok, new DismissClickListener2(this,dialog));

        dialog.show();
    }
}
