package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Listener of the update check that d3 action 24 starts (zd): the version file read goes to the
 * main screen, quietly when the check is a silent one.
 */
public final class c2 implements ResultListener {
    public final d3 a;

    public c2(d3 owner) {
        this.a = owner;
    }

    @Override
    public final void onResult(ResultData result) {
        if (result.isSuccessful()) {
            // A failed read is dropped. The match on "silent" is exact and case-sensitive.
            this.a.activity.onVersionFile(result.value, ActivityMain.downloadTag.equals("silent"));
        }
    }
}
