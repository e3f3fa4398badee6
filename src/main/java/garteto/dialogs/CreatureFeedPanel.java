/*
 * Builds a scene2d popup that shows one creature's details and feeding progress over the game
 * stage, with every widget placed by a named region in the panel's own texture atlas. The
 * constructor takes a snapshot of the creature's upgrade level and feed progress. It looks up the
 * species and that level's upgrade entry, then calls refresh, which runs buildUi and fills in the
 * level, feed and slider values. buildUi turns off camera input and loads the atlas; removeSelf
 * disposes the atlas, turns input back on and clears the static instance, so the two mark the
 * panel's lifetime. Button presses go to separate listener classes, and each one holds this panel.
 */
package garteto.dialogs;

import android.content.Context;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.ActorPositioner;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.config.Bird;
import garteto.config.FeedLevel;
import garteto.creature.Creature;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

public class CreatureFeedPanel extends PopupGroup {
    /**
     * Backs isActive and setActive; the constructor sets it to true before anything is built.
     */
    private boolean visible = false;
    /**
     * Copied from the stage's uiScale; every hand-tuned offset, padding and icon size below is
     * multiplied by it.
     */
    private float scale = 1f;
    public String creatureName;
    /**
     * Set to the newest panel in the constructor and set back to null in removeSelf.
     */
    public static CreatureFeedPanel instance;
    private final int slotCount = 4;
    private boolean locked = false;
    Image feedIcon;
    garteto.config.Creature species;
    /**
     * Upgrade entry for currentLevel; it supplies the maxFeed, unitFeed and earningCoin values the
     * panel shows.
     */
    FeedLevel levelInfo;
    private Button closeButton;
    private Button pencilButton;
    private TextButton moveButton;
    private TextButton sellButton;
    TextButton feedButton;
    Label levelLabel;
    Slider feedSlider;
    Label feedValueLabel;
    private Label descriptionValueLabel;
    Label titleLabel;
    Label earnRateLabel;
    private String birdImageUrl;
    private Table rootTable;
    private Table scrollTable;
    private GameStage gameContext;
    /**
     * The skin's own slider style; emptySliderStyle keeps the same background with a null knob and
     * replaces it when progress sits at the slider minimum.
     */
    Slider.SliderStyle fullSliderStyle;
    private TextureAtlas atlas;
    private Label feedLabel;
    /**
     * Preview actor drawn inside the panel, built from copy() of the creature's info; `creature`
     * is the creature this panel describes.
     */
    Creature creatureActor;
    private Table earnTable;
    private Table feedButtonTable;
    private Table descriptionBox;
    private Label habitatLabel;
    Label foodAmountLabel;
    private Table levelTable;
    /**
     * Level of the final entry in the species' upgrade list; when currentLevel equals it, refresh
     * hides the feed controls.
     */
    int maxLevel;
    private Table titleTable;
    Table feedLeftTable;
    private Table specieTextTable;
    Table feedRightTable;
    private Label descriptionLabel;
    private Label habitatHeaderLabel;
    private Table habitatBox;
    private Label earnHeaderLabel;
    private Label specieLabel;
    private Table habitatTextTable;
    private Table descriptionTextTable;
    private ScrollPane descriptionScrollPane;
    private Table earnTextTable;
    private Table foodIconTable;
    private Table feedIconTable;
    private Table pencilTable;
    private Image coinIcon;
    private Image foodIcon;
    Slider.SliderStyle emptySliderStyle;
    private Image rightImage;
    /**
     * feedProgress and currentLevel are read once in the constructor; refresh uses these fields,
     * not the creature's info, so later changes show only in a new panel.
     */
    private int feedProgress;
    private int currentLevel;
    private Image leftImage;
    Creature creature;

    /**
     * Order matters here: species, levelInfo and maxLevel must be set before refresh, because
     * buildUi reads all three.
     */
    public CreatureFeedPanel(String name, Skin skin, Context context, Creature creature, GameStage game) {
        super();
        setActive(true);
        instance = this;
        this.creature = creature;
        this.gameContext = game;
        this.scale = game.uiScale;
        this.currentLevel = creature.getInfo().upgradeLevel;
        this.feedProgress = creature.getInfo().currentFeedLevel;
        species = ShopManager.getInstance().findCreature(creature.getInfo().parrotId);
        levelInfo = species.findCreatureUpgrade(currentLevel);
        // maxLevel is the level of the last upgrade entry, so upgrades listed at levels 1, 2 and 3
        // give maxLevel 3.
        maxLevel = species.creatureUpgrades.get(species.creatureUpgrades.size()-1).level;
        this.creatureName = creature.getInfo().name;
        refresh();
        // Event 13 with the creature's info is sent only after the UI exists; removeSelf sends the
        // matching event 14.
        GameStage.instance.notifyListeners(13, creature.getInfo(), null);

    }

