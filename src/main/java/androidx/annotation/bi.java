package androidx.annotation;

/**
 * One "cpu" line of /proc/stat, as db0.parseCpuStatLine hands it over (the fields split on
 * spaces, the name first). a is the busy share in percent between the last two readings of the
 * same line; the first reading compares against zero, so it gives the share since boot.
 */
public final class bi {
    public int a;
    public long total;
    public long idle;

    public final void a(String[] fields) {
        long newTotal = 0L;
        long newIdle = 0L;
        // user, nice, system, idle, iowait, irq, softirq, steal...; idle and iowait count as idle.
        for (int i = 1; i < fields.length; i++) {
            long value;
            try {
                value = Long.parseLong(fields[i].trim());
            } catch (NumberFormatException e) {
                // A field that is not a number is skipped but still uses up its index, so the idle
                // positions stay at 4 and 5.
                continue;
            }
            newTotal += value;
            if (i == 4 || i == 5) {
                newIdle += value;
            }
        }
        long totalDelta = newTotal - total;
        long idleDelta = newIdle - idle;
        // If no time has passed, or the counters went back, a keeps its last value.
        if (totalDelta > 0L) {
            // Example: total up 200 and idle up 50 gives (200 - 50) × 100 / 200 = 75.
            a = (int) ((totalDelta - idleDelta) * 100L / totalDelta);
        }
        total = newTotal;
        idle = newIdle;
    }
}
