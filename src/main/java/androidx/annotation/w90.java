/*
 * A sn dispatcher that owns one ai scheduler, named DefaultDispatcher and sized by the core, max
 * and idle keep-alive nanosecond arguments; a() ignores the context and hands every block to that
 * scheduler with jd0.a_4 and false.
 */
package androidx.annotation;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class w90 extends sn {
    public ai a;

    public w90(int core, int max, long idleWorkerKeepAliveNs) {
        this.a = new ai(core, max, idleWorkerKeepAliveNs, "DefaultDispatcher");
    }

    @Override // androidx.annotation.sn
    public final void a(uh context, Runnable block) {
        ai coroutineScheduler = this.a;
        AtomicLongFieldUpdater updater = ai.a_2;
        coroutineScheduler.c(block, jd0.a_4, false);
    }
}
