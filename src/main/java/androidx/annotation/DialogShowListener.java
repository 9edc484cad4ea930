/*
 * Runs when the main activity's active dialog is shown. It optionally moves focus to the icon
 * view, then attaches click handlers 0 and 1, each built with this listener, to whatever
 * activeDialog.j returns for -2 and -3. Those two values are DialogInterface's negative and
 * neutral button constants.
 */
package androidx.annotation;

import android.content.DialogInterface;
import android.widget.CheckBox;

import org.telvinia.megaclock.activity.ActivityMain;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ActivityMain activity;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;

    public DialogShowListener(ActivityMain activityMain, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3) {
        this.activity = activityMain;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.thirdCheckBox = checkBox3;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Focus moves only when one of the two static flags is set. The second request also works
        // when the icon view is not focusable in touch mode.
        if (ActivityMain.doubleBackExitEnabled || ActivityMain.focusOnShow) {
            ActivityMain.iconView.requestFocus();
            ActivityMain.iconView.requestFocusFromTouch();
        }
        ActivityMain.activeDialog.j(-2).setOnClickListener(new ActivityClickHandler(this, 0));
        ActivityMain.activeDialog.j(-3).setOnClickListener(new ActivityClickHandler(this, 1));
    }
}
