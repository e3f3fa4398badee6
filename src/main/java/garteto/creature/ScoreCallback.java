/*
 * Restarts the runner's current banner via performAction(0) when chooseTarget's delayed call fires
 * on its penalty path.
 */
package garteto.creature;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ScoreCallback implements TweenCallback
{
	final Runner runner;

	ScoreCallback(final Runner Runner)
	{
		this.runner = Runner;
	}

	@Override
	public void onEvent(final int type, final BaseTween source)
	{
		this.runner.performAction(0);
	}
}
