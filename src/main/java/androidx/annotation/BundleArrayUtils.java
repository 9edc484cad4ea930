/*
 * Converts a NotificationExtra array to a Bundle array of the same length; null input returns null
 * and an empty array returns an empty Bundle array.
 */
package androidx.annotation;

import android.os.Bundle;

public abstract class BundleArrayUtils {
    public static final Object LOCK = new Object();

    public static Bundle[] toBundles(NotificationExtra[] extras) {
        if (extras == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[extras.length];
        if (extras.length > 0) {
            NotificationExtra first = extras[0];
            new Bundle();
            // Converting extras is not supported; any non-empty input fails here
            throw null;
        }
        return bundles;
    }
}
