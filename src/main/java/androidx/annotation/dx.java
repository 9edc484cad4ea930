/*
 * Declares an interface with no members of its own.
 */
package androidx.annotation;

public interface dx
{
}
