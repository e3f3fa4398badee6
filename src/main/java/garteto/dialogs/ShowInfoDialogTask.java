/*
 * Opens the tutorial dialog, then hides the race dialog that asked for it, which restores stage
 * input and disposes that dialog's atlas.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowInfoDialogTask implements Runnable {
  final InfoButtonListener listener;
  public ShowInfoDialogTask(InfoButtonListener listener) {
    this.listener = listener;
  }
  public void run() {
    new InfoDialog2(BirdGame.getInstance().activity).show();
    listener.dialog.hide();

  }
}
