package garteto.racing;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.Timer;
import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * After the fade-in, waits 1.5 seconds before finishing the race.
 */
class FadeOutListener implements TweenCallback
{
	final WinAnimationListener winAnimation;
	
	FadeOutListener(final WinAnimationListener winAnimation) {
		super();
		this.winAnimation = winAnimation;
	}
	
	@Override
	public void onEvent(final int n, final TweenEvent tweenEvent) {
		// Speed is zeroed again in case anything set it during the fade.
		this.winAnimation.racetrack.playerSpeed = 0.0f;
		BirdGame.getInstance().addTimer(new Timer(1.5f, new FinishRaceCallback(this)));
	}
}
