/*
 * Returns the locale list held by a resource Configuration through getLocales.
 */
package androidx.annotation;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleListHelper {
    public static LocaleList getLocaleList(Configuration config) {
        return config.getLocales();
    }
}
