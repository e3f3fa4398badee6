/*
 * Press handler for the race dialog's start button. With a row selected and more coins than the
 * race price, it hides the dialog, shows the coin change and queues StartRaceTask. Otherwise it
 * shows the coin purchase dialog or a toast asking for a creature.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.ship.ImageButton;
import garteto.ship.PressCallback;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

class StartButtonListener implements PressCallback {

  final RaceDialog dialog;
  StartButtonListener(RaceDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onPress(ImageButton button) {

    if (dialog.selectedItem != null) {
      // check coins, if not enough show alert
      int cost = UserDataManager.getInstance().userInfo.getRacingPrice();
      // The comparison is strictly greater: with a price of 50, exactly 50 coins is not enough.
      if (UserDataManager.getInstance().userInfo.money > cost) {
        // hide leaves selectedItem set, so StartRaceTask can still read it.
        dialog.hide();
        RewardFeedback.getInstance()
            .applyChangeCenteredWith(20, -cost, false);
        // set racer and init race screen
        BirdGame.getInstance().queueRunnable(new StartRaceTask(this));
      } else {
        BirdGame.getInstance().runOnUi(new ShowNotEnoughCreaturesTask(this));
      }
    } else {
      BirdGame.getInstance().runOnUi(new ShowMessageTask(this));
    }
  }
}
