/*
 * A map item that grows a chosen FoodProduct over its claim period and lets the user collect it
 * when growth ends. A frame animation, taken from the atlas layer whose name ends in the product
 * id, steps with the growth. foodItemState drives the cycle: 0 after collection, 1 while growing,
 * 2 when ready. act moves state 1 to 2 once foodGrowTime reaches 0, and onTouched collects and
 * returns the panel to 0. promptFeed starts the FoodClaimCallback, FoodClaimResponse,
 * FoodClaimRunnable chain, which sets state 1 again. Wanderer bots walk the panel while it grows
 * and fade out when it becomes ready.
 */
package garteto.items;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.GameConstants;
import garteto.util.GameState;
import aurelienribon.tweenengine.Tween;
import garteto.ship.BuildingBubble2;
import garteto.ship.FrameAnimation;
import garteto.creature.Wanderer;
import garteto.config.Bird;
import garteto.config.FoodProduct;
import garteto.config.GameItem;
import garteto.game.GoalManager;
import garteto.game.PromptHelper;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

public class FoodPanel extends ItemActor2
{
    private String iconName;
    /**
     * One frame set per product. Each entry is an Array of AtlasRegion whose first region name
     * ends in layer followed by a product id.
     */
    private ArrayList layers;
    private Array frames;
    private FrameAnimation frameAnimation;
    /**
     * Claim-period units per animation frame, set by updateStep.
     */
    float valuePerStep;
    /**
     * Frame index that act shows, derived from how much of the claim period has passed.
     */
    int currentFrame;
    public BuildingBubble2 popup;
    /**
     * Wanderers spawned by applyTileState and faded out by removeBots.
     */
    private ArrayList bots;
    public FoodProduct food;
    public boolean ready;
    /**
     * True while a feed request is outstanding. FoodClaimFeedback clears it in FoodClaimRunnable.
     */
    public boolean feedPending;
    private GameStage screen;
    
    public FoodPanel(final GameStage screen, final GameItem gameItem, final ArrayList list, final ArrayList layers, final ArrayList list2) {
        super(screen, gameItem, list, list2);
        this.iconName = "food-icon";
        this.layers = null;
        this.frames = null;
        this.frameAnimation = null;
        this.valuePerStep = 0.0f;
        this.currentFrame = 0;
        this.popup = null;
        this.bots = new ArrayList();
        this.food = null;
        this.ready = false;
        this.feedPending = false;
        this.screen = screen;
        this.layers = layers;
        // Restores the product of the saved contract. Later methods check food for null before
        // using it.
        this.food = UserDataManager.getInstance().userInfo.getFarmContract(gameItem.currentFarmContract);
        this.sortChildren();
        // Restores state only for a saved, base-stage item whose state change was claimed. An idle
        // item resets its grow time to the full period. A ready item clears its grow time and, in
        // mode 1, shows the tooltip.
        if (this.data.userItemId != null && this.isBaseStage() && this.data.stateChangeClaimed) {
            if (this.data.foodItemState == 0) {
                if (this.food != null) {
                    this.data.foodGrowTime = this.food.claimPeriod;
                }
            }
            else if (this.data.foodItemState == 2) {
                if (GameState.scaleMode == 1) {
                    this.showTooltip(this.iconName);
                }
                this.data.foodGrowTime = 0;
            }
            // A growing or ready item takes its frame index from the saved grow time.
            if (this.data.foodItemState != 0) {
                this.updateStep();
            }
        }
        // Bots are respawned only for a growing item in mode 1, and only when screenSize[0] equals
        // screenSizes[0][1].
        if (this.data.foodItemState == 1 && this.isBaseStage() && this.data.stateChangeClaimed && this.data.foodGrowTime != 0 && GameState.scaleMode == 1 && GameState.screenSize[0] == GameConstants.screenSizes[0][1]) {
            this.applyTileState(1);
        }
    }
    
