/*
 * Gets the firing Timer, so one callback can serve several timers.
 */
package garteto.util;

/**
 * Told by a Timer each time its interval has passed.
 */
public interface TimerCallback {

	void onTimerEnd(Timer timer);
}
