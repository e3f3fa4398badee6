/*
 * Runs a random-user response through FriendsLoadCallback and appends each entry of its "users"
 * array to the dialog's search adapter as a FriendInfo. The activity's progress indicator is
 * hidden first. If the JSON is malformed, the exception is printed and the rows already added
 * stay.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsAddTask implements Runnable {

    final FriendsLoadCallback owner;
    private final JSONObject result;

    FriendsAddTask(FriendsLoadCallback owner, JSONObject result) {

        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.hideProgress();
        try {
            JSONArray jsonArray = result.getJSONArray("users");

            // Auto-notify is turned off so the adds do not each refresh the list. The single
            // notifyDataSetChanged after the loop redraws once and turns auto-notify back on.
            owner.dialog.searchAdapter.setNotifyOnChange(false);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject fData = jsonArray.getJSONObject(i);

                FriendInfo friendInfo = new FriendInfo(owner.dialog, fData);
                owner.dialog.searchAdapter.add(friendInfo);

            }
            owner.dialog.searchAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
