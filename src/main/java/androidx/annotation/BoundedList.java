package androidx.annotation;

import java.util.ArrayList;

/**
 * The no-argument constructor leaves capacity at 0, so isFull returns true for every size.
 */
public final class BoundedList extends ArrayList {

   public final int capacity;

    public BoundedList() {
        super(0);
        this.capacity = 0;
    }

    public final boolean isFull() {
        return this.size() >= this.capacity;
    }
}
