/*
 * Puts a fresh adapter on the search list and fills it from the "users" array of a name-search
 * response. An empty result shows the no_users toast, and a JSON error is passed to runOnUi as a
 * SearchErrorTask.
 */
package garteto.dialogs;

import android.widget.ListView;
import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.util.AppUtils;

class SearchResultTask implements Runnable {
    final SearchCallback owner;
    private final JSONObject result;

    SearchResultTask(SearchCallback owner, JSONObject result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {

        try {
            // A new adapter drops earlier results, including random users added by FriendsAddTask.
            // It is set on the list before any rows are added.
            owner.dialog.searchAdapter = new RequestListAdapter(owner.dialog, BirdGame.getInstance().activity);
            final ListView friendsListView = (ListView) owner.dialog.findViewById(R.id.friends_list_friends2);
            friendsListView.setAdapter(owner.dialog.searchAdapter);
            JSONArray jsonArray = result.getJSONArray("users");

            owner.dialog.searchAdapter.setNotifyOnChange(false);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject fData = jsonArray.getJSONObject(i);

                FriendInfo friendData = new FriendInfo(owner.dialog, fData);
                owner.dialog.searchAdapter.add(friendData);
                // ArrayAdapter.notifyDataSetChanged turns auto-notify back on, so from the second
                // entry on, each add also refreshes the list.
                owner.dialog.searchAdapter.notifyDataSetChanged();
            }
            // The count is 0 when "users" is empty.
            if (owner.dialog.searchAdapter.getCount() <= 0) {
                AppUtils.showToastResId(owner.dialog.getContext(), R.string.no_users  , Toast.LENGTH_LONG);
            }
        } catch (final JSONException e) {
            // Rows added before the failing entry stay in the list.
            BirdGame.getInstance().runOnUi(new SearchErrorTask(this, e));
        }
    }
}
