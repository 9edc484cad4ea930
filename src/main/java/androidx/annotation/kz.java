/*
 * Function that maps a DynamicScheme to a tone depending on kind: kind 0 always gives 80, kind 1
 * gives the scheme's d field, and kinds 2 and 3 give 100 for dark schemes and 0 for light ones.
 */
package androidx.annotation;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class kz implements Function {
    public final int a_2;

    public kz(int kind) {
        this.a_2 = kind;
    }

    @Override
    public final Object apply(Object scheme) {
        int kind = this.a_2;
        DynamicScheme dynamicScheme = (DynamicScheme) scheme;
        DynamicColor ignoredColor = MaterialDynamicColors.a;
        if (kind != 0) {
            if (kind != 1) {
                return kind != 2 ? dynamicScheme.isDark ? 100.0d : 0.0d : dynamicScheme.isDark ? 100.0d : 0.0d;
            }
            return dynamicScheme.d;
        }
        return Double.valueOf(80.0d);
    }

    /**
     * Shared instances, a through d holding kinds 0 to 3, so callers reuse them instead of
     * allocating.
     */
    public static final kz a = new kz(0);
    public static final kz b = new kz(1);
    public static final kz c = new kz(2);
    public static final kz d = new kz(3);
}
