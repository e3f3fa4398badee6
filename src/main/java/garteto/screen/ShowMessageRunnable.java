/*
 * Runnable that passes a message captured at construction to BirdGame's showMessageDialog, with 0
 * as the first argument.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowMessageRunnable implements Runnable {
    final StatusCallback outer;
    private final String message;
    
    ShowMessageRunnable(final StatusCallback outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showMessageDialog(0, this.message);
    }
}
