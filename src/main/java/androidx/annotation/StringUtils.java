package androidx.annotation;

import android.content.Context;
import android.widget.Button;

import java.util.List;
import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * String-builder helpers shared by many classes (the same class the older entry points call gb0),
 * plus the small resource-string, toast and snackbar-button helpers built on them. It also serves
 * as the marker type of the synthetic constructors that take a trailing StringUtils argument.
 */
public class StringUtils {
    // members declared

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    // A builder holding first followed by second.
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    // The same builder under the other names its callers use.
    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder toBuilder(String start) {
        return newBuilder(start);
    }

    public static String concat(String first, String second) {
        // A null part appears as the text "null".
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatInt(String text, int value) {
        // For example concatInt("Level ", 3) gives "Level 3".
        return text + value;
    }

    public static String format(String text, int value) {
        return concatInt(text, value);
    }

    public static String joinWith(String first, String separator, String second) {
        return concat(first, separator, second);
    }

    // Appends both parts to the builder and returns its text.
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        // The builder keeps both parts, so a reused builder grows with each call.
        return builder.append(first).append(second).toString();
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return appendAndBuild(builder, first, second);
    }

    // (first - second) * fraction + base, the interpolation step of the lookup-table interpolators.
    public static float lerp(float first, float second, float fraction, float base) {
        // For example lerp(10, 2, 0.5, 2) = (10 - 2) * 0.5 + 2 = 6.
        return (first - second) * fraction + base;
    }

    public static String statusName(Enum<?> status) {
        // Throws NullPointerException when status is null.
        return status.name();
    }

    public static void requireNonNull(Object value) {
        // Throws NullPointerException when value is null.
        Objects.requireNonNull(value);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    // Adds the text of a string resource to the list.
    public static void addString(Context context, int resId, List<String> list) {
        list.add(context.getResources().getString(resId));
    }

    // Shows the string resource as the app's custom toast; the text is read from context and the
    // toast is shown on target.
    public static void showToast(Context context, int resId, Context target, int duration) {
        // The text comes from context and the toast is shown on target; the two may differ.
        ActivityMain.showToast(target, context.getResources().getString(resId), duration);
    }

    public static void showMessage(Context context, int resId, Context target, int duration) {
        showToast(context, resId, target, duration);
    }

    // Labels a snackbar button and makes it run the main screen's click action of the given code.
    public static void setupButton(Button button, int resId, ActivityMain activity, int action) {
        button.setText(resId);
        // Replaces any click listener the button already had.
        button.setOnClickListener(new MainActivityClickListener(activity, action));
    }

    public static void setButtonAction(Button button, int resId, ActivityMain activity, int action) {
        setupButton(button, resId, activity, action);
    }
}
