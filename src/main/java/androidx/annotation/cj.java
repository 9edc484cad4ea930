package androidx.annotation;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the entries of the clock's apps menu by their label, ignoring case.
 */
public final class cj implements Comparator<Map.Entry> {
    public final int kind;

    public cj(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Map.Entry first, Map.Entry second) {
        // Both values must be non-null Strings, since otherwise the cast or the call throws.
        return ((String) first.getValue()).compareToIgnoreCase((String) second.getValue());
    }
}
