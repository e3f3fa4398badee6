/*
 * Draws a Spine skeleton as a scene2d actor and drives the animations on its track 0. The
 * constructor loads skeleton data, builds an AnimationState for playback and a Skeleton for it to
 * pose, and builds a BoneSet of hit boxes used for touch tests and size. playMoveTrack, playRandom
 * and setState choose what track 0 plays and restart the elapsed timer. act advances the tracks
 * and reports completion to the listener. draw applies the tracks, the flip mode and the actor
 * colour, then renders.
 */
package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import garteto.screen.GameScreen;
import garteto.util.AppUtils;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonJson;
import garteto.skeleton.BoneSet;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;
import garteto.skeleton.HitBox;

public class CharacterActor extends Actor
{
	/**
	 * Last value passed to setState, including values that no case handles.
	 */
	protected int state;

	/**
	 * While false, act stops advancing the tracks and rewinds track 0 to time 0 each frame, which
	 * holds its first frame.
	 */
	protected boolean animating = false;
	/**
	 * Read by draw: 4 draws unflipped, 3 mirrors on X, and any other value leaves the flip as it
	 * was.
	 */
	protected Integer mode = 4;
	protected int animIndex = -1;
	protected float timeScale = 1f;

	/**
	 * Caches countRandomAnims results by prefix, so the animation list is scanned once per prefix.
	 */
	private Map randomCounts = new HashMap();

	public AnimationEndListener listener;
	public String hitName = "";

	private SkeletonData data;
	private Skeleton animationState;
	private SkeletonRenderer renderer;
	private SkeletonJson attachmentLoader;
	/**
	 * Scaled seconds since the last play call. act compares it with the current animation's
	 * duration to decide when to call the listener.
	 */
	float elapsed;
	private String prefix;

	private AnimationState tracks;
	public BoneSet boneSet;

	public CharacterActor()
	{

	}

