package androidx.annotation;

/**
 * The companion of db0 (db0.kt) under the name the library copies and NetworkMonitor use; its
 * static members resolve through db0. Members it calls by other names forward to db0's.
 */
public abstract class FeatureFlags extends db0 {
    /**
     * Forwards under the name the callers use, so both names share one check.
     */
    public static void checkNotNull(Object value, String expression) {
        checkExpressionNotNull(value, expression);
    }

    /**
     * Same forwarding for the map sizing helper.
     */
    public static int mapCapacity(int expectedSize) {
        return growCapacity(expectedSize);
    }
}
