/*
 * A map item drawn as a Spine skeleton whose skin follows the item's state. The constructor loads
 * the skeleton and atlas from the item id, counts numbered slots into pendingCount, derives
 * timing, picks a skin, attaches a press listener and places the actor at its named grid point.
 * Each frame act() applies the skin again, using pendingValue while state is 0 and the state
 * number otherwise. In scale mode 1 an item whose timer is still running gets a progress bar, and
 * a finished, unclaimed one gets an exp icon whose tap calls collect(). collect() moves the data
 * to the next config level locally, then sends the state change to the server from the UI thread.
 */
package garteto.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameState;
import aurelienribon.tweenengine.Tween;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import com.esotericsoftware.spine.SlotData;
import garteto.map.SkeletonActor;
import garteto.report.CreatureApi;
import garteto.ship.BuildingBubble2;
import garteto.ship.SliderLabel;
import garteto.game.RewardFeedback;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

import org.json.JSONObject;

public class ItemActor extends Group {
	private SkeletonActor skeleton;

	protected GameStage gameScreen;
	
	/**
	 * Set by attachTouchListener; it gives press feedback and dispatches taps to onTapped.
	 */
	public InputListener pressListener;
	/**
	 * Handed to the exp icon, so tapping the icon calls collect().
	 */
	protected InputListener defaultListener = new ItemTapListener(this);
	
	
	public SliderLabel progressBar;
	protected Group messageGroup;
	protected BuildingBubble2 expIcon;
	public GameItem data;
	/**
	 * Record whether the bar and the icon are currently shown, so subclasses can avoid creating
	 * them again every frame.
	 */
	public boolean progressVisible, expIconVisible;
	
	
	public ItemActor(GameStage gs, GameItem item) {
        super();
        gameScreen = gs;
        data = item;
        
        // Both paths share the resolved directory, so the skeleton file and its atlas must sit
        // side by side in a folder named after the item id.
        String skeletonPath = BirdGame.getInstance().resolvePath("gfx/spine-items_$/") + data.itemId + "/skeleton.json";
        String atlasPath = BirdGame.getInstance().resolvePath("gfx/spine-items_$/") + data.itemId + "/skeleton.atlas";
        setSkeleton(new SkeletonActor(skeletonPath, BirdGame.getInstance().loadAtlas(atlasPath)));
       
        // Must run after setSkeleton, because the count reads the skeleton's slot data.
        data.pendingCount = countNumberedActors();
        
        // Needs pendingCount from the line above; with a count of zero, the timing fields are left
        // as they were.
        updateTimes();
        
        // isReady holds only once the timer is at zero and the change has been claimed; such items
        // start on their up skin.
        if (!isReady()) {
        	playAnimation(data.state);
        } else {
        	playUpAnimation(data.state);
        }
       
        addActor(getSkeleton());
        attachTouchListener();
        
        // The bar and the icon exclude each other: a running timer gets the bar, a finished but
        // unclaimed item gets the icon, and a finished, claimed item gets neither.
        if (GameState.scaleMode == 1) {
	        if (!isLocked()) {
	        	showProgressBar();
	        } else if (isLocked() && !data.stateChangeClaimed){
	        	showExpIcon(defaultListener);
	        } 
        }

        
        // Both lookups return the grid point named item- plus the item id, and its world
        // coordinates become the actor's position.
        setPosition(GameStage.instance.gameCamera.grid.findPoint("item-" + item.itemId).getWorldX(), GameStage.instance.gameCamera.grid.findPoint("item-" + item.itemId).getWorldY());

        getSkeleton().boneSet.update(getSkeleton().skeleton, true);
        showLevelMessage();
	}
	
	/**
	 * Base items have no level gate; -1 is below any non-negative player level, so
	 * showLevelMessage never shows the level text for them.
	 */
	public int getRequiredLevel() {
		return -1;
	}
	
	/**
	 * The level gate takes priority over the completion message; when neither case applies, any
	 * current message is left as it is.
	 */
	public void showLevelMessage(){
		if(UserDataManager.getInstance().userInfo.level < getRequiredLevel()){
			showMessage(String.format(AppUtils.getStringRes(R.string.item_level), getRequiredLevel()));
		}
		else if(data.state == 100){
			showMessage(BirdGame.getInstance().currentActivity
					.getResources().getString(R.string.ui_congratulations) + "\n" + data.name);
		}
	}
	
	/**
	 * Seconds since a subclass last refreshed its progress bar; it is reset after each one-second
	 * update.
	 */
	protected float elapsed = 0;
	
	/**
	 * Counts skeleton slots whose names are all digits and returns one less. For example, slots
	 * named 0, 1, 2 and item give 2; with no numbered slots the result is -1.
	 */
	private int countNumberedActors() {
		int count = 0;
		Array<SlotData> slots = getSkeleton().skeleton.getData().getSlots();
		for (int i = 0; i < slots.size; i++) {
			if (slots.get(i).getName().matches("^\\d+$")) {
				count++;
			}
		}
		
		return count - 1;
	}
	