    public void sortChildren() {
        // There is nothing to build while the item is idle, has no layers, or has no product.
        if (this.data.foodItemState == 0 || this.layers.size() <= 0 || this.food == null) {
            return;
        }
        // Removes the previous animation so that a product change does not stack two animations.
        if (this.frameAnimation != null) {
            this.frameAnimation.remove();
        }
        // pick the frame set whose region name ends in "layer<food id>"
        for (int i = 0; i < this.layers.size(); ++i) {
            final String name = ((AtlasRegion)((Array)this.layers.get(i)).get(0)).name;
            // The number after layer is compared with the product id. For example, a region named
            // crop_layer7 yields 7 and matches food.id 7. A suffix that is not a number makes
            // parseInt throw.
            if (Integer.parseInt(name.substring(name.lastIndexOf("layer") + 5, name.length())) == this.food.id) {
                this.frames = (Array)this.layers.get(i);
                break;
            }
        }
        this.frameAnimation = new FrameAnimation(this.frames);
        this.addActor(this.frameAnimation);
        this.frameAnimation.moveBy(16.0f, 0.0f);
        this.frameAnimation.showFrame(0);
        // Shares the panel's touch listener, so touching the crop acts like touching the panel.
        this.frameAnimation.addListener(this.touchListener);
        if (GameState.debugMode) {
            this.frameAnimation.setScale(2.0f);
        }
        // With no pending state change, the frame index is computed right away.
        if (this.data.stateChangeTime == 0) {
            this.updateStep();
        }
    }
    
    public FrameAnimation resetColor() {
        return this.frameAnimation;
    }
    
    public void updateStep() {
        if (this.frames != null && this.frames.size > 0 && this.food != null) {
            // Spreads the claim period over the gaps between frames. Example: claimPeriod 100 with
            // 5 frames gives 25 per step, and 40 left to grow gives (100 - 40) / 25 = 2.4,
            // truncated to frame 2.
            this.valuePerStep = this.food.claimPeriod / (this.frames.size - 1);
            this.currentFrame = (int)((this.food.claimPeriod - this.data.foodGrowTime) / this.valuePerStep);
        }
    }
    
    @Override
    public void act(final float n) {
        // Shows a frame only when the index has changed.
        if (this.frameAnimation != null && this.currentFrame != this.frameAnimation.getFrameIndex() && this.food != null) {
            this.frameAnimation.showFrame(this.currentFrame);
        }
        // frames may be null when no layer matched, so state 1 only steps when frames exist.
        if (this.data.foodItemState == 1 && this.frames != null && this.currentFrame < this.frames.size - 1) {
            this.updateStep();
        }
        if (GameState.scaleMode == 1) {
            // A bar appears for a non-base stage, timed by the state change, or while growing,
            // timed by the claim period.
            if ((!this.isBaseStage() && !this.hasProgressBar) || (this.data.foodItemState == 1 && !this.hasProgressBar)) {
                this.showProgressBar();
            }
            if (!this.isBaseStage() && this.hasProgressBar) {
                this.timer += n;
                if (this.timer >= 1.0f) {
                    this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                    this.timer = 0.0f;
                }
            }
            // Shows how far growth has come, refreshed about once a second. For example,
            // claimPeriod 100 with 30 left shows 70 of 100.
            if (this.data.foodItemState == 1 && this.hasProgressBar && this.food != null) {
                this.timer += n;
                if (this.timer >= 1.0f) {
                    this.progressBar.setValueInRange(this.food.claimPeriod - this.data.foodGrowTime, 0, this.food.claimPeriod);
                    this.timer = 0.0f;
                }
            }
            // When growth finishes on a saved item with a positive claimAmount, the panel becomes
            // ready. It shows the tooltip, switches to state 2, glows, and drops its bots and bar.
            if (this.data.foodItemState == 1 && !this.hasTooltip && this.isBaseStage() && this.data.foodGrowTime == 0 && this.data.userItemId != null && this.data.claimAmount > 0) {
                this.showTooltip(this.iconName);
                this.data.foodItemState = 2;
                this.hasGlow = true;
                if (this.hasProgressBar) {
                    this.removeBots();
                    this.hideProgressBar();
                }
                this.toggleSelected();
            }
            else if (!this.data.stateChangeClaimed && this.isBaseStage() && this.hasProgressBar) {
                this.hideProgressBar();
                this.showExpIcon(this.expListener);
                this.toggleSelected();
            }
        }
        super.act(n);
    }
    
