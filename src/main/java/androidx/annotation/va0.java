package androidx.annotation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the check for a new app version at the update time the app has read.
 */
public final class va0 {

    public static void l(Context context, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setPackage keeps the broadcast inside this app.
        Intent intent = new Intent(IntentActions.restoreAction).setPackage(context.getPackageName());
        // time is wall-clock milliseconds. The fixed request code 112 with FLAG_UPDATE_CURRENT
        // replaces any earlier alarm instead of adding one. RTC does not wake the device, so a
        // sleeping device runs the check when it next wakes.
        alarmManager.set(AlarmManager.RTC, time, PendingIntent.getBroadcast(context, 112, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