    public boolean isActive() {
        return visible;
    }

    public void setActive(boolean visible) {
        this.visible = visible;
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Sizes each widget to an atlas region's packed width and height and moves it with
     * ActorPositioner.applyRegionOffset; some then get small nudges multiplied by scale. Camera
     * input goes off first so touches on the popup don't move the game view. Actors added later to
     * content draw over earlier ones, which is why backgrounds are added before the labels and
     * icons placed on them.
     */
    public void buildUi() {
        gameContext.gameCamera.setInputEnabled(false);
        descriptionTextTable = new Table();
        // The panel owns this atlas and removeSelf disposes it; every region name used below must
        // exist in it.
        atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");

        // One badge per gene, with region names counted from 1. A creature with two genes uses
        // badgeBgHint1/badgeIconHint1 and badgeBgHint2/badgeIconHint2, so the atlas needs one such
        // pair for each gene index.
        for (int i = 0; i < creature.getInfo().creatureGenes.size(); i++) {
            Image geneBg = new Image(gameContext.uiSkin.getDrawable("badge-bg"));
            geneBg.setSize(atlas.findRegion("badgeBgHint"+ (i + 1)).packedWidth,
                    atlas.findRegion("badgeBgHint" + (i + 1)).packedHeight);
            ActorPositioner.applyRegionOffset(geneBg, atlas.findRegion("badgeBgHint" + (i + 1)));

            Texture texture = GameScreen.instance.getGeneTexture2(creature.getInfo().creatureGenes.get(i));
            Image geneImage = new Image(texture);

            // The background is added before the icon so the gene texture draws over it.
            content.addActor(geneBg);
            content.addActor(geneImage);

            geneImage.setSize(atlas.findRegion("badgeIconHint"+ (i + 1)).packedWidth,
                    atlas.findRegion("badgeIconHint"+ (i + 1)).packedHeight);
            // Scaling.fill keeps the texture's aspect ratio while covering the whole badge icon
            // area.
            geneImage.setScaling(Scaling.fill);
            ActorPositioner.applyRegionOffset(geneImage, atlas.findRegion("badgeIconHint" + (i + 1)));
        }
        rightImage = new Image(gameContext.uiSkin.getDrawable("dialog-bg"));

        ActorPositioner.applyRegionOffset(rightImage, atlas.findRegion("rightHint"));
        rightImage.setSize(atlas.findRegion("rightHint").packedWidth, atlas.findRegion("rightHint").packedHeight);
        content.addActor(rightImage);

        leftImage = new Image(gameContext.uiSkin.getDrawable("creature-cave"));
        leftImage.setSize(atlas.findRegion("leftHint").packedWidth, atlas.findRegion("leftHint").packedHeight);

        ActorPositioner.applyRegionOffset(leftImage, atlas.findRegion("leftHint"));
        content.addActor(leftImage);
        // The preview creature is built from the result of copy() with selectable switched off on
        // that object.
        Bird bird = creature.getInfo().copy();
        bird.selectable = false;

        creatureActor = new Creature(gameContext, bird);
        
        creatureActor.rebuildSprite(false);

        // Range 0 to maxFeed in steps of 1; the slider takes no touches, so it only displays
        // progress.
        feedSlider = new Slider(0, levelInfo.maxFeed, 1f, false, gameContext.uiSkin, "progressbar-feed");
        feedSlider.setWidth(30 * scale);
        fullSliderStyle = feedSlider.getStyle();
        emptySliderStyle = new Slider.SliderStyle(fullSliderStyle.background, null);
        feedSlider.setTouchable(Touchable.disabled);

        levelLabel = new Label("Level " + currentLevel, gameContext.uiSkin, "font-24", "white");
        titleLabel = new Label(creature.getInfo().name+"", gameContext.uiSkin, "font-40", "white");
        // foodAmountLabel uses the same foodHint region and is added to content later, so the food
        // count draws centred on this background, raised by 4*scale.
        Image coinBg = new Image(gameContext.uiSkin.newDrawable("textfield"));
        coinBg.setSize(atlas.findRegion("foodHint").packedWidth, atlas.findRegion("foodHint").packedHeight);
        ActorPositioner.applyRegionOffset(coinBg, atlas.findRegion("foodHint"));
        content.addActor(coinBg);

        foodAmountLabel = new Label("" + UserDataManager.getInstance().userInfo.food, gameContext.uiSkin, "font-28", "white");
        foodAmountLabel.setSize(atlas.findRegion("foodHint").packedWidth, atlas.findRegion("foodHint").packedHeight);
        ActorPositioner.applyRegionOffset(foodAmountLabel, atlas.findRegion("foodHint"));
        foodAmountLabel.setAlignment(Align.center);
        foodAmountLabel.moveBy(0, 4 * scale);

        habitatLabel = new Label("" + creature.getSpawnArea().data.name, gameContext.uiSkin, "font-26", "gold");

        pencilButton = new Button(gameContext.uiSkin.getDrawable("pencil"));

        coinIcon = new Image(gameContext.uiSkin.getDrawable("coin-icon"));
        foodIcon = new Image(gameContext.uiSkin.getDrawable("food-icon"));
        feedIcon = new Image(gameContext.uiSkin.getDrawable("food-icon"));

        // Header fonts depend on which of the two known screen widths is active: the first gets
        // small dark-brown headers, the second larger white ones.
        if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
            habitatHeaderLabel = new Label("HABITAT:", gameContext.uiSkin, "font-15", "darkBrown");
            earnHeaderLabel = new Label("EARN RATE:", gameContext.uiSkin, "font-15", "darkBrown");
            descriptionLabel = new Label("DESCRIPTION:", gameContext.uiSkin, "font-15", "darkBrown");
            specieLabel = new Label(species.getTitle() + "", gameContext.uiSkin, "font-24", "white");

        } else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
            habitatHeaderLabel = new Label("HABITAT:", gameContext.uiSkin, "font-29", "white");
            earnHeaderLabel = new Label("EARN RATE:", gameContext.uiSkin, "font-29", "white");
            descriptionLabel = new Label("DESCRIPTION:", gameContext.uiSkin, "font-29", "white");
            specieLabel = new Label(species.getTitle() + "", gameContext.uiSkin, "font-24", "white");
        }

