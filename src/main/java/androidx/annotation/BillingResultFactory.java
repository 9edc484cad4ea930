package androidx.annotation;

/**
 * The companion of db0 (db0.kt) under the name MegaClockReceiver and the library copies use; its
 * static members resolve through db0. Members it calls by other names forward to db0's.
 */
public abstract class BillingResultFactory extends db0 {
    /**
     * Thin forwards to db0 under the names callers here use; they add no checks of their own.
     */
    public static void checkNotNull(Object value, String expression) {
        checkExpressionNotNull(value, expression);
    }

    public static void checkNotNullArg(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static boolean areEqual(Object a, Object b) {
        return objectsEqual(a, b);
    }
}
