/*
 * Maps int keys to SparseEntry objects in a SparseArray, creating and storing an entry on the
 * first lookup so later lookups for that key return the same instance.
 */
package androidx.annotation;

import android.util.SparseArray;

public final class SparseObjectCache {
    public SparseArray entries;
    public int count;

    public SparseObjectCache() {
        entries = new SparseArray();
        count = 0;
    }

    public final SparseEntry getOrCreate(int i) {
        SparseEntry entry = (SparseEntry)entries.get(i);
        if(entry == null) {
            entry = new SparseEntry();
            entries.put(i, entry);
        }
        return entry;
    }
}
