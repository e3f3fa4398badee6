/*
 * Drives one racing creature across a scrolling track, adjusting its speed at barrier banners,
 * hopping over them and, after the finish, coasting to a stop. The racing HUD supplies barrier
 * rows, indexed by laneIndex with one banner per position in its racer list, plus track sections
 * and the finish line; RaceManager marks the player's runner. Each frame act sets terrain effects,
 * penalises passed banners, pulls non-player runners toward the player and moves them. onTapHit
 * for taps, or chooseTarget with a level-based roll, judges the distance to the next banner,
 * changes speed through addSpeed and starts a hop with startTween; done blocks further hops until
 * ResetCallback clears it.
 */
package garteto.creature;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.stage.RacingStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.config.Bird;
import garteto.racing.ScrollingBanner;
import garteto.ship.ParticleActor;
import garteto.game.RaceManager;
import garteto.game.UserDataManager;

public class Runner extends Creature
{
	/**
	 * Set once this runner is in the HUD's hint list, so act adds it only once.
	 */
	private boolean queued;
	private ScrollingBanner currentBanner;
	private int waitTicks;
	/**
	 * Current speed
	 */
	private float speed2;
	private float acceleration;
	private boolean locked;
	/**
	 * Barrier row this runner faces next; act advances it each time the runner passes that row's
	 * banner.
	 */
	private int laneIndex;
	private float speedScale2;
	public boolean showLabel;
	private float distance;
	/**
	 * True during a hop: startTween sets it, ResetCallback clears it, and meanwhile no new hop,
	 * passed-banner penalty or speed-based animation rate applies.
	 */
	boolean			done;
	private boolean arrived;
	private Image	shadow;
	private final int typeZero = 0;
	private final int typeOne = 1;
	
	float speedRatio = 0.0f;
	
	
	private ParticleActor currentEffect = null;
	
	private ParticleActor dustEffect = null;
	
	private ParticleActor waterEffect = null;
	
	public String terrain = "";
	
	/**
	 * Unit for speed changes: doubled gives 100, times 1.5 gives 75, halved by integer division
	 * 25.
	 */
	private int baseScore;
	
	/**
	 * Gap to the player's runner, in x units, past which act nudges a non-player runner's speed
	 * back toward it.
	 */
	private float nearDistance;
	
	private float approachSpeed;
	
	private Label scoreLabel;
	
	/**
	 * Distance past the finish line at which a coasting runner counts as arrived, drawn per runner
	 * from 150 to 400.
	 */
	private float reachDistance;

	public Runner(final GameStage stage, final Bird chr)
	{
		super(stage, chr);
		this.baseScore = 50;
		this.nearDistance = 400;
		this.approachSpeed = -0.4f;
		this.shadow = null;
		this.waitTicks = 3;
		this.speed2 = 100.0f;
		this.acceleration = 0.03f;
		this.locked = false;
		this.laneIndex = 0;
		this.speedScale2 = 1.0f;
		this.showLabel = false;
		this.distance = 0.0f;
		this.done = false;
		this.arrived = false;
		chr.selectable = false;
		// A factor of 3 to 3.5 scales starting speed and acceleration, e.g. 3.2 gives speed 320
		// and acceleration 0.096.
		this.speedScale2 = MathUtils.random(3.0f, 3.5f);
		this.speed2 *= this.speedScale2;
		this.acceleration *= this.speedScale2;
		this.scoreLabel = new Label("", GameStage.instance.uiSkin, "font-33", "white");
		this.reachDistance = MathUtils.random(150, 400);
	}

	/**
	 * Puts a shadow behind the sprite group, with its origin centred horizontally so startTween's
	 * scale tweens shrink it about its middle.
	 */
	public void addShadow()
	{
		this.shadow = new Image(RacingStage.instance.getHud().getAtlas().findRegion("shadow"));
		this.shadow.setOriginX(this.shadow.getWidth() / 2.0f);
		this.shadow.setX(-this.shadow.getWidth() / 2.5f);
		this.addActorBefore(this.spriteGroup, this.shadow);
	}

	public boolean isArrived()
	{
		return this.arrived;
	}

	public void setArrived(final boolean arrived)
	{
		this.arrived = arrived;
	}

	public float getReachDistance()
	{
		return this.reachDistance;
	}

