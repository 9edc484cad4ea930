package androidx.annotation;

/**
 * The answer of a background check (zd): the text it read, or null when nothing could be read.
 */
public final class ResultData {
    public final String value;

    public ResultData(String value) {
        this.value = value;
    }

    /**
     * An empty text counts as no answer, the same as null.
     */
    public final boolean isSuccessful() {
        return value != null && !value.isEmpty();
    }
}
