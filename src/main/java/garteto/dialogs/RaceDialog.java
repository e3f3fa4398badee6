/*
 * scene2d group for the race setup dialog on a GameStage. It shows a title for a pair of creature
 * kinds, their two icons, a scrolling list of eligible creatures, a start button with the price,
 * and info and close buttons. The constructor loads the atlas, fixes the kind pair, places every
 * widget and queues AddActorsTask to build the list and attach the widgets. show centres the
 * dialog and blocks input to the stage below it. hide undoes that and disposes the atlas.
 */
package garteto.dialogs;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.RacingDialogItem;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.ActorPositioner;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.ship.ImageButton;
import garteto.ship.PressCallback;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class RaceDialog.
 */
public class RaceDialog extends Group {

  /**
   * Instance of current RaceDialog.
   */
  public static RaceDialog instance;
  
  /** The scroll pane. */
  ScrollPane scrollPane;

  /** The pair key. */
  private String pairKey;

  /** The name map. */
  private HashMap<String, String> nameMap;

  /** The atlas. */
  private TextureAtlas atlas = null;

  /** The content group. */
  Group contentGroup = new Group();

  /** The background. */
  Image background = null;

  /** The title background. */
  Image titleBackground = null;

  /** The coin icon. */
  Image coinIcon = null;

  /** The selected item. */
  RacingDialogItem selectedItem = null;

  /** The item list. */
  ArrayList<RacingDialogItem> itemList = new ArrayList<RacingDialogItem>();

  /** The active. */
  public boolean active = false;

  /** The info listener. */
  private PressCallback infoListener = new InfoButtonListener(this);

  /** The close listener. */
  private PressCallback closeListener = new CloseButtonListener(this);

  /** The start listener. */
  private PressCallback startListener = new StartButtonListener(this);

  /** The owner. */
  GameStage owner;

  /** The left and right creature ids. */
  private int leftCreatureId, rightCreatureId;

  /** The message label. */
  Label messageLabel;

  /** The close button. */
  ImageButton closeButton;

  /** The start button. */
  ImageButton startButton;

  /** The cost label. */
  Label costLabel;

  /** The title label. */
  Label titleLabel;

  /** The info button. */
  ImageButton infoButton;

  /** The overlay. */
  Image overlay;

  /** The left icon. */
  Image leftIcon;

  /** The right icon. */
  Image rightIcon;

