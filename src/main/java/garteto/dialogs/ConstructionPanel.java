/*
 * Shows a full-screen overlay with a sideways-scrolling map of contract markers, where the player
 * picks a route and sends a building on it. The constructor binds a building, finds the marker it
 * is travelling to, and calls build. build fills contentGroup with the shared world, the markers,
 * their labels and the claim widgets, then stacks the bottom bar, the close button and the info
 * area on top. A marker click goes through selectTask to showDetails, which fills resultGroup and
 * re-adds the send button, and SendClickListener then reads selectedIndex. PanDragListener writes
 * dragVelocity and dragging, which act turns into gliding scrolling clamped to the map width.
 */
package garteto.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import java.util.ArrayList;
import java.util.Comparator;

import garteto.map.ContractCard;
import garteto.map.SkeletonActor;
import garteto.config.ShipRoute;
import garteto.items.ShipActor;
import garteto.game.BoardManager;
import garteto.game.DialogManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.tutorial.TutorialManager;
import aurelienribon.tweenengine.Tween;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

public class ConstructionPanel extends OverlayGroup {
    private TextureAtlas atlas;

    /**
     * Set by the constructor and cleared to null in hide.
     */
    public static ConstructionPanel instance;

    public Button sendButton;

    public Button speedupButton;

    public Label infoLabel;

    /**
     * May be null: no building is bound, or every block is away.
     */
    public ShipActor building;

    /**
     * 1-based marker number of the chosen route, with 0 meaning none. It is also the destination
     * passed to findShipRoute(0, selectedIndex).
     */
    public int selectedIndex;

    /**
     * 1-based marker number of the bound building's current target, with 0 meaning none.
     */
    public int currentIndex;

    /**
     * build rewrites this in place: 5120 / 2 + 500 = 3060 map units, then times the screen factor.
     * For example, at factor 0.5 it ends at 1530 screen pixels, the width that act clamps against.
     */
    public int contentWidth = 5120;

    public int contentHeight = 600;

    Group contentGroup;

    private Group resultGroup;

    /**
     * Horizontal movement in pixels per frame. PanDragListener sets it and act decays it.
     */
    float dragVelocity;

    /**
     * True from the first drag event until touchUp. While true, act skips the gliding step.
     */
    boolean dragging;

    /**
     * Adds up frame time so the map children are re-sorted only about every 0.3 seconds.
     */
    private float idleTime;

    /**
     * Read by ActorDepthComparator and subtracted from each MiniShip's y.
     */
    float sortOffset = 15;

    private Comparator depthComparator = new ActorDepthComparator(this);

    /**
     * A null building makes the panel pick the first block that is not away (foodItemState 1).
     * When the building is away, the marker for its current target is highlighted.
     */
    public ConstructionPanel(ShipActor building) {
        super("");
        instance = this;
        this.building = building;

        if (building != null && building.shipSettings != null &&
                building.shipData.foodItemState == 1) {
            currentIndex = building.shipSettings.slot;
        } else if (building == null) {
            // If every block is away, building stays null and the selection block below is
            // skipped.
            selectFirstAvailable();
        }

        // The atlas must be loaded before build, which reads its regions for every layout
        // position.
        atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/map/pack.atlas");

        build();

        setSize(root.getWidth(), root.getHeight());

        BoardManager.getInstance().resetWidgets();

        // This also runs for a building found by selectFirstAvailable, not only for one passed in.
        if (building != null) {
            building.shipSettings.select();
            building.shipSettings.blocked = true;
            building.shipSettings.finished = true;
        }
    }

