/*
 * Hides BirdGame's wait dialog and shows an InfoDialog3 with cancel turned off. Back presses then
 * go to BackKeyListener, which finishes the activity. Exceptions are only printed.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.InfoDialog3;

class ShowBlockingDialogTask implements Runnable {
    final LoadingScreen outer;
    
    ShowBlockingDialogTask(final LoadingScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        try {
            BirdGame.getInstance().hideWaitDialog();
            final InfoDialog3 infoDialog3 = new InfoDialog3(BirdGame.getInstance().activity);
            infoDialog3.setCancelable(false);
            infoDialog3.setOnKeyListener(new BackKeyListener(this));
            infoDialog3.show();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
