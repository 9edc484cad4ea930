package androidx.annotation;

/**
 * Supplies a value on demand, which may be computed each call.
 */
public interface ValueSupplier {
    /**
     * Gets a result.
     * @return a result
     */
    Object get();
}