    public void build() {
        contentGroup = new Group();
        resultGroup = new Group();

        // Ratio of the real screen width to the reference width in screenSizes[1][0]. The same
        // ratio scales contentGroup and contentWidth.
        float factor = (float) GameState.screenSize[0] / GameConstants.screenSizes[1][0];

        // unscaled width of the scrollable map
        contentWidth /= 2;
        contentWidth += 500;

        // The world actor is made once and kept in BoardManager, so later panels reuse it.
        if (BoardManager.getInstance().getWorld() == null) {
            BoardManager.getInstance().setWorld(
                    new SkeletonActor(BirdGame.getInstance().resolvePath("gfx/map_$/skeleton.json"),
                            BirdGame.getInstance().loadAtlas("gfx/map_$/skeleton.atlas")));
        }

        // Lifts the map by the bottom bar's height so it starts above the bar.
        contentGroup.moveBy(0, atlas.findRegion("botBg").packedHeight);
        contentGroup.addActor(BoardManager.getInstance().getWorld());
        contentGroup.setSize(contentWidth, contentHeight);
        // From here on contentWidth is in screen pixels, matching the scaled group.
        contentWidth *= factor;
        addActor(contentGroup);
        contentGroup.setScale((float) GameState.screenSize[0] / GameConstants.screenSizes[1][0]);

        sendButton = new Button(GameStage.instance.uiSkin, "send");

        ActorPositioner.applyRegionOffset(sendButton, atlas.findRegion("sendBtn"));
        sendButton.addListener(new SendClickListener(this));

        speedupButton = new Button(GameStage.instance.uiSkin, "speedup");
        ActorPositioner.applyRegionOffset(speedupButton, atlas.findRegion("speedup"));
        speedupButton.addListener(new SpeedupClickListener(this));

        // The locked and ready flags make loadPositions and refreshBlocks run only on the first
        // panel opened.
        if (!BoardManager.getInstance().locked) {
            BoardManager.getInstance().loadPositions();
            BoardManager.getInstance().locked = true;
        }

        if (!BoardManager.getInstance().ready) {
            BoardManager.getInstance().refreshBlocks();
            BoardManager.getInstance().ready = true;
        }

        // Marker i is placed using entries i + 1 of bases and textFields, the same 1-based
        // numbering as selectedIndex. This assumes those lists hold at least one more entry than
        // there are markers.
        for (int i = 0; i < BoardManager.getInstance().getMarkers().size(); i++) {
            final ContractCard card = (ContractCard) BoardManager.getInstance().
                    getMarkers().get(i);

            card.setPosition(
                    BoardManager.getInstance().bases.get(i + 1).x,
                    BoardManager.getInstance().bases.get(i + 1).y);

            // Each listener keeps the marker's 0-based index.
            card.addListener(new TaskClickListener(this, i, card));

            Label skullLabel = new Label(card.getContract().name,
                    GameStage.instance.uiSkin, "font-21", "darkBrown");

            skullLabel.setPosition(
                    BoardManager.getInstance().textFields.get(i + 1).x,
                    BoardManager.getInstance().textFields.get(i + 1).y
            );

            // Centres the label on its text-field point, then moves it up 2 units.
            skullLabel.moveBy(-skullLabel.getWidth() / 2f, -skullLabel.getHeight() / 2f + 2);

            contentGroup.addActor(skullLabel);

            contentGroup.addActor(card);
            contentGroup.addActor(card.getLabel());
        }

        // A widget shows its destination's claimAmount only when that destination is ready to
        // claim; otherwise it shows "0".
        for (int i = 0; i < BoardManager.getInstance().widgets.size(); i++) {
            if (!BoardManager.getInstance().widgets.get(i).destination.isReadyToClaim()) {
                BoardManager.getInstance().widgets.get(i).setText("0");
            } else {
                BoardManager.getInstance().widgets.get(i).setText("" + BoardManager.getInstance().widgets.get(i).destination.shipData.claimAmount);
            }

            contentGroup.addActor(BoardManager.getInstance().widgets.get(i));

            // Arrived ships (foodItemState 2) get a bubble. It is created once and only re-shown on
            // later opens.
            if (BoardManager.getInstance().widgets.get(i).destination.shipData.foodItemState == 2) {
                if (BoardManager.getInstance().widgets.get(i).getIcon() == null) {
                    BoardManager.getInstance().widgets.get(i).showIcon();
                } else {
                    BoardManager.getInstance().widgets.get(i).getIcon().show();
                }
            }
        }

        // updateTaskStates sets each marker to enabled or disabled first. refreshCurrent then
        // overrides the current target's animation, so it must run second.
        updateTaskStates();
        refreshCurrent();

        // The bottom bar is added after contentGroup so it covers the map. resultGroup is added
        // last so the info text sits above the bar.
        Image botBg = new Image(GameStage.instance.uiSkin, "map/botBgClean");
        addActor(botBg);
        ActorPositioner.applyRegionOffset(botBg, atlas.findRegion("botBg"));

        Button close = new Button(GameStage.instance.uiSkin, "close");
        ActorPositioner.applyRegionOffset(close, atlas.findRegion("closeHint"));
        close.addListener(new CloseClickListener(this));
        addActor(close);

        addActor(resultGroup);
        // This must come after both buttons exist, because refreshInfo calls clearDetails, which
        // removes them.
        refreshInfo();

        addListener(new PanDragListener(this));
    }

    private void fadeInResult() {
        // Resets alpha to 0 and starts a 0.2-second tween toward 1, so every refresh replays the
        // fade.
        resultGroup.setColor(1, 1, 1, 0);
        Tween.to(resultGroup, 4, 0.2f).target(1).start(
                BirdGame.getInstance().stage
        );
    }

