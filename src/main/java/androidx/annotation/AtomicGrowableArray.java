/*
 * Holds object slots in an AtomicReferenceArray that is swapped for a larger copy when a write
 * lands past its end, while reads past the end return null instead of throwing. Each call reads
 * the volatile field once, so its length check and its access use the same array.
 */
package androidx.annotation;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicGrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicGrowableArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> current = this.array;
        if (index < current.length()) {
            return current.get(index);
        }
        return null;
    }

    public final void set(int index, Object value) {
        AtomicReferenceArray<Object> current = this.array;
        int length = current.length();
        if (index < length) {
            current.set(index, value);
            return;
        }
        // Grow to at least twice the old length, copying the existing slots over.
        int newLength = index + 1;
        // Example: length 4 and index 5 give index+1 = 6 but doubled 8, so 8 slots; index 20 keeps
        // 21, and length 0 leaves index+1.
        int doubled = length * 2;
        if (newLength < doubled) {
            newLength = doubled;
        }
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(newLength);
        for (int i = 0; i < length; i++) {
            grown.set(i, current.get(i));
        }
        grown.set(index, value);
        this.array = grown;
    }
}
