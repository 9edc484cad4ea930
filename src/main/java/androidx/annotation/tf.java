/*
 * Declares tf, an interface that has no members at all.
 */
package androidx.annotation;

public interface tf {
}
