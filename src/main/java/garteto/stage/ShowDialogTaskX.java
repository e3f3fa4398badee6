/*
 * Runnable that creates and shows a new CoinPackDialog on the game's activity;
 * ChangeDialogListener posts it to the UI thread.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinPackDialog;

class ShowDialogTaskX implements Runnable {
  final ChangeDialogListener listener;

  ShowDialogTaskX(final ChangeDialogListener changeDialogListener) {
    this.listener = changeDialogListener;
  }
  
  @Override
  public void run() {
    new CoinPackDialog(BirdGame.getInstance().activity).show();
  }
}
