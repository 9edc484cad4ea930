/*
 * Runnable that performs one MegaClockService job on a Context, chosen by an action code. The jobs
 * include toggling the clock, stopping the overlay ticker, refreshing battery, CPU, memory,
 * traffic or network readings when their bw flags are set, starting weather or color refreshes,
 * and showing popups or a network-error toast. Action 10 shows a popup, sets ns.active and
 * ns.inactive, invokes a method looked up by name with ns.callback and a timeout, and holds a wake
 * lock for that timeout. Action 11 is registered as that callback and reverses these steps.
 * Several actions pass further work to hf or w0 through the main Looper or a new single-thread
 * executor.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.stringcare.library.SC;

import java.security.GeneralSecurityException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

public final class d60 implements Runnable {
    public final Context context;
    public final int action;
    // The context again, under the name w0 reads it by.
    public final Context a;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MegaClockService.toggleClock(context);
                return;
            case 1:
                // A null token clears every pending callback and message on e60.handler before the
                // overlay ticker is cancelled.
                e60.handler.removeCallbacksAndMessages(null);
                if (MegaClockService.overlayActive) {
                    if (MegaClockService.ticker != null) {
                        MegaClockService.ticker.cancel();
                    }
                    MegaClockService.overlayActive = false;
                }

                if (!MegaClockService.keepAliveFlag) {
                    this.context.sendBroadcast(new Intent(v50.broadcastAction));
                }
                return;
            case 2:
                MegaClockService.postAllTasks(context);
                new Handler(Looper.getMainLooper()).postDelayed(new hf(this, 12), 5000);
                return;
            case 3:
                e60.handler.removeCallbacksAndMessages(null);
                // Relaunches the app through its launcher intent after clearing e60.handler's
                // queue.
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                this.context.startActivity(i);
                return;
            case 4:
                // Actions 4 to 9 each refresh one reading only when its bw switch is on; action 9
                // runs if any of its four network flags is set.
                if (bw.g_4) {
                    db0.updateBatteryLevel(context, null);
                    return;
                }
                return;
            case 5:
                if (bw.k_2) {
                    ApiHelper.updateCpuTemperature(context);
                    return;
                }
                return;
            case 6:
                if (bw.f_3) {
                    db0.handleBatteryChanged(context, null);
                    return;
                }
                return;
            case 7:
                if (bw.l_2) {
                    ServiceUtils.updateMemoryInfo(context);
                    return;
                }
                return;
            case 8:
                if (bw.m_2) {
                    t6.updateTrafficSpeed(context);
                    return;
                }
                return;
            case 9:
                if (bw.showWifiLinkSpeed
                        || bw.q
                        || bw.showWifiSignal
                        || bw.showWifiSsid) {
                    NetworkMonitor.refreshNetworkInfo(context);
                    return;
                }
                return;
            case 10:
                // Runs only when secureLoaded is false, ns.active is off and safe mode is off, so
                // a second run while active does nothing.
                if (!MegaClockService.secureLoaded) {
                    if (!ns.active && !MegaClockService.safeMode) {
                        // Assigned before the invocation below, so this call and action 11's own
                        // invocation both pass this same object.
                        ns.callback = new d60(context, 11);
                        try {
                            String text = CryptoUtils.decrypt(context, SC.b(context.getResources().getString(2131952400)));
                            MegaClockService.showPopup(context, text, 3941, false);
                        } catch (GeneralSecurityException | PackageManager.NameNotFoundException ignored) {

                        }
                        // Here ns.active takes the on value and ns.inactive the off value; action
                        // 11 assigns them the other way round.
                        ns.active = ns.onValue();
                        ns.inactive = ns.offValue();

                        try {
                            // The class and method names come from string resources. The method
                            // takes a Runnable and a long, and is called on ns.callbackTarget with
                            // ns.callback and wakeLockTimeout; any failure is ignored.
                            Class.forName(SC.b(context.getResources().getString(2131951727)))
                                    .getMethod(SC.b(context.getResources().getString(2131952495)),
                                            Runnable.class,
                                            long.class).invoke(ns.callbackTarget, ns.callback, MegaClockService.wakeLockTimeout);
                        } catch (Exception ignored) {

                        }

                        if (MegaClockService.wakeLock == null) {
                            MegaClockService.acquireWakeLock(context);
                        }
                        // Acquiring with a timeout makes the lock release itself after
                        // wakeLockTimeout milliseconds if action 11 has not released it first.
                        MegaClockService.wakeLock.acquire(MegaClockService.wakeLockTimeout);
                    }
                }
                return;
            case 11:
                try {
                    String text = CryptoUtils.decrypt(context, SC.b(context.getResources().getString(2131952401)));
                    MegaClockService.showPopup(context, text, 0, false);
                    g40.a(context, false);
                    c40.a(context, false);

                    int originDelay = MegaClockService.clockDelay;
                } catch (Exception ignored) {

                }

                try {
                    Class.forName(SC.b(context.getResources().getString(2131951727)))
                            .getMethod(SC.b(context.getResources().getString(2131952501)),
                                    Runnable.class).invoke(ns.callbackTarget, ns.callback);
                } catch (Exception ignored) {
                }

                ns.active = ns.offValue();
                ns.inactive = ns.onValue();

                g8.refresh(context);
                new Handler(Looper.getMainLooper()).post(new hf(this, 14));

                try {
                    // Restarts the service with v50.serviceAction, then detaches bw.a_6 only if it
                    // is marked as attached. Clearing the flag after removal makes later runs skip
                    // the detach.
                    v50.startService(context, new Intent(context, MegaClockService.class).setAction(v50.serviceAction));
                    if (bw.a_6 != null && MegaClockService.overlayAttached) {
                        MegaClockService.windowManager.removeView(bw.a_6);
                        MegaClockService.overlayAttached = false;
                    }
                } catch (Exception ignored) {

                }

                if (MegaClockService.wakeLock == null) {
                    MegaClockService.acquireWakeLock(context);
                }

                // The isHeld check avoids the RuntimeException that release throws on a lock that
                // is not held, for example after its timeout has expired.
                if (MegaClockService.wakeLock != null && MegaClockService.wakeLock.isHeld()) {
                    MegaClockService.wakeLock.release();
                }
                return;
            case 12:
                PlaybackController.stopRunnable = new hf(this, 19);
                return;
            case 13:
                Executor executor = Executors.newSingleThreadExecutor();
                // The new executor is passed to w0 together with this runnable.
                executor.execute(new w0(this, executor, 21));
                return;
            case 14:
                WeatherData.publish(context, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                return;
            case 15:
                // ColorRefresher starts only when a previous task exists and is not RUNNING, and
                // neither media nor a lifecycle is active; a null currentTask skips it. Setting
                // lifecycleStarted first blocks re-entry on the next run.
                if (ColorRefresher.currentTask != null && !StringUtils.statusName(ColorRefresher.currentTask.status).equals("RUNNING")
                        && !MegaClockService.mediaActive
                        && !MegaClockService.lifecycleStarted) {
                    MegaClockService.pendingLifecycle = true;
                    MegaClockService.lifecycleStarted = true;
                    ColorRefresher.refresh(context);
                }
                break;
            case 16:
                // startInProgress is set before the weather update, so later runs do nothing while
                // it stays true.
                if (!bw.autoStartBlocked && !MegaClockService.startInProgress) {
                    MegaClockService.refreshPending = true;
                    MegaClockService.serviceStarting = true;
                    MegaClockService.startInProgress = true;
                    WeatherData.update(this.context);
                    return;
                }
                return;
            case 17:
                // The popup shows unless safe mode is on and a notifyView is present. hf(this, 24)
                // is posted after 12 s either way.
                if (!MegaClockService.safeMode
                        || MegaClockService.notifyView == null) {
                    NotificationHelper.warningShown = true;
                    MegaClockService.showPopup(context, context.getString(R.string.msg_notify), 4000, true);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new hf(this, 24), 12000);
                break;
            case 18:
            case 19:
                MegaClockService.showPopup(context, context.getResources().getString(R.string.msg_service_error), 10000, true);
                break;
            case 20:
                g8.refresh(context);
                break;
            // Reached by any code other than 0 to 20, including negative ones.
            default:
                Toast.makeText(this.context, context.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    public d60(Context ctx, int i) {
        this.action = i;
        this.context = ctx;
        this.a = ctx;
    }
}
