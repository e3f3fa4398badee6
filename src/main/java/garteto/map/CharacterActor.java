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
import garteto.skeleton.Animation2;
import garteto.skeleton.AnimationState;
import garteto.skeleton.AnimationTracks;
import garteto.skeleton.AssetLoader;
import garteto.skeleton.BoneSet;
import garteto.skeleton.LoadedAsset;
import garteto.skeleton.SkeletonPose;
import garteto.skeleton.SkeletonRenderer;
import garteto.bounds.Bone;

/**
 * Skeleton-driven character whose animation tracks advance in act and are applied to the pose in
 * draw.
 */
public class CharacterActor extends Actor
{
	protected int state;

	protected boolean animating = false;
	/**
	 * Mode 4 draws unflipped and mode 3 flipped; other values keep the last flip.
	 */
	protected Integer mode = 4;
	protected int animIndex = -1;
	protected float timeScale = 1f;

	private Map randomCounts = new HashMap();

	public AnimationEndListener listener;
	public String hitName = "";

	private LoadedAsset data;
	private AnimationState animationState;
	private SkeletonRenderer renderer;
	private AssetLoader attachmentLoader;
	float elapsed;
	private String prefix;

	private AnimationTracks tracks;
	public BoneSet boneSet;

	public CharacterActor()
	{

	}

	public CharacterActor(String prefix, TextureAtlas atlasA, boolean usingScale, boolean haveLocks, boolean local, boolean randomize)
	{
		attachmentLoader = new AssetLoader(atlasA);

		setData(GameScreen.instance.loadModel(prefix + "skeleton.json", usingScale, attachmentLoader, true));

		SkeletonPose currentState = new SkeletonPose(getData());
		renderer = new SkeletonRenderer();
		AppUtils.applyPairwise(currentState, data, 0.5f);

		tracks = new AnimationTracks(currentState);

		setAnimationState(new AnimationState(getData()));
		getAnimationState().setAnimation("baby");
		getAnimationState().apply();

		boneSet = new BoneSet();
		boneSet.applyTo(animationState, true);

		for (int i = 0; i < boneSet.getBones().size; i++)
		{
			boneSet.getBones().get(i).applyScale(boneSet, 1f);
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// Local coordinates are shifted by the actor position because the bone bounds are in
		// parent space.
		if (touchable && getTouchable() != Touchable.disabled)
		{
			x = this.getX() + x;
			y = this.getY() + y;

			if (boneSet.contains(x, y))
			{
				Bone bone = boneSet.findBoneAt(x, y);
				if (bone != null)
				{
					hitName = bone.getName();
					return this;
				}
			}
		}

		return null;
	}

	public void setAnimation(String name)
	{
		getAnimationState().setAnimation(name);
		getAnimationState().resetTime();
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

	public Bone getRootBone()
	{
		// Assumes the first bone in the set is the root; throws if the set is empty.
		return boneSet.getBones().get(0);
	}

	public void setTimeScale(float timeScale)
	{
		this.timeScale = timeScale;
	}

	/**
	 * Starts the move loop for the current element prefix only when it is not already on track 0,
	 * so the loop is not restarted every call.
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
						tracks.playTrack(0, "air-move", true);
					}
				}
				else
				{
					tracks.playTrack(0, "air-move", true);
				}
			}
			else if (prefix.equals("earth-"))
			{
				if (tracks.getTracks().size != 0)
				{
					if (!tracks.getTracks().get(0).getAnimation().getName().equals("earth-move"))
					{
						tracks.playTrack(0, "earth-move", true);
					}
				}
				else
				{
					tracks.playTrack(0, "earth-move", true);
				}
			}
			else if (prefix.equals("water-"))
			{
				if (tracks.getTracks().size != 0)
				{
					if (!tracks.getTracks().get(0).getAnimation().getName().equals("water-move"))
					{
						tracks.playTrack(0, "water-move", true);
					}
				}
				else
				{
					tracks.playTrack(0, "water-move", true);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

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
	 * Prefers the move variant and falls back to the stand variant; if neither exists only the
	 * timer is reset.
	 */
	public void playRandom(int index)
	{
		Animation2 anim = getData().findAnimation(prefix + "move-random" + index);

		if (anim == null)
		{
			anim = getData().findAnimation(prefix + "stand-random" + index);
		}

		if (anim != null)
		{
			tracks.playTrack(0, anim.getName(), false);
		}

		elapsed = 0;
		animating = true;
	}

	/**
	 * Counts are cached per prefix, so animations added to the data later are not counted.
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
				Animation2 anim = (Animation2) animations.get(i);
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
	 * Unknown states change no track but are still stored and restart the timer.
	 */
	public void setState(int state)
	{
		switch (state)
		{
			case 1:
				tracks.playTrack(0, "walk", true);
				break;
			case 2:
				tracks.playTrack(0, "breath", true);
				break;
			case 3:
				try
				{
					tracks.playTrack(0, "random1", false);
				}
				catch (Exception e)
				{
					// a missing animation is ignored
				}
				break;
			case 4:
				try
				{
					tracks.playTrack(0, "random2", false);
				}
				catch (Exception e)
				{
					// a missing animation is ignored
				}
				break;
			case 6:
				tracks.playTrack(0, "fly", true);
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
		// elapsed is scaled by timeScale, matching the track update, so the completion check stays
		// in step.
		elapsed += delta * timeScale;

		boneSet.applyTo(animationState, true);

		if (animating)
		{
			tracks.update(delta * timeScale);
		}

		// Without a current track a one-second duration is assumed for the completion check.
		float endTime = 1;

		if (tracks.getCurrentTrack(0) != null)
		{
			endTime = tracks.getCurrentTrack(0).getAnimation().getDuration();
		}

		if (endTime != 0)
		{
			// The listener fires on every frame once elapsed reaches the end time, until elapsed
			// is reset.
			if (listener != null) 
			{
				if (elapsed >= endTime)
					listener.onComplete(this);
			}
		}

		// While paused the current track is held at its first frame.
		if (!animating)
		{
			if (tracks != null) 
			{
				if (tracks.getCurrentTrack(0) != null) 
				{
					tracks.getCurrentTrack(0).setTime(0);
				}
			}
		}
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha)
	{
		if (mode == 4)
		{
			getAnimationState().setFlipped(false);
		}
		else if (mode == 3)
		{
			getAnimationState().setFlipped(true);
		}

		getAnimationState().update(Gdx.graphics.getDeltaTime());
		tracks.apply(getAnimationState());
		// Alpha includes the parent's alpha so fades on ancestors reach the skeleton.
		getAnimationState().getSkeletonColor().a = getColor().a * parentAlpha;
		getAnimationState().getSkeletonColor().r = getColor().r;
		getAnimationState().getSkeletonColor().g = getColor().g;
		getAnimationState().getSkeletonColor().b = getColor().b;

		getAnimationState().apply();

		renderer.draw((PolygonSpriteBatch) spriteBatch, getAnimationState());
	}

	public LoadedAsset getData()
	{
		return data;
	}

	public void setData(LoadedAsset data)
	{
		this.data = data;
	}

	public AnimationState getAnimationState()
	{
		return animationState;
	}

	public void setAnimationState(AnimationState animationState)
	{
		this.animationState = animationState;
	}
}
