package androidx.annotation;

/**
 * Stops the per-second clock updates when the clock service stops.
 */
public final class ue0 {
    /**
     * Only the per-second updates stop. The rest of the service state is left as it is.
     */
    public static void i() {
        ClockFormatter.stop();
    }
}
