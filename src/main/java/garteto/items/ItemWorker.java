/*
 * Building actor that collects creatures and pays out rewards in two modes chosen by
 * GameState.scaleMode. In mode 1, a FriendHelpCoinUpdater on a timer registered by sortChildren
 * adds creature speed to collectedAmount. act() drives the progress bar and shows a coin tooltip
 * past a percent threshold, and a touch claims the amount. In mode 2, rollReward picks a random
 * reward kind once a reclaim delay has passed, and a touch grants that reward and logs the help in
 * the database. FriendHelpTouchListener reads the pending flags set here, and hasBusyChild lets a
 * press be refused while another building awaits a target.
 */
package garteto.items;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.util.ArrayList;
import java.util.List;

import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.util.Timer;
import garteto.screen.GameScreen;
import garteto.creature.Creature;
import garteto.config.GameItem;
import garteto.config.RewardTier;
import garteto.database.GameDatabase;
import garteto.game.GoalManager;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

public class ItemWorker extends ItemActor2
{
    public static final String EXCLUSIVE_REWARD_TYPE;
    /**
     * Creatures added through addItem and resetColor. FriendHelpCoinUpdater sums their baseSpeed.
     */
    ArrayList items;
    /**
     * Pending flags that FriendHelpTouchListener reads and clears. When several are set, feather
     * is served before help, and help before coin.
     */
    boolean featherPending;
    boolean helpPending;
    boolean coinPending;
    /**
     * The touch listener passes removeOnHelp and flagS on to the reward claim. removeOnHelp also
     * decides where the source item id is read from.
     */
    boolean removeOnHelp;
    boolean flagS;
    String iconName;
    /**
     * Percent of maxClaimAmount that collectedAmount must exceed before the coin tooltip appears.
     * With a cap of 200, the amount must pass 60.
     */
    int thresholdPercent;
    /**
     * Set by rollReward. Until a roll happens the type is empty, and a mode 2 touch grants reward
     * code 0 with amount 0.
     */
    private String rewardType;
    private RewardTier rewardTable;
    /**
     * Counts by facing direction, lowered by onItemRemoved.
     */
    public int leftCount;
    public int rightCount;
    /**
     * Runs the FriendHelpCoinUpdater, but only after sortChildren hands it to the game.
     */
    private Timer timer4;
    
    public ItemWorker(final GameStage gameStage, final GameItem gameItem, final ArrayList list, final ArrayList list2) {
        super(gameStage, gameItem, list, list2);
        this.items = new ArrayList();
        this.featherPending = false;
        this.helpPending = false;
        this.coinPending = false;
        this.removeOnHelp = false;
        this.flagS = false;
        this.iconName = "coin-icon";
        this.thresholdPercent = 30;
        this.rewardType = "";
        this.rewardTable = null;
        this.leftCount = 0;
        this.rightCount = 0;
        this.timer4 = new Timer(1.0f, true, true, new FriendHelpCoinUpdater(this));
        // Registration needs an item id because the registration key is built from it.
        if (GameState.scaleMode == 1) {
            if (gameItem.userItemId != null) {
                this.sortChildren();
            }
            if (this.isBaseStage() && this.data.stateChangeClaimed && this.data.collectedAmount > 0.0f && this.data.collectedAmount > this.data.maxClaimAmount * this.thresholdPercent / 100) {
                this.showTooltip(this.iconName);
            }
        }
    }
    
    public void sortChildren() {
        // The key joins the class name and the item id, so each worker item gets its own entry.
        BirdGame.getInstance().putUpdateable(this.getClass().getName() + this.data.userItemId, this.timer4);
    }
    
    @Override
    public void addTouchListener() {
        this.itemGroup.addListener(new FriendHelpTouchListener(this));
    }
    
    public void resetColor() {
        if (this.data.userItemId != null) {
            // Adds every touched actor whose item id matches this worker's.
            for (int i = 0; i < GameStage.instance.getTouchedActors().size(); ++i) {
                if (this.data.userItemId.equals(GameStage.instance.getTouchedActors().get(i).getInfo().userItemId)) {
                    this.addItem((Creature)GameStage.instance.getTouchedActors().get(i));
                }
            }
        }
    }
    
