/*
 * Wraps one Spine skeleton as a scene2d actor that does nothing until playAnimation picks an
 * animation. Each act advances the animation state and a separate elapsed clock. Once that clock
 * reaches the animation's length, the completion listener is called and then cleared. draw poses
 * the skeleton, sets its opacity and renders it.
 */
package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class BreathingActor extends Actor {
	public CompletionListener listener;
	private Skeleton skeleton;
	private AnimationState animState;
	private boolean playing;
	private String animationName;
	private float elapsed;
	private SkeletonRenderer renderer;

	/**
	 * Nothing plays (or draws) until playAnimation.
	 */
	public BreathingActor(String skeletonPath, TextureAtlas atlas) {
		SkeletonData model = BirdGame.getInstance().loadAsset(skeletonPath, true, new SkeletonJson(atlas));
		skeleton = new Skeleton(model);
		animState = new AnimationState(new AnimationStateData(model));
		renderer = new SkeletonRenderer();
	}

	public void playAnimation(String animation) {
		this.animationName = animation;
		// Only "breath" loops; any other name plays once on track 0.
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
			// A zero-length animation never triggers the callback. Elapsed is never wrapped, so
			// even the looping "breath" calls the listener once, for example at 2.0s for a
			// 2-second cycle. Nulling the listener makes the call one-shot until a new listener is
			// assigned.
			if (animDuration != 0f && listener != null && elapsed >= animDuration) {
				listener.onComplete();
				listener = null;
			}
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (playing) {
			animState.apply(skeleton);
			// The actor's alpha times the parent alpha sets the skeleton's opacity; the color
			// channels are left alone.
			skeleton.getColor().a = getColor().a * alpha;
			skeleton.updateWorldTransform();
			skeleton.update(Gdx.graphics.getDeltaTime());
			renderer.draw(batch, skeleton);
		}
	}
}
