/*
 * Dialog key listener that opens the game's confirm dialog when back is pressed, returning false
 * so the dialog still gets the key itself.
 */
package com.calnoria.android.game.egyptgame;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BirdGame game;

    BackKeyListener(BirdGame game){
        this.game = game;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            game.showConfirmDialog();
        }
        return false;
    }
}
