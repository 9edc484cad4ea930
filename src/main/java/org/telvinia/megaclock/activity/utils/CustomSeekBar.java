/*
 * Both range setters call the base version first and then reapply keyIncrement, because the base
 * widget can recompute the key step from the new range. Changing keyIncrement alone has no effect
 * until the next setMax or setMin call.
 */
package org.telvinia.megaclock.activity.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

//seek bar that keeps a fixed key progress increment whenever its range changes
public class CustomSeekBar extends AppCompatSeekBar {

    public int keyIncrement = 5;

    public CustomSeekBar(Context applicationContext, AttributeSet attrs){
        super(applicationContext, attrs);
    }

    @Override
    public synchronized void setMax (int maxValue){
        super.setMax(maxValue);
        setKeyProgressIncrement(keyIncrement);
    }

    @Override
    public synchronized void setMin (int minValue){
        super.setMin(minValue);
        setKeyProgressIncrement(keyIncrement);
    }

}
