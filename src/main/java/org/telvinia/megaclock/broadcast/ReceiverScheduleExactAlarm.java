/*
 * Handles the Android 12+ broadcast sent when the exact-alarm permission state changes: after
 * v50.l, it calls t6.h only when t6.b returns true. Other actions and older Android versions get
 * only the v50.l call.
 */
package org.telvinia.megaclock.broadcast;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.t6;
import androidx.annotation.v50;

//restarts the alarms once scheduling exact alarms becomes allowed
public class ReceiverScheduleExactAlarm extends BroadcastReceiver{

    @Override
    public final void onReceive(Context applicationContext, Intent intent) {
        v50.l(applicationContext);
        String action = intent.getAction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (action.equalsIgnoreCase(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
                if (t6.b()) {
                    t6.h();
                }
            }
        }
    }

}
