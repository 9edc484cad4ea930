/*
 * Orders ClockEntry objects by ascending sortOrder.
 */
package androidx.annotation;

import java.util.Comparator;

public final class ClockEntryComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        ClockEntry clockEntry = (ClockEntry) obj;
        ClockEntry clockEntry2 = (ClockEntry) obj2;
        // Example: sortOrder 3 against 5 yields -2, so the first entry sorts earlier.
        return clockEntry.sortOrder - clockEntry2.sortOrder;
    }
}
