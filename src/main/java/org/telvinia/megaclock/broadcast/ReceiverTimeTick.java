/*
 * Keeps home-screen widgets and battery state current from system broadcasts and raises a battery
 * alert while the screen is off. Time broadcasts refresh the widgets only when the device is
 * interactive. Battery broadcasts, and time ticks when an alert mode is set, refresh the level,
 * temperature and battery info stored in BatteryMonitor's static fields. If the screen is then
 * off, a pending alert vibrates or plays a sound. Otherwise the settings are loaded if needed and
 * BatteryMonitor handles the battery state with no intent.
 */
package org.telvinia.megaclock.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import internal.base.app.core.battery.BatteryMonitor;
import internal.base.app.core.util.AppSettings;
import internal.base.app.core.util.WidgetUpdater;
import internal.base.app.core.util.SoundPlayer;

import org.telvinia.megaclock.R;

public class ReceiverTimeTick extends BroadcastReceiver {
    public static String lastTag = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        int iapiVersion = Build.VERSION.SDK_INT;
        final String appAction = intent.getAction();
        boolean screenOn;
        // Actions are matched ignoring case, and a time tick can match both this block and the
        // battery block below.
        if (appAction.equalsIgnoreCase("android.intent.action.TIME_TICK") || appAction.equalsIgnoreCase("android.intent.action.TIME_SET") || appAction.equalsIgnoreCase("android.intent.action.TIMEZONE_CHANGED")) {
            screenOn = isDeviceAwake(context);
            if (screenOn) {
                WidgetUpdater.updateWidgets(context);
            }
        }

        if (appAction.equalsIgnoreCase("android.intent.action.BATTERY_CHANGED") || appAction.equalsIgnoreCase("android.intent.action.ACTION_POWER_CONNECTED") || (appAction.equalsIgnoreCase("android.intent.action.TIME_TICK") && AppSettings.alertMode > 0)) {
            if (AppSettings.batteryLevelEnabled) {
                // Level as a percentage of scale, e.g. level 57 with scale 100 gives 57. An intent
                // without these extras, such as a time tick, gives 0 here.
                BatteryMonitor.batteryLevel = Math.round(((float) intent.getIntExtra("level", 0) / (float) intent.getIntExtra("scale", 1)) * 100);
                if (BatteryMonitor.batteryLevel == 0) {
                    // Retried with a default scale of 100 when the first result is 0.
                    BatteryMonitor.batteryLevel = ((float) intent.getIntExtra("level", 0) * 100) / ((float) intent.getIntExtra("scale", 100));
                }
                // A level still 0 is read from BatteryManager's capacity property, which needs API
                // 21 or later.
                if (BatteryMonitor.batteryLevel == 0 && iapiVersion >= 21) {
                    BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                    BatteryMonitor.batteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                }
                BatteryMonitor.updateBatteryLevel(context);
            }

            if (AppSettings.temperatureEnabled) {
                // The extra holds tenths of a degree; a broadcast without it keeps the last
                // reading.
                if (intent.hasExtra(BatteryManager.EXTRA_TEMPERATURE))
                    BatteryMonitor.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                BatteryMonitor.updateTemperature();
            }

            // Unlike the screen-on branch below, this call passes the broadcast intent itself.
            if (AppSettings.batteryInfoEnabled)
                BatteryMonitor.handleBatteryIntent(context, intent);

            // Screen state is read again because the battery work above may take time, and this
            // value decides the alert.
            screenOn = isDeviceAwake(context);
            if (screenOn == false) {
                // Alert by vibration or sound while the screen is off
                if (AppSettings.alertMode > 0)
                    if (((BatteryMonitor.alertTriggered && BatteryMonitor.alertDismissed == false && BatteryMonitor.alertSilenced == false) || BatteryMonitor.alertForced)) {
                        if (AppSettings.alertMode == 1) {
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Starts after a 0 ms delay, then alternates on and off durations in
                            // milliseconds. A repeat index of -1 plays it once.
                            long pattern[] = {0, 300, 200, 300, 150, 100, 150, 100, 150, 200};
                            // VibrationEffect exists only from API 26. Older devices use the
                            // deprecated pattern overload.
                            if (iapiVersion >= 26)
                                v.vibrate(VibrationEffect.createWaveform(pattern, -1));
                            else
                                v.vibrate(pattern, -1);
                        }

                        if (AppSettings.alertMode == 2) {
                            // The previous player is released before being replaced, so a new alert
                            // does not overlap one still playing.
                            if (SoundPlayer.mediaPlayer != null)
                                SoundPlayer.mediaPlayer.release();
                            SoundPlayer.mediaPlayer = MediaPlayer.create(context, R.raw.MT_Bin);
                            // A partial wake lock keeps the CPU running so playback can continue
                            // while the screen is off.
                            SoundPlayer.mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                            SoundPlayer.mediaPlayer.setLooping(false);
                            SoundPlayer.mediaPlayer.start();
                        }
                    }
            } else {
                // Settings are loaded before BatteryMonitor uses them when they are not yet
                // initialized.
                if (AppSettings.preferences == null) {
                    AppSettings.initialize(context);
                }
                BatteryMonitor.handleBatteryIntent(context, null);

            }
        }
    }

    /**
     * Reports whether the device is interactive. It uses isInteractive from API 20 and the
     * deprecated isScreenOn before that.
     */
    public static boolean isDeviceAwake(Context context) {
        boolean screenOn;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 20) {
            screenOn = powerManager.isInteractive();
        } else
            screenOn = powerManager.isScreenOn();
        return screenOn;
    }
}
