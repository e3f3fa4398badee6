/*
 * Builds a breeding hint popup as a scene2d group with a background, two image slots (the right
 * one mirrored), a centered status label and a heart marker. Every piece is placed from the
 * regions of a texture atlas that is loaded in buildLayout. Callers switch between the wait and
 * ready looks with setState and fill the slots with addToSlot, left first and then right. hide
 * resets the slot order, and remove releases the atlas.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;

public class BreedPopup extends com.badlogic.gdx.scenes.scene2d.Group {

    private GameStage screen;
    private Group leftGroup;
    private Group rightGroup;
    private Image bgImage;
    private Label timerLabel;

    private Image heartImage;
    private TextureAtlas atlas;
    /**
     * Chooses the slot that the next addToSlot fills. hide clears it, so a reused popup starts
     * again with the left slot.
     */
    private boolean leftSlotUsed = false;

    /**
     * Label X after layout. setState positions the label from this base rather than from its
     * current X, so repeated state changes never pile up offsets.
     */
    private float labelBaseX = 0;
    private float layoutScale = 1f;

    public BreedPopup(GameStage screen) {
        this.screen = screen;

        leftSlotUsed = false;
        layoutScale = screen.uiScale;

        buildLayout();
    }

    private void buildLayout() {
        atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/breedPopup/pack.atlas");

        // The group takes the untrimmed size of the timerHint region, and each part is then placed
        // against this frame with ActorPositioner.applyRegionOffset.
        setWidth(atlas.findRegion("timerHint").originalWidth);
        setHeight(atlas.findRegion("timerHint").originalHeight);

        bgImage = new Image(screen.uiSkin, "breed-bg");
        ActorPositioner.applyRegionOffset(bgImage, atlas.findRegion("bgHint"));
        addActor(bgImage);

        leftGroup = new Group();
        leftGroup.setSize(atlas.findRegion("leftHint").packedWidth, atlas.findRegion("leftHint").packedHeight);
        ActorPositioner.applyRegionOffset(leftGroup, atlas.findRegion("leftHint"));
        addActor(leftGroup);

        rightGroup = new Group();
        rightGroup.setSize(atlas.findRegion("rightHint").packedWidth, atlas.findRegion("rightHint").packedHeight);
        ActorPositioner.applyRegionOffset(rightGroup, atlas.findRegion("rightHint"));
        // Setting the origin at half the packed width and scaleX to -1 flips the slot in place.
        // For a width of 80 the origin is 40, so the flipped slot still covers the same 80 units.
        rightGroup.setOriginX(atlas.findRegion("rightHint").packedWidth / 2);
        rightGroup.setScaleX(-1);
        addActor(rightGroup);

        timerLabel = new Label("Breeding", screen.uiSkin, "font-22", "white");
        timerLabel.setSize(atlas.findRegion("timerHint").packedWidth, atlas.findRegion("timerHint").packedHeight);
        timerLabel.setPosition(atlas.findRegion("timerHint").packedWidth / 2 - timerLabel.getWidth() / 2,
                atlas.findRegion("timerHint").packedHeight / 2 - timerLabel.getWidth() / 2);
        timerLabel.setAlignment(Align.center);
        ActorPositioner.applyRegionOffset(timerLabel, atlas.findRegion("timerHint"));
        // Nudged 4 units up after the region offset is applied.
        timerLabel.moveBy(0, 4);

        // Taken after the offset and the nudge, so this is the label X for the ready state.
        labelBaseX = timerLabel.getX();

        addActor(timerLabel);

        heartImage = new Image(screen.uiSkin, "breed-heart");
        ActorPositioner.applyRegionOffset(heartImage, atlas.findRegion("heartHint"));
        addActor(heartImage);

        // A new popup starts in the wait state, with the heart hidden.
        setState(0);
    }

    /**
     * State 0 (wait) hides the heart and moves the label 18 units left of its base without
     * changing its text, so timer text comes from setHintText. State 1 (ready) shows the heart,
     * restores the base X and sets the ready string from the Android resources. Any other value
     * changes nothing.
     */
    public void setState(int state) {
        switch (state) {
            //wait
            case 0:
                heartImage.setVisible(false);
                timerLabel.setX(labelBaseX - 18f);
                break;

            //ready
            case 1:
                heartImage.setVisible(true);
                timerLabel.setX(labelBaseX);
                setHintText(BirdGame.getInstance().activity.getApplicationContext().getResources()
                        .getString(R.string.dialog_hint_is_ready));
                break;
        }
    }

    public void setHintText(String text) {
        timerLabel.setText(text);
    }

    /**
     * The first call after construction or hide fills the left slot. Every later call puts the
     * image into the right group, sized to fill it, on top of anything already there.
     */
    public void addToSlot(Image img) {
        if (leftSlotUsed) {
            img.setSize(rightGroup.getWidth(), rightGroup.getHeight());
            rightGroup.addActor(img);
        }
        else {
            img.setSize(leftGroup.getWidth(), leftGroup.getHeight());
            leftGroup.addActor(img);
            leftSlotUsed = true;
        }
    }

    /**
     * Only hides the popup and resets the slot order. Images already added stay in their groups.
     */
    public void hide() {
        setVisible(false);
        leftSlotUsed = false;
    }

    @Override
    public boolean remove() {
        // The atlas loaded in buildLayout is disposed each time the popup is removed from its
        // parent.
        atlas.dispose();
        return super.remove();
    }
}