	public void setLocked(final boolean locked)
	{
		this.locked = locked;
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public int getWaitTicks()
	{
		return this.waitTicks;
	}

	public void setWaitTicks(final int ticks)
	{
		this.waitTicks = ticks;
	}

	public float getSpeed()
	{
		return this.speed2;
	}

	public void setSpeed(final float speed)
	{
		this.speed2 = speed;
	}

	/**
	 * Judges the banner at targetIndex in the current lane with a level-based roll instead of a
	 * tap; the speed change and hop follow only when the banner lies in range.
	 */
	public void chooseTarget(final float delta, final int targetIndex)
	{
		int happen = 0;
		boolean has = false;
		int actionType = 0;
		if (this.done || RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex) == null)
		{
			return;
		}
		// Higher levels shrink both bands. With rand in 0 to 100 at level 5 (happen 36, chance
		// 28), 0 to 36 gives type 2, 37 to 64 type 1 and 65 to 100 type 0.
		int chance = 24;
		final int level = UserDataManager.getInstance().userInfo.level;
		final int rand = MathUtils.random(100);
		if (level <= 3)
		{
			happen = 60;
			chance = 30;
		}
		else if (level <= 6)
		{
			happen = 36;
			chance = 28;
		}
		else if (level <= 9)
		{
			happen = 32;
			chance = 26;
		}
		else if (level <= 14)
		{
			happen = 28;
			chance = 24;
		}
		else if (level <= 19)
		{
			happen = 24;
			chance = 22;
		}
		else if (level <= 24)
		{
			happen = 20;
			chance = 20;
		}
		else if (level <= 29)
		{
			happen = 16;
			chance = 18;
		}
		else if (level <= 34)
		{
			happen = 12;
			chance = 16;
		}
		else if (level <= 39)
		{
			happen = 8;
			chance = 14;
		}
		else
		{
			happen = 4;
			chance = 12;
		}
		if (rand <= happen)
		{
			actionType = 2;
		}
		else if (rand <= happen + chance)
		{
			actionType = 1;
		}
		this.currentBanner = RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(targetIndex);
		this.distance = RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(targetIndex).getX() - this.getX();
		// The banner must be no farther ahead than its end x and no nearer than its gap width, or
		// nothing happens.
		if (this.distance > this.currentBanner.getEndX() || this.distance < this.currentBanner.getGapWidth())
		{
			return;
		}
		// A match means any of the creature's genes resolves, for this user, to the banner's
		// label, ignoring case.
		for (final int g : this.getInfo().creatureGenes)
		{
			if (UserDataManager.getInstance().userInfo.getCreatureGeneValue(g).equalsIgnoreCase(RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(targetIndex).getLabel()))
			{
				has = true;
				break;
			}
		}
		// Type 0 scores like a Perfect tap, type 1 like a Good tap with the shake.
		if (actionType == 0)
		{
			if (has)
			{
				this.addSpeed((float)(this.baseScore * 2));
			}
			else
			{
				this.addSpeed((float)(this.baseScore / 2));
			}
		}
		else if (actionType == 1)
		{
			if (has)
			{
				this.addSpeed(this.baseScore * 1.5f);
			}
			this.performAction(1);
		}
		else if (!has)
		{
			if (this.speed2 > this.speed2 / 2.0f)
			{
				this.addSpeed(-75.0f);
			}
			else
			{
				this.addSpeed(-25.0f);
			}
			// The delay is half the rise time, e.g. speed 300 gives 100/300 = 0.33 and a restart
			// after 0.17 s.
			float multip = 100.0f / this.speed2;
			if (multip > 0.4f)
			{
				multip = 0.4f;
			}
			else if (multip < 0.0f)
			{
				multip = 0.0f;
			}
			((Tween)Tween.call(new ScoreCallback(this)).delay(multip * 0.5f)).start(BirdGame.getInstance().stage);
		}
		else
		{
			// With a gene match, type 2 still gains 50.
			this.addSpeed(50.0f);
		}
		this.startTween();
	}

