/*
 * Static wrappers that forward straight to platform calls: requesting runtime permissions, asking
 * whether to show a rationale, and signalling shared-element readiness.
 */
package androidx.annotation;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class PermissionCompat {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}


	public static boolean shouldShowRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}


	/**
	 * The callback must be an OnSharedElementsReadyListener, or the cast throws
	 * ClassCastException.
	 */
	public static void notifySharedElementsReady(Object callback) {
		((SharedElementCallback.OnSharedElementsReadyListener) callback).onSharedElementsReady();
	}
}
