/*
 * Cuts strings longer than n to their first n - 1 characters plus the suffix; e.g. "Cleopatra", 6,
 * ".." gives "Cleop..". Shorter strings come back unchanged.
 */
package garteto.util;

public class StringTruncator
{
    public static String truncateWithSuffix(final String s, final int n, final String s2) {
        String string = s;
        if (s.length() > n) {
            final StringBuilder sb = new StringBuilder();
            sb.append(s);
            sb.delete(n - 1, sb.length());
            string = sb.append(s2).toString();
        }
        return string;
    }
}
