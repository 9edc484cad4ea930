/*
 * Lifecycle observer that copies start and stop events into the c flag of the q90 host it was
 * given.
 */
package androidx.annotation;

public final class LifecycleStateObserver implements nx {
    public final q90 host;

    public LifecycleStateObserver(q90 host) { this.host = host; }

    // started on ON_START, stopped on ON_STOP; other events are ignored
    @Override
    public final void a(px owner, jx event) {
        q90 state = host;
        boolean flag;
        if (event == jx.ON_START) {
            flag = true;
        } else {
            if (event != jx.ON_STOP) {
                return;
            }
            flag = false;
        }
        // The write goes to the shared host object, so anything else holding that q90 sees the
        // change directly.
        state.c = flag;
    }
}
