/*
 * Shows an icon in a ship-bubble background above a MiniShip, drawn at bubbleScale. The
 * constructor centres the icon and places the group around offset, a third of the ship's height
 * plus occlusion up. show adds the group to the ship's parent, widened, lowered and transparent.
 * It then tweens alpha, scale and height back in parallel. ShipBubbleCallback notifies the game's
 * listeners once the whole timeline completes.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;

public class ShipBubble extends com.badlogic.gdx.scenes.scene2d.Group {
	/**
	 * Static scale shared by all bubbles: show tweens the scale to it, and the constructor's x
	 * placement assumes it.
	 */
	public static float bubbleScale = 0.4f;
	public int width = 45, height = 45;
	public float offsetX = 0, offsetY = 7.5f;
	private float gameScale = 1.0f;

	private GameStage game;
	MiniShip owner;
	private Image bubbleImage;
	private Image icon;

	public ShipBubble(GameStage game, MiniShip owner, String npkAtlas,
			float offset, float occlusion, InputListener listener) {
		this.game = game;
		this.gameScale = this.game.uiScale;
		this.owner = owner;
		bubbleImage = new Image(this.game.uiSkin.newDrawable("ship-bubble"));
		icon = new Image(this.game.uiSkin.newDrawable(npkAtlas));
		icon.setWidth(width);
		icon.setHeight(height);
		icon.setPosition(bubbleImage.getWidth() / 2f - icon.getWidth() / 2f,
				bubbleImage.getHeight() / 2f - icon.getHeight() / 2f);
		addActor(bubbleImage);
		addActor(icon);
		// Centres the scaled bubble on offset. For example, a 100-wide image at scale 0.4 is 40
		// wide, so x becomes offset - 20.
		setX(offset - bubbleImage.getWidth() * bubbleScale / 2.0f);
		// Reads the owner's height at construction, so the owner must already be sized.
		setY((float) ((float) owner.getHeight() / 3.0f) + occlusion);
		if (listener != null) {
			addListener(listener);
		}
	}

	public void show() {
		if (owner != null) {
			scaleBy(0.3f, 0);
			moveBy(0, -50 * gameScale);
			getColor().a = 0.0f;

			// The bubble joins the ship's parent, not the ship, so its position is in the parent's
			// coordinates. The owner must have a parent at this point.
			owner.getParent().addActor(this);
			Timeline bubbleTween = Timeline.createParallel();
			float time = (0.4f / 2.0f);
			Tween fadeIn = Tween.to(this, 4, time).target(1f);
			Tween scaling = Tween.to(this, 3, 0.4f)
					.ease(Back.OUT)
					.target(bubbleScale, bubbleScale);
			Tween moving = Tween.to(this, 1, 0.4f)
					.ease(Back.OUT)
					.targetRelative(0, 50 * gameScale);
			// Here the callback is set on the parallel timeline, so it fires after all three
			// tweens, not just the move.
			bubbleTween.push(fadeIn).push(scaling).push(moving)
					.setCallback(new ShipBubbleCallback(this));
			bubbleTween.start(BirdGame.getInstance().stage);
		}

	}
}
