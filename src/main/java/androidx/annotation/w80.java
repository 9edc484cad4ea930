/*
 * Computes time bounds over a graph of xj links by recursion: a() narrows toward the earliest
 * value with Math.min, and b() widens toward the latest with Math.max. Child links that belong to
 * another tm0 are followed with the child's offset b added, and a link whose tm0 is an nt returns
 * its base value unchanged.
 */
package androidx.annotation;

import java.util.ArrayList;

public final class w80 {
    public tm0 a = null;
    public ArrayList a_2 = new ArrayList();

    public w80(tm0 root) {
        this.a = root;
    }

    public final long a(xj link, long baseEarliest) {
        long startMin = baseEarliest;
        tm0 ctx = link.b_4;
        if (ctx instanceof nt) {
            return startMin;
        }
        int size = link.a_5.size();
        long e = startMin;
        for (int i = 0; i < size; i++) {
            vj elem = (vj) link.a_5.get(i);
            if (elem instanceof xj) {
                xj child = (xj) elem;
                if (child.b_4 != ctx) {
                    e = Math.min(e, a(child, child.b + startMin));
                }
            }
        }
        // From the tm0's in-link b_2 the bound also steps back across the duration j() to the
        // out-link; for example, startMin 100, duration 30 and a_5.b 10 give 100 - 30 - 10 = 60.
        if (link == ctx.b_2) {
            long duration = ctx.j();
            xj outLink = ctx.a_5;
            e = Math.min(Math.min(e, a(outLink, startMin - duration)), (startMin - duration) - ctx.a_5.b);
        }
        return e;
    }

    public final long b(xj link, long baseLatest) {
        long startMax = baseLatest;
        tm0 ctx = link.b_4;
        if (ctx instanceof nt) {
            return startMax;
        }
        int size = link.a_5.size();
        long e = startMax;
        for (int i = 0; i < size; i++) {
            vj elem = (vj) link.a_5.get(i);
            if (elem instanceof xj) {
                xj child = (xj) elem;
                if (child.b_4 != ctx) {
                    e = Math.max(e, b(child, child.b + startMax));
                }
            }
        }
        // This mirrors a(): from the out-link it steps forward to the in-link, so startMax 100,
        // duration 30 and b_2.b 10 give 100 + 30 - 10 = 120.
        if (link == ctx.a_5) {
            long duration = ctx.j();
            xj inLink = ctx.b_2;
            e = Math.max(Math.max(e, b(inLink, startMax + duration)), (startMax + duration) - ctx.b_2.b);
        }
        return e;
    }
}
