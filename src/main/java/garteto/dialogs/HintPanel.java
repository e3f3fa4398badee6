/*
 * Builds a scene2d popup that shows one item's name, description and image, and sizes and places
 * each piece from a named region of a texture atlas. The constructor registers the panel as the
 * static instance, marks it active, loads the atlas and fills the content group. While the panel
 * is shown, camera input stays off. The close button's listener calls close() and clears the
 * active flag. removeSelf() disposes of the atlas, clears the flag again and turns camera input
 * back on.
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
import garteto.items.ItemActor;

public class HintPanel extends PopupGroup
{
    /**
     * Holds the most recently constructed panel; each new HintPanel overwrites it in its
     * constructor.
     */
    public static HintPanel instance;
    private Image itemImage;
    private Image rightBackground;
    private Image itemBackground;
    private Button closeButton;
    private Label titleLabel;
    private Label descriptionLabel;
    private ScrollPane descriptionPane;
    /**
     * Set true by the constructor, and set false both by the close listener and by removeSelf.
     */
    private boolean active = false;
    private GameStage game;
    private ItemActor entry;
    private TextureAtlas atlas;
    
    public HintPanel(GameStage game, ItemActor creatureEntry) {
        this.game = game;
        this.entry = creatureEntry;
        instance = this;
        this.setActive(true);
        this.atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
        this.buildLayout();
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    public void setActive(final boolean state) {
        this.active = state;
    }
    
    public void buildLayout() {
        // Camera input is re-enabled only in removeSelf, so the camera stays frozen until the
        // panel is removed.
        this.game.gameCamera.setInputEnabled(false);
        this.atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
        this.rightBackground = new Image(this.game.uiSkin.getDrawable("dialog-bg"));
        // applyRegionOffset places the actor from the region's offset, and setSize uses the
        // region's packed width and height; the children below pair these two calls the same way,
        // each with its own region name.
        ActorPositioner.applyRegionOffset(this.rightBackground, this.atlas.findRegion("rightHint"));
        this.rightBackground.setSize(this.atlas.findRegion("rightHint").packedWidth, this.atlas.findRegion("rightHint").packedHeight);
        this.content.addActor(this.rightBackground);
        this.itemBackground = new Image(this.game.uiSkin.getDrawable("dialog-bg-border"));
        ActorPositioner.applyRegionOffset(this.itemBackground, this.atlas.findRegion("itemBgHint"));
        this.itemBackground.setSize(this.atlas.findRegion("itemBgHint").packedWidth, this.atlas.findRegion("itemBgHint").packedHeight);
        this.content.addActor(this.itemBackground);
        // The "" + concatenation turns a null name into the text "null" rather than passing null
        // to the Label.
        this.titleLabel = new Label("" + this.entry.data.name, this.game.uiSkin, "font-34", "white");
        this.titleLabel.setSize(this.atlas.findRegion("titleHint").packedWidth, this.atlas.findRegion("titleHint").packedHeight);
        ActorPositioner.applyRegionOffset(this.titleLabel, this.atlas.findRegion("titleHint"));
        this.content.addActor(this.titleLabel);
        (this.descriptionLabel = new Label("" + this.entry.data.description, this.game.uiSkin, "font-23", "gold")).setWrap(true);
        (this.descriptionPane = new ScrollPane(this.descriptionLabel, this.game.uiSkin)).setupFadeScrollBars(0.0f, 0.0f);
        // The description label wraps, so long text scrolls inside the itemDescriptionTextHint
        // area. The scroll bars are set up with zero fade and delay times.
        this.descriptionPane.setSize(this.atlas.findRegion("itemDescriptionTextHint").packedWidth, this.atlas.findRegion("itemDescriptionTextHint").packedHeight);
        ActorPositioner.applyRegionOffset(this.descriptionPane, this.atlas.findRegion("itemDescriptionTextHint"));
        this.descriptionPane.setWidth(this.atlas.findRegion("itemDescriptionTextHint").packedWidth);
        this.content.addActor(this.descriptionPane);
        // The image is added after the description and before the close button; scene2d draws
        // children in the order they are added, so the close button sits on top.
        this.buildHabitatImage();
        this.closeButton = new Button(this.game.uiSkin, "close-big");
        ActorPositioner.applyRegionOffset(this.closeButton, this.atlas.findRegion("closeHint"));
        this.content.addActor(this.closeButton);
        this.closeButton.addListener(new HintCloseListener(this));
    }
    
    public void buildHabitatImage() {
        // The drawable is looked up in the shared GameStage skin under "item-" followed by the
        // item's type.
        this.itemImage = new Image(GameStage.instance.uiSkin, "item-" + this.entry.data.type);
        // Scaling.fill keeps the aspect ratio while covering the whole size set below, so one
        // dimension may extend past it.
        this.itemImage.setScaling(Scaling.fill);
        this.content.addActor(this.itemImage);
        this.itemImage.setSize(this.atlas.findRegion("habitatBgHint").packedWidth, this.atlas.findRegion("habitatBgHint").packedHeight);
        ActorPositioner.applyRegionOffset(this.itemImage, this.atlas.findRegion("habitatBgHint"));
    }
    
    @Override
    protected void removeSelf() {
        // The parent removal runs first, and only then is the atlas disposed of and camera input
        // restored.
        super.removeSelf();
        this.atlas.dispose();
        this.setActive(false);
        this.game.gameCamera.setInputEnabled(true);
    }
}
