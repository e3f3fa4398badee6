/*
 * Scene2d group that draws one ship as a Spine skeleton and drives its two state machines from the
 * shared GameItem. The first is construction: stateChangeTime counts down, and stateChangeClaimed
 * records whether the finished upgrade's experience was taken. The second is the voyage in
 * foodItemState: 0 is docked, 1 is travelling while foodGrowTime counts down, and 2 is arrived
 * with cargo to collect. The constructor picks the starting animation and icons from that data,
 * and act() moves between states each frame in world mode (scaleMode 1). Player actions go through
 * listener and task classes that call back into upgrade, startVoyage and collect. Server requests
 * are posted with runOnUi, and results return through queueRunnable.
 */
package garteto.items;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.util.AppUtils;
import aurelienribon.tweenengine.Tween;
import garteto.ship.BuildingBubble;
import garteto.ship.MiniShip;
import garteto.ship.SliderLabel;
import garteto.map.SkeletonActor;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.config.ShipRoute;
import garteto.dialogs.ConstructionPanel;
import garteto.game.BoardManager;
import garteto.game.GoalManager;
import garteto.game.RewardFeedback;
import garteto.game.ShopManager;
import garteto.game.SoundManager;
import garteto.game.UserDataManager;
import garteto.game.PromptHelper;

public class ShipActor extends Group {

	/**
	 * Taken from BoardManager's count at construction and used to find the grid point "ship-pos"
	 * plus this number.
	 */
	public int shipIndex;
	public GameItem shipData;
	public InputListener touchListener;
	public SliderLabel progressBar; 
	SkeletonActor shipSkeleton;
	
	/**
	 * Route of the current voyage; it is null when no contract applies. It is set after the server
	 * confirms a departure and cleared by collect.
	 */
	private ShipRoute cargo;
	/**
	 * Seconds gathered since the last progress-bar refresh. The construction and voyage branches
	 * of act() share it.
	 */
	private float timer = 0;
	/**
	 * True while progressBar is attached. act() uses it to add the bar only once and to tell when
	 * construction has just finished.
	 */
	public boolean isConstructing;
	public boolean isClaiming;
	public boolean isLocked;
	public boolean isUpgradeReady;
	public boolean isArrivalDone;// is trigger on arrival
	/**
	 * Set while the departure popup is open, so a second tap cannot open another.
	 * ShipLeaveCallback clears it on every outcome.
	 */
	public boolean isClaimPending;
	/**
	 * Set by ShipClaimCallback when a voyage is sped up. Because the arriving animation never
	 * plays then, act() shows the cargo icon itself.
	 */
	public boolean isLeaving;
	public boolean isExpShown;//is exp. icon shown
	
	private BuildingBubble cargoIcon;//ship cargo icon
	private BuildingBubble expIcon;//exp collecting icon
	
     /**
      * Passed to the experience icon, so tapping it runs upgrade() through ShipTouchListener.
      */
     protected InputListener shipClickListener = new ShipTouchListener(this);
	
//settings of ship		
	public MiniShip shipSettings;	
	