    /**
     * Rebuilds the bottom-bar message from the building's voyage (foodItemState). State 1 shows the
     * remaining time, 0 a send prompt, 2 a collect prompt, and with no building it shows
     * all-complete or an empty text.
     */
    public void refreshInfo() {
        // Removes the previous text and both buttons before the new message is chosen.
        clearDetails();

        boolean showSpeedup = false;

        if (building != null && building.shipData.foodItemState == 1) {
            infoLabel = new Label(AppUtils.formatDuration(
                    building.shipData.foodGrowTime,
                    true
            ), GameStage.instance.uiSkin, "font-40", "white");

            showSpeedup = true;
            building.shipSettings.finished = true;
        } else if (building != null && building.shipData.foodItemState == 0) {
            infoLabel = new Label(BirdGame.getInstance().currentActivity.getResources().getString(
                    R.string.string_click_send_to_start),
                    GameStage.instance.uiSkin, "font-40", "white");
        } else if (building != null && building.shipData.foodItemState == 2) {
            infoLabel = new Label(BirdGame.getInstance().currentActivity.getResources().getString(
                    R.string.string_click_collect_to_start),
                    GameStage.instance.uiSkin, "font-40", "white");
        } else if (BoardManager.getInstance().allBlocksComplete()) {
            infoLabel = new Label(BirdGame.getInstance().currentActivity.getResources().getString(
                    R.string.string_all_quests_complete),
                    GameStage.instance.uiSkin, "font-40", "white");
        } else {
            infoLabel = new Label("", GameStage.instance.uiSkin, "font-40", "white");
        }

        if (infoLabel != null) {
            // Alignment 1 centres the text inside the bottom-bar-sized box set below.
            infoLabel.setAlignment(1);
            ActorPositioner.applyRegionOffset(infoLabel, atlas.findRegion("botBg"));
            infoLabel.setSize(atlas.findRegion("botBg").packedWidth, atlas.findRegion("botBg").packedHeight);

            resultGroup.addActor(infoLabel);
        }

        if (showSpeedup) {
            showSpeedupButton();
        }

        fadeInResult();
    }

    /**
     * Needs infoLabel from an earlier refreshInfo call. It is re-added because clearDetails may
     * have emptied resultGroup.
     */
    public void setInfoText(int resId) {
        infoLabel.setText(BirdGame.getInstance().currentActivity.getResources().getString(resId));
        resultGroup.addActor(infoLabel);
    }

    private void showDetails(int src, int dest) {
        // If no route matches, the panel is left cleared and the send button stays removed.
        clearDetails();

        ShipRoute route = UserDataManager.getInstance().userInfo.findShipRoute
                (src, dest);

        if (route != null) {
            Image image = new Image(GameStage.instance.uiSkin, "map/botBg");
            resultGroup.addActor(image);
            ActorPositioner.applyRegionOffset(image, atlas.findRegion("botBg"));
            resultGroup.setSize(image.getWidth(), image.getHeight());

            Label name = new Label(route.name, GameStage.instance.uiSkin, "font-29", "white");
            name.setAlignment(1);
            ActorPositioner.applyRegionOffset(name, atlas.findRegion("name"));
            name.setSize(atlas.findRegion("name").packedWidth, atlas.findRegion("name").packedHeight);
            resultGroup.addActor(name);

            String res;
            String resImage;

            // Any good type other than food or stone is labelled "None" and uses the food
            // background.
            if (route.goodType.equals("food")) {
                res = "Food";
                resImage = "map/foodBg";
            } else if (route.goodType.equals("stone")) {
                res = "Stone";
                resImage = "map/stoneBg";
            } else {
                res = "None";
                resImage = "map/foodBg";
            }

            Image foodBg = new Image(GameStage.instance.uiSkin, resImage);
            ActorPositioner.applyRegionOffset(foodBg, atlas.findRegion("foodBg"));
            resultGroup.addActor(foodBg);

            // This looks up the same (0, dest) route again to choose the icon.
            showResourceIcon(dest);

            Label foodLabel = new Label(res, GameStage.instance.uiSkin, "font-19", "white");
            foodLabel.setAlignment(1);
            ActorPositioner.applyRegionOffset(foodLabel, atlas.findRegion("res"));
            resultGroup.addActor(foodLabel);
            foodLabel.setSize(atlas.findRegion("res").packedWidth, atlas.findRegion("res").packedHeight);

            Label foodLabel1 = new Label("Time", GameStage.instance.uiSkin, "font-19", "white");
            foodLabel1.setAlignment(1);
            ActorPositioner.applyRegionOffset(foodLabel1, atlas.findRegion("time"));
            resultGroup.addActor(foodLabel1);
            foodLabel1.setSize(atlas.findRegion("time").packedWidth, atlas.findRegion("time").packedHeight);

            Label foodLabel2 = new Label("Price", GameStage.instance.uiSkin, "font-19", "white");
            foodLabel2.setAlignment(1);
            ActorPositioner.applyRegionOffset(foodLabel2, atlas.findRegion("price"));
            resultGroup.addActor(foodLabel2);
            foodLabel2.setSize(atlas.findRegion("price").packedWidth, atlas.findRegion("price").packedHeight);

            Label foodValueLabel = new Label("" + route.goodAmount, GameStage.instance.uiSkin, "font-25", "white");
            foodValueLabel.setAlignment(1);
            ActorPositioner.applyRegionOffset(foodValueLabel, atlas.findRegion("foodV"));
            foodValueLabel.setSize(atlas.findRegion("foodV").packedWidth, atlas.findRegion("foodV").packedHeight);
            resultGroup.addActor(foodValueLabel);

            Label timeValueLabel = new Label("" + AppUtils.formatDuration(route.travelPeriod, true), GameStage.instance.uiSkin, "font-25", "white");
            timeValueLabel.setAlignment(1);
            ActorPositioner.applyRegionOffset(timeValueLabel, atlas.findRegion("timeV"));
            timeValueLabel.setSize(atlas.findRegion("timeV").packedWidth, atlas.findRegion("timeV").packedHeight);
            resultGroup.addActor(timeValueLabel);

            Label priceValueLabel = new Label("" + route.price, GameStage.instance.uiSkin, "font-25", "white");
            priceValueLabel.setAlignment(1);
            ActorPositioner.applyRegionOffset(priceValueLabel, atlas.findRegion("priceV"));
            priceValueLabel.setSize(atlas.findRegion("priceV").packedWidth, atlas.findRegion("priceV").packedHeight);
            resultGroup.addActor(priceValueLabel);

            // Re-adds the send button that clearDetails removed at the start.
            updateSendButton();

            fadeInResult();
        }
    }

