/*
 * Timer callback fired 1.5 seconds after the second fade tween ends; it reaches the track through
 * the fade listener and calls finishRace.
 */
package garteto.racing;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class FinishRaceCallback implements TimerCallback
{
	final FadeOutListener fadeListener;
	
	FinishRaceCallback(final FadeOutListener fadeListener) {
		super();
		this.fadeListener = fadeListener;
	}

	@Override
	public void onTimerEnd(final Timer timer) {
		this.fadeListener.winAnimation.racetrack.finishRace();
	}
}
