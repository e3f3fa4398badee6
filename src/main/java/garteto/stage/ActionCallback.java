/*
 * Timer callback that, when its timer ends, asks the owning GameStage to schedule the AdInfo it
 * was built with.
 */
package garteto.stage;

import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.config.AdInfo;

class ActionCallback implements TimerCallback {
  final GameStage stage;
  private final AdInfo adInfo;

  ActionCallback(final GameStage src, final AdInfo adInfo) {
    this.stage = src;
    this.adInfo = adInfo;
  }

  @Override
  public void onTimerEnd(final Timer timer) {
    this.stage.scheduleAd(this.adInfo);
  }
}
