/*
 * Handles name-search responses for FriendsDialog. Both outcomes hide the activity's progress and
 * clear searching. A result is passed to runOnUi as a SearchResultTask.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

import garteto.report.ReportCallback;

/**
 * Handles name search results. Errors only clear the search state.
 */
class SearchCallback implements ReportCallback {
    final FriendsDialog dialog;

    SearchCallback(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String name, Exception e) {
        BirdGame.getInstance().activity.hideProgress();
        dialog.searching = false;
    }

    @Override
    public void onResult(final JSONObject result) {
        BirdGame.getInstance().activity.hideProgress();
        // Clearing searching lets the next check of the search tab load random users again.
        dialog.searching = false;
        BirdGame.getInstance().runOnUi(new SearchResultTask(this, result));

    }
}
