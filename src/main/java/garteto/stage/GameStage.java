/*
 * Runs the main cage view as a libGDX scene2d stage. It builds a scaled board (Board) that holds
 * buildings, characters, animals and ship slots, plus a HUD of resource counters, a level bar, a
 * goal panel and side buttons, each laid out from a hint region in the dialog atlas. The
 * constructor fixes the order: atlases and UI scale first, then skin, board and input multiplexer,
 * then the HUD, and only then are the level bar and counters filled from the user profile. Content
 * enters through createObject, addObject and placeObject, which choose an actor kind by item type
 * and keep it in one of several lists that the find, count and reset methods search. Each frame
 * act re-sorts the board's core layer by Y at most every half second, and syncWithServer sends the
 * resource deltas and unclaimed gifts gathered since the last sync.
 */
package garteto.stage;

import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garteto.pathing.CameraPicker;
import garteto.shuffle.ShuffleBoard;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;
import garteto.util.StringTruncator;
import garteto.util.Timer;
import garteto.ship.Board;
import garteto.ship.DialogTrigger;
import garteto.ship.ImageButton;
import garteto.items.BreedScene;
import garteto.items.ItemWorker;
import garteto.items.GiftPanel;
import garteto.items.ItemActor;
import garteto.items.ItemActor2;
import garteto.items.ItemActorFactory;
import garteto.items.ItemGroup;
import garteto.items.SceneFactory;
import garteto.items.ShipActor;
import garteto.creature.Animal;
import garteto.actions.ActionMenu;
import garteto.map.SkeletonActor;
import garteto.report.CreatureApi;
import garteto.chat.ChatPanel;
import garteto.config.AdInfo;
import garteto.config.Bird;
import garteto.config.BuildingItem;
import garteto.config.Cage;
import garteto.config.ConfigData;
import garteto.config.GameItem;
import garteto.config.GiftRecord2;
import garteto.config.ItemRegistry;
import garteto.config.ShopItem;
import garteto.config.ActorSlot;
import garteto.config.UserProfile;
import garteto.dialogs.ClanJoinDialog;
import garteto.game.BotManager;
import garteto.game.BoardManager;
import garteto.game.Callback;
import garteto.game.AdManager;
import garteto.game.GamePreferences;
import garteto.game.GoalManager;
import garteto.game.RewardFeedback;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.game.WorldManager;
import garteto.screen.GameScreen;

import org.json.JSONArray;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

public class GameStage extends ScreenStage implements GameConstants
{
	/**
	 * Live Animal actors on the board; addAnimal and removeAnimal keep objectiveNames in step with
	 * it by the bird's userParrotId.
	 */
	ArrayList dialogActors;
	public Cage currentLevel;
	public TextureAtlas mapAtlas;
	public Skin uiSkin;
	public Group hudRoot;
	/**
	 * pendingA, pendingB, pendingE and pendingCount are extra counters passed to syncWithServer;
	 * any nonzero one is enough to trigger a sync request.
	 */
	public int pendingA;
	public int pendingB;
	public SkeletonActor shipActor;
	/**
	 * The board actor, despite the field name; it is the parent of coreLayer and grid, and its
	 * scale enters toStageCoordinates.
	 */
	public Board gameCamera;
	/**
	 * Created only when the screen width equals screenSizes[1][0], so every use must allow for
	 * null, as resetStage does.
	 */
	public BotManager tutorialController;
	public ActionMenu hudController;
	public InputMultiplexer inputMux;
	/**
	 * Stays false through construction, so buildHud never attaches the HUD group; showGroupActors
	 * has to be called later for it to appear.
	 */
	public boolean initialized;
	private Group mainGroup;
	private Group hudGroup;
	public ClanJoinDialog pendingOrder;
	public CameraPicker cameraPicker;
	/**
	 * BreedScene objects looked up by their data's userItemId; resetStage replaces the list rather
	 * than clearing it.
	 */
	private ArrayList objectives;
	/**
	 * Copied Bird snapshots, one per animal added, so objective lookups read the state captured
	 * when the copy was made.
	 */
	private ArrayList objectiveNames;
	/**
	 * Set to 0.63 when the screen width is not screenSizes[1][0]; otherwise stays 1.0.
	 */
	public float hudScale;
	/**
	 * Multiplies HUD offsets such as the label nudges and the ad icon placement; 0.6 in debug
	 * mode, 1.2 on large screens, else 1.0.
	 */
	public float uiScale;
	/**
	 * Initial scale applied to the board in initSkinAndCamera.
	 */
	float scaleFactor = 0.9F;
	private ItemGroup listener;
	private GiftPanel musicHolder;
	public ItemRegistry levelInfo;
	/**
	 * Listeners that notifyListeners calls in insertion order with a code, user data and a
	 * payload.
	 */
	private List renderListeners;
	public boolean flagC;
	public int pendingCount;
	public int pendingE;
	Callback stageListener;
	/**
	 * Timer built with 1.0 and a SaveStateCallback; it is registered as an updateable in the
	 * constructor and removed again in dispose.
	 */
	private Timer resumeListener;
	/**
	 * Seconds since the last Y sort of the board's core layer; act resets it to zero after each
	 * sort.
	 */
	private float refreshTimer;
	private ChatPanel mapOverlay;
	/**
	 * Whether handleUiEvent last pushed the HUD out; ui_toggle reads it to decide which way to
	 * animate.
	 */
	private boolean panelHidden;
	public Group topGroup;
	/**
	 * The stone-cost badge shown over the ship slot; at most one exists, because showStoneCost
	 * always removes the previous one first.
	 */
	public Group objectsGroup;
	ImageButton tutorialActor;
	/**
	 * Holds the fullscreen and settings buttons; the ui_* events slide it and switch whether it
	 * takes touches.
	 */
	public Group tutorialGroup;
	public TextureAtlas dialogAtlas;
	public TextureAtlas backgroundAtlas;
	private Button titleBg;
	Label levelBarLabel;
	private Label levelLabel;
	private Label coinLabel;
	private Label columnLabel;
	private Label foodLabel;
	private Label stoneLabel;
	private Label titleLabel;
	private Slider levelBar;
	private ImageButton pendingAdImage;
	private Image titleBar;
	private Button settingsButton;
	private Button fullscreenButton;
	private Button coinButton;
	private Button columnButton;
	private Button foodButton;
	private Button stoneButton;
	Image goalIcon;
	Image goalBackground;
	Label goalLabel;
	private List touchedActors;
	/**
	 * Published in the constructor before the camera and HUD are built, so anything reached from
	 * them through GameStage.instance already sees this stage.
	 */
	public static GameStage instance;
	/**
	 * On-grid actors created by createObject; removeBuilding, countBuildings, getBuildingsOfType
	 * and setImageQuality all read this list.
	 */
	public ArrayList<ItemActor2> buildings;
	public static boolean dialogOpen = false;
	/**
	 * Off-grid ItemActors created by createObject, searched by findCharacter and findCollectible.
	 */
	public ArrayList characters;
	/**
	 * BuildingItem actors added by addObject and searched by findObjectByIndex with the item's
	 * numeric id.
	 */
	public ArrayList items;
	public static boolean musicMuted = false;
	public static boolean soundEnabled = true;
	boolean busy;
	Timer backgroundEffect;
	boolean goalDone;


	public GameStage(float stageWidth, float stageHeight, ItemRegistry regionHolder, boolean relativeScale, Screen screen)
	{
		// The constructor's steps depend on one another: the dialog atlas must be loaded before
		// buildHud reads its hint regions, the skin and board must exist before the HUD, and the
		// level bar must exist before updateLevelBar.
		super(stageWidth, stageHeight, relativeScale, screen);

		this.initialized = false;
		this.dialogActors = new ArrayList(50);
		this.buildings = new ArrayList(30);
		this.characters = new ArrayList(30);
		this.items = new ArrayList();
		this.objectives = new ArrayList();
		this.objectiveNames = new ArrayList();
		this.hudScale = 1.0F;
		this.uiScale = 1.0F;
		this.listener = null;
		this.musicHolder = null;
		this.renderListeners = new ArrayList();
		this.flagC = false;
		this.pendingE = 0;

		// Handed to ShopManager below, and detached again in dispose.
		this.stageListener = new OnReadyCallback(this);

		this.resumeListener = new Timer(1.0F, true, true, new SaveStateCallback(this));
		this.refreshTimer = 0.0F;
		this.panelHidden = false;
		this.tutorialGroup = new Group();
		this.dialogAtlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/mainView/pack.atlas");
		this.backgroundAtlas = BirdGame.getInstance().loadAtlas("gfx/bg_$/world/skeleton.atlas");
		// Debug mode wins over largeScreen; when neither holds, uiScale keeps the 1.0 set above.
		if (GameState.debugMode) {
			this.uiScale = 0.6F;
		} else if (GameState.largeScreen) {
			this.uiScale = 1.2F;
		}

		instance = this;

		this.touchedActors = new ArrayList();

		// Must come before buildHud, which reads uiSkin and gameCamera.
		initSkinAndCamera();

		buildHud();
		this.topGroup = new Group();
		addActor(this.topGroup);
		ShopManager.getInstance().setListener(this.stageListener);
		BirdGame.getInstance().addUpdateable(this.resumeListener);

		// hudController is created in initSkinAndCamera, so this call has to follow it.
		this.hudController.showDefaultMenu();

		// Experience and level are clamped before the table lookups, because a level below 1 would
		// index levelingTable at -1 and throw.
		UserProfile activeCage = UserDataManager.getInstance().userInfo;
		if (activeCage.experience < 0L) {
			activeCage.experience = 0L;
		}
		if (activeCage.level < 1) {
			activeCage.level = 1;
		}
		// The bar spans the table entry for the current level and the one before it; for level 3
		// the range is levelingTable[2] to levelingTable[3], and the experience is clamped into
		// it.
		updateLevelBar(activeCage.experience, activeCage.config.levelingTable[activeCage.level],
				activeCage.config.levelingTable[(activeCage.level - 1)], activeCage.level);

		setColumnText(activeCage.feather);
		setCoinText(activeCage.money);
		setFoodText(activeCage.food);
		setStoneText(activeCage.stone);


		// Runs last, once the board has its scale and every HUD actor has been added.
		this.gameCamera.positionBoard();
	}

