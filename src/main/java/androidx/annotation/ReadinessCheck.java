/*
 * A single-method check that reports whether something is ready.
 */
package androidx.annotation;

public interface ReadinessCheck {
    public boolean isReady();
}
