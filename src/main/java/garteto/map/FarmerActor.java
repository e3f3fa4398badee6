/*
 * Farmer character drawn from five directional Spine models, each loaded at 0.16 scale with the
 * given skin. The models map onto eight direction keys: 1 down, 2 up, 3 and 4 right, 5 and 6
 * up-right, 7 and 8 down-right. Keys that share a model also share its Skeleton and
 * AnimationState, and draw mirrors keys 3, 5 and 7 horizontally. setState switches the walk or
 * plow animation, act advances the current key's state and reports completions, and draw renders
 * it. Both act and draw choose the key from mode, not from state.
 */
package garteto.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import garteto.screen.GameScreen;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class FarmerActor extends CharacterActor {
	/**
	 * Time within the current animation cycle; setState resets it, and act wraps it once it passes
	 * the animation length.
	 */
	private float stateTime = 0;
	/**
	 * Maps each direction key to its Skeleton.
	 */
	private Map states = new HashMap();
	/**
	 * Maps each direction key to the SkeletonJson loader of its model.
	 */
	private Map atlases = new HashMap();
	/**
	 * Maps each direction key to its AnimationState; paired keys hold the same instance.
	 */
	private Map skeletons = new HashMap();
	private SkeletonRenderer renderer2;

	/**
	 * anim names the skin applied to all five skeletons; reloadPng is passed straight to
	 * loadModel.
	 */
	public FarmerActor(String path, boolean reloadPng, String anim) {
		setTouchable(Touchable.disabled);
		// Starts on key 8, the unmirrored down-right model.
		mode = 8;

		renderer2 = new SkeletonRenderer();

		TextureAtlas atlas6 = GameScreen.instance.getAtlas(path + "down-right/down-right.atlas");
		TextureAtlas atlas5 = GameScreen.instance.getAtlas(path + "up-right/up-right.atlas");
		TextureAtlas atlas2 = GameScreen.instance.getAtlas(path + "down/down.atlas");
		TextureAtlas atlas1 = GameScreen.instance.getAtlas(path + "up/up.atlas");
		TextureAtlas atlas3 = GameScreen.instance.getAtlas(path + "right/right.atlas");

		final SkeletonJson loaderDownRight = new SkeletonJson(atlas6);
		final SkeletonJson loaderUpRight = new SkeletonJson(atlas5);
		final SkeletonJson loaderRight = new SkeletonJson(atlas3);
		final SkeletonJson loaderDown = new SkeletonJson(atlas2);
		final SkeletonJson loaderUp = new SkeletonJson(atlas1);

		// All five loaders share this scale, so every direction renders at the same size.
		final float scale = 0.16f;
		loaderDownRight.setScale(scale);
		loaderUpRight.setScale(scale);
		loaderRight.setScale(scale);
		loaderUp.setScale(scale);
		loaderDown.setScale(scale);

		// fetch models
		final SkeletonData modelUpRight = GameScreen.instance.loadModel(path + "up-right/up-right.json", reloadPng,
				loaderUpRight, true);
		final AnimationStateData poseUpRight = new AnimationStateData(modelUpRight);
		// Only the two diagonal models get 0.4-second crossfades, between walk and pray and
		// between walk and plow; right, up and down switch animations without blending.
		poseUpRight.setMix("walk", "pray", 0.4f);
		poseUpRight.setMix("pray", "walk", 0.4f);
		poseUpRight.setMix("walk", "plow", 0.4f);
		poseUpRight.setMix("plow", "walk", 0.4f);
		final AnimationState animStateUpRight = new AnimationState(poseUpRight);

		final SkeletonData modelDownRight = GameScreen.instance.loadModel(path + "down-right/down-right.json", reloadPng,
				loaderDownRight, true);
		final AnimationStateData poseDownRight = new AnimationStateData(modelDownRight);
		poseDownRight.setMix("walk", "pray", 0.4f);
		poseDownRight.setMix("pray", "walk", 0.4f);
		poseDownRight.setMix("walk", "plow", 0.4f);
		poseDownRight.setMix("plow", "walk", 0.4f);
		final AnimationState animStateDownRight = new AnimationState(poseDownRight);

		final SkeletonData modelRight = GameScreen.instance.loadModel(path + "right/right.json", reloadPng, loaderRight,
				true);
		final AnimationStateData poseRight = new AnimationStateData(modelRight);
		final AnimationState animStateRight = new AnimationState(poseRight);

		final SkeletonData modelUp = GameScreen.instance.loadModel(path + "up/up.json", reloadPng, loaderUp, true);
		final AnimationStateData poseUp = new AnimationStateData(modelUp);
		final AnimationState animStateUp = new AnimationState(poseUp);

		final SkeletonData modelDown = GameScreen.instance.loadModel(path + "down/down.json", reloadPng, loaderDown,
				true);
		final AnimationStateData poseDown = new AnimationStateData(modelDown);
		final AnimationState animStateDown = new AnimationState(poseDown);

		// create models
		final Skeleton skeleton6 = new Skeleton(modelUpRight);
		final Skeleton skeleton7 = new Skeleton(modelDownRight);
		final Skeleton skeleton4 = new Skeleton(modelRight);
		final Skeleton skeleton2 = new Skeleton(modelUp);
		final Skeleton skeleton1 = new Skeleton(modelDown);

		// set anim
		skeleton6.setSkin(anim);
		// Each skeleton gets the skin named by anim, has its slots reset to that skin's setup
		// pose, and gets one world-transform pass, so it has a valid pose before any animation is
		// applied.
		skeleton7.setSkin(anim);
		skeleton4.setSkin(anim);
		skeleton2.setSkin(anim);
		skeleton1.setSkin(anim);

		// init
		skeleton6.setSlotsToSetupPose();
		skeleton7.setSlotsToSetupPose();
		skeleton4.setSlotsToSetupPose();
		skeleton2.setSlotsToSetupPose();
		skeleton1.setSlotsToSetupPose();

		// apply on spawn
		skeleton6.updateWorldTransform();
		skeleton7.updateWorldTransform();
		skeleton4.updateWorldTransform();
		skeleton2.updateWorldTransform();
		skeleton1.updateWorldTransform();

		// Pairs 5/6, 7/8 and 3/4 reuse one Skeleton; draw sets its flip for whichever key is
		// current.
		states.put(5, skeleton6);
		states.put(6, skeleton6);
		states.put(7, skeleton7);
		states.put(8, skeleton7);
		states.put(4, skeleton4);
		states.put(3, skeleton4);
		states.put(2, skeleton2);
		states.put(1, skeleton1);

		atlases.put(5, loaderUpRight);
		atlases.put(6, loaderUpRight);
		atlases.put(7, loaderDownRight);
		atlases.put(8, loaderDownRight);
		atlases.put(4, loaderRight);
		atlases.put(3, loaderRight);
		atlases.put(2, loaderUp);
		atlases.put(1, loaderDown);

		skeletons.put(5, animStateUpRight);
		skeletons.put(6, animStateUpRight);
		skeletons.put(7, animStateDownRight);
		skeletons.put(8, animStateDownRight);
		skeletons.put(4, animStateRight);
		skeletons.put(3, animStateRight);
		skeletons.put(2, animStateUp);
		skeletons.put(1, animStateDown);
	}

	/**
	 * Runs the same atlas lookups and loadModel calls as the constructor without building an
	 * actor, and discards the returned models. path must end with a separator, because subfolder
	 * names are appended to it directly.
	 */
	public static void preload(String path, boolean reloadPng) {
		TextureAtlas atlas6 = GameScreen.instance.getAtlas(path + "down-right/down-right.atlas");
		TextureAtlas atlas5 = GameScreen.instance.getAtlas(path + "up-right/up-right.atlas");
		TextureAtlas atlas2 = GameScreen.instance.getAtlas(path + "down/down.atlas");
		TextureAtlas atlas1 = GameScreen.instance.getAtlas(path + "up/up.atlas");
		TextureAtlas atlas3 = GameScreen.instance.getAtlas(path + "right/right.atlas");

		final SkeletonJson loaderDownRight = new SkeletonJson(atlas6);
		final SkeletonJson loaderUpRight = new SkeletonJson(atlas5);
		final SkeletonJson loaderRight = new SkeletonJson(atlas3);
		final SkeletonJson loaderDown = new SkeletonJson(atlas2);
		final SkeletonJson loaderUp = new SkeletonJson(atlas1);

		final float scale = 0.16f;
		loaderDownRight.setScale(scale);
		loaderUpRight.setScale(scale);
		loaderRight.setScale(scale);
		loaderUp.setScale(scale);
		loaderDown.setScale(scale);

		// fetch models
		GameScreen.instance.loadModel(path + "up-right/up-right.json", reloadPng, loaderUpRight, true);
		GameScreen.instance.loadModel(path + "down-right/down-right.json", reloadPng, loaderDownRight, true);
		GameScreen.instance.loadModel(path + "right/right.json", reloadPng, loaderRight, true);
		GameScreen.instance.loadModel(path + "up/up.json", reloadPng, loaderUp, true);
		GameScreen.instance.loadModel(path + "down/down.json", reloadPng, loaderDown, true);
	}

	/**
	 * Case 1 sets walk on every direction, case 5 sets walk only on the diagonal keys, and case 7
	 * sets plow only on the diagonal keys. Any other value changes no animation. Every call still
	 * records newState, sets animating and zeroes both timers.
	 */
	@Override
	public void setState(int newState) {
		boolean all;
		String name = null;

		switch (newState) {
		case 1:
			all = true;
			name = "walk";
			break;
		case 5:
			all = false;
			name = "walk";
			break;
		case 7:
			all = false;
			name = "plow";
			break;
		default:
			all = false;
		}

		if (name != null) {

			for (Iterator it = skeletons.keySet().iterator(); it.hasNext();) {
				Integer key = (Integer) it.next();

				// unless all directions are switched, only the diagonal ones are
				if (!all && key != 7 && key != 8 && key != 5 && key != 6) {
					continue;
				}

				AnimationState st = (AnimationState) skeletons.get(key);
				if (st != null) {
					st.setAnimation(0, name, true);
				}
			}
		}
		state = newState;
		animating = true;
		elapsed = 0;
		stateTime = 0;
	}

	/**
	 * Advances only the AnimationState of the current mode key; the other directions stay frozen
	 * until they become current.
	 */
	@Override
	public void act(float dt) {
		elapsed += dt;
		stateTime += dt;
		// With mode at -1 nothing is updated, though both timers still advance.
		if (mode != -1) {
			((AnimationState) skeletons.get(mode)).update(dt);
			// While track 0 has no animation, the method returns early, so stateTime keeps growing
			// until one is set.
			if (((AnimationState) skeletons.get(mode)).getCurrent(0) == null) {
				return;
			}
			float animDuration = ((AnimationState) skeletons.get(mode)).getCurrent(0).getAnimation().getDuration();
			// Fires each time stateTime passes the length, and the listener is kept afterwards.
			// Example: with a length of 1.2, a stateTime of 1.25 calls onComplete, sets animIndex
			// to -1 and wraps stateTime to 0.05.
			if (animDuration != 0f && listener != null && stateTime >= animDuration) {
				listener.onComplete(this);
				animIndex = -1;
			}
			stateTime = stateTime % animDuration;
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// With mode at -1 nothing is drawn.
		if (mode != -1) {
			// Keys 3, 5 and 7 reuse the right-facing models mirrored. The flag is set on every
			// frame because paired keys share one Skeleton.
			if (mode == 7 || mode == 5 || mode == 3) {
				((Skeleton) states.get(mode)).setFlipX(true);
			} else {
				((Skeleton) states.get(mode)).setFlipX(false);
			}

			((AnimationState) skeletons.get(mode)).apply((Skeleton) states.get(mode));
			((Skeleton) states.get(mode)).getColor().a = getColor().a * alpha;
			((Skeleton) states.get(mode)).updateWorldTransform();
			((Skeleton) states.get(mode)).update(Gdx.graphics.getDeltaTime());
			// Applying the pose, setting alpha and the world transform all happen on the shared
			// Skeleton before rendering; a batch that is not a PolygonSpriteBatch makes this cast
			// throw.
			renderer2.draw((PolygonSpriteBatch) batch, (Skeleton) states.get(mode));
		}
	}
}