  /**
   * Instantiates a new race dialog.
   *
   * @param owner the owner
   */
  public RaceDialog(final GameStage owner) {
    super();
    
    RaceDialog.this.owner = owner;
    // Loaded for every dialog because hide disposes the previous atlas.
    RaceDialog.this.atlas =
        new TextureAtlas(Gdx.files.getFileHandle("gfx/res_480_800/racing/dialog/pack.atlas",
            FileType.Internal));

    // decide on creature pair (unless already saved) and save it
    this.pickRandomPair();

    // get ids of creature pair to build images
    String first =
        GamePreferences.getInstance().getRacingPlayed()
            .substring(0, GamePreferences.getInstance().getRacingPlayed().indexOf(" "));
    // The saved pair must contain a space. The text before the first space is the left kind and
    // the rest is the right kind, so "Cat Human" gives "Cat" and "Human". With no space,
    // substring(0, -1) throws.
    String second =
        GamePreferences.getInstance().getRacingPlayed()
            .substring(GamePreferences.getInstance().getRacingPlayed().indexOf(" ") + 1);

    Map<String, Integer> map = UserDataManager.getInstance().userInfo.getCropIdMap();
    // Unboxing throws NullPointerException if either kind is missing from the crop id map.
    this.leftCreatureId = map.get(first);
    this.rightCreatureId = map.get(second);

    // filtering
    for (int a = 0; a < atlas.getRegions().size; a++) {
      // Linear filtering on every atlas texture smooths the dialog art when it is scaled.
      atlas.getRegions().get(a).getTexture()
          .setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
    
    instance = RaceDialog.this;

    RaceDialog.this.background = new Image(RaceDialog.this.atlas.findRegion("bg"));
    // contentGroup is attached now but stays empty until the queued AddActorsTask runs.
    addActor(contentGroup);

    RaceDialog.this.messageLabel = new Label("", owner.uiSkin, "font-30", "white");
    RaceDialog.this.messageLabel.setText("");

    RaceDialog.this.closeButton =
        new ImageButton(RaceDialog.this.atlas.findRegion("closeBtn"), RaceDialog.this.atlas
            .findRegion("closeBtnPressed"));
    RaceDialog.this.closeButton.pressCallback = RaceDialog.this.closeListener;
    ActorPositioner.applyRegionOffset(RaceDialog.this.closeButton,
        RaceDialog.this.atlas.findRegion("closeBtn"));

    // adjust the X for a little
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
      RaceDialog.this.closeButton.moveBy(-4, -4);
    } else {
      RaceDialog.this.closeButton.moveBy(7, 7);
    }

    RaceDialog.this.coinIcon = new Image(RaceDialog.this.atlas.findRegion("coin"));

    RaceDialog.this.startButton =
        new ImageButton(RaceDialog.this.atlas.findRegion("startBtn"), RaceDialog.this.atlas
            .findRegion("startBtnPressed"));
    RaceDialog.this.costLabel = new Label("", owner.uiSkin, "font-40", "white");
    // The price is read once here, so a later price change shows only in a newly built dialog.
    RaceDialog.this.costLabel.setText(""
        + UserDataManager.getInstance().userInfo.getRacingPrice());
    // Sized to the startBtnTextHint region so that centre alignment places the cost in that area.
    // The coin icon uses the same region offset, then shifts 15 to the left.
    RaceDialog.this.costLabel.setSize(
        RaceDialog.this.atlas.findRegion("startBtnTextHint").packedWidth,
        RaceDialog.this.atlas.findRegion("startBtnTextHint").packedHeight);
    RaceDialog.this.costLabel.setAlignment(Align.center);
    RaceDialog.this.costLabel.setTouchable(Touchable.disabled);
    ActorPositioner.applyRegionOffset(RaceDialog.this.startButton,
        RaceDialog.this.atlas.findRegion("startBtn"));
    ActorPositioner.applyRegionOffset(RaceDialog.this.costLabel,
        RaceDialog.this.atlas.findRegion("startBtnTextHint"));
    ActorPositioner.applyRegionOffset(RaceDialog.this.coinIcon,
        RaceDialog.this.atlas.findRegion("startBtnTextHint"));
    RaceDialog.this.coinIcon.moveBy(-15, 0);
    RaceDialog.this.startButton.pressCallback = RaceDialog.this.startListener;

    RaceDialog.this.titleBackground =
        new Image(RaceDialog.this.atlas.findRegion("titleBg"));
    RaceDialog.this.titleLabel = new Label("", owner.uiSkin, "font-40", "white");
    // nameForPair returns null for any pair that is not in its table.
    RaceDialog.this.titleLabel.setText(this.nameForPair(GamePreferences.getInstance()
        .getRacingPlayed()));
    RaceDialog.this.titleLabel.setSize(
        RaceDialog.this.atlas.findRegion("titleTextHint").packedWidth,
        RaceDialog.this.atlas.findRegion("titleTextHint").packedHeight);
    RaceDialog.this.titleLabel.setAlignment(Align.center);
    ActorPositioner.applyRegionOffset(RaceDialog.this.titleBackground,
        RaceDialog.this.atlas.findRegion("titleBg"));
    ActorPositioner.applyRegionOffset(RaceDialog.this.titleLabel,
        RaceDialog.this.atlas.findRegion("titleTextHint"));
    // Raised by one eighth of its own height.
    RaceDialog.this.titleLabel.moveBy(0, RaceDialog.this.titleLabel.getHeight() / 8);
    RaceDialog.this.infoButton =
        new ImageButton(RaceDialog.this.atlas.findRegion("infoBtn"), RaceDialog.this.atlas
            .findRegion("infoBtnPressed"));
    RaceDialog.this.infoButton.pressCallback = RaceDialog.this.infoListener;
    ActorPositioner.applyRegionOffset(RaceDialog.this.infoButton,
        RaceDialog.this.atlas.findRegion("infoBtn"));
    // adjust the info button position for the first screen size
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
      // Shifts the info button left by half its width, and by 10 more on the first screen size.
      RaceDialog.this.infoButton.moveBy(-RaceDialog.this.infoButton.getWidth() / 2
          - 10, 0);
    } else {
      RaceDialog.this.infoButton.moveBy(-RaceDialog.this.infoButton.getWidth() / 2, 0);
    }

