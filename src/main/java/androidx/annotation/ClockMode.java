package androidx.annotation;

/**
 * A clock mode that asks for update checks every 30 minutes (NetworkMonitor.startAlarms); nothing
 * in this tree turns it on.
 */
public abstract class ClockMode {
    /**
     * Static, so false until some code sets it.
     */
    public static boolean enabled;
}
