/*
 * Handles the reply to a report request for one named world. On success it clears the stored
 * map-item sync flag and marks that world saved in the WorldManager. On either outcome it passes a
 * GameResumeRunnable to the game's UI runner so the wait dialog closes.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;

class ConnectCallback implements ReportCallback {
    final WorldManager owner;
    private final String name;

    ConnectCallback(final WorldManager owner, final String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onResult(final JSONObject response) {
        GamePreferences.getInstance().setSyncMapItems(false);
        this.owner.setWorldSaved(this.name, true);
        BirdGame.getInstance().runOnUi(new GameResumeRunnable(this));
    }

    /**
     * On failure the world stays unsaved and the wait dialog is closed.
     */
    @Override
    public void onError(final String message, final Exception error) {
        BirdGame.getInstance().runOnUi(new GameResumeRunnable(this));
    }
}
