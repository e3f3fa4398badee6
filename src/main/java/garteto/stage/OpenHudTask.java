/*
 * Runnable that shows the settings dialog. It stores a new SettingsDialog in BirdGame's dialogBox
 * when SettingsDialog.current is null, and otherwise shows the dialogBox already held there.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.SettingsDialog;

class OpenHudTask implements Runnable {
  final ClickDialogListener listener;

  OpenHudTask(final ClickDialogListener clickDialogListener) {
    this.listener = clickDialogListener;

  }
 
  @Override
  public void run() {
    if (SettingsDialog.current == null) {
      BirdGame.getInstance().dialogBox = new SettingsDialog(BirdGame.getInstance().activity, 2131165200); 
    }

    // dialogBox must already be set when current is non-null, since it is used here without a
    // check.
    BirdGame.getInstance().dialogBox.setVisibleState(true);
  }
}
