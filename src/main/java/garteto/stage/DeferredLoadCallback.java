/*
 * Button press callback that builds a single ShowDialogTaskZ for its ad when constructed. Each
 * press runs that same task through BirdGame.runOnUi to show a PromoDialog.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.ship.ImageButton;
import garteto.ship.PressCallback;
import garteto.config.AdInfo;

class DeferredLoadCallback implements PressCallback {
  final GameStage stage;
  Runnable action;

  DeferredLoadCallback(final GameStage gameStage, final AdInfo adInfo) {
    this.stage = gameStage;
    this.action = new ShowDialogTaskZ(this, adInfo);
  }

  @Override
  public void onPress(final ImageButton source) {
    BirdGame.getInstance().runOnUi(this.action);
  }
}
