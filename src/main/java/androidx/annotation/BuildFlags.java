package androidx.annotation;

import android.content.Context;

/**
 * Flags of the app kept in its preferences.
 */
public final class BuildFlags {

    // Set, outside debug builds, once the connectivity checks pass (ConnectivityReceiver).
    public static boolean firstRun;

    // Set once the store page was opened for a rating (ClickAction).
    public static void setRated(Context context, boolean rated) {
        // apply writes in the background; a read right after, in the same process, already sees
        // the new value.
        context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putBoolean("App rated", rated).apply();
    }
}
