/*
 * Reacts to the formatted digital indicators switch. It stores the new state in a static flag and
 * enables the two radio options only when that flag and bw.B are both true. It then persists the
 * state under a fixed preference key and redraws the clock.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class DigitalIndicatorToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final SharedPreferences preferences;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final ActivityMain activity;

    public DigitalIndicatorToggleListener(final ActivityMain activity, final RadioButton firstOption, final RadioButton secondOption, final SharedPreferences preferences) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.preferences = preferences;
    }
    
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        bw.j0 = isChecked;
        // Unchecking always disables both options; checking enables them only if bw.B is also
        // true.
        this.firstOption.setEnabled(bw.j0 && bw.B);
        this.secondOption.setEnabled(bw.j0 && bw.B);
        this.firstOption.setFocusable(bw.j0 && bw.B);
        this.secondOption.setFocusable(bw.j0 && bw.B);
        // apply() writes asynchronously, so the clock refresh below does not wait for the disk.
        this.preferences.edit().putBoolean("Formatted digital indicators", bw.j0).apply();
        MegaClockService.menuVisible = false;
        this.activity.refreshClock();
    }
}
