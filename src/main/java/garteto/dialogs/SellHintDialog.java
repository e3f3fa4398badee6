/*
 * libGDX popup that asks what to do with a creature, offering Sell and Adopt. Construction
 * registers the dialog as the static instance, sets its visible flag, builds the actors from a
 * texture atlas whose regions give each widget's offset and size, and sends an event code to the
 * stage's listeners. SellTouchListener, AdoptTouchListener and CloseListener each close it and
 * clear the flag; removeSelf then disposes the atlas, re-enables camera input and sends a second
 * event code.
 */
package garteto.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.creature.Creature;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;

public class SellHintDialog extends PopupGroup {

   /**
    * Points to the most recently constructed dialog; the constructor sets it and removeSelf does
    * not clear it.
    */
   public static SellHintDialog instance;

   private Label titleLabel;
   private TextButton sellButton;
   private TextButton adoptButton;
   private Image hatchBackground;
   private Image sellBackground;
   private Image background2;
   private Image sellIcon;
   private TextureAtlas atlas;
   private Button closeButton;
   private Group hatchGroup;
   private Group sellGroup;
   private Image creatureImage;
   /**
    * Set true on construction and false by the three listeners and removeSelf; buildActors returns
    * it.
    */
   private boolean visible = false;
   GameStage game;
   Creature creature;

   /**
    * The flag and instance are set before buildUi, and listeners get event code 19 only after all
    * actors exist.
    */
   public SellHintDialog(GameStage game, Creature creature) {
      this.game = game;
      this.creature = creature;
      instance = this;
      this.setVisible(true);
      this.buildUi();
      game.notifyListeners(19,  null, null);
   }

   /**
    * Builds nothing; it only reports the visible flag.
    */
   public boolean buildActors() {
      return visible;
   }

   public void setVisible(boolean visible){
      this.visible = visible;
   }

   public void buildUi() {
      hatchGroup = new Group();
      sellGroup = new Group();
      // Each dialog loads its own atlas and disposes it in removeSelf; the atlas is read only for
      // region offsets and packed sizes, while the drawn images come from the skin and a texture.
      atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/hatchView/pack.atlas");

      // Path of the cached baby icon named by the creature's parrotId; GameScreen.getTexture2
      // turns it into the tile's texture.
      String creatureIconPath = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/baby" +
              "/" + creature.getInfo().parrotId + ".png";

      // Camera input stays disabled while the popup is open; removeSelf turns it back on.
      game.gameCamera.setInputEnabled(false);

      background2 = new Image(game.uiSkin.getDrawable("dialog-bg"));
      ActorPositioner.applyRegionOffset(background2, atlas.findRegion("bgHint"));
      background2.setSize(atlas.findRegion("bgHint").packedWidth, atlas.findRegion("bgHint").packedHeight);
      content.addActor(background2);

      hatchBackground = new Image(game.uiSkin.getDrawable("simple-bg"));
      // Both tiles take the hatchImgHint region's packed size so they match, though the sell group
      // is placed by the sellImgHint region.
      hatchBackground.setSize(atlas.findRegion("hatchImgHint").packedWidth, atlas.findRegion("hatchImgHint").packedHeight);

      sellBackground = new Image(game.uiSkin.getDrawable("simple-bg"));
      sellBackground.setSize(atlas.findRegion("hatchImgHint").packedWidth, atlas.findRegion("hatchImgHint").packedHeight);

      creatureImage = new Image(GameScreen.instance.getTexture2(creatureIconPath));
      creatureImage.setSize(atlas.findRegion("hatchImgHint").packedWidth, atlas.findRegion("hatchImgHint").packedHeight);
      // Touch is disabled so taps on the picture fall through to hatchBackground, which carries
      // the adopt listener.
      creatureImage.setTouchable(Touchable.disabled);
      content.addActor(creatureImage);

      titleLabel = new Label("", GameStage.instance.uiSkin, "font-31", "white");
      titleLabel.setText("What would you like to do?");
      // Alignment 1 is libGDX's Align.center.
      titleLabel.setAlignment(1);
      titleLabel.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
      ActorPositioner.applyRegionOffset(titleLabel, atlas.findRegion("titleHint"));
      titleLabel.setWrap(true);
      content.addActor(titleLabel);

      hatchGroup.addActor(hatchBackground);
      // A libGDX actor has a single parent, so adding creatureImage here moves it out of content
      // and it is drawn over hatchBackground inside the group.
      hatchGroup.addActor(creatureImage);
      ActorPositioner.applyRegionOffset(hatchGroup, atlas.findRegion("hatchImgHint"));
      content.addActor(hatchGroup);

      sellIcon = new Image(game.uiSkin.getDrawable("sell"));
      sellGroup.addActor(sellBackground);
      sellGroup.addActor(sellIcon);
      // The sell icon sits 10 units inside the sell tile and ignores touch, so taps reach
      // sellBackground's listener.
      sellIcon.setX(10);
      sellIcon.setY(10);
      sellIcon.setTouchable(Touchable.disabled);
      ActorPositioner.applyRegionOffset(sellGroup, atlas.findRegion("sellImgHint"));

      content.addActor(sellGroup);

      closeButton = new Button(game.uiSkin, "close-big");
      ActorPositioner.applyRegionOffset(closeButton, atlas.findRegion("closeHint"));
      closeButton.setSize(atlas.findRegion("closeHint").packedWidth, atlas.findRegion("closeHint").packedHeight);
      content.addActor(closeButton);
      // CloseListener reacts to the button's change event, which a completed click fires, whereas
      // sell and adopt react on touchDown.
      closeButton.addListener(new CloseListener(this));

      sellButton = new TextButton("Sell", game.uiSkin, "blue");
      ActorPositioner.applyRegionOffset(sellButton, atlas.findRegion("sellHint"));
      sellButton.setSize(atlas.findRegion("sellHint").packedWidth, atlas.findRegion("sellHint").packedHeight);
      content.addActor(sellButton);

      // One listener instance of each kind serves both a button and its tile, so tapping either
      // does the same thing.
      final SellTouchListener sellTouchListener = new SellTouchListener(this);
      final AdoptTouchListener adoptTouchListener = new AdoptTouchListener(this);

      sellButton.addListener(sellTouchListener);
      sellBackground.addListener(sellTouchListener);

      adoptButton = new TextButton("Adopt", game.uiSkin, "green");
      ActorPositioner.applyRegionOffset(adoptButton, atlas.findRegion("hatchHint"));
      adoptButton.setSize(atlas.findRegion("hatchHint").packedWidth, atlas.findRegion("hatchHint").packedHeight);
      content.addActor(adoptButton);
      adoptButton.addListener(adoptTouchListener);
      hatchBackground.addListener(adoptTouchListener);
   }

   @Override
   protected void removeSelf() {
      super.removeSelf();
      atlas.dispose();
      this.game.gameCamera.setInputEnabled(true);
      setVisible(false);
      game.notifyListeners(20,  null, null);
   }

   public Actor getAdoptButton() {
      return this.adoptButton;
   }
}
