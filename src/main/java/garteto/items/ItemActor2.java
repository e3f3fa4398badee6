/*
 * Represents a placed, upgradeable game item as a scene2d Group whose main child is a
 * FrameAnimation. The constructor places it at its grid cell, derives progress from the state
 * timer, builds the animation, applies any level layout and adds a progress bar or claim icon.
 * Each act() picks the animation group from pendingValue, resorts children twice a second and,
 * once, loads the next state's footprint and walk points. requestNextStep checks the step's
 * resources and applyStep starts its timer; tapping the exp icon runs advance, which copies the
 * next BuildingConfig into data and reports the new state to the server from the UI thread.
 */
package garteto.items;

import android.os.Bundle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.util.AppUtils;
import garteto.config.AnimationData;
import garteto.config.AnimationFrame;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.config.ActorSlot;
import garteto.report.CreatureApi;
import garteto.ship.BuildingBubble2;
import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.ship.SliderLabel;
import garteto.ship.TintedImage;
import aurelienribon.tweenengine.Tween;
import garteto.game.PromptHelper;
import garteto.game.RewardFeedback;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

import com.calnoria.android.game.egyptgame.BirdGame;

public class ItemActor2 extends Group {

	protected GameStage gameScreen;
	public GameItem data;
	
	protected int gridColumn;
	protected int gridRow;
	private int offsetX;
	private int offsetY;
	
	protected float originalX;
	protected float originalY;
	
	public int itemType;
	
	public Vector2 startPosition;
	public Vector2 endPosition;
	
	public float rotation;
	
	protected float timer = 0;
	
	protected boolean selected = false; 

	public Vector2 altStartPosition = new Vector2();
	public Vector2 altEndPosition = new Vector2();
	
	public Vector2 startPositionB = new Vector2();
	public Vector2 endPositionB  = new Vector2();

	public boolean pending = false;
	
	public boolean valid = false;
	protected DragListener touchListener;
	
	protected BuildingBubble2 tooltip = null;
	protected BuildingBubble2 expIcon = null;
	
	public boolean hasTooltip = false;
	
	public boolean hasBadge = false;
	public boolean hasExpIcon = false;
	public boolean hasGlow = false;
	public boolean hasProgressBar = false;
	public boolean hasHighlight = false;
	
	public float delay = 0f;
	public SliderLabel progressBar;
	protected FrameAnimation itemGroup = null;
	
	/**
	 * Index of the last animation frame, frames.size() - 1; recalculate copies it into
	 * data.pendingCount, and act() compares pendingValue with it.
	 */
	private int lastIndex;
	/**
	 * Set when the animation starts one state ahead; act() then loads the next state's footprint
	 * and walk points, clearing it once the requirements list is available.
	 */
	private boolean needsInit = false;

	protected InputListener expListener = new ItemClickListener(this);
	
	/**
	 * Holds the user item id under the key user.item.id, refreshed by recalculate.
	 */
	protected final Bundle bundle = new Bundle();
	/**
	 * Seconds since the last child sort; act() resorts once it passes 0.5.
	 */
	private float checkTimer = 0;
	private Comparator yComparator = new ItemYComparator(this);
	
	/**
	 * TintedImage tiles under the footprint, built on the first showGlow or showHighlight and
	 * emptied by clearTiles.
	 */
	private List tiles = new ArrayList();
	
