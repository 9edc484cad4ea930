package androidx.annotation;

/**
 * Receives the answer of a background check (zd).
 */
public interface ResultListener {
    /**
     * Receives the check's result, also when nothing could be read.
     */
    void onResult(ResultData result);
}
