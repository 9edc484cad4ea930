/*
 * Returns the layout direction held by the given Configuration.
 */
package androidx.annotation;

import android.content.res.Configuration;

public abstract class w10 {
    public static int a(Configuration configuration) {
        return configuration.getLayoutDirection();
    }
}
