/*
 * Hands the "data" array of a successful map items answer to its WorldManager; errors are ignored.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.report.ReportCallback;

/**
 * Report callback of WorldManager.loadMapItems: loads every world's map items from "data".
 */
class MapItemsCallback implements ReportCallback {
	final WorldManager owner;

	MapItemsCallback(final WorldManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(final JSONObject response) throws JSONException {
		// A missing or non-array "data" throws JSONException out of onResult, and nothing is
		// loaded.
		this.owner.loadWorlds(response.getJSONArray("data"));
	}

	/**
	 * Left unloaded, the next start asks again.
	 */
	@Override
	public void onError(final String message, final Exception error) {
	}
}
