/*
 * Shows an icon inside a building-bubble background, as a group attached to a ShipActor. The
 * constructor centres the icon in the background. It places the group horizontally around offset
 * and vertically at a third of occlusion. show then sets a widened, lowered and transparent
 * starting state, adds the group to the owner, and tweens alpha, scale and position back in
 * parallel. When the move tween finishes, BuildingBubbleCallback notifies the game's listeners.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;
import garteto.items.ShipActor;

public class BuildingBubble extends Group {
	public int width = 45, height = 45;
	public float offsetX = 0, offsetY = 7.5f;
	private float gameScale = 1.0f;

	private GameStage game;
	ShipActor owner;
	private Image background;
	private Image icon;

	public BuildingBubble(GameStage game, ShipActor owner, String npkAtlas,
			float offset, float occlusion, InputListener listener) {
		this.game = game;
		this.gameScale = this.game.uiScale;
		this.owner = owner;
		background = new Image(this.game.uiSkin.newDrawable("building-bubble"));
		icon = new Image(this.game.uiSkin.newDrawable(npkAtlas));
		icon.setWidth(width);
		icon.setHeight(height);
		icon.setPosition(background.getWidth() / 2f - icon.getWidth() / 2f,
				background.getHeight() / 2f - icon.getHeight() / 2f);
		// Raises the icon by offsetY (7.5) after centring it in the background.
		icon.moveBy(offsetX, offsetY);
		addActor(background);
		addActor(icon);
		// Centres the bubble on offset. For example, a 90-wide background at offset 100 puts the
		// group at x 55.
		setX(offset - background.getWidth() / 2.0f);
		setY((float) ((float) occlusion / 3.0f));
		if (listener != null) {
			addListener(listener);
		}
	}

	public void show() {
		if (owner != null) {
			// Sets the starting values that the tweens animate away from: x scale 0.3 wider, 50
			// UI-scaled units lower, and fully transparent.
			scaleBy(0.3f, 0);
			moveBy(0, -50 * gameScale);
			getColor().a = 0.0f;

			owner.addActor(this);
			Timeline bubbleTween = Timeline.createParallel();
			float time = (0.4f / 2.0f);
			Tween fadeIn = Tween.to(this, 4, time).target(1f);
			Tween scaling = Tween.to(this, 3, 0.4f).ease(Back.OUT)
					.target(1.0f, 1.0f);
			// Only this tween carries the callback, so listeners hear of the bubble when its rise
			// ends, not when the faster 0.2-second fade does.
			Tween moving = Tween.to(this, 1, 0.4f).setCallback(new BuildingBubbleCallback(this))
					.ease(Back.OUT).targetRelative(0, 50 * gameScale);
			bubbleTween.push(fadeIn).push(scaling).push(moving);
			bubbleTween.start(BirdGame.getInstance().stage);
		}
	}
}
