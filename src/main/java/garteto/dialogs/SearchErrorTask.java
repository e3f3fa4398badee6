/*
 * Runnable that shows a message dialog with the stack trace of a JSON error caught by
 * SearchResultTask.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONException;

import garteto.util.AppUtils;

class SearchErrorTask implements Runnable {

    final SearchResultTask owner;
    private final JSONException e;

    SearchErrorTask(SearchResultTask owner, JSONException e) {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showMessageDialog(1, AppUtils.stackTraceToString(e));
    }
}
