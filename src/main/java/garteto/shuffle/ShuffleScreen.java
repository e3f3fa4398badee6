/*
 * Runs a full-screen card-shuffle popup with two panels. The first is a horizontally pannable
 * strip of room slots. Each slot shows a creature prize and has a per-second timer that picks its
 * button style and listener. The second is a board of face-down reward cards for the chosen room.
 * The constructor lays out every widget from atlas region geometry and builds one slot per count
 * in the static slotCount. open() fills the slots with creature actors, shows the slot panel and
 * swaps the main music for the shuffle track. onSlotSelected resets the shared reveal counter,
 * builds the grid through buildBoard and swaps the slot panel for the board controls. Rows,
 * columns, the card grid, rooms, revealedCount and the shuffle timer are static state in
 * ShuffleBoard, so the order of calls matters.
 */
package garteto.shuffle;

import android.util.Log;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Array;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.util.Timer;
import garteto.report.CreatureApi;
import garteto.config.Bird;
import garteto.config.CardAlbum;
import garteto.config.Creature;
import garteto.config.Reward2;
import garteto.dialogs.PopupGroup;
import garteto.game.PromptHelper;
import garteto.game.ShopManager;
import garteto.game.SoundManager;
import garteto.game.UserDataManager;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Circ;

/**
 * Extends PopupGroup, so removeSelf ends by handing teardown to the parent after the
 * shuffle-specific cleanup.
 */
