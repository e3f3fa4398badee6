/*
 * Runs a free-roaming creature inside an ItemWorker spawn area with scene2d actions and tweens
 * instead of grid paths, since act only calls advance. setSpawnArea turns the area's subtypes into
 * walk, fly and swim flags, places the creature at one end of a lane and rebuilds its sprite,
 * which picks the first movement mode. The modes then cycle: a walk is a MoveToAction followed by
 * RandomStateAction, a fly is a tween Timeline ending in IdleAction, and idle plays a random
 * animation whose StateChangeHandler picks walk or fly. Walk falls back to fly and fly to walk
 * when the flag is missing.
 */
package garteto.creature;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.config.Bird;
import garteto.items.ItemWorker;
import garteto.map.CharacterActor;
import garteto.map.SkeletonActor;

public class Creature extends Animal {
	// The current movement mode
	protected int movementMode;

	/**
	 * Start x of the lane the creature was placed on; walkAlongLane compares it with
	 * altStartPosition.x to stay on lane A, or else uses lane B.
	 */
	private float laneX;
	private SkeletonActor waveSkeleton;
	
	// Divisor turning the upgrade value into the base speed
	private final int fps = 60;
	
	// The base speed
	public float baseSpeed = 0f;

	
	
	// The spawn area
	protected ItemWorker spawnArea = null;

	// Group holding the sprite
	protected Group spriteGroup = null;


	/**
	 * Pixels per second for walking and for the level part of a flight; durations are distance
	 * divided by walkSpeed.
	 */
	private int walkSpeed = 15;// The walk speed

	int side = 0;

	// The last stage
	private final int lastStage = 3;

	// The facing direction
	public int facing = 0;
	
	// Creates a creature for the given world
	public Creature(GameStage _world, garteto.config.Creature _ci) {
		super(_world, _ci);

	}
	public Creature(GameStage _world, Bird _info) {
		super(_world, _info);
		// For example, upgradeEarningCoin 120 gives baseSpeed 2.0.
		baseSpeed = (_info.upgradeEarningCoin / (float) fps);
	}

	// Setters
	public void setLaneX(float newXPos) {
		laneX = newXPos;
	}

	/**
	 * Walk uses the earth or water prefix depending on the walk and swim flags and otherwise tries
	 * flying; fly switches an earth or water prefix to air and otherwise tries walking; idle plays
	 * a random animation.
	 */
	public void applyMovementMode(int newVal) {
		switch (newVal) {
		case 1:
			// Walk
			movementMode = 1;

			if (info.flags.get("walk")) {
				sprite.setPrefix("earth-");
				walkAlongLane();
			} else if (info.flags.get("swim")) {
				sprite.setPrefix("water-");
				walkAlongLane();
			} else {
				applyMovementMode(2);
			}

			break;
		case 2:
			// Fly
			movementMode = 2;
			
			if (info.flags.get("fly")) {
				
				if (sprite.getPrefix().equals("earth-") || sprite.getPrefix().equals("water-") ){
					sprite.setPrefix("air-");	
				}
				


				flyAcrossScreen();

			} else {
				applyMovementMode(1);
			}

			break;
		case 3:
			// Idle
			movementMode = 3;
			playRandomAnimation();
			break;
		}
	}

	public void playRandomAnimation() {
		
		// With no random animations, idle immediately turns into walk or fly.
		if (sprite.getRandomAnimCount() > 0) {
			int val = MathUtils.random(1,sprite.getRandomAnimCount());
			// The handler is attached before playing so the animation's end picks the next mode.
			sprite.listener = new StateChangeHandler(this);

			sprite.playRandom(val);
		} else {
			movementMode = MathUtils.random(1,2);
			applyMovementMode(movementMode);
		}

	}

	/**
	 * Linear map of sourceNumber from [fromA, fromB] to [toA, toB]: 5 from [0, 10] to [100, 200]
	 * gives 100·5/10 − 0 + 100 = 150.
	 */
	public float interpolate(float sourceNumber, float fromA, float fromB,float toA, float toB) {
		float deltaA = toB - toA;
		float deltaB = fromB - fromA;

		float interpolatedToValue = deltaA * sourceNumber / deltaB - deltaA * fromA / deltaB + toA;
		return interpolatedToValue;

	}