        feedLabel = new Label("Feed", gameContext.uiSkin, "font-35", "yellow");
        // Earn rate is the current upgrade's earningCoin followed by "/Min"; the feed value below
        // is its unitFeed.
        earnRateLabel = new Label(levelInfo.earningCoin + "/Min", gameContext.uiSkin, "font-33", "gold");
        descriptionValueLabel = new Label(species.getDescription() + "", gameContext.uiSkin, "font-23", "gold");

        descriptionValueLabel.setWrap(true);
        descriptionValueLabel.setAlignment(Align.center);

        feedValueLabel = new Label(levelInfo.unitFeed + "", gameContext.uiSkin, "font-40", "yellow");
        sellButton = new TextButton("Sell", gameContext.uiSkin, "green");
        moveButton = new TextButton("Move", gameContext.uiSkin, "green");

        rootTable = new Table(gameContext.uiSkin);
        scrollTable = new Table();
        habitatBox = new Table();
        levelTable = new Table();
        earnTable = new Table();
        feedButtonTable = new Table();
        titleTable = new Table();
        habitatTextTable = new Table();
        earnTextTable = new Table();
        foodIconTable = new Table();
        specieTextTable = new Table();
        feedLeftTable = new Table();
        feedRightTable = new Table();
        feedIconTable = new Table();
        pencilTable = new Table();

        titleTable.add(titleLabel);
        titleTable.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
        ActorPositioner.applyRegionOffset(titleTable, atlas.findRegion("titleHint"));
        titleTable.moveBy(0, 15 * scale);
        content.addActor(titleTable);

        // The feed button has no text of its own. The "Feed" label, the unitFeed value and the
        // food icon are separate untouchable actors in the feedBtn* regions, so taps on them pass
        // through to this button.
        feedButton = new TextButton("", gameContext.uiSkin, "purple");
        feedButton.setBackground(gameContext.uiSkin.newDrawable("textfield"));

