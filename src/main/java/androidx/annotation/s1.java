package androidx.annotation;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * ActivityCompat under the names the app uses: d requests permissions, a checks one, validate
 * recreates an activity (the main screen after its settings were reset or restored).
 */
public class s1 extends ActivityCompat {

    /**
     * The result comes back with requestCode in the activity's onRequestPermissionsResult.
     */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Gives PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static void validate(Activity activity) {
        recreate(activity);
    }
}
