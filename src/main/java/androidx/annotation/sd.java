package androidx.annotation;

/**
 * Receives the rate text that td fetched.
 */
public interface sd {
    /**
     * Implementations must not assume they are called on the main thread; q0 posts to it.
     */
    void onRateText(String text);
}
