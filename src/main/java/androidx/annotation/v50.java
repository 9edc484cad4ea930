package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * IntentActions under the name the older entry points use, with their names for its members.
 */
public class v50 extends IntentActions {
    public static final String a_2 = showClockAction;
    public static final String b_2 = hideClockAction;
    /**
     * exitAction, receiverAction and serviceAction all equal b_2, so they send the same hide
     * intent.
     */
    public static final String exitAction = hideClockAction;
    public static final String receiverAction = hideClockAction;
    public static final String serviceAction = hideClockAction;
    /**
     * c and o are the same toggle action.
     */
    public static final String c = toggleClockAction;
    public static final String o = toggleClockAction;
    public static final String d = openMenuAction;
    public static final String e = importSettingsAction;
    public static final String f = exportSettingsAction;
    public static final String g = nextLauncherAction;
    public static final String r = restartAction;
    /**
     * r and broadcastAction are one action. va0 schedules restoreAction, which is t.
     */
    public static final String broadcastAction = restartAction;
    public static final String t = restoreAction;
    public static final String j = bootCompleted;
    public static final String n = lockedBootCompleted;
    public static final String k = quickBootPowerOn;
    public static final String l = htcQuickBootPowerOn;
    public static final String q = packageReplaced;
    public static final String H = storedFlagKey;
    public static final String I = rebootFlagKey;
    public static final String J = bootBlockedKey;
    // Where the update check reads its file, and the tag of the line that carries the update time.
    // Empty until a location is set, so no check leaves the device by default.
    public static String a0 = "";
    public static String b0 = "MegaClock";

    /**
     * The intent is passed through unchanged to IntentActions.startService.
     */
    public static void f(Context context, Intent intent) {
        startService(context, intent);
    }

    public static void e(Context context) {
        start(context);
    }

    /**
     * d and l both run init, so they stay interchangeable.
     */
    public static void d(Context context) {
        init(context);
    }

    public static void l(Context context) {
        init(context);
    }

    public static Drawable s(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
