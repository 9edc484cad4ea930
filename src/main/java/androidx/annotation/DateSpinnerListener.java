/*
 * Reacts to a choice in the date position spinner by enabling or hiding the dependent date
 * controls. When the position actually changes, it stores the new value in
 * ClockWidgetBuilder.datePosition, saves it under "Date position" and restarts the clock service.
 * The constructor hands in the views and preferences, and the listener keeps them for its whole
 * life.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class DateSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ActivityMain activity;
    public final Spinner dateOptionSpinner;
    public final CheckBox dateCheckBox;
    public final CheckBox rowDateCheckBox;
    public final CheckBox extraDateCheckBox;
    public final Button firstSizeButton;
    public final Button secondSizeButton;
    public final RelativeLayout sizeLayout;
    public final Spinner positionSpinner;
    public final SharedPreferences preferences;

    public DateSpinnerListener(ActivityMain mainActivity, Spinner spinner, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, Button button, Button button2, RelativeLayout relativeLayout, Spinner spinner2, SharedPreferences sharedPreferences) {

        activity = mainActivity;
        dateOptionSpinner = spinner;
        dateCheckBox = checkBox;
        rowDateCheckBox = checkBox2;
        extraDateCheckBox = checkBox3;
        firstSizeButton = button;
        secondSizeButton = button2;
        sizeLayout = relativeLayout;
        positionSpinner = spinner2;
        preferences = sharedPreferences;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Position 0 turns the date off, so every date control becomes disabled and unfocusable.
        // The row-date box also needs bw.B to be false to be enabled, but its focusability follows
        // only the position.
        boolean selEnabled = pos != 0;
        activity.dateStyleSpinner.setEnabled(selEnabled);
        dateOptionSpinner.setEnabled(selEnabled);
        dateCheckBox.setEnabled(selEnabled);
        rowDateCheckBox.setEnabled(selEnabled && !bw.B);
        extraDateCheckBox.setEnabled(selEnabled);

        activity.dateStyleSpinner.setFocusable(selEnabled);
        dateOptionSpinner.setFocusable(selEnabled);
        dateCheckBox.setFocusable(selEnabled);
        rowDateCheckBox.setFocusable(selEnabled);
        extraDateCheckBox.setFocusable(selEnabled);

        // The two size buttons and their layout are usable only when date and clock sizes are
        // unequal, bw.B is false and a date position is chosen.
        firstSizeButton.setEnabled(!ClockWidgetBuilder.equalDateClockSize && !bw.B && selEnabled);
        secondSizeButton.setEnabled(!ClockWidgetBuilder.equalDateClockSize && !bw.B && selEnabled);

        firstSizeButton.setFocusable(!ClockWidgetBuilder.equalDateClockSize && !bw.B && selEnabled);
        secondSizeButton.setFocusable(!ClockWidgetBuilder.equalDateClockSize && !bw.B && selEnabled);

        if (!ClockWidgetBuilder.equalDateClockSize && !bw.B && selEnabled)
            sizeLayout.setVisibility(View.VISIBLE);
        else
            sizeLayout.setVisibility(View.GONE);
        // Comparing with the stored position skips saving and restarting when the same value is
        // reported again, for example after the setSelection call below.
        if (ClockWidgetBuilder.datePosition != pos) {
            ClockWidgetBuilder.datePosition = pos;
            String[] dateSpinnerLabels = activity.getResources().getStringArray(R.array.date_format_types);
            // For date formats 4 to 7, positions 3 and 4 map to 1 and 2. For example, picking 3
            // with format 5 stores 1 and selects item 1.
            if (ClockWidgetBuilder.datePosition > 0 && (ClockWidgetBuilder.dateFormat > 3 && ClockWidgetBuilder.dateFormat < 8)) {
                if (ClockWidgetBuilder.datePosition == 3)
                    ClockWidgetBuilder.datePosition = 1;
                if (ClockWidgetBuilder.datePosition == 4)
                    ClockWidgetBuilder.datePosition = 2;
            }
            // Guards the label lookup: a position past the last label resets to 0.
            if (ClockWidgetBuilder.datePosition > dateSpinnerLabels.length - 1)
                ClockWidgetBuilder.datePosition = 0;
            activity.dateFormatTextView.setText(dateSpinnerLabels[ClockWidgetBuilder.datePosition]);
            positionSpinner.setSelection(ClockWidgetBuilder.datePosition);

            preferences.edit().putInt("Date position", ClockWidgetBuilder.datePosition).apply();
            // Weather refresh is cleared before the restart, so this restart runs without
            // requesting it.
            MegaClockService.refreshWeather = false;
            activity.startClockService();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

}
