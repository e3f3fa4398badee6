/*
 * Advances a creature's idle loop each time a tween calls back: the current movement mode repeats
 * while the side counter, raised by one per call, is below 3, then the counter resets and a random
 * mode from 1 to 3 is chosen.
 */
package garteto.creature;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

class IdleAction implements TweenCallback
{
	final Creature creature;

	IdleAction(final Creature Creature)
	{
		this.creature = Creature;
	}

	@Override
	public void onEvent(final int type, final BaseTween source)
	{
		if (((Creature)this.creature).side >= 3)
		{
			((Creature)this.creature).side = 0;
			this.creature.movementMode = MathUtils.random(1, 3);
			// Mode 1 for a walking or swimming creature first tweens it to the spawn area's end
			// position over 6 s, and IdleEndCallback applies the mode afterward; other cases apply
			// it at once.
			if (this.creature.movementMode == 1 && (this.creature.info.flags.get("walk") || this.creature.info.flags.get("swim")))
			{
				// Mode 4 (unflipped) is used when the creature is left of the spawn point and 3
				// (flipped) otherwise.
				if (this.creature.getX() < this.creature.spawnArea.endPosition.x)
				{
					this.creature.sprite.setMode(4);
				}
				else
				{
					this.creature.sprite.setMode(3);
				}
				((Tween)Tween.to(this.creature, 1, 6.0f).ease(Quad.INOUT).target(this.creature.spawnArea.endPosition.x, this.creature.spawnArea.endPosition.y).setCallback(new IdleEndCallback(this))).start(BirdGame.getInstance().stage);
			}
			else
			{
				this.creature.applyMovementMode(this.creature.movementMode);
			}
		}
		else
		{
			final Creature creature = this.creature;
			++creature.side;
			this.creature.applyMovementMode(this.creature.movementMode);
		}
	}
}
