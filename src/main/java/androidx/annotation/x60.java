/*
 * RecyclerView callback base: a() does nothing by default, while subclasses must implement b().
 */
package androidx.annotation;

import androidx.recyclerview.widget.RecyclerView;

public abstract class x60 {
	public void a(RecyclerView recyclerView, int newState) {
	}

	public abstract void b(RecyclerView recyclerView, int dx, int dy);
}