	/**
	 * Mode 1 shakes the banner's sequence with twelve 0.06 s relative moves whose offsets sum to
	 * zero, so it ends where it began; mode 0 restarts the banner; other values do nothing.
	 */
	void performAction(final int tapMode)
	{
		// The shake starts after 100/speed seconds, e.g. about 0.29 s at speed 350.
		float tapSpeed = 100.0f / this.speed2;
		switch (tapMode)
		{
			case 1:
			{
				Timeline.createSequence().delay(tapSpeed).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-2.0f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(4.0f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-3.7f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(3.4f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-2.0f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(2.6f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-2.3f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-1.7f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(1.4f * 7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(-7.0f, 0.0f)).push(Tween.to(this.currentBanner.getSequence(), 1, 0.2f * 0.3f).targetRelative(7.0f * 0.3f, 0.0f)).start(BirdGame.getInstance().stage);
				break;
			}
			case 0:
			{
				this.currentBanner.restart();
				break;
			}
		}
	}

	/**
	 * Keeps speed within 200 to 700 while unlocked; once locked, act lets it decay to zero
	 * unclamped.
	 */
	public void clampSpeed()
	{
		if (this.locked)
		{
			return;
		}
		if (this.speed2 < 200.0f)
		{
			this.speed2 = 200.0f;
		}
		if (this.speed2 > 700.0f)
		{
			this.speed2 = 700.0f;
		}
	}

	/**
	 * Judges a tap against this runner's banner in the current row, picked by the runner's index
	 * in the HUD racer list. Under 9.6 or over 155.2 units ahead costs 75; 9.6 to 38.8 and 97.2 to
	 * 155.2 are Good, adding 75 on a gene match and shaking the banner; 38.8 to 97.2 is Perfect,
	 * adding 100 with a match or 25 without, e.g. at 60 units.
	 */
	public void onTapHit()
	{
		// Ignored mid-hop, or when the runner is absent from the racer list and so has no banner
		// column.
		if (this.done || RacingStage.instance.getHud().getRacers().indexOf(this) == -1)
		{
			return;
		}
		if (RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex) == null)
		{
			return;
		}
		this.currentBanner = RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(RacingStage.instance.getHud().getRacers().indexOf(this));
		this.distance = RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(RacingStage.instance.getHud().getRacers().indexOf(this)).getX() - this.getX();
		if (this.distance < 9.6f)
		{
			if (this.speed2 > this.speed2 / 2.0f)
			{
				this.addSpeed(-this.baseScore * 1.5f);
			}
			else
			{
				this.addSpeed((float)(-this.baseScore));
			}
			this.startTween();
			return;
		}
		if (this.distance > 155.2f)
		{
			if (this.speed2 > this.speed2 / 2.0f)
			{
				this.addSpeed(-this.baseScore * 1.5f);
			}
			else
			{
				this.addSpeed((float)(-this.baseScore));
			}
			this.startTween();
			return;
		}
		boolean has = false;
		for (final int g : this.getInfo().creatureGenes)
		{
			if (UserDataManager.getInstance().userInfo.getCreatureGeneValue(g).equalsIgnoreCase(RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(RacingStage.instance.getHud().getRacers().indexOf(this)).getLabel()))
			{
				has = true;
				break;
			}
		}
		if (this.distance < 38.8f)
		{
			if (has)
			{
				this.addSpeed(this.baseScore * 1.5f);
			}
			this.performAction(1);
			RaceManager.getInstance().getCountdown().showText("Good", "font-34", 0.03f);
		}
		else if (this.distance > 97.2f)
		{
			if (has)
			{
				this.addSpeed(this.baseScore * 1.5f);
			}
			this.performAction(1);
			RaceManager.getInstance().getCountdown().showText("Good", "font-34", 0.03f);
		}
		else
		{
			if (has)
			{
				this.addSpeed((float)(this.baseScore * 2));
			}
			else
			{
				this.addSpeed((float)(this.baseScore / 2));
			}
			RaceManager.getInstance().getCountdown().showText("Perfect", "font-34", 0.03f);
		}
		this.startTween();
	}

	public void onStart()
	{
	}

	public ParticleActor getCurrentEffect()
	{
		return this.currentEffect;
	}
	
	/**
	 * Builds the dust and water particle actors, then syncs to the first section's skin;
	 * swapEffect does nothing until this has run, and arrival in act removes currentEffect, so
	 * this must run before a runner arrives.
	 */
	public void initEffects()
	{
		ParticleEffect effect = new ParticleEffect();
		effect.load(BirdGame.getInstance().resolveFile("gfx/particleEffect/dust"), BirdGame.getInstance().loadAtlas("gfx/particleEffect_/pack"));
		effect.start();
		this.dustEffect = new ParticleActor(effect);
		this.dustEffect.setPosition(this.getX() / 3.0f, 0.0f);
		this.dustEffect.setScale(0.5f);

		effect = new ParticleEffect();
		effect.load(BirdGame.getInstance().resolveFile("gfx/particleEffect/water-dust"), BirdGame.getInstance().loadAtlas("gfx/particleEffect_/pack"));
		effect.start();
		this.waterEffect = new ParticleActor(effect);
		this.waterEffect.setPosition(this.getX() / 3.0f, 0.0f);
		this.waterEffect.setScale(0.5f);

		this.currentEffect = this.dustEffect;
		terrain = RacingStage.instance.getHud().barrierSkinA;
		this.swapEffect();
	}

	/**
	 * Hop time multip is 100/speed capped at 0.4, e.g. 0.29 s at speed 350 and 0.4 at 200. The
	 * sprite group rises and falls by 70/scaleY, which is 70 once this runner's y scale applies,
	 * then squashes and recovers, while the shadow shrinks by 0.5 and regrows.
	 */
	private void startTween()
	{
		float multip = 100.0f / this.speed2;
		if (multip > 0.4f)
		{
			multip = 0.4f;
		}
		else if (multip < 0.0f)
		{
			multip = 0.0f;
		}
		final float pos = 70.0f / this.getScaleY();
		// A call mid-hop, or once the runner has finished, returns here.
		if (this.done || this.getInfo().finished)
		{
			return;
		}
		if (RaceManager.getInstance() != null && this.getInfo().equals(RaceManager.getInstance().getRacer().getInfo()))
		{
			this.onStart();

		}
		// Animation rate is 1 during the hop; ResetCallback restores done and speedRatio when the
		// fall ends, before the squash does.
		this.done = true;
		this.sprite.setTimeScale(1.0f);
		Timeline.createParallel().beginSequence().push(((Tween)Tween.to(this.spriteGroup, 1, multip).targetRelative(0.0f, pos)).ease(Quad.IN)).push(((Tween)Tween.to(this.spriteGroup, 1, multip).targetRelative(0.0f, -pos)).ease(Quad.OUT).setCallback(new ResetCallback(this))).push(((Tween)Tween.to(this.spriteGroup, 3, multip * 0.3f).targetRelative(0.1f, -0.1f)).ease(Quad.IN)).push(((Tween)Tween.to(this.spriteGroup, 3, multip * 0.3f).targetRelative(-0.1f, 0.1f)).ease(Quad.OUT)).end().beginSequence().push(((Tween)Tween.to(this.shadow, 3, multip).targetRelative(-0.5f, -0.5f)).ease(Quad.IN)).push(((Tween)Tween.to(this.shadow, 3, multip).targetRelative(0.5f, 0.5f)).ease(Quad.OUT)).end().start(BirdGame.getInstance().stage);
	}

	/**
	 * Speed changes only after the race starts, then clamps; the score label joins the HUD on the
	 * first such change while showLabel is set.
	 */
	private void addSpeed(final float amt)
	{
		if (RaceManager.getInstance().isStarted())
		{
			this.speed2 += amt;
			this.clampSpeed();
			if (this.scoreLabel.getParent() == null && this.showLabel)
			{
				RacingStage.instance.getHud().addActor(this.scoreLabel);
			}
		}
	}

	@Override
	public void act(final float delta)
	{
		// Animation rate follows speed, e.g. speed 300 gives 3, or 1.5 for parrotId 37.
		if (this.info.parrotId.equalsIgnoreCase("37"))
		{
			this.speedRatio = this.speed2 / 200.0f;
		}
		else
		{
			this.speedRatio = this.speed2 / 100.0f;
		}
		if (!RacingStage.instance.getHud().isRaceFinished())
		{
			boolean has = false;
			if (!this.locked)
			{
				// Terrain comes from the first track section whose right edge is beyond the
				// runner's: sections one and three use skin A, two and four skin B; past four it
				// is kept, and the effect swaps only on change.
				if (this.getX() + this.getWidth() < RacingStage.instance.getHud().backTrackOne.getX() + RacingStage.instance.getHud().backTrackOne.getWidth())
				{
					if (!terrain.equalsIgnoreCase(RacingStage.instance.getHud().barrierSkinA))
					{
						terrain = RacingStage.instance.getHud().barrierSkinA;
						this.swapEffect();
					}
				}
				else
				{
					if (this.getX() + this.getWidth() < RacingStage.instance.getHud().backTrackTwo.getX() + RacingStage.instance.getHud().backTrackTwo.getWidth())
					{
						if (!terrain.equalsIgnoreCase(RacingStage.instance.getHud().barrierSkinB))
						{
							terrain = RacingStage.instance.getHud().barrierSkinB;
							this.swapEffect();
						}
					}
					else if (this.getX() + this.getWidth() < RacingStage.instance.getHud().backTrackThree.getX() + RacingStage.instance.getHud().backTrackThree.getWidth())
					{
						if (!terrain.equalsIgnoreCase(RacingStage.instance.getHud().barrierSkinA))
						{
							terrain = RacingStage.instance.getHud().barrierSkinA;
							this.swapEffect();
						}
					}
					else if (this.getX() + this.getWidth() < RacingStage.instance.getHud().backTrackFour.getX() + RacingStage.instance.getHud().backTrackFour.getWidth())
					{
						if (!terrain.equalsIgnoreCase(RacingStage.instance.getHud().barrierSkinB))
						{
							terrain = RacingStage.instance.getHud().barrierSkinB;
							this.swapEffect();
						}
					}
				}
				// Once the row's banner is behind the runner it was passed unhopped: unless
				// mid-hop, speed over 200 loses 75 and the banner restarts; the next row follows
				// either way.
				if (RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex) != null && RacingStage.instance.getHud().getBarrierRows().size() > this.laneIndex)
				{
					if (RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(RacingStage.instance.getHud().getRacers().indexOf(this)).getX() < this.getX())
					{
						if (!this.done)
						{
							if (this.speed2 > 200.0f)
							{
								this.addSpeed(-this.baseScore * 1.5f);
							}
							this.currentBanner = RacingStage.instance.getHud().getBarrierRows().get(this.laneIndex).get(RacingStage.instance.getHud().getRacers().indexOf(this));
							this.performAction(0);
						}
						++this.laneIndex;
					}
				}
				// Non-player runners more than 400 ahead of the player lose 0.4 per frame, those
				// more than 400 behind gain 0.4; nearer, they accelerate below 350 and from 350 up
				// slow unless a gene matches the terrain.
				if (!this.getInfo().equals(RaceManager.getInstance().getRacer().getInfo()))
				{
					if (RaceManager.getInstance().isStarted())
					{
						if (this.getX() - RaceManager.getInstance().getRacer().getX() > this.nearDistance)
						{
							this.addSpeed(this.approachSpeed);
						}
						else if (this.getX() - RaceManager.getInstance().getRacer().getX() > this.nearDistance * 2)
						{
							this.addSpeed(this.approachSpeed * 1.5f);
						}
						else if (RaceManager.getInstance().getRacer().getX() - this.getX() > this.nearDistance)
						{
							this.addSpeed(-this.approachSpeed);
						}
						else if (RaceManager.getInstance().getRacer().getX() - this.getX() > this.nearDistance * 2)
						{
							this.addSpeed(-this.approachSpeed * 1.5f);
						}
						else
						{
							if (this.speed2 < 350.0f)
							{
								this.addSpeed(this.acceleration);
							}
							else if (this.speed2 < 175.0f)
							{
								this.addSpeed(this.acceleration * 3.0f);
							}
							else
							{
								for (final int g : this.getInfo().creatureGenes)
								{
									if (UserDataManager.getInstance().userInfo.getCreatureGeneValue(g).equalsIgnoreCase(terrain))
									{
										has = true;
										break;
									}
								}
								if (!has)
								{
									this.addSpeed(-this.acceleration);
								}

							}
						}
						if (this.sprite != null)
						{
							if (!this.done)
							{
								this.sprite.setTimeScale(this.speedRatio);
							}
						}
						// Movement is relative to the scrolling track, e.g. speed 300 at delta
						// 1/60 gives 5 units less the HUD speed's magnitude.
						this.moveBy(this.speed2 * delta - Math.abs(RacingStage.instance.getHud().getSpeed()), 0.0f);
					}
					
				}
				else if (this.speed2 < 350.0f)
				{
					// The player's runner only gains speed here below 350; act does not move it.
					this.addSpeed(this.acceleration);
				}
				else if (this.speed2 < 175.0f)
				{
					this.addSpeed(this.acceleration * 3.0f);
				}
			}
			else
			{
				boolean reached = false;
				// A locked runner has reached once it is reachDistance past the finish line.
				reached = (this.getX() - RacingStage.instance.getHud().getFinishLine().getX() >= this.reachDistance);
				final ArrayList<Runner> q = RacingStage.instance.getHud().getHintRacers();
				// Each runner joins the hint list once while it has room; when the player's runner
				// joins, it also queues and locks up to two unqueued runners.
				if (q.size() < RacingStage.instance.getHud().getRacerCount() && !this.queued)
				{
					q.add(this);
					this.queued = true;
					final ArrayList<Runner> runners = new ArrayList<Runner>(RacingStage.instance.getHud().getRacers());
					if (this.getInfo().equals(RaceManager.getInstance().getRacer().getInfo()) && q.size() < RacingStage.instance.getHud().getRacerCount())
					{
						float max = runners.get(0).getX();
						// Queued runners are removed from a local copy, counting down so that no
						// element is skipped.
						for (int k = runners.size() - 1; k >= 0; --k)
						{
							if (runners.get(k).queued)
							{
								runners.remove(k);
							}
						}
						// target ends on the index that last raised the running maximum and second
						// on the one it displaced, starting from 0 and 1.
						int target = 0;
						int second = 1;
						for (int i = 1; i < runners.size(); ++i)
						{
							if (!runners.get(i).queued && runners.get(i).getX() > max)
							{
								max = runners.get(i).getX();
								second = target;
								target = i;
							}
						}
						if (q.size() < RacingStage.instance.getHud().getRacerCount())
						{
							runners.get(target).queued = true;
							q.add(runners.get(target));
							runners.get(target).setLocked(true);
						}
						if (q.size() < RacingStage.instance.getHud().getRacerCount())
						{
							q.add(runners.get(second));
							runners.get(second).queued = true;
							runners.get(second).setLocked(true);
						}
					}
				}
				if (!this.getInfo().equals(RaceManager.getInstance().getRacer().getInfo()))
				{
					// Speed falls by speed times delta each frame, about 1.7% at 60 fps, until
					// reached; arrival comes on reaching or at speed 20 or less.
					if (this.speed2 > 0.0f && !reached)
					{
						this.speed2 -= this.speed2 * delta;
						this.sprite.setTimeScale(this.speed2 / 100.0f);
					}
					if (this.speed2 < 0.0f)
					{
						this.speed2 = 0.0f;
					}
					if (!this.arrived && (reached || this.speed2 <= 20.0f))
					{
						this.arrived = true;
						this.currentEffect.remove();
						this.sprite.setTimeScale(1.0f);
						// Marking the info as finished also stops startTween from hopping again.
						this.getInfo().finished = true;
						this.startRoute();
						this.speed2 = 0.0f;
					}
					this.moveBy(this.speed2 * delta - Math.abs(RacingStage.instance.getHud().getSpeed()), 0.0f);
				}
			}
		}
		super.act(delta);
	}
	
	/**
	 * The Fish skin selects the water effect, any other the dust one; the effect goes before the
	 * sprite group so it draws behind the sprite.
	 */
	private void swapEffect()
	{
		if (this.currentEffect == null)
		{
			return;
		}
		if (terrain.equalsIgnoreCase("Fish"))
		{
			this.currentEffect.remove();
			this.currentEffect = this.waterEffect;
			this.addActorBefore(this.spriteGroup, this.currentEffect);
		}
		else
		{
			this.currentEffect.remove();
			this.currentEffect = this.dustEffect;
			this.addActorBefore(this.spriteGroup, this.currentEffect);
		}
	}
	
	@Override
    public void onStep()
    {
    	super.onStep();
    }

	public boolean isDone()
	{
		return this.done;
	}

	public float getSpeedRatio()
	{
		return this.speedRatio;
	}
}
