/*
 * Interface with one method that tests a View and returns a boolean.
 */
package androidx.annotation;

import android.view.View;

public interface e0
{
	boolean a(View view);
}
