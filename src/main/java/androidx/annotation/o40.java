package androidx.annotation;

import android.content.Context;

/**
 * State of the package checks. g is the tamper flag: it stays set until the signature check in
 * MegaClockService.onCreate finds the expected signature value.
 */
public final class o40 {
    /**
     * Starts true, so it clears only once the signature check has passed.
     */
    public static boolean g = true;
    public static boolean d;

    // The purchase state the billing verifier holds.
    public static boolean b(Context context) {
        // context is not read; the result is the verifier's static flag.
        return PurchaseVerifier.enabled;
    }
}
