/*
 * Handles checkbox changes in the main settings screen. The mode selects which setting is toggled:
 * 0 is equal date/clock size, 1 is all-in-one-row, and any other value, including the 2 set by the
 * second constructor, is parameter icons. Each branch stores the value in a static field, enables
 * or disables related controls, saves it to the given preferences, clears manualOverride and
 * restarts the clock service. The declared View types are cast per mode, so the caller must pass
 * views of the matching kind or a ClassCastException follows.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

   public final int mode;
   public final ActivityMain activity;
   /**
    * A Button in modes 0 and 2, and a RadioGroup in mode 1.
    */
   public final View firstTarget;
   public final Button secondTarget;
   /**
    * A LinearLayout in mode 2, a RelativeLayout in mode 0 and a RadioButton in mode 1.
    */
   public final View layoutTarget;
   public final SharedPreferences preferences;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (mode) {
            default: {
                // Checking enables the first child of the layout and both buttons, along with
                // their focusability; unchecking disables all of them.
                ClockWidgetBuilder.addParameterIcons = isChecked;
                ((LinearLayout) layoutTarget).getChildAt(0).setEnabled(ClockWidgetBuilder.addParameterIcons);
                ((LinearLayout) layoutTarget).getChildAt(0).setFocusable(ClockWidgetBuilder.addParameterIcons);
                ((Button) firstTarget).setEnabled(ClockWidgetBuilder.addParameterIcons);
                secondTarget.setEnabled(ClockWidgetBuilder.addParameterIcons);
                ((Button) firstTarget).setFocusable(ClockWidgetBuilder.addParameterIcons);
                secondTarget.setFocusable(ClockWidgetBuilder.addParameterIcons);
                preferences.edit().putBoolean("Add parameters icons", ClockWidgetBuilder.addParameterIcons).apply();
                // Clearing manualOverride before restarting means the restart treats the change as
                // an ordinary settings update.
                MegaClockService.manualOverride = false;
                activity.startClockService();
                return;
            }
            case 0: {
                // Equal size makes the separate date-size controls meaningless, so checking
                // disables both buttons and hides the layout, and unchecking shows them again.
                ClockWidgetBuilder.equalDateClockSize = isChecked;
                ((Button) firstTarget).setEnabled(!ClockWidgetBuilder.equalDateClockSize);
                secondTarget.setEnabled(!ClockWidgetBuilder.equalDateClockSize);
                ((Button) firstTarget).setFocusable(!ClockWidgetBuilder.equalDateClockSize);
                secondTarget.setFocusable(!ClockWidgetBuilder.equalDateClockSize);
                if (!ClockWidgetBuilder.equalDateClockSize) {
                    ((RelativeLayout) layoutTarget).setVisibility(View.VISIBLE);
                } else {
                    ((RelativeLayout) layoutTarget).setVisibility(View.GONE);
                }

                preferences.edit().putBoolean("Equal date clock size", ClockWidgetBuilder.equalDateClockSize).apply();
                MegaClockService.manualOverride = false;
                activity.startClockService();
                return;
            }
            case 1: {
                // Unchecking always selects radio2. Checking selects radio2 when bw.k0 is set,
                // otherwise radio1.
                bw.B = isChecked;
                if (!isChecked) {
                    ((RadioGroup) firstTarget).check(R.id.radio2);
                } else {
                    ((RadioGroup) firstTarget).check(bw.k0 ? R.id.radio2 : R.id.radio1);
                }

                ((RadioButton) secondTarget).setEnabled(bw.j0 && bw.B);
                ((RadioButton) layoutTarget).setEnabled(bw.j0 && bw.B);
                ((RadioButton) secondTarget).setFocusable(bw.j0 && bw.B);
                ((RadioButton) layoutTarget).setFocusable(bw.j0 && bw.B);
                preferences.edit().putBoolean("All in one row", bw.B).apply();
                MegaClockService.manualOverride = false;
                activity.startClockService();
                return;
            }
        }
    }

    /**
     * Used for modes 0 and 1. Note that firstTarget comes before secondTarget here, in a different
     * order from the other constructor.
     */
    public SettingsCheckListener(
            final ActivityMain activity, final View firstTarget, final Button secondTarget, final View layoutTarget, final SharedPreferences preferences, final int mode) {

        this.mode = mode;
        this.activity = activity;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.layoutTarget = layoutTarget;
        this.preferences = preferences;
    }

    /**
     * Always gives mode 2, the parameter-icons branch, which needs a LinearLayout and two Buttons.
     */
    public SettingsCheckListener(
            final ActivityMain activity, final LinearLayout layoutTarget, final Button firstTarget, final Button secondTarget, final SharedPreferences preferences) {

        this.mode = 2;
        this.activity = activity;
        this.layoutTarget = layoutTarget;
        this.firstTarget = firstTarget;
        this.secondTarget = secondTarget;
        this.preferences = preferences;
    }
}
