/*
 * Report callback that, on a successful result, empties the stored cage sync data and refreshes
 * the stage's objective names. It also zeroes each pending reward counter in RewardFeedback and
 * the stage's three pending fields.
 */
package garteto.stage;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.RewardFeedback;

import org.json.JSONObject;

class ResultCallback implements ReportCallback {
  final GameStage stage;
 
  ResultCallback(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void onResult(final JSONObject json) {
    // Empties the cage snapshot that SaveStateCallback writes to the preferences.
    GamePreferences.getInstance().setSyncCageData("");

    this.stage.refreshObjectiveNames();

    // All six RewardFeedback counters and the three stage counters go to zero together, so none
    // carries over into the next report.
    RewardFeedback.getInstance().pendingCoins = 0;
    RewardFeedback.getInstance().pendingHealth = 0;
    RewardFeedback.getInstance().pendingFeathers = 0;
    RewardFeedback.getInstance().pendingFood = 0;
    RewardFeedback.getInstance().pendingStone = 0;
    RewardFeedback.getInstance().pendingExtraCurrency = 0;

    this.stage.pendingCount = 0;
    this.stage.pendingA = 0;
    this.stage.pendingB = 0;
  }

  @Override
  public void onError(final String errorMessage, final Exception ex) {
  }
}
