/*
 * Shows the world map as a Spine skeleton whose slots draw the map features and whose bones double
 * as tap areas. The constructor loads the skeleton at the given scale and builds a BoneSet of hit
 * boxes. It then attaches a MapTouchListener and sets the lock and eye visuals. hit stores the
 * tapped bone's name in hitTarget, and the listener reads that name to choose an action. The open
 * flags are set by the listener and cleared by the dialogs when they close.
 */
package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.util.GameState;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import garteto.skeleton.BoneSet;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import garteto.skeleton.HitBox;
import garteto.game.UserDataManager;

public class LevelMapActor extends Actor
{
	private float elapsed = 0;
	private Array events = new Array();

	public String hitTarget = "";

	/**
	 * Each flag is set before a dialog is posted and cleared by that dialog's dismiss, so repeated
	 * taps cannot open copies. The racing and nile dialogs share dialogOpen, so only one of them
	 * can be open at a time.
	 */
	boolean almanacOpen = false;
	boolean dialogOpen = false;
	boolean townOpen = false;
	boolean templeOpen = false;

	private float scale = 1f;

	private SkeletonJson attachmentLoader;
	private TextureAtlas atlas;
	private String skeletonPath;
	private SkeletonData skeletonData;
	public Skeleton state;
	private Animation animation;
	private SkeletonRenderer renderer;
	public BoneSet boneSet;
	public SkeletonActor townPanel;

	/**
	 * The skeleton must be built before installListener, updateLocks and hideEye run, because the
	 * last two change its slots.
	 */
	public LevelMapActor(TextureAtlas atlas, float scale)
	{
		this.scale = scale;

		attachmentLoader = new SkeletonJson(atlas);
		attachmentLoader.setScale(this.scale);

		this.atlas = atlas;
	
		skeletonPath = BirdGame.getInstance().resolvePath("gfx/bg_$/world/skeleton.json");
		skeletonData = GameScreen.instance.loadModel(skeletonPath, true, attachmentLoader, false);

		state = new Skeleton(skeletonData);
		state.updateWorldTransform();

		animation = skeletonData.findAnimation("animation");
		renderer = new SkeletonRenderer();

		boneSet = new BoneSet();
		boneSet.update(state, true);

		// Hit boxes use the same scale as the loader, so tap areas match the drawn size.
		for (int i = 0; i < boneSet.getBones().size; i++)
		{
			boneSet.getBones().get(i).applyScale(boneSet, this.scale);
		}

		installListener();
		updateLocks();
		hideEye();
	}

	public void unload()
	{
		GameScreen.instance.unloadModel(skeletonPath);
	}

	public Slot findSlot(String name)
	{
		return state.findSlot(name);
	}

	/**
	 * Returns the first matching bone's height, or -1 when no bone has that name.
	 */
	public float getBoneHeight(String name)
	{
		float height = -1;

		for (int i = 0; i < boneSet.getBones().size; i++)
		{
			if (boneSet.getBones().get(i).getName().equals(name))
			{
				height = boneSet.getBones().get(i).getHeight();
				break;
			}
		}

		return height;
	}

	/**
	 * Returns a new vector at the box centre, or null when no name matches. With no break, the
	 * last match wins if names repeat. Example: a box at x 100 with width 40 gives a centre x of
	 * 120.
	 */
	public Vector2 getBonePosition(String name)
	{
		Vector2 position = null;

		for (int i = 0; i < boneSet.getBones().size; i++)
		{
			if (boneSet.getBones().get(i).getName().equals(name))
			{
				HitBox bone = boneSet.getBones().get(i);

				position = new Vector2();
				position.x = bone.getX() + (bone.getWidth() / 2f);
				position.y = bone.getY() + (bone.getHeight() / 2f);
			}
		}

		return position;
	}

	/**
	 * The named bone of the world skeleton (for example "ship-pos2"); its world position is its
	 * place on the board. The world transform is brought up to date first, so a root moved since the
	 * last draw counts. Returns null when no bone has that name.
	 */
	public Bone findPoint(String name)
	{
		state.updateWorldTransform();
		return state.findBone(name);
	}