	public ItemActor2(GameStage gameScreen, GameItem data, ArrayList frames,  ArrayList descs) {
		this.setTransform(false);
		setup(gameScreen, data);
		
		// One frame per progress step: with four frames the last index, and so pendingCount, is 3.
		lastIndex = frames.size() - 1;
		this.data.pendingCount = lastIndex;
		
		// Must run before the animation is built, because FrameAnimation is given
		// data.pendingValue.
		recalculate();
		int state = data.state;
		
		// Items with a running timer, or with an unclaimed change, start the animation one state
		// ahead and load next-state sizes on the first act().
		if (!isBaseStage() || !data.stateChangeClaimed) {
			state++;
			needsInit = true;
		}
		
		itemGroup = new FrameAnimation(frames, descs, data.pendingValue, state);
		this.addActor(itemGroup);
		
		// The layout adds its frame events to itemGroup and overrides the start position from data.
		if (GameStage.instance != null && GameStage.instance.levelInfo != null
				&& GameStage.instance.levelInfo.findAnimation(data.itemId) != null) {
			applyLayout(GameStage.instance.levelInfo.findAnimation(data.itemId));
		}
		
		// The drag listener goes on itemGroup, so itemGroup must already exist.
		addTouchListener();
		
		// In scale mode 1, a running timer shows the progress bar, and a finished but unclaimed
		// change shows the exp icon, which claims through expListener.
		if (GameState.scaleMode == 1) {
			if (!isBaseStage()) {
				showProgressBar();
			} else if (isBaseStage() && !data.stateChangeClaimed) {
				showExpIcon(expListener);
			}
		}
		
		
		// Shifts the animation 16 units right; showProgressBar applies the same shift so the bar
		// stays centered over it.
		itemGroup.moveBy(16, 0);
		
		// Debug mode doubles both the scale and the reported size of the animation, except for
		// TimedScene items.
		if ( GameState.debugMode && !(this instanceof TimedScene) ) {
			itemGroup.setScale(2);
			itemGroup.setWidth(itemGroup.getWidth() * 2);
			itemGroup.setHeight(itemGroup.getHeight() * 2);
		}
	}
	
	/**
	 * Builds an item with no frame descriptions.
	 */
	public ItemActor2(GameStage gameScreen, GameItem data, ArrayList regions) {
		this(gameScreen, data, regions, null);
	}
	
	/**
	 * Claims a finished state change from the exp icon's touch-up. It removes the icon, shows
	 * reward feedback at the animation's top in stage coordinates and marks the change claimed. It
	 * then copies the next BuildingConfig into data if one exists and posts the new state index to
	 * the server.
	 */
	public void advance() {
		hideExpIcon();
		
		Vector2 position = new Vector2(0, 0);
		FrameAnimation item = getItemGroup();
		gameScreen.toStageCoordinates(item, position);
		
		// The y offset is the animation height scaled by the camera's y scale, so the feedback
		// starts at the top of the item on stage.
		RewardFeedback.getInstance().applyChange(7, data, true, position.x, position.y + getItemGroup().getHeight() * gameScreen.gameCamera.getScaleY(), false);
		
		// Set before the next config is read, so isReadyForNext() is true once the timer is done.
		data.stateChangeClaimed = true;
		
		// The next state's index; it is posted to the server even when no config exists for it, in
		// which case data.state stays unchanged.
		int state = data.state + 1;
		ArrayList levelInfo = ShopManager.getInstance().getItemRequirements(data.itemId);
		
		if (levelInfo != null && state < levelInfo.size()) {
			BuildingConfig stateInfo = (BuildingConfig) levelInfo.get(state);
			
			data.claimPeriod = stateInfo.claimPeriod;
			// claimTime restarts at the full claimPeriod of the new state.
			data.claimTime = stateInfo.claimPeriod;
			data.maxClaimAmount = stateInfo.maxClaimAmount;
			data.stateCreatureLimit = stateInfo.stateCreatureLimit;
			data.upgradeLevel = stateInfo.upgradeLevel;
			data.state =  stateInfo.state;
			data.stateChangeExp = stateInfo.stateChangeExp;
			data.stateChangeCost = stateInfo.stateChangeCost;
			data.stateChangeCurrency = stateInfo.stateChangeCurrency;
			data.stateChangePeriod = stateInfo.stateChangePeriod;
			
			// onFirstStep and onAdvance are empty hooks for subclasses; onFirstStep runs only on
			// the step from state 0 to 1.
			if (state == 1) {
				onFirstStep();
			}
			
			// Only food and nursery items take claimAmount from the new state.
			if (data.type.equals(GameItem.CATEGORY_FOOD) || data.type.equals(GameItem.CATEGORY_NURSERY)) {
				data.claimAmount = stateInfo.claimAmount;
			}
			onAdvance();
		}
		
		// ItemRunnable carries the target state and starts the server request on the UI thread.
		BirdGame.getInstance().runOnUi(new ItemRunnable(this, state));
		GameStage.instance.notifyListeners(26, this.data, null);
	}
		
