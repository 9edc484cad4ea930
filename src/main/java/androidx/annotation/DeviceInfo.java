package androidx.annotation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The kind of device the clock runs on, from the UI mode (as the crash log's pn names it).
 */
public abstract class DeviceInfo {
    public static String getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Without a UiModeManager the type is 0 (undefined), which no branch matches, giving
        // "UNKNOWN".
        int modeType = uiModeManager == null ? 0 : uiModeManager.getCurrentModeType();
        if (modeType == Configuration.UI_MODE_TYPE_NORMAL) {
            // Smallest width of 600 dp or more counts as a tablet; e.g. 411 dp gives "PHONE", 800
            // dp "TABLET".
            return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "TABLET" : "PHONE";
        } else if (modeType == Configuration.UI_MODE_TYPE_CAR) {
            return "CAR";
        } else if (modeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "TELEVISION";
        } else if (modeType == Configuration.UI_MODE_TYPE_WATCH) {
            return "WATCH";
        }
        return "UNKNOWN";
    }

    // A TV, or any device without a touch screen, is run like one (no battery of its own).
    public static boolean isTelevision(Context context) {
        // The touch-screen test also catches boxes that report a normal UI mode.
        return getDeviceType(context).equals("TELEVISION")
                || context.getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH;
    }
}
