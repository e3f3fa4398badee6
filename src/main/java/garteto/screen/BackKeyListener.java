/*
 * Key listener for the dialog shown by ShowBlockingDialogTask, which is not cancelable; it
 * finishes BirdGame's current activity on the back key.
 */
package garteto.screen;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calnoria.android.game.egyptgame.BirdGame;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShowBlockingDialogTask outer;
    
    BackKeyListener(final ShowBlockingDialogTask outer) {
        this.outer = outer;
    }
    
    public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // 4 is the back key: it closes the activity
        if (n == 4) {
            BirdGame.getInstance().currentActivity.finish();
            // No key action is checked, so the first back event, down or up, finishes the
            // activity. Returning true marks it handled, and other keys fall through to default
            // handling.
            return true;
        }
        return false;
    }
}