	public void onAdvance() {
	}

	/**
	 * Derives animation progress from the state timer. In state 0 with more than one frame, speed
	 * is time per frame and pendingValue is the number of frames already passed: period 300,
	 * remaining time 100 and four frames give speed 100 and pendingValue 2. In any other state
	 * pendingValue is the last index; with a single frame, state 0 leaves speed and pendingValue
	 * unchanged.
	 */
	public void recalculate() {
		
		if (data.userItemId != null) {
			bundle.putString("user.item.id", data.userItemId);
		}
		
		data.pendingCount = lastIndex;
		
		if (data.state == 0) {
			
			if (data.pendingCount != 0) {
				data.speed = data.stateChangePeriod / data.pendingCount;
				data.pendingValue = (int) ((data.stateChangePeriod - data.stateChangeTime) / data.speed);
			}
		} else {
			data.pendingValue = data.pendingCount;
		}
	}

	
	/**
	 * Binds the item data and moves the Group to the camera cell for positionX, positionY, leaving
	 * the position as is when no cell is found. originalX and originalY record the result, and the
	 * walk points share the Vector2 objects held by data.
	 */
	public void setup(GameStage gameScreen, GameItem data) {
		this.gameScreen = gameScreen;
		this.data = data;
		
		ActorSlot gridPoint = GameStage.instance.gameCamera.getCell(this.data.positionX, this.data.positionY);
		
		if (gridPoint != null) {
			super.setX(gridPoint.scaleX);
			super.setY(gridPoint.scaleY);
		}
		
		this.itemType = data.typeId;
		
		startPosition = data.point1;
		altStartPosition = data.walkPoint1;
		altEndPosition = data.walkPoint2;	
		
		startPositionB = data.walkPoint3;
		endPositionB  = data.walkPoint4;
		
		originalX = super.getX();
		originalY = super.getY();
		
	}
	
	public void addTouchListener() {
		touchListener = new DragListener(this);
		itemGroup.addListener(touchListener);
	}
	
	public int getGridColumn() {
		return gridColumn;
	}

	public int getGridRow() {
		return gridRow;
	}
	
	public void setGridColumn(int value) {
		gridColumn = value;
	}
	
