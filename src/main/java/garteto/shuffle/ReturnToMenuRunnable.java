/*
 * Shows BirdGame's wait dialog; PurchaseSuccessCallback posts it through runOnUi right after
 * clearing the controls.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

class ReturnToMenuRunnable implements Runnable
{
    final PurchaseSuccessCallback parent;
    
    ReturnToMenuRunnable(final PurchaseSuccessCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
