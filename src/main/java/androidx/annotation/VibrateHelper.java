/*
 * Vibrates the device for battery warnings, either with a waveform pattern or with one half-second
 * buzz, and does nothing on devices without a vibrator.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Battery warning vibrations.
 */
public abstract class VibrateHelper {
    public static void vibratePattern(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // API 26+ needs a VibrationEffect, while older releases use the deprecated call. A repeat
        // index of -1 plays the pattern once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Half a second at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500L);
        }
    }
}
