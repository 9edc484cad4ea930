/*
 * Pairs a ResultCallback as first with a FlagHolder as second, both held in final fields.
 */
package androidx.annotation;

public final class ViewStatePair {

    public final ResultCallback first;
    public final FlagHolder second;

    public ViewStatePair(ResultCallback view, FlagHolder entry) {
        first = view;
        second = entry;
    }
}
