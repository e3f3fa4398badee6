package garteto.creature;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Runs when a hop lands. It allows the next hop and restores the speed-based animation rate.
 */
class ResetCallback implements TweenCallback
{
	final Runner runner;

	ResetCallback(final Runner Runner)
	{
		this.runner = Runner;
	}

	@Override
	public void onEvent(final int type, final TweenEvent source)
	{
		this.runner.done = false;
		this.runner.sprite.setProgress(this.runner.speedRatio);
	}
}
