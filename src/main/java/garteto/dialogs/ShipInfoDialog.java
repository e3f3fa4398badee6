/*
 * Builds a ship hint from the ship's name and description, a ship image and a close button, each
 * sized and placed from regions of one hint atlas. The constructor records itself as current,
 * marks itself open and calls buildLayout, which disables camera input and adds the actors. The
 * close listener calls close and setOpen(false). removeSelf disposes the atlas, clears the open
 * flag and gives input back to the camera. The open flag is what buildActors reports.
 */
package garteto.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Scaling;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;
import garteto.items.ShipActor;

/**
 * Scene2d popup describing a ship. The game camera is disabled while it is open and enabled again
 * in removeSelf.
 */
public class ShipInfoDialog extends PopupGroup
{
      /**
       * Set to the last constructed dialog and left pointing at it after removeSelf.
       */
      public static ShipInfoDialog current;
      private GameStage gameStage;
      /**
       * True from construction until removeSelf or the close listener clears it.
       */
      private boolean open;
      private ShipActor ship;
      private Button closeButton;
      private Label descriptionLabel;
      private ScrollPane descriptionPane;
      private Image bgImage;
      private Image borderImage;
      private Image shipImage;
      private Label titleLabel;
      private TextureAtlas atlas;

      public ShipInfoDialog(GameStage gameStage, ShipActor ship)
      {
            open = false;
            this.gameStage = gameStage;
            this.ship = ship;
            // The newest hint replaces current.
            current = this;
            setOpen(true);
            // buildLayout loads the same atlas path again and keeps that result in the field.
            atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
            buildLayout();
      }

      /**
       * Despite its name, this builds nothing and only reports whether the hint is open.
       */
      public boolean buildActors()
      {
            return open;
      }

      public void setOpen(boolean flag)
      {
            open = flag;
      }

      /**
       * The atlas is disposed after the actors are removed from the stage, and the camera is
       * re-enabled.
       */
      @Override
      protected void removeSelf()
      {
            // The superclass removal runs first; after dispose, the atlas regions must not be used
            // again.
            super.removeSelf();
            atlas.dispose();
            setOpen(false);
            // Within this class, input goes back to the camera only here.
            gameStage.gameCamera.setInputEnabled(true);
      }

      /**
       * Every element is placed by the packed size and offset of its region in the hint atlas, so
       * the atlas regions define the layout.
       */
      public void buildLayout()
      {
            // The camera is disabled first, so gestures on the hint do not move the game view.
            gameStage.gameCamera.setInputEnabled(false);
            atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
            // The background and border use skin drawables; only their size and offset come from
            // the atlas regions.
            bgImage = new Image(gameStage.uiSkin.getDrawable("dialog-bg"));
            ActorPositioner.applyRegionOffset(bgImage, atlas.findRegion("rightHint"));
            bgImage.setSize(atlas.findRegion("rightHint").packedWidth, atlas.findRegion("rightHint").packedHeight);
            content.addActor(bgImage);
            borderImage = new Image(gameStage.uiSkin.getDrawable("dialog-bg-border"));
            ActorPositioner.applyRegionOffset(borderImage, atlas.findRegion("itemBgHint"));
            borderImage.setSize(atlas.findRegion("itemBgHint").packedWidth, atlas.findRegion("itemBgHint").packedHeight);
            // Actors are added in draw order: background, border, title, description pane, ship
            // image, close button.
            content.addActor(borderImage);
            // Appending "" turns a null title into the text "null" instead of passing null to
            // Label.
            titleLabel = new Label((new StringBuilder()).append(ship.shipData.name).append("").toString(), gameStage.uiSkin, "font-34", "white");
            titleLabel.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
            ActorPositioner.applyRegionOffset(titleLabel, atlas.findRegion("titleHint"));
            content.addActor(titleLabel);
            descriptionLabel = new Label((new StringBuilder()).append(ship.shipData.description).append("").toString(), gameStage.uiSkin, "font-23", "gold");
            descriptionLabel.setWrap(true);
            // The label wraps to the pane's width, so long descriptions scroll vertically.
            descriptionPane = new ScrollPane(descriptionLabel, gameStage.uiSkin);
            // Zero fade times keep the scroll bars visible.
            descriptionPane.setupFadeScrollBars(0.0F, 0.0F);
            descriptionPane.setSize(atlas.findRegion("itemDescriptionTextHint").packedWidth, atlas.findRegion("itemDescriptionTextHint").packedHeight);
            ActorPositioner.applyRegionOffset(descriptionPane, atlas.findRegion("itemDescriptionTextHint"));
            // The width is set again after the offset is applied, leaving the pane exactly as wide
            // as its region.
            descriptionPane.setWidth(atlas.findRegion("itemDescriptionTextHint").packedWidth);
            content.addActor(descriptionPane);
            // Added before the close button, so the ship image is drawn beneath it.
            buildHabitatImage();
            // The button gets only an offset, so its size comes from the close-big skin style.
            closeButton = new Button(gameStage.uiSkin, "close-big");
            ActorPositioner.applyRegionOffset(closeButton, atlas.findRegion("closeHint"));
            content.addActor(closeButton);
            closeButton.addListener(new ShipInfoCloseListener(this));
      }

      /**
       * Takes the skin from GameStage.instance rather than the stored stage and reads the atlas
       * field, so it must run after the atlas is loaded.
       */
      public void buildHabitatImage()
      {
            shipImage = new Image(GameStage.instance.uiSkin, "item-ship");
            // Scaling.fill keeps the aspect ratio and may crop to cover the habitat region.
            shipImage.setScaling(Scaling.fill);
            // Added before it is sized and placed; the order of these calls does not change where
            // it ends up.
            content.addActor(shipImage);
            shipImage.setSize(atlas.findRegion("habitatBgHint").packedWidth, atlas.findRegion("habitatBgHint").packedHeight);
            ActorPositioner.applyRegionOffset(shipImage, atlas.findRegion("habitatBgHint"));
      }
}
