/*
 * Turns the per-frame deltas from update into interval callbacks. Pause and resume only switch
 * counting off and on; stop also clears the current interval, and reset clears both counters.
 */
package garteto.util;

/**
 * Counts frame time while registered with BirdGame.addUpdateable and running. Each time the
 * interval has passed it calls onTimerEnd once; a repeating timer then counts the next interval,
 * any other timer stops.
 */
public class Timer implements Updatable {

	private final float interval;
	private final boolean repeat;
	private final TimerCallback callback;
	private boolean running;
	private float elapsed;
	/**
	 * stop leaves this counter alone; only reset clears it.
	 */
	private float totalElapsed;

	/** A one-shot timer, running. */
	public Timer(float interval, TimerCallback callback) {
		this(interval, false, true, callback);
	}

	/** A running timer. */
	public Timer(float interval, boolean repeat, TimerCallback callback) {
		this(interval, repeat, true, callback);
	}

	public Timer(float interval, boolean repeat, boolean running, TimerCallback callback) {
		this.interval = interval;
		this.repeat = repeat;
		this.running = running;
		this.callback = callback;
	}

	@Override
	public void update(float delta) {
		if (!running)
			return;
		elapsed += delta;
		totalElapsed += delta;
		// At most one callback fires per update. A repeating timer keeps the surplus: interval 1
		// with delta 2.5 fires once, leaving 1.5, so the next update fires again.
		if (elapsed >= interval) {
			// Stepped before the call, so the callback may reset, pause or resume the timer.
			if (repeat)
				elapsed -= interval;
			else
				stop();
			callback.onTimerEnd(this);
		}
	}

	public void pause() {
		running = false;
	}

	public void resume() {
		running = true;
	}

	/** Starts counting from zero again; running or paused stays as it is. */
	public void reset() {
		elapsed = 0;
		totalElapsed = 0;
	}

	public void stop() {
		running = false;
		// The current interval restarts from zero, but totalElapsed keeps counting on resume.
		elapsed = 0;
	}

	public void dispose() {
		stop();
	}

	public boolean isRunning() {
		return running;
	}

	/** Time counted since the timer was made or last reset, over all intervals. */
	public float getTotalElapsed() {
		return totalElapsed;
	}
}
