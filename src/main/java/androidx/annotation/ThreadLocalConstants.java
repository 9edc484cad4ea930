/*
 * Provides DEFAULT_VALUE, which is set to 0 when the class is initialized.
 */
package androidx.annotation;

public abstract class ThreadLocalConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadLocal<>();
    }
}
