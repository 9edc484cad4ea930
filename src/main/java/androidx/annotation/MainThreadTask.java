package androidx.annotation;

import android.widget.Toast;

/**
 * Weather notices run on the main thread after a failed fetch: 19 marks the temperature as not
 * available when no earlier value is held; 20 tells the user why the fetch failed.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 19 is checked; every other kind shows the failure toast.
        if (kind == 19) {
            // A value from an earlier fetch stays shown instead of N/A.
            if (!WeatherData.hasData && bw.H_3 != null) {
                bw.H_3.setText("N/A");
            }
            return;
        }
        // Without a context the notice is dropped.
        if (ps.a != null) {
            Toast.makeText(ps.a, "Weather: " + SpeedFormatSettings.status, Toast.LENGTH_SHORT).show();
        }
    }
}
