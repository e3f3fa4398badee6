/*
 * Report callback for the stats save in grantReward; finishRace posts the result dialog right
 * after grantReward returns, without waiting for this reply.
 */
package garteto.racing;

import org.json.JSONObject;

import garteto.report.ReportCallback;

class RewardCallback implements ReportCallback
{
	final RaceTrack racetrack;
	
	RewardCallback(final RaceTrack tile) {
		super();
		this.racetrack = tile;
	}

	@Override
	public void onResult(final JSONObject jsonObject) {
		jsonObject.optInt("status", 0);
	}

	@Override
	public void onError(final String s, final Exception ex) {
	}
}