	/**
	 * The grid point must exist for this index, because findPoint's result is used without a
	 * check. The skin is set from the state before the skeleton is positioned.
	 */
	public ShipActor(GameItem shipData) {
		
		this.shipData = shipData;		
		
		shipSkeleton = new SkeletonActor(
				BirdGame.getInstance().resolvePath(
							"gfx/ship_$/skeleton.json"), 
							BirdGame.getInstance().loadAtlas(
									"gfx/ship_$/skeleton.atlas"));
		
		showCountBubble(shipData.state);
		addActor(shipSkeleton);
		
		initTouchListener();
		bindAnimationListener();
		
		shipIndex = BoardManager.getInstance().count;
		setPosition(
				GameStage.instance.gameCamera.grid.findPoint("ship-pos" + shipIndex).getWorldX(),
				GameStage.instance.gameCamera.grid.findPoint("ship-pos" + shipIndex).getWorldY());
		
		// Poses the bones once, so that the width, height and icon positions read below reflect
		// the skeleton.
		shipSkeleton.boneSet.update(shipSkeleton.skeleton, true);
		
		// In world mode the icons and animation come from the saved data. In scaleMode 2 only the
		// idle animation is chosen, and nothing is attached.
		if (GameState.scaleMode == 1) {
			
			//if we are on world 			
			
			setCargo(UserDataManager.getInstance().userInfo.getShipContract(shipData.currentFarmContract));
			
			if (!isAvailable()) {
								
				showProgressBar();
				shipSkeleton.animState.setAnimation(0, "idle-construction", true);
				
			} else {
				
				if (!isReadyToClaim()) {
					
					
					showExpIcon(shipClickListener);
					shipSkeleton.animState.setAnimation(0, "idle-ship", true);
					
				} else {
										
					// A ship with no userItemId gets no animation. act() also skips it.
					if (shipData.userItemId == null) {
						
						return;
					}
					
					if (shipData.foodItemState == 0) {
						
						shipSkeleton.animState.setAnimation(0, "idle-ship", true);
					} else if (shipData.foodItemState == 1) {
						
						// A voyage that is already over (foodGrowTime 0) but still has state 1 is
						// shown as arrived. act() then moves it to state 2 on the next frame.
						if (shipData.foodGrowTime == 0) {
												
							shipSkeleton.animState.setAnimation(0, "idle-ship", true);
							showCargoIcon();
						} else {
							
							shipSkeleton.animState.setAnimation(0, "idle-noship", true);
						}
						
					} else if (shipData.foodItemState == 2) {
											
						shipSkeleton.animState.setAnimation(0, "idle-ship", true);
						showCargoIcon();
					}
				}
			}
			
		} else if (GameState.scaleMode == 2) {
			
			if (shipData.foodItemState == 0) {
				
				shipSkeleton.animState.setAnimation(0, "idle-ship", true);
			} else if (shipData.foodItemState == 1) {
										
				shipSkeleton.animState.setAnimation(0, "idle-noship", true);
			}
		}
		
	}
	
	/**
	 * Centres a 90-wide bar horizontally over the skeleton at half its height.
	 */
	public void showProgressBar() {
		
		isConstructing = true;
		
		progressBar = new SliderLabel(GameStage.instance, "progressbar-new");
		progressBar.setWidth(90);
		progressBar.setX(shipSkeleton.getWidth() / 2 - progressBar.getWidth() / 2);
		progressBar.setY(shipSkeleton.getHeight() / 2);
		addActor(progressBar);
	}
	
	public void hideProgressBar() {
		
		if (progressBar != null) {
			
			progressBar.remove();
			progressBar = null;
		}
		
		isConstructing = false;
	}
	
	/**
	 * Does nothing if an icon is already shown. A goodType other than "food" or "stone" leaves the
	 * icon name empty. The icon's ShipExpListener collects the cargo when tapped.
	 */
	public void showCargoIcon() {
		
		if (getCargoIcon() != null) return;
		
		String icon = "";
		if (getCargo().goodType.equals("food")) {
			
			icon = "food-icon";
		} else if (getCargo().goodType.equals("stone")) {
			
			icon = "stone-icon";
		}
		float x = shipSkeleton.getX() + shipSkeleton.getWidth() / 2;
		float y = shipSkeleton.getY() + shipSkeleton.getHeight();
		
		InputListener shipExpListener = new ShipExpListener(this);
		
		cargoIcon = new BuildingBubble(GameStage.instance, this, icon, x, y, shipExpListener);
		getCargoIcon().show();
	}
	
	/**
	 * Unlike showCargoIcon, there is no guard here: each call builds a new bubble and replaces the
	 * reference to the old one.
	 */
	public void showExpIcon(InputListener list) {
		
		isExpShown = true;
		
		float x = shipSkeleton.getX() + shipSkeleton.getWidth() * 0.5f;
		float y = shipSkeleton.getY() + shipSkeleton.getHeight();
		
		expIcon = new BuildingBubble(GameStage.instance, this, "exp-icon", x, y, list);
		expIcon.show();
		GameStage.instance.notifyListeners(25, shipData, null);
	}
    
