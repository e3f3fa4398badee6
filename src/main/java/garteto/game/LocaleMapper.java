/*
 * Maps an English language name, compared without regard to case, to the code at the same index in
 * GameConstants.languageCodes. Any unknown name falls back to the first code.
 */
package garteto.game;

import garteto.util.GameConstants;

public class LocaleMapper
{

    /**
     * This order must match GameConstants.languageCodes, because toLocalizedName pairs the two
     * arrays by index.
     */
    public static String LANGUAGE_NAMES[] = {
        "English", "Portuguese", "Russian", "German", "Spanish", "Italian"
    };


    public LocaleMapper()
    {
    }

    /**
     * s must not be null, because the first equalsIgnoreCase call is made on it.
     */
    public static String toLocalizedName(String s)
    {
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[0]))
        {
            return GameConstants.languageCodes[0];
        }
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[1]))
        {
            return GameConstants.languageCodes[1];
        }
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[2]))
        {
            return GameConstants.languageCodes[2];
        }
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[3]))
        {
            return GameConstants.languageCodes[3];
        }
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[4]))
        {
            return GameConstants.languageCodes[4];
        }
        if (s.equalsIgnoreCase(LANGUAGE_NAMES[5]))
        {
            return GameConstants.languageCodes[5];
        } else
        {
            // An unmatched name, for example "French", gets the same code as "English".
            return GameConstants.languageCodes[0];
        }
    }
}
