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
import garteto.animation.AnimationState;
import garteto.animation.AnimationTracks;
import garteto.animation.AssetLoader;
import garteto.animation.LoadedAsset;
import garteto.animation.SkeletonPose;
import garteto.animation.SkeletonRenderer;

/**
 * Draws a farmer from five per-direction skeletons; eight direction codes (1-8) map onto them,
 * with mirrored pairs sharing one skeleton and flipped at draw time.
 */
public class FarmerActor extends CharacterActor {
	private float stateTime = 0;
	/**
	 * Keys are direction codes 1-8; codes 5/6, 7/8 and 3/4 share one entry each, so a change to a
	 * shared object affects both codes.
	 */
	private Map states = new HashMap();
	private Map atlases = new HashMap();
	private Map skeletons = new HashMap();
	private SkeletonRenderer renderer2;

	public FarmerActor(String path, boolean reloadPng, String anim) {
		setTouchable(Touchable.disabled);
		// Starts facing code 8, so act and draw have entries to use before any direction is set.
		mode = 8;

		renderer2 = new SkeletonRenderer();

		TextureAtlas atlas6 = GameScreen.instance.getAtlas(path + "down-right/down-right.atlas");
		TextureAtlas atlas5 = GameScreen.instance.getAtlas(path + "up-right/up-right.atlas");
		TextureAtlas atlas2 = GameScreen.instance.getAtlas(path + "down/down.atlas");
		TextureAtlas atlas1 = GameScreen.instance.getAtlas(path + "up/up.atlas");
		TextureAtlas atlas3 = GameScreen.instance.getAtlas(path + "right/right.atlas");

		final AssetLoader loaderDownRight = new AssetLoader(atlas6);
		final AssetLoader loaderUpRight = new AssetLoader(atlas5);
		final AssetLoader loaderRight = new AssetLoader(atlas3);
		final AssetLoader loaderDown = new AssetLoader(atlas2);
		final AssetLoader loaderUp = new AssetLoader(atlas1);

		// All five loaders must use the same scale, or the figure would change size when it turns.
		final float scale = 0.16f;
		loaderDownRight.setScale(scale);
		loaderUpRight.setScale(scale);
		loaderRight.setScale(scale);
		loaderUp.setScale(scale);
		loaderDown.setScale(scale);

		// fetch models
		final LoadedAsset modelUpRight = GameScreen.instance.loadModel(path + "up-right/up-right.json", reloadPng,
				loaderUpRight, true);
		final SkeletonPose poseUpRight = new SkeletonPose(modelUpRight);
		// Cross-fades of 0.4 s are set only on the two diagonal poses, because only those receive
		// "walk" and "plow" from setState; the straight directions switch instantly.
		poseUpRight.setMix("walk", "pray", 0.4f);
		poseUpRight.setMix("pray", "walk", 0.4f);
		poseUpRight.setMix("walk", "plow", 0.4f);
		poseUpRight.setMix("plow", "walk", 0.4f);
		final AnimationTracks animStateUpRight = new AnimationTracks(poseUpRight);

		final LoadedAsset modelDownRight = GameScreen.instance.loadModel(path + "down-right/down-right.json", reloadPng,
				loaderDownRight, true);
		final SkeletonPose poseDownRight = new SkeletonPose(modelDownRight);
		poseDownRight.setMix("walk", "pray", 0.4f);
		poseDownRight.setMix("pray", "walk", 0.4f);
		poseDownRight.setMix("walk", "plow", 0.4f);
		poseDownRight.setMix("plow", "walk", 0.4f);
		final AnimationTracks animStateDownRight = new AnimationTracks(poseDownRight);

		final LoadedAsset modelRight = GameScreen.instance.loadModel(path + "right/right.json", reloadPng, loaderRight,
				true);
		final SkeletonPose poseRight = new SkeletonPose(modelRight);
		final AnimationTracks animStateRight = new AnimationTracks(poseRight);

		final LoadedAsset modelUp = GameScreen.instance.loadModel(path + "up/up.json", reloadPng, loaderUp, true);
		final SkeletonPose poseUp = new SkeletonPose(modelUp);
		final AnimationTracks animStateUp = new AnimationTracks(poseUp);

		final LoadedAsset modelDown = GameScreen.instance.loadModel(path + "down/down.json", reloadPng, loaderDown,
				true);
		final SkeletonPose poseDown = new SkeletonPose(modelDown);
		final AnimationTracks animStateDown = new AnimationTracks(poseDown);

		// create models
		final AnimationState skeleton6 = new AnimationState(modelUpRight);
		final AnimationState skeleton7 = new AnimationState(modelDownRight);
		final AnimationState skeleton4 = new AnimationState(modelRight);
		final AnimationState skeleton2 = new AnimationState(modelUp);
		final AnimationState skeleton1 = new AnimationState(modelDown);

		// set anim
		skeleton6.setAnimationName(anim);
		skeleton7.setAnimationName(anim);
		skeleton4.setAnimationName(anim);
		skeleton2.setAnimationName(anim);
		skeleton1.setAnimationName(anim);

		// init
		skeleton6.init();
		skeleton7.init();
		skeleton4.init();
		skeleton2.init();
		skeleton1.init();

		// apply on spawn
		skeleton6.apply();
		skeleton7.apply();
		skeleton4.apply();
		skeleton2.apply();
		skeleton1.apply();

		// 5/6 and 7/8 share one skeleton each; draw flips 5 and 7, so each shared entry serves
		// both mirrored directions.
		states.put(5, skeleton6);
		states.put(6, skeleton6);
		states.put(7, skeleton7);
		states.put(8, skeleton7);
		// 3 and 4 share the "right" skeleton; draw flips 3 to face the other way.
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
	 * Runs the same atlas and model loading as the constructor without building actors, so a later
	 * constructor call with the same path and flag can find them already loaded.
	 */
	public static void preload(String path, boolean reloadPng) {
		TextureAtlas atlas6 = GameScreen.instance.getAtlas(path + "down-right/down-right.atlas");
		TextureAtlas atlas5 = GameScreen.instance.getAtlas(path + "up-right/up-right.atlas");
		TextureAtlas atlas2 = GameScreen.instance.getAtlas(path + "down/down.atlas");
		TextureAtlas atlas1 = GameScreen.instance.getAtlas(path + "up/up.atlas");
		TextureAtlas atlas3 = GameScreen.instance.getAtlas(path + "right/right.atlas");

		final AssetLoader loaderDownRight = new AssetLoader(atlas6);
		final AssetLoader loaderUpRight = new AssetLoader(atlas5);
		final AssetLoader loaderRight = new AssetLoader(atlas3);
		final AssetLoader loaderDown = new AssetLoader(atlas2);
		final AssetLoader loaderUp = new AssetLoader(atlas1);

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

	@Override
	public void setState(int newState) {
		boolean all;
		String name = null;

		// State 1 switches every direction to "walk", while 5 and 7 switch only the diagonal ones
		// (keys 5-8).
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

				AnimationTracks st = (AnimationTracks) skeletons.get(key);
				if (st != null) {
					st.setAnimation(0, name, true);
				}
			}
		}
		// Both timers restart here, so the end callback in act measures from this call.
		state = newState;
		animating = true;
		elapsed = 0;
		stateTime = 0;
	}

