/*
 * Orders time zone ID strings by raw UTC offset in whole hours, ignoring daylight saving.
 */
package androidx.annotation;

import java.util.Comparator;
import java.util.TimeZone;

public final class TimeZoneOffsetComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // Integer division truncates toward zero, so +5:30 and +5:00 compare equal; comparing the
        // difference with 0 yields only -1, 0 or 1.
        return Integer.compare((TimeZone.getTimeZone(str).getRawOffset() / 3600000) - (TimeZone.getTimeZone(str2).getRawOffset() / 3600000), 0);
    }
}
