/*
 * Reacts to the show-hours checkbox. It stores the new value in ClockDisplay.showHours, then works
 * out again which related settings controls are enabled and focusable, saves the flag under "Show
 * hours", and restarts the clock service. The minutes, seconds and format controls follow
 * showHours directly. The start and end spinners also require bw.R and that limited mode is off,
 * and the end spinner is additionally enabled by showSeconds. Each control's focusability is
 * copied from its enabled state, so disabled controls drop out of focus navigation.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class ShowHoursListener implements CompoundButton.OnCheckedChangeListener
{
    public final ActivityMain activity;
    public final CheckBox showHoursBox;
    public final CheckBox showMinutesBox;
    public final CheckBox showSecondsBox;
    public final Spinner formatSpinner;
    public final Spinner startSpinner;
    public final Spinner endSpinner;
    public final SharedPreferences preferences;

    public ShowHoursListener(ActivityMain activity, CheckBox showHoursBox, CheckBox showMinutesBox, CheckBox showSecondsBox, Spinner formatSpinner, Spinner startSpinner, Spinner endSpinner, SharedPreferences preferences) {
        this.activity = activity;
        this.showHoursBox = showHoursBox;
        this.showMinutesBox = showMinutesBox;
        this.showSecondsBox = showSecondsBox;
        this.formatSpinner = formatSpinner;
        this.startSpinner = startSpinner;
        this.endSpinner = endSpinner;
        this.preferences = preferences;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        ClockDisplay.showHours = isChecked;
        showHoursBox.setChecked(isChecked);
        boolean showHours = ClockDisplay.showHours;
        showMinutesBox.setEnabled(showHours);
        showSecondsBox.setEnabled(showHours);
        formatSpinner.setEnabled(showHours);
        // Example: in limited mode with hours shown, hourEnabled is false, so startSpinner stays
        // disabled even when bw.R holds.
        boolean hourEnabled = (!ActivityMain.limitedMode && showHours);
        startSpinner.setEnabled(bw.R && hourEnabled);
        // Outside limited mode, the end spinner stays usable when seconds are shown even though
        // hours are hidden.
        endSpinner.setEnabled(bw.R && (hourEnabled || ClockDisplay.showSeconds && !ActivityMain.limitedMode));
        View spinner = activity.displaySpinner;
        // enabled while anything is shown on the clock
        spinner.setEnabled((ClockDisplay.showHours || ClockDisplay.showSeconds || ClockDisplay.datePosition > 0 || bw.a > 0 || ActivityMain.multiLauncherMenuSwitch.isChecked() && ActivityMain.multiLauncherMode > 0 && ActivityMain.multiLauncherMode < 4));
        Spinner displayView = activity.displaySpinner;
        displayView.setFocusable(displayView.isEnabled());
        boolean hours = ClockDisplay.showHours;
        showMinutesBox.setFocusable(hours);
        showSecondsBox.setFocusable(hours);
        formatSpinner.setFocusable(hours);
        startSpinner.setFocusable(startSpinner.isEnabled());
        endSpinner.setFocusable(endSpinner.isEnabled());
        SharedPreferences.Editor editor = preferences.edit();
        boolean showHours2 = ClockDisplay.showHours;
        // apply() writes asynchronously. The flag is already set in ClockDisplay, so the in-memory
        // state does not wait on the write.
        editor.putBoolean("Show hours", showHours2).apply();
        MegaClockService.menuVisible = false;
        activity.startClockService();
    }
}
