/*
 * Lazily loads and caches two typefaces from the app's assets. Both read the same font file but
 * are cached in separate fields. The context is read only on the first call for each font; later
 * calls return the cached object whatever context is passed.
 */
package garteto.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader
{
    private static Typeface primaryFont;
    private static Typeface secondaryFont;
    
    public static final Typeface getPrimaryFont(final Context context) {
        if (FontLoader.primaryFont == null) {
            FontLoader.primaryFont = Typeface.createFromAsset(context.getAssets(), "Voltaire-Regular.ttf");
        }
        return FontLoader.primaryFont;
    }
    
    public static final Typeface getSecondaryFont(final Context context) {
        if (FontLoader.secondaryFont == null) {
            FontLoader.secondaryFont = Typeface.createFromAsset(context.getAssets(), "Voltaire-Regular.ttf");
        }
        return FontLoader.secondaryFont;
    }
}
