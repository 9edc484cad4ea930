package androidx.annotation;

import org.telvinia.megaclock.activity.ActivityMain;

/**
 * Where a picked colour goes: target 0 to 3 are the font, low-battery font, backlight and stroke
 * colours, 4 the background and any other value the border (see ColorPickerDialog).
 */
public final class ColorTargetImpl implements RateMarker {
    public final ActivityMain activity;
    /**
     * Not range-checked here: any value outside 0 to 4 means the border.
     */
    public final int target;

    public ColorTargetImpl(ActivityMain activity, int target) {
        this.activity = activity;
        this.target = target;
    }
}
