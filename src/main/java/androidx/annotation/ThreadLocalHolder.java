/*
 * Holds a null EMPTY constant and one static ThreadLocal that gives each thread its own value.
 */
package androidx.annotation;

public abstract class ThreadLocalHolder {
    public static final ThreadLocalHolder EMPTY = null;
    public static final ThreadLocal localCache = new ThreadLocal();
}
