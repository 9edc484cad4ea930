package androidx.annotation;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Dismiss listener of the main screen's dialogs (startup, permission and crash report dialogs) and
 * of the apps list's loading dialog (kind 19); a is the activity that showed the dialog.
 */
public class s2 implements DialogInterface.OnDismissListener {
    /**
     * b picks the branch: 19 for the apps list, any other value for the main screen. a is cast to
     * match, so the pair must agree.
     */
    public final int b;
    public final Object a;

    public s2(Object owner, int kind) {
        this.b = kind;
        this.a = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.b) {
            case 19:
                // The list has been filled; on key-driven devices focus goes to it.
                if (ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigation) {
                    ((ActivityAppsList) this.a).appListView.requestFocus();
                }
                return;
            default:
                // The dialog's "don't ask again" answer is stored; it may also have changed a
                // setting or a permission, so the screen state is refreshed once it is gone.
                ((ActivityMain) this.a).refreshSettings();
                ActivityMain.requestFocusIfNeeded();
                // Posted, so l4 runs only after this dismiss callback has returned.
                new Handler(Looper.getMainLooper()).post(new l4(this, 1));
        }
    }
}