    @Override
    public void act(final float n) {
        if (GameState.scaleMode == 1) {
            if (!this.isBaseStage() && !this.hasProgressBar) {
                this.showProgressBar();
            }
            if (!this.isBaseStage() && this.hasProgressBar) {
                // Frame time is summed, so the bar is refreshed only once the sum reaches 1. It
                // shows the remaining period on a scale from 0 to stateChangePeriod.
                this.timer += n;
                if (this.timer >= 1.0f) {
                    this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                    this.timer = 0.0f;
                }
            }
            // Back at the base stage, the bar is replaced by the exp icon and the selection is
            // toggled.
            if (this.isBaseStage() && this.hasProgressBar) {
                this.hideProgressBar();
                this.showExpIcon(this.expListener);
                this.toggleSelected();
            }
            // Unlike the constructor's check, this one does not need a claimed state change, and
            // it is skipped while a tooltip is already shown.
            if (!this.hasTooltip && this.isBaseStage() && this.data.collectedAmount > 0.0f && this.data.collectedAmount > this.data.maxClaimAmount * this.thresholdPercent / 100) {
                this.showTooltip(this.iconName);
            }
        }
        super.act(n);
    }
    
    @Override
    public void onTouched() {
        int reward = 0;
        if (GameState.scaleMode == 1) {
            // With an empty amount nothing happens. Otherwise the claim timer restarts at its full
            // period, the server time is recorded, and the feedback appears at the item group's
            // top edge, with the height scaled by the camera.
            if (this.data.collectedAmount > 0.0f) {
                final Vector2 vector2 = new Vector2(0.0f, 0.0f);
                this.gameScreen.toStageCoordinates(this.getItemGroup(), vector2);
                this.data.claimTime = this.data.claimPeriod;
                this.hasBadge = true;
                this.data.lastClaimTime = UserDataManager.getInstance().userInfo.serverTime;
                RewardFeedback.getInstance().applyChange(1, this, true, vector2.x, vector2.y + this.getItemGroup().getHeight() * this.gameScreen.gameCamera.getScaleY(), true);
                this.hideTooltip();
            }
        }
        else if (GameState.scaleMode == 2) {
            final Vector2 vector3 = new Vector2(0.0f, 0.0f);
            this.gameScreen.toStageCoordinates(this.getItemGroup(), vector3);
            int data = 0;
            // An unrecognised type leaves both the code and the amount at 0.
            if (this.rewardType.equals("feather")) {
                reward = 11;
                data = this.rewardTable.featherAmount;
            }
            else if (this.rewardType.equals("coin")) {
                reward = 12;
                data = this.rewardTable.coinAmount;
            }
            else if (this.rewardType.equals("exp")) {
                reward = 6;
                data = this.rewardTable.expAmount;
            }
            else if (this.rewardType.equals(ItemWorker.EXCLUSIVE_REWARD_TYPE)) {
                reward = 25;
                data = this.rewardTable.extraAmount;
            }
            RewardFeedback.getInstance().applyChange(reward, data, true, vector3.x, vector3.y + this.getItemGroup().getHeight() * this.gameScreen.gameCamera.getScaleY(), true);
            this.hideTooltip();
            // The item id must parse as an integer, and the help is stored with the current time
            // in seconds.
            final GameDatabase instance = GameDatabase.getInstance();
            final int parseInt = Integer.parseInt(this.data.userItemId);
            final String id = UserDataManager.getInstance().userInfo.cageSet.userId;
            final long n = System.currentTimeMillis() / 1000L;
            instance.insertFriendHelp(parseInt, id, n);
            // While GameScreen.loaded is false, the first such touch fires goal event 19 and sets
            // the flag.
            if (!GameScreen.loaded) {
                GoalManager.getInstance().handleEvent(19, -1, -1, -1, null);
                GameScreen.loaded = true;
            }
        }
    }
    
    static {
        // Read once when the class loads, so UserDataManager must already hold the game config,
        // and later config changes do not reach this value.
        EXCLUSIVE_REWARD_TYPE = UserDataManager.getInstance().userInfo.gameConfig.exclusiveRewardType;
    }
    
