/*
 * Shows a ClanJoinDialog built with the activity and resource id 2131165200.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.ClanJoinDialog;

class ShowProgressDialogRunnable implements Runnable
{
    final StopAndShowRunnable parent;
    
    ShowProgressDialogRunnable(final StopAndShowRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        final ClanJoinDialog pendingOrder = new ClanJoinDialog(BirdGame.getInstance().activity, 2131165200);
        pendingOrder.show();
        // The shown dialog is stored in GameStage.instance.pendingOrder, so the stage holds a
        // reference to it.
        GameStage.instance.pendingOrder = pendingOrder;
    }
}
