/*
 * Builds and shows the restore-or-new-game dialog on the UI thread when the status check finds a
 * saved game. The dialog is stored in the loading screen's dialog field so that handleUserLogin
 * and onSkipRestore can dismiss it.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.dialogs.CreatureInfoDialog;

import org.json.JSONObject;

class RestoreDialogTask implements Runnable {
    final StatusCallback outer;

    private final JSONObject data;

    RestoreDialogTask(StatusCallback outer, JSONObject data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        // outer.outer is the LoadingScreen. The dialog must be assigned there before any button
        // handler runs.
        outer.outer.dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        outer.outer.dialog.setPositiveButton("Restore Game", new JsonActionClickListener(this, data))
                .setNegativeButton("New Game", new DismissClickListener(this))
                .setMessage(BirdGame.getInstance().activity.getResources().getString(R.string
                        .action_restore_prompt))
                .show();
        // The cancel listener is attached after show(), on the same dialog object.
        outer.outer.dialog.setOnCancelListener(new DismissCancelListener(this));
    }
}