	/**
	 * Replaces any current message with a centred white label at 2.3 times scale, placed at the
	 * skeleton's horizontal middle and near y 100. The label ignores touches, so taps still reach
	 * the skeleton.
	 */
	protected void showMessage(String text) {
    	clearMessage();
    	
        messageGroup = new Group();
        
        Label label = new Label(text, GameStage.instance.uiSkin, "font-40", "white");
        label.setAlignment(1); // centered
        messageGroup.addActor(label);
        messageGroup.setSize(label.getPrefWidth(), label.getPrefHeight());
        messageGroup.setOrigin(getWidth()/2, getHeight()/2);
        messageGroup.setScale(2.3f);
        messageGroup.setPosition(getSkeleton().getWidth()/2 - (messageGroup.getWidth()/2 * messageGroup.getScaleX()), 100 - (label.getHeight()/2 * messageGroup.getScaleY()));
        addActor(messageGroup);
        messageGroup.setTouchable(Touchable.disabled);
    }
	
    /**
     * Calling it again when no message exists does nothing, because of the null check.
     */
    public void clearMessage() {
    	if (messageGroup != null) {
    		AppUtils.removeActorSafely(messageGroup);
			messageGroup.remove();
			messageGroup = null;
		}
    }
	
	/**
	 * Selects the skin named up plus the state, for example up3. A completed item or a room reward
	 * button shows the level message; every other item clears it.
	 */
	public void playUpAnimation(int state) {
		// For a room reward button at state 0, the message is cleared first, so showLevelMessage
		// starts from nothing when neither of its cases applies.
		if(this instanceof RoomRewardButton && state == 0){
			clearMessage();
		}
		if(state == 100 || this instanceof RoomRewardButton)
			showLevelMessage();
		else
			clearMessage();
		
		getSkeleton().skeleton.setSkin("up" + state);
	}
	
	/**
	 * Uses the same message handling as playUpAnimation, but selects the plain numbered skin; for
	 * example, state 2 selects skin 2.
	 */
	public void playAnimation(int state) {
		if(this instanceof RoomRewardButton && state == 0){
			clearMessage();
		}
		if(state == 100 || this instanceof RoomRewardButton)
			showLevelMessage();
		else
			clearMessage();
		getSkeleton().skeleton.setSkin("" + state);
	}
	
	
	/**
	 * The listener sits on the skeleton, not the group, so only touches that hit the skeleton
	 * trigger the press feedback.
	 */
	public void attachTouchListener() {
		pressListener = new ItemPressListener(this);
		getSkeleton().addListener(pressListener);
	}
	
	/**
	 * Hook called by the press listener on a release that is not a drag in scale mode 1; it does
	 * nothing here.
	 */
	protected void onTapped() {}
	
	/**
	 * While state is 0, the skin follows pendingValue so the shown frame reflects progress; from
	 * state 1 on, it shows the up skin for that state.
	 */
	@Override
	public void act(float delta) {
		
		if (data.state == 0) {
			playAnimation(data.pendingValue);
		} else {
			playUpAnimation(data.state);
		}
		
		super.act(delta);
	}

	/**
	 * True once the change timer has reached zero; the progress bar shows only while this is
	 * false.
	 */
	public boolean isLocked() {
		return data.stateChangeTime == 0;
	}

	public boolean isReady() {
		return data.stateChangeTime == 0 && data.stateChangeClaimed;
	}
	
	public boolean isComplete() {
		return data.state == 100;
	}
	

    /**
     * Each call builds a new bar, so callers check progressVisible first to avoid stacking bars.
     */
    public void showProgressBar() {
    	progressVisible = true;
        progressBar = new SliderLabel(gameScreen, "progressbar-new");
        progressBar.setWidth(200);
        progressBar.setX(getSkeleton().getWidth()/2 - progressBar.getWidth()/2);
        progressBar.setOrigin(progressBar.getWidth()/2, progressBar.getHeight()/2);
        progressBar.setScale(2);
        addActor(progressBar);
    }
    
    public void hideProgressBar() {
    	if (progressBar != null) {
    		progressBar.remove();
    		progressBar = null;
    	}
    	
    	progressVisible = false;
    }

    
    /**
     * Centres the icon on the skeleton, shows it at 2.5 times scale, and notifies stage listeners
     * with event code 25 and the item data.
     */
    public void showExpIcon(InputListener listener) {
    	expIconVisible = true;
        float expIconX = getSkeleton().getX() + getSkeleton().getWidth() * 0.5f;
        expIcon = new BuildingBubble2(gameScreen, this, "exp-icon", expIconX, 0, listener);
        expIcon.show();
        expIcon.setOrigin(expIcon.getWidth()/2, expIcon.getHeight()/2);
        expIcon.setScale(2.5f);
        
        GameStage.instance.notifyListeners(25, data, null);
    }
    
