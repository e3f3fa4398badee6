/*
 * Scene2d group that moves a tutorial hint between hidden and shown states with the tween engine.
 * The hint has a title, wrapped body text and an endlessly pulsing image, all sized from regions
 * of an atlas loaded at construction. setTitle either sets the label directly or, when animated,
 * hides the hint and shows it again through HintShowListener. setBody on a visible hint plays a
 * short bounce whose midpoint callback swaps the text. show and hide share resetAnimation, and
 * release frees the atlas and detaches everything.
 */
package garteto.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

public class TutorialHint extends Group {
    private Timeline hideAction;
    private Timeline showAction;
    /**
     * True from show() until hide(); it decides whether an animated setTitle must hide first and
     * whether setBody bounces.
     */
    private boolean shown;
    private Image background;
    /**
     * Package-visible so HintHideListener can copy it into bodyLabel; it is kept while hidden so
     * show() can apply it.
     */
    String bodyText;
    private String titleText;
    /**
     * Length of each show or hide tween; show first delays by the same amount, so with the default
     * it lasts 0.7 in all.
     */
    private float duration;
    private float hiddenX;
    private Group content;
    private TextureAtlas atlas;
    private Image hintImage;
    private Label titleLabel;
    Label bodyLabel;

    public TutorialHint() {
        this.shown = false;
        this.bodyText = "";
        this.titleText = "";
        this.duration = 0.35f;
        this.content = new Group();
        this.atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/tutView/pack.atlas");
        this.hintImage = new Image(GameStage.instance.uiSkin.getDrawable("tut-img"));
        ActorPositioner.applyRegionOffset(this.hintImage, this.atlas.findRegion("imgHint"));
        this.hintImage.setSize(this.atlas.findRegion("imgHint").packedWidth, this.atlas.findRegion("imgHint").packedHeight);
        this.addActor(this.content);
        this.background = new Image(GameStage.instance.uiSkin.getDrawable("tut-bg"));
        ActorPositioner.applyRegionOffset(this.background, this.atlas.findRegion("bgHint"));
        this.background.setSize(this.atlas.findRegion("bgHint").packedWidth, this.atlas.findRegion("bgHint").packedHeight);
        this.content.addActor(this.background);
        // When the first screen size value equals the first configured size, the smaller fonts are
        // used: 25 for the title and 13 for the body, against 29 and 23 otherwise.
        if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
            this.titleLabel = new Label("", GameStage.instance.uiSkin, "font-25", "white");
        } else {
            this.titleLabel = new Label("", GameStage.instance.uiSkin, "font-29", "white");
        }
        this.titleLabel.setSize(this.atlas.findRegion("titleHint").packedWidth, this.atlas.findRegion("titleHint").packedHeight);
        ActorPositioner.applyRegionOffset(this.titleLabel, this.atlas.findRegion("titleHint"));
        this.titleLabel.setAlignment(1);
        this.content.addActor(this.titleLabel);
        if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
            this.bodyLabel = new Label("", GameStage.instance.uiSkin, "font-13", "darkBrown");
        } else {
            this.bodyLabel = new Label("", GameStage.instance.uiSkin, "font-23", "darkBrown");
        }
        this.bodyLabel.setSize(this.atlas.findRegion("descriptionHint").packedWidth, this.atlas.findRegion("descriptionHint").packedHeight);
        ActorPositioner.applyRegionOffset(this.bodyLabel, this.atlas.findRegion("descriptionHint"));
        this.bodyLabel.setAlignment(1);
        this.bodyLabel.setWrap(true);
        this.content.addActor(this.bodyLabel);
        this.content.setOriginX(this.background.getWidth());
        // The negative of the background region's packed width plus its x offset, so a width of
        // 400 and an offset of 20 give -420; hide tweens the group's type-1 target to this value.
        this.hiddenX = -(this.atlas.findRegion("bgHint").packedWidth + this.atlas.findRegion("bgHint").offsetX);
        this.hintImage.setOrigin(this.hintImage.getWidth() / 2.0f, this.hintImage.getHeight() / 2.0f);
        // endless back-and-forth bobbing and pulsing of the hint image
        ((Tween) Tween.to(this.hintImage, 1, 2.0f).targetRelative(0.0f, 7.0f).ease(Quad.INOUT).repeatYoyo(-1, 0.0f))
                .start(BirdGame.getInstance().stage);
        ((Tween) Tween.to(this.hintImage, 3, 2.0f).target(1.07f, 1.03f).ease(Quad.INOUT).repeatYoyo(-1, 0.0f))
                .start(BirdGame.getInstance().stage);
        this.addActor(this.hintImage);
    }

    public void setTitle(String title, boolean animate) {
        this.toFront();
        // Apart from raising the hint, nothing happens unless the title differs from the current
        // one.
        if (!this.titleText.equals(title)) {
            this.titleText = title;
            if (animate) {
                if (this.shown) {
                    this.hide();
                    // hide() has just created a new hideAction, so the callback attaches to that
                    // timeline and show runs when it completes.
                    this.hideAction.setCallback(new HintShowListener(this));
                } else {
                    this.show();
                }
            } else {
                this.titleLabel.setText(this.titleText);
            }
        }
    }

    public void setBody(String body) {
        this.toFront();
        this.bodyText = body;
        // While the hint is hidden, the text is only stored, and show() applies it later.
        if (this.shown) {
            AppUtils.removeActorSafely(this.content);
            // Content is reset before each bounce so repeated calls start from the same pose. The
            // relative steps cancel out: -10 then +10 on type 1, and +0.05/-0.05 then the reverse
            // on type 3.
            this.content.setPosition(0.0f, 0.0f);
            this.content.setScale(1.0f, 1.0f);
            Timeline.createSequence().push((Tween) Tween.to(this.content, 1, 0.1f).targetRelative(0.0f, -10.0f).ease(Quad.IN)
                    .setCallback(new HintHideListener(this))).push(Tween.to(this.content, 3, 0.1f).targetRelative(0.05f, -0.05f).ease(Quad.OUT))
                    .beginParallel().push(Tween.to(this.content, 3, 0.08f).targetRelative(-0.05f, 0.05f).ease(Quad.IN))
                    .push(Tween.to(this.content, 1, 0.2f).targetRelative(0.0f, 10.0f).ease(Quad.OUT))
                    .end().start(BirdGame.getInstance().stage);
        }
    }

    /**
     * shown is cleared before the tween, so a setTitle during the hide goes straight to show(),
     * which kills this timeline.
     */
    private void hide() {
        this.shown = false;
        AppUtils.removeActorSafely(this);
        this.resetAnimation();
        this.hideAction = (Timeline) Timeline.createSequence().push(Tween.to(this, 1, this.duration).target(this.hiddenX, 0.0f).ease(Quad.IN))
                .start(BirdGame.getInstance().stage);
    }

    public void release() {
        AppUtils.removeActorSafely(this.content);
        AppUtils.removeActorSafely(this.hintImage);
        AppUtils.removeActorSafely(this);
        this.atlas.dispose();
        this.remove();
    }

    /**
     * Both stored texts go into the labels before the tween, so text set while hidden appears with
     * the hint.
     */
    final void show() {
        this.toFront();
        this.shown = true;
        this.titleLabel.setText(this.titleText);
        this.bodyLabel.setText(this.bodyText);
        AppUtils.removeActorSafely(this);
        this.resetAnimation();
        this.showAction = (Timeline) Timeline.createSequence().delay(this.duration)
                .push(Tween.to(this, 1, this.duration).target(0.0f, 0.0f).ease(Quad.OUT))
                .start(BirdGame.getInstance().stage);
    }

    /**
     * The null check covers timelines that are not created until the first show or hide.
     */
    void stopAction(Timeline timeline) {
        if (timeline != null) {
            timeline.kill();
        }
    }

    /**
     * Both timelines are killed first so that a running tween cannot overwrite the position and
     * scale reset here.
     */
    private void resetAnimation() {
        this.stopAction(this.hideAction);
        this.stopAction(this.showAction);
        this.setPosition(0.0f, 0.0f);
        this.setScale(1.0f, 1.0f);
    }
}
