/*
 * Reacts to broadcasts by marking a network change in MegaClockService. For connectivity or
 * airplane-mode actions, it also runs the NetworkAvailability checks and posts numbered
 * ServiceActionTask jobs to the main looper. A passing check updates shared service flags, posts
 * follow-up tasks after a recorded failure and may send a restore broadcast; a failing check
 * records the failure time. Task 4 is posted after either outcome.
 */
package androidx.annotation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

public final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (StringUtils2.disabled) {
            return;
        }
        MegaClockService.networkChanged = true;
        // The reschedule runs for every broadcast that gets past the disabled check, before the
        // action is examined.
        if (ClockWidgetBuilder.batteryWarningType > 0) {
            MegaClockReceiver.updateSchedule(context);
        }
        if (action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")
                || action.equalsIgnoreCase("android.intent.action.AIRPLANE_MODE")) {

            // Task 0 is queued with a 500 ms delay, whatever the check below returns.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceActionTask(context, 0), 500L);

            SharedPreferences prefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
            boolean showClock = prefs.getBoolean("Show clock", true);

            if (NetworkAvailability.runChecks(context, false)) {
                MegaClockService.hasLockscreenWidget = true;

                MegaClockService.firstLaunch = true;

                BuildFlags.firstRun = !MegaClockService.debugBuild;

                MegaClockService.firstLaunch = NetworkAvailability.isBlocked();

                // This receiver stores a nonzero time only on a failed check and resets it to 0
                // after a passing one, so this block handles the first passing check after a
                // failure.
                if (MegaClockService.startTime > 0L) {
                    MegaClockService.showSecondary = bw.a > 0;
                    MegaClockService.showExchange = ((bw.k > 0) && (ClockWidgetBuilder.exchangeSelect > 0));
                    MegaClockService.touchDelayMillis = 2000L;

                    if (showClock || MegaClockService.lockscreenMode) {
                        if (ReceiverAppRestory.isServiceRunning(context)) {
                            String appLanguage;
                            // Task 2 (subject to its own extra condition) is chosen when the
                            // derived language is empty or contained in the service language and
                            // both coordinates are known; otherwise task 1 is posted. For example,
                            // "Auto" with service language "ru" gives "en", which does not contain
                            // "ru", so task 1 is posted.
                            if (WeatherData.locationWeather.contains("Auto")) appLanguage = "en";
                            else if (WeatherData.locationWeather.contains("Авто")) appLanguage = "ru";
                            else appLanguage = "";

                            if ((appLanguage.equals("") || appLanguage.contains(MegaClockService.language)) && (!WeatherData.latitude.equals("")) && (!WeatherData.longitude.equals(""))) {
                                if (bw.a > 0)
                                    new Handler(Looper.getMainLooper()).post(new ServiceActionTask(context, 2));
                            } else {
                                new Handler(Looper.getMainLooper()).post(new ServiceActionTask(context, 1));
                            }
                        }
                    }

                    if ((bw.k > 0) && ClockWidgetBuilder.exchangeSelect != 0 && (showClock || MegaClockService.lockscreenMode)) {
                        if (ReceiverAppRestory.isServiceRunning(context)) {
                            if (MegaClockService.touchDelayMillis == 2000L)
                                new Handler(Looper.getMainLooper()).post(new ServiceActionTask(context, 3));
                        }
                    }
                }

                // The restore broadcast goes to ReceiverAppRestory only while a restart is pending
                // and neither update-dialog flag is set. A cancelled PendingIntent is ignored.
                if (ReceiverAppRestory.serviceRestartPending && !ClockWidgetBuilder.dialogUpdateDontAsk && !ClockWidgetBuilder.dialogUpdateDelay) {
                    Intent intent2 = new Intent(IntentActions.restoreAction).setClass(context, ReceiverAppRestory.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent2, 201326592);
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException ignored) {
                    }
                }

                MegaClockService.startTime = 0L;

            } else {
                // A failed check records when it happened, which enables the recovery block on a
                // later passing check.
                MegaClockService.startTime = System.currentTimeMillis();
                MegaClockService.hasLockscreenWidget = false;
            }


            // Task 4 is queued one second later on both the passing and the failing path.
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceActionTask(context, 4), 1000L);

        }
    }
}