    public void hideExpIcon() {
    	if (expIcon != null) {
    		expIcon.remove();
    		expIcon = null;
    	}
    	
    	expIconVisible = false;
    }
	
	// executing this method will activate the new state and send a request to the server
	public void collect() {
		hideExpIcon();
		
		// The feedback is anchored at the skeleton's top in stage coordinates: its origin is
		// converted to the stage, then its height times the camera's y scale is added.
		Vector2 o = new Vector2();
		gameScreen.toStageCoordinates(getSkeleton(), o);
		RewardFeedback.getInstance().applyChange(7, data, true, o.x, o.y + getSkeleton().getHeight() * gameScreen.gameCamera.getScaleY(), false);
		// Claimed is set before the level change, so isReady turns true while the timer is at
		// zero.
		data.stateChangeClaimed = true;
		
		// The config list is indexed by level; for example, state 2 reads entry 3. At the last
		// entry, or with no list, the local data stays as it is, but the request is still sent.
		int nextLevel = data.state + 1;
		ArrayList<BuildingConfig> levels = ShopManager.getInstance().getItemRequirements(data.itemId);
		if (levels != null && nextLevel < levels.size()) {
			BuildingConfig config = levels.get(nextLevel);
			data.claimTime = config.claimPeriod;
			data.claimPeriod = config.claimPeriod;
			data.maxClaimAmount = config.maxClaimAmount;
			data.stateCreatureLimit = config.stateCreatureLimit;
			data.upgradeLevel = config.upgradeLevel;
			
			data.state = config.state;
			data.stateChangeExp = config.stateChangeExp;
			data.stateChangeCost = config.stateChangeCost;
			data.stateChangeCurrency = config.stateChangeCurrency;
			data.stateChangePeriod = config.stateChangePeriod;
			
			// The skin switches to the new level at once, without waiting for the server.
			playUpAnimation(data.state);
		}

		// The request is started from the UI thread; its callback saves account state and then
		// calls onRequestSuccess.
		BirdGame.getInstance().runOnUi(new ItemRequestRunnable(this, nextLevel));
		
		GameStage.instance.notifyListeners(26, data, null);
	}
	

	/**
	 * Hook for subclasses, run after the server answers the state change; it does nothing here.
	 */
	public void onRequestSuccess(JSONObject result) {}
	
	/**
	 * Rebuilds the unit menu only if this item has the HUD focus; animation is off during the
	 * rebuild, so the menu appears without its transition, and is turned back on afterwards.
	 */
	public void reselect() {
		if (this.equals(gameScreen.hudController.getFocusUnit())) {
			gameScreen.hudController.setAnimate(false);
    		gameScreen.hudController.showUnitMenu(this);
    		gameScreen.hudController.setAnimate(true);
    	}
	}
	
	/**
	 * While state is 0, the change period is split evenly across pendingCount frames, and the
	 * current frame is derived from the time already spent. For example, period 600, count 3 and
	 * 250 remaining give speed 200 and pendingValue 1. Any other state sets pendingValue to the
	 * full count.
	 */
	public void updateTimes() {
		if (data.state == 0) {
			// Skipping a zero count avoids dividing by zero.
			if (data.pendingCount != 0) {
		    	data.speed = data.stateChangePeriod/data.pendingCount;
		    	data.pendingValue = (int) ((data.stateChangePeriod - data.stateChangeTime) / data.speed);
			}
		} else {
			data.pendingValue = data.pendingCount;
		}
	}
	
	
	
	/**
	 * Shows the wait dialog from the UI thread and asks the server to recover the item.
	 * ItemFinishCallback resets the data on success and hides the dialog in every outcome.
	 */
	public void requestFinish() {
		BirdGame.getInstance().runOnUi(new ItemRefreshRunnable(this));
		
		CreatureApi.recoverUserItem(this.data.userItemId, new ItemFinishCallback(this));
	}
	
	/**
	 * Clears the earlier touched actors, then starts an endlessly repeating scale tween on the
	 * skeleton toward min and registers the skeleton with the stage's touched views.
	 */
	protected void playPulse(float min, float duration) {
        // repeating scale pulse
		GameStage.instance.clearTouchedActors();
        ((Tween)Tween.to(getSkeleton(), 5, duration).target(min,min,min).repeat(-1, 0)).start(BirdGame.getInstance().stage);
        GameStage.instance.addTouchedActorView(getSkeleton());	
	}

	public SkeletonActor getSkeleton() {
		return skeleton;
	}
	
	public void setSkeleton(SkeletonActor skeleton) {
		this.skeleton = skeleton;
	}
	
	
}