    @Override
    public void onTouched() {
        // Collection works only on a ready panel with a product, in mode 1.
        if (GameState.scaleMode == 1 && this.data.foodItemState == 2 && this.food != null) {
            final Vector2 vector2 = new Vector2(0.0f, 0.0f);
            // Converts the panel's origin to stage coordinates, so the reward effect starts above
            // the item, raised by its height times the camera scale.
            this.screen.toStageCoordinates(this.getItemGroup(), vector2);
            // Reports goal event 7 with the product id and goal event 23 with the food amount.
            GoalManager.getInstance().handleEvent(7, this.food.id, 0, 0, null);
            GoalManager.getInstance().handleEvent(23, this.food.foodAmount, 0, 0, null);
            // Grow time is reset to the full period before the state returns to 0, ready for the
            // next feed.
            this.data.foodGrowTime = this.food.claimPeriod;
            if (this.frameAnimation != null) {
                this.frameAnimation.remove();
            }
            RewardFeedback.getInstance().applyChange(2, this.food, true, vector2.x, vector2.y + this.getItemGroup().getHeight() * this.screen.gameCamera.getScaleY(), true);
            this.hideTooltip();
            this.data.foodItemState = 0;
            this.hasGlow = true;
            GameStage.instance.notifyListeners(12, this.data, null);
            // Calls the parent's reward roll directly, because this class overrides it with an
            // empty body.
            super.tryRandomReward();
        }
    }
    
    /**
     * An empty override, so a call on this panel rolls nothing. onTouched reaches the parent
     * version through super.
     */
    @Override
    public void tryRandomReward() {
    }
    
    public void promptFeed(final FoodProduct foodProduct) {
        // Clearing food makes sortChildren and the progress updates skip until FoodClaimRunnable
        // sets the product again, after the server accepts. The popup asks the user to confirm
        // paying the product's price.
        this.food = null;
        PromptHelper.showTextPopup("", 2, foodProduct.price, true, new FoodClaimCallback(this, foodProduct));
    }
    
    public void clearPopup() {
        if (this.popup != null) {
            this.popup.remove();
            this.popup = null;
        }
        // The progress bar takes the place of the removed bubble.
        this.showProgressBar();
    }
    
    public void applyTileState(final int n) {
        // Spawns n bots, keeping each in bots and adding it as a child of this panel.
        for (int i = 0; i < n; ++i) {
            final Wanderer bot = this.createBot();
            this.bots.add(bot);
            this.addActor(bot);
        }
    }
    
    public Wanderer createBot() {
        // Builds a detached food_bot creature, confined to this panel, placed at a spawn point and
        // given a random state of 1 or 2.
        final Wanderer wanderer = (Wanderer) GameScreen.instance.createDetachedCreature(new Bird("food_bot"));
        wanderer.setSpawnZone(this);
        wanderer.moveToSpawnPoint();
        wanderer.applyState(MathUtils.random(1, 2));
        return wanderer;
    }
    
    public void removeBots() {
        // Takes bots from the front until the list is empty, fading each one out.
        if (this.bots.size() > 0) {
            while (!this.bots.isEmpty()) {
                ((Wanderer) this.bots.remove(0)).fadeOutAndRemove();
            }
        }
    }
    
    @Override
    protected void animateScale(final float n, final float n2) {
        // Pulses the item group and the crop animation with the same endlessly repeating tween of
        // type 5 toward scale n over n2, and registers both as touched views.
        Tween.to(this.itemGroup, 5, n2).target(n, n, n).repeat(-1, 0.0f).start(BirdGame.getInstance().stage);
        GameStage.instance.addTouchedActorView(this.itemGroup);
        if (this.frameAnimation != null) {
            Tween.to(this.frameAnimation, 5, n2).target(n, n, n).repeat(-1, 0.0f).start(BirdGame.getInstance().stage);
            GameStage.instance.addTouchedActorView(this.frameAnimation);
        }
    }
    
    @Override
    protected boolean isSelfOrItem(final Actor actor) {
        // Counts the crop animation as part of the panel, alongside the panel itself and its item
        // group.
        return actor.equals(this) || actor.equals(this.itemGroup) || actor.equals(this.frameAnimation);
    }
}
