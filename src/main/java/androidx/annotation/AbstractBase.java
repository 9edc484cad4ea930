/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package androidx.annotation;

public abstract class AbstractBase
{
}
