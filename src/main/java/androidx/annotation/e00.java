/*
 * d00 subclass whose h() wraps a_4's current controller info in an o00; its d() does nothing.
 */
package androidx.annotation;

import android.content.Context;

public final class e00 extends d00
{
	@Override
	public final o00 h()
	{
		return new o00(this.a_4.getCurrentControllerInfo());
	}

	@Override
	public final void d(o00 info)
	{
	}

	public e00(Context context)
	{
		super(context);
	}
}
