package androidx.annotation;

/**
 * The result of a background load, handed to its listener; data is what was loaded.
 */
public final class LoadResult {
    public final Object data;

    /**
     * Held as Object; the listener must know which type was loaded.
     */
    public LoadResult(Object data) {
        this.data = data;
    }
}
