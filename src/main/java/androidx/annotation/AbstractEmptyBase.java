/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package androidx.annotation;

public abstract class AbstractEmptyBase {
}
