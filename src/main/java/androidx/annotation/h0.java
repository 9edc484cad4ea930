package androidx.annotation;

/**
 * Receives the values of a ClockObservable.
 */
public interface h0 {
    /**
     * Gets each value sent; the receiver casts it to the type it expects.
     */
    void b(Object value);
}
