/*
 * A bubble group with a skin background and a 45x45 icon centered on it, then nudged up by
 * offsetY. The bubble is centered horizontally on centerX and its bottom edge sits at topY, with
 * an optional input listener attached. show adds it to the given parent starting 50*scale lower
 * and fully transparent. It then fades in over 0.2 s while rising back over 0.4 s with a Back.OUT
 * overshoot.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;
import garteto.stage.GameStage;

public class BuildingBubble2 extends Group {

    private GameStage screen;
    private Image background;
    private Image icon;

    private Group parent;

    /**
     * These are read only in the constructor, so changing them later does not move or resize the
     * icon.
     */
    public int bubbleWidth = 45, bubbleHeight = 45;
    public float offsetX = 0, offsetY = 7.5f;

    private float scale = 1f;

    public BuildingBubble2(GameStage screen, Group parent, String skinAssetName, float centerX, float topY, InputListener inputListener) {
        this.screen = screen;
        scale = this.screen.uiScale;
        this.parent = parent;

        background = new Image(this.screen.uiSkin.newDrawable("building-bubble"));

        icon = new Image(this.screen.uiSkin.newDrawable(skinAssetName));
        icon.setWidth(bubbleWidth);
        icon.setHeight(bubbleHeight);
        // With a 60x60 background the icon lands at (7.5, 7.5) and then moves by the offsets to
        // (7.5, 15).
        icon.setPosition(background.getWidth() / 2 - icon.getWidth() / 2, background.getHeight() / 2 - icon.getHeight() / 2);
        icon.moveBy(offsetX, offsetY);

        addActor(background);
        addActor(icon);

        // X is shifted by half the background width so the bubble is centered on centerX. Y uses
        // topY as given for the group's bottom-left corner.
        setX(centerX - background.getWidth() / 2);
        setY(topY);

        if (inputListener != null) {
            addListener(inputListener);
        }
    }

    public void show() {
        // Without a parent, show does nothing.
        if (parent != null) {
            // Shifting down first makes the relative rise end at the position set in the
            // constructor.
            moveBy(0, -50f * scale);
            getColor().a = 0f;
            parent.addActor(this);

            // The two tweens run in parallel, so the fade ends halfway through the rise.
            Timeline
                    .createParallel()
                    .push(Tween.to(this, 4, 0.4f / 2).target(1f))        // появляемся
                    .push(Tween.to(this, 1, 0.4f)              // всплытие
                    .ease(Back.OUT)
                    .targetRelative(0, 50f * scale)) // на 50 пикселей вверх
                    .start(BirdGame.getInstance().stage);
        }
    }

}