	@Override	
	public float getWidth() {
	    return shipSkeleton.getWidth();
	}
	
	@Override
	public float getHeight() {
		
	    return shipSkeleton.getHeight();
	}
	
	@Override
	public void act(float delta) {
		
		
		// Every frame in world mode. Each check below reads the state that earlier checks in the
		// same frame may have changed.
		if (GameState.scaleMode == 1 && shipData.userItemId != null) { // if we are under world	

			//force construction if is closed and building
			if (!isAvailable()) {
				
				if (!isConstructing) {
					
					showProgressBar();
					shipSkeleton.animState.setAnimation(0, "idle-construction", true);
				}				
			} 		
			
			if (shipData.foodItemState == 1) {
				
				//always show progress bar here
				if (!isConstructing) {					
					showProgressBar();
				}				
				
			}
			
			// Refreshes the bar once per second. The value is elapsed time within the period: a
			// period of 60 with 45 left gives 15 out of 60.
			if (!isAvailable() && isConstructing) {
				
				timer += delta;
				
				if (timer >= 1) {
					
					progressBar.setValueInRange(
							shipData.stateChangePeriod - shipData.stateChangeTime,	0, shipData.stateChangePeriod);
					
					timer = 0;
				}
			}
			
			if (shipData.foodItemState == 1 && isConstructing) {
				
				timer += delta;
				
				if (timer >= 1) {
					
					progressBar.setValueInRange(
							getCargo().travelPeriod - shipData.foodGrowTime, 0, getCargo().travelPeriod);
					
					timer = 0;
				}
			}
			
			
			
			if (shipData.foodItemState == 1 && isAvailable()) {
				
				// Starts the arriving animation once the last 14 units of travel begin.
				// isArrivalDone keeps it from restarting on later frames.
				if (shipData.foodGrowTime > 0 && shipData.foodGrowTime <= 14) {
					
					if (!isArrivalDone) {
						
						isArrivalDone = true;
						//play animation here
						playArriving();

					}
				}
			}
			
			//if the ship has arrived, make its cargo available
			if (shipData.foodItemState == 1 && isAvailable() && shipData.foodGrowTime == 0) {
		
				
				// The voyage has ended, so the cargo becomes collectable. isArrivalDone is cleared
				// for the next voyage.
				shipData.foodItemState = 2;
				isArrivalDone = false;
		
				isUpgradeReady = true;
				if (isConstructing) {
				
					hideProgressBar();
				}
				
				//if leaving is happened
				if (isLeaving) {
					
					shipSkeleton.animState.setAnimation(0, "idle-ship", true);
				    
					    showCargoIcon();
					    
					   	if (ConstructionPanel.instance != null && shipSettings != null && shipSettings.blocked) {
					   		
					   		shipSettings.showIcon();
					   		ConstructionPanel.instance.refreshInfo();
					   		
					   	}
				    
				}
				
				isLeaving = false;
				refreshSelection();							
				
			} else if (!shipData.stateChangeClaimed && isAvailable() && isConstructing) {
				
				//construction is finished: offer the experience
				hideProgressBar();				
				showExpIcon(shipClickListener);				
				shipSkeleton.animState.setAnimation(0, "idle-ship", true);
				refreshSelection();
			}	
			
		}
		
		super.act(delta);
	}
	
	public void initTouchListener() {
		
		touchListener = new ShipSelectListener(this);
		shipSkeleton.addListener(touchListener);
	}
	
	/**
	 * Clears the stage's touched actors before it registers this skeleton. The tween repeats with
	 * no end (repeat count -1).
	 */
	protected void playPulse(float scale, float duration) {
		
		GameStage.instance.clearTouchedActors();
		
		Tween.to(shipSkeleton, 5, duration)
		.target(scale, scale, scale)
		.repeat(-1, 0)
		.start(BirdGame.getInstance().stage);
		
		GameStage.instance.addTouchedActorView(shipSkeleton);
	}
	
