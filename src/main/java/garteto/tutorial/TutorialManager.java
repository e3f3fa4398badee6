/*
 * Runs a level-gated, step-by-step tutorial over the game stage and its HUD. Steps are appended
 * with addStep, and showCurrentStep resumes from the step index saved in GamePreferences. Game
 * events reach onResult as a numeric code plus data. Each code becomes a screen type, an action
 * type, an action name and target/item ids, and updateStep runs when these change. updateStep
 * blocks input, advances and saves the step when the action name and ids match the step, then
 * picks a hint entry and places a looping arrow over the matching actor or selects a shop tab. The
 * arrow and hint panel are created only in showCurrentStep, so it must run before any event
 * reaches updateStep.
 */
package garteto.tutorial;

import android.view.View;
import android.widget.RadioButton;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.socialin.android.Logger;

import java.util.ArrayList;
import java.util.List;

import garteto.actions.ActionMenu;
import garteto.stage.GameStage;
import garteto.util.AnalyticsTracker;
import garteto.util.AppUtils;
import aurelienribon.tweenengine.Tween;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.ConstructionPanel;
import garteto.dialogs.SellHintDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.dialogs.TutorialHint;
import garteto.items.ItemActor2;
import garteto.items.ShipActor;
import garteto.map.SkeletonActor;
import garteto.map.ContractCard;
import garteto.config.GameItem;
import garteto.config.TextEntry;
import garteto.config.SlotData;
import garteto.config.Bird;
import garteto.game.GamePreferences;
import garteto.game.BoardManager;
import garteto.game.UserDataManager;

public class TutorialManager implements ResultCallback
{
    /**
     * Panel showing the current step's title and hint body; built in showCurrentStep, attached to
     * the main group by updateStep and released when the tutorial ends.
     */
    private TutorialHint hintActor;
    private final String stepCompletedEvent = "tutorial_step_completed";
    private final String stepPrefix = "Step";
    /**
     * Ordered tutorial steps indexed by stepIndex; addStep must fill it before showCurrentStep
     * reads it.
     */
    List<SlotData> steps = new ArrayList<SlotData>();
    /**
     * Points at the most recently constructed manager.
     */
    public static TutorialManager instance;
    /**
     * Duration passed to Tween.to for each run of the arrow's looping move.
     */
    private float fadeTime = 0.7f;
    
    /**
     * Distance added to the arrow's resting Y as its tween target; an arrow placed at Y 200 tweens
     * toward 215.
     */
    private float arrowOffset = 15.0f;
    
    /**
     * Stage captured once by the constructor; other methods also read GameStage.instance directly.
     */
    GameStage screen;
    
    /**
     * Index of the current step, loaded from and saved to GamePreferences; after the last step
     * completes it equals steps.size().
     */
    int stepIndex = 0;
    
    /**
     * Either "general" or "shop" as set by onResult; it is the key findStepHint matches and the
     * branch showHint takes.
     */
    private String screenType = "general";
    
    /**
     * Matched against TextEntry.value in findStepHint, either exactly or through "not_" entries.
     */
    private String actionType = "general";
    
    /**
     * Compared with the step's selectedIndex for completion; -1 means no target and is restored at
     * the start of each handled event.
     */
    private int targetId = -1;
    
    /**
     * Compared with the step's hoverIndex for completion and menu-button hints; -1 means no item.
     */
    private int itemId = -1;
    
    /**
     * Compared with the step's subtitle; an empty name never completes a step unless the subtitle
     * is also empty.
     */
    private String actionName = "";
    
    /**
     * Item carried by the last event, or the item found by hoverIndex when a Speed Up step
     * resumes.
     */
    private GameItem currentTarget;
    
    /**
     * Arrow pointing at the actor the player must use; re-attached on every refresh by showHint.
     */
    private Image arrowImage;
    
    /**
     * Gates onResult and the hint lookup in updateStep.
     */
    private boolean active = false;
    
    /**
     * Set by event 15 and not cleared anywhere in this class. While set, event 14 copies the
     * step's selectedIndex and hoverIndex, and the feed_button hint points at the close button.
     */
    private boolean levelUpPending = false;
    
    /**
     * Binds to the current GameStage and registers this object as the shared instance.
     */
    public TutorialManager() {
        this.screen = GameStage.instance;
        instance = this;
    }
    
