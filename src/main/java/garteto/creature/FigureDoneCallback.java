/*
 * Starts the figure's breath animation and timer once its show animation completes.
 */
package garteto.creature;

import garteto.map.CompletionListener;

class FigureDoneCallback implements CompletionListener
{
	final Figure figure;

	FigureDoneCallback(final Figure Figure)
	{
		this.figure = Figure;
	}

	@Override
	public void onComplete()
	{
		this.figure.startBreath();
	}
}
