/*
 * Callback interface of four methods that receive an f1 mode, with a Menu, a MenuItem or nothing
 * else.
 */
package androidx.annotation;

import android.view.Menu;
import android.view.MenuItem;

public interface e1
{
	boolean a(f1 mode, Menu menu);

	boolean d(f1 mode, Menu menu);

	boolean b(f1 mode, MenuItem item);

	void c(f1 mode);
}