public class ShuffleScreen
  extends PopupGroup
{
  boolean active = true;
  /**
   * Must be set before construction: the constructor sizes the slot array and the buildSlot loop
   * from it, and populateSlots loops to it as well.
   */
  public static int slotCount;
  /**
   * Copied from the HUD scale in the constructor. It multiplies the 12-unit grid gutters and the
   * creature actor scale in the slot strip.
   */
  float cardScale = 1.0F;
  /**
   * Horizontal gap between slot columns. It is used in the populateSlots offsets and the cardGroup
   * width.
   */
  private int cardSpacing = 50;
  Group cardGroup;
  Group controlsGroup;
  /**
   * The grid card whose reward type is "creature"; if several match, the last one in row-major
   * order wins. It is only set by buildBoard, and updateSlotState checks it for null before the
   * first board exists.
   */
  Card creatureCard;
  Group deckGroup;
  Group contentGroup;
  private TextureAtlas atlas;
  Skin skin;
  /**
   * The width and height of each grid card, taken from the atlas "card" region.
   */
  private int cardPackedWidth;
  private int cardPackedHeight;
  private Label timerLabel;
  Button actionButton;
  Label actionLabel;
  Image actionIcon;
  Image prizeBackground;
  Image findTextImage;
  private Group addMoreGroup;
  private TextButton addMoreButton;
  public Label currencyLabel;
  /**
   * Slot i is bound to ShuffleBoard.rooms.valueAt(i), so slot order follows the order of the rooms
   * collection.
   */
  CardHolder[] slots;
  /**
   * The card most recently opened automatically. revealCard takes it off the stage before the next
   * reveal.
   */
  Card lastRevealedCard;
  /**
   * The room id passed to onSlotSelected. It is later used as the key for getPrice and
   * requestRoom.
   */
  int selectedSlot;
  /**
   * The cost of the next pick, from getPrice. scheduleCardReveal hands it to the resource check.
   */
  int prizeAmount;
  Label prizeLabel;
  Button closeButton;
  Button backButton;
  boolean locked;
  boolean interactive = true;
  String shuffleSoundPath = "snd/shuffleMusic.ogg";
  Music music;
  Group revealGroup;
  Label nextCostLabel;
  /**
   * True once a board with unopened cards is on screen. revealCard and onSlotSelected clear it.
   */
  boolean pickPending;
  float slideDistance = 250.0F;
  float slideProgress = 0.0F;
  
  public ShuffleScreen()
  {
    super(true);
    // Calling the parent's open directly skips this class's override, whose showPanel would read
    // currencyLabel before it is created.
    super.open();
    this.controlsGroup = new Group();
    this.contentGroup = new Group();
    // The slot strip pans sideways. Its width is set in buildSlot so that panning covers every
    // slot.
    this.cardGroup = new PannableGroup(this);
    this.cardGroup.addListener(new BoardPanListener(this));
    this.contentGroup.addActor(this.cardGroup);
    // screenSize holds height at index 0 and width at index 1, so width is set from [1].
    setWidth(GameState.screenSize[1]);
    setHeight(GameState.screenSize[0]);
    this.controlsGroup.setWidth(getWidth());
    this.controlsGroup.setHeight(getHeight());
    this.cardScale = GameStage.instance.hudScale;
    // The atlas is read only for region offsets and packed sizes and works as a layout sheet.
    // Drawables come from the skin.
    this.atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/shuffle/pack.atlas");
    this.skin = GameStage.instance.uiSkin;
    this.cardPackedWidth = this.atlas.findRegion("card").packedWidth;
    this.cardPackedHeight = this.atlas.findRegion("card").packedHeight;
    Image txBg = new Image(this.skin, "shuffle/bg");
    txBg.setSize(GameState.screenSize[1], GameState.screenSize[0]);
    addActor(txBg);
    // The font size is chosen by matching the screen height against the first two known screen
    // sizes.
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
    {
      this.timerLabel = new Label("", GameStage.instance.uiSkin, "font-24", "white");
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
    {
      this.timerLabel = new Label("", GameStage.instance.uiSkin, "font-32", 
        "white");
    }
    // Each widget follows the same pattern: applyRegionOffset with a named region, then sized to
    // that region's packed width and height.
    ActorPositioner.applyRegionOffset(this.timerLabel, 
      this.atlas.findRegion("timer"));
    this.timerLabel.setSize(this.atlas.findRegion("timer").packedWidth, 
      this.atlas.findRegion("timer").packedHeight);
    // In libGDX, alignment value 1 is center.
    this.timerLabel.setAlignment(1);
    Image txTitleBg = new Image(this.skin, "shuffle/titleBg");
    ActorPositioner.applyRegionOffset(txTitleBg, 
      this.atlas.findRegion("title"));
    txTitleBg.setSize(this.atlas.findRegion("title").packedWidth, 
      this.atlas.findRegion("title").packedHeight);
    addActor(txTitleBg);
    this.closeButton = new Button(this.skin, "close-big");
    ActorPositioner.applyRegionOffset(this.closeButton, 
      this.atlas.findRegion("close"));
    this.closeButton.setSize(this.atlas.findRegion("close").packedWidth, 
      this.atlas.findRegion("close").packedHeight);
    this.closeButton.addListener(new ButtonClickListener(this));
    this.backButton = new Button(GameStage.instance.uiSkin, "shuffle-back");
    ActorPositioner.applyRegionOffset(this.backButton, 
      this.atlas.findRegion("back"));
    this.backButton.setSize(this.atlas.findRegion("back").packedWidth, 
      this.atlas.findRegion("back").packedHeight);
    this.backButton.addListener(new ResetClickListener(this));
    this.deckGroup = new Group();
    this.actionButton = new Button(GameStage.instance.uiSkin, "shuffle-btn");
    ActorPositioner.applyRegionOffset(this.actionButton, 
      this.atlas.findRegion("btn"));
    this.actionButton.setSize(this.atlas.findRegion("btn").packedWidth, 
      this.atlas.findRegion("btn").packedHeight);
    this.actionLabel = new Label("", this.skin, "font-40", "white");
    ActorPositioner.applyRegionOffset(this.actionLabel, 
      this.atlas.findRegion("btnText"));
    this.actionLabel.setSize(this.atlas.findRegion("btnText").packedWidth, 
      this.atlas.findRegion("btnText").packedHeight);
    this.actionLabel.setAlignment(1);
    // Disabled touch keeps the label out of hit-testing, so taps on the text reach actionButton
    // beneath it.
    this.actionLabel.setTouchable(Touchable.disabled);
    
    this.actionIcon = new Image(GameStage.instance.uiSkin.getDrawable("column-icon"));
    this.actionIcon.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(this.actionIcon, 
      this.atlas.findRegion("btnIcon"));
    this.actionIcon.setSize(this.atlas.findRegion("btnIcon").packedWidth, 
      this.atlas.findRegion("btnIcon").packedHeight);
    this.actionIcon.setTouchable(Touchable.disabled);
    this.prizeBackground = new Image(this.skin, "shuffle/getPrizeBg");
    ActorPositioner.applyRegionOffset(this.prizeBackground, 
      this.atlas.findRegion("prizeBg"));
    this.prizeBackground.setSize(this.atlas.findRegion("prizeBg").packedWidth, 
      this.atlas.findRegion("prizeBg").packedHeight);
    this.findTextImage = new Image(this.skin, "shuffle/findText");
    ActorPositioner.applyRegionOffset(this.findTextImage, 
      this.atlas.findRegion("findText"));
    this.findTextImage.setSize(this.atlas.findRegion("findText").packedWidth, 
      this.atlas.findRegion("findText").packedHeight);
    
    ((Tween)Tween.to(this.findTextImage, 5, 0.6F).target(1.0F, 0.0F, 0.0F)
      .repeat(-1, 0.0F)).start(BirdGame.getInstance().stage);
    
    this.addMoreGroup = new Group();
    Image addMoreBg = new Image(this.skin, "shuffle/addMoreBg");
    ActorPositioner.applyRegionOffset(addMoreBg, 
      this.atlas.findRegion("addMoreBg"));
    addMoreBg.setSize(this.atlas.findRegion("addMoreBg").packedWidth, 
      this.atlas.findRegion("addMoreBg").packedHeight);
    this.addMoreGroup.addActor(addMoreBg);
    this.addMoreButton = new TextButton("ADD More", GameStage.instance.uiSkin, "green");
    this.addMoreButton.setSize(this.atlas.findRegion("addMore").packedWidth, 
      this.atlas.findRegion("addMore").packedHeight);
    // The origin is centered so that any scaling of the button happens about its middle.
    this.addMoreButton.setOrigin(this.addMoreButton.getWidth() / 2.0F, 
      this.addMoreButton.getHeight() / 2.0F);
    ActorPositioner.applyRegionOffset(this.addMoreButton, 
      this.atlas.findRegion("addMore"));
    this.addMoreButton.addListener(new InfoClickListener(this));
    this.addMoreGroup.addActor(this.addMoreButton);
    // Unlike the other labels, this one has a fallback font for screen heights that match neither
    // known size.
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
    {
      this.currencyLabel = new Label("", GameStage.instance.uiSkin, "font-22", 
        "white");
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
    {
      this.currencyLabel = new Label("", GameStage.instance.uiSkin, "font-30", 
        "white");
    }
    else
    {
      this.currencyLabel = new Label("", GameStage.instance.uiSkin, "font-40", 
        "white");
    }
    this.currencyLabel.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(this.currencyLabel, 
      this.atlas.findRegion("extraCurrencytext"));
    this.currencyLabel.setSize(
      this.atlas.findRegion("extraCurrencytext").packedWidth, 
      this.atlas.findRegion("extraCurrencytext").packedHeight);
    this.currencyLabel.setAlignment(1);
    this.addMoreGroup.addActor(this.currencyLabel);
    // The array must exist before buildSlot runs, because buildSlot writes into slots[i] by index.
    this.slots = new CardHolder[slotCount];
    for (int i = 0; i < slotCount; i++)
    {
      this.slots[i] = new CardHolder();
      buildSlot(i);
    }
    this.timerLabel.setText(BirdGame.getInstance().activity.getString(2131100630));
    // The timer label goes into contentGroup, so it is shown only with the slot strip and
    // disappears when onSlotSelected removes that group.
    this.contentGroup.addActor(this.timerLabel);
    
    Image slide = new Image(this.skin, "shuffle/leftRight");
    
    this.contentGroup.addActor(slide);
    // The second arrow is placed at the right screen edge and mirrored with scaleX -1, so it draws
    // leftward from that edge and faces the other way.
    Image slide2 = new Image(this.skin, "shuffle/leftRight");
    this.contentGroup.addActor(slide2);
    slide2.setPosition(GameState.screenSize[1], 0.0F);
    slide2.setScaleX(-1.0F);
    // The music is loaded once here. open starts it looping, and removeSelf stops it.
    this.music = Gdx.audio.newMusic(
      Gdx.files.getFileHandle(this.shuffleSoundPath, Files.FileType.Internal));
  }
  
  /**
   * For each slot, looks up the creature for the room's reward card by its value as a string key,
   * builds a fresh creature actor and title label, and places both in the slot's column. Any
   * earlier creature actor is removed first, so reopening the popup does not stack duplicates.
   */
  private void populateSlots()
  {
    if ((this.slots != null) && (this.slots.length > 0)) {
      for (int i = 0; i < slotCount; i++)
      {
        Creature creature = ShopManager.getInstance()
          .findCreature(
          new StringBuilder(String.valueOf(this.slots[i].symbol.cards.get(this.slots[i].symbol.rewardCardId).value)).toString());
        // The skeleton atlas has to be loaded before the creature actor is built and its sprite
        // animated.
        GameScreen.instance.loadSkeletonAtlas(creature.getParrotId());
        if (this.slots[i].cardData != null) {
          this.slots[i].cardData.remove();
        }
        this.slots[i].cardData = new garteto.creature.Creature(GameStage.instance, 
          creature);
        
        Bird info = this.slots[i].cardData.getInfo();
        this.slots[i].cardData.getInfo().selectable = false;
        this.slots[i].cardData.rebuildSprite(false);
        this.slots[i].cardData.getSprite().setAnimation("adult");
        
        this.cardGroup.addActor(this.slots[i].cardData);
        this.slots[i].cardData.setScale(info.scale * this.cardScale);
        if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
        {
          this.slots[i].frontLabel = new Label(info.title, GameStage.instance.uiSkin, "font-22", "white");
        }
        else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
        {
          this.slots[i].frontLabel = new Label(info.title, GameStage.instance.uiSkin, "font-32", "white");
        }
        this.slots[i].frontLabel.setTouchable(Touchable.disabled);
        ActorPositioner.applyRegionOffset(this.slots[i].frontLabel, 
          this.atlas.findRegion("cTitle0"));
        this.slots[i].frontLabel.setSize(
          this.atlas.findRegion("cTitle0").packedWidth, 
          this.atlas.findRegion("cTitle0").packedHeight);
        this.slots[i].frontLabel.setAlignment(1);
        this.cardGroup.addActor(this.slots[i].frontLabel);
        
        // positionCard fits the creature into the column 0 region. The moveBy calls below shift it
        // by whole columns. For example, with a 300-wide background and spacing 50, slot 2 moves
        // 700 units right.
        positionCard(this.slots[i].cardData);
        this.slots[i].frontLabel.moveBy((this.slots[i].frontImage
          .getWidth() + this.cardSpacing) * i, 0.0F);
        this.slots[i].cardData.moveBy((this.slots[i].frontImage
          .getWidth() + this.cardSpacing) * i, 0.0F);
        // The sprite starts as a black silhouette. updateSlotState turns it white once the room
        // has an opened date.
        this.slots[i].cardData.getSprite().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      }
    }
  }
  
  /**
   * Scales the creature so its longer side matches the "creature0" region. For a 200x100 actor and
   * a region 150 wide, the scale is 150/200 = 0.75. It then sets x to the region's offset plus
   * half its width (integer division) and y to the region's bottom offset.
   */
  private void positionCard(garteto.creature.Creature card)
  {
    float scale = card.getWidth() > card.getHeight() ? this.atlas
      .findRegion("creature0").packedWidth / card.getWidth() : 
      this.atlas.findRegion("creature0").packedHeight / card.getHeight();
    
    card.setPosition(this.atlas.findRegion("creature0").offsetX + 
      this.atlas.findRegion("creature0").packedWidth / 2, 
      this.atlas.findRegion("creature0").offsetY);
    card.setScale(scale);
  }
  
  /**
   * Builds one slot's widgets inside its own group in cardGroup, all laid out against the column 0
   * regions, then shifts the group by i columns. The slot starts grey, with a disabled button and
   * hidden badge, bar and icon, until its timer runs updateSlotState.
   */
  private void buildSlot(int i)
  {
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
    {
      this.slots[i].timeLabel = new Label("", GameStage.instance.uiSkin, "font-24", "white");
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
    {
      this.slots[i].timeLabel = new Label("", GameStage.instance.uiSkin, "font-32", "white");
    }
    Group localGroup = new Group();
    this.cardGroup.addActor(localGroup);
    this.slots[i].timeLabel.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(this.slots[i].timeLabel, 
      this.atlas.findRegion("timer"));
    this.slots[i].timeLabel.setSize(this.atlas.findRegion("timer").packedWidth,
      this.atlas.findRegion("timer").packedHeight);
    this.slots[i].timeLabel.setAlignment(1);
    this.slots[i].count = i;
    this.slots[i].frontImage = new Image(this.skin, "shuffle/creatureBg");
    ActorPositioner.applyRegionOffset(this.slots[i].frontImage, 
      this.atlas.findRegion("cBg0"));
    this.slots[i].frontImage.setSize(this.atlas.findRegion("cBg0").packedWidth, 
      this.atlas.findRegion("cBg0").packedHeight);
    // The grey tint stays until updateSlotState sees the room is new and active, then sets it to
    // full white.
    this.slots[i].frontImage.setColor(0.5F, 0.5F, 0.5F, 1.0F);
    localGroup.addActor(this.slots[i].frontImage);
    // Rooms are read by position here, while buildBoard and onSlotSelected look them up by id with
    // get.
    this.slots[i].symbol = ((CardAlbum) ShuffleBoard.rooms.valueAt(i));
    
    this.slots[i].backButton = new Button(this.skin, "simple-btn-red");
    ActorPositioner.applyRegionOffset(this.slots[i].backButton, 
      this.atlas.findRegion("cBtn0"));
    this.slots[i].backButton.setSize(this.atlas.findRegion("cBtn0").packedWidth, 
      this.atlas.findRegion("cBtn0").packedHeight);
    // Style 4 is the disabled look. The toast listener replaces the default listeners until the
    // timer installs the real action.
    applyButtonStyle(this.slots[i].backButton, 4);
    this.slots[i].backButton.clearListeners();
    this.slots[i].backButton.addListener(new ToastClickListener(this));
    localGroup.addActor(this.slots[i].backButton);
    
    this.slots[i].topImage = new Image(this.skin, "column-icon");
    ActorPositioner.applyRegionOffset(this.slots[i].topImage, 
      this.atlas.findRegion("cBtnIcon0"));
    this.slots[i].topImage.setSize(
      this.atlas.findRegion("cBtnIcon0").packedWidth, 
      this.atlas.findRegion("cBtnIcon0").packedHeight);
    localGroup.addActor(this.slots[i].topImage);
    this.slots[i].topImage.setVisible(false);
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
    {
      this.slots[i].topLabel = new Label("", GameStage.instance.uiSkin, "font-30", "white");
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
    {
      this.slots[i].topLabel = new Label("", GameStage.instance.uiSkin, "font-40", "white");
    }
    this.slots[i].topLabel.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(this.slots[i].topLabel, 
      this.atlas.findRegion("cBtnText0"));
    this.slots[i].topLabel.setSize(this.atlas.findRegion("cBtnText0").packedWidth, 
      this.atlas.findRegion("cBtnText0").packedHeight);
    this.slots[i].topLabel.setAlignment(1);
    this.slots[i].topLabel
      .setText(BirdGame.getInstance().activity.getResources().getString(2131100637));
    localGroup.addActor(this.slots[i].topLabel);
    
    this.slots[i].sideImage = new Image(this.skin, "shuffle/bar");
    ActorPositioner.applyRegionOffset(this.slots[i].sideImage, 
      this.atlas.findRegion("cBar0"));
    this.slots[i].sideImage.setSize(this.atlas.findRegion("cBar0").packedWidth, 
      this.atlas.findRegion("cBar0").packedHeight);
    this.slots[i].sideImage.setVisible(false);
    localGroup.addActor(this.slots[i].sideImage);
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
    {
      this.slots[i].leftLabel = new Label("", GameStage.instance.uiSkin, "font-18", "white");
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0])
    {
      this.slots[i].leftLabel = new Label("", GameStage.instance.uiSkin, "font-24", "white");
    }
    this.slots[i].leftLabel.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(this.slots[i].leftLabel, 
      this.atlas.findRegion("cBar0"));
    this.slots[i].leftLabel.setSize(this.atlas.findRegion("cBar0").packedWidth, 
      this.atlas.findRegion("cBar0").packedHeight);
    this.slots[i].leftLabel.setAlignment(1);
    localGroup.addActor(this.slots[i].leftLabel);
    
    this.slots[i].badge = new Image(this.skin, "shuffle/timeIcon");
    ActorPositioner.applyRegionOffset(this.slots[i].badge, 
      this.atlas.findRegion("cTimeIcon0"));
    this.slots[i].badge.setSize(this.atlas.findRegion("cTimeIcon0").packedWidth, 
      this.atlas.findRegion("cTimeIcon0").packedHeight);
    this.slots[i].badge.setVisible(false);
    localGroup.addActor(this.slots[i].badge);
    // refreshes this slot once per second
    Timer counter = new Timer(1.0F, true, new ItemCallback(this, i));
    // Registering with the game's updateables is what makes the timer tick. The timer stays
    // registered after this method returns.
    BirdGame.getInstance().addUpdateable(counter);
    updateSlotButton(this.slots[i], 1);
    
    // The literal 50 matches the default cardSpacing. Each column is one background width plus
    // that gap.
    localGroup
      .moveBy((this.slots[i].frontImage.getWidth() + 50.0F) * i, 0.0F);
    
    // Recomputed on every call, so the last slot fixes the final width: 2*offsetX - spacing +
    // (width + spacing)*slotCount. With offsetX 40, width 300, spacing 50 and 3 slots, that is 80
    // - 50 + 1050 = 1080, leaving an offsetX margin on both sides.
    this.cardGroup.setSize(this.atlas.findRegion("cBg0").offsetX * 2.0F - 
      this.cardSpacing + (this.slots[i].frontImage.getWidth() + this.cardSpacing) * (i + 1), 
      GameState.screenSize[0]);
  }
  
  @Override
  public void open()
  {
    // The steps are ordered so that creature actors exist in the slots before the panel is shown,
    // and the main music stops before the shuffle track starts.
    super.open();
    
    populateSlots();
    showPanel();
    if (GameScreen.instance.musicMain != null) {
      SoundManager.getInstance().stopMusic(GameScreen.instance.musicMain);
    }
    if (this.music != null) {
      SoundManager.getInstance().playMusic(this.music, true);
    }
  }
  
  @Override
  public void removeSelf()
  {
    // The shuffle timer is stopped before the grid actors are taken down.
    BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
    for (int i = 0; i < ShuffleBoard.rows; i++) {
      for (int j = 0; j < ShuffleBoard.columns; j++) {
        AppUtils.removeActorSafely(ShuffleBoard.cardGrid[i][j]);
      }
    }
    // Clearing active stops updateSlotState from writing the creature countdown into each slot's
    // timeLabel.
    for (CardHolder slot : this.slots) {
      slot.active = false;
    }
    this.controlsGroup.remove();
    this.contentGroup.remove();
    
    if (this.music != null) {
      SoundManager.getInstance().stopMusic(this.music);
    }
    if (GameScreen.instance.musicMain != null) {
      SoundManager.getInstance().playMusic(GameScreen.instance.musicMain, true);
    }
    // The parent teardown runs last, after the groups are detached and the music has been swapped
    // back.
    super.removeSelf();
  }
  
  public void addCardListener(Card card)
  {
    card.addListener(new CardTouchListener(this, card));
  }
  
  /**
   * Runs the board refill callback two seconds after the call, on the stage's tween manager.
   */
  void buildActors()
  {
    ((Tween)Tween.call(new BoardRefillCallback(this)).delay(2.0F))
      .start(BirdGame.getInstance().stage);
  }
  
  /**
   * Passes the current prizeAmount as the cost to the resource check, handing it a listener built
   * around the chosen card.
   */
  void scheduleCardReveal(final Card card)
  {
    PromptHelper.checkResourceAndRun(5, this.prizeAmount, new CardClickListener(this, card));
  }
  
  /**
   * Stops the shuffle timer, removes the picked card and any earlier auto-opened card, then
   * branches on how many cards stay closed. With one or none left, it opens the remaining card
   * itself. Otherwise it flips out every other closed card in parallel.
   */
  void revealCard(Card model)
  {
    this.pickPending = false;
    BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
    model.remove();
    if (this.lastRevealedCard != null) {
      AppUtils.removeActorSafely(this.lastRevealedCard);
    }
    if (this.revealGroup != null)
    {
      this.revealGroup.remove();
      AppUtils.removeActorSafely(this.revealGroup);
    }
    // On a 3x3 board this branch runs once revealedCount reaches 8 of the 9 cells.
    if (ShuffleBoard.revealedCount >= ShuffleBoard.columns * ShuffleBoard.rows - 1)
    {
      // only one card left: open it automatically
      for (int i = 0; i < ShuffleBoard.rows; i++) {
        for (int j = 0; j < ShuffleBoard.columns; j++) {
          if (!ShuffleBoard.cardGrid[i][j].model.opened)
          {
            Card c = ShuffleBoard.cardGrid[i][j];
            c.model.opened = true;
            ShuffleBoard.requestRoom(c.model.id, this.selectedSlot);
            ShuffleBoard.revealedCount += 1;
            // Order matters here: the card is marked opened, requested from the server and counted
            // before its reward is applied. A later pass through either branch then skips it.
            ShuffleBoard.applyReward(c.model);
            if (!c.model.type.equals("creature")) {
              c.getBack().setColor(Color.WHITE);
              c.setState(2);
              c.remove();
              this.deckGroup.addActor(c);
              this.lastRevealedCard = c;
              ((Tween)((Tween)Tween.to(c, 3, 0.5F).target(1.2F, 1.2F)
                .setCallback(new CandyHideCallback(this, c))).repeat(3, 0.0F))
                .start(BirdGame.getInstance().stage);
            }
            return;
          }
        }
      }
    }
    else
    {
      // Disabling the deck while the flips run prevents another pick until RotateCallback fires at
      // the end of the timeline.
      Timeline manager = Timeline.createSequence();
      manager.beginParallel();
      this.deckGroup.setTouchable(Touchable.disabled);
      for (int i = 0; i < ShuffleBoard.rows; i++) {
        for (int j = 0; j < ShuffleBoard.columns; j++) {
          // The picked card is excluded by identity, since it has already been taken off the
          // stage.
          if ((ShuffleBoard.cardGrid[i][j] != model) && 
            (!ShuffleBoard.cardGrid[i][j].model.opened)) {
            manager.push(ShuffleBoard.flipOut(ShuffleBoard.cardGrid[i][j]));
          }
        }
      }
      ((Timeline)manager.end().setCallback(new RotateCallback(this)))
        .start(BirdGame.getInstance().stage);
    }
  }
  
  /**
   * With state 8, the top label shrinks to the text region, leaving room for the price icon shown
   * beside it. Any other state stretches the label over the whole button region.
   */
  private void updateSlotButton(CardHolder slot, int state)
  {
    if (state == 8)
    {
      slot.topLabel.setSize(
        this.atlas.findRegion("cBtnText0").packedWidth, 
        this.atlas.findRegion("cBtnText0").packedHeight);
      ActorPositioner.applyRegionOffset(slot.topLabel, 
        this.atlas.findRegion("cBtnText0"));
    }
    else
    {
      slot.topLabel.setSize(
        this.atlas.findRegion("cBtn0").packedWidth, 
        this.atlas.findRegion("cBtn0").packedHeight);
      ActorPositioner.applyRegionOffset(slot.topLabel, 
        this.atlas.findRegion("cBtn0"));
    }
  }
  
  /**
   * Maps states to looks: 2 and 4 are disabled, 3 is purple and 1 is green. Any other value leaves
   * the current style unchanged. Each call builds new drawables from the skin.
   */
  private void applyButtonStyle(Button button, int state)
  {
    Skin skin = GameStage.instance.uiSkin;
    switch (state)
    {
    case 2: 
    case 4: 
      button.setStyle(new Button.ButtonStyle(skin.newDrawable("disabled-btn"), 
        skin.newDrawable("disabled-btn"), 
        skin.newDrawable("disabled-btn")));
      break;
    case 3: 
      button.setStyle(new Button.ButtonStyle(skin.newDrawable("purple-button"), 
        skin.newDrawable("purple-button-pressed"), 
        skin.newDrawable("purple-button")));
      break;
    case 1: 
      button.setStyle(new Button.ButtonStyle(skin.newDrawable("green-button"), 
        skin.newDrawable("green-button-pressed"), 
        skin.newDrawable("green-button")));
    }
  }
  
  /**
   * Sets a slot's label, bar and button from server time against the room's opening window
   * [openedDate, openedDate + duration). Inside the window, a room whose reward is free shows a
   * countdown and a green button. Outside it, the slot locks and offers the creature for its price
   * if the reward is free. A room with no opened date only gets its side label cleared.
   */
  public void updateSlotState(CardHolder slot, Timer timer)
  {
    String timeLabel = "";
    if (slot.symbol.openedDate > 0L)
    {
      slot.cardData.getSprite().setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // A server time before openedDate also falls to the else branch, just like an expired
      // window.
      if ((UserDataManager.getInstance().userInfo.serverTime >= slot.symbol.openedDate) && 
        (UserDataManager.getInstance().userInfo.serverTime < slot.symbol.openedDate + 
        slot.symbol.duration))
      {
        if (slot.symbol.isNew)
        {
          slot.symbol.isNew = false;
          updateSlotButton(slot, 1);
          slot.topImage.setVisible(false);
          slot.frontImage.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (ShuffleBoard.isRoomFree(slot.symbol.cards.get(slot.symbol.rewardCardId).value))
        {
          // Example: openedDate 1000, duration 3600 and server time 1900 give 2700 seconds left,
          // and the bar below is scaled to 900/3600 = 0.25.
          int seconds = (int)(slot.symbol.openedDate + slot.symbol.duration - 
            UserDataManager.getInstance().userInfo.serverTime);
          String durationStr = AppUtils.formatDuration(seconds, true);
          timeLabel = 
            String.valueOf(BirdGame.getInstance().activity.getResources().getString(
            2131100639)) + " " + 
            durationStr;
          if ((this.creatureCard != null) && (slot.active) && 
            (!this.creatureCard.model.opened)) {
            slot.timeLabel.setText(String.valueOf(
              BirdGame.getInstance().activity.getResources().getString(
              2131100623)) + " " + 
              BirdGame.getInstance().activity.getResources().getString(2131100622) + " " + 
              durationStr);
          }
          slot.badge.setVisible(true);
          slot.sideImage.setVisible(true);
          // The bar grows from 0 to 1 as the window elapses, measured from its left edge.
          slot.sideImage
            .setScaleX((float)
            (UserDataManager.getInstance().userInfo.serverTime - slot.symbol.openedDate) / slot.symbol.duration);
          
          slot.topLabel
            .setText(BirdGame.getInstance().activity.getResources().getString(2131100635));
          
          // While the countdown runs, the button is green and opens the room through
          // ItemClickListener.
          applyButtonStyle(slot.backButton, 1);
          slot.backButton.clearListeners();
          slot.backButton.addListener(new ItemClickListener(this, slot));
        }
        else
        {
          // start the timer of the following room if it has not started yet
          int index = ShuffleBoard.rooms.indexOfKey(slot.symbol.id);
          if (index < ShuffleBoard.rooms.size() - 1)
          {
            CardAlbum next = (CardAlbum)ShuffleBoard.rooms.valueAt(index + 1);
            // The openedDate guard sends at most one open request for the next room. The local
            // date is set straight away, so later ticks see that room as started.
            if (next.openedDate <= 0L)
            {
              CreatureApi.openRoom(
                next.id, null);
              next.openedDate = UserDataManager.getInstance().userInfo.serverTime;
            }
          }
          slot.badge.setVisible(false);
          slot.sideImage.setVisible(false);
          timeLabel = "";
          slot.topLabel.setText(BirdGame.getInstance().activity.getResources().getString(2131100636));
          applyButtonStyle(slot.backButton, 2);
          slot.backButton.clearListeners();
          slot.backButton.addListener(new HintClickListener(this));
        }
      }
      else
      {
        int index = ShuffleBoard.rooms.indexOfKey(slot.symbol.id);
        if (index < ShuffleBoard.rooms.size() - 1)
        {
          CardAlbum next = (CardAlbum)ShuffleBoard.rooms.valueAt(index + 1);
          if (next.openedDate <= 0L)
          {
            CreatureApi.openRoom(
              next.id, null);
            next.openedDate = UserDataManager.getInstance().userInfo.serverTime;
          }
        }
        timeLabel = 
          BirdGame.getInstance().activity.getResources().getString(2131100640);
        // Once locked, the slot either sells the creature for its price or shows the same disabled
        // state as a taken room.
        slot.locked = true;
        CardAlbum symbol = slot.symbol;
        if (ShuffleBoard.isRoomFree(symbol.cards.get(symbol.rewardCardId).value))
        {
          slot.topLabel
            .setText(String.valueOf(slot.cardData.getInfo().price));
          
          applyButtonStyle(slot.backButton, 3);
          // The price layout sizes the label to the text region so that the icon shown next to it
          // has room.
          updateSlotButton(slot, 8);
          slot.topImage.setVisible(true);
          slot.backButton.clearListeners();
          slot.backButton.addListener(
            new PurchaseClickListener(this, slot, symbol));
        }
        else
        {
          slot.backButton.clearListeners();
          slot.backButton.addListener(new SkipClickListener(this));
          slot.topLabel.setText(BirdGame.getInstance().activity.getResources().getString(2131100636));
          applyButtonStyle(slot.backButton, 2);
          updateSlotButton(slot, 1);
          slot.topImage.setVisible(false);
        }
        slot.badge.setVisible(false);
        slot.sideImage.setVisible(false);
      }
    }
    // Set on every call, so the label goes blank unless the active countdown branch wrote a time.
    slot.leftLabel.setText(timeLabel);
  }
  
  /**
   * Clears the board controls and rebuilds them for one room. If the reward is free, it sizes
   * ShuffleBoard to the room, lays out a grid of cards in a deck fitted to the "deck" region,
   * counts cards already opened and shows prices. Otherwise it shows the creature preview with a
   * glow. It relies on onSlotSelected having set selectedSlot and reset revealedCount first.
   */
  private void buildBoard(int slotId)
  {
    CardAlbum symbol = ShuffleBoard.rooms.get(slotId);
    int id = symbol.cards.get(symbol.rewardCardId).value;
    this.controlsGroup.clear();
    // the last holder showing this room is used
    CardHolder slot = null;
    for (CardHolder holder : this.slots) {
      if (holder.symbol == symbol) {
        slot = holder;
      }
    }
    // slot stays null if no holder shows this room, so a room id must match one of the slots.
    slot.active = true;
    this.controlsGroup.addActor(this.backButton);
    if (ShuffleBoard.isRoomFree(id))
    {
      ShuffleBoard.rows = symbol.height;
      ShuffleBoard.columns = symbol.width;
      
      this.controlsGroup.addActor(this.findTextImage);
      // java.lang.reflect.Array builds the two-dimensional arrays. This import also keeps the
      // libGDX Array type out of scope in this class.
      ShuffleBoard.cells = 
        ((CellPosition[][])Array.newInstance(CellPosition.class, 
        new int[] { ShuffleBoard.rows, ShuffleBoard.columns }));
      ShuffleBoard.cardGrid = 
        ((Card[][])Array.newInstance(Card.class, 
        new int[] { ShuffleBoard.rows, ShuffleBoard.columns }));
      // Cards are separated and framed by 12 * cardScale gutters. Three columns of width 100 at
      // scale 1 give 3*112 + 12 = 348.
      float deckWidth = ShuffleBoard.columns * (this.cardPackedWidth + 12.0F * this.cardScale) + 
        12.0F * this.cardScale;
      float deckHeight = ShuffleBoard.rows * (this.cardPackedHeight + 12.0F * this.cardScale) + 
        12.0F * this.cardScale;
      this.deckGroup.setTouchable(Touchable.disabled);
      this.deckGroup.clear();
      this.deckGroup.setSize(deckWidth, deckHeight);
      ActorPositioner.applyRegionOffset(this.deckGroup, 
        this.atlas.findRegion("deck"));
      int regionHeight = this.atlas.findRegion("deck").packedHeight;
      float scale = 1.0F;
      // These two moves center the deck on the region's center. The centered origin then makes the
      // height-fitting scale shrink it about that point.
      this.deckGroup.moveBy(this.atlas.findRegion("deck").packedWidth / 2, regionHeight / 
        2);
      this.deckGroup.moveBy(-this.deckGroup.getWidth() / 2.0F, -this.deckGroup.getHeight() / 2.0F);
      this.deckGroup.setOrigin(this.deckGroup.getWidth() / 2.0F, this.deckGroup.getHeight() / 2.0F);
      if (regionHeight != deckHeight)
      {
        // Only the height is fitted, and the width follows by the same factor. A 300-high region
        // and a 348-high deck give a scale of about 0.862.
        scale = regionHeight / deckHeight;
        Log.d("index", "packedHeight / height = " + scale);
        this.deckGroup.setScale(scale);
      }
      Card lastCard = null;
      for (int i = 0; i < ShuffleBoard.rows; i++) {
        for (int j = 0; j < ShuffleBoard.columns; j++)
        {
          CellPosition cell = new CellPosition();
          cell.x = (j * (this.cardPackedWidth + 12.0F * this.cardScale) + 12.0F * this.cardScale);
          cell.y = (i * (this.cardPackedHeight + 12.0F * this.cardScale) + 12.0F * this.cardScale);
          ShuffleBoard.cells[i][j] = cell;
          Card card = new Card(this.cardPackedWidth, this.cardPackedHeight);
          float x = cell.x;
          float y = cell.y;
          card.setX(x);
          card.setY(y);
          int cellIndex = ShuffleBoard.cellIndex(i, j);
          // cellIndex is offset by one before it indexes the room's card list, so cell numbers
          // start at 1.
          card.model = ((Reward2)symbol.cards.valueAt(cellIndex - 1));
          ShuffleBoard.cardGrid[i][j] = card;
          if (card.model.type.equals("creature")) {
            this.creatureCard = card;
          }
          if (!card.model.opened)
          {
            // Only unopened cards get a holder, a value label, a reward icon and a touch listener.
            // They start untouchable and in state 0.
            card.cardState = slot;
            Label label;
            
            if (GameState.screenSize[0] == GameConstants.screenSizes[0][0])
            {
              label = new Label(new StringBuilder(
                String.valueOf(card.model.value))
                .toString(), GameStage.instance.uiSkin, 
                "font-22", "white");
            }
            else
            {
              if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
                label = new Label(new StringBuilder(
                  String.valueOf(card.model.value))
                  .toString(), GameStage.instance.uiSkin, 
                  "font-24", "white");
              } else {
                label = new Label(new StringBuilder(
                  String.valueOf(card.model.value))
                  .toString(), GameStage.instance.uiSkin, 
                  "font-32", "white");
              }
            }
            Image rewardImage = null;
            if (card.model.type.equals("coin"))
            {
              rewardImage = new Image(GameStage.instance.uiSkin.getDrawable("coin-icon"));
            }
            else
            {
              if (card.model.type.equals("feather")) {
                rewardImage = new Image(GameStage.instance.uiSkin.getDrawable("column-icon"));
              } else if (card.model.type.equals("food")) {
                rewardImage = new Image(GameStage.instance.uiSkin.getDrawable("food-icon"));
                rewardImage.setScale(0.5f);
              }
              else if (card.model.type.equals("extra_currency")) {
                rewardImage = new Image(GameStage.instance.uiSkin, "shuffle/candy");
              } else if (card.model.type.equals("creature"))
              {
                // Creature cards use an icon loaded from the external cache folder at half size
                // scaled by cardScale. The numeric label is blanked because the icon stands for
                // the reward.
                String creapath = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/adult/" + 
                  card.model.value + ".png";
                rewardImage = new Image(
                  GameScreen.instance.getTexture2(creapath));
                
                rewardImage.setWidth(rewardImage.getWidth() * this.cardScale / 2.0F);
                rewardImage.setHeight(rewardImage.getHeight() * this.cardScale / 2.0F);
                label.setText("");
              }
              else if (card.model.type.equals("stone")) {
                rewardImage = new Image(GameStage.instance.uiSkin, "stone-icon");
              }
            }
            card.attach(rewardImage, label, true);
            addCardListener(card);
            card.setTouchable(Touchable.disabled);
            card.setState(0);
            this.deckGroup.addActor(card);
          }
          else
          {
            ShuffleBoard.revealedCount += 1;
            // Opened cards are counted but never added to the deck. Reassigning card to lastCard
            // keeps lastCard pointing at the last unopened card in row-major order, while cardGrid
            // still holds the opened card.
            card = lastCard;
          }
          lastCard = card;
        }
      }
      this.currencyLabel.setText(String.valueOf(UserDataManager.getInstance().userInfo.extraCurrency));
      this.actionButton.clearListeners();
      this.actionButton
        .addListener(new ConfirmPurchaseClickListener(this, slot, symbol));
      this.controlsGroup.addActor(this.actionButton);
      this.actionLabel.setText(new StringBuilder(String.valueOf(slot.cardData.getInfo().price)).toString());
      this.controlsGroup.addActor(this.actionLabel);
      this.controlsGroup.addActor(this.actionIcon);
      this.controlsGroup.addActor(this.closeButton);
      this.controlsGroup.addActor(this.addMoreGroup);
      // Cards remain closed. prizeAmount is the price of the current pick, and getPrice with true
      // gives the following one.
      if (ShuffleBoard.revealedCount < ShuffleBoard.rows * ShuffleBoard.columns)
      {
        this.prizeAmount = ShuffleBoard.getPrice(this.selectedSlot, false);
        this.prizeLabel = new Label(String.valueOf(this.prizeAmount), 
          GameStage.instance.uiSkin, "font-40", "white");
        ActorPositioner.applyRegionOffset(this.prizeLabel, 
          this.atlas.findRegion("prizeText"));
        this.prizeLabel.setSize(this.atlas.findRegion("prizeText").packedWidth,
          this.atlas.findRegion("prizeText").packedHeight);
        this.prizeLabel.setAlignment(1);
        if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
          this.prizeLabel.setFontScale(1.5f);
        }
        if (this.creatureCard.model.opened)
        {
          slot.active = false;
          slot.timeLabel.setText(BirdGame.getInstance().activity.getResources().getString(2131100624));
        }
        // At least two closed cards remain, so the next cost is shown. On a 3x3 board this means
        // revealedCount is 7 or less.
        if (ShuffleBoard.revealedCount < ShuffleBoard.rows * ShuffleBoard.columns - 1)
        {
          int nextCost = ShuffleBoard.getPrice(this.selectedSlot, true);
          String costLabel = String.format(
            BirdGame.getInstance().activity.getResources().getString(2131100641), 
            new Object[] { Integer.valueOf(nextCost) });
          this.nextCostLabel = new Label(costLabel, GameStage.instance.uiSkin, 
            "font-28", "white");
          ActorPositioner.applyRegionOffset(this.nextCostLabel, 
            this.atlas.findRegion("nextCost"));
          this.nextCostLabel.setSize(this.atlas.findRegion("nextCost").packedWidth,
            this.atlas.findRegion("nextCost").packedHeight);
          this.nextCostLabel.setAlignment(1);
          this.controlsGroup.addActor(this.nextCostLabel);
        }
        else
        {
          // only one card left: open it right away
          slot.active = false;
          slot.timeLabel.setText(BirdGame.getInstance().activity.getResources().getString(2131100627));
          // lastCard here is the one closed card left, thanks to the tracking in the grid loop.
          lastCard.model.opened = true;
          ShuffleBoard.requestRoom(lastCard.model.id, this.selectedSlot);
          ShuffleBoard.revealedCount += 1;
          lastCard.setState(2);
          this.lastRevealedCard = lastCard;
          ((Tween)((Tween)Tween.to(lastCard, 3, 0.5F).target(1.2F, 1.2F)
            .setCallback(new ResumeCallback(this, lastCard))).repeat(5, 0.0F))
            .start(BirdGame.getInstance().stage);
        }
        this.controlsGroup.addActor(this.prizeBackground);
        this.controlsGroup.addActor(this.prizeLabel);
        // The deck is added after the prize widgets, so it draws above them.
        this.controlsGroup.addActor(this.deckGroup);
        this.pickPending = true;
      }
      else
      {
        slot.active = false;
        slot.timeLabel.setText(BirdGame.getInstance().activity.getResources()
          .getString(2131100625));
        // Every card is already open, so only the creature preview is shown, without the glow.
        addCreaturePreview(this.controlsGroup, symbol, false);
      }
      // The slot's time label is added last in the free-room case, so it draws above the board
      // controls.
      this.controlsGroup.addActor(slot.timeLabel);
    }
    else
    {
      slot.active = false;
      slot.timeLabel.setText(BirdGame.getInstance().activity.getResources()
        .getString(2131100626));
      this.controlsGroup.addActor(slot.timeLabel);
      addCreaturePreview(this.controlsGroup, symbol, true);
      this.controlsGroup.addActor(this.closeButton);
    }
  }
  
  final void showPanel()
  {
    this.currencyLabel.setText(
      String.valueOf(UserDataManager.getInstance().userInfo.extraCurrency));
    // scene2d lets an actor have only one parent, so this takes closeButton out of controlsGroup
    // if buildBoard put it there.
    this.contentGroup.addActor(this.closeButton);
    addActor(this.contentGroup);
  }
  
  /**
   * Builds a creature actor for the room's reward card, centered horizontally and 135 units below
   * the panel's middle. With glow set, it inserts a spinning glow image just behind the actor,
   * centered on the actor's x and starting at its y.
   */
  private void addCreaturePreview(Group panel, CardAlbum symbol, boolean glow)
  {
    Reward2 item = symbol.cards.get(symbol.rewardCardId);
    Creature creature = ShopManager.getInstance()
      .findCreature(new StringBuilder(String.valueOf(item.value)).toString());
    GameScreen.instance.loadSkeletonAtlas(creature.getParrotId());
    garteto.creature.Creature actor = new garteto.creature.Creature(GameStage.instance, creature);
    Bird info = actor.getInfo();
    actor.getInfo().selectable = false;
    actor.rebuildSprite(false);
    actor.getSprite().setAnimation("adult");
    
    actor.setScale(info.scale * ShuffleBoard.creatureScale);
    actor.setX(panel.getWidth() / 2.0F);
    actor.setY(panel.getHeight() / 2.0F - 135.0F);
    panel.addActor(actor);
    if (glow)
    {
      SpinningImage radial = new SpinningImage(this, 
        GameStage.instance.uiSkin, "shuffle/glow");
      radial.setOrigin(radial.getWidth() / 2.0F, radial.getHeight() / 2.0F);
      radial.setX(-radial.getWidth() / 2.0F + actor.getX());
      radial.setY(actor.getY());
      radial.setScale(ShuffleBoard.glowScale);
      panel.addActorBefore(actor, radial);
    }
  }
  
  void onSlotSelected(int slotId)
  {
    // selectedSlot must be set before buildBoard, which reads it for getPrice and requestRoom.
    // revealedCount must be zeroed so the grid loop counts from scratch.
    this.selectedSlot = slotId;
    ShuffleBoard.revealedCount = 0;
    buildBoard(slotId);
    CardAlbum symbol = ShuffleBoard.rooms.get(slotId);
    int id = symbol.cards.get(symbol.rewardCardId).value;
    // Animation runs only for a free room with at least two closed cards. The one-card case is
    // already handled inside buildBoard.
    if ((ShuffleBoard.isRoomFree(id)) && 
      (ShuffleBoard.revealedCount < ShuffleBoard.rows * ShuffleBoard.columns - 1))
    {
      this.pickPending = false;
      BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
      // If the creature card is already opened, the board refills after two seconds. Otherwise the
      // creature card first spins 360 degrees with a Circ.OUT ease over one second, after a
      // two-second delay, and then BoardResetCallback runs.
      if (this.creatureCard.model.opened)
      {
        buildActors();
      }
      else
      {
        ((Tween)((Tween)((Tween)Tween.to(this.creatureCard, 2, 1.0F).target(360.0F)
          .ease(Circ.OUT)).setCallback(new BoardResetCallback(this))).delay(2.0F))
          .start(BirdGame.getInstance().stage);
      }
    }
    // This swaps the slot strip for the board controls built by buildBoard.
    this.contentGroup.remove();
    addActor(this.controlsGroup);
  }
}
