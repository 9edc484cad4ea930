/*
 * Mutable pair of long start and end values, with no check that start precedes end.
 */
package androidx.annotation;

public final class TimeRange {
   public long start;
   public long end;
}