	@Override
	public void act(float dt) {
		// Both timers are only read as mode != -1 is true; mode == -1 stops animation and drawing.
		elapsed += dt;
		stateTime += dt;
		if (mode != -1) {
			((AnimationTracks) skeletons.get(mode)).update(dt);
			float animDuration = ((AnimationTracks) skeletons.get(mode)).getTrack(0).getAnimation().getDuration();
			// A zero duration skips the callback and stops the modulo below from dividing by zero.
			if (animDuration != 0f && listener != null && stateTime >= animDuration) {
				listener.onAnimationEnd(this);
				animIndex = -1;
			}
			// Wraps the timer so the listener fires once per loop, not every frame after the first
			// loop. With duration 1.2 and time 1.3, time becomes 0.1.
			stateTime = stateTime % animDuration;
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (mode != -1) {
			// Odd codes 3, 5 and 7 reuse the even code's skeleton mirrored.
			if (mode == 7 || mode == 5 || mode == 3) {
				((AnimationState) states.get(mode)).setFlipX(true);
			} else {
				((AnimationState) states.get(mode)).setFlipX(false);
			}

			((AnimationTracks) skeletons.get(mode)).apply((AnimationState) states.get(mode));
			((AnimationState) states.get(mode)).getTint().a = getColor().a * alpha;
			((AnimationState) states.get(mode)).apply();
			((AnimationState) states.get(mode)).update(Gdx.graphics.getDeltaTime());
			renderer2.draw((PolygonSpriteBatch) batch, (AnimationState) states.get(mode));
		}
	}
}
