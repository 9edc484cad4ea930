/*
 * Thin static wrappers over the AndroidX permission helpers: one checks a single permission, the
 * other asks for several, with the user's answer going back to the activity under requestCode.
 */
package androidx.annotation;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission check and request (AndroidX ContextCompat and ActivityCompat).
 */
public final class PermissionUtils {
    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
