/*
 * Live Set view of an AnimatorCollection's keys: lookups, removals and clear act on the backing
 * collection, while add and addAll throw UnsupportedOperationException. Membership uses
 * containsKey and indexOfKey, and iteration and toArray walk keys by index through keyAt. equals
 * and hashCode follow the Set contract: equal sizes with all elements contained, and the sum of
 * key hashes with null counting as 0.
 */
package androidx.annotation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class MapKeySet implements Set {
    public final AnimatorCollection map;

    public MapKeySet(AnimatorCollection animatorCollection) {
        this.map = animatorCollection;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        AnimatorCollection animatorCollection = this.map;
        // Stops at the first element that is not a key; an empty collection gives true.
        Objects.requireNonNull(animatorCollection);
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!animatorCollection.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            // A NullPointerException or ClassCastException raised while probing the other set's
            // elements counts as not equal.
            try {
                Set set = (Set) obj;
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Walks indices from the end; since the hashes are summed, order does not change the
        // result.
        for (int size = this.map.size - 1; size >= 0; size--) {
            Object keyAt = this.map.keyAt(size);
            i += keyAt == null ? 0 : keyAt.hashCode();
        }
        return i;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        // A negative index means the key is absent, so nothing changes.
        int indexOfKey = this.map.indexOfKey(obj);
        if (indexOfKey < 0) {
            return false;
        }
        this.map.removeAt(indexOfKey);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        AnimatorCollection animatorCollection = this.map;
        int size = animatorCollection.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            animatorCollection.remove(it.next());
        }
        // Reports change by comparing sizes. E.g. five keys with two of them passed in leaves
        // three, so the result is true; absent or repeated elements leave the size alone.
        return size != animatorCollection.size;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Delegates wholly to the collection, which also supplies the changed flag.
        return this.map.retainKeys(collection);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        AnimatorCollection animatorCollection = this.map;
        int size = animatorCollection.size;
        Object[] objArr = new Object[size];
        for (int i = 0; i < size; i++) {
            objArr[i] = animatorCollection.keyAt(i);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // Fills or reallocates the given array through the collection's helper, with 0 passed as
        // its second argument.
        return this.map.toArrayOf(objArr, 0);
    }
}
