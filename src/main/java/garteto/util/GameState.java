/*
 * Process-wide mutable settings kept in unsynchronized static fields, which any class can read or
 * overwrite.
 */
package garteto.util;

public class GameState
{
    public static String baseUrl;
    public static final int[] viewportSize;
    public static int resolutionIndex;
    public static String deviceId;
    public static boolean debugMode;
    public static final int[] screenSize;
    public static String installSource;
    public static String languageCode;
    public static float musicVolume;
    public static boolean musicMuted;
    public static String packageLabel;
    public static int quality;
    public static String userId;
    public static int scaleMode;
    public static String sessionKey;
    public static boolean soundEnabled;
    public static boolean tutorialShown;
    public static float volume;
    public static boolean largeScreen;
    public static int selectedLevel;
    public static String versionName;
    public static String storeName;
    
    static {
        // Defaults: scale mode 1, quality 2, sound on, music not muted, both volumes 0 and
        // tutorial not shown. Fields not set here start as null, 0 or false.
        GameState.scaleMode = 1;
        // These are final references to two-element arrays, so callers fill in the elements rather
        // than replace the arrays.
        screenSize = new int[2];
        viewportSize = new int[2];
        GameState.soundEnabled = true;
        GameState.quality = 2;
        GameState.debugMode = false;
        GameState.musicMuted = false;
        GameState.volume = 0.0f;
        GameState.musicVolume = 0.0f;
        GameState.tutorialShown = false;
    }
}
