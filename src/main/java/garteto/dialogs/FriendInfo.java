/*
 * Holder for one entry shown by RequestListAdapter, read from a JSON object's user_id, level and
 * name fields; a missing field makes the constructor throw JSONException.
 */
package garteto.dialogs;

import org.json.JSONException;
import org.json.JSONObject;

class FriendInfo {

    public String name;

    public String userId;

    public int level;

    final FriendsDialog dialog;

    public FriendInfo(FriendsDialog dialog, JSONObject json) throws JSONException {
        this.dialog = dialog;
        this.userId = json.getString("user_id");
        this.level = json.getInt("level");
        this.name = json.getString("name");
    }
}
