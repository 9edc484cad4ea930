/*
 * Mutable holder grouping a ViewBounds source with start, end, count and flags values, all set at
 * construction and publicly writable.
 */
package androidx.annotation;

public final class LayoutSpec {
    public int count;
    public int end;
    public int flags;
    public ViewBounds source;
    public int start;

    public LayoutSpec(ViewBounds source, int start, int end, int count, int flags) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.count = count;
        this.flags = flags;
    }
}
