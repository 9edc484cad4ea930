package androidx.annotation;

/**
 * Debug switches of the notification code. The screen state that other copies read from here
 * (enabled, paused) is ba0.a and ba0.b.
 */
public abstract class DebugFlags {
    // members declared
    public static boolean debugMode;
    /**
     * Static, false until set elsewhere; debugMode and debugEnabled are separate flags.
     */
    public static boolean debugEnabled;
}
