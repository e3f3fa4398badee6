/*
 * Runnable queued by ResultCallback after the unrewarded result is saved; it logs a race_end
 * event, stops GameScreen's musicWave and calls changeScreen with 2.
 */
package garteto.racing;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.util.AnalyticsTracker;
import garteto.game.SoundManager;

class ResultDoneTask implements Runnable
{
	final ResultCallback resultCallback;
	
	ResultDoneTask(final ResultCallback resultCallback) {
		super();
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		AnalyticsTracker.trackEvent("Racing", "race_end", "race_end", 1L);
		SoundManager.stopMusic(GameScreen.instance.musicWave);
		BirdGame.getInstance().changeScreen(2);
	}
}
