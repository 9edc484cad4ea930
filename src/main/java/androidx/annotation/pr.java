/*
 * Declares an empty interface with no methods or constants.
 */
package androidx.annotation;

public interface pr {
}