	public Group getHudGroup() {
		return hudGroup;
	}

	/**
	 * Transform is turned off on the group, so its scale and rotation are not applied when its
	 * children are drawn.
	 */
	public void setHudGroup(Group _hudGroup) {
		hudGroup = _hudGroup;
		hudGroup.setTransform(false);
	}

	private void initSkinAndCamera()
	{
		// Both the skin JSON and its atlas are resolved with the true flag and the '$' placeholder
		// that the game's loaders expect.
		this.uiSkin = new Skin(BirdGame.getInstance().resolveFileHandle("data/frismoSkin_$/frismoSkin.json", true),
				BirdGame.getInstance().loadAtlasFrom("data/frismoSkin_$/pack.atlas", true));
		// Built at the origin with scaleFactor, and added before hudController so that the HUD
		// menu is drawn above the board.
		this.gameCamera = new Board(this, 100, 100);
		this.gameCamera.setX(0.0F);
		this.gameCamera.setY(0.0F);
		this.gameCamera.setScale(this.scaleFactor);
		// libGDX argument order: 20 for the tap square half-size, 0.5 s between taps, 2 s for a
		// long press and 0.15 s of fling delay; ZoomGestureListener receives the gestures.
		GestureDetector boardGestureListener = new GestureDetector(20.0F, 0.5F, 2.0F, 0.15F, new ZoomGestureListener(this));
		// The gesture detector comes first in the multiplexer, so a gesture it reports as handled
		// never reaches the stage's own actors.
		this.inputMux = new InputMultiplexer(boardGestureListener, this);
		Gdx.input.setInputProcessor(this.inputMux);
		addActor(this.gameCamera);
		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.tutorialController = new BotManager(this);
		} else {
			this.hudScale = 0.63F;
		}
		this.hudController = new ActionMenu(this);
		addActor(this.hudController);
		this.cameraPicker = new CameraPicker(this.gameCamera, 50, true);
	}

	/**
	 * Builds the placeholder slot for the next ship; with BoardManager count 2 it sits at the grid
	 * point "ship-pos2". When count has reached 7 or more, nothing is added and shipActor is left
	 * unchanged.
	 */
	public void addShipActor() {
		if (BoardManager.getInstance().count < 7) {
			// The grid point is looked up twice with the same name; the count does not change
			// between the two calls.
			float xPos = this.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldX();
			float yPos = this.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldY();
			final Group tempGroup = new Group();
			this.shipActor = new SkeletonActor(BirdGame.getInstance().resolvePath("gfx/ship_$/skeleton.json"),
					BirdGame.getInstance().loadAtlas("gfx/ship_$/skeleton.atlas"));
			this.shipActor.animState.setAnimation(0, "idle-noship", true);
			tempGroup.addActor(this.shipActor);
			// The skin and stone cost are chosen here only if the shop has loaded; otherwise
			// showAddMore has to be called later, once shop data exists.
			if (ShopManager.loaded) {
				showAddMore();
			}
			// The wrapper group carries the position, and showStoneCost attaches its badge to this
			// same parent.
			tempGroup.setPosition(xPos, yPos);
			instance.gameCamera.coreLayer.addActor(tempGroup);
			// The ship slot gets a BlockingTouchListener for its input.
			BlockingTouchListener shipTouch = new BlockingTouchListener(this);
			this.shipActor.addListener(shipTouch);
		}
	}
	public void removeShipActor() {
		if (this.shipActor != null) {
			this.shipActor.remove();
			this.shipActor = null;
		}
	}

	/**
	 * Removing first keeps the stage holding only one slot actor when a new one is built.
	 */
	public void refreshShipActor() {
		removeShipActor();
		addShipActor();
	}

	/**
	 * Requirement types 1, 5 and 6 show the locked skin and hide the cost; every other type shows
	 * the open skin and the stone price.
	 */
	public void showAddMore() {
		if (this.shipActor != null) {
			if ((BoardManager.getInstance().getRequirementType() == 1) ||
					(BoardManager.getInstance().getRequirementType() == 5) ||
					(BoardManager.getInstance().getRequirementType() == 6)) {
				this.shipActor.skeleton.setSkin("add-more-locked");
				hideStoneCost();
			} else {
				this.shipActor.skeleton.setSkin("add-more");
				showStoneCost();
			}
		}
	}

	/**
	 * The badge is the price label with the stone icon placed 10 px to its right, centred on the
	 * slot and lowered by 15. For example, a 50-wide label and a 40-wide icon give a group 100
	 * wide, and on a 200-wide slot x = 100 - 50 = 50.
	 */
	public void showStoneCost() {
		// Clearing first means repeated calls replace the badge instead of stacking copies of it.
		hideStoneCost();
		this.objectsGroup = new Group();
		ShopItem temp = ShopManager.getInstance().findShopItem("10");
		// When no shop item "10" exists, no badge is built and objectsGroup stays null after the
		// hide above.
		if (temp != null) {
			Label costLabel = new Label("" + temp.getPrice(), this.uiSkin, "font-30", "white");
			Image costImage = new Image(this.uiSkin.getDrawable("stone-icon"));
			costImage.setSize(40.0F, 40.0F);
			// The badge ignores touches, so taps pass through to the ship slot below it.
			this.objectsGroup.setTouchable(Touchable.disabled);
			this.objectsGroup.addActor(costLabel);
			this.objectsGroup.addActor(costImage);
			costImage.setPosition(costLabel.getWidth() + 10.0F, costLabel.getY());
			this.objectsGroup.setSize(costLabel.getWidth() + costImage.getWidth() + 10.0F, costImage.getHeight());
			costLabel.setAlignment(1);

			// Expects shipActor to be set and already inside its wrapper group, which addShipActor
			// provides.
			this.shipActor.getParent().addActor(this.objectsGroup);
			this.objectsGroup.setPosition(this.shipActor.getWidth() / 2.0F - this.objectsGroup.getWidth() / 2.0F,
					this.shipActor.getHeight() / 2.0F - this.objectsGroup.getHeight() / 2.0F - 15.0F);
		}
	}
	public void hideStoneCost() {
		if (this.objectsGroup != null) {
			this.objectsGroup.remove();
			this.objectsGroup = null;
		}
	}

	/**
	 * Scans only the habitat buildings returned by getBuildingsOfType and stops at the first one
	 * with a feather or help request pending; with no habitats it returns false.
	 */
	public boolean hasActiveObjective()
	{
		boolean temp = false;
		ArrayList actorList = getBuildingsOfType();
		for (int i = 0; i < actorList.size(); i++) {
			if ((((ItemWorker)actorList.get(i)).isFeatherPending()) || (((ItemWorker)actorList.get(i)).isHelpPending())) {
				temp = true;
				break;
			}
		}
		return temp;
	}

	/**
	 * Linear search by the scene data's userItemId; returns the first match, or null when none
	 * matches.
	 */
	public BreedScene findObjectiveByName(String name) {
		for (int i = 0; i < this.objectives.size(); i++) {
			if (((BreedScene)this.objectives.get(i)).data.userItemId.equals(name)) {
				return (BreedScene)this.objectives.get(i);
			}
		}
		return null;
	}

	public void addObjective(BreedScene object) {
		this.objectives.add(object);
	}

	public ItemGroup getListener() {
		return this.listener;
	}
	public void setListener(ItemGroup _listener) {
		this.listener = _listener;
	}

	public GiftPanel getMusicHolder() {
		return this.musicHolder;
	}
	public void setMusicHolder(GiftPanel temp) {
		this.musicHolder = temp;
	}

	public void loadObjects(String name) {
		addObjects(WorldManager.getInstance().getItems(name));
	}

	public void addObjects(ArrayList list) {
		// The raw list is cast to BuildingItem, so each element must be one, or the loop throws
		// ClassCastException.
		for (BuildingItem item : (ArrayList<BuildingItem>)list) {
			addObject(item);
		}
	}


	/**
	 * Sorting the core layer's children with ActorYComparator sets their draw order. An
	 * IllegalArgumentException from the sort is reported through CreatureApi with the stack trace
	 * and does not stop the frame.
	 */
	private void sortActorsByY() {
		try {
			this.gameCamera.coreLayer.getChildren().sort(new ActorYComparator(this));
		} catch (IllegalArgumentException e) {
			CreatureApi.startPreload("Exception in GameStage checkY: " + AppUtils.stackTraceToString(e),
					BirdGame.getInstance().activity.getApplicationContext());
		}
	}

	@Override
	public void act(float delta)
	{
		// Sorting at most every 0.5 s keeps the cost off each frame; the timer resets only after a
		// sort, so any leftover time beyond 0.5 s is dropped.
		this.refreshTimer += delta;
		if (this.refreshTimer > 0.5F) {
			sortActorsByY();
			this.refreshTimer = 0.0F;
		}
		try {
			// A NullPointerException from any actor's act is logged and printed, and the frame
			// carries on.
			super.act(delta);
		} catch (NullPointerException e) {
			Logger.log("actbug", new Object[] { "GameStage Act" });
			e.printStackTrace();
		}
	}

	@Override
	public void draw()
	{
		try {
			super.draw();
		} catch (NullPointerException e) {
			// After a NullPointerException the batch is ended here, since libGDX refuses to begin
			// a batch that is still drawing on the next frame.
			getBatch().end();
		}
	}

	public void moveActorTo(Animal actor, int x, int y) {
		this.gameCamera.placeActor((Actor) actor, x, y);
	}

	public ArrayList getBuildings() {
		return this.buildings;
	}

	/**
	 * Returns the live animal list itself, so changes made by the caller show up in the stage.
	 */
	public ArrayList<Animal> getTouchedActors() {
		return this.dialogActors;
	}

	public void addAnimal(Animal actor) {
		this.dialogActors.add(actor);
		// Stores a copy of the bird info, so later changes to the actor's info are not reflected
		// in objectiveNames until refreshObjectiveNames runs.
		this.objectiveNames.add(actor.getInfo().copy());
	}

	public void showPanel() {
		// Each call creates a new ChatPanel and adds it to the HUD group; the previous one, if
		// any, stays attached.
		this.mapOverlay = new ChatPanel(this);
		getHudGroup().addActor(this.mapOverlay);
	}

	public void hideHud() {
		getHudGroup().setVisible(false);
		getHudGroup().setTouchable(Touchable.disabled);
	}

	public void showHud() {
		getHudGroup().setVisible(true);
		getHudGroup().setTouchable(Touchable.enabled);
	}

	/**
	 * Collects the upgrade frames "<itemId>-up2", "-up3" and so on up to "-up11", and stops at the
	 * first missing index. If "-up2" and "-up3" exist but "-up4" does not, the result holds two
	 * region arrays.
	 */
	public ArrayList findFrameRegions(GameItem temp, TextureAtlas atlas) {
		ArrayList<Array<TextureAtlas.AtlasRegion>> tempRegions = new ArrayList<Array<TextureAtlas.AtlasRegion>>();
		for (int i = 2; i < 12; i++) {
			Array list = atlas.findRegions(temp.itemId + "-up" + i);
			if ((list != null) && (list.size > 0)) {
				tempRegions.add(list);
			} else {
				break;
			}
		}
		return tempRegions;
	}

	/**
	 * Returns the body layers first, then the extra layers for the item type, and records in
	 * creatureCount how many body layers come first.
	 */
	public ArrayList findLayerRegions(GameItem temp, TextureAtlas atlas) {
		ArrayList tempRegions = new ArrayList();
		Array list;
		int i;
		// Non-decorative items use the numbered regions "<itemId>-1" up to "-9" and stop at the
		// first gap; decorative items use the single region named by the itemId.
		if (!temp.type.equals(GameItem.CATEGORY_DECORATIVE)) {
			for (i = 1; i < 10; i++) {
				list = atlas.findRegions(temp.itemId + "-" + i);
				if ((list != null) && (list.size > 0)) {
					tempRegions.add(list);
				} else {
					break;
				}
			}
		} else {
			list = atlas.findRegions(temp.itemId);
			if ((list != null) && (list.size > 0)) {
				tempRegions.add(list);
			}
		}
		// Food items scan "-layer1" to "-layer99" and skip gaps rather than stopping, so "-layer1"
		// and "-layer3" with no "-layer2" still add two entries.
		if (temp.type.equals(GameItem.CATEGORY_FOOD)) {
			temp.creatureCount = tempRegions.size();
			for (i = 1; i < 100; i++) {
				list = atlas.findRegions(temp.itemId + "-layer" + i);
				if ((list != null) && (list.size > 0)) {
					tempRegions.add(list);
				}
			}
		}
		// Breed and collect items append the "<itemId>-layer" lookup without checking it, so the
		// entry can be empty or null; creatureCount is set beforehand, so it counts only the body
		// layers.
		if ((temp.type.equals(GameItem.CATEGORY_BREED)) || (temp.type.equals(GameItem.CATEGORY_COLLECT))) {
			String layerText = temp.itemId + "-layer";
			temp.creatureCount = tempRegions.size();
			tempRegions.add(atlas.findRegions(layerText));
		}
		// Nursery layers start at "-layer-0" and stop at the first missing index.
		if (temp.type.equals(GameItem.CATEGORY_NURSERY)) {
			temp.creatureCount = tempRegions.size();
			for (i = 0; i < 10; i++) {
				list = atlas.findRegions(temp.itemId + "-layer-" + i);
				if ((list != null) && (list.size > 0)) {
					tempRegions.add(list);
				} else {
					break;
				}
			}
		}
		return tempRegions;
	}

	/**
	 * The map atlas is loaded only once, on first use, and then shared; the item must be a
	 * BuildingItem, because its packName is the region name.
	 */
	public ArrayList findAtlasRegions(GameItem temp) {
		ArrayList tempRegions = new ArrayList();
		if (this.mapAtlas == null) {
			this.mapAtlas = BirdGame.getInstance().loadAtlas("gfx/map_items_game_$" + "/world/pack.atlas");
		}
		tempRegions.add(this.mapAtlas.findRegions(((BuildingItem)temp).packName));
		return tempRegions;
	}

	/**
	 * Only the on-grid branch returns an actor; ships and off-grid characters give null even when
	 * they are created.
	 */
	public ItemActor2 createObject(GameItem data, TextureAtlas atlas)
	{
		ItemActor2 tempActor = null;
		if (data.type.equals(GameItem.CATEGORY_SHIP)) {
			// Ship counts of 7 or more are ignored without any signal. Each accepted ship raises
			// the board manager's count and joins its blocks list, which findShip and
			// countBuildings("10") read.
			if (BoardManager.getInstance().count < 7) {
				ShipActor actor = new ShipActor(data);
				this.gameCamera.coreLayer.addActor(actor);
				BoardManager.getInstance().count += 1;
				BoardManager.getInstance().blocks.add(actor);
			}
		} else if (data.onGrid) {
			tempActor = SceneFactory.createScene(this, data, findLayerRegions(data, atlas), findFrameRegions(data, atlas));
			this.buildings.add(tempActor);
			// The new actor is dropped at the item's stored grid position.
			this.gameCamera.dropPiece(tempActor, data.positionX, data.positionY);
		} else {
			ItemActor actor = ItemActorFactory.create(this, data);
			this.characters.add(actor);
			this.gameCamera.coreLayer.addActor(actor);
		}

		return tempActor;
	}

	public void addObject(BuildingItem data) {
		// The actor's startPosition comes from point1, while positionX and positionY are the grid
		// cell it is dropped on.
		ItemActor2 tempActor = SceneFactory.createScene(this, data, findAtlasRegions(data));
		tempActor.startPosition = new Vector2(data.point1X, data.point1Y);
		this.gameCamera.dropPiece(tempActor, data.positionX, data.positionY);
		this.items.add(tempActor);
		// An empty removeDate skips all timing. Otherwise, in scale mode 1, a complete item starts
		// moving through WorldManager, and an incomplete one shows a progress bar at elapsedTime
		// between 0 and claimTimeInSeconds.
		if (!data.removeDate.equals("")) {
			if (data.isComplete()) {
				if (GameState.scaleMode == 1) {
					WorldManager.getInstance().startMove(tempActor);
				}
			} else if (GameState.scaleMode == 1) {
				tempActor.showProgressBar();
				tempActor.progressBar.setValueInRange(data.elapsedTime, 0, data.claimTimeInSeconds);
			}
		}
	}

	/**
	 * Matches by the BuildingItem's numeric id with ==; every actor in items must carry
	 * BuildingItem data.
	 */
	public ItemActor2 findObjectByIndex(BuildingItem temp) {
		Iterator localIterator = this.items.iterator();
		ItemActor2 actor;
		while (localIterator.hasNext())
		{
			actor = (ItemActor2)localIterator.next();
			if (((BuildingItem)actor.data).id == temp.id) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Used for freshly placed items: a ship goes to the next "ship-pos" point and opens the block
	 * dialog, and anything else is registered at the view centre while the board tweens toward it.
	 */
	public void placeObject(GameItem item, TextureAtlas atlas) {
		ItemActor2 temp;
		ShipActor actor;
		if (item.type.equals(GameItem.CATEGORY_SHIP)) {
			if (BoardManager.getInstance().count < 7) {
				actor = new ShipActor(item);
				this.gameCamera.coreLayer.addActor(actor);
				actor.setPosition(instance.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldX(),
						instance.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldY());
				BoardManager.getInstance().showBlockDialog(actor);
			}
		} else {
			temp = SceneFactory.createScene(this, item, findLayerRegions(item, atlas), findFrameRegions(item, atlas));
			registerActor(temp);
			this.gameCamera.tweenToPiece(temp);
		}
	}

	/**
	 * Does the same as the ship branch of placeObject; any other item type is ignored.
	 */
	public void placeShip(GameItem item)
	{
		ShipActor actor;
		if (item.type.equals(GameItem.CATEGORY_SHIP)) {
			if (BoardManager.getInstance().count < 7) {
				actor = new ShipActor(item);
				this.gameCamera.coreLayer.addActor(actor);
				actor.setPosition(instance.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldX(),
						instance.gameCamera.grid.findPoint("ship-pos" + BoardManager.getInstance().count).getWorldY());
				BoardManager.getInstance().showBlockDialog(actor);
			}
		}
	}

	/**
	 * Opens the item menu, then places the actor at the free cell nearest the cell under the view
	 * centre; when none is found it is moved onto that centre cell anyway. canFit then decides
	 * whether onPieceLifted or onPieceDropped runs, and the actor ends up selected.
	 */
	public void registerActor(ItemActor2 actor) {
		instance.hudController.showItemMenu(actor);
		ActorSlot temp = this.gameCamera.cellAtCenter();
		if (!this.gameCamera.placeNearest(actor, temp.gridX, temp.gridY)) {
			this.gameCamera.movePiece(actor, temp.gridX, temp.gridY);
		}
		if (this.gameCamera.canFit(actor)) {
			this.gameCamera.onPieceLifted(actor);
		} else {
			this.gameCamera.onPieceDropped(actor);
		}
		actor.setSelected(true);
	}

	/**
	 * Removes the actor from the buildings list and from its scene2d parent, but does not touch
	 * the board's grid bookkeeping.
	 */
	public void removeBuilding(ItemActor2 a) {
		this.buildings.remove(a);
		a.remove();
	}

	public ItemActor2 removeBuildingByName(String name) {
		Iterator localIterator = this.buildings.iterator();
		ItemActor2 actor;
		while (localIterator.hasNext())
		{
			actor = (ItemActor2)localIterator.next();
			if (actor.data.userItemId.equals(name)) {
				// The method returns right after removing, so the iterator is never advanced over
				// the changed list, which would otherwise throw ConcurrentModificationException.
				removeBuilding(actor);
				return actor;
			}
		}
		return null;
	}

	public Animal findAnimal(String name) {
		Iterator localIterator = this.dialogActors.iterator();
		Animal actor;
		while (localIterator.hasNext())
		{
			actor = (Animal)localIterator.next();
			if (actor.getInfo().userParrotId.equals(name)) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Also removes every snapshot in objectiveNames whose userParrotId matches this animal.
	 */
	public void removeAnimal(Animal actor) {
		this.dialogActors.remove(actor);
		actor.removeFromWorld();
		Bird info = actor.getInfo();
		for (int i = 0; i < this.objectiveNames.size(); i++) {
			Bird temp = (Bird)this.objectiveNames.get(i);
			if (temp.userParrotId.equals(info.userParrotId)) {
				this.objectiveNames.remove(temp);
			}
		}
	}

	/**
	 * The id "10" returns the board manager's ship count; any other id counts buildings whose type
	 * itemId, not userItemId, equals the name.
	 */
	public int countBuildings(String name) {
		int tempTotal = 0;
		if (name.equals("10")) {
			tempTotal = BoardManager.getInstance().count;
		} else {
			for (ItemActor2 temp : (ArrayList<ItemActor2>)this.buildings) {
				if (temp.data.itemId.equals(name)) {
					tempTotal++;
				}
			}
		}
		return tempTotal;
	}

	public ItemActor2 findBuilding(String name)
	{
		Iterator localIterator = this.buildings.iterator();
		ItemActor2 actor;
		while (localIterator.hasNext())
		{
			actor = (ItemActor2)localIterator.next();
			if (actor.data.userItemId.equals(name)) {
				return actor;
			}
		}
		return null;
	}

	public ItemActor findCharacter(String name) {
		Iterator localIterator = this.characters.iterator();
		ItemActor actor;
		while (localIterator.hasNext())
		{
			actor = (ItemActor)localIterator.next();
			if (actor.data.userItemId.equals(name)) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Searches the board manager's blocks by the ship data's userItemId and returns the first
	 * match, or null.
	 */
	public ShipActor findShip(String name) {
		Iterator localIterator = BoardManager.getInstance().blocks.iterator();
		ShipActor actor;
		while (localIterator.hasNext())
		{
			actor = (ShipActor)localIterator.next();
			if (actor.shipData.userItemId.equals(name)) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Returns the habitat buildings, each cast to ItemWorker; a habitat of any other class
	 * would throw.
	 */
	public ArrayList getBuildingsOfType() {
		ArrayList tempList = new ArrayList();
		for (int i = 0; i < this.buildings.size(); i++) {
			// Only habitat buildings are kept; the cast below requires each of them to be an
			// ItemWorker.
			if (((ItemActor2)this.buildings.get(i)).data.type.equals(GameItem.CATEGORY_HABITAT)) {
				tempList.add((ItemWorker)this.buildings.get(i));
			}
		}
		return tempList;
	}

	/**
	 * The previous track is disposed before loading, so only one Music instance is held in
	 * GameScreen.instance.musicMain at a time. The name "hades" selects the alternate soundtrack;
	 * any other name selects the normal one.
	 */
	public void playLevelMusic(String name) {
		disposeMusic();
		if (name.equals("hades")) {
			loadMusic("snd/normalsoundtrackHades.ogg");
		} else {
			loadMusic("snd/normalsoundtrack.ogg");
		}
		if (GameScreen.instance.musicMain != null) {
			playMusic(GameScreen.instance.musicMain, GamePreferences.getInstance().musicOn);
		} else {
			Logger.log("music is null");
		}
	}

	public void loadMusic(String name) {
		// The file is read as an internal asset, and the result replaces the shared field without
		// disposing the old value, which is why callers run disposeMusic first.
		GameScreen.instance.musicMain = Gdx.audio.newMusic(Gdx.files.getFileHandle(name, Files.FileType.Internal));
	}

	public void stopMusic() {
		if (GameScreen.instance.musicMain != null) {
			GameScreen.instance.musicMain.stop();
		}
	}

	public void resumeMusic() {
		if (GameScreen.instance.musicMain != null) {
			playMusic(GameScreen.instance.musicMain, GamePreferences.getInstance().musicOn);
		}
	}

	/**
	 * Nulling the field after dispose lets the null checks in stopMusic and resumeMusic skip a
	 * released track.
	 */
	public void disposeMusic() {
		if (GameScreen.instance.musicMain != null) {
			GameScreen.instance.musicMain.dispose();
			GameScreen.instance.musicMain = null;
		}
	}

	/**
	 * The track loops at volume 0.3; when music is off it is paused rather than played, so it
	 * stays loaded. Any exception is printed and swallowed.
	 */
	public void playMusic(Music music, boolean musicOn) {
		try {
			music.setLooping(true);
			music.setVolume(0.3F);
			if (musicOn) {
				music.play();
			} else {
				music.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tutorial actor, when present, is hidden and made untouchable. The level's userId and
	 * userCageId are copied into CreatureApi's static fields before the title is set.
	 */
	public void setLevel(Cage temp)
	{
		this.currentLevel = temp;
		if (GameState.scaleMode == 2) {
			if (this.tutorialActor != null) {
				this.tutorialActor.setVisible(false);
				this.tutorialActor.setTouchable(Touchable.disabled);
			}
		} else if (this.tutorialActor != null) {
			this.tutorialActor.setVisible(false);
			this.tutorialActor.setTouchable(Touchable.disabled);
		}
		CreatureApi.cageOwnerId = this.currentLevel.userId;
		CreatureApi.syncUserCageId = this.currentLevel.userCageId;
		setLevelTitle(temp.name);
		UserDataManager.getInstance().userInfo.currentTheme = temp.currentTheme;
	}

	public void setLevelTitle(String text) {
		// Scale mode 1 shows the given level name; any other mode shows the first name from the
		// user's cage set. Both pass through truncateWithSuffix with a limit of 11 and the suffix
		// "...".
		if (GameState.scaleMode == 1) {
			this.titleLabel.setText(StringTruncator.truncateWithSuffix(text, 11, "..."));
		} else {
			this.titleLabel.setText(StringTruncator.truncateWithSuffix(UserDataManager.getInstance().userInfo.cageSet.firstName, 11, "..."));
		}
	}

	public void handleUiEvent(String event) {
		// Does nothing while the object that runs these tweens still reports a target on the main
		// group, so a second event cannot start while the first animation is still under way.
		if (!BirdGame.getInstance().stage.containsTarget(getMainGroup())) {
			if (event.equals("ui_toggle")) {
				if (!this.panelHidden) {
					// Tween type 3 toward (3,3) hides the HUD; the matching call in the else
					// branch returns it to (1,1).
					Tween.to(getMainGroup(), 3, 0.3F).target(3.0F, 3.0F).
					ease(Quad.IN).
					start(BirdGame.getInstance().stage);
					// The side group moves by its height minus 40 and the reverse branch subtracts
					// the same amount, so repeated toggles return it to where it started.
					Tween.to(this.tutorialGroup, 1, 0.3F).
					targetRelative(0.0F, this.tutorialGroup.getHeight() - 40.0F).
					ease(Quad.INOUT).
					start(BirdGame.getInstance().stage);
					this.panelHidden = true;
				} else {
					Tween.to(getMainGroup(), 3, 0.3F).target(1.0F, 1.0F).
					ease(Quad.OUT).
					start(BirdGame.getInstance().stage);
					Tween.to(this.tutorialGroup, 1, 0.3F).
					targetRelative(0.0F, -this.tutorialGroup.getHeight() + 40.0F).
					ease(Quad.INOUT).
					start(BirdGame.getInstance().stage);
					this.panelHidden = false;
				}
			} else if (event.equals("ui_visible")) {
				// Three tweens run in parallel: the main group goes back to (1,1), the side group
				// slides by one fullscreen-button height and the fullscreen button goes to 1. The
				// group is made touchable again.
				Timeline.createParallel().
				push(Tween.to(getMainGroup(), 3, 0.3F).target(1.0F, 1.0F).
				ease(Quad.IN)).

				push(Tween.to(this.tutorialGroup, 1, 0.3F).
				targetRelative(0.0F, -this.fullscreenButton.getHeight()).
				ease(Quad.INOUT)).

				push(Tween.to(this.fullscreenButton, 4, 0.3F).target(1.0F).
				ease(Quad.INOUT)).

				start(BirdGame.getInstance().stage);

				this.panelHidden = false;
				this.tutorialGroup.setTouchable(Touchable.enabled);
			} else if (event.equals("ui_invisible")) {
				// Does the reverse of ui_visible, shifting by the same button height, and disables
				// touch on the side group so hidden buttons cannot be tapped.
				Timeline.createParallel().
				push(Tween.to(getMainGroup(), 3, 0.3F).target(3.0F, 3.0F).
				ease(Quad.IN)).

				push(Tween.to(this.tutorialGroup, 1, 0.3F).
				targetRelative(0.0F, this.fullscreenButton.getHeight()).
				ease(Quad.INOUT)).

				push(Tween.to(this.fullscreenButton, 4, 0.3F).target(0.0F).
				ease(Quad.INOUT)).

				start(BirdGame.getInstance().stage);

				this.panelHidden = true;
				this.tutorialGroup.setTouchable(Touchable.disabled);
			}
		}
	}

	/**
	 * Each counter is a "top" button sized and placed from its hint region, with an icon and a
	 * label on top. The labels are untouchable, so taps go to the button below. Font sizes depend
	 * on which screenSizes entry the screen width equals; for any other width the labels stay null
	 * and the first call on them throws.
	 */
	private void buildHud()
	{
		setMainGroup(new Group());
		getMainGroup().setOriginX(getWidth() / 2.0F);
		getMainGroup().setOriginY(getHeight() / 2.0F);
		setHudGroup(new Group());
		getHudGroup().setOriginX(getWidth() / 2.0F);
		getHudGroup().setOriginY(getHeight() / 2.0F);
		// A non-vertical slider from 0 to 100 in steps of 1 with 1-second value animation;
		// updateLevelBar later resets its range to the level's experience span.
		this.levelBar = new Slider(0.0F, 100.0F, 1.0F, false, this.uiSkin, "progressbar-top-blue");
		this.levelBar.setAnimateDuration(1.0F);
		this.levelBar.setWidth(this.dialogAtlas.findRegion("levelBarHint").packedWidth - 4);
		this.levelBar.setHeight(this.dialogAtlas.findRegion("levelBarHint").packedHeight);
		ActorPositioner.applyRegionOffset(this.levelBar, this.dialogAtlas.findRegion("levelBarHint"));
		getMainGroup().addActor(this.levelBar);
		this.levelBarLabel = new Label("EXP", this.uiSkin, "font-16", "white");
		ActorPositioner.applyRegionOffset(this.levelBarLabel, this.dialogAtlas.findRegion("levelBarHint"));
		this.levelBarLabel.setSize(this.dialogAtlas.findRegion("levelBarHint").packedWidth,
				this.dialogAtlas.findRegion("levelBarHint").packedHeight);
		this.levelBarLabel.setAlignment(1);
		// The "current/max" experience label starts hidden and ignores touches;
		// RefreshEventListener is attached to the bar itself.
		this.levelBarLabel.setVisible(false);
		this.levelBarLabel.setTouchable(Touchable.disabled);
		this.levelBarLabel.moveBy(10.0F, 5.0F);
		RefreshEventListener leveListener = new RefreshEventListener(this);
		this.levelBar.addListener(leveListener);
		if (GameState.screenSize[0] == screenSizes[0][0]){
			this.levelLabel = new Label("LEVEL", this.uiSkin, "font-26", "white");
		} else if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.levelLabel = new Label("LEVEL", this.uiSkin, "font-40", "white");
		}
		ActorPositioner.applyRegionOffset(this.levelLabel, this.dialogAtlas.findRegion("levelTextHint"));
		this.levelLabel.setSize(this.dialogAtlas.findRegion("levelTextHint").packedWidth,
				this.dialogAtlas.findRegion("levelTextHint").packedHeight);
		this.levelLabel.setAlignment(1);
		this.coinButton = new Button(uiSkin, "top");
		ActorPositioner.applyRegionOffset(this.coinButton, this.dialogAtlas.findRegion("coinBarHint"));
		this.coinButton.setWidth(this.dialogAtlas.findRegion("coinBarHint").packedWidth);
		this.coinButton.setHeight(this.dialogAtlas.findRegion("coinBarHint").packedHeight);
		getMainGroup().addActor(this.coinButton);
		this.coinButton.addListener(new CageMenuListener(this));
		Image tempImg = new Image(this.uiSkin, "coin-icon");
		ActorPositioner.applyRegionOffset(tempImg, this.dialogAtlas.findRegion("coinIconHint"));
		getMainGroup().addActor(tempImg);
		tempImg.setWidth(this.dialogAtlas.findRegion("coinIconHint").packedWidth);
		tempImg.setHeight(this.dialogAtlas.findRegion("coinIconHint").packedHeight);
		if (GameState.screenSize[0] == screenSizes[1][0]){
			this.coinLabel = new Label("", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.coinLabel = new Label("", this.uiSkin, "font-21", "white");
		}
		this.coinLabel.setWidth(this.dialogAtlas.findRegion("coinBarHint").packedWidth);
		this.coinLabel.setHeight(this.dialogAtlas.findRegion("coinBarHint").packedHeight);
		ActorPositioner.applyRegionOffset(this.coinLabel, this.dialogAtlas.findRegion("coinBarHint"));
		// Every counter label is lowered by 2 px times uiScale.
		this.coinLabel.moveBy(0.0F, this.uiScale * -2.0F);
		getMainGroup().addActor(this.coinLabel);
		this.coinLabel.setAlignment(5);
		this.coinLabel.setTouchable(Touchable.disabled);
		this.columnButton = new Button(uiSkin, "top");
		ActorPositioner.applyRegionOffset(this.columnButton, this.dialogAtlas.findRegion("columnBarHint"));
		getMainGroup().addActor(this.columnButton);
		this.columnButton.setWidth(this.dialogAtlas.findRegion("columnBarHint").packedWidth);
		this.columnButton.setHeight(this.dialogAtlas.findRegion("columnBarHint").packedHeight);
		this.columnButton.addListener(new ShopMenuListener(this));
		tempImg = new Image(this.uiSkin, "column-icon");
		ActorPositioner.applyRegionOffset(tempImg, this.dialogAtlas.findRegion("columnIconHint"));
		getMainGroup().addActor(tempImg);
		tempImg.setWidth(this.dialogAtlas.findRegion("columnIconHint").packedWidth);
		tempImg.setHeight(this.dialogAtlas.findRegion("columnIconHint").packedHeight);
		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.columnLabel = new Label("", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.columnLabel = new Label("", this.uiSkin, "font-21", "white");
		}
		ActorPositioner.applyRegionOffset(this.columnLabel, this.dialogAtlas.findRegion("columnBarHint"));
		getMainGroup().addActor(this.columnLabel);
		this.columnLabel.setTouchable(Touchable.disabled);
		this.columnLabel.moveBy(0.0F, this.uiScale * -2.0F);
		this.columnLabel.setAlignment(5);
		this.columnLabel.setWidth(this.dialogAtlas.findRegion("columnBarHint").packedWidth);
		this.columnLabel.setHeight(this.dialogAtlas.findRegion("columnBarHint").packedHeight);

		this.foodButton = new Button(uiSkin, "top");
		ActorPositioner.applyRegionOffset(this.foodButton, this.dialogAtlas.findRegion("foodBarHint"));
		getMainGroup().addActor(this.foodButton);
		this.foodButton.setSize(this.dialogAtlas.findRegion("foodBarHint").packedWidth,
				this.dialogAtlas.findRegion("foodBarHint").packedHeight);
		this.foodButton.addListener(new ChangeDialogListener(this));
		tempImg = new Image(this.uiSkin, "food-icon");
		ActorPositioner.applyRegionOffset(tempImg, this.dialogAtlas.findRegion("foodIconHint"));
		getMainGroup().addActor(tempImg);
		tempImg.setWidth(this.dialogAtlas.findRegion("foodIconHint").packedWidth);
		tempImg.setHeight(this.dialogAtlas.findRegion("foodIconHint").packedHeight);
		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.foodLabel = new Label("", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.foodLabel = new Label("", this.uiSkin, "font-21", "white");
		}
		ActorPositioner.applyRegionOffset(this.foodLabel, this.dialogAtlas.findRegion("foodBarHint"));
		getMainGroup().addActor(this.foodLabel);
		this.foodLabel.setAlignment(5);
		this.foodLabel.setTouchable(Touchable.disabled);
		this.foodLabel.moveBy(0.0F, this.uiScale * -2.0F);
		this.foodLabel.setWidth(this.dialogAtlas.findRegion("foodBarHint").packedWidth);
		this.foodLabel.setHeight(this.dialogAtlas.findRegion("foodBarHint").packedHeight);

		this.stoneButton = new Button(uiSkin, "top");
		ActorPositioner.applyRegionOffset(this.stoneButton, this.dialogAtlas.findRegion("stoneHint"));
		getMainGroup().addActor(this.stoneButton);
		this.stoneButton.setSize(this.dialogAtlas.findRegion("stoneHint").packedWidth,
				this.dialogAtlas.findRegion("stoneHint").packedHeight);
		this.stoneButton.addListener(new ChangeDialogListenerB(this));
		tempImg = new Image(this.uiSkin, "stone-icon");
		ActorPositioner.applyRegionOffset(tempImg, this.dialogAtlas.findRegion("stoneIconHint"));
		getMainGroup().addActor(tempImg);
		tempImg.setWidth(this.dialogAtlas.findRegion("stoneIconHint").packedWidth);
		tempImg.setHeight(this.dialogAtlas.findRegion("stoneIconHint").packedHeight);
		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.stoneLabel = new Label("", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.stoneLabel = new Label("", this.uiSkin, "font-21", "white");
		}
		ActorPositioner.applyRegionOffset(this.stoneLabel, this.dialogAtlas.findRegion("stoneHint"));
		getMainGroup().addActor(this.stoneLabel);
		this.stoneLabel.setAlignment(5);
		this.stoneLabel.setTouchable(Touchable.disabled);
		this.stoneLabel.moveBy(0.0F, this.uiScale * -2.0F);
		// The stone label takes the food bar's size rather than the stone hint's, while its
		// position comes from stoneHint.
		this.stoneLabel.setWidth(this.dialogAtlas.findRegion("foodBarHint").packedWidth);
		this.stoneLabel.setHeight(this.dialogAtlas.findRegion("foodBarHint").packedHeight);
		tempImg = new Image(this.uiSkin, "level-icon");
		ActorPositioner.applyRegionOffset(tempImg, this.dialogAtlas.findRegion("levelIconHint"));
		tempImg.setSize(this.dialogAtlas.findRegion("levelIconHint").packedWidth,
				this.dialogAtlas.findRegion("levelIconHint").packedHeight);
		getMainGroup().addActor(tempImg);
		Label tmpLabel = new Label("Level", this.uiSkin, "font-22", "white");
		ActorPositioner.applyRegionOffset(tmpLabel, this.dialogAtlas.findRegion("levelHint"));
		tmpLabel.setSize(this.dialogAtlas.findRegion("levelHint").packedWidth,
				this.dialogAtlas.findRegion("levelHint").packedHeight);
		tmpLabel.setAlignment(1);
		getMainGroup().addActor(tmpLabel);
		if (GameState.screenSize[0] == screenSizes[0][0]) {
			// On the screenSizes[0][0] layout the static "Level" caption is made fully transparent
			// but stays in the group.
			tmpLabel.getColor().a = 0.0F;
		}
		Button cameraButton = new Button(uiSkin, "camera");
		ActorPositioner.applyRegionOffset(cameraButton, this.dialogAtlas.findRegion("fotoHint"));
		getMainGroup().addActor(cameraButton);
		cameraButton.setWidth(this.dialogAtlas.findRegion("fotoHint").packedWidth);
		cameraButton.setHeight(this.dialogAtlas.findRegion("fotoHint").packedHeight);
		this.titleBg = new Button(uiSkin, "top");
		ActorPositioner.applyRegionOffset(this.titleBg, this.dialogAtlas.findRegion("titleHint"));
		getMainGroup().addActor(this.titleBg);
		this.titleBg.setWidth(this.dialogAtlas.findRegion("titleHint").packedWidth);
		this.titleBg.setHeight(this.dialogAtlas.findRegion("titleHint").packedHeight);

		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.titleLabel = new Label("", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.titleLabel = new Label("", this.uiSkin, "font-25", "white");
		}
		this.titleLabel.setWidth(this.dialogAtlas.findRegion("titleHint").packedWidth);
		this.titleLabel.setHeight(this.dialogAtlas.findRegion("titleHint").packedHeight);
		ActorPositioner.applyRegionOffset(this.titleLabel, this.dialogAtlas.findRegion("titleHint"));
		getMainGroup().addActor(this.titleLabel);
		this.titleLabel.setAlignment(5);
		this.titleLabel.setTouchable(Touchable.disabled);
		TextureAtlas.AtlasRegion region = this.dialogAtlas.findRegion("titleHint");
		// The title hint region also serves as the image of a DialogTrigger placed over the title.
		this.titleBar = new DialogTrigger(region);
		ActorPositioner.applyRegionOffset(this.titleBar, region);
		this.settingsButton = new Button(uiSkin, "settings");
		// The settings button moves down by its own height plus 10 px on large screens and 20 px
		// otherwise, which places it below the fullscreen button in the side group.
		if (GameState.largeScreen) {
			this.settingsButton.moveBy(0.0F, -this.settingsButton.getHeight() - 10.0F);
		} else {
			this.settingsButton.moveBy(0.0F, -this.settingsButton.getHeight() - 20.0F);
		}
		this.settingsButton.addListener(new ClickDialogListener(this));
		this.fullscreenButton = new Button(uiSkin, "fullscreen");
		this.fullscreenButton.addListener(new ToggleUiListener(this));
		this.tutorialGroup.setWidth(this.fullscreenButton.getWidth());
		// The group's height spans from the settings button's y up to the top of the fullscreen
		// button.
		this.tutorialGroup.setHeight(this.fullscreenButton.getY() - this.settingsButton.getY() + this.fullscreenButton.getHeight());
		// The side group is anchored to the camera button's position, and the camera button itself
		// is then hidden.
		this.tutorialGroup.setX(cameraButton.getX() - 20.0F * this.uiScale);
		this.tutorialGroup.setY(cameraButton.getY() - 40.0F);
		cameraButton.setVisible(false);
		if (GameState.largeScreen) {
			this.tutorialGroup.setY(cameraButton.getY() - 50.0F);
		}
		// A screen width of 320 sizes both side buttons to match the camera button.
		if (GameState.screenSize[0] == 320) {

			this.fullscreenButton.setWidth(cameraButton.getWidth());
			this.fullscreenButton.setHeight(cameraButton.getHeight());
			this.settingsButton.setWidth(cameraButton.getWidth());
			this.settingsButton.setHeight(cameraButton.getHeight());
		}
		if (ConfigData.debugEnabled) {
			int scaleMode = GameState.scaleMode;
		}
		// The goal panel and the chat panel are built before the remaining actors are added, and
		// all of these are added before the main group itself is put on the stage.
		buildGoalPanel();
		showPanel();
		if (this.mapOverlay != null) {
			this.mapOverlay.showPanel();
		}
		getMainGroup().addActor(this.levelBarLabel);
		getMainGroup().addActor(this.levelLabel);
		getMainGroup().addActor(this.titleBar);
		// The side group goes straight onto the stage, not into the main group, so the main
		// group's tweens do not move it.
		addActor(this.tutorialGroup);
		this.tutorialGroup.addActor(this.fullscreenButton);
		this.tutorialGroup.addActor(this.settingsButton);
		if ((ConfigData.debugEnabled) && (GameState.scaleMode != 2)) {
			getMainGroup().addActor(this.tutorialActor);
		}
		getMainGroup().setX(0.0F);
		getMainGroup().setY(0.0F);
		addActor(getMainGroup());
		if (this.initialized) {
			showGroupActors();
		}
		// Calling getInstance only creates the ad manager; nothing else is done with it here.
		if (UserDataManager.getInstance().userInfo.config.showAds) {
			AdManager.getInstance();
		}
		if (UserDataManager.getInstance().userInfo.config.shufflingEnabled) {
			ShuffleBoard.startPlaying();
		}
	}

	public void showGroupActors() {
		addActor(getHudGroup());
	}

	/**
	 * The goal icon, background and label are always created and laid out, but they go on the
	 * stage only when goals are enabled; layoutGoalPanel leaves them transparent either way.
	 */
	private void buildGoalPanel()
	{
		this.goalIcon = new Image(this.uiSkin, "goal-icon-mini");
		this.goalBackground = new Image(this.uiSkin, "progressbar-bg-small");
		if (GameState.screenSize[0] == screenSizes[1][0]) {
			this.goalLabel = new Label("Progress", this.uiSkin, "font-31", "white");
		} else if (GameState.screenSize[0] == screenSizes[0][0]) {
			this.goalLabel = new Label("Progress", this.uiSkin, "font-21", "white");
		}
		layoutGoalPanel();
		if (!GoalManager.getInstance().disabled) {
			addActor(this.goalBackground);
			addActor(this.goalLabel);
			addActor(this.goalIcon);
		}
	}
	/**
	 * Puts the three goal actors back to their starting state: scale 1, rotation 0, sizes and
	 * origins from the hint regions, detached from any parent, positioned from their hints and
	 * fully transparent, with goalDone cleared. Callers re-add them after this.
	 */
	final void layoutGoalPanel() {
		if (this.goalIcon != null) {
			this.goalIcon.setScaleX(1.0F);
			this.goalIcon.setScaleY(1.0F);
			this.goalIcon.setRotation(0.0F);
			this.goalIcon.setSize(this.dialogAtlas.findRegion("goalIconHint").packedWidth,
					this.dialogAtlas.findRegion("goalIconHint").packedHeight);
			this.goalIcon.setOriginX(this.goalIcon.getWidth() / 2.0F);
			this.goalIcon.setOriginY(this.goalIcon.getHeight() / 2.0F);
			AppUtils.removeActorSafely(this.goalIcon);
			ActorPositioner.applyRegionOffset(this.goalIcon, this.dialogAtlas.findRegion("goalIconHint"));
			this.goalBackground.setScaleX(1.0F);
			this.goalBackground.setScaleY(1.0F);
			this.goalBackground.setRotation(0.0F);
			this.goalBackground.setSize(this.dialogAtlas.findRegion("goalBgHint").packedWidth,
					this.dialogAtlas.findRegion("goalBgHint").packedHeight);
			// The background's origin sits on its right edge at mid-height, unlike the centred
			// origins of the icon and the label.
			this.goalBackground.setOriginX(this.goalBackground.getWidth());
			this.goalBackground.setOriginY(this.goalBackground.getHeight() / 2.0F);
			AppUtils.removeActorSafely(this.goalBackground);
			ActorPositioner.applyRegionOffset(this.goalBackground, this.dialogAtlas.findRegion("goalBgHint"));
			this.goalLabel.setScaleX(1.0F);
			this.goalLabel.setScaleY(1.0F);
			this.goalLabel.setRotation(0.0F);
			this.goalLabel.setSize(this.dialogAtlas.findRegion("goalTextHint").packedWidth,
					this.dialogAtlas.findRegion("goalTextHint").packedHeight);
			this.goalLabel.setOriginX(this.goalLabel.getWidth() / 2.0F);
			this.goalLabel.setOriginY(this.goalLabel.getHeight() / 2.0F);
			AppUtils.removeActorSafely(this.goalLabel);
			ActorPositioner.applyRegionOffset(this.goalLabel, this.dialogAtlas.findRegion("goalTextHint"));
			this.goalIcon.getColor().a = 0.0F;
			this.goalBackground.getColor().a = 0.0F;
			this.goalLabel.getColor().a = 0.0F;
			this.goalDone = false;
		}
	}
	/**
	 * The IntroAnimationTask is queued on the game's runnable queue rather than run at once, and
	 * only when all three goal actors exist.
	 */
	public void refreshGoalPanel() {
		if ((this.goalIcon != null) && (this.goalLabel != null) && (this.goalBackground != null)) {
			BirdGame.getInstance().queueRunnable(new IntroAnimationTask(this));
		}
	}
	/**
	 * Clamps the value into [min, max] the same way updateLevelBar does, but leaves the bar's
	 * range and both labels unchanged; an exception from the slider is only printed.
	 */
	public void updateLevelBarSilently(long current, long max, long min, int level) {
		if (current > max) {
			current = max;
		}
		if (current < min) {
			current = min;
		}
	    try {
	        this.levelBar.setValue(current);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Sets the range first, so the clamped value fits it. For example, current 150 with min 80 and
	 * max 120 becomes 120 and shows "120/120".
	 */
	public void updateLevelBar(long current, long max, long min, int level)
	{
		this.levelBar.setRange(min, max);
		if (current > max) {
			current = max;
		}
		if (current < min) {
			current = min;
		}
		this.levelBar.setValue(current);
		this.levelBarLabel.setText(current + "/" + max);
		this.levelLabel.setText(String.valueOf(level));
	}

	/**
	 * These centres add the main group's position to the widget's local centre and take no account
	 * of the group's scale or origin. For example, a group at (0,0) and a coin button at (300,700)
	 * of size 120x40 give (360,720).
	 */
	public float getLevelBarCenterX() {
		return getMainGroup().getX() + this.levelBar.getX() + this.levelBar.getWidth() / 2.0F;
	}

	public float getLevelBarCenterY() {
		return getMainGroup().getY() + this.levelBar.getY() + this.levelBar.getHeight() / 2.0F;
	}

	public float getCoinCenterX() {
		return getMainGroup().getX() + this.coinButton.getX() + this.coinButton.getWidth() / 2.0F;
	}

	public float getCoinCenterY() {
		return getMainGroup().getY() + this.coinButton.getY() + this.coinButton.getHeight() / 2.0F;
	}

	public float getColumnCenterX() {
		return getMainGroup().getX() + this.columnButton.getX() + this.columnButton.getWidth() / 2.0F;
	}

	public float getColumnCenterY() {
		return getMainGroup().getY() + this.columnButton.getY() + this.columnButton.getHeight() / 2.0F;
	}

	public float getFoodCenterX() {
		return getMainGroup().getX() + this.foodButton.getX() + this.foodButton.getWidth() / 2.0F;
	}

	public float getFoodCenterY() {
		return getMainGroup().getY() + this.foodButton.getY() + this.foodButton.getHeight() / 2.0F;
	}

	public float getStoneCenterX() {
		return getMainGroup().getX() + this.stoneButton.getX() + this.stoneButton.getWidth() / 2.0F;
	}

	public float getStoneCenterY() {
		return getMainGroup().getY() + this.stoneButton.getY() + this.stoneButton.getHeight() / 2.0F;
	}

	public float getFoodCenterXAlt() {
		return getMainGroup().getX() + this.foodButton.getX() + this.foodButton.getWidth() / 2.0F;
	}

	public float getFoodCenterYAlt() {
		return getMainGroup().getY() + this.foodButton.getY() + this.foodButton.getHeight() / 2.0F;
	}

	/**
	 * Each setter checks that its button exists, so calls made before the HUD is built do nothing;
	 * the label is filled through AppUtils number formatting.
	 */
	public void setCoinText(long text) {
		if (this.coinButton != null) {
			this.coinLabel.setText(AppUtils.formatLong(text));
		}
	}

	public void setColumnText(int text) {
		if (this.columnButton != null) {
			this.columnLabel.setText(AppUtils.formatInt(text));
		}
	}

	public void setFoodText(int text) {
		if (this.foodButton != null) {
			this.foodLabel.setText(AppUtils.formatInt(text));
		}
	}

	public void setStoneText(int text) {
		if (this.stoneButton != null) {
			this.stoneLabel.setText(AppUtils.formatInt(text));
		}
	}

	@Override
	public void dispose()
	{
		// Steps run in order: the shop listener is detached, the save timer removed, input cleared
		// and each animal's onStep called, and then the stage itself is disposed. An exception in
		// any step skips the rest, including super.dispose, and is only printed.
		try {
			ShopManager.getInstance().setListener(null);
			BirdGame.getInstance().removeUpdateable(this.resumeListener);
			Gdx.input.setInputProcessor(null);
			Iterator localAnimal = this.dialogActors.iterator();
			while (localAnimal.hasNext()) {
				Animal localAnimal2 = (Animal)localAnimal.next();
				localAnimal2.onStep();
			}
			super.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void syncWithServer()
	{
		Logger.log("callSyncCage");
		// The bird and item sync data are fetched from preferences first; their return values are
		// not used here.
		GamePreferences.getInstance().getSyncBirds();
		GamePreferences.getInstance().getSyncItems();
		JSONArray giftIds = null;
		// Gathers the ids of every gift, under any item key, whose expireTime is 0; giftIds stays
		// null when there are none, and that null is also passed on.
		if (UserDataManager.getInstance().userInfo.giftsByItem != null) {
			SparseArray temp = UserDataManager.getInstance().userInfo.giftsByItem;
			for (int i = 0; i < temp.size(); i++) {
				ArrayList tempGifts = (ArrayList)temp.get(temp.keyAt(i));
				for (int j = 0; j < tempGifts.size(); j++) {
					if (((GiftRecord2)tempGifts.get(j)).expireTime == 0) {
						if (giftIds == null) {
							giftIds = new JSONArray();
						}
						giftIds.put(((GiftRecord2)tempGifts.get(j)).id);
					}
				}
			}
		}
		String cageData = GamePreferences.getInstance().getSyncCageData();
		// Any non-empty cage data or nonzero pending reward starts the sync. With empty cage data,
		// all counters at zero and no such gifts, no request is sent.
		boolean flag = (!cageData.equals("")) || (RewardFeedback.getInstance().pendingCoins != 0) ||
				(RewardFeedback.getInstance().pendingHealth != 0) || (RewardFeedback.getInstance().pendingFeathers != 0) ||
				(RewardFeedback.getInstance().pendingFood != 0) || (RewardFeedback.getInstance().pendingStone != 0) ||
				(RewardFeedback.getInstance().pendingExtraCurrency != 0);
		if ((flag) || (giftIds != null) || (this.pendingCount != 0) || (this.pendingA != 0) || (this.pendingB != 0) || (this.pendingE != 0)) {
			// ResultCallback receives the server reply; the pending counters are passed as they
			// are and are not reset here.
			CreatureApi.syncCageDeltas(cageData, RewardFeedback.getInstance().pendingCoins,
					RewardFeedback.getInstance().pendingHealth, RewardFeedback.getInstance().pendingFeathers,
					RewardFeedback.getInstance().pendingFood, RewardFeedback.getInstance().pendingStone, this.pendingCount,
					this.pendingA, this.pendingB, RewardFeedback.getInstance().pendingExtraCurrency, this.pendingE,
					giftIds, new ResultCallback(this));
		}
	}

	/**
	 * Searches the copied Bird snapshots, not the live actors, by userParrotId.
	 */
	public Bird findObjectiveByKey(String name) {
		for (int i = 0; i < this.objectiveNames.size(); i++) {
			if (((Bird)this.objectiveNames.get(i)).userParrotId.equals(name)) {
				return (Bird)this.objectiveNames.get(i);
			}
		}
		return null;
	}

	/**
	 * Tears down the cage view so that another can be loaded; finally the goal panel is reset to
	 * its hidden state.
	 */
	public void resetStage() {
		this.objectiveNames.clear();
		// Each removeAnimal call takes index 0 out of the list, so the loop shrinks the list until
		// it is empty.
		while (this.dialogActors.size() != 0) {
			removeAnimal((Animal)this.dialogActors.get(0));
		}
		// No removal from buildings happens in this loop, so it ends only if
		// gameCamera.removePiece takes the actor out of that list.
		while (this.buildings.size() != 0) {
			this.gameCamera.removePiece((ItemActor2)this.buildings.get(0));
		}
		while (this.items.size() != 0) {
			this.gameCamera.removePiece((ItemActor2)this.items.get(0));
			// Here the stage removes the entry itself after removePiece, so the loop always makes
			// progress.
			this.items.remove(this.items.get(0));
		}
		while (this.characters.size() != 0) {
			((ItemActor)this.characters.remove(0)).remove();
		}
		// Clears the board manager's ship state, and then the ship slot and its cost badge go too.
		BoardManager.getInstance().clear2();
		if (this.shipActor != null) {
			removeShipActor();
		}
		hideStoneCost();
		if (this.tutorialController != null) {
			this.tutorialController.clearBots();
		}
		this.objectives = new ArrayList();
		this.musicHolder = null;
		// killAll is called on the game's shared stage object, and the bot birds held by
		// GameScreen are cleared.
		BirdGame.getInstance().stage.killAll();
		GameScreen.instance.getBotBirds().clear();
		this.topGroup.clear();
		layoutGoalPanel();
	}

	/**
	 * Rebuilds the snapshots from the current animals, so they match the animals' present bird
	 * info.
	 */
	public void refreshObjectiveNames() {
		this.objectiveNames.clear();
		for (int i = 0; i < this.dialogActors.size(); i++) {
			this.objectiveNames.add(((Animal)this.dialogActors.get(i)).getInfo().copy());
		}
	}

	/**
	 * The choice is saved to preferences before it is applied. Quality 1 uses Linear filtering and
	 * 2 uses Nearest; any other value passes null filters to each building's item group.
	 */
	public void setImageQuality(int quality)
	{
		Texture.TextureFilter minFilter = null;
		Texture.TextureFilter magFilter = null;
		GamePreferences.getInstance().setImgQuality(quality);
		if (quality == 1) {
			Logger.log("imgQuality == QUALITY_HIGH");
			minFilter = Texture.TextureFilter.Linear;
			magFilter = Texture.TextureFilter.Linear;
		} else if (quality == 2) {
			Logger.log("imgQuality == QUALITY_LOW");
			minFilter = Texture.TextureFilter.Nearest;
			magFilter = Texture.TextureFilter.Nearest;
		}
		for (int i = 0; i < this.buildings.size(); i++) {
			((ItemActor2)this.buildings.get(i)).getItemGroup().setFilter2(minFilter, magFilter);
		}
		for (int j = 0; j < this.dialogActors.size(); j++) {
			this.dialogActors.get(j);
		}
	}

	public Cage getLevel() {
		return this.currentLevel;
	}

	/**
	 * Adds the positions of the actor and every ancestor onto vec, which must start at the value
	 * wanted as the base. Positions below the Board are multiplied by its scale, while the Board
	 * and its ancestors are added unscaled. Example: an actor at (10,20) in a group at (5,5), on a
	 * board at (100,0) scaled 0.5, adds (107.5, 12.5).
	 */
	public Vector2 toStageCoordinates(Actor actor, Vector2 vec) {
		boolean first = true;
		while (actor != null) {
			float x = actor.getX();
			float y = actor.getY();
			// positions below the board are scaled by the board's zoom
			if ((actor instanceof Board)) {
				first = false;
			}
			if (first) {
				x *= this.gameCamera.getScaleX();
				y *= this.gameCamera.getScaleY();
			}
			vec.x += x;
			vec.y += y;
			actor = actor.getParent();
		}
		return vec;
	}

	public void addResultListener(garteto.tutorial.ResultCallback listener) {
		this.renderListeners.add(listener);
	}

	/**
	 * Runs every registered listener at once, in the order they were added.
	 */
	public void notifyListeners(int code, Object userData, String payload) {
		for (int i = 0; i < this.renderListeners.size(); i++) {
			((garteto.tutorial.ResultCallback)this.renderListeners.get(i)).onResult(code, userData, payload);
		}
	}

	/**
	 * Defers the same notification through the game's runnable queue by wrapping it in a
	 * DeferredCall.
	 */
	public void postNotification(int code, Object userData, String payload) {
		BirdGame.getInstance().queueRunnable(new DeferredCall(this, code, userData, payload));
	}


	/**
	 * Returns the first off-grid character whose type is the shuffle category, or null.
	 */
	public ItemActor findCollectible()
	{
		ItemActor tempActor;
		for (int i = 0; i < this.characters.size(); i++) {
			if (((ItemActor)this.characters.get(i)).data.type.equals(GameItem.CATEGORY_SHUFFLE)) {
				tempActor = (ItemActor)this.characters.get(i);
				return tempActor;
			}
		}
		return null;
	}

	public Group getMainGroup() {
		return this.mainGroup;
	}
	public void setMainGroup(Group group) {
		this.mainGroup = group;
	}

	/**
	 * Loads the ad icon from the external ad cache, using the file name taken from its iconUrl,
	 * with linear filtering. The icon's y is based on screenSize[0] minus its width and a scaled
	 * 100-pixel margin. Pressing it runs DeferredLoadCallback.
	 */
	public void showAdImage(AdInfo temp) {
	    String tempLocalPath = "/Android/data/com.calnoria.egyptgame/.cache/.adcache/" + AppUtils.getFileName(temp.iconUrl);
	    TextureRegion tempTexture = new TextureRegion(new Texture(Gdx.files.external(tempLocalPath)));
	    tempTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	    this.pendingAdImage = new ImageButton(tempTexture);
	    this.pendingAdImage.setY(GameState.screenSize[0] - this.pendingAdImage.getWidth() - 100.0F * this.uiScale);
	    this.pendingAdImage.moveBy(40.0F * this.uiScale, 0.0F * this.uiScale);
	    this.pendingAdImage.setScale(1.3F * this.uiScale);
	    this.pendingAdImage.pressCallback = new DeferredLoadCallback(this, temp);
	    this.mainGroup.addActor(this.pendingAdImage);
	    boolean appInstalled = BirdGame.getInstance().activity.isPackageInstalled(temp.packageName);
	    boolean interstitialShown = AdManager.getInstance().containsAdId(temp.adId);
	    // The 3-second ActionCallback timer is added only when the advertised package is not
	    // installed and the ad id has not already been recorded.
	    if ((!appInstalled) && (!interstitialShown)) {
	    Timer tempTimer = new Timer(3.0F, new ActionCallback(this, temp));
	    BirdGame.getInstance().addUpdateable(tempTimer);
	    }
	  }

	public boolean isBusy()
	{
		return this.busy;
	}

	/**
	 * Each tracked actor is detached and its tint reset to opaque white before the list is
	 * cleared.
	 */
	public void clearTouchedActors() {
		for (int i = 0; i < this.touchedActors.size(); i++) {
			Actor temp = (Actor)this.touchedActors.get(i);
			AppUtils.removeActorSafely(temp);
			temp.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
		this.touchedActors.clear();
	}

	public void addTouchedActorView(Actor actor) {
		this.touchedActors.add(actor);
	}

	public void hidePendingAd() {
		if (this.pendingAdImage != null)
			this.pendingAdImage.remove();
	}

	/**
	 * An ad is scheduled only when adData is present and UserDataManager.loaded is false, and only
	 * while its shown count is below fullscreenCount. For example, with fullscreenCount 3 it runs
	 * at counts 0 to 2 and stops at 3. ShowRewardTask runs on the UI thread.
	 */
	public void scheduleAd(AdInfo adData)
	{
		if ((adData != null) && (!UserDataManager.loaded) )
		{
			int currentCount = GamePreferences.getInstance().getInterstitialAdCount(adData.adId);
			if (currentCount < adData.fullscreenCount)
			{
				BirdGame.getInstance().runOnUi(new ShowRewardTask(this, adData,
						currentCount));
			}
		}
	}
}
