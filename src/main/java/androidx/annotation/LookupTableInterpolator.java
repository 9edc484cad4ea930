/*
 * Maps animation progress onto a curve sampled at equal steps in a float table. It interpolates
 * between the two samples on either side of the input and clamps inputs outside 0 to 1.
 */
package androidx.annotation;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {

    public final float[] values;

    public final float step;

    
    public LookupTableInterpolator(float[] values) {
        this.values = values;
        // Needs at least two samples; step is the input distance between neighbouring samples.
        this.step = 1f / (values.length - 1);
    }

    
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] table = this.values;
        // The min keeps index + 1 inside the table. Example: 5 samples (step 0.25) and f = 0.6
        // give index min(2, 3) = 2 and a fraction of (0.6 - 0.5) / 0.25 = 0.4.
        int index = Math.min((int) ((table.length - 1) * f), table.length - 2);
        float stepSize = this.step;
        return StringUtils.lerp(this.values[index + 1], this.values[index], (f - (index * stepSize)) / stepSize, this.values[index]);
    }
}
