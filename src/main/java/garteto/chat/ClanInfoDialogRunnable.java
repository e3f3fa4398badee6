/*
 * Runs on the Android UI thread, where dialogs must be created, to show the clan join dialog, then
 * keeps that dialog in GameStage.instance.pendingOrder.
 */
package garteto.chat;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.dialogs.ClanJoinDialog;
import garteto.stage.GameStage;

class ClanInfoDialogRunnable
implements Runnable {
    final ClanInfoListener clanInfoListener;

    ClanInfoDialogRunnable(ClanInfoListener clanInfoListener) {
        this.clanInfoListener = clanInfoListener;
    }

    @Override
    public void run() {
        ClanJoinDialog clanJoinDialog = new ClanJoinDialog(BirdGame.getInstance().activity, R.style.DialogTheme);
        clanJoinDialog.show();
        GameStage.instance.pendingOrder = clanJoinDialog;
    }
}