        feedButtonTable.addActor(feedButton);
        feedButton.setHeight(15 * scale);
        feedButtonTable.setSize(atlas.findRegion("feedBtnHint").packedWidth, atlas.findRegion("feedBtnHint").packedHeight);
        // With fill-parent set, the button takes the size of feedButtonTable, which comes from the
        // feedBtnHint region, so that size replaces the 15*scale height above.
        feedButton.setFillParent(true);
        feedButtonTable.align(Align.left);
        feedButtonTable.setSize(atlas.findRegion("feedBtnHint").packedWidth, atlas.findRegion("feedBtnHint").packedHeight);
        ActorPositioner.applyRegionOffset(feedButtonTable, atlas.findRegion("feedBtnHint"));
        content.addActor(feedButtonTable);

        content.addActor(foodAmountLabel);

        pencilTable.add(pencilButton);
        pencilTable.setSize(atlas.findRegion("pencil").packedWidth, atlas.findRegion("pencil").packedHeight);
        ActorPositioner.applyRegionOffset(pencilTable, atlas.findRegion("pencil"));
        content.addActor(pencilTable);

        habitatBox.add(habitatLabel).padLeft(20 * scale);
        habitatBox.setBackground(gameContext.uiSkin.newDrawable("dark-bg"));
        habitatBox.setSize(atlas.findRegion("habitatHint").packedWidth, atlas.findRegion("habitatHint").packedHeight);
        ActorPositioner.applyRegionOffset(habitatBox, atlas.findRegion("habitatHint"));
        content.addActor(habitatBox);

