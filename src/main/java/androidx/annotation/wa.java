/*
 * A java.util.Map built on the cb0 array map, which stores b_2 entries in one slot each in array a
 * and in two slots each in a_2. The entry, key and value views are made on first request and
 * cached, so later calls return the same object. Bulk inserts grow capacity once through b()
 * before adding entries.
 */
package androidx.annotation;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class wa extends cb0 implements Map {
    public ra a;
    public ta a_3;
    public va a_4;

    public wa(cb0 simpleArrayMap) {
        if (simpleArrayMap != null) {
            b(this.b_2 + simpleArrayMap.b_2);
            if (this.b_2 == 0) {
                int i = simpleArrayMap.b_2;
                if (i > 0) {
                    // super.a is the inherited per-entry array, not the entry-set field a declared
                    // here, which hides it; a copy into an empty map moves both arrays in bulk,
                    // with twice the entry count copied for a_2.
                    System.arraycopy(simpleArrayMap.a, 0, super.a, 0, i);
                    System.arraycopy(simpleArrayMap.a_2, 0, this.a_2, 0, simpleArrayMap.b_2 << 1);
                    this.b_2 = simpleArrayMap.b_2;
                    return;
                }
                return;
            }
            for (int index = 0; index < simpleArrayMap.b_2; index++) {
                put(simpleArrayMap.h(index), simpleArrayMap.k(index));
            }
        }
    }

    public wa() {
    }

    public wa(int initialCapacity) {
        super(initialCapacity);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        ra entrySetView = this.a;
        if (entrySetView != null) {
            return entrySetView;
        }
        ra newEntrySet = new ra(this);
        this.a = newEntrySet;
        return newEntrySet;
    }

    @Override // java.util.Map
    public final Set keySet() {
        ta mapKeySet = this.a_3;
        if (mapKeySet != null) {
            return mapKeySet;
        }
        ta newKeySet = new ta(this);
        this.a_3 = newKeySet;
        return newKeySet;
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        b(map.size() + this.b_2);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public final boolean l(Collection collection) {
        int oldSize = this.b_2;
        // Walks from the end so that removing an index leaves the lower, not yet visited indices
        // in place; returns true only if some entry was dropped.
        for (int index = oldSize - 1; index >= 0; index--) {
            if (!collection.contains(h(index))) {
                i(index);
            }
        }
        return oldSize != this.b_2;
    }

    public final Object[] m(Object[] out, int column) {
        int n = this.b_2;
        // Reuses out when it holds n items, otherwise makes an array of the same type; column
        // picks even or odd slots, so n 2 with column 1 reads a_2[1] and a_2[3].
        Object[] res = (out.length >= n) ? out : (Object[]) Array.newInstance(out.getClass().getComponentType(), n);
        for (int i = 0; i < n; i++) {
            res[i] = this.a_2[(i << 1) + column];
        }
        if (res.length > n) {
            res[n] = null;
        }
        return res;
    }

    @Override // java.util.Map
    public final Collection values() {
        va valuesView = this.a_4;
        if (valuesView != null) {
            return valuesView;
        }
        va newValues = new va(this);
        this.a_4 = newValues;
        return newValues;
    }
}
