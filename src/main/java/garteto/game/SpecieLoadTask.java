/*
 * Runs on the UI thread to pass the received JSON to SpecieManager.parseSpecies; a JSONException
 * is only printed, and loaded is not set by that pass.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

class SpecieLoadTask implements Runnable {
    final SpecieLoadCallback owner;
    private final JSONObject json;

    SpecieLoadTask(SpecieLoadCallback owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            owner.owner.parseSpecies(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
