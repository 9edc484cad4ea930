package androidx.annotation;

import org.telvinia.megaclock.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Show listener of the startup dialogs; kind 3 is the storage dialog, whose "don't ask again" box
 * shows the stored answer before its change listener is attached.
 */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final ActivityMain activity;
    public final int kind;

    public DialogShowListener2(ActivityMain activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Only layouts that have R.id.dialog_checkbox get the stored answer; for any other the
        // lookup is null and nothing changes.
        CheckBox dontAskAgain = ((Dialog) dialogInterface).findViewById(R.id.dialog_checkbox);
        if (dontAskAgain != null) {
            dontAskAgain.setChecked(ActivityMain.storageAccessDontAsk);
        }
    }
}
