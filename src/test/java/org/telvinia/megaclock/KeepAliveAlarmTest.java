package org.telvinia.megaclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.IntentActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * The clock service sets its keep-alive alarms (the restore alarm among them) when it starts,
 * but only while the app is exempt from battery optimizations; otherwise it cancels them.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveAlarmTest {

    // The restore alarm set at start, not the one-off restart that onDestroy sets.
    private static boolean restoreAlarmSet(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Both the request code and the restart action must match; either one alone can also
            // match other pending intents.
            if (shadowOf(alarm.operation).getRequestCode() == MegaClockService.primaryAlarmRequestCode
                    && IntentActions.restartAction.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceStartSetsTheRestoreAlarmOnlyWithoutBatteryOptimizations() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exact alarms are allowed up front, so the first assertion fails only because of battery
        // optimization.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ServiceController<MegaClockService> optimized = Robolectric.buildService(MegaClockService.class).create();
        assertFalse(restoreAlarmSet(alarmManager));
        // Destroying may leave the one-off restart alarm behind, and the helper filters it out, so
        // it cannot make the second assertion pass.
        optimized.destroy();

        // The exemption is set for this package only, and only after the first service is gone.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ServiceController<MegaClockService> exempt = Robolectric.buildService(MegaClockService.class).create();
        assertTrue(restoreAlarmSet(alarmManager));
        exempt.destroy();
    }
}