    @Override
    public void onResult(final int type, final Object data, final String result) {
        // Events are ignored entirely while the tutorial is inactive.
        if (this.isActive()) {
            Logger.debug("tutor", Integer.valueOf(type));
            // Snapshot of the old state, used by the change check after the switch.
            final String prevScreenType = this.screenType;
            final String prevActionType = this.actionType;
            final int prevTargetId = this.targetId;
            final int prevItemId = this.itemId;
            final String prevActionName = this.actionName;
            // Clearing the ids on every event stops a stale id from satisfying the next step's
            // completion test.
            this.targetId = -1;
            this.itemId = -1;
            this.actionName = "";
            this.currentTarget = null;
            // refreshTutorial turns false only for unlisted codes. checkActions turns false for
            // codes 10 and 33, which force a refresh even when nothing changed.
            boolean refreshTutorial = true;
            boolean checkActions = true;
            switch (type) {
                case 41: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "almanac_dialog_close";
                    break;
                }
                case 1: {
                    this.screenType = "shop";
                    this.actionType = result;
                    break;
                }
                case 7: {
                    this.screenType = "shop";
                    this.actionType = result;
                    break;
                }
                case 2: {
                    // How this event is read depends on ActionMenu.currentMode. In mode 3 the
                    // focused HUD item's numeric id becomes itemId; in any other mode the state
                    // returns to general.
                    if (ActionMenu.currentMode == 3) {
                        this.screenType = "general";
                        this.actionType = "item_selected";
                        final ItemActor2 itemActor = GameStage.instance.hudController.getFocus();
                        if (itemActor != null && itemActor.data != null && itemActor.data.itemId != null) {
                            // Integer.valueOf throws NumberFormatException if the focused item's
                            // id is not numeric.
                            this.itemId = Integer.valueOf(itemActor.data.itemId);
                            break;
                        }
                        break;
                    }
                    else {
                        this.screenType = "general";
                        this.actionType = "general";
                        break;
                    }
                }
                case 4: {
                    this.screenType = "general";
                    this.actionType = "creature_bought";
                    break;
                }
                case 5: {
                    this.screenType = "general";
                    this.actionType = "item_selected";
                    // data must be a GameItem; a null itemId leaves itemId at -1.
                    this.currentTarget = (GameItem)data;
                    if (this.currentTarget.itemId != null) {
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                        break;
                    }
                    break;
                }
                case 6: {
                    this.screenType = "general";
                    this.actionType = "general";
                    break;
                }
                case 3: {
                    this.screenType = "general";
                    this.actionType = "habitat_bought_drag";
                    this.currentTarget = (GameItem)data;
                    // Unlike case 5, the id is parsed with no null check, so the dragged item must
                    // carry a numeric id.
                    this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    break;
                }
                case 37: {
                    if (ConstructionPanel.instance != null) {
                        // While the construction panel is open, a StateListener is scheduled
                        // through a tween callback 0.1 seconds later on the game stage.
                        Tween.call(new StateListener(this)).delay(0.1f).start(BirdGame.getInstance().stage);
                    }
                    this.screenType = "general";
                    this.actionType = "item_selected";
                    // data's string form must be a number.
                    this.itemId = Integer.valueOf(data.toString());
                    this.actionName = "ship_contract";
                    break;
                }
                case 8: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "buy_item";
                    this.currentTarget = (GameItem)data;
                    this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    break;
                }
                case 9: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "buy_creature";
                    this.targetId = Integer.valueOf(((Bird)data).parrotId);
                    // Copying the step's own hoverIndex makes the item part of the completion test
                    // pass, so completion depends on actionName and targetId. Cases 17, 18, 20 to
                    // 22, 24, 27 and 28 do the same, and they read the current step, which must
                    // exist.
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 34: {
                    // Only actionType changes here and in cases 35 and 36; screenType keeps its
                    // previous value.
                    this.actionType = "ship_map_dialog";
                    break;
                }
                case 36: {
                    this.actionType = "ship_map_dialog";
                    break;
                }
                case 35: {
                    this.actionType = "port_selected";
                    break;
                }
                case 12: {
                    // Cases 11 and 12 change only actionName and itemId, so the screen and action
                    // types from the previous event still select the hint.
                    this.actionName = "food_harvest";
                    this.currentTarget = (GameItem)data;
                    this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    break;
                }
                case 11: {
                    this.actionName = "food_grow";
                    this.currentTarget = (GameItem)data;
                    this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    break;
                }
                case 16: {
                    this.screenType = "shop";
                    this.actionType = "breed_dialog";
                    break;
                }
                case 17: {
                    this.screenType = "general";
                    this.actionType = "item_selected";
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 18: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "breed";
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 27: {
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    this.actionName = "breed_speed_up";
                    // A non-null result overrides the screen and action types; otherwise both
                    // carry over. Cases 25, 29 and 38 follow the same rule.
                    if (result != null) {
                        this.screenType = "general";
                        this.actionType = result;
                        break;
                    }
                    break;
                }
                case 23: {
                    this.screenType = "general";
                    this.actionType = "speedup_dialog";
                    break;
                }
                case 28: {
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    this.actionName = "claim_breed";
                    this.screenType = "general";
                    this.actionType = "general";
                    break;
                }
                case 39: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.itemId = Integer.parseInt(((GameItem)data).itemId);
                    this.actionName = "bubble_claim";
                    break;
                }
                case 33: {
                    // Forces a refresh even if the dragged item and action are unchanged.
                    checkActions = false;
                    this.itemId = Integer.valueOf(data.toString());
                    this.actionType = "habitat_bought_drag";
                    break;
                }
                case 40: {
                    // Re-dispatched as event 5. The early return means the change check runs once,
                    // inside the nested call.
                    this.onResult(5, data, null);
                    return;
                }
                case 14: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "close_creature_dialog";
                    if (this.levelUpPending) {
                        // Only after a level-up event do these ids match the step. Otherwise they
                        // stay -1 and the close action alone completes a step whose ids are -1.
                        this.targetId = ((SlotData)this.steps.get(this.stepIndex)).selectedIndex;
                        this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                        break;
                    }
                    break;
                }
                case 13: {
                    this.screenType = "general";
                    this.actionType = "creature_dialog";
                    this.targetId = Integer.valueOf(((Bird)data).parrotId);
                    break;
                }
                case 15: {
                    this.screenType = "general";
                    this.actionType = "creature_dialog";
                    this.actionName = "creature_levelup";
                    this.targetId = Integer.valueOf(((Bird)data).parrotId);
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    // Recorded so later feed hints and dialog closes follow the level-up path.
                    this.levelUpPending = true;
                    break;
                }
                case 30: {
                    this.screenType = "shop";
                    this.actionType = "contract_dialog";
                    this.currentTarget = (GameItem)data;
                    if (this.currentTarget.itemId != null) {
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                        break;
                    }
                    break;
                }
                case 21: {
                    this.screenType = "general";
                    this.actionType = "adopt_selected";
                    // The step's hoverIndex again stands in for the item, so selecting adopt
                    // satisfies the item check.
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 22: {
                    this.screenType = "general";
                    this.actionType = "general";
                    this.actionName = "hatch_done";
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 19: {
                    this.screenType = "general";
                    this.actionType = "hatch_dialog";
                    break;
                }
                case 20: {
                    this.screenType = "general";
                    this.actionType = "item_selected";
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    break;
                }
                case 24: {
                    this.screenType = "general";
                    this.itemId = ((SlotData)this.steps.get(this.stepIndex)).hoverIndex;
                    // Both ids come from the step, so this event alone matches a step whose
                    // subtitle equals the action name left empty by the reset.
                    this.targetId = ((SlotData)this.steps.get(this.stepIndex)).selectedIndex;
                    break;
                }
                case 25: {
                    this.currentTarget = (GameItem)data;
                    if (this.currentTarget.itemId != null) {
                        // A null id leaves itemId at -1, which fails the completion test unless
                        // the step's hoverIndex is also -1.
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    }
                    this.actionName = "building_speed_up";
                    if (result != null) {
                        this.screenType = "general";
                        this.actionType = result;
                        break;
                    }
                    break;
                }
                case 29: {
                    this.currentTarget = (GameItem)data;
                    if (this.currentTarget.itemId != null) {
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    }
                    this.actionName = "crop_grow_speed_up";
                    if (result != null) {
                        this.screenType = "general";
                        this.actionType = result;
                        break;
                    }
                    break;
                }
                case 38: {
                    this.currentTarget = (GameItem)data;
                    if (this.currentTarget.itemId != null) {
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    }
                    this.actionName = "contract_speed_up";
                    if (result != null) {
                        this.screenType = "general";
                        this.actionType = result;
                        break;
                    }
                    break;
                }
                case 32: {
                    this.actionName = "gool_dialog_open";
                    break;
                }
                case 31: {
                    this.screenType = "general";
                    this.actionType = "general";
                    // Besides resetting to the general state, the HUD is returned to its default
                    // menu before the refresh.
                    GameStage.instance.hudController.showDefaultMenu();
                    break;
                }
                case 26: {
                    this.currentTarget = (GameItem)data;
                    // The building's experience claim is matched by its numeric id when present.
                    if (this.currentTarget.itemId != null) {
                        this.itemId = Integer.valueOf(this.currentTarget.itemId);
                    }
                    this.actionName = "claim_building_exp";
                    this.screenType = "general";
                    this.actionType = "general";
                    break;
                }
                case 10: {
                    // The ids and action name are already cleared above, and skipping the change
                    // check forces updateStep to re-evaluate the step.
                    checkActions = false;
                    break;
                }
                default: {
                    // Unlisted codes still clear the ids and action name, but they refresh only
                    // when the arrow is detached.
                    refreshTutorial = false;
                    break;
                }
            }
            // An unchanged state skips the refresh, unless the arrow has been detached
            if ((!checkActions || !prevScreenType.equals(this.screenType) || !prevActionType.equals(this.actionType) || prevTargetId != this.targetId || prevItemId != this.itemId || !prevActionName.equals(this.actionName)) && refreshTutorial || this.arrowImage.getParent() == null) {
                // && binds tighter than ||, so this runs when (state changed or checkActions is
                // false) and refreshTutorial holds, or whenever the arrow has no parent. An
                // unlisted code still refreshes if the arrow is detached. arrowImage must already
                // exist, which showCurrentStep guarantees.
                this.updateStep();
            }
        }
    }
    
    /**
     * Appended order defines step indices, which must match the index saved in GamePreferences.
     */
    public void addStep(final SlotData step) {
        this.steps.add(step);
    }
    
    /**
     * Resumes the saved step. The tutorial is activated only if it is not yet passed, the index is
     * within the list, and the player's level lies inside the step's startIndex..endIndex range.
     * It never deactivates here.
     */
    public void showCurrentStep() {
        final boolean isTutorialPassed = GamePreferences.getInstance().isTutorialPassed();
        this.stepIndex = GamePreferences.getInstance().getTutorialStep();
        // The range is inclusive. With startIndex 2 and endIndex 5, level 5 activates and level 6
        // does not.
        if (!isTutorialPassed && this.stepIndex < this.steps.size() && UserDataManager.getInstance().userInfo.level >= this.steps.get(this.stepIndex).startIndex && UserDataManager.getInstance().userInfo.level <= this.steps.get(this.stepIndex).endIndex) {
            this.setActive(true);
        }
        if (this.isActive()) {
            // A fresh arrow and hint are built on each call. Flipping Y inverts the image, and
            // disabling touch keeps the arrow from taking taps meant for the actor under it.
            this.arrowImage = new Image(GameStage.instance.uiSkin, "uiArrow");
            this.arrowImage.setScaleY(-1.0f);
            this.arrowImage.setTouchable(Touchable.disabled);
            this.hintActor = new TutorialHint();
            this.hintActor.setTitle(this.steps.get(this.stepIndex).title, true);
            // A "Speed Up" step resumed after a restart needs its target located by hoverIndex,
            // first among buildings and then among ships. If neither matches, currentTarget stays
            // null and the step is drawn as usual.
            if (this.steps.get(this.stepIndex).title.equals("Speed Up")) {
                for (int i = 0; i < this.screen.buildings.size(); ++i) {
                    if (this.screen.buildings.get(i).data.itemId.equals(String.valueOf(this.steps.get(this.stepIndex).hoverIndex))) {
                        this.currentTarget = this.screen.buildings.get(i).data;
                        break;
                    }
                }
                if (this.currentTarget == null) {
                    for (int i = 0; i < BoardManager.getInstance().blocks.size(); ++i) {
                        if (BoardManager.getInstance().blocks.get(i).shipData.itemId.equals(String.valueOf(this.steps.get(this.stepIndex).hoverIndex))) {
                            this.currentTarget = BoardManager.getInstance().blocks.get(i).shipData;
                            break;
                        }
                    }
                }
                // A found target in state 0 replays the matching speed-up event instead of a plain
                // refresh. Contract and crop speed-ups replay only when foodGrowTime is 0;
                // otherwise the method returns without calling updateStep, so nothing is drawn
                // yet.
                if (this.currentTarget != null && this.currentTarget.state == 0) {
                    if (this.steps.get(this.stepIndex).subtitle.equals("contract_speed_up")) {
                        if (this.currentTarget.foodGrowTime == 0) {
                            // Through onResult this sets actionName to contract_speed_up and
                            // itemId from the target, which the step's hoverIndex already matches.
                            this.onResult(38, this.currentTarget, null);
                        }
                        return;
                    }
                    if (this.steps.get(this.stepIndex).subtitle.equals("crop_grow_speed_up")) {
                        if (this.currentTarget.foodGrowTime == 0) {
                            this.onResult(29, this.currentTarget, null);
                        }
                        return;
                    }
                    // Any other subtitle on a Speed Up step is replayed as a building speed-up.
                    this.onResult(25, this.currentTarget, null);
                    return;
                }
            }
            // Reached when the step is not Speed Up, no target was found, or the target's state is
            // not 0.
            this.updateStep();
        }
    }
    
    /**
     * Blocks the board grid and every HUD child. It also blocks the feed panel's buttons while
     * that panel is active, and every contract card while the construction panel exists. showHint
     * then re-enables only what the current hint needs.
     */
    private void disableTouch() {
        this.screen.gameCamera.grid.setTouchable(Touchable.disabled);
        final int n = 0;
        for (int i = 0; i < this.screen.hudController.getChildren().size; ++i) {
            ((Actor)this.screen.hudController.getChildren().get(i)).setTouchable(Touchable.disabled);
        }
        if (CreatureFeedPanel.instance != null && CreatureFeedPanel.instance.isActive()) {
            CreatureFeedPanel.instance.disableButtons();
        }
        // Contract cards are disabled only while the construction panel is open.
        if (ConstructionPanel.instance != null) {
            for (int j = n; j < BoardManager.getInstance().getMarkers().size(); ++j) {
                ((ContractCard)BoardManager.getInstance().getMarkers().get(j)).setTouchable(Touchable.disabled);
            }
        }
    }
    
    /**
     * Restores input once the tutorial ends. It covers more than disableTouch blocked: the ship
     * actor, every camera child and every root child of the stage are also enabled.
     */
    private void enableTouch() {
        this.screen.gameCamera.grid.setTouchable(Touchable.enabled);
        GameStage.instance.shipActor.setTouchable(Touchable.enabled);
        for (int i = 0; i < this.screen.gameCamera.getChildren().size; ++i) {
            ((Actor)this.screen.gameCamera.getChildren().get(i)).setTouchable(Touchable.enabled);
        }
        for (int i = 0; i < this.screen.hudController.getChildren().size; ++i) {
            ((Actor)this.screen.hudController.getChildren().get(i)).setTouchable(Touchable.enabled);
        }
        for (int i = 0; i < this.screen.getRoot().getChildren().size; ++i) {
            ((Actor)this.screen.getRoot().getChildren().get(i)).setTouchable(Touchable.enabled);
        }
    }
    
    /**
     * Refreshes the tutorial for the current state. Input is blocked, the arrow is detached and
     * the hint attached, and the step is advanced if completed. Then the arrow is placed for the
     * new hint.
     */
    private void updateStep() {
        this.disableTouch();
        // The loading dialog's flinger and its category radio buttons are made clickable on every
        // refresh when the dialog exists, and again when the tutorial ends.
        if (BirdGame.getInstance().activity.getLoadingDialog() != null && BirdGame.getInstance().activity.getLoadingDialog().flinger != null) {
            BirdGame.getInstance().activity.getLoadingDialog().flinger.enableClicks();
            for (int i = 0; i < BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildCount(); ++i) {
                final View v = BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildAt(i);
                if (v instanceof RadioButton) {
                    ((RadioButton)v).setClickable(true);
                }
            }
        }
        // The arrow's tweens are killed and it is detached before it is re-placed, so each refresh
        // attaches it at most once.
        AppUtils.removeActorSafely(this.arrowImage);
        // Anything still parented after removeActorSafely is detached directly.
        if (this.arrowImage.getParent() != null) {
            this.arrowImage.remove();
        }
        // The hint is added to the main group once and stays attached across refreshes.
        if (this.hintActor.getParent() == null) {
            GameStage.instance.getMainGroup().addActor(this.hintActor);
        }
        // The refresh runnable is handed to runOnUi before the completion check below.
        BirdGame.getInstance().runOnUi(new RefreshRunnable(this));
        // All three must match the step. Take a step with subtitle buy_item, selectedIndex -1 and
        // hoverIndex 12: event 8 for item "12" sets actionName buy_item, targetId -1 and itemId
        // 12, so the step completes.
        if (this.actionName != null && this.actionName.equals(this.steps.get(this.stepIndex).subtitle) && this.targetId == this.steps.get(this.stepIndex).selectedIndex && this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
            // Labelled with the index before increment, so finishing the fourth step reports
            // "Step3".
            AnalyticsTracker.trackEvent("Tutorial", "tutorial_step_completed", "Step" + this.stepIndex, 1L);
            ++this.stepIndex;
            // Saved at once, so a restart resumes at the next step.
            GamePreferences.getInstance().setTutorialStep(this.stepIndex);
            // The next step opens only if it exists and the player's level fits its range.
            // Otherwise the whole tutorial is marked passed, even if steps remain.
            if (this.stepIndex < this.steps.size() && UserDataManager.getInstance().userInfo.level >= this.steps.get(this.stepIndex).startIndex && UserDataManager.getInstance().userInfo.level <= this.steps.get(this.stepIndex).endIndex) {
                this.hintActor.setTitle(this.steps.get(this.stepIndex).title, true);
            }
            else {
                this.setActive(false);
                this.hintActor.release();
                GamePreferences.getInstance().setTutorialPassed(true);
                if (BirdGame.getInstance().activity.getLoadingDialog() != null && BirdGame.getInstance().activity.getLoadingDialog().flinger != null) {
                    BirdGame.getInstance().activity.getLoadingDialog().flinger.enableClicks();
                    for (int j = 0; j < BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildCount(); ++j) {
                        final View v2 = BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildAt(j);
                        if (v2 instanceof RadioButton) {
                            ((RadioButton)v2).setClickable(true);
                        }
                    }
                }
                if (MainActivity.gameMode.equalsIgnoreCase("2") && com.tapjoy.e.a() != null) {
                    com.tapjoy.e.a().a("YOUR_TAPJOY_ACTION_ID");
                }
                // Undoes disableTouch across the board, HUD and stage root now that no hint will
                // be shown.
                this.enableTouch();
                GamePreferences.getInstance().setShowTutorialLastStep(true);
            }
            // When the completed step's iconName is "general", the default menu is shown and the
            // method returns. That skips the hint lookup and the hint's toFront.
            if (this.stepIndex > 0 && this.steps.get(this.stepIndex - 1).iconName != null && this.steps.get(this.stepIndex - 1).iconName.equals("general")) {
                GameStage.instance.hudController.showDefaultMenu();
                return;
            }
        }
        // Runs whether or not a step was completed, so the arrow is re-placed for the current
        // state. After the tutorial ends, active is false and nothing is placed.
        if (this.isActive() && this.stepIndex < this.steps.size()) {
            final TextEntry entry = this.findStepHint();
            if (entry != null) {
                // A null hint text keeps the previous body while the arrow is still placed.
                if (entry.hint != null) {
                    this.hintActor.setBody(entry.hint);
                }
                this.showHint(entry);
            }
        }
        // Keeps the hint panel above actors added during this refresh.
        this.hintActor.toFront();
    }
    
    /**
     * Finds the step's item whose key is the current screen type and whose value is the action
     * type. A value "not_X" matches any action except X, but not during breed_dialog or
     * contract_dialog, which need an exact match. For example, with general/item_selected, an
     * entry general/not_item_selected is skipped and general/not_shop matches.
     */
    private TextEntry findStepHint() {
        final List<TextEntry> items = this.steps.get(this.stepIndex).items;
        TextEntry fallback = null;
        TextEntry match = null;
        for (int i = 0; i < items.size(); ++i) {
            // Remembers the most recent building or ship entry; it is used only when no match is
            // found, so it is the last such entry in the list.
            if (items.get(i).label.equals("building") || items.get(i).label.equals("ship")) {
                fallback = items.get(i);
            }
            if (items.get(i).key.equals(this.screenType) && (items.get(i).value.equals(this.actionType) || (!this.actionType.equals("breed_dialog") && !this.actionType.equals("contract_dialog") && items.get(i).value.startsWith("not_") && !items.get(i).value.equals("not_" + this.actionType)))) {
                match = items.get(i);
                break;
            }
        }
        // On the general screen an unmatched step points at its building or ship
        return match != null || !this.screenType.equals("general") ? match : fallback;
    }
    
    /**
     * Returns the step's first building entry, or null when the screen is not general or the step
     * has none.
     */
    private TextEntry findBuildingHint() {
        final List<TextEntry> items = this.steps.get(this.stepIndex).items;
        for (int i = 0; i < items.size(); ++i) {
            if (this.screenType.equals("general") && items.get(i).label.equals("building")) {
                return items.get(i);
            }
        }
        return null;
    }
    
    /**
     * Shows one hint entry. A label of "none" shows nothing. On the general screen the label is
     * resolved to an actor and, where needed, the group the arrow joins, then the arrow is placed.
     * On the shop screen the label is passed on as a tab tag.
     */
    private void showHint(final TextEntry hint) {
        if (!hint.label.equals("none")) {
            // The ship actor is blocked for every hint except add_ship_button, which re-enables
            // it.
            if (GameStage.instance.shipActor != null) {
                GameStage.instance.shipActor.setTouchable(Touchable.disabled);
            }
            if (this.screenType.equals("general")) {
                Actor hintActor = null;
                Group hintParent = null;
                // Menu buttons are looked up by HUD button code. Except for shop and goal, each is
                // resolved only when itemId equals the step's hoverIndex, so the arrow waits until
                // the right item is selected.
                if (hint.label.equals("menu_button_shop")) {
                    hintActor = GameStage.instance.hudController.findButton(4);
                }
                else if (hint.label.equals("menu_button_done")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(2);
                        // The done button also needs the camera's children touchable again.
                        for (int i = 0; i < this.screen.gameCamera.getChildren().size; ++i) {
                            ((Actor)this.screen.gameCamera.getChildren().get(i)).setTouchable(Touchable.enabled);
                        }
                    }
                }
                else if (hint.label.equals("menu_button_ship_done")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(33);
                    }
                }
                else if (hint.label.equals("menu_button_creature")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(11);
                    }
                }
                else if (hint.label.equals("menu_button_breed")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(20);
                    }
                }
                else if (hint.label.equals("menu_button_hatch")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(21);
                    }
                }
                else if (hint.label.equals("menu_button_build_speed_up")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(17);
                    }
                }
                else if (hint.label.equals("menu_button_ship_contract_speed_up")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(36);
                    }
                }
                else if (hint.label.equals("menu_button_breed_speed_up")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(23);
                    }
                }
                else if (hint.label.equals("menu_button_grow_speed_up")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(24);
                    }
                }
                else if (hint.label.equals("menu_button_contract")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(27);
                    }
                }
                else if (hint.label.equals("menu_button_ship_contract")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(37);
                    }
                }
                else if (hint.label.equals("menu_button_buy_creature")) {
                    if (this.itemId == this.steps.get(this.stepIndex).hoverIndex) {
                        hintActor = GameStage.instance.hudController.findButton(10);
                    }
                }
                else if (hint.label.equals("building")) {
                    // Buildings are matched by comparing the string itemId with hoverIndex as a
                    // string, so hoverIndex 7 matches "7" but not "07"; ships and bubbles use the
                    // same rule.
                    for (int i = 0; i < GameStage.instance.buildings.size(); ++i) {
                        if (GameStage.instance.buildings.get(i).data.itemId.equals(String.valueOf(this.steps.get(this.stepIndex).hoverIndex))) {
                            hintActor = (Actor)GameStage.instance.buildings.get(i);
                            hintParent = GameStage.instance.gameCamera;
                            break;
                        }
                    }
                }
                else if (hint.label.equals("ship")) {
                    for (int i = 0; i < BoardManager.getInstance().blocks.size(); ++i) {
                        if (BoardManager.getInstance().blocks.get(i).shipData.itemId.equals(String.valueOf(this.steps.get(this.stepIndex).hoverIndex))) {
                            hintActor = (Actor)BoardManager.getInstance().blocks.get(i);
                            hintParent = GameStage.instance.gameCamera;
                            break;
                        }
                    }
                }
                else if (hint.label.equals("port")) {
                    // Points at the first marker, so at least one marker must exist.
                    hintActor = (Actor)BoardManager.getInstance().getMarkers().get(0);
                    hintParent = hintActor.getParent();
                }
                else if (hint.label.equals("send_button")) {
                    if (ConstructionPanel.instance != null) {
                        hintActor = ConstructionPanel.instance.sendButton;
                        hintParent = hintActor.getParent();
                    }
                }
                else if (hint.label.equals("ship_speed_up_button")) {
                    if (ConstructionPanel.instance != null) {
                        hintActor = ConstructionPanel.instance.speedupButton;
                        hintParent = hintActor.getParent();
                    }
                }
                else if (hint.label.equals("feed_button")) {
                    // Resolved only for the step's selected creature while the feed panel exists.
                    // After a level-up the arrow goes to the close button, which has no hintParent
                    // and so joins the stage root.
                    if (this.targetId == this.steps.get(this.stepIndex).selectedIndex && CreatureFeedPanel.instance != null) {
                        if (this.levelUpPending) {
                            hintActor = CreatureFeedPanel.instance.getCloseButton();
                        }
                        else {
                            hintActor = CreatureFeedPanel.instance.getFeedButtonTable();
                            hintParent = CreatureFeedPanel.instance.getContentGroup();
                        }
                    }
                }
                else if (hint.label.equals("adopt_button")) {
                    if (SellHintDialog.instance != null) {
                        hintActor = SellHintDialog.instance.getAdoptButton();
                        hintParent = SellHintDialog.instance.getContentGroup();
                    }
                }
                else if (hint.label.equals("ok_button")) {
                    if (SpeedUpDialog.instance != null) {
                        hintActor = SpeedUpDialog.instance.getYesButton();
                        hintParent = SpeedUpDialog.instance.getContentGroup();
                    }
                }
                else if (hint.label.equals("goal_icon")) {
                    hintActor = GameStage.instance.hudController.findButton(30);
                }
                else if (hint.label.equals("add_ship_button")) {
                    // The camera tweens to the ship's group and the ship is re-enabled after the
                    // block above.
                    hintActor = GameStage.instance.shipActor;
                    hintParent = hintActor.getParent();
                    GameStage.instance.gameCamera.tweenToGroup(GameStage.instance.shipActor.getParent());
                    GameStage.instance.shipActor.setTouchable(Touchable.enabled);
                }
                else if (hint.label.equals("almanac_bounding")) {
                    // The board grid stands for the almanac; the arrow's position comes from a
                    // named bone further down.
                    hintActor = GameStage.instance.gameCamera.grid;
                    hintParent = hintActor.getParent();
                }
                else if (hint.label.equals("bubble")) {
                    ShipActor shipActor = null;
                    for (int j = 0; j < BoardManager.getInstance().blocks.size(); ++j) {
                        if (BoardManager.getInstance().blocks.get(j).shipData.itemId.equals(String.valueOf(this.steps.get(this.stepIndex).hoverIndex))) {
                            shipActor = BoardManager.getInstance().blocks.get(j);
                            break;
                        }
                    }
                    if (shipActor != null) {
                        hintActor = shipActor.getCargoIcon();
                        // The cargo icon's coordinates are local to the ship, so the ship itself
                        // is the parent the arrow joins.
                        hintParent = shipActor;
                    }
                }
                // Only the resolved actor is made touchable among the blocked HUD controls, apart
                // from camera children re-enabled for board actors.
                if (hintActor != null) {
                    hintActor.setTouchable(Touchable.enabled);
                    // The position is the actor's own x/y, which is relative to its parent. The
                    // arrow therefore joins hintParent when one is set so the coordinates line up.
                    final Vector2 p1Coord = new Vector2(0.0f, 0.0f);
                    p1Coord.x = hintActor.getX();
                    p1Coord.y = hintActor.getY();
                    final float offsetX = p1Coord.x;
                    final float offsetY = p1Coord.y;
                    if (hintActor instanceof SkeletonActor || hintActor instanceof ItemActor2 || hintActor instanceof ShipActor) {
                        for (int j = 0; j < this.screen.gameCamera.getChildren().size; ++j) {
                            ((Actor)this.screen.gameCamera.getChildren().get(j)).setTouchable(Touchable.enabled);
                        }
                    }
                    float arrowY;
                    if (hintParent != null) {
                        if (hintActor instanceof ItemActor2) {
                            final ItemActor2 itemAct = (ItemActor2)hintActor;
                            // The arrow is centred on the item group and shifted by the first
                            // region's trim. With x 100, group width 80, arrow width 30 and
                            // offsetX 5, x = 100 + 40 - 15 + 5 = 130. With y 50, height 120,
                            // originalHeight 140, packedHeight 120 and offsetY 10, arrowY = 50 +
                            // 120 + 20 - 10 + 40 = 220.
                            final float x = p1Coord.x + itemAct.getItemGroup().getWidth() / 2.0f - this.arrowImage.getWidth() / 2.0f + itemAct.getItemGroup().getFirstRegion().offsetX;
                            arrowY = p1Coord.y + itemAct.getItemGroup().getHeight() + itemAct.getItemGroup().getFirstRegion().originalHeight - itemAct.getItemGroup().getFirstRegion().packedHeight - itemAct.getItemGroup().getFirstRegion().offsetY + 40.0f;
                            this.arrowImage.setX(x);
                            this.arrowImage.setY(arrowY);
                        }
                        else if (hint.label.equals("almanac_bounding")) {
                            final Vector2 vector = GameStage.instance.gameCamera.grid.getBonePosition("almanac-bounds");
                            // The bone position minus the camera origin is doubled. A bone at
                            // (300, 200) with origin (100, 50) gives (200, 150) and then (400,
                            // 300), where the camera tweens and the arrow sits, raised by the
                            // bone's height.
                            vector.sub(GameStage.instance.gameCamera.originX, GameStage.instance.gameCamera.originY);
                            final float xOffset = vector.x * 2.0f;
                            final float yOffset = vector.y * 2.0f;
                            GameStage.instance.gameCamera.tweenToPoint(xOffset, yOffset);
                            arrowY = yOffset + GameStage.instance.gameCamera.grid.getBoneHeight("almanac-bounds");
                            this.arrowImage.setPosition(xOffset, arrowY);
                        }
                        else {
                            // The arrow is centred and raised by the actor's and the arrow's
                            // heights. With x 10, width 60 and arrow width 20, x = 30. With y 5,
                            // height 40 and arrow height 25, arrowY = 70.
                            final float x = p1Coord.x + hintActor.getWidth() / 2.0f - this.arrowImage.getWidth() / 2.0f;
                            arrowY = p1Coord.y + hintActor.getHeight() + this.arrowImage.getHeight();
                            this.arrowImage.setX(x);
                            this.arrowImage.setY(arrowY);
                        }
                        hintParent.addActor(this.arrowImage);
                        this.arrowImage.toFront();
                    }
                    else {
                        // With no parent group the arrow is added to the stage root, using the
                        // same centring as the case above.
                        final float x = p1Coord.x + hintActor.getWidth() / 2.0f - this.arrowImage.getWidth() / 2.0f;
                        arrowY = p1Coord.y + this.arrowImage.getHeight() + hintActor.getHeight();
                        this.arrowImage.setX(x);
                        this.arrowImage.setY(arrowY);
                        GameStage.instance.addActor(this.arrowImage);
                        this.arrowImage.toFront();
                    }
                    // The arrow tweens toward arrowY + arrowOffset over fadeTime, and repeat(-1,
                    // 0) replays this endlessly with no delay.
                    Tween.to(this.arrowImage, 7, this.fadeTime).target(arrowY + this.arrowOffset).repeat(-1, 0.0f).start(BirdGame.getInstance().stage);
                }
                else if (!hint.label.equals("building")) {
                    final TextEntry text = this.findBuildingHint();
                    if (text != null) {
                        this.showHint(text);
                    }
                }
            }
            else if (this.screenType.equals("shop")) {
                final String tag = hint.label;
                // In the shop, the hint label names the tab to select on the UI thread.
                BirdGame.getInstance().runOnUi(new TabSelectRunnable(this, tag));
            }
        }
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    /**
     * Sets only the flag; the arrow and hint are built by showCurrentStep.
     */
    public void setActive(final boolean active) {
        this.active = active;
    }
}
