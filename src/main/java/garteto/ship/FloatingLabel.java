/*
 * Animates a text label that fades in and rises, then flies to a target point and fades out. show
 * sets the text and position and detaches the label. It picks a flight duration from the distance
 * to the target. For the gold, lightBrown and grey styles it also plays a sound, starts a particle
 * effect registered with GameScreen, and delays the motion by 0.7 seconds. FloatingLabelCallback,
 * set on the timeline, then removes the effect, informs the listener and removes the label.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.util.AppUtils;
import garteto.util.GameState;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.SoundManager;

public class FloatingLabel extends Label {

	private String kind = "";
	ParticleEffect particles;

	public FloatingLabel(CharSequence text, Skin skin, String fntAtlas,
			String fontStyleName) {
		// The font depends only on GameState.debugMode. The style name is also kept in kind, which
		// show uses to pick the sound and particles.
		super(text, skin, GameState.debugMode ? "font-34" : "font-40",
				fontStyleName);
		kind = fontStyleName;
	}

	public void show(float x, float y, float endX, float endY, String text,
			FloatingLabelListener cb) {
		setText(text);
		setX(x);
		setY(y);
		// The label's tweens are killed before it is reused, so a second call does not run it from
		// two places.
		AppUtils.removeActorSafely(this);
		this.listener = cb;

		// The distance from (x + 75, y) to the target sets the flight time at 500 units per
		// second, clamped to 0.01..1 seconds. For example, start (0, 0) and end (375, 400) give
		// 300 and 400, a distance of 500 and a duration of 1.0.
		float distance = (float) Math.sqrt((endX - (x + 75))
				* (endX - (x + 75)) + (endY - y) * (endY - y));

		float factor = 500f;

		float duration = distance / factor;
		if (duration < 0.01f)
			duration = 0.01f;
		if (duration > 1)
			duration = 1.00f;
		// The label starts invisible; the first parallel tween fades it in over 0.1 seconds.
		getColor().a = 0.0f;

		float delay = 0.0f;

		if (kind.equals("gold")) {
			delay = 0.7f;
			SoundManager m = SoundManager.getInstance();
			m.playSound("coin", false);
			// Each call creates a new effect and stores it in particles, so the finish callback
			// removes that same effect from GameScreen.
			particles = new ParticleEffect();
			particles.load(
					BirdGame.getInstance().resolveFile(
							"gfx/particleEffect/claim"),
					BirdGame.getInstance().loadAtlas(
							"gfx/particleEffect_/pack"));
			particles.start();
			particles.setPosition(x, y);
			GameScreen.instance.addEffect(particles);
		} else if (kind.equals("lightBrown")) {
			delay = 0.7f;
			SoundManager m = SoundManager.getInstance();
			m.playSound("foodClaim", false);
			particles = new ParticleEffect();
			particles.load(BirdGame.getInstance().resolveFile(
					"gfx/particleEffect/claimfood"), BirdGame.getInstance()
					.loadAtlas("gfx/particleEffect_/pack"));
			particles.start();
			particles.setPosition(x, y);
			GameScreen.instance.addEffect(particles);
		} else if (kind.equals("grey")) {
			delay = 0.7f;
			SoundManager m = SoundManager.getInstance();
			m.playSound("stoneClaim", false);
			particles = new ParticleEffect();
			particles.load(BirdGame.getInstance().resolveFile(
					"gfx/particleEffect/claimStone"), BirdGame.getInstance()
					.loadAtlas("gfx/particleEffect_/pack"));
			particles.start();
			particles.setPosition(x, y);
			GameScreen.instance.addEffect(particles);
		}
		float nX = endX;
		float nY = endY;
		// Shifts the target left by half the label's minimum width, so the label's centre lands on
		// endX.
		nX -= (this.getMinWidth() / 2);
		nY -= 3; // margin

		Timeline tm;

		// The sequence waits for delay, then fades in while rising 75 over 1.2 seconds, then flies
		// to (nX, nY) over duration, then fades out in 0.2 seconds. The callback is set on the
		// whole sequence.
		tm = Timeline.createSequence().pushPause(delay).beginParallel()

				.push(Tween.to(this, 4, 0.1f).target(1.0f))
				.push(Tween.to(this, 1, 1.2f).ease(Quad.OUT).targetRelative(0, 75))
				.end()
				.push(Tween.to(this, 1, duration).ease(Quad.IN).target(nX, nY))
				.push(Tween.to(this, 4, 0.2f).target(0.0f)).setCallback(new FloatingLabelCallback(this));
		tm.start(BirdGame.getInstance().stage);
	}

	@Override
	public boolean remove() {
		AppUtils.removeActorSafely(this);
		return super.remove();
	}

	/**
	 * Set by each show call and invoked by FloatingLabelCallback when the animation ends; it may
	 * be null.
	 */
	public FloatingLabelListener listener;
}
