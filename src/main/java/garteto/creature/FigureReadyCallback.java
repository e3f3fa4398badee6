/*
 * Keeps one figure and, when its timer ends, sets that figure model's enabled flag to true; the
 * finished timer itself is not read.
 */
package garteto.creature;

import garteto.util.Timer;
import garteto.util.TimerCallback;

/**
 * Ends a figure's breath timer: the figure is then ready, and SpawnManager may send animals to pray
 * at its temple.
 */
class FigureReadyCallback implements TimerCallback
{
	final Figure figure;

	FigureReadyCallback(final Figure figure)
	{
		this.figure = figure;
	}

	@Override
	public void onTimerEnd(Timer timer)
	{
		this.figure.getModel().enabled = true;
	}
}
