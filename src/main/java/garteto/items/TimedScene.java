/*
 * Runs a building that counts down a claim time and is sold for experience once done. For two
 * known screen widths, the item group is shrunk to half or grown to double. For each accumulated
 * second, act adds one to the progress bar and takes one from remainingTime, and it collects the
 * item through WorldManager once remainingTime is zero. sortChildren, called by
 * TimedSceneListener, grants levelData.exp at the item's screen position and sells the item.
 */
package garteto.items;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.config.BuildingItem;
import garteto.config.GameItem;
import garteto.ship.SliderLabel;
import garteto.game.RewardFeedback;
import garteto.game.WorldManager;

public class TimedScene extends ItemActor2
{
    BuildingItem levelData;
    
    public TimedScene(final GameStage gameStage, final GameItem gameItem, final ArrayList list) {
        super(gameStage, gameItem, list);
        this.levelData = (BuildingItem)gameItem;
        // Width and height are scaled along with the scale, so code that reads them, such as
        // showProgressBar, sees the scaled size.
        if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
            this.getItemGroup().setScale(0.5f);
            this.itemGroup.setWidth(this.itemGroup.getWidth() * 0.5f);
            this.itemGroup.setHeight(this.itemGroup.getHeight() * 0.5f);
        }
        else if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
            this.getItemGroup().setScale(2.0f);
            this.itemGroup.setWidth(this.itemGroup.getWidth() * 2.0f);
            this.itemGroup.setHeight(this.itemGroup.getHeight() * 2.0f);
        }
    }
    
    @Override
    public void act(final float n) {
        // super.act runs first, so the base class updates before this countdown.
        super.act(n);
        if (this.hasProgressBar) {
            this.timer += n;
            if (this.timer >= 1.0f) {
                // Adds one per elapsed second, against a range of 0 to claimTimeInSeconds.
                this.progressBar.setValueInRange(this.progressBar.getValue() + 1.0f, 0, this.levelData.claimTimeInSeconds);
                // The zero check comes before the decrement, so collection happens on the tick
                // after remainingTime reaches 0; e.g. with 2 left, ticks go 2 to 1, 1 to 0, and
                // the third tick collects.
                if (this.levelData.remainingTime == 0) {
                    this.levelData.elapsedTime = this.levelData.claimTimeInSeconds;
                    WorldManager.getInstance().collectItem(this);
                    this.gameScreen.hudController.refresh();
                }
                if (this.levelData.remainingTime > 0) {
                    --this.levelData.remainingTime;
                }
                this.timer = 0.0f;
            }
        }
    }
    
    @Override
    public void addTouchListener() {
        final TimedSceneListener listener = new TimedSceneListener(this);
        this.itemGroup.addListener(listener);
    }
    
    @Override
    public void showProgressBar() {
        this.hasProgressBar = true;
        (this.progressBar = new SliderLabel(this.gameScreen, "progressbar-small", false)).setWidth(50.0f);
        this.progressBar.setX(this.getItemGroup().getWidth() / 2.0f - this.progressBar.getWidth() / 2.0f);
        this.progressBar.setY(this.getItemGroup().getHeight());
        this.progressBar.moveBy(16.0f, 0.0f);
        this.addActor(this.progressBar);
    }
    
    public void sortChildren() {
        final Vector2 vector2 = new Vector2(0.0f, 0.0f);
        // Converts the item group's origin to stage coordinates; the reward appears above the
        // group, with its height scaled by the camera's y scale.
        this.gameScreen.toStageCoordinates(this.getItemGroup(), vector2);
        RewardFeedback.getInstance().applyChange(6, this.levelData.exp, true, vector2.x, vector2.y + this.getItemGroup().getHeight() * this.gameScreen.gameCamera.getScaleY(), true);
        WorldManager.getInstance().sellItem(this);
        this.hideExpIcon();
    }
}
