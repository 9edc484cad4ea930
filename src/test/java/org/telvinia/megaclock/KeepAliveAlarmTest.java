package org.telvinia.megaclock;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.annotation.IntentActions;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock service sets its keep-alive alarms (the restore alarm among them) when it starts,
 * but only while the app is exempt from battery optimizations; otherwise it cancels them.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveAlarmTest {

    // The restore alarm set at start, not the one-off restart that onDestroy sets.
    private static ShadowAlarmManager.ScheduledAlarm restoreAlarm(AlarmManager alarmManager) {
        // Both the request code and the restart action must match, so an alarm with the same
        // request code but another action is not taken for the restore alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == MegaClockService.primaryAlarmRequestCode
                    && IntentActions.restartAction.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void serviceStartSetsTheRestoreAlarmOnlyWithoutBatteryOptimizations() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exact alarms are allowed for both starts, so the only difference between them is the
        // battery-optimization exemption.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ServiceController<MegaClockService> optimized = Robolectric.buildService(MegaClockService.class).create();
        // The app is not yet exempt here, so starting the service must leave no restore alarm.
        assertNull(restoreAlarm(alarmManager));
        optimized.destroy();

        // The exemption is set for this package's name; the service checks its own package.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // On a device up for longer than its interval, the restore alarm still waits from now.
        ShadowSystemClock.advanceBy(Duration.ofHours(13));
        ServiceController<MegaClockService> exempt = Robolectric.buildService(MegaClockService.class).create();
        // 1800000 ms is 30 minutes, counted from the current elapsed time (13 h after boot). A
        // trigger counted from boot would lie about 12.5 hours in the past and fail this check.
        assertTrue(restoreAlarm(alarmManager).getTriggerAtMs() >= SystemClock.elapsedRealtime() + 1800000L);
        exempt.destroy();
    }
}
