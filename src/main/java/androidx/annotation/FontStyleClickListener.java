/*
 * Handles the confirm click of a clock text options dialog: it copies six check boxes into static
 * flags in bw and MegaClockService, derives a bold and italic style for the preview label, then
 * dismisses the dialog, applies settings and restarts the clock service.
 */
package androidx.annotation;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class FontStyleClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final CheckBox flagBox;
    public final CheckBox itemCount;
    public final CheckBox secondFlagBox;
    public final CheckBox serviceOptionOne;
    public final CheckBox serviceOptionTwo;
    public final CheckBox stringLength;

    public FontStyleClickListener(ActivityMain activitymain, CheckBox checkbox, CheckBox checkbox1, CheckBox checkbox2, CheckBox checkbox3, CheckBox checkbox4, CheckBox checkbox5) {
        activity = activitymain;
        flagBox = checkbox;
        secondFlagBox = checkbox1;
        serviceOptionOne = checkbox2;
        serviceOptionTwo = checkbox3;
        itemCount = checkbox4;
        stringLength = checkbox5;
    }

    @Override
    public final void onClick(View view) {
        bw.Y = flagBox.isChecked();
        bw.Z_2 = secondFlagBox.isChecked();
        MegaClockService.bigNotification = serviceOptionOne.isChecked();
        MegaClockService.notificationButtonPanel = serviceOptionTwo.isChecked();
        MegaClockService.optionsChanged = true;
        bw.b0 = itemCount.isChecked();
        bw.c0 = stringLength.isChecked();
        int i;
        // The style value follows the Typeface constants: bw.b0 gives BOLD (1), bw.c0 adds ITALIC
        // (2), and both together give BOLD_ITALIC (3).
        if(bw.b0)
            i = 1;
        else
            i = 0;
        if(bw.c0)
            i |= 2;
        String s;
        if(bw.b0 && bw.c0)
            i = 3;
        if(bw.a0)
            s = "sans-serif-condensed";
        else
            s = "sans-serif";
        if(bw.a0)
            activity.textViewF11.setText(0x7f130274);
        else
            activity.textViewF11.setText(0x7f130276);
        // The family name follows bw.a0 (condensed) in the same way as the label text chosen just above.
        Typeface typeface = Typeface.create(s, i);
        activity.textViewF11.setTypeface(typeface);
        // The dialog is closed before settings are applied, and updateRequested is cleared just
        // before the service is started again.
        ActivityMain.activeDialog.dismiss();
        activity.applySettings();
        MegaClockService.updateRequested = false;
        activity.startClockService();
    }
}
