package androidx.annotation;

/**
 * Whether root access is available (ApiHelper.isAvailable, checked by ServiceTask when the clock
 * starts): the root screenshot and the root-only option rows need it.
 */
public abstract class xv {
    /**
     * False until the root check sets it.
     */
    public static boolean e;
}
