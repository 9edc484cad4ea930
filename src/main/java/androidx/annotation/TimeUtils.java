package androidx.annotation;

/**
 * ClockFormatter under the name the weather parser uses for its hour arithmetic; its static members
 * resolve through ClockFormatter.
 */
public abstract class TimeUtils extends ClockFormatter {
}
