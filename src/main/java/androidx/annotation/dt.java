/*
 * Interface that gives implementers a default l() returning ci.a.
 */
package androidx.annotation;

public interface dt
{
	default di l()
	{
		return ci.a;
	}
}