    RaceDialog.this.overlay =
        new Image(GameStage.instance.uiSkin.getDrawable("blackPixel"));
    // Full-stage dim layer at 70% black. Its position is relative to this group, which show
    // centres on the owner, so the negative offset lands its corner on the stage origin. A 480x800
    // stage with a 400x600 background gives (-40, -100), which cancels the group's (40, 100).
    RaceDialog.this.overlay.setSize(GameStage.instance.getWidth(),
        GameStage.instance.getHeight());
    RaceDialog.this.overlay.setColor(0, 0, 0, 0.7f);
    RaceDialog.this.overlay.setPosition(
        -(owner.getWidth() / 2 - RaceDialog.this.getWidth() / 2),
        -(owner.getHeight() / 2 - RaceDialog.this.getHeight() / 2));

    RaceDialog.this.leftIcon =
        new Image(GameScreen.instance.getGeneTexture2(this.leftCreatureId));
    RaceDialog.this.leftIcon.setSize(
        RaceDialog.this.atlas.findRegion("lefticon").packedWidth,
        RaceDialog.this.atlas.findRegion("lefticon").packedHeight);
    ActorPositioner.applyRegionOffset(RaceDialog.this.leftIcon,
        RaceDialog.this.atlas.findRegion("lefticon"));

    RaceDialog.this.rightIcon =
        new Image(GameScreen.instance.getGeneTexture2(this.rightCreatureId));
    RaceDialog.this.rightIcon.setSize(
        RaceDialog.this.atlas.findRegion("lefticon").packedWidth,
        RaceDialog.this.atlas.findRegion("lefticon").packedHeight);
    ActorPositioner.applyRegionOffset(RaceDialog.this.rightIcon,
        RaceDialog.this.atlas.findRegion("righticon"));

