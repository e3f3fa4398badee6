/*
 * Scene2d actor wrapping one Spine skeleton loaded at a chosen scale; its AnimationState's events
 * go through EventForwarder to eventListener. The actor's scale and rotation are mirrored onto the
 * skeleton's root bone. A BoneSet refreshed on each act supplies hit-testing and the reported
 * width and height. act advances the animation and its own timer to signal animationEndListener.
 * draw places the skeleton at the actor's position, tints it and renders it.
 */
package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonJson;
import garteto.skeleton.BoneSet;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;
import garteto.skeleton.HitBox;

public class SkeletonActor extends Actor {
	public AnimationEndListener2 animationEndListener;
	public EventListener2 eventListener;

	/**
	 * Seconds since the last playAnimation, frozen while paused; act compares it with the length
	 * of the track 0 animation.
	 */
	private float timer = 0;
	private boolean playing = true;
	private boolean paused = false;
	/**
	 * Name of the HitBox found by the last successful hit call; a miss leaves it unchanged.
	 */
	public String hitName = "";
	private TextureAtlas atlas;
	private SkeletonJson atlasLoader;
	private SkeletonRenderer renderer;
	public AnimationState animState;
	public Skeleton skeleton;
	public BoneSet boneSet;

	public SkeletonActor(String skeletonPath, TextureAtlas atlas, float scale) {

		this.atlas = atlas;
		atlasLoader = new SkeletonJson(this.atlas);
		atlasLoader.setScale(scale);

		SkeletonData model = BirdGame.getInstance().loadAsset(skeletonPath, true, atlasLoader);
		AnimationStateData pose = new AnimationStateData(model);
		renderer = new SkeletonRenderer();
		animState = new AnimationState(pose);
		animState.addListener(new EventForwarder(this));

		skeleton = new Skeleton(model);
		skeleton.updateWorldTransform();

		// Built from the setup pose so that hit, getWidth and getHeight have data before the first
		// act.
		boneSet = new BoneSet();
		boneSet.update(skeleton, true);
	}

	public SkeletonActor(String skeletonPath, TextureAtlas textureAtlas) {
		this(skeletonPath, textureAtlas, 1f);
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	/**
	 * Scales the root bone as well, so the drawn skeleton follows the actor's scale.
	 */
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		skeleton.getRootBone().setScaleX(scale);
		skeleton.getRootBone().setScaleY(scale);
	}

	@Override
	public void setScaleX(float scaleX) {
		skeleton.getRootBone().setScaleX(scaleX);
		super.setScaleX(scaleX);
	}

	public void toggleFlip() {
		skeleton.setFlipX(!skeleton.getFlipX());
	}

	@Override
	public void setRotation(float rotation) {
		skeleton.getRootBone().setRotation(rotation);
		super.setRotation(rotation);
	}

	@Override
	public void setScaleY(float scaleY) {
		skeleton.getRootBone().setScaleY(scaleY);
		super.setScaleY(scaleY);
	}

	/**
	 * Makes the skeleton face the side the angle points to, then limits the returned angle to the
	 * range -35 to 35. dir 1 uses the angle as given; any other value negates it and reverses the
	 * flip test. Example: dir 1, unflipped, 120 flips the skeleton and returns 35. dir 0,
	 * unflipped, 20 becomes -20, flips the skeleton and returns -20. Only the flip is applied
	 * here; the caller sets the rotation.
	 */
	public float clampRotation(float rotation, int dir) {

		if (dir == 1) {
			if (skeleton.getFlipX()) {
				if (rotation < 90.0f && rotation > -90.0f) {
					this.toggleFlip();
				}
			} else {
				if (rotation > 90.0f || rotation < -90.0f) {
					this.toggleFlip();
				}
			}
			if (rotation > 35.0f) {
				rotation = 35.0f;
			} else if (rotation < -35.0f) {
				rotation = -35.0f;
			}
		} else {
			rotation = -rotation;
			if (skeleton.getFlipX()) {
				if (rotation > 90.0f || rotation < -90.0f) {
					this.toggleFlip();
				}
			} else {
				if (rotation < 90.0f && rotation > -90.0f) {
					this.toggleFlip();
				}
			}
			if (rotation > 35.0f) {
				rotation = 35.0f;
			} else if (rotation < -35.0f) {
				rotation = -35.0f;
			}
		}

		return rotation;
	}

	/**
	 * Restarts the timer and clears pause so the end check measures from this call; the animation
	 * replaces whatever is on track 0.
	 */
	public void playAnimation(String animation, boolean loop) {
		animState.setAnimation(0, animation, loop);
		playing = true;
		timer = 0;
		paused = false;
	}

	/**
	 * Swaps the skeleton's skin to the given name; the animation on track 0 is left untouched.
	 */
	public void setAnimation(String animationName) {
		skeleton.setSkin(animationName);
	}

	/**
	 * Offsets the point by the actor's position, then tests boneSet's overall bounds before the
	 * individual boxes. A match stores the box name in hitName and returns this actor. Non-touch
	 * queries and touch-disabled actors return null.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.disabled) {
			final float localX = this.getX() + x;
			final float localY = this.getY() + y;
			if (boneSet.aabbContainsPoint(localX, localY)) {
				HitBox bone = boneSet.findBoneAt(localX, localY);
				if (bone != null) {
					hitName = bone.getName();
					return this;
				}
			}
		}
		return null;
	}

	/**
	 * Size comes from boneSet, so setWidth and setHeight do not change what these methods return.
	 */
	@Override
	public float getWidth() {
		return boneSet.getWidth();
	}

	@Override
	public float getHeight() {
		return boneSet.getHeight();
	}

	@Override
	public void act(float dt) {
		if (playing) {

			// Refreshes the hit boxes from the current pose on every frame.
			boneSet.update(skeleton, true);

			if (!paused) {
				timer += dt;
			}
			animState.update(dt);
			float animDuration = 0;
			if (animState.getCurrent(0) != null) {
				animDuration = animState.getCurrent(0).getAnimation().getDuration();
			}
			// timer is not reset after firing, so once it reaches the length the listener is
			// called on every act until playAnimation restarts it. An empty track or a zero-length
			// animation never fires it.
			if (animDuration != 0f && animationEndListener != null && timer >= animDuration && !paused) {
				animationEndListener.onAnimationEnd();
			}
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (playing) {
			// The pose is applied even while hidden; only positioning and rendering are skipped.
			animState.apply(skeleton);

			if (isVisible()) {
				skeleton.setX(this.getX());
				skeleton.setY(this.getY());
				// Alpha also scales r, g and b, so fading out darkens the skeleton too.
				skeleton.getColor().a = getColor().a * alpha;
				skeleton.getColor().r = getColor().r * alpha;
				skeleton.getColor().g = getColor().g * alpha;
				skeleton.getColor().b = getColor().b * alpha;
				skeleton.updateWorldTransform();
				skeleton.update(Gdx.graphics.getDeltaTime());
				// The batch must be a PolygonSpriteBatch.
				renderer.draw((PolygonSpriteBatch)batch, skeleton);
			}
		}
	}

	/**
	 * Plays the animation named "animation" once.
	 */
	public void startAnimation() {
		this.playAnimation("animation", false);
	}

	/**
	 * Unflips the skeleton, zeroes the actor's and the root bone's rotation, and loops "idle".
	 */
	public void reset() {
		skeleton.setFlipX(false);
		this.setRotation(0);
		playAnimation("idle", true);
	}

}