    /**
     * The buttons are only detached, not disposed, so updateSendButton and showSpeedupButton can
     * add them back.
     */
    public void clearDetails() {
        resultGroup.clear();
        sendButton.remove();
        speedupButton.remove();
    }

    /**
     * Send is always added, but it is greyed out when there is no building, when the building is
     * away (foodItemState 1), or when it cannot be claimed. A greyed button still takes clicks.
     */
    public void updateSendButton() {
        if (building != null && (building.shipData.foodItemState == 1 ||
                !building.isReadyToClaim())) {
            sendButton.setColor(0.5f, 0.5f, 0.5f, 1);
            addActor(sendButton);
        } else if (building != null) {
            sendButton.setColor(1, 1, 1, 1);
            addActor(sendButton);
        } else if (building == null) {
            sendButton.setColor(0.5f, 0.5f, 0.5f, 1);
            addActor(sendButton);
        }
    }

    public void showSpeedupButton() {
        // The button is shown and made touchable only while the building is away.
        if (building != null && building.shipData.foodItemState == 1) {
            addActor(speedupButton);
            speedupButton.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Takes a 0-based marker index. Index 2, for example, sets selectedIndex 3, asks for route (0,
     * 3), and animates marker 2.
     */
    public void selectTask(int index) {
        // selected is true for markers locked by updateTaskStates, so a locked marker ignores the
        // call.
        if (!BoardManager.getInstance().getMarkers().get(index).selected) {
            GameStage.instance.notifyListeners(35, null, null);

            BoardManager.getInstance().getMarkers().get(index).playSelectAnimation();

            selectedIndex = index + 1;
            showDetails(0, selectedIndex);
            // refreshSelection may overwrite the current marker with "normal", and refreshCurrent
            // then restores it; this is why refreshCurrent runs second.
            refreshSelection();
            refreshCurrent();
        }
    }

    public void updateTaskStates() {
        // Route i is paired with marker i, so the marker list must be at least as long as
        // shipContracts.
        ArrayList<ShipRoute> routes = UserDataManager.getInstance().userInfo.shipContracts;

        for (int i = 0; i < routes.size(); i++) {
            // A player level at or above the route's upgradeLevel unlocks it; otherwise the marker
            // is flagged and drawn disabled.
            if (UserDataManager.getInstance().userInfo.level >= routes.get(i).upgradeLevel) {
                BoardManager.getInstance().getMarkers().get(i).selected = false;
                BoardManager.getInstance().getMarkers().get(i).setAnimation("enabled");
            } else {
                BoardManager.getInstance().getMarkers().get(i).selected = true;
                BoardManager.getInstance().getMarkers().get(i).setAnimation("disabled");
            }
        }
    }

    public void refreshSelection() {
        ArrayList<ContractCard> markers = BoardManager.getInstance().getMarkers();

        for (int i = 0; i < markers.size(); i++) {
            // Locked markers keep their "disabled" animation.
            if (!markers.get(i).selected) {
                markers.get(i).setAnimation("normal");
            }
        }

        if (selectedIndex != 0) {
            markers.get(selectedIndex - 1).setAnimation("selected");

            // When the chosen marker is also the current target, the combined animation replaces
            // "selected".
            if (currentIndex == selectedIndex) {
                markers.get(selectedIndex - 1).setAnimation("selected-current");
            }
        }
    }

    public void refreshCurrent() {
        // For example, currentIndex 2 marks marker 1 as current.
        if (currentIndex != 0) {
            BoardManager.getInstance().getMarkers().get(currentIndex - 1).setAnimation("current");

            if (currentIndex == selectedIndex) {
                BoardManager.getInstance().getMarkers().get(selectedIndex - 1).setAnimation("selected-current");
            }
        }
    }

    /**
     * Clears the bound building and both indices, but leaves marker animations as they are.
     */
    public void reset() {
        building = null;
        currentIndex = 0;
        selectedIndex = 0;

        BoardManager.getInstance().resetWidgets();
        clearDetails();
    }

    @Override
    public void act(float delta) {
        idleTime += delta;

        if (idleTime > 0.3f) {
            sortChildren();

            idleTime = 0;
        }

        // keep gliding after a drag with decaying velocity
        if (!dragging) {
            contentGroup.moveBy(dragVelocity, 0);
            // The speed shrinks by 5% each frame and snaps to 0 below 0.05 pixels. For example, 10
            // becomes 9.5, then 9.025, and so on.
            dragVelocity *= 0.95f;

            if (Math.abs(dragVelocity) < 0.05) {
                dragVelocity = 0;
            }
        }

        // The map is kept between X = screenSize[1] - contentWidth and X = 0. Because the lower
        // bound is applied last, it wins when the map is narrower than that bound.
        if (contentGroup.getX() > 0) {
            contentGroup.setX(0);
        }

        if (contentGroup.getX() < GameState.screenSize[1] - contentWidth) {
            contentGroup.setX(GameState.screenSize[1] - contentWidth);
        }

        super.act(delta);
    }

    @Override
    public void show() {
        super.show();
        // Event 34 is raised after the overlay is shown. hide raises 40.
        GameStage.instance.notifyListeners(34, null, null);
    }

    @Override
    public void hide() {
        super.hide();
        // Game input is turned back on and the static instance is dropped so other code stops
        // seeing an open panel.
        DialogManager.getInstance().enableGameInput();

        instance = null;

        // Event 40 carries the first block's data only when at least one block exists.
        if (BoardManager.getInstance().blocks.size() > 0) {
            GameStage.instance.notifyListeners(40,
                    BoardManager.getInstance().blocks.get(0).shipData, null);
        }
    }

    public void showResourceIcon(int portId) {
        Image icon;

        // Any route that is not food shows the stone icon. The route found here is dereferenced,
        // so the caller must already have checked that it exists.
        if (UserDataManager.getInstance().userInfo.findShipRoute(0, portId).goodType.equals("food")) {
            icon = new Image(GameStage.instance.uiSkin, "food-icon");
        } else {
            icon = new Image(GameStage.instance.uiSkin, "stone-icon");
        }

        icon.setScaling(Scaling.fill);

        resultGroup.addActor(icon);
        icon.setSize(
                atlas.findRegion("img").packedWidth,
                atlas.findRegion("img").packedHeight);

        ActorPositioner.applyRegionOffset(icon, atlas.findRegion("img"));
    }

    /**
     * Leaves building unchanged if every block is away (foodItemState 1).
     */
    public void selectFirstAvailable() {
        // Blocks are scanned in list order. Both the constructor and TaskClickListener call this.
        for (int i = 0; i < BoardManager.getInstance().blocks.size(); i++) {
            if (BoardManager.getInstance().blocks.get(i).shipData.foodItemState != 1) {
                building = BoardManager.getInstance().blocks.get(i);
                break;
            }
        }
    }

    private void sortChildren() {
        // While a tutorial is active, the children keep their current order.
        if (TutorialManager.instance == null || !TutorialManager.instance.isActive()) {
            contentGroup.getChildren().sort(depthComparator);
        }
    }
}