	/**
	 * True only when construction has finished and its experience has been claimed. Only then can
	 * the ship start a voyage.
	 */
	public boolean isReadyToClaim() {
	
		
		if (shipData.stateChangeTime == 0 && shipData.stateChangeClaimed) {
		
			return true;
		}
	
		return false;
	}
	
	public boolean isAvailable() {
		
		if (shipData.stateChangeTime == 0) {
		
			return true;
		}
	
		return false;
	}
	
	/**
	 * Reopens construction: the time is set to the full period, so isAvailable becomes false and
	 * act() shows the bar.
	 */
	public void startBuilding(BuildingConfig nextState) {
		
		shipData.stateChangeClaimed = false;
		shipData.stateChangeTime = nextState.stateChangePeriod;
		RewardFeedback.getInstance().applyChangeCenteredWith(4, nextState, false);
	}	
	
	/**
	 * Claims the finished upgrade's experience and moves the data to the next config. The reward
	 * bubble rises from the top of the skeleton in stage coordinates: a height of 100 at camera
	 * scale 0.5 raises it by 50.
	 */
	public void upgrade() {
		
		removeExpIcon();
		
		Vector2 cor = new Vector2();			
		cor.set(0, 0);			
		GameStage.instance.toStageCoordinates(shipSkeleton, cor);				
		cor.y = cor.y + shipSkeleton.getHeight() * GameStage.instance.gameCamera.getScaleY();
		
		
		RewardFeedback.getInstance().applyChange(7, 
				shipData, true, cor.x,cor.y, false);
		
		//finish collection here
		shipData.stateChangeClaimed = true;
		
		//upgrade to next ship
		int newIndex = shipData.state + 1;
		
		ArrayList configList = ShopManager.getInstance().getItemRequirements(shipData.itemId);
		// Without a config at state+1 the local data stays as it is. The server request below is
		// still sent with that index.
		if (configList != null && newIndex < configList.size()) {
			BuildingConfig nextState = (BuildingConfig) configList.get(newIndex);					
			shipData.claimPeriod = nextState.claimPeriod;
			shipData.claimTime = nextState.claimPeriod;
			//+ max claim amount
			shipData.maxClaimAmount = nextState.maxClaimAmount;	
			
			shipData.stateCreatureLimit = nextState.stateCreatureLimit;
			shipData.upgradeLevel = nextState.upgradeLevel;
			
			shipData.state = nextState.state;			
			shipData.stateChangeExp = nextState.stateChangeExp;
			
			shipData.stateChangeCost = nextState.stateChangeCost;
			shipData.stateChangeCurrency = nextState.stateChangeCurrency;
			
			//configurable building time
			shipData.stateChangePeriod = nextState.stateChangePeriod;
			
			//show state number
			showCountBubble(shipData.state);
		}
		
		//create request
		BirdGame.getInstance().runOnUi(new ShipUpgradeTask(this, newIndex));										
		GameStage.instance.notifyListeners(26, shipData, null);
		
	}
	
	/**
	 * The cargo parameter shadows the field. The field is only set once the server has confirmed
	 * the departure, in ShipLeaveTask.
	 */
	public void startVoyage(final ShipRoute cargo) {
        if (shipData.foodItemState == 0 && !isClaiming && isReadyToClaim() && !isClaimPending) {

            isClaimPending = true;

            PromptHelper
                    .showTextPopup("", 2, cargo.price, true,
                            new ShipLeaveCallback(this, cargo));

        }
        else if (1 == shipData.foodItemState) {
            BirdGame.getInstance().runOnUi(new NoShipToastTask(this));
        } else if (shipData.foodItemState == 0 && !isReadyToClaim()) {
            BirdGame.getInstance().runOnUi(new NoExpToastTask(this));
        }
		
	}
	
