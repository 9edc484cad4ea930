/*
 * Runnable that, for indices 0 to b-1, passes each view in two view lists, with the string at the
 * same index of its matching name list, to kk0.v.
 */
package androidx.annotation;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class dr implements Runnable
{
	public final int b;
	public final ArrayList a;
	public final ArrayList b_2;
	public final ArrayList c;
	public final ArrayList d;


	@Override
	public final void run()
	{
		// Every list must hold at least b entries. A shorter list throws IndexOutOfBoundsException
		// partway through the loop, after the earlier pairs were already applied.
		for(int i = 0; i < this.b; ++i)
		{
			View view = (View)(this.a.get(i));
			String name = (String)(this.b_2.get(i));
			WeakHashMap map = wk0.a_2;
			kk0.v(view, name);
			kk0.v((View)(this.c.get(i)), (String)(this.d.get(i)));
		}
	}

	public dr(int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames)
	{
		this.b = count;
		this.a = sourceViews;
		this.b_2 = sourceNames;
		this.c = targetViews;
		this.d = targetNames;
	}
}
