package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Plays one animation, looping only "breath", and calls the listener once when it reaches its
 * duration.
 */
public class BreathingActor extends Actor {
	public CompletionListener listener;
	private Skeleton skeleton;
	private AnimationState animState;
	private boolean playing;
	private String animationName;
	private float elapsed;
	private SkeletonRenderer renderer;

	public void playAnimation(String animation) {
		this.animationName = animation;
		// Any name other than "breath" plays a single time.
		boolean loop = animation.equals("breath");
		animState.setAnimation(0, animation, loop);
		playing = true;
		elapsed = 0;
	}

	@Override
	public void act(float delta) {
		if (playing) {

			elapsed += delta;
			animState.update(delta);
			float animDuration = animState.getCurrent(0).getAnimation().getDuration();
			if (animDuration != 0f && listener != null && elapsed >= animDuration) {
				listener.onComplete();
				// Cleared so the callback fires just once, even for the looping "breath".
				listener = null;
			}
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (playing) {
			animState.apply(skeleton);
			skeleton.getColor().a = getColor().a * alpha;
			skeleton.updateWorldTransform();
			skeleton.update(Gdx.graphics.getDeltaTime());
			renderer.draw(batch, skeleton);
		}
	}
}
