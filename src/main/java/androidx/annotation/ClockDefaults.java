/*
 * Holds one shared fallback DefaultFormatter, created once at class load from null and 25.
 */
package androidx.annotation;

public abstract class ClockDefaults {
    public static final DefaultFormatter fallbackFormatter = new DefaultFormatter(null, 25);

    public ClockDefaults() {
    }
}
