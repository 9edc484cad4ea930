package androidx.annotation;

import android.widget.RadioGroup;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;

public final class RadioModeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        boolean z;
        // Only the two mode buttons change the flag. Any other id, including -1 when the group is
        // cleared, leaves the condensed flag unchanged.
        if (i != R.id.radioModeCondensed) {
            if (i != R.id.radioModeFill) {
                return;
            }
            z = false;
        } else {
            z = true;
        }
        bw.a0 = z;
    }
}
