/*
 * Press handler for a race dialog's info button. It passes a task to runOnUi, and that task opens
 * the tutorial dialog and hides the race dialog.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.ship.ImageButton;
import garteto.ship.PressCallback;

class InfoButtonListener implements PressCallback {

  final RaceDialog dialog;
  
  
  InfoButtonListener(RaceDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onPress(ImageButton button) {

    BirdGame.getInstance().runOnUi(new ShowInfoDialogTask(this));
  }
}
