/*
 * Saves the indicator alignment chosen in a radio group. Only while bw.B is true, radio1 clears
 * bw.k0 and radio2 sets it; the value is then stored under "Aligning indicators" and
 * startClockService is called.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Changed listener for radio buttons: set alignment for indicators
 */
public final class x4 implements RadioGroup.OnCheckedChangeListener {
    public final ActivityMain a;
    public final SharedPreferences a_2;

    public x4(ActivityMain activityMain, SharedPreferences sharedPreferences) {
        this.a = activityMain;
        this.a_2 = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (!bw.B) {
            return;
        }
        // Any other id leaves bw.k0 unchanged, yet it is still saved and the service still
        // started.
        switch (checkedId) {
            case R.id.radio1:
                bw.k0 = false;
                break;
            case R.id.radio2:
                bw.k0 = true;
                break;
        }
        this.a_2.edit().putBoolean("Aligning indicators", bw.k0).apply();
        MegaClockService.keepLayout = false;
        this.a.startClockService();
    }
}