    // List building and actor adding run later through queueRunnable; until then the group shows
    // nothing.
    BirdGame.getInstance().queueRunnable(new AddActorsTask(this));
  }

  /**
   * Shows the dialog on the owner stage.
   */
  public void show() {
    // Marks the dialog active and blocks stage input before attaching it.
    RaceDialog.this.active = true;
    this.disableOwnerInput();

    // Centres the dialog using the background size that getWidth and getHeight return.
    this.setPosition(
        RaceDialog.this.owner.getWidth() / 2 - RaceDialog.this.getWidth() / 2,
        RaceDialog.this.owner.getHeight() / 2 - RaceDialog.this.getHeight() / 2);
    // Call this once per dialog: after hide the atlas is disposed, and a new dialog is built for
    // the next showing.
    RaceDialog.this.owner.addActor(this);
  }

  /**
   * Builds the item list.
   */
  final void buildItemList() {
    // item ends up as the last row added, or null if no creature qualified; that null check later
    // chooses between the list and the warning message.
    RacingDialogItem item = null;

    boolean firstElement = true;
    float listStartX = 0.0f;
    Table table = new Table();
    table.align(Align.top);
    int i = 0;
    for (int a = 0; a < owner.getTouchedActors().size(); a++) {
      // Only creatures at stage 3 are considered.
      if (owner.getTouchedActors().get(a).getInfo().stage == 3) {

        // checking that all creatures of the runner are eligible
        boolean allEligible = true;
        // A creature qualifies only if every gene value is one of the five kinds, matched ignoring
        // case. An empty gene list leaves allEligible true.
        for (int x : owner.getTouchedActors().get(a).getInfo().creatureGenes) {
          if ("human".equalsIgnoreCase(UserDataManager.getInstance().userInfo
              .getCreatureGeneValue(x))
              || "serpent".equalsIgnoreCase(UserDataManager.getInstance().userInfo
                  .getCreatureGeneValue(x))
              || "crocodile".equalsIgnoreCase(UserDataManager.getInstance().userInfo
                  .getCreatureGeneValue(x))
              || "cat".equalsIgnoreCase(UserDataManager.getInstance().userInfo
                  .getCreatureGeneValue(x))
              || "jackal".equalsIgnoreCase(UserDataManager.getInstance().userInfo
                  .getCreatureGeneValue(x))) {
            // eligible creature
          } else {
            allEligible = false;
            break;
          }
        }

        // trying to add eligible creature
        if (allEligible) {
          // A creature whose only gene is crocodile is skipped; crocodile mixed with other kinds
          // is kept.
          if (owner.getTouchedActors().get(a).getInfo().creatureGenes.size() == 1
              && UserDataManager
                  .getInstance()
                  .userInfo
                  .getCreatureGeneValue(owner.getTouchedActors().get(a).getInfo().creatureGenes
                      .get(0))
                  .equalsIgnoreCase("crocodile")) {
            // we don't want crocodiles
          } else {
            // Only the first row gets the itemBg region offset, and its x becomes the list start;
            // the table places every later row.
            if (firstElement) {
              item = new RacingDialogItem(owner.getTouchedActors().get(a), this.atlas);
              ActorPositioner.applyRegionOffset(item, this.atlas.findRegion("itemBg"));
              listStartX = item.getX();
            } else {
              item = new RacingDialogItem(owner.getTouchedActors().get(a), this.atlas);
            }
            firstElement = false;

            // i counts only the rows actually added, so each listener's index matches its item's
            // position in itemList even when creatures are skipped.
            item.clickListener = new ItemClickListener(RaceDialog.this, i);

            this.itemList.add(item);
            table.add(item);
            // Each table row is one pixel taller than its item.
            table.row().height(item.getHeight() + 1);
            i++;
          }
        }
      }
    }

    this.scrollPane = new ScrollPane(table);
    if (item != null) {
      // Vertical scrolling is forced only when there are more than six rows.
      if (this.itemList.size() > 6) {
        this.scrollPane.setForceScroll(false, true);
      } else {
        this.scrollPane.setForceScroll(false, false);
      }

      this.scrollPane.setWidth(item.getWidth());
      // The pane is sized to show six rows: with 80-pixel items the height is 80 * 6 + 6 = 486.
      this.scrollPane.setHeight(item.getHeight() * 6 + 6);
      this.scrollPane
          .setPosition(listStartX - 15, 70.0f / 2 - 6);
    } else {
      // With no rows, the pane stays empty and unsized, and the message is wrapped to the width of
      // itemBg and placed at half the background height.
      table.align(Align.center);
      // no creatures for race, warn user
      this.messageLabel
          .setText("You don't have an adult creature eligible for the race!");
      this.messageLabel.setWidth(RaceDialog.this.atlas.findRegion("itemBg").packedWidth);
      this.messageLabel.setWrap(true);
      this.messageLabel.setPosition(RaceDialog.this.atlas.findRegion("itemBg").offsetX,
          this.background.getHeight() / 2);
    }
  }

  /**
   * Hides the dialog and releases its atlas.
   */
  public void hide() {
    // Reverses disableOwnerInput first so the stage below accepts input again.
    this.enableOwnerInput();

    this.remove();
    RaceDialog.this.active = false;
    // Frees the atlas textures, so a hidden dialog is not shown again; ReopenRaceDialogTask builds
    // a new one instead.
    RaceDialog.this.atlas.dispose();
    // Clears the static instance field, whichever dialog last set it.
    this.instance = null;
  }

  /**
   * Pick random pair.
   */
  private void pickRandomPair() {

    // Runs only when no pair is saved; otherwise the saved pair is kept across dialogs.
    if ("".equals(GamePreferences.getInstance().getRacingPlayed())) {
      this.leftCreatureId = 0;
      do {
        // Draws gene ids from 1 to the length of creatureGenes, both inclusive for
        // MathUtils.random with ints, and repeats until the id's value is one of the five kinds.
        this.leftCreatureId =
            MathUtils.random(1, UserDataManager.getInstance().userInfo.creatureGenes
                .length());
      } while (!UserDataManager.getInstance().userInfo
          .getCreatureGeneValue(this.leftCreatureId).equalsIgnoreCase("human")
          && !UserDataManager.getInstance().userInfo
              .getCreatureGeneValue(this.leftCreatureId).equalsIgnoreCase("serpent")
          && !UserDataManager.getInstance().userInfo
          .getCreatureGeneValue(this.leftCreatureId).equalsIgnoreCase("cat")
          && !UserDataManager.getInstance().userInfo
          .getCreatureGeneValue(this.leftCreatureId).equalsIgnoreCase("crocodile")
          && !UserDataManager.getInstance().userInfo
          .getCreatureGeneValue(this.leftCreatureId).equalsIgnoreCase("jackal"));

      do {
        // The right id uses the same five-kind test and must also differ from the left id.
        this.rightCreatureId =
            MathUtils.random(1, UserDataManager.getInstance().userInfo.creatureGenes
                .length());
      } while (this.leftCreatureId == this.rightCreatureId
          || (!UserDataManager.getInstance().userInfo
          .getCreatureGeneValue(this.rightCreatureId).equalsIgnoreCase("human")
          && !UserDataManager.getInstance().userInfo
              .getCreatureGeneValue(this.rightCreatureId).equalsIgnoreCase("serpent")
                && !UserDataManager.getInstance().userInfo
                .getCreatureGeneValue(this.rightCreatureId).equalsIgnoreCase("cat")
                && !UserDataManager.getInstance().userInfo
                .getCreatureGeneValue(this.rightCreatureId).equalsIgnoreCase("crocodile")
                && !UserDataManager.getInstance().userInfo
                .getCreatureGeneValue(this.rightCreatureId).equalsIgnoreCase("jackal")));
      // assign to player
      this.pairKey =
          UserDataManager.getInstance().userInfo.getCreatureGeneValue(this.leftCreatureId)
              + " "
              + UserDataManager.getInstance().userInfo
                  .getCreatureGeneValue(this.rightCreatureId);
      // Saved as the two gene values joined by one space, which is the format the constructor
      // splits.
      GamePreferences.getInstance().setRacingPlayed(this.pairKey);
    }
  }

  /**
   * Disable owner input.
   */
  public void disableOwnerInput() {
    // Turns off touch on the camera, HUD and main group, disables camera input and clears the
    // sound flag; enableOwnerInput sets all five back.
    this.owner.gameCamera.setTouchable(Touchable.disabled);
    this.owner.gameCamera.setInputEnabled(false);
    this.owner.hudController.setTouchable(Touchable.disabled);
    this.owner.getMainGroup().setTouchable(Touchable.disabled);

    // soundEnabled is a static field, so this change is seen by all code that reads it.
    GameStage.soundEnabled = false;
  }

  /**
   * Enable owner input.
   */
  public void enableOwnerInput() {
    this.owner.gameCamera.setTouchable(Touchable.enabled);
    this.owner.gameCamera.setInputEnabled(true);
    this.owner.hudController.setTouchable(Touchable.enabled);
    this.owner.getMainGroup().setTouchable(Touchable.enabled);

    GameStage.soundEnabled = true;
  }

  /* (non-Javadoc)
   * @see com.badlogic.gdx.scenes.scene2d.Actor#getWidth()
   */
  @Override
  public float getWidth() {
    // The group's size is the background image's size, which show and the overlay placement use
    // for centring; background must be set before either uses it.
    return RaceDialog.this.background.getWidth();
  }

  /* (non-Javadoc)
   * @see com.badlogic.gdx.scenes.scene2d.Actor#getHeight()
   */
  @Override
  public float getHeight() {
    return RaceDialog.this.background.getHeight();
  }

  /**
   * Name for pair.
   *
   * @param name the name
   * @return the string
   */
  private String nameForPair(final String name) {
    // Both orders of each pair are stored so that either saved order finds the same name. Keys are
    // matched exactly, including case.
    if (this.nameMap == null) {
      this.nameMap = new HashMap<String, String>();
      this.nameMap.put("Jackal Cat", "Demeter");
      this.nameMap.put("Jackal Serpent", "Hera");
      this.nameMap.put("Jackal Crocodile", "Dionysus");
      this.nameMap.put("Jackal Human", "Apollo");
      this.nameMap.put("Cat Serpent", "Athena");
      this.nameMap.put("Cat Crocodile", "Artemis");
      this.nameMap.put("Cat Human", "Ares");
      this.nameMap.put("Serpent Crocodile", "Aphrodite");
      this.nameMap.put("Serpent Human", "Hermes");
      this.nameMap.put("Crocodile Human", "Hestia");

      this.nameMap.put("Cat Jackal", "Demeter");
      this.nameMap.put("Serpent Jackal", "Hera");
      this.nameMap.put("Crocodile Jackal", "Dionysus");
      this.nameMap.put("Human Jackal", "Apollo");
      this.nameMap.put("Serpent Cat", "Athena");
      this.nameMap.put("Crocodile Cat", "Artemis");
      this.nameMap.put("Human Cat", "Ares");
      this.nameMap.put("Crocodile Serpent", "Aphrodite");
      this.nameMap.put("Human Serpent", "Hermes");
      this.nameMap.put("Human Crocodile", "Hestia");
    }
    // Returns null for any key that is not listed.
    return this.nameMap.get(name);
  }

}