	/**
	 * Expects the requirements list to exist and to have an entry at state+1. Otherwise get()
	 * fails.
	 */
	public void showUpgradeDialog() {
		
		int newIndex = shipData.state + 1;
		
		ArrayList configList = ShopManager.getInstance().getItemRequirements(shipData.itemId);
		BuildingConfig nextConfig = (BuildingConfig) configList.get(newIndex);
		BuildingConfig currentConfig = (BuildingConfig) configList.get(shipData.state);
		
		BirdGame.getInstance().runOnUi(new UpgradeDialogTask(this, currentConfig, nextConfig));					
	}

	/**
	 * Uses the config at the current state index, and only when that index is not the last. With 3
	 * entries and state 2, nothing happens. The cost check runs before UpgradeStartTask.
	 */
	public void showDetails() {
					
		ArrayList configList = ShopManager.getInstance().getItemRequirements(shipData.itemId);
		
		if (configList != null) {
		
			int newIndex = shipData.state;
			if (newIndex < configList.size() - 1) {
				BuildingConfig nextConfig = (BuildingConfig) configList.get(newIndex);						
				PromptHelper.checkResourceAndRun(PromptHelper.resourceIdFromName(nextConfig.stateChangeCurrency),
						nextConfig.stateChangeCost, new UpgradeStartTask(this, nextConfig));
			}
		}
	}
	
	/**
	 * Skins are named by the plain number, so state 2 selects skin "2".
	 */
	public void showCountBubble(int count) {
		
		shipSkeleton.skeleton.setSkin(count + "");
	}
	
	//set leaving animation
		public void playLeaving() {
			
			shipSkeleton.animState.setAnimation(0, "leaving", false);
			shipSkeleton.animState.addAnimation(0, "idle-noship", true, 0);
			
		}
		
		//set arriving animation
		public void playArriving() {
			
			shipSkeleton.animState.setAnimation(0, "arriving", false);
			shipSkeleton.animState.addAnimation(0, "idle-ship", true, 0);
			
		}

	/**
	 * Only a ship in world mode with cargo waiting (state 2) can collect. Nothing else is done
	 * otherwise.
	 */
	public void collect(boolean collectBubble) {
		
		if (GameState.scaleMode == 1 && shipData.foodItemState == 2) { //if we are under world	
								
				//reward stone quest item production
				if (getCargo().goodType.equals("stone")) {
					
					SoundManager.getInstance().playSound("stoneClaim",false);
					GoalManager.getInstance().handleEvent(21, 0, 0, 0, null);
					GoalManager.getInstance().handleEvent(22, getCargo().goodAmount, 0, 0, null);
					
				} 
				
				if (getCargo().goodType.equals("food")) {
					
					GoalManager.getInstance().handleEvent(23 , getCargo().goodAmount, 0, 0, null);
				}
				
				//show bonus item
				showBonusReward(collectBubble);
				
				shipData.foodItemState = 0;
				shipData.currentFarmContract = 0;
				shipData.foodGrowTime = 0;
				// The bubble starts above the ship. Otherwise the reward is placed at the
				// shipSettings home point raised by the atlas region's height, so that path needs
				// shipSettings set.
				if (collectBubble) {
					
					Vector2 cor = new Vector2();			
					cor.set(0, 0);			
					GameStage.instance.toStageCoordinates(shipSkeleton, cor);							
					cor.y = cor.y + shipSkeleton.getHeight() * GameStage.instance.gameCamera.getScaleY();
					
					
					RewardFeedback.getInstance().applyChange(22, 
							getCargo(), true, cor.x,cor.y, true);
										
				} else {
					
					//just add to the user without bubble
					
					TextureAtlas mapAtlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/map/pack.atlas");
					RewardFeedback.getInstance().applyChange(22, 
							getCargo(), true, shipSettings.getHomeX(), shipSettings.getHomeY() + mapAtlas.findRegion("botBg").packedHeight, true);
				}
				
				isUpgradeReady = true;
				// The cargo is cleared only after the reward calls above have read it.
				setCargo(null);
				removeCargoIcon();
				if (shipSettings != null) {
					
					shipSettings.hideIcon();
				}
				
				refreshSelection();
		  }
		
	}
	
