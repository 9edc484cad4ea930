package androidx.annotation;

/**
 * Shared state flags and small comparisons used by the billing and purchase-check code.
 */
public final class DisplayState {

    // Starting value of the purchase flags (TaggedHolder): a check stays active until an owned
    // SKU is found.
    public static boolean isActive() {
        // Always true, so every check starts active.
        return true;
    }

    // Null-safe equality, so an unset SKU matches nothing but another unset one.
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
