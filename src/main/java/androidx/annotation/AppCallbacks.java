/*
 * Supplies one stateless implementation shared by several callback interfaces: a corner-size
 * operator, a text length counter, and result, retry and schedule callbacks. Seven static
 * instances of the same class are exposed under different names, but they hold no state, so
 * behaviour depends only on which interface method the caller invokes. The permission handler
 * writes its outcome into ActivityMain's static backgroundLocationGranted flag.
 */
package androidx.annotation;

import android.text.Editable;
import android.text.format.Time;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.telvinia.megaclock.activity.ActivityMain;

public final class AppCallbacks implements
        ShapeAppearanceModel.CornerSizeUnaryOperator,
        TextInputLayout.LengthCounter,
        ViewMarker,
        ResultCallback,
        ResultListener2,
        TransportScheduleCallback {

    public static final AppCallbacks cornerSizeOperator = new AppCallbacks();
    public static final AppCallbacks lengthCounter = new AppCallbacks();
    public static final AppCallbacks errorCallback = new AppCallbacks();
    public static final AppCallbacks permissionCallback = new AppCallbacks();
    public static final AppCallbacks retryCallback = new AppCallbacks();
    public static final AppCallbacks scheduleCallback = new AppCallbacks();
    public static final AppCallbacks noopCallback = new AppCallbacks();
    @Override
    public CornerSize apply(CornerSize size) {
        int i = MaskableFrameLayout.b;
        // An AbsoluteCornerSize is rewrapped as a ClampedCornerSize built from its field a. Any
        // other CornerSize comes back as the same object.
        if (size instanceof AbsoluteCornerSize) {
            size = new ClampedCornerSize(((AbsoluteCornerSize)
                    size).a);
        }
        return size;
    }

    @Override
    public int countLength(Editable text) {
        int[][] states = TextInputLayout.a;
        // A null Editable counts as length 0 rather than throwing.
        return text != null ? text.length() : 0;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onResult(Object result) {
        Throwable error = (Throwable) result;
        Time time = TimeHolder.time;
    }

    @Override
    public void handle(Object result) {
        // The result is cast to a map from permission name to Boolean. getOrDefault turns a
        // missing key into false, so a permission left out of the map is handled the same way as
        // one mapped to false.
        Map permissions = (Map) result;
        boolean flag = ActivityMain.stateFlag;
        Boolean fineLocation = (Boolean) permissions.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false);
        Boolean backgroundLocation = (Boolean) permissions.getOrDefault("android.permission.ACCESS_BACKGROUND_LOCATION", false);
        // The flag is set to true when fine location maps to false, and likewise for background
        // location below. Either check alone can set it, and this method never sets it back to
        // false.
        if (fineLocation != null && !fineLocation) {
            ActivityMain.backgroundLocationGranted = true;
        }

        if (backgroundLocation != null && !backgroundLocation) {
            ActivityMain.backgroundLocationGranted = true;
        }
    }
}
