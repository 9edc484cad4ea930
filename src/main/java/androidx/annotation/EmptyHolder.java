/*
 * Declares a final class with no members, so it carries no state.
 */
package androidx.annotation;

public final class EmptyHolder {
}
