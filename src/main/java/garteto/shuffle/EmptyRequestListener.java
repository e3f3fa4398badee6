/*
 * Ignores both the result and any error of the open-room-card request sent by
 * ShuffleBoard.requestRoom.
 */
package garteto.shuffle;

import garteto.report.ReportCallback;

import org.json.JSONObject;

class EmptyRequestListener implements ReportCallback {
    @Override
    public void onResult(final JSONObject response) {
    }

    @Override
    public void onError(final String error, final Exception ex) {
    }
}
