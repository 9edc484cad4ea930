/*
 * Marker interface with no members.
 */
package androidx.annotation;

public interface r1 {
}
