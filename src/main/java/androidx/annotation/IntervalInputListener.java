/*
 * Validates the idle-timeout field when an editor action fires. The text is forced into the range
 * 0 to 300 and stored in ActivityMain.idleTimeoutSec; on IME_ACTION_DONE the keyboard is hidden
 * and focus moves to button1. A zero timeout is replaced by a 60-second step derived from
 * ActivitySplashScreen.launchTime, and the field turns red when launchTime is not below the
 * timeout.
 */
package androidx.annotation;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;

public final class IntervalInputListener implements TextView.OnEditorActionListener {

    public final ActivityMain mainActivity;
    public final EditText intervalField;

    public IntervalInputListener(final ActivityMain mainActivity,
                                 final EditText intervalField) {
        this.mainActivity = mainActivity;
        this.intervalField = intervalField;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Non-digit or empty input becomes 0, so the parse below does not throw on letters. A
        // digit run of more than three significant digits is clamped to 300 before parsing.
        if ((v.length() == 0) || (!v.getText().toString().matches("\\d+"))) intervalField.setText(String.valueOf(0));
        if (v.getText().toString().replaceFirst("^0+(?=\\d)", "").length() > 3) intervalField.setText(String.valueOf(300));
        // Values below 1 become 0 and values above 300 become 300. For "0450" the leading zero is
        // dropped, three digits pass the length check, and 450 is clamped to 300.
        if (Integer.parseInt(Objects.requireNonNull(v.getText()).toString()) < 1) intervalField.setText(String.valueOf(0));
        if (Integer.parseInt(v.getText().toString()) > 300) intervalField.setText(String.valueOf(300));
        mainActivity.idleTimeoutSec = Long.parseLong(String.valueOf(intervalField.getText()));

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ActivityMain.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (v.isFocused()) v.clearFocus();
            mainActivity.focusButton(android.R.id.button1);
        }

        // A zero timeout takes the first of 60, 120, 180, 240 or 300 that is at least launchTime
        // plus 10. A launchTime of 55 gives 65, which is above 60 but not above 120, so 120 is
        // chosen. Above 300 nothing is set and the field shows 0.
        if (mainActivity.idleTimeoutSec == 0) {
            final long launchTimeRounded = ActivitySplashScreen.launchTime + 10;
            if (launchTimeRounded > 60) {
                if (launchTimeRounded > 120) {
                    if (launchTimeRounded > 180) {
                        if (launchTimeRounded > 240) {
                            if (launchTimeRounded <= 300) {
                                mainActivity.idleTimeoutSec = 300;
                            }
                        } else {
                            mainActivity.idleTimeoutSec = 240;
                        }
                    } else {
                        mainActivity.idleTimeoutSec = 180;
                    }
                } else {
                    mainActivity.idleTimeoutSec = 120;
                }
            } else {
                mainActivity.idleTimeoutSec = 60;
            }
            intervalField.setText(String.valueOf(mainActivity.idleTimeoutSec));
        }

        // Red marks a timeout that does not exceed launchTime; otherwise the normal style is
        // restored.
        if (ActivitySplashScreen.launchTime >= mainActivity.idleTimeoutSec) {
            intervalField.setTextColor(Color.RED);
        } else {
            intervalField.setTextAppearance(mainActivity, R.style.EditTextStyleInterval);
        }

        // Returning true consumes the action for every action id.
        return true;
    }
}
