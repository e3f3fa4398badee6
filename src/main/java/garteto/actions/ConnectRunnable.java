/*
 * StartGameListener hands this runnable to BirdGame.runOnUi before it builds a ConstructionPanel.
 * It only shows the game's wait dialog.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

class ConnectRunnable implements Runnable
{
    final StartGameListener parent;
    
    ConnectRunnable(final StartGameListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
