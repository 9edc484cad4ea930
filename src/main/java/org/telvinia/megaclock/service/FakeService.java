/*
 * On an intent whose action is MegaClockService.showAction, checks whether MegaClockService is
 * running and, if it is not, requests a start through v50.e. Any other action, or a null intent,
 * goes straight to stopSelf. A non-null intent with a null action returns before stopSelf, so the
 * service stays alive in that case. START_STICKY is returned on every path.
 */
package org.telvinia.megaclock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.bw;
import androidx.annotation.f60;
import androidx.annotation.v50;

//short-lived service that starts the clock service if it is not running and then stops itself
public class FakeService extends Service {

    public final Object[] lockFirst = new Object[1];
    public final Object[] lockSecond = new Object[2];
    public final Object[] lockThird = new Object[1];

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null) {

            final String action = intent.getAction();
            if(action == null){ return START_STICKY;}
            // The restart alarms (onTaskRemoved of the clock, selected-apps and full-screen
            // services) send the clock's own show action.
            if(action.equals(MegaClockService.showAction)) {
                // Runs only when MegaClockService.serviceRunning is false. Before the scan,
                // overlayAttached is refreshed from whether bw.a_6 exists and is attached to a
                // window.
                if (!MegaClockService.serviceRunning) {
                    final boolean restoreEnabled = f60.a;
                    final View rootLayout = bw.a_6;
                    MegaClockService.overlayAttached = rootLayout != null && rootLayout.isAttachedToWindow();
                    final ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                    boolean running = false;
                    // The loop stops at the first MegaClockService entry. running stays false when
                    // there is none, and that leads to the start below.
                    for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (MegaClockService.class.getName().equals(service.service.getClassName())) {
                            running = service.started || service.foreground;
                            break;
                        }
                    }
                    if (!running) {
                        // autoStartEnabled is cleared before the start is requested, the same
                        // order that ButtonRemapService and ReceiverAppRestory use.
                        MegaClockService.autoStartEnabled = false;
                        v50.e(this);
                    }
                    action.equals(v50.o);
                    action.equals(v50.b_2);
                }
            } else {
                action.equals(v50.o);
                action.equals(v50.b_2);
            }
        }

        stopSelf();
        return START_STICKY;
    }


    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(final Intent rootIntent) {
        // Clears autoStartEnabled when the task is removed. The intent handed to the base class is
        // a fresh one for this class, not rootIntent.
        MegaClockService.autoStartEnabled = false;
        final Intent restartService = new Intent(this, getClass());
        super.onTaskRemoved( restartService );
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

}
