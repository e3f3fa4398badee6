/*
 * Lazily created single instance with one conversion helper.
 */
package garteto.database;

/**
 * Converts time spans for the game screen's refresh check.
 */
public class TimeHelper {

	private static TimeHelper instance;

	public static TimeHelper getInstance() {
		if (instance == null) {
			instance = new TimeHelper();
		}
		return instance;
	}

	/** Whole minutes in the given seconds. */
	public long toMinutes(long seconds) {
		// Integer division truncates: 119 gives 1, 59 gives 0.
		return seconds / 60L;
	}
}