	public void walkAlongLane() {
		// Clears any animation-end handler so a finished idle animation cannot restart a mode
		// during the walk.
		sprite.listener = null;
		if (info.selectable) {
			float targetX = 0;
			float targetY = 0;

			// The target is a random point on the chosen lane, with y read off the straight line
			// between the lane's two ends.
			if (laneX == spawnArea.altStartPosition.x) {
				targetX = MathUtils.random(spawnArea.altStartPosition.x, spawnArea.altEndPosition.x);
				targetY = interpolate(targetX, spawnArea.altStartPosition.x, spawnArea.altEndPosition.x, spawnArea.altStartPosition.y, spawnArea.altEndPosition.y);
			} else {
				targetX = MathUtils.random(spawnArea.startPositionB.x, spawnArea.endPositionB.x);
				targetY = interpolate(targetX, spawnArea.startPositionB.x, spawnArea.endPositionB.x, spawnArea.startPositionB.y, spawnArea.endPositionB.y);

			}

			sprite.playMoveTrack();
			// Mode 4 when the target lies at larger x, 3 otherwise.
			if (getX() < targetX) {
				sprite.setMode(4);
			} else {
				sprite.setMode(3);
			}


			MoveToAction moveTo = new MoveToAction();
			moveTo.setPosition(targetX, targetY);
			// Duration is horizontal distance over walkSpeed, so 150 pixels takes 10 s; after
			// arriving, RandomStateAction picks the next mode.
			moveTo.setDuration(Math.abs((getX() - targetX) / walkSpeed));
			addAction(new SequenceAction(moveTo,new RandomStateAction(this)));
		} else if (info.eggHatchable){
			applyMovementMode(3);
		}
	}

	public void flyAcrossScreen() {
		sprite.listener = null;
		
		if (info.selectable) {
			// Target x is anywhere across the spawn area's item group, shifted by 10; flight
			// height is 220 to 250.
			float targetX = MathUtils.random(0f, spawnArea.getItemGroup().getWidth())+10;
			sprite.playMoveTrack();


			float yHeight = MathUtils.random(220,250);

			if (getX() < targetX) {
				sprite.setMode(4);
			} else {
				sprite.setMode(3);
			}

			// Rise to flight height, then fly across
			Timeline sequence = Timeline.createSequence()
					.push(Tween.to(this, 1, 10f).target(getX(), yHeight))
					.push(Tween.to(this, 1, Math.abs(getX() - targetX) / walkSpeed).target(targetX, yHeight).ease(Quad.INOUT))
					.setCallback(new IdleAction(this));

			// The rise takes 10 s and the crossing |dx| / walkSpeed, so 300 pixels takes 20 s,
			// with quadratic in-out easing.
			sequence.start(BirdGame.getInstance().stage);
			
		}else{
			applyMovementMode(3);
		}
	}

	public void rebuildSprite( boolean doReward) {
		// The atlas is looked up by the colors value as a string; the sprite is wrapped in
		// spriteGroup, which is added to this creature.
		TextureAtlas atlas = GameScreen.instance.birdAtlases.get(String.valueOf(info.colors));

		sprite = new CharacterActor(assetDir, atlas, info.fromEmbed, (boolean)info.flags.get("walk"), (boolean)info.flags.get("fly"), (boolean)info.flags.get("swim"));

		spriteGroup = new Group();
		spriteGroup.addActor(sprite);
		addActor(spriteGroup);

		// Flags are tried in the order walk, fly, swim, so a creature that both walks and flies
		// starts walking.
		if (info.flags.get("walk")) {
			sprite.setPrefix("earth-");
			applyMovementMode(1);
		} else if (info.flags.get("fly")) {
			sprite.setPrefix("air-");

			applyMovementMode(2);
		} else if (info.flags.get("swim")) {
			sprite.setPrefix("water-");

			// For swimmers with doReward, a wave skeleton is scaled to the sprite's width and half
			// its height and placed half its scaled height above the root bone's y.
			if (doReward){
				waveSkeleton = new SkeletonActor("gfx/wave/skeleton.json",BirdGame.getInstance().loadAtlas("gfx/wave/skeleton.atlas"));

				waveSkeleton.startAnimation();
				addActor(waveSkeleton);
				waveSkeleton.setScaleX(sprite.getWidth() / waveSkeleton.getWidth());
				waveSkeleton.setScaleY(sprite.getHeight() / waveSkeleton.getHeight()/2);
				waveSkeleton.setY(sprite.getRootBone().getY() + (waveSkeleton.getScaleY()*waveSkeleton.getHeight())/2);
			}

			applyMovementMode(1);
		}
		
		// Stage 3 plays the adult animation at full info.scale; earlier stages draw at 70%, so
		// scale 1.2 becomes 0.84.
		if (info.stage == lastStage) {
			sprite.setAnimation("adult");
			setScale(info.scale);
		} else {
			setScale(info.scale*0.7f);
		}

	}

	public ItemWorker getSpawnArea() {
		return spawnArea;
	}

