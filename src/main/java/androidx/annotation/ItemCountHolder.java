/*
 * count is a cached items.size(), current only after updateCount is called.
 */
package androidx.annotation;

import java.util.ArrayList;

public abstract class ItemCountHolder extends CountedList {
    public int count = 0;
    public final ArrayList items = new ArrayList();

    public final void updateCount() {
        this.count = this.items.size();
    }
}
