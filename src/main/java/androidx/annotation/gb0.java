/*
 * Each static method passes its arguments unchanged to the inherited StringUtils member it wraps
 * and returns that member's result. None adds logic of its own, so results for null or bad input
 * come only from StringUtils.
 */
package androidx.annotation;

import android.content.Context;

import java.util.List;

/**
 * StringUtils under the name the older entry points use, with their names for its members.
 */
public class gb0 extends StringUtils {

    public static StringBuilder j(String start) {
        return newBuilder(start);
    }

    public static String g(String first, String second) {
        return concat(first, second);
    }

    public static String h(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String d(Context context, int resId) {
        return getString(context, resId);
    }

    public static void m(Context context, int resId, List<String> list) {
        addString(context, resId, list);
    }

    public static void o(Object value) {
        requireNonNull(value);
    }

    public static String nameOf(Enum<?> status) {
        return statusName(status);
    }

    public static void p(Context context, int resId, Context target, int duration) {
        showToast(context, resId, target, duration);
    }
}
