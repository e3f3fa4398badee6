/*
 * Wraps a ParticleEffect as a scene2d actor so the stage updates and draws it. act moves the
 * effect to the actor's position and advances it by delta. draw renders it without applying the
 * actor's colour or parentAlpha. setScale also multiplies each emitter's x-scale and velocity
 * values.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParticleActor extends Actor {
	public ParticleListener listener = null;
	ParticleEffect effect;

	public ParticleActor(ParticleEffect effect) {
		this.effect = effect;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The position is set before update, so particles emitted this frame start at the actor's
		// current location.
		effect.setPosition(getX(), getY());
		effect.update(delta);
	}

	/**
	 * Each call multiplies the emitter values currently in the effect, so calls compound. For
	 * example, setScale(2) twice gives four times the loaded x-scale and velocity.
	 */
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		Array emitters = effect.getEmitters();

		for (int i = 0; i < emitters.size; i++) {
			float scaleHighValue = ((ParticleEmitter) emitters.get(i))
					.getXScale().getHighMax();
			((ParticleEmitter) emitters.get(i)).getXScale().setHigh(
					scaleHighValue * scale);
			float scaleLowValue = ((ParticleEmitter) emitters.get(i)).getXScale()
					.getLowMax();
			((ParticleEmitter) emitters.get(i)).getXScale().setLow(
					scaleLowValue * scale);

			float speedHighValue = ((ParticleEmitter) emitters.get(i))
					.getVelocity().getHighMax();
			((ParticleEmitter) emitters.get(i)).getVelocity().setHigh(
					speedHighValue * scale);
			float speedLowValue = ((ParticleEmitter) emitters.get(i))
					.getVelocity().getLowMax();
			((ParticleEmitter) emitters.get(i)).getVelocity().setLow(
					speedLowValue * scale);
		}
	}
}
