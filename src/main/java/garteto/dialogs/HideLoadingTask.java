/*
 * Hides the wait dialog; SellResponseHandler hands it to runOnUi after both a successful and a
 * failed sale response.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class HideLoadingTask implements Runnable
{
    final SellResponseHandler owner;
    
    HideLoadingTask(final SellResponseHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
