package garteto.creature;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Delayed end of a missed automatic tap: it restarts the current banner.
 */
class ScoreCallback implements TweenCallback
{
	final Runner runner;

	ScoreCallback(final Runner Runner)
	{
		this.runner = Runner;
	}

	@Override
	public void onEvent(final int type, final TweenEvent source)
	{
		this.runner.performAction(0);
	}
}
