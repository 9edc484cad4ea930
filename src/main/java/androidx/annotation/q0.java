package androidx.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * td's callback: hands the rate text to the main thread (w0 case 19), which shows it on the clock.
 */
public final class q0 implements sd {
    public final Context a;

    public q0(Context context) {
        this.a = context;
    }

    @Override
    public final void onRateText(String text) {
        // Posted, not run directly, since only the main thread may touch the clock's views.
        new Handler(Looper.getMainLooper()).post(new w0(this, text, 19));
    }
}