	/**
	 * Position is stored on the skeleton's root bone, not on the Actor. It takes effect at the
	 * next updateWorldTransform, which findPoint and draw both call.
	 */
	@Override
	public void setX(float x)
	{
		state.getRootBone().setX(x);
	}

	@Override
	public void setY(float y)
	{
		state.getRootBone().setY(y);
	}

	@Override
	public float getX()
	{
		return state.getRootBone().getX();
	}

	@Override
	public float getY()
	{
		return state.getRootBone().getY();
	}

	@Override
	public void act(float delta)
	{
		elapsed += delta;

		// Passing elapsed as both times with loop true poses the animation at elapsed, wrapped
		// around its duration.
		animation.apply(state, elapsed, elapsed, true, events, 1f, Animation.MixPose.current, Animation.MixDirection.in);
		// The hit boxes are refreshed each frame so the tap areas follow the animated bones.
		boneSet.update(state, true);
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha)
	{
		// World transforms are computed from the current root position before rendering.
		state.updateWorldTransform();
		state.update(Gdx.graphics.getDeltaTime());

		renderer.draw((PolygonSpriteBatch) spriteBatch, state);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable)
	{
		// Unlike CharacterActor, the point is tested as given, without adding the actor position,
		// and the touchable argument is not checked.
		if (getTouchable() == Touchable.enabled)
		{
			if (boneSet.aabbContainsPoint(x, y))
			{
				HitBox bone = boneSet.findBoneAt(x, y);
				if (bone != null)
				{
					hitTarget = bone.getName();
					return this;
				}
			}
		}

		return null;
	}

	@Override
	public float getWidth()
	{
		// Size comes from the packed size of the atlas region "bg", not from the skeleton. The
		// atlas must contain that region.
		return atlas.findRegion("bg").packedWidth;
	}

	@Override
	public float getHeight()
	{
		return atlas.findRegion("bg").packedHeight;
	}

	private void installListener()
	{
		addListener(new MapTouchListener(this));
	}

	/**
	 * Picks the progress value by GameState.scaleMode: mode 1 uses the user level, mode 2 uses the
	 * cage-set level, and any other mode uses 0. Each feature is "-on" when that value reaches its
	 * threshold. For example, level 5 against showCreaturesInfoLevel 3 shows "almanac-on".
	 */
	public void updateLocks()
	{
		int amount = 0;

		if (GameState.scaleMode == 1)
		{
			amount = UserDataManager.getInstance().userInfo.level;
		}
		else if (GameState.scaleMode == 2)
		{
			amount = UserDataManager.getInstance().userInfo.cageSet.level;
		}

		if (amount >= UserDataManager.getInstance().userInfo.config.showCreaturesInfoLevel)
		{
			setSlotVariant("almanac", "-on");
		}
		else
		{
			setSlotVariant("almanac", "-off");
		}

		if (amount >= UserDataManager.getInstance().userInfo.config.nileRecoverLevel)
		{
			setSlotVariant("nile", "-on");
		}
		else
		{
			setSlotVariant("nile", "-off");
		}
	}

	/**
	 * Puts the attachment named slot + variant into the slot, for example "nile" + "-off" gives
	 * "nile-off". If the skin lacks that attachment, getAttachment gives null and the slot shows
	 * nothing. The slot itself must exist.
	 */
	public void setSlotVariant(String slot, String variant)
	{
		state.findSlot(slot).setAttachment(state.getAttachment(slot, slot + variant));
	}

	public void refresh()
	{
		updateLocks();
		hideEye();
	}

	/**
	 * Shows the eye only in scaleMode 1, and only once the user level reaches the almanac
	 * threshold. hideEye hides it unconditionally; the constructor, refresh and an almanac tap all
	 * call hideEye.
	 */
	public void showEye()
	{
		if (GameState.scaleMode == 1)
		{
			if (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.showCreaturesInfoLevel)
			{
				state.findSlot("eye").getColor().a = 1;
			}
		}
	}

	public void hideEye()
	{
		state.findSlot("eye").getColor().a = 0;
	}
}
