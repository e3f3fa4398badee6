/*
 * When a floating label finishes, sets the stage's coin, column, food and stone counters from the
 * stored user info, then saves the account state.
 */
package garteto.game;

import garteto.stage.GameStage;
import garteto.ship.FloatingLabel;
import garteto.ship.FloatingLabelListener;

class RefreshDataCallback implements FloatingLabelListener
{
    private final boolean keepState;
    final RewardFeedback owner;

    RefreshDataCallback(RewardFeedback owner, boolean keep)
    {
        this.owner = owner;
        this.keepState = keep;
    }

    @Override
    public void onFinished(FloatingLabel source)
    {
        GameStage.instance.setCoinText(UserDataManager.getInstance().userInfo.money);
        GameStage.instance.setColumnText(UserDataManager.getInstance().userInfo.feather);
        GameStage.instance.setFoodText(UserDataManager.getInstance().userInfo.food);
        GameStage.instance.setStoneText(UserDataManager.getInstance().userInfo.stone);

        // Saved after the counters are shown, with keepState as the first flag and the other five
        // always true.
        GamePreferences.getInstance().saveAccountState(this.keepState, true, true, true, true, true);
    }
}
