/*
 * Press handler for a race dialog's close button: a press hides that dialog, which also restores
 * input to the owning stage.
 */
package garteto.dialogs;

import garteto.ship.ImageButton;
import garteto.ship.PressCallback;

class CloseButtonListener implements PressCallback {
  final RaceDialog dialog;
  CloseButtonListener(RaceDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onPress(ImageButton button) {
    dialog.hide();
  }
}
