/*
 * Callback for the second fade tween of the win sequence: it zeroes the track's scroll speed and
 * queues a 1.5-second timer whose FinishRaceCallback ends the race.
 */
package garteto.racing;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.Timer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FadeOutListener implements TweenCallback
{
	final WinAnimationListener winAnimation;
	
	FadeOutListener(final WinAnimationListener winAnimation) {
		super();
		this.winAnimation = winAnimation;
	}
	
	@Override
	public void onEvent(final int n, final BaseTween tweenEvent) {
		this.winAnimation.racetrack.playerSpeed = 0.0f;
		BirdGame.getInstance().addUpdateable(new Timer(1.5f, new FinishRaceCallback(this)));
	}
}
