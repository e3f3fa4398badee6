/*
 * Callback of the one-second timer each RaceTrack makes in its constructor; finishRace disposes
 * that timer.
 */
package garteto.racing;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class StartDelayListener implements TimerCallback
{
	final RaceTrack racetrack;
	
	StartDelayListener(final RaceTrack tile) {
		super();
		this.racetrack = tile;
	}
	
	@Override
	public void onTimerEnd(final Timer timer) {
	}
}
