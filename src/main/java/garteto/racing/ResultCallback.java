/*
 * Report callback for the stats save made when the player places outside the rewarded range; on a
 * reply it queues ResultDoneTask, which ends the race screen.
 */
package garteto.racing;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;

class ResultCallback implements ReportCallback
{
	final RaceTrack racetrack;
	
	ResultCallback(final RaceTrack tile) {
		super();
		this.racetrack = tile;
	}

	@Override
	public void onResult(final JSONObject jsonObject) {
		jsonObject.optInt("status", 0);
		BirdGame.getInstance().queueRunnable(new ResultDoneTask(this));
	}

	@Override
	public void onError(final String s, final Exception ex) {
	}
}
