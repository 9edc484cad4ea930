/*
 * Abstract subclass of wh that adds only a no-argument constructor.
 */
package androidx.annotation;

public abstract class dz extends wh
{
	public dz()
	{
		super();
	}
}
