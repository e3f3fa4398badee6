/*
 * Fires when a runner's hop lands, clearing done so another hop can start and restoring the
 * speed-based animation rate.
 */
package garteto.creature;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ResetCallback implements TweenCallback
{
	final Runner runner;

	ResetCallback(final Runner Runner)
	{
		this.runner = Runner;
	}

	@Override
	public void onEvent(final int type, final BaseTween source)
	{
		this.runner.done = false;
		this.runner.sprite.setTimeScale(this.runner.speedRatio);
	}
}