	/**
	 * The prefix argument only locates the file (prefix + "skeleton.json") and is not stored, so
	 * getPrefix returns null until setPrefix is called. The skeleton starts on the "baby" skin.
	 * Its world transform is computed before the BoneSet reads the bones.
	 */
	public CharacterActor(String prefix, TextureAtlas atlasA, boolean usingScale, boolean haveLocks, boolean local, boolean randomize)
	{
		attachmentLoader = new SkeletonJson(atlasA);

		setData(GameScreen.instance.loadModel(prefix + "skeleton.json", usingScale, attachmentLoader, true));

		AnimationStateData currentState = new AnimationStateData(getData());
		renderer = new SkeletonRenderer();
		AppUtils.applyPairwise(currentState, data, 0.5f);

		tracks = new AnimationState(currentState);

		setAnimationState(new Skeleton(getData()));
		getAnimationState().setSkin("baby");
		getAnimationState().updateWorldTransform();

		boneSet = new BoneSet();
		boneSet.update(animationState, true);

		// Each hit box gets scale 1f, because this constructor does not rescale the skeleton.
		for (int i = 0; i < boneSet.getBones().size; i++)
		{
			boneSet.getBones().get(i).applyScale(boneSet, 1f);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// scene2d passes a point in actor-local coordinates. Adding the actor position moves it
		// into the parent's space before it is tested against the boxes. Example: a touch at (10,
		// 5) on an actor at (100, 200) is tested at (110, 205).
		if (touchable && getTouchable() != Touchable.disabled)
		{
			x = this.getX() + x;
			y = this.getY() + y;

			// A cheap bounding-box test comes first; the per-bone search runs only when it passes.
			// hitName keeps the matched bone's name for code that reads it after the hit.
			if (boneSet.aabbContainsPoint(x, y))
			{
				HitBox bone = boneSet.findBoneAt(x, y);
				if (bone != null)
				{
					hitName = bone.getName();
					return this;
				}
			}
		}

		return null;
	}

	/**
	 * Changes the skeleton's skin, not the track. Resetting slots to the setup pose makes the new
	 * skin's attachments show.
	 */
	public void setAnimation(String name)
	{
		getAnimationState().setSkin(name);
		getAnimationState().setSlotsToSetupPose();
	}
	
	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public HitBox getRootBone()
	{
		return boneSet.getBones().get(0);
	}

	public void setTimeScale(float timeScale)
	{
		this.timeScale = timeScale;
	}

	/**
	 * For the prefixes "air-", "earth-" and "water-", loops prefix + "move" on track 0. The
	 * animation is replaced only when track 0 is not already playing it, so a running loop is not
	 * restarted. Any other prefix leaves the tracks unchanged. Exceptions are printed and
	 * swallowed.
	 */
	public void playMoveTrack()
	{
		try
		{
			if (prefix.equals("air-"))
			{
				if (tracks.getTracks().size != 0)
				{
					if (!tracks.getTracks().get(0).getAnimation().getName().equals("air-move"))
					{
						tracks.setAnimation(0, "air-move", true);
					}
				}
				else
				{
					tracks.setAnimation(0, "air-move", true);
				}
			}
			else if (prefix.equals("earth-"))
			{
				if (tracks.getTracks().size != 0)
				{
					if (!tracks.getTracks().get(0).getAnimation().getName().equals("earth-move"))
					{
						tracks.setAnimation(0, "earth-move", true);
					}
				}
				else
				{
					tracks.setAnimation(0, "earth-move", true);
				}
			}
			else if (prefix.equals("water-"))
			{
				if (tracks.getTracks().size != 0)
				{
					if (!tracks.getTracks().get(0).getAnimation().getName().equals("water-move"))
					{
						tracks.setAnimation(0, "water-move", true);
					}
				}
				else
				{
					tracks.setAnimation(0, "water-move", true);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The timer resets even when the track was left alone, which pushes the next listener call
		// back by a full duration.
		elapsed = 0;
		animating = true;
	}

	@Override
	public float getWidth()
	{
		return boneSet.getWidth();
	}

	@Override
	public float getHeight()
	{
		return boneSet.getHeight();
	}

	/**
	 * Tries prefix + "move-random" + index first, then prefix + "stand-random" + index. For
	 * example, "air-" with 2 tries "air-move-random2", then "air-stand-random2". If neither
	 * exists, the current track keeps playing but the timer still restarts.
	 */
	public void playRandom(int index)
	{
		Animation anim = getData().findAnimation(prefix + "move-random" + index);

		if (anim == null)
		{
			anim = getData().findAnimation(prefix + "stand-random" + index);
		}

		if (anim != null)
		{
			tracks.setAnimation(0, anim.getName(), false);
		}

		elapsed = 0;
		animating = true;
	}

	/**
	 * Counts animations whose names start with prefix + "stand-random" or prefix + "move-random".
	 * For example, "air-stand-random1", "air-move-random1" and "air-move-random2" give 3.
	 */
	public int countRandomAnims(String prefix)
	{
		Integer count = (Integer) randomCounts.get(prefix);

		if (count == null)
		{
			count = 0;

			Array animations = getData().getAnimations();

			for (int i = 0; i < animations.size; i++)
			{
				Animation anim = (Animation) animations.get(i);
				String id = anim.getName();

				if (id.startsWith(prefix + "stand-random") || id.startsWith(prefix + "move-random"))
				{
					count++;
				}
			}

			randomCounts.put(prefix, count);
		}

		return count;
	}

	public int getRandomAnimCount()
	{
		return countRandomAnims(prefix);
	}

	/**
	 * States 1, 2 and 6 loop walk, breath and fly. States 3 and 4 play random1 or random2 once,
	 * and a failure there is ignored. Any other value leaves the track as it is but is still
	 * stored and still restarts the timer.
	 */
	public void setState(int state)
	{
		switch (state)
		{
			case 1:
				tracks.setAnimation(0, "walk", true);
				break;
			case 2:
				tracks.setAnimation(0, "breath", true);
				break;
			case 3:
				try
				{
					tracks.setAnimation(0, "random1", false);
				}
				catch (Exception e)
				{
					// a missing animation is ignored
				}
				break;
			case 4:
				try
				{
					tracks.setAnimation(0, "random2", false);
				}
				catch (Exception e)
				{
					// a missing animation is ignored
				}
				break;
			case 6:
				tracks.setAnimation(0, "fly", true);
				break;
		}

		this.state = state;
		animating = true;
		elapsed = 0;
	}

	public int getState()
	{
		return state;
	}

	public void startAnimating()
	{
		animating = true;
	}

	@Override
	public void act(float delta)
	{
		// elapsed grows even while animating is false, so the listener can still fire then.
		elapsed += delta * timeScale;

		boneSet.update(animationState, true);

		if (animating)
		{
			tracks.update(delta * timeScale);
		}

		// With no animation on track 0, the default end of 1 fires the listener after one scaled
		// second. A zero-length animation never fires it.
		float endTime = 1;

		if (tracks.getCurrent(0) != null)
		{
			endTime = tracks.getCurrent(0).getAnimation().getDuration();
		}

		if (endTime != 0)
		{
			if (listener != null) 
			{
				// Once elapsed reaches the end, the listener is called on every frame until a play
				// call resets elapsed.
				if (elapsed >= endTime)
					listener.onComplete(this);
			}
		}

		if (!animating)
		{
			if (tracks != null) 
			{
				if (tracks.getCurrent(0) != null) 
				{
					tracks.getCurrent(0).setTrackTime(0);
				}
			}
		}
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha)
	{
		// Flip is set before posing, so a mode change takes effect on this frame's draw.
		if (mode == 4)
		{
			getAnimationState().setFlipX(false);
		}
		else if (mode == 3)
		{
			getAnimationState().setFlipX(true);
		}

		// The skeleton's own time advances by the unscaled frame delta, unlike the tracks, which
		// use timeScale.
		getAnimationState().update(Gdx.graphics.getDeltaTime());
		tracks.apply(getAnimationState());
		// Alpha is the actor alpha times the parent's, while red, green and blue are copied as
		// they are. For example, actor alpha 0.5 under parent alpha 0.8 draws at 0.4.
		getAnimationState().getColor().a = getColor().a * parentAlpha;
		getAnimationState().getColor().r = getColor().r;
		getAnimationState().getColor().g = getColor().g;
		getAnimationState().getColor().b = getColor().b;

		// Bone world positions must be recomputed after the tracks pose the skeleton and before
		// the renderer reads them.
		getAnimationState().updateWorldTransform();

		// The stage's batch must be a PolygonSpriteBatch, or the cast throws ClassCastException.
		renderer.draw((PolygonSpriteBatch) spriteBatch, getAnimationState());
	}

	public SkeletonData getData()
	{
		return data;
	}

	public void setData(SkeletonData data)
	{
		this.data = data;
	}

	/**
	 * Returns the Skeleton that draw poses and renders. Track playback is held separately in
	 * tracks.
	 */
	public Skeleton getAnimationState()
	{
		return animationState;
	}

	public void setAnimationState(Skeleton animationState)
	{
		this.animationState = animationState;
	}
}
