/*
 * Runnable for an s2 whose a field holds an ActivityMain: kind 0 runs updateControlStates on that
 * activity, and any other kind runs refreshState.
 */
package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

public final class l4
        implements Runnable {
    public final int b;

    public final s2 a;

    public l4(s2 target, int kind) {
        this.b = kind;
        this.a = target;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0: {
                // The cast throws ClassCastException if s2.a is not an ActivityMain.
                ActivityMain owner = (ActivityMain) a.a;
                boolean statusFlag = ActivityMain.statusFlag;
                owner.updateControlStates();
                return;
            }
            default: {
                ((ActivityMain) a.a).refreshState();
                return;
            }
        }
    }
}
