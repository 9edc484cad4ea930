/*
 * Wraps an m as a touch-exploration listener that hands each new state to
 * com.google.android.material.textfield.g.a, so the delegate must be a g. equals and hashCode
 * defer to the delegate, so two wrappers around equal delegates compare equal.
 */
package androidx.annotation;

import android.view.accessibility.AccessibilityManager;

public final class n implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final m delegate;

    public n(m delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof n)) {
            return false;
        }
        n other = (n) obj;
        return this.delegate.equals(other.delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ((com.google.android.material.textfield.g) this.delegate).a(enabled);
    }
}
