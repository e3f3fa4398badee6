/*
 * Parses ints leniently, using -1 to mean that no value was found.
 */
package garteto.util;

/**
 * Small parsing helpers.
 */
public class Utils {

	/** The int in the text, or -1 when there is none (callers then fall back to their default). */
	public static int toInt(String text) {
		if (text == null) {
			return -1;
		}
		try {
			// Trimming accepts " 42 "; a genuine "-1" looks the same as a failure.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
