/*
 * When a floating reward label finishes, updates the stage's level bar with the experience,
 * next-level target, progress and tier captured at construction, so the bar changes only once the
 * label is done.
 */
package garteto.game;

import garteto.stage.GameStage;
import garteto.ship.FloatingLabel;
import garteto.ship.FloatingLabelListener;

class GrantRewardCallback implements FloatingLabelListener
{
    private final long experience;
    private final long nextLevelExp;
    private final long progressValue;
    private final int tier;
    final RewardFeedback owner;

    GrantRewardCallback(RewardFeedback owner, long exp, long nextLevel, long progress, int fTier)
    {
        this.owner = owner;
        this.experience = exp;
        this.nextLevelExp = nextLevel;
        this.progressValue = progress;
        this.tier = fTier;
    }

    @Override
    public void onFinished(FloatingLabel source)
    {
        GameStage.instance.updateLevelBar(this.experience, this.nextLevelExp, this.progressValue, this.tier);
    }
}
