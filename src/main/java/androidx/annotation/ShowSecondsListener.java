/*
 * Handles the seconds checkbox by writing the new choice to the static
 * ClockWidgetBuilder.showSeconds and then recomputing which related controls are enabled,
 * focusable and visible from static flags in ClockWidgetBuilder, bw and ActivityMain. The choice
 * is then stored under the "Show seconds" preference key, MegaClockService.menuVisible is cleared,
 * and the activity's startClockService is called.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

//Listener for the seconds option

public final class ShowSecondsListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityMain activity;
    public final SharedPreferences preferences;
    public final CheckBox hoursCheckBox, firstOptionBox, secondOptionBox;
    public final Spinner firstSpinner, secondSpinner, thirdSpinner;
    public final RelativeLayout secondsPanel;


    public ShowSecondsListener(
            ActivityMain activityMain,
            CheckBox hours,
            CheckBox firstOption,
            CheckBox secondOption,
            Spinner spinnerF,
            Spinner spinnerS,
            Spinner spinnerT,
            RelativeLayout panel,
            SharedPreferences preferenceManager) {
        activity = activityMain;
        hoursCheckBox = hours;
        firstOptionBox = firstOption;
        secondOptionBox = secondOption;
        firstSpinner = spinnerF;
        secondSpinner = spinnerS;
        thirdSpinner = spinnerT;
        secondsPanel = panel;
        preferences = preferenceManager;
    }


    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // This flag has to be set first, because the style spinner and the seconds panel checks
        // below read ClockWidgetBuilder.showSeconds.
        ClockWidgetBuilder.showSeconds = isChecked;
        // The hours box is set again from showHours.
        hoursCheckBox.setChecked(ClockWidgetBuilder.showHours);
        firstOptionBox.setEnabled(ClockWidgetBuilder.showHours);
        secondOptionBox.setEnabled(ClockWidgetBuilder.showHours);
        firstSpinner.setEnabled(ClockWidgetBuilder.showHours);
        // This is true only outside limited mode while bw.showHours is set, and bw.R must also
        // hold for either spinner below to be enabled.
        boolean isDateCurrentlyEnabled = (!ActivityMain.limitedMode && bw.showHours);
        secondSpinner.setEnabled(bw.R && isDateCurrentlyEnabled);
        // Seconds alone can keep the third spinner on: with bw.showHours false, bw.showSeconds
        // true, limitedMode false and bw.R true, it is enabled.
        thirdSpinner.setEnabled(bw.R && (isDateCurrentlyEnabled || (bw.showSeconds && !ActivityMain.limitedMode)));
        // The style spinner is enabled when any element is shown, or when the multi-launcher
        // switch is on with a launcher selection of 1, 2 or 3.
        activity.styleSpinner.setEnabled(
                ClockWidgetBuilder.showHours
                        || ClockWidgetBuilder.showSeconds
                        || ClockWidgetBuilder.datePosition > 0
                        || bw.a > 0
                        || (ActivityMain.multiLauncherMenuSwitch.isChecked() && (ActivityMain.launcherMenuSelection > 0 && ActivityMain.launcherMenuSelection < 4)));
        // Focusability follows the enabled state, so disabled controls do not take focus.
        activity.styleSpinner.setFocusable(activity.styleSpinner.isEnabled());
        firstOptionBox.setFocusable(ClockWidgetBuilder.showHours);
        secondOptionBox.setFocusable(ClockWidgetBuilder.showHours);
        firstSpinner.setFocusable(ClockWidgetBuilder.showHours);
        secondSpinner.setFocusable(secondSpinner.isEnabled());
        thirdSpinner.setFocusable(thirdSpinner.isEnabled());
        // The seconds panel appears only when date and clock sizes are not equal, bw.R is set and
        // seconds are shown.
        if (ClockWidgetBuilder.equalDateClockSize || !bw.R || !ClockWidgetBuilder.showSeconds) {
            secondsPanel.setVisibility(View.GONE);
        } else {
            secondsPanel.setVisibility(View.VISIBLE);
        }
        preferences.edit().putBoolean("Show seconds", ClockWidgetBuilder.showSeconds).apply();
        MegaClockService.menuVisible = false;
        activity.startClockService();
    }
}
