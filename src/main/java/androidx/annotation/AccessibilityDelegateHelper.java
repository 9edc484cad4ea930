/*
 * Static pass-throughs that hand an accessibility action, or a request for a node provider, from a
 * host view to a given View.AccessibilityDelegate and return the delegate's answer unchanged.
 */
package androidx.annotation;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class AccessibilityDelegateHelper {
    public static boolean performAccessibilityAction(View.AccessibilityDelegate view,
                                                           View host,
                                                           int action, Bundle args) {
        return view.performAccessibilityAction(host, action, args);
    }

    public static AccessibilityNodeProvider getAccessibilityNodeProvider(
            View.AccessibilityDelegate view,
            View host) {
        return view.getAccessibilityNodeProvider(host);
    }
}
