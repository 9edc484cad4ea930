/*
 * Holds a non-null input sequence, start and end bounds and a two-argument transform, and hands
 * itself to a new CharSequenceIterator on each iterator call, so every loop over it starts from
 * scratch.
 */
package androidx.annotation;

import java.util.Iterator;

public final class CharSequenceSegments implements CharSequenceIterable {
    public final CharSequence input;

    public final int start;

    public final int end;

    public final TwoArgFunction transform;

    public CharSequenceSegments(CharSequence input, int start, int end, TwoArgFunction transform) {
        // A null input is rejected here, before any field is set.
        BillingResultFactory.checkNotNullArg(input, "input");
        this.input = input;
        this.start = start;
        this.end = end;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        // Returning a new iterator
        return new CharSequenceIterator(this);
    }
}
