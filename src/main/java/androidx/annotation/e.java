/*
 * Key that stores a safe-cast function and the innermost base key that is not an e, so keys nested
 * in several e wrappers share one base.
 */
package androidx.annotation;

public abstract class e implements sh
{
	public final sh a_2;
	public final vr a;


	public e(sh baseKey, vr safeCast)
	{
		super();
		db0.g(baseKey, "baseKey");

		this.a = safeCast;
		this.a_2 = baseKey instanceof e ? ((e)baseKey).a_2 : baseKey;
	}
}
