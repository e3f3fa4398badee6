/*
 * Builds a fresh list of Clan objects from the search response's "clans" array and passes it to
 * the ClanListCallback.
 */
package garteto.game;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.dialogs.ClanListCallback;
import garteto.config.Clan;

class ClanSearchResultTask implements Runnable {

    final ClanSearchHandler handler;
    private final JSONObject response;
    private final ClanListCallback callback;

	ClanSearchResultTask(ClanSearchHandler clanSearchHandler, JSONObject jSONObject, ClanListCallback clanListCallback) {
        this.handler = clanSearchHandler;
        this.response = jSONObject;
        this.callback = clanListCallback;
    }

    @Override
    public void run() {
        // Any exception, such as a missing "clans" array, is printed and swallowed; the callback
        // is then not called, and no partial list is passed on.
        try {
            ArrayList clans = new ArrayList();
            JSONArray array = this.response.getJSONArray("clans");
            for (int i = 0; i < array.length(); i++) {
                clans.add(new Clan(array.getJSONObject(i)));
            }
            this.callback.onResult(clans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
