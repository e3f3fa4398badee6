/*
 * After the creature's six-second tween back to the spawn area ends, applies its already chosen
 * movement mode to resume idling.
 */
package garteto.creature;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class IdleEndCallback implements TweenCallback
{
	final IdleAction owner;

	IdleEndCallback(final IdleAction IdleAction)
	{
		this.owner = IdleAction;
	}

	@Override
	public void onEvent(final int type, final BaseTween source)
	{
		this.owner.creature.applyMovementMode(this.owner.creature.movementMode);
	}
}
