/*
 * Runs one background action chosen by an int code against a Context. Codes 0 to 3 each do one job
 * and return: refresh the connection type, fetch weather for the current location, refetch weather
 * when no update is blocked, or start a colour refresh. Any other code falls through to refreshing
 * network info, starting MegaClockService with the update action if it is not running, and
 * updating the notification.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.service.MegaClockService;

public final class ServiceActionTask implements Runnable {
    public final int action;
    public final Context context;

    public ServiceActionTask(Context context1, int i) {
        action = i;
        context = context1;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                NetworkMonitor.updateConnectionType(context);
                return;

            case 1:
                MegaClockService.updateRequested = true;
                MegaClockService.forceUpdate = true;
                WeatherData.currentLocation = "";
                WeatherData.fetchForCurrentLocation(context);
                return;

            case 2:
                if (!ClockWidgetBuilder.updatesSuspended && !MegaClockService.updatesPaused && !MegaClockService.fetchInProgress) {
                    MegaClockService.updateRequested = true;
                    MegaClockService.forceUpdate = true;
                    // Saved coordinates are used only when both latitude and longitude are
                    // non-empty; otherwise the current location is fetched.
                    if (WeatherData.latitude.equals("") || WeatherData.longitude.equals(""))
                        WeatherData.fetchForCurrentLocation(context);
                    else
                        WeatherData.fetchForCoordinates(context, WeatherData.latitude, WeatherData.longitude);
                    return;
                }
                return;

            case 3:
                AsyncTaskImpl asynctaskimpl = ColorRefresher.currentTask;
                // A refresh starts only if a task exists, its status name is not "RUNNING", and
                // neither service refresh flag is set; a null task skips it.
                if (asynctaskimpl != null && !StringUtils.statusName(asynctaskimpl.status).equals("RUNNING") && !MegaClockService.refreshRunning && !MegaClockService.refreshBlocked) {
                    MegaClockService.refreshRequested = true;
                    ColorRefresher.refresh(context);
                    return;
                }
                return;
        }
        Intent intent;
        if ((bw.w_3 != null && (ClockWidgetBuilder.showWifiLinkSpeed || bw.q)) || (bw.y_3 != null && (ClockWidgetBuilder.showWifiSignal || ClockWidgetBuilder.showWifiSsid))) {
            NetworkMonitor.refreshNetworkInfo(context);
            if (!MegaClockService.isRunning) {
                MegaClockService.stopRequested = false;
                MegaClockService.updateRequested = false;
                intent = new Intent(context, MegaClockService.class);
                intent.setAction(IntentActions.updateAction);
                IntentActions.startService(context, intent);
            }
        }
        // Returns unless a notification flag is set and a builder exists; e.g. notificationEnabled
        // true with a null builder still returns.
        if (!MegaClockService.notificationEnabled && !MegaClockService.ongoingNotification || NotificationHelper.builder == null)
            return;
        NotificationHelper.updateNotification(context);
    }
}
