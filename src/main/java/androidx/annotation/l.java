/*
 * Adds or removes an m listener for touch-exploration changes by wrapping it in a new n, returning
 * the AccessibilityManager's result.
 */
package androidx.annotation;

import android.view.accessibility.AccessibilityManager;

public abstract class l {
    public static boolean a(AccessibilityManager owner, m listener) {
        return owner.addTouchExplorationStateChangeListener(new n(listener));
    }

    public static boolean b(AccessibilityManager owner, m listener) {
        return owner.removeTouchExplorationStateChangeListener(new n(listener));
    }
}
