/*
 * StartGameListener hands this runnable to BirdGame.runOnUi after showing a ConstructionPanel. It
 * only hides the game's wait dialog.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

class DisconnectRunnable implements Runnable
{
    final StartGameListener parent;
    
    DisconnectRunnable(final StartGameListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