        specieTextTable.add(specieLabel);
        specieTextTable.setSize(atlas.findRegion("specieTextHint").packedWidth, atlas.findRegion("specieTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(specieTextTable, atlas.findRegion("specieTextHint"));
        specieTextTable.moveBy(0, 10 * scale);
        content.addActor(specieTextTable);

        content.addActor(moveButton);
        content.addActor(sellButton);
        moveButton.setSize(atlas.findRegion("leftBtn").packedWidth, atlas.findRegion("leftBtn").packedHeight);
        ActorPositioner.applyRegionOffset(moveButton, atlas.findRegion("leftBtn"));
        sellButton.setSize(atlas.findRegion("rightBtn").packedWidth, atlas.findRegion("rightBtn").packedHeight);
        ActorPositioner.applyRegionOffset(sellButton, atlas.findRegion("rightBtn"));

        // Coin icon is a 30*scale square to the left of the earn rate label inside the dark
        // earnHint box.
        earnTable.add(coinIcon).width(30 * scale).height(30 * scale).spaceRight(20 * scale).spaceTop(10 * scale).padLeft(30 *scale).padTop(5*scale);
        earnTable.add(earnRateLabel).spaceTop(20 * scale);

        earnTable.setBackground(gameContext.uiSkin.newDrawable("dark-bg"));
        earnTable.setSize(atlas.findRegion("earnHint").packedWidth, atlas.findRegion("earnHint").packedHeight);
        ActorPositioner.applyRegionOffset(earnTable, atlas.findRegion("earnHint"));
        content.addActor(earnTable);

        // The label added here is moved into the scroll pane below, because a scene2d actor has
        // only one parent. descriptionBox stays as the dark background in the same region.
        descriptionBox = new Table();
        descriptionBox.add(descriptionValueLabel);
        descriptionBox.setBackground(gameContext.uiSkin.newDrawable("dark-bg"));
        descriptionBox.setSize(atlas.findRegion("descriptionHint").packedWidth, atlas.findRegion("descriptionHint").packedHeight);
        ActorPositioner.applyRegionOffset(descriptionBox, atlas.findRegion("descriptionHint"));
        content.addActor(descriptionBox);

        // The pane covers the descriptionHint region, so the wrapped description wraps to its
        // width and long text scrolls; both scroll-bar fade times are zero.
        descriptionScrollPane = new ScrollPane(descriptionValueLabel, gameContext.uiSkin);
        descriptionScrollPane.setupFadeScrollBars(0f, 0f);
        descriptionScrollPane.setSize(atlas.findRegion("descriptionHint").packedWidth, atlas.findRegion("descriptionHint").packedHeight);
        ActorPositioner.applyRegionOffset(descriptionScrollPane, atlas.findRegion("descriptionHint"));
        descriptionScrollPane.setWidth(atlas.findRegion("descriptionHint").packedWidth);
        content.addActor(descriptionScrollPane);

        descriptionTextTable.add(descriptionLabel);
        descriptionTextTable.setSize(atlas.findRegion("descriptionTextHint").packedWidth, atlas.findRegion("descriptionTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(descriptionTextTable, atlas.findRegion("descriptionTextHint"));
        content.addActor(descriptionTextTable);
        descriptionTextTable.moveBy(0, 6 * scale);

        feedIconTable.add(feedIcon);
        feedIconTable.setSize(atlas.findRegion("feedBtnIconHint").packedWidth, atlas.findRegion("feedBtnIconHint").packedHeight);
        ActorPositioner.applyRegionOffset(feedIconTable, atlas.findRegion("feedBtnIconHint"));
        content.addActor(feedIconTable);
        feedIcon.setTouchable(Touchable.disabled);

        // Negative left padding moves the header left of its centred cell.
        habitatTextTable.add(habitatHeaderLabel).padLeft(-50 * scale);
        habitatTextTable.setSize(atlas.findRegion("habitatTextHint").packedWidth, atlas.findRegion("habitatTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(habitatTextTable, atlas.findRegion("habitatTextHint"));
        habitatTextTable.moveBy(0, 6 * scale);
        content.addActor(habitatTextTable);

        // addActor instead of add puts the label outside the table's cell layout, so its manual y
        // of -5*scale is kept.
        feedLeftTable.addActor(feedLabel);
        feedLeftTable.setSize(atlas.findRegion("feedBtnLeftTextHint").packedWidth, atlas.findRegion("feedBtnLeftTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(feedLeftTable, atlas.findRegion("feedBtnLeftTextHint"));
        content.addActor(feedLeftTable);
        feedLabel.setY(-5 * scale);
        feedLabel.setTouchable(Touchable.disabled);

        // Also added outside the cell layout, at x 20*scale and y -8*scale inside the right text
        // region.
        feedRightTable.addActor(feedValueLabel);
        feedValueLabel.setX(scale * 20);
        feedValueLabel.setY(-8 * scale);
        feedRightTable.setSize(atlas.findRegion("feedBtnRightTextHint").packedWidth, atlas.findRegion("feedBtnRightTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(feedRightTable, atlas.findRegion("feedBtnRightTextHint"));
        content.addActor(feedRightTable);
        feedValueLabel.setTouchable(Touchable.disabled);

        earnTextTable.add(earnHeaderLabel).padLeft(-20 * scale);
        earnTextTable.setSize(atlas.findRegion("earnTextHint").packedWidth, atlas.findRegion("earnTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(earnTextTable, atlas.findRegion("earnTextHint"));
        earnTextTable.moveBy(0, 6 * scale);
        content.addActor(earnTextTable);

        foodIconTable.add(foodIcon);
        foodIconTable.setSize(atlas.findRegion("foodIconHint").packedWidth, atlas.findRegion("foodIconHint").packedHeight);
        ActorPositioner.applyRegionOffset(foodIconTable, atlas.findRegion("foodIconHint"));
        content.addActor(foodIconTable);
        foodIcon.setTouchable(Touchable.disabled);

        // Placement: offset to the creatureHint corner, scale to fit with applyScale, then shift
        // by half the region width and by half the region height minus half the scaled creature
        // height. With a 200x160 region, a creature 100 high and scale 1.6, the shift is (100, 80
        // - 80) = (100, 0). applyScale must run before moveBy because the shift reads scaleY.
        ActorPositioner.applyRegionOffset(creatureActor, atlas.findRegion("creatureHint"));
        applyScale(creature.getInfo().stage);
        creatureActor.moveBy(atlas.findRegion("creatureHint").packedWidth / 2, atlas.findRegion("creatureHint").packedHeight / 2
                - creature.getHeight() * creatureActor.getScaleY() / 2);
        content.addActor(creatureActor);

        levelTable.setSize(atlas.findRegion("levelHint").packedWidth, atlas.findRegion("levelHint").packedHeight);
        ActorPositioner.applyRegionOffset(levelTable, atlas.findRegion("levelHint"));

        content.addActor(levelTable);
        levelTable.setBackground(gameContext.uiSkin.newDrawable("level-container-bg"));
        applyScale(creature.getInfo().stage);
        content.addActor(rootTable);
        rootTable.setFillParent(true);
        rootTable.add(scrollTable);
        rootTable.pad(0);
        rootTable.align(Align.left);

        levelTable.add(levelLabel).padLeft(30 * scale);
        // refresh removes the slider from this table again when feeding is not offered.
        levelTable.add(feedSlider).padLeft(15 * scale).width(160);

        // The close button keeps its skin size and only takes the position of the closeHint
        // region.
        closeButton = new Button(gameContext.uiSkin, "close-big");
        ActorPositioner.applyRegionOffset(closeButton, atlas.findRegion("closeHint"));
        content.addActor(closeButton);

        // Each listener holds this panel; the pencil opens the rename dialog, and close, move,
        // feed and sell presses go to their own listener classes.
        pencilButton.addListener(new RenameClickListener(this));
        closeButton.addListener(new CancelChangeListener(this));
        moveButton.addListener(new ActionChangeListener(this));
        feedButton.addListener(new SliderProgressListener(this));
        sellButton.addListener(new TouchDownListener(this));

    }

    // Fits the creature into the "creatureHint" region: type 3 at full size, type 2 at 70%.
    void applyScale(int type) {
        // The scale comes from the longer side: a creature 100 wide and 50 tall in a 200x160
        // region gives 200/100 = 2, so scale 2 for type 3 or 1.4 for type 2. Equal sides use the
        // height branch, and any other type leaves the actor's scale as it was.
        float scaleFactor = 0f;
        if (creature.getWidth() > creature.getHeight()) {
            scaleFactor = atlas.findRegion("creatureHint").packedWidth / creature.getWidth();
        } else {
            scaleFactor = atlas.findRegion("creatureHint").packedHeight / creature.getHeight();
        }
        if (type == 3) {
            creatureActor.setScale(scaleFactor);
        } else if (type == 2) {
            creatureActor.setScale(scaleFactor * 0.7f);
        }
    }

    @Override
    protected void removeSelf() {
        // Undoes the setup from buildUi and the constructor: disposes the atlas, turns camera
        // input back on, clears the static instance and sends event 14.
        super.removeSelf();
        atlas.dispose();
        gameContext.gameCamera.setInputEnabled(true);
        instance = null;
        GameStage.instance.notifyListeners(14, null, null);
    }

    /**
     * Builds the widgets through buildUi, then applies the stored values. When currentLevel equals
     * maxLevel or scaleMode is 2, the feed controls are hidden and the slider is detached from
     * levelTable.
     */
    public void refresh() {
        buildUi();
        buildImageUrl();
        feedValueLabel.setText(levelInfo.unitFeed + "");
        feedButton.setText("");
        levelLabel.setText("Level " + currentLevel);
        // The range is set before the value because Slider clamps a new value into its current
        // range.
        feedSlider.setRange(0, levelInfo.maxFeed);
        feedSlider.setValue(feedProgress);

        if (maxLevel == currentLevel || GameState.scaleMode == 2) {
            feedButton.setVisible(false);
            feedSlider.setVisible(false);
            feedLeftTable.setVisible(false);
            feedRightTable.setVisible(false);
            feedIcon.setVisible(false);
            feedSlider.remove();
        }
        // Progress at the slider minimum switches to the knobless style, e.g. feedProgress 0 with
        // maxFeed 10 shows only the background.
        if (feedSlider.getValue() == feedSlider.getMinValue()) {
            feedSlider.setStyle(emptySliderStyle);
        }

        // scaleMode 2 also hides sell, move and rename, leaving a panel that can only be viewed.
        if (GameState.scaleMode == 2) {
            sellButton.setVisible(false);
            moveButton.setVisible(false);
            pencilButton.setVisible(false);
        }
    }

    public void buildImageUrl() {
        // Builds birdImageUrl from the creature's parrotId.
        this.birdImageUrl = "http://assets.example/egypt/birds/" + creature.getInfo().parrotId + ".png";

    }

    public Actor getFeedButtonTable() {
        return feedButtonTable;
    }

    public Actor getCloseButton() {
        return closeButton;
    }

    public void disableButtons() {
        // Only Sell and Move stop taking touches; the rename, feed and close buttons stay active.
        sellButton.setTouchable(Touchable.disabled);
        moveButton.setTouchable(Touchable.disabled);

    }
}
