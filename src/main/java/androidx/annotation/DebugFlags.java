package androidx.annotation;

/**
 * Screen and debug state shared by the tick receiver, the service tasks and the notification.
 * The service's screen receiver keeps enabled (screen on) and paused (keyguard locked) current.
 */
public abstract class DebugFlags {
    // members declared
    // The service is started from a screen that is on, so the clock redraws until a SCREEN_OFF.
    public static boolean enabled = true;
    public static boolean paused;
    public static boolean debugMode;
    public static boolean debugEnabled;
}
