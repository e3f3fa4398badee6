/*
 * A map item that works only in scale mode 1. While isLocked is false, its progress bar tracks the
 * item's state change; once locked, the bar becomes an experience icon with the default listener.
 * A tap opens the unit menu when the user's level reaches the configured cooldown reward level.
 * Both collecting and constructing in a state other than 0 or 100 flag the stage as initialized
 * and show its group actors.
 */
package garteto.items;

import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.config.GameItem;
import garteto.game.UserDataManager;

public class CooldownRewardButton extends ItemActor
{
    public CooldownRewardButton(final GameStage gameStage, final GameItem gameItem) {
        super(gameStage, gameItem);
        // In mode 1, a state other than 0 or 100 sets the flag, so the check that follows always
        // passes and the group actors show right away.
        if (this.data.state > 0 && this.data.state != 100 && GameState.scaleMode == 1) {
            GameStage.instance.initialized = true;
            if (GameStage.instance.initialized) {
                GameStage.instance.showGroupActors();
            }
        }
    }
    
    @Override
    public void act(final float n) {
        if (GameState.scaleMode == 1) {
            if (!this.isLocked() && !this.progressVisible) {
                this.showProgressBar();
            }
            if (!this.isLocked() && this.progressVisible) {
                this.elapsed += n;
                // elapsed adds up frame deltas, so the bar refreshes about once a second. For
                // example, period 60 with stateChangeTime 45 shows 15 of 60.
                if (this.elapsed >= 1.0f) {
                    this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                    this.elapsed = 0.0f;
                }
            }
            // The switch happens once, because hideProgressBar clears the visible flag that gates
            // this branch.
            if (this.isLocked() && this.progressVisible) {
                this.hideProgressBar();
                this.showExpIcon(this.defaultListener);
                this.reselect();
            }
        }
        super.act(n);
    }
    
    @Override
    public void collect() {
        // After the parent collects, the stage is marked initialized again and its group actors
        // are shown.
        super.collect();
        GameStage.instance.initialized = true;
        GameStage.instance.showGroupActors();
    }
    
    @Override
    public int getRequiredLevel() {
        return UserDataManager.getInstance().userInfo.gameConfig.cooldownRewardLevel;
    }
    
    @Override
    protected void onTapped() {
        // Below the required level a tap does nothing. Otherwise, placement is turned off while
        // the unit menu is open.
        if (UserDataManager.getInstance().userInfo.level >= this.getRequiredLevel()) {
            GameStage.instance.hudController.showUnitMenu(this);
            GameStage.instance.gameCamera.setPlaceEnabled(false);
        }
    }
}
