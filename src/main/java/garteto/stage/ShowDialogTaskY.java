/*
 * Runnable that creates and shows a new PurchaseDialog on the game's activity;
 * ChangeDialogListenerB posts it to the UI thread.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.PurchaseDialog;

class ShowDialogTaskY implements Runnable {
  final ChangeDialogListenerB listener;

  ShowDialogTaskY(final ChangeDialogListenerB changeDialogListenerB) {
    this.listener = changeDialogListenerB;
  }
  
  @Override
  public void run() {
    new PurchaseDialog(BirdGame.getInstance().activity).show();
  }
}
