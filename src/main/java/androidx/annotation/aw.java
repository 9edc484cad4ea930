package androidx.annotation;

import java.util.function.IntPredicate;

/**
 * Matches the digits whose measured width is the widest one.
 */
public final class aw implements IntPredicate {
    public final int[] a;
    public final int b;

    public aw(int[] widths, int maxWidth) {
        this.a = widths;
        this.b = maxWidth;
    }

    @Override
    public final boolean test(int digit) {
        // Several digits can tie for the widest, and each of them matches. digit must be a valid
        // index into a.
        return this.a[digit] == this.b;
    }
}
