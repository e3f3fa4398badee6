/*
 * Runnable that shows a PromoDialog for the AdInfo it was built with. DeferredLoadCallback reuses
 * one instance, so each press opens a new dialog for the same ad.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.AdInfo;
import garteto.dialogs.PromoDialog;

class ShowDialogTaskZ implements Runnable {
  final DeferredLoadCallback owner;
  private final AdInfo adInfo;
 
  ShowDialogTaskZ(final DeferredLoadCallback deferredLoadCallback, final AdInfo adInfo) {
    this.owner = deferredLoadCallback;
    this.adInfo = adInfo;
  }
 
  @Override
  public void run() {
    new PromoDialog(BirdGame.getInstance().activity, this.adInfo).show();
  }
}
