/*
 * Computes a percentage from successive snapshots of numeric fields, keeping the previous total
 * and the previous fields[4] value between calls.
 */
package androidx.annotation;

public final class DiffPercentCalculator {
    public long lastTime = 0;
    public long lastTotal = 0;
    public int percent = 0;

    public final void update(String[] fields) {
        long time = Long.parseLong(fields[4], 10);
        long total = 0;
        boolean first = true;
        // Sums every field after the first (label) column
        for (String field : fields) {
            if (first) {
                first = false;
            } else {
                total += Long.parseLong(field, 10);
            }
        }
        long timeDelta = time - this.lastTime;
        long totalDelta = total - this.lastTotal;
        // Example: totals 1000 then 1200 and fields[4] 400 then 450 give (200-50)/200*100 = 75;
        // the first call compares against zeros.
        this.percent = (int) ((((float) (totalDelta - timeDelta)) / ((float) totalDelta)) * 100.0f);
        this.lastTotal = total;
        this.lastTime = time;
    }
}
