/*
 * Interface with one method that takes a j10 item and returns a boolean.
 */
package androidx.annotation;

public interface e10
{
	boolean d(j10 item);
}
