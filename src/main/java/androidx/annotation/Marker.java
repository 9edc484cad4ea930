/*
 * An empty interface with no members, so it carries no behaviour of its own.
 */
package androidx.annotation;

public interface Marker
{
}