	public void setSpawnArea(ItemWorker fi) {

		// All three flags are cleared first, then each area subtype is set true only if the
		// creature lists it: subtypes [walk, swim] with subcategories [swim] give walk false, swim
		// true and fly false.
		info.flags.put("walk",false);
		info.flags.put("fly",false);
		info.flags.put("swim",false);

		spawnArea = fi;
		boolean bol = false;

		for (int j = 0; j < spawnArea.data.subtypes.size();j++) {
			bol = false;
			for (int i = 0; i < info.subcategories.size(); i++) {
				if (spawnArea.data.subtypes.get(j).equals(info.subcategories.get(i))) {
					bol = true;
					break;
				}
			}

			info.flags.put(spawnArea.data.subtypes.get(j), bol);			
		}

		//Setup spawn location
		placeOnLane();
		// Placement comes first because walking reads laneX, and rebuildSprite starts moving at
		// once.
		rebuildSprite( true);

	}

	public void placeOnLane() {
		// All four lane points are required; otherwise the creature starts at x 0 and a random
		// height of 220 to 250.
		if (spawnArea.altStartPosition != null && spawnArea.altEndPosition != null && spawnArea.startPositionB != null && spawnArea.endPositionB != null) {
			// Float.MIN_VALUE in lane B's start x marks an area with only lane A.
			if (spawnArea.startPositionB.x != Float.MIN_VALUE) {
				// leftCount and rightCount count creatures placed on lanes A and B; ties go by
				// coin flip and otherwise the emptier lane wins, so counts 3 and 2 send the next
				// creature to lane B.
				if (spawnArea.leftCount == spawnArea.rightCount) {
					if (MathUtils.random(0, 1) == 1) {
						//Start on A
						if (MathUtils.random(0, 1) == 1) {
							setX(spawnArea.altStartPosition.x);
							setY(spawnArea.altStartPosition.y);
						} else {
							setX(spawnArea.altEndPosition.x);
							setY(spawnArea.altEndPosition.y);
						}
						setLaneX(spawnArea.altStartPosition.x);
						spawnArea.leftCount++;
						facing = -1;
					} else {
						//Start on B
						if (MathUtils.random(0, 1) == 1) {
							setX(spawnArea.startPositionB.x);
							setY(spawnArea.startPositionB.y);
						} else {
							setX(spawnArea.endPositionB.x);
							setY(spawnArea.endPositionB.y);
						}

						setLaneX(spawnArea.startPositionB.x);
						spawnArea.rightCount++;
						facing = 1;
					}
				} else if (spawnArea.leftCount > spawnArea.rightCount) {
					//Start on B
					if (MathUtils.random(0, 1) == 1) {
						setX(spawnArea.startPositionB.x);
						setY(spawnArea.startPositionB.y);
					} else {
						setX(spawnArea.endPositionB.x);
						setY(spawnArea.endPositionB.y);
					}

					setLaneX(spawnArea.startPositionB.x);
					spawnArea.rightCount++;
					facing = 1;
				} else {
					//Start on A
					if (MathUtils.random(0, 1) == 1) {
						setX(spawnArea.altStartPosition.x);
						setY(spawnArea.altStartPosition.y);
					} else {
						setX(spawnArea.altEndPosition.x);
						setY(spawnArea.altEndPosition.y);
					}

					setLaneX(spawnArea.altStartPosition.x);
					spawnArea.leftCount++;
					facing = -1;
				}
			} else {
				// Assume single arc on A
				if (MathUtils.random(0, 1) == 1) {
					setX(spawnArea.altStartPosition.x);
					setY(spawnArea.altStartPosition.y);
				} else {
					setX(spawnArea.altEndPosition.x);
					setY(spawnArea.altEndPosition.y);
				}
				// Single-lane areas do not update leftCount, rightCount or facing.
				setLaneX(spawnArea.altStartPosition.x);
			}

		} else {
			setX(0);
			setY(MathUtils.random(220,250));
		}
	}


	/**
	 * Size comes from the sprite, so it is only available once a sprite exists.
	 */
	@Override
	public float getWidth() {
		return sprite.getWidth();
	}

	@Override
	public float getHeight() {
		return sprite.getHeight();
	}

	
	
	/**
	 * Skips the grid path stepping in Animal.act; only actions and children advance.
	 */
	@Override
	public void act(float delta) {
		advance(delta);
	}

	
	/**
	 * Removes this from the spawn area's item list and actor children; without a spawn area
	 * nothing happens.
	 */
	@Override
	public void despawn(){
		if (spawnArea != null){
			spawnArea.getItems().remove(this);
			spawnArea.removeActor(this);
		}
	}


}
