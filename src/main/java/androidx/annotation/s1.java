package androidx.annotation;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/**
 * ActivityCompat under the name the help screen uses: d requests permissions, a checks one.
 */
public class s1 extends ActivityCompat {

    public static void d(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
