/*
 * Walks an AnimatorCollection by index and is itself the Map.Entry it yields: next() advances
 * index and returns this same object, so getKey, getValue and setValue read or write the
 * collection at the current index. entryValid is set by next() and cleared by remove(), and before
 * the first next() or right after remove() every entry method throws IllegalStateException. A
 * returned entry therefore changes as iteration goes on and cannot be kept.
 */
package androidx.annotation;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapEntryIterator implements Iterator, Map.Entry {
    public boolean entryValid;
    public final AnimatorCollection map;
    /**
     * Last index to visit; hasNext compares index against it, and remove lowers it to follow the
     * shrinking collection.
     */
    public int lastIndex;
    public int index;

    @Override
    public final boolean equals(Object other) {
        if (this.entryValid) {
            if (other instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) other;
                Object key = entry.getKey();
                Object currentKey = this.map.keyAt(this.index);
                // Keys and values compare null-safely: identical references or equals() match, and
                // two nulls match.
                if (key == currentKey || (key != null && key.equals(currentKey))) {
                    Object value = entry.getValue();
                    Object currentValue = this.map.valueAt(this.index);
                    if (value == currentValue || (value != null && value.equals(currentValue))) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final Object getKey() {
        if (this.entryValid) {
            return this.map.keyAt(this.index);
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final Object getValue() {
        if (this.entryValid) {
            return this.map.valueAt(this.index);
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.lastIndex;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            AnimatorCollection animatorCollection = this.map;
            int i = this.index;
            Object key = animatorCollection.keyAt(i);
            Object value = animatorCollection.valueAt(i);
            int valueHash = 0;
            int keyHash = key == null ? 0 : key.hashCode();
            if (value != null) {
                valueHash = value.hashCode();
            }
            // Key hash XOR value hash with null counted as 0, the usual Map.Entry formula, so
            // equal entries hash alike.
            return keyHash ^ valueHash;
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    public MapEntryIterator(AnimatorCollection animatorCollection) {
        this.map = animatorCollection;
        // Example: size 3 gives lastIndex 2 and index -1, so next() yields indices 0, 1 and 2,
        // then hasNext is false.
        this.lastIndex = animatorCollection.size - 1;
        this.index = -1;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.index++;
            this.entryValid = true;
            return this;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (this.entryValid) {
            this.map.removeAt(this.index);
            // Stepping both back after removeAt makes the next call to next() revisit the same
            // index; until then no entry method works, and a second remove() throws.
            this.index--;
            this.lastIndex--;
            this.entryValid = false;
            return;
        }
        throw new IllegalStateException();
    }

    @Override
    public final Object setValue(Object value) {
        if (this.entryValid) {
            return this.map.setValueAt(this.index, value);
        }
        throw new IllegalStateException("This container does not support retaining Map.Entry objects");
    }

    @Override
    public final String toString() {
        // Goes through getKey, so it also throws when no entry is valid.
        return getKey() + "=" + getValue();
    }
}
