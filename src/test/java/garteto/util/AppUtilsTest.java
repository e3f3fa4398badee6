/*
 * Plain JUnit tests of AppUtils' static helpers: duration and number formatting, the speed-up
 * cost, weighted and ranged random picks, CSV lists and referrer parsing. The random tests replace
 * libGDX's shared MathUtils.random with scripted rolls. It is restored after each test, so later
 * tests get the original generator back.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

public class AppUtilsTest {

	/**
	 * Read when the test instance is built, before any test replaces MathUtils.random.
	 */
	private final Random saved = MathUtils.random;

	/** A Random whose nextInt answers the given rolls in turn. */
	private static Random rolls(final int... values) {
		return new Random() {
			int next;

			@Override
			public int nextInt(int bound) {
				// Each roll must be below the bound that is asked for, so the test also checks the
				// bound AppUtils passes. Asking for more rolls than were given throws
				// ArrayIndexOutOfBoundsException.
				assertTrue(values[next] < bound);
				return values[next++];
			}
		};
	}

	@After
	public void restoreRandom() {
		MathUtils.random = saved;
	}

	@Test
	public void durationsLeaveOutZeroUnitsAndShowSecondsOnlyWhenAsked() {
		// 3725 s is 1 h, 2 min and 5 s; 86401 s is one day and one second, with the zero hours and
		// minutes left out.
		assertEquals("1h 2m 5s", AppUtils.formatDuration(3725, true));
		assertEquals("1d 1s", AppUtils.formatDuration(86401, true));
		// without seconds a started minute counts, so time left never reads as nothing
		assertEquals("1h 3m", AppUtils.formatDuration(3725, false));
		assertEquals("1m", AppUtils.formatDuration(1, false));
		// A negative duration shows as 0s.
		assertEquals("0s", AppUtils.formatDuration(-4, true));
		assertEquals("1:30:00", AppUtils.formatTimeClock(5400));
		assertEquals("2h", AppUtils.formatDurationLong(7300));
		assertEquals("12,345", AppUtils.formatInt(12345));
	}

	@Test
	public void speedUpCostChargesEveryStartedPeriod() {
		// 1 feather per 300 seconds
		assertEquals(2, AppUtils.scaledCost(600, 1, 300));
		assertEquals(3, AppUtils.scaledCost(601, 1, 300));
		assertEquals(10, AppUtils.scaledCost(60, 5, 30));
		assertEquals(0, AppUtils.scaledCost(0, 1, 300));
		assertEquals(0, AppUtils.scaledCost(600, 1, 0));
	}

	@Test
	public void weightedPickFollowsTheCumulativeWeights() {
		int[] weights = { 1, 0, 3 };
		// Weights 1, 0 and 3 add up to 4. Roll 0 falls in index 0; rolls 1 and 3 fall in [1, 4),
		// index 2. The zero weight is never picked, and all-zero weights give 0.
		MathUtils.random = rolls(0, 1, 3);
		assertEquals(0, AppUtils.pickWeightedIndex(weights));
		assertEquals(2, AppUtils.pickWeightedIndex(weights));
		assertEquals(2, AppUtils.pickWeightedIndex(weights));
		assertEquals(0, AppUtils.pickWeightedIndex(new int[] { 0, 0 }));
		// the upper bound is left out, so randomInt(0, size) is an index
		MathUtils.random = rolls(4);
		// Roll 4 plus the lower bound 1 gives 5, within [1, 6). randomInt(3, 3) must answer 3
		// without a roll, since taking a second roll would throw.
		assertEquals(5, AppUtils.randomInt(1, 6));
		assertEquals(3, AppUtils.randomInt(3, 3));
	}

	@Test
	public void csvSplitsAndJoinsRoomIds() {
		assertTrue(AppUtils.splitCsv("").isEmpty());
		List<String> ids = AppUtils.splitCsv("3,5,12");
		assertEquals(Arrays.asList("3", "5", "12"), ids);
		// indexOf gives -1 because the ids are matched whole, so "1" does not match inside "12".
		assertEquals(-1, ids.indexOf("1"));
		assertEquals("3,5,12", AppUtils.joinCsv(ids));
		// null splits into an empty list, which joins to an empty string.
		assertEquals("", AppUtils.joinCsv(AppUtils.splitCsv(null)));
	}

	@Test
	public void referrerGivesItsParametersPlainOrEncoded() {
		HashMap plain = AppUtils.parseReferrer("utm_source=google&user_id=42");
		assertEquals("42", plain.get("user_id"));
		assertEquals("google", plain.get("utm_source"));
		// The encoded form, with %3D for = and %26 for &, gives the same parameters. A referrer
		// without parameters gives null.
		assertEquals("42", AppUtils.parseReferrer("utm_source%3Dads%26user_id%3D42").get("user_id"));
		assertNull(AppUtils.parseReferrer("organic"));
	}
}
