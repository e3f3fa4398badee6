/*
 * Runnable posted to the UI thread by finishRace; it opens the activity's dialog with the track's
 * result bundle of place and reward.
 */
package garteto.racing;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowResultTask implements Runnable
{
	final RaceTrack racetrack;
	
	ShowResultTask(final RaceTrack tile) {
		super();
		this.racetrack = tile;
	}

	@Override
	public void run() {
		BirdGame.getInstance().activity.showDialogWithArgs(24, racetrack.resultBundle);
	}
}
