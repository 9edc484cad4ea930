package androidx.annotation;

/**
 * Start value the clock service sets on create.
 */
public final class fs0 {
    /**
     * Holds 0, the Java default, until the clock service's onCreate writes it.
     */
    public static long a_4;
}
