/*
 * Fixed-capacity object pool kept as an array-backed stack: release pushes an object into the next
 * free slot, and acquire pops the most recently released one or returns null when the pool is
 * empty. poolType 0 accepts the same object twice. Every other type scans the stored objects by
 * identity and throws IllegalStateException on a repeat.
 */
package androidx.annotation;

public class d50 {

    /**
     * Number of pooled objects: slots 0 to size - 1 are filled and the rest are null.
     */
    public int size;
    public final int poolType;
    public final Object[] pool;

    public d50(int i, int poolType) {
        this.poolType = poolType;

        switch(poolType) {

            case 1:
                // Both branches reject a capacity of zero or less.
                if (i <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                } else {
                    this.pool = new Object[i];
                    return;
                }

            default:
                if (i <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                } else {
                    this.pool = new Object[i];
                }
        }
    }

    public Object acquire() {

        switch(poolType) {

            default:
                if (size <= 0) {
                    return null;
                } else {
                    int lastIndex = size - 1;
                    Object item = pool[lastIndex];
                    // Clearing the slot stops the pool from holding a reference to an object it
                    // has handed out.
                    pool[lastIndex] = null;
                    size = lastIndex;
                    return item;
                }

            case 0:
                if (size <= 0) {
                    return null;
                } else {
                    int lastIndex = size - 1;
                    Object item = pool[lastIndex];
                    pool[lastIndex] = null;
                    size = lastIndex;
                    return item;
                }
        }
    }

    public boolean release(Object obj) {
        boolean valueFound;

        switch(poolType) {

            case 0:
                // A full pool returns false and leaves the object with the caller. For example,
                // with capacity 2, after releasing a and b, releasing c returns false and the next
                // acquire returns b.
                if (size < pool.length) {
                    pool[size] = obj;
                    ++size;
                    return true;
                }
                return false;

            default:
                valueFound = false;

                for(int i = 0; i < size; ++i) {
                    if (pool[i] == obj) {
                        valueFound = true;
                        break;
                    }
                }

                if (valueFound) {
                    throw new IllegalStateException("Already in the pool!");
                } else {

                    if (size < pool.length) {
                        pool[size] = obj;
                        ++size;
                        return true;
                    }
                    return false;
                }
        }
    }
}
