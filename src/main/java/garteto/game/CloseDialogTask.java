/*
 * claimItemRewards posts this through runOnUi before its habitat-change request goes out. Running
 * it shows the game's wait dialog.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class CloseDialogTask implements Runnable
{
    final UserDataManager manager;
    
    CloseDialogTask(final UserDataManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
