package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.AdInfo;
import garteto.dialogs.PromoDialog;
import garteto.game.GamePreferences;

/**
 * Runnable that shows a PromoDialog for its ad, then stores count + 1 as that ad's interstitial
 * count; count 2 stores 3. The count is fixed at construction, so running the task twice stores
 * the same value.
 */
class ShowRewardTask implements Runnable {
  final GameStage stage;
  private final AdInfo adInfo;
  private final int count;
 
  ShowRewardTask(final GameStage gameStage, final AdInfo adInfo, final int count) {
    this.stage = gameStage;
    this.adInfo = adInfo;
    this.count = count;
  }
 
  @Override
  public void run() {
    new PromoDialog(BirdGame.getInstance().activity, this.adInfo).show();
    GamePreferences.getInstance().setInterstitialAdCount(this.adInfo.adId, this.count + 1);
  }
}