	public void setGridRow(int value) {
		gridRow = value;
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getOffsetY() {
		return offsetY;
	}
	
	/**
	 * Checks each axis. If the entry point equals the far edge (width or height), position plus
	 * entry must stay below 99; otherwise the position must be non-zero, so the cell at position -
	 * 1 exists. For example, positionX 0 with entryPointX 0 fails. A failing check clears
	 * gridColumn, gridRow and valid.
	 */
	public boolean isValidPlacement() {
		if ((data.entryPointY != 0 && (data.entryPointY == 0 || data.entryPointY == data.heightInTiles) || data.positionY != 0)  && 
			(data.entryPointX != 0 && (data.entryPointX == 0 || data.entryPointX == data.widthInTiles) || data.positionX != 0) &&
			(data.entryPointY != data.heightInTiles || (data.positionY + data.entryPointY < 99)) && 
			(data.entryPointX != data.widthInTiles  || (data.positionX + data.entryPointX < 99))) {
			return true;
		} else {
			gridColumn = 0;
			gridRow = 0;
			valid = false;
			return false;
		}
	}
	
	/**
	 * Sets the grid cell just outside the footprint beside the entry point, testing the x = 0
	 * side, the far x side, the y = 0 side and the far y side in that order. An entry on no edge
	 * falls back to the cell before the origin in x. Example: position (10, 5), size 2 by 2 and
	 * entry (2, 1) match the far x side and give column 12, row 6.
	 */
	public void computeGridPosition() {
		if (!isValidPlacement()) {
			return;
		}
		
		valid = true;
		
		if (data.entryPointX == 0) {
			this.gridRow = data.positionY + data.entryPointY;
			this.gridColumn = data.positionX - 1;
		} else if (data.entryPointX == data.widthInTiles) {
			this.gridColumn = data.positionX + data.entryPointX;
			this.gridRow = data.positionY + data.entryPointY;
		} else if (data.entryPointY == 0) {
			this.gridColumn = data.positionX + data.entryPointX;
			this.gridRow = data.positionY - 1;
		} else if (data.entryPointY == data.heightInTiles) {
			this.gridRow = data.positionY + data.entryPointY;
			this.gridColumn = data.positionX + data.entryPointX;
		} else {
			this.gridColumn = data.positionX - 1;
			this.gridRow = data.positionY;
		}
	}
	
	/**
	 * Stores the offset moved one cell back toward the footprint from the entry side, in the same
	 * case order as computeGridPosition. An entry at x = 0 gives offsetX = x + 1, and one at the
	 * far x edge gives x - 1; the y cases adjust offsetY the same way.
	 */
	public void setOffset(int x, int y) {
		if (data.entryPointX == 0) {
			this.offsetY = y;
			this.offsetX = x + 1;
		} else if (data.entryPointX == data.widthInTiles) {
			this.offsetX = x - 1;
			this.offsetY = y;
		} else if (data.entryPointY == 0) {
			this.offsetX = x;
			this.offsetY = y + 1;
		} else if (data.entryPointY == data.heightInTiles) {
			this.offsetY = y - 1;
			this.offsetX = x;
		} else {
			this.offsetX = x + 1;
			this.offsetY = y;
		}
	}
	
	public void setSelected(boolean value) {
		this.selected = value;
	}
	
	public boolean isSelected() {
		return this.selected;
	}

	public FrameAnimation getItemGroup() {
		return itemGroup;
	}
	
	/**
	 * Reads layout values from AnimationData fields under other names: offsetX becomes rotation,
	 * (offsetY, scaleX) the start position and (scaleY, rotation) the end position.
	 * Float.MIN_VALUE marks an unset value, and a pair is replaced when either half is set.
	 */
	public void applyLayout(AnimationData layoutItem) {
		rotation = layoutItem.offsetX;
		
		if (layoutItem.offsetY != Float.MIN_VALUE || layoutItem.scaleX != Float.MIN_VALUE) {
			startPosition = new Vector2(layoutItem.offsetY, layoutItem.scaleX);
		}
		
		if (layoutItem.scaleY != Float.MIN_VALUE || layoutItem.rotation != Float.MIN_VALUE) {
			endPosition = new Vector2(layoutItem.scaleY, layoutItem.rotation);
		}
		
		// Each layout frame becomes a FrameEvent at its frame index, whose ItemActionCallback
		// applies that frame's actions.
		if (layoutItem.frames != null) {
			ArrayList<AnimationFrame> descs = (ArrayList<AnimationFrame>) layoutItem.frames;

			for (AnimationFrame frame: descs) {
				FrameEvent event = new FrameEvent(frame.index, "", new ItemActionCallback(this, frame)); 
				itemGroup.addEvent(event);
			}
		}
	}
	
	public void onTouched() {
	}
	
	/**
	 * Anchors the bubble at the top center of the animation's region; a tap on it goes to
	 * ItemTouchUpListener.
	 */
	public void showTooltip(String message) {
		hasTooltip = true;
		
		float posX = getItemGroup().getRegionX() + getItemGroup().getWidth() * 0.5f;
		float posY = getItemGroup().getRegionY() + getItemGroup().getHeight();
		
		InputListener listener = new ItemTouchUpListener(this);
		tooltip = new BuildingBubble2(this.gameScreen, this, message, posX, posY, listener);
		tooltip.show();
		
		GameStage.instance.notifyListeners(29, this.data, "general");
	}
	
	public void hideTooltip() {
		if (tooltip != null) {
			tooltip.remove();
			tooltip = null;
		}
		
		hasTooltip = false;
	}
	
	public void onReset() {
		
	}
	
	/**
	 * Grants a random reward with feedback type 25 when the user's settings enable it and the user
	 * level reaches the minimum. Habitat items qualify unless their id is in the excluded item
	 * list; food items qualify unless they have a non-zero contract that is in the excluded
	 * contract list. The roll is 1 to 100 and must be strictly below randomRewardChance, so a
	 * chance of 30 wins on rolls 1 to 29.
	 */
	public void tryRandomReward() {

		boolean containsExcluded = false;
		boolean containsIncluded = false;
		
		if (!UserDataManager.getInstance().userInfo.settings.randomRewardEnabled || 
			UserDataManager.getInstance().userInfo.level < UserDataManager.getInstance().userInfo.settings.randomRewardMinLevel) {
			return;
		}
		
		int[] excludedItemIds = UserDataManager.getInstance().userInfo.settings.randomRewardExcludedItems;
		
		for (int i = 0; i < excludedItemIds.length; i++) {
			// Item ids are strings, so each excluded id is compared in its decimal form.
			if (data.itemId.equals(String.valueOf(excludedItemIds[i]))) {
				containsIncluded = true;
				break;
			}
		}
		
		int[] excludedContracts = UserDataManager.getInstance().userInfo.settings.randomRewardExcludedContracts;
		
		for (int i = 0; i < excludedContracts.length; i++) {
			if (data.currentFarmContract != 0) {
				if (data.currentFarmContract == excludedContracts[i]) {
					containsExcluded = true;
					break;
				}
			}
		}
		
		// && binds tighter than ||, so each category is checked only against its own list.
		if (data.type.equals(GameItem.CATEGORY_HABITAT) && !containsIncluded ||
			data.type.equals(GameItem.CATEGORY_FOOD) && !containsExcluded) {
			int roll = MathUtils.random(1, 100);
			
			int rewardAmount = UserDataManager.getInstance().userInfo.settings.randomRewardAmount;
			int rewardChance = UserDataManager.getInstance().userInfo.settings.randomRewardChance;
			
			if (roll < rewardChance) {
				RewardFeedback.getInstance().applyChangeCenteredWith(25, rewardAmount, true);
			}
		}
	}
	
	/**
	 * Placed like the tooltip; the caller supplies the tap listener, which the constructor passes
	 * as expListener.
	 */
	public void showExpIcon(InputListener listener) {
		hasExpIcon = true;
		
		float posX = getItemGroup().getRegionX() + getItemGroup().getWidth() * 0.5f;
		float posY = getItemGroup().getRegionY() + getItemGroup().getHeight();
		
		expIcon = new BuildingBubble2(this.gameScreen, this, "exp-icon", posX, posY, listener);
		expIcon.show();
		
		GameStage.instance.notifyListeners(25, this.data, null);
	}
	
	public void hideExpIcon() {
		if (expIcon != null) {
			expIcon.remove();
			expIcon = null;
		}
		
		hasExpIcon = false;
	}
	
	/**
	 * Centers the bar horizontally over the animation, on its top edge.
	 */
	public void showProgressBar() {
		hasProgressBar = true;
		progressBar = new SliderLabel(gameScreen, "progressbar-new");
		progressBar.setX(getItemGroup().getWidth() / 2 - progressBar.getWidth() / 2);
		progressBar.setY(getItemGroup().getHeight());
		progressBar.moveBy(16, 0);
		
		this.addActor(progressBar);
	}
	
	public void hideProgressBar() {
		if (progressBar != null) {
			progressBar.remove();
			progressBar = null;
		}
		
		hasProgressBar = false;		
	}
	
	/**
	 * True when no state-change timer is running.
	 */
	public boolean isBaseStage() {
		return data.stateChangeTime == 0;
	}
	
	public boolean isReadyForNext() {
		return data.stateChangeTime == 0 && data.stateChangeClaimed;
	}

	@Override
	public void act(float delta) {
		
		checkTimer += delta;
		
		if (checkTimer > 0.5f) {
			sortChildren();
			checkTimer = 0;
		}
		
		// needsInit stays set until the requirements list is present and non-empty, so this block
		// retries every frame.
		if (needsInit) {
			ArrayList items = ShopManager.getInstance().getItemRequirements(data.itemId);
			
			if (items != null) {
				if (items.size() > 0) {
					int step = data.state + 1;
					
					if (step < items.size()) {
						BuildingConfig info = (BuildingConfig) items.get(step);
						
						// Both upgrade sizes must be non-zero to resize. The item is then vacated
						// and occupied again on the camera grid, so its cells follow the new size.
						if (info.upgradeWidth != 0 && info.upgradeHeight != 0) {
							data.widthInTiles = info.upgradeWidth;
							data.heightInTiles = info.upgradeHeight;
							
							GameStage.instance.gameCamera.vacate(this);
							GameStage.instance.gameCamera.occupy(this);
						}
						
						// Walk points come from the next config only after the first step; step 1
						// keeps the ones taken from data.
						if (step > 1) {
							this.startPosition = info.point1;
							this.altStartPosition = info.walkPoint1;
							this.altEndPosition = info.walkPoint2;
							
							this.startPositionB = info.walkPoint3;
							this.endPositionB = info.walkPoint4;
						}
					}
					
					needsInit = false;
				}
			}
		}
		
		// Mode 2 or higher shows group 0; otherwise the group follows progress.
		if (itemGroup.getMode() >= 2) {
			itemGroup.setGroupIndex(0);
		} else {
			
			if (data.state == 0) {
				
				// In state 0 the last group is held back: with pendingValue at the last index 3
				// the item still shows group 2, and group 3 appears only once the state is past 0.
				if (data.pendingValue == lastIndex && lastIndex > 0) {
					int index = data.pendingValue - 1;
					itemGroup.setGroupIndex(index);
				} else {
					itemGroup.setGroupIndex(data.pendingValue);
				}
			} else {
				itemGroup.setGroupIndex(lastIndex);
			}
		}

		super.act(delta);
	}

	/**
	 * Orders children with ItemYComparator. An IllegalArgumentException from the sort is caught,
	 * and its stack trace is passed to CreatureApi.startPreload instead of being thrown on.
	 */
	private void sortChildren() {
		try {
			SnapshotArray children = getChildren();
			children.sort(yComparator);
		} catch (IllegalArgumentException exx) {
			CreatureApi.startPreload("Exception in ItemActor checkY: " + AppUtils.stackTraceToString(exx), BirdGame.getInstance().activity.getApplicationContext());
		}
	}
	
	public void showGlow() {
		applyTileState(2);
	}
	
	public void showHighlight() {
		applyTileState(3);
	}
	
	/**
	 * Builds the footprint tiles on first use, then tints every tile with newState; showGlow
	 * passes 2 and showHighlight passes 3.
	 */
	private void applyTileState(int newState) {
		
		if (tiles.size() == 0) {
			float px = 0;
			// With no start position, the tiles start at x 0 and y (widthInTiles - 1) * 9, for
			// example 18 for a width of 3.
			float py = (data.widthInTiles - 1) * 18 / 2;
			
			if (startPosition != null) {
				px = startPosition.x;
				py = startPosition.y;
			}
			
			TextureAtlas.AtlasRegion tile = GameStage.instance.uiSkin.getAtlas().findRegion("tile1");
			
			for (int x = 0; x < data.widthInTiles; x++) {
				// Each x step moves the column's first tile 16 right and 9 down, and each y step
				// then moves 16 right and 9 up.
				float xx = px + 32 * x / 2;
				float yy = py - 9 - 18 * x / 2;
				
				for (int y = 0; y < data.heightInTiles; y++) {
					TintedImage img = new TintedImage(tile);
					img.setX(xx);
					img.setY(yy);
					
					tiles.add(img);
					
					// Inserted before itemGroup, so the tiles draw beneath the item.
					addActorBefore(itemGroup, img);
					
					xx += 16;
					yy += 9;
				}
			}
		}
		
		for (int i = 0; i < tiles.size(); i++) {
			TintedImage tile = (TintedImage) tiles.get(i);
			tile.setTint(newState);
		}
	}
	
	/**
	 * Removes every tile from the Group and empties the list, so the next glow or highlight builds
	 * them again.
	 */
	public void clearTiles() {
		for (int i = 0; i < tiles.size(); i++) {
			TintedImage tile = (TintedImage) tiles.get(i);
			tile.remove();
		}
		
		tiles.clear();
	}
	
	private Image arrowImage;
	private Tween arrowTween;
	
	/**
	 * Resets the tint first. Action 1 removes the arrow and re-enables camera input. Action 2
	 * clears touched actors and calls animateScale(0.7, 0.5). Action 3 tints the item green, shows
	 * a vertically flipped arrow above it with a repeating tween toward 30 units higher, and
	 * disables camera input. Any other value only resets the tint.
	 */
	public void runAction(int action) {
		
		resetColor();
		
		switch (action) {
		case 1:
			AppUtils.removeActorSafely(arrowImage);
			
			if (arrowImage != null) {
				arrowImage.remove();
			}
	
			GameStage.instance.gameCamera.setInputEnabled(true);
			
			break;
			
		case 2:
			
			GameStage.instance.clearTouchedActors();
			animateScale(0.7f, 0.5f);
			break;
			
		case 3:
			itemGroup.getColor().set(0.5f, 1f, 0.5f, 1f);
			
			// The arrow image is created once and kept across calls, so later calls to action 3
			// reuse it.
			if (arrowImage == null) {
				arrowImage = new Image(GameStage.instance.uiSkin, "uiArrow");
			}
			
			// Uses the first region's trim offset and its original versus packed height, so the
			// arrow sits above the untrimmed image.
			float ax = (itemGroup.getWidth() / 2) - (arrowImage.getWidth() / 2) + getItemGroup().getFirstRegion().offsetX;
			float ay = (itemGroup.getHeight() + getItemGroup().getFirstRegion().originalHeight - getItemGroup().getFirstRegion().packedHeight - getItemGroup().getFirstRegion().offsetY);
			
			arrowImage.setX(ax);
			arrowImage.setY(ay);
			arrowImage.setScaleY(-1);
			
			arrowImage.setTouchable(Touchable.disabled);
			
			addActor(arrowImage);
			arrowTween = Tween.to(arrowImage, 7, 0.5f)
				.target(ay + 30)
				.repeat(-1, 0)
				.start(BirdGame.getInstance().stage);
			
			GameStage.instance.gameCamera.setInputEnabled(false);
			
			break;
		}
	}
	
	private void resetColor() {
		itemGroup.getColor().set(1, 1, 1, 1f);
	}
	
	/**
	 * Starts a tween of type 5 on itemGroup that repeats without end (repeat -1), then registers
	 * itemGroup as a touched actor view; runAction 2 clears touched actors before calling it.
	 */
	protected void animateScale(float scale, float duration) {
		Tween.to(itemGroup, 5, duration)
		.target(scale, scale, scale)
		.repeat(-1, 0)
		.start(BirdGame.getInstance().stage);

		GameStage.instance.addTouchedActorView(itemGroup);
	}
	
	public void onFirstStep() {
		
	}
	
	/**
	 * Requires a requirements list with an entry at data.state + 1, or the get calls throw. Shows
	 * a confirm dialog on the UI thread with the current and next configs.
	 */
	public void showTransition() {
		int state = data.state + 1;
		ArrayList levelInfo = ShopManager.getInstance().getItemRequirements(data.itemId);
		
		BuildingConfig stateInfo = (BuildingConfig) levelInfo.get(state);
		BuildingConfig lastInfo = (BuildingConfig) levelInfo.get(data.state);

		Runnable confirmTask = new ConfirmDialogTask(this, lastInfo, stateInfo);
		BirdGame.getInstance().runOnUi(confirmTask);
	}
	
	/**
	 * Acts only when this item has the HUD focus: it rebuilds the full menu with animation off for
	 * that call, then turns animation back on.
	 */
	public void toggleSelected() {
		if (this.equals(gameScreen.hudController.getFocus())) {
			gameScreen.hudController.setAnimate(false);
			gameScreen.hudController.showFullItemMenu(this);
			gameScreen.hudController.setAnimate(true);
		}
	}
	
	/**
	 * Starts only when a next state exists (state below size - 1). The cost and currency come from
	 * the current state's config, and PlacementCallback is handed to the resource check.
	 */
	public void requestNextStep() {
		ArrayList levelInfo = ShopManager.getInstance().getItemRequirements(data.itemId);
		
		if (levelInfo != null) {
			int state = data.state;
		
			if (state < levelInfo.size() - 1 ) {
				BuildingConfig stateInfo = (BuildingConfig) levelInfo.get(state);
				
				PromptHelper.checkResourceAndRun(PromptHelper.resourceIdFromName(stateInfo.stateChangeCurrency), stateInfo.stateChangeCost, new PlacementCallback(this, stateInfo));
			}
		}
	}

	/**
	 * Starts a state change: it marks the change unclaimed and sets the timer to the full period.
	 * recalculate then gives pendingValue 0 in state 0, because remaining time equals the period.
	 */
	public void applyStep(BuildingConfig stateInfo) {
		data.stateChangeClaimed = false;
		data.stateChangeTime = stateInfo.stateChangePeriod;
		
		recalculate();
		
		RewardFeedback.getInstance().applyChangeCenteredWith(4, stateInfo, false);
	}
	
	/**
	 * Truncates collectedAmount to an int.
	 */
	public int getCapacity() {
		return (int) data.collectedAmount;
	}
	
	/**
	 * Every entry from getBuildingsOfType must be an ItemWorker, or the cast fails. Returns true
	 * at the first one with a feather or help pending.
	 */
	public boolean hasBusyChild() {

		boolean result = false;
		
		ArrayList children = GameStage.instance.getBuildingsOfType();
		
		for (int i = 0; i < children.size(); i++) {
			if (((ItemWorker) children.get(i)).isFeatherPending() || ((ItemWorker) children.get(i)).isHelpPending()) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * For flipped items, the normal hit gets further checks unless this is a TimedScene or the hit
	 * is an Image or BuildingBubble2. In that case it must be this Group or itemGroup, and the
	 * camera must find the point, in parent coordinates, under this item; otherwise nothing is
	 * hit.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor result = null;
		Actor hit = super.hit(x, y, touchable);
		
		if (data.flipped && hit != null) {
			if (!(this instanceof TimedScene) && !(hit instanceof Image || hit instanceof BuildingBubble2)) {
				if (!isSelfOrItem(hit)) {
					return result;
				}
				
				Vector2 pos = new Vector2(x, y);
				localToParentCoordinates(pos);
				
				if (!GameStage.instance.gameCamera.isUnderPointer(this, pos.x, pos.y)) {
					return result;
				}
			}
		}
		
		result = hit;
		return result;
	}
	
	protected boolean isSelfOrItem(Actor hit) {
		return (hit.equals(this) || hit.equals(itemGroup));
	}

	/**
	 * Maps a local point to parent space by scaling and rotating about the origin, then adding the
	 * position. Rotation is in degrees, converted with pi/180; with no rotation and unit scale
	 * this reduces to a plain translation.
	 */
	@Override
	public Vector2 localToParentCoordinates(Vector2 point)
	{
		final float rotation = -getRotation();
		final float scaleX = getScaleX();
		final float scaleY = getScaleY();
		final float x = getX();
		final float y = getY();
		if (rotation == 0)
		{
			if (scaleX == 1 && scaleY == 1)
			{
				point.x += x;
				point.y += y;
			}
			else
			{
				final float originX = getOriginX();
				final float originY = getOriginY();
				point.x = (originX + scaleX * (point.x - originX) + x);
				point.y = (originY + scaleY * (point.y - originY) + y);
			}
		}
		else
		{
			final float cos = (float) Math.cos(rotation * 0.017453292f);
			final float sin = (float) Math.sin(rotation * 0.017453292f);
			final float originX = getOriginX();
			final float originY = getOriginY();
			final float tox = point.x - originX;
			final float toy = point.y - originY;
			point.x = (originX + (cos * tox + sin * toy) * scaleX + x);
			point.y = (originY + ((-sin * tox) + cos * toy) * scaleY + y);
		}
		return point;
	}
}
