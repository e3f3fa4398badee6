package garteto.creature;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Runs when the return-to-spawn tween finishes and resumes the chosen movement mode.
 */
class IdleEndCallback implements TweenCallback
{
	final IdleAction owner;

	IdleEndCallback(final IdleAction IdleAction)
	{
		this.owner = IdleAction;
	}

	@Override
	public void onEvent(final int type, final TweenEvent source)
	{
		this.owner.creature.applyMovementMode(this.owner.creature.movementMode);
	}
}
