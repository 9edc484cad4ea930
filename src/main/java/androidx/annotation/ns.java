package androidx.annotation;

/**
 * StringUtils2 under the name the older entry points use.
 */
public abstract class ns extends StringUtils2 {
    // Set when an exit closes the main screen, before the screen finishes.
    public static boolean a_3;

    // True when text begins with prefix.
    public static boolean a(String text, String prefix) {
        // A null text gives false; a null prefix makes startsWith throw.
        return text != null && text.startsWith(prefix);
    }

    public static boolean c(Object first, Object second) {
        return isSame(first, second);
    }

    public static boolean isSameVersion(String first, String second) {
        return isSame(first, second);
    }

    // True when first is empty or equals second.
    public static boolean isSameOrEmpty(String first, String second) {
        // A null or empty first matches anything, even a null second.
        return first == null || first.isEmpty() || first.equals(second);
    }
}
