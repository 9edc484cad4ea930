package androidx.annotation;

/**
 * NetworkMonitor under the name the older entry points use, with their names for its alarm
 * members.
 */
public abstract class t6 extends NetworkMonitor {
    public static boolean b() {
        return canScheduleAlarms();
    }

    public static void h() {
        startAlarms();
    }
}