    public void rollReward() {
        // A stored date of 0 means no earlier claim, which allows a roll at once.
        final long friendHelpClaimDate = GameDatabase.getInstance().getFriendHelpClaimDate(Integer.parseInt(this.data.userItemId));
        boolean b = false;
        // A new reward is rolled only once the reclaim delay has passed
        if (friendHelpClaimDate == 0L || System.currentTimeMillis() / 1000L - friendHelpClaimDate >= UserDataManager.getInstance().userInfo.gameConfig.reclaimDelaySeconds) {
            b = true;
        }
        if (b) {
            this.rewardTable = UserDataManager.getInstance().userInfo.getFriendHelpForLevel();
            // The probabilities are cumulative bounds on a roll from 1 to 100. With feather 10,
            // extra 15, coin 70 and exp 100, a roll of 12 gives the exclusive type if it is
            // enabled and the level is high enough, and coin otherwise. A roll of 40 gives coin,
            // and a roll of 80 gives exp.
            final int random = MathUtils.random(1, 100);
            this.rewardType = "coin";
            if (random <= this.rewardTable.featherProb) {
                this.rewardType = "feather";
            }
            else if (random > this.rewardTable.featherProb && random <= this.rewardTable.extraProb) {
                if (UserDataManager.getInstance().userInfo.gameConfig.exclusiveRewardEnabled && UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.gameConfig.exclusiveRewardMinLevel) {
                    Logger.debug("jdoe", "in if");
                    this.rewardType = ItemWorker.EXCLUSIVE_REWARD_TYPE;
                }
            }
            else if (random > this.rewardTable.extraProb && random <= this.rewardTable.coinProb) {
                this.rewardType = "coin";
            }
            else if (random > this.rewardTable.coinProb && random <= this.rewardTable.expProb) {
                this.rewardType = "exp";
            }
            // The help tooltip appears only when a new reward has been rolled.
            this.showTooltip("friend-help-icon");
        }
    }
    
    public void onItemRemoved(final Creature creature) {
        Log.d("mroe", "rem");
        // Facing values other than -1 and 1 change neither count.
        if (creature.facing == -1) {
            Log.d("mroe", "left");
            --this.leftCount;
        }
        else if (creature.facing == 1) {
            --this.rightCount;
            Log.d("mroe", "right");
        }
    }
    
    public void addItem(final Creature o) {
        this.items.add(o);
    }
    
    public ArrayList getItems() {
        return this.items;
    }
    
    public void setFeatherPending(final boolean featherPending) {
        this.featherPending = featherPending;
    }
    
    public void setHelpPending(final boolean helpPending) {
        this.helpPending = helpPending;
    }
    
    public void setCoinPending(final boolean coinPending) {
        this.coinPending = coinPending;
    }
    
    public void setRemoveOnHelp(final boolean removeOnHelp) {
        this.removeOnHelp = removeOnHelp;
    }
    
    public void setFlagS(final boolean flagS) {
        this.flagS = flagS;
    }
    
    @Override
    public void onReset() {
        // Clearing both amounts means the coin tooltip threshold is no longer met.
        this.data.claimAmount = 0;
        this.data.collectedAmount = 0.0f;
    }
    
    public boolean isFeatherPending() {
        return this.featherPending;
    }
    
    public boolean isHelpPending() {
        return this.helpPending;
    }
    
    // True when some other building is waiting for a feather or help target
    @Override
    public boolean hasBusyChild() {
        boolean b = false;
        final ArrayList list = GameStage.instance.getBuildingsOfType();
        final List list2 = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            if (((ItemWorker)list.get(i)).isFeatherPending() || ((ItemWorker)list.get(i)).isHelpPending()) {
                b = true;
                list2.add((ItemWorker)list.get(i));
            }
        }
        // If this worker is pending itself, the result is false, even when other buildings are
        // pending too.
        for (int j = 0; j < list2.size(); ++j) {
            if (((ItemWorker)list2.get(j)).equals(this)) {
                b = false;
            }
        }
        return b;
    }
    
    public void resetPending() {
        // Clears only the badge that a mode 1 touch sets. The pending flags are left as they are.
        this.hasBadge = false;
    }
}