	/**
	 * The bonus depends on a global switch, a minimum player level, a list of excluded contract
	 * ids and the ship category.
	 */
	public void showBonusReward(boolean collectBubble) {
		
		boolean dontRewardMe = false;
		if (UserDataManager.getInstance().userInfo.gameConfig.rewardEnabled 
				&& UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.gameConfig.minLevel) {
		
			for (int i = 0; i < UserDataManager.getInstance().userInfo.gameConfig.excludedItemIds.length; i++) {
				if (shipData.currentFarmContract != 0 && shipData.currentFarmContract == UserDataManager.getInstance().userInfo.gameConfig.excludedItemIds[i]) {
					dontRewardMe = true;
					break;
				}
			}
			if (shipData.type.equals(GameItem.CATEGORY_SHIP) 
					&& !dontRewardMe
					) {
				//random available bonus				
				int randomBonus = MathUtils.random(1, 100);
				int bonusIndex = UserDataManager.getInstance().userInfo.gameConfig.rewardItemId;
				// The roll is 1 to 100 with a strict less-than test, so a chance of 30 wins on 1
				// to 29, or 29 percent.
				if (randomBonus < UserDataManager.getInstance().userInfo.gameConfig.rewardChance) {
					if (collectBubble) {
						
						Vector2 cor = new Vector2();			
						cor.set(0, 0);			
						GameStage.instance.toStageCoordinates(shipSkeleton, cor);							
						cor.y = cor.y + shipSkeleton.getHeight() * GameStage.instance.gameCamera.getScaleY();
				
						RewardFeedback.getInstance().applyChange(25,
								Integer.valueOf(bonusIndex), true, cor.x,cor.y , true);
					
					} else {
						//just add to the user without bubble
						TextureAtlas mapAtlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/map/pack.atlas");
						RewardFeedback.getInstance().applyChange(25,
								Integer.valueOf(bonusIndex), true, shipSettings.getHomeX(), 
								shipSettings.getHomeY() + mapAtlas.findRegion("botBg").packedHeight, true);
					}
					
				} 
			}
		}
		
	}

	public void bindAnimationListener() {
		
		shipSkeleton.animState.addListener(new ShipAnimationListener(this));
	}
	
	public void removeCargoIcon() {
		
		if (getCargoIcon() != null) {
			
			getCargoIcon().remove();
			
			setCargoIcon(null);
		}
	}
	
	public void removeExpIcon() {
			
			if (expIcon != null) {
				
				expIcon.remove();
				expIcon = null;
			}
			
			isExpShown = false;
		}

	
	/**
	 * Redraws the HUD menu without animation, and only when this ship is the focused building.
	 */
	public void refreshSelection() {
		
		if (equals(GameStage.instance.hudController.getFocusBuilding())) {
			GameStage.instance.hudController.setAnimate(false);
			GameStage.instance.hudController.showStructureMenu(this);
			GameStage.instance.hudController.setAnimate(true);
		} 
	}
	
	public BuildingBubble getCargoIcon() {
		return cargoIcon;
	}
	
	public void setCargoIcon(BuildingBubble cargoIcon) {
		this.cargoIcon = cargoIcon;
	}

	public ShipRoute getCargo() {
	
		return cargo;
	}

	public void setCargo(ShipRoute cargo) {
	
		this.cargo = cargo;
	}
	
	/**
	 * The gem price is scaled from the remaining travel time. If the player pays,
	 * ShipClaimCallback finishes the voyage at once.
	 */
	public void showRewardDialog() {

		int intGemPrice = AppUtils.getScaledValue(shipData.foodGrowTime);
		PromptHelper.showSpeedUpPopup(shipData.foodGrowTime, BirdGame.getInstance().activity.getString(2131100604),
				1, intGemPrice, true, new ShipClaimCallback(this, intGemPrice));
	}
	
}
