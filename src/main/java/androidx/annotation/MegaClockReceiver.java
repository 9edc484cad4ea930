package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Locale;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Reacts to time and battery broadcasts. Repeating warnings run through updateTask, and
 * `scheduled` records whether one is posted, so a second post is avoided.
 */
public final class MegaClockReceiver extends BroadcastReceiver {
  public static String lastStatus = "";
  public static String lastTag = "";
  public static boolean scheduled = false;
  public static boolean pendingAlarm = false;
  public static Handler handler = new Handler();
  public static long intervalMillis = 30000L;
  public static Context appContext = null;
  public static final DelayedTask updateTask = new DelayedTask(4);

  public static void updateSchedule(Context context) {
    Calendar calendarInstance = Calendar.getInstance();
    int hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
    int dayOfWeek = calendarInstance.get(Calendar.DAY_OF_WEEK);

    int nightStart = 0;
    int nightEnd = 8;
    boolean isWeekend = false;

    // On weekends the night window moves later, to 2..10 instead of 0..8. Both ends are inclusive,
    // so a weekday at hour 8 still counts as night.
    if (Calendar.SUNDAY == dayOfWeek || Calendar.SATURDAY == dayOfWeek) isWeekend = true;

    if (isWeekend) {
      nightStart = 2;
      nightEnd = 10;
    }

    // Quiet time: Do Not Disturb is on, or the night window when night detection is enabled
    boolean zenActive = false;
    boolean inNightWindow = false;
    int zenMode = 0;
    try {
      ContentResolver resolver = context.getContentResolver();
      // If zen_mode is missing, the night window is used only when night detection is on.
      zenMode = Settings.Global.getInt(resolver, "zen_mode");
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      if (bw.G) {
        inNightWindow = hour >= nightStart && hour <= nightEnd;
      } else {
        inNightWindow = false;
      }
      zenMode = 0;
    }
    // With night detection on, a Saturday at 9:00 counts as quiet even when zen mode is off,
    // because 9 lies in 2..10.
    if (!inNightWindow && zenMode > 0) {
      zenActive = true;
    } else if (bw.G) {
      zenActive = hour >= nightStart && hour <= nightEnd;
    } else {
      zenActive = inNightWindow;
    }

    if (DebugFlags.enabled) {
      boolean warningColorOn = bw.T;
    }

    boolean forceWarning = false;
    if (DebugFlags.enabled) {
      boolean keepOnDuringDebug = bw.T;
      if (!keepOnDuringDebug
          || !MegaClockService.colorWarningReady
          || MegaClockService.colorWarningPaused) {
        forceWarning = true;
      }
    }
    // A high temperature warns even during quiet time. Outside debug mode, quiet time alone
    // suppresses the warning.
    boolean shouldWarn = (!DebugFlags.enabled && !zenActive)
        || forceWarning
        || db0.isHighTemperature;

    if (bw.g_4
        && bw.i_4 != null) {
      db0.updateBatteryLevel(context, null);
    } else {
      db0.isLowBattery = false;
    }

    if (bw.h_3) {
      db0.updateTemperature(context, null);
    } else {
      db0.isHighTemperature = false;
    }

    if (bw.g_2 == 3) {
      // An empty status with a pending repeat means nothing is left to announce, so the repeat is
      // dropped.
      if (lastStatus.equals("") && scheduled) {
        scheduled = false;
        handler.removeCallbacks(updateTask);
      }

      db0.updateChargingState(context, null);
      java.lang.String targetLang = MegaClockService.appLanguage;
      // The locale is switched before the string arrays are read, so the messages come out in the
      // app language. This also changes the process-wide default locale.
      Locale locale = new Locale(targetLang);
      Locale.setDefault(locale);
      Configuration config = new Configuration();
      config.locale = locale;
      config.setLocale(locale);
      Resources resources = context.getResources();
      resources.updateConfiguration(config, null);

      if (db0.isLowBattery && !db0.isHighTemperature) {
        resources = context.getResources();
        java.lang.String[] messages = resources.getStringArray(2130903042);
        // A stored choice past the end of the array is reset to 0 instead of throwing.
        if (bw.h_2 > messages.length - 1) {
          bw.h_2 = 0;
        }
        java.lang.String message = messages[bw.h_2];
        lastStatus = message;
      }

      if (db0.isHighTemperature && !db0.isLowBattery) {
        resources = context.getResources();
        java.lang.String[] messages = resources.getStringArray(2130903043);
        if (bw.j > messages.length - 1) {
          bw.j = 0;
        }
        java.lang.String message = messages[bw.j];
        lastStatus = message;
      }

      if (db0.isLowBattery && db0.isHighTemperature) {
        java.lang.String combinedMessage;
        Resources res;
        java.lang.String[] arr;
        String part1;
        java.lang.String part2;
        // When the battery is both low and hot, the overheat message alone is used while charging;
        // otherwise both messages are joined.
        if (!db0.isCharging) {
          res = context.getResources();
          arr = res.getStringArray(2130903042);
          if (bw.h_2 > arr.length - 1) {
            bw.h_2 = 0;
          }
          part1 = arr[bw.h_2];

          res = context.getResources();
          arr = res.getStringArray(2130903043);
          if (bw.j > arr.length - 1) {
            bw.j = 0;
          }
          part2 = arr[bw.j];

          combinedMessage = StringUtils.concat(part1, " ", part2);
          lastStatus = combinedMessage;
        } else {
          res = context.getResources();
          arr = res.getStringArray(2130903043);
          if (bw.j > arr.length - 1) {
            bw.j = 0;
            lastStatus = arr[bw.j];
          }
          else {
            java.lang.String message = arr[bw.j];
            lastStatus = message;
          }
        }
      }

      // This fires only after a low-battery alarm armed pendingAlarm while unplugged. It speaks
      // once and clears the flags so it does not repeat.
      if (bw.i > 0
          && db0.isCharging
          && pendingAlarm) {
        handler.removeCallbacks(updateTask);
        Resources r = context.getResources();
        java.lang.String[] sounds = r.getStringArray(2130903041);
        // Index 0 means this warning is off, so an out-of-range choice falls back to 1, not 0.
        if (bw.i > sounds.length - 1) {
          bw.i = 1;
        }
        java.lang.String sound = sounds[bw.i];
        lastStatus = sound;
        new SoundSpeaker(context, lastStatus);
        pendingAlarm = false;
        scheduled = false;
        MegaClockService.clockRunning = false;
      }
    }

    // With neither condition present, all repeat state is cleared whatever the warning type.
    if (!db0.isLowBattery && !db0.isHighTemperature) {
      lastStatus = "";
      handler.removeCallbacks(updateTask);
      scheduled = false;
      MegaClockService.clockRunning = false;
    }

    try {
      if (!shouldWarn) {
        lastStatus = "";
        handler.removeCallbacks(updateTask);
        scheduled = false;
        return;
      }

      // Repeats run only while unplugged or while hot. The `scheduled` check keeps one pending
      // task at a time, re-posted every intervalMillis (30000 ms by default).
      if (!db0.isCharging || db0.isHighTemperature) {
        if (!db0.isCharging && db0.isLowBattery) {
          pendingAlarm = true;
        }
        if (scheduled) return;

        handler.removeCallbacks(updateTask);
        notifyMode(context, bw.g_2);
        scheduled = true;
        handler.postDelayed(updateTask, intervalMillis);
        return;
      }
    } catch (Exception e) {
      // Any failure clears both flags so the next broadcast can schedule again.
      scheduled = false;
      pendingAlarm = false;
    }
  }

  /**
   * Mode 1 plays the pattern, mode 2 a plain vibration, and mode 3 speaks lastStatus. Other modes
   * do nothing, and failures are swallowed.
   */
  public static void notifyMode(Context context, int mode) {
    try {
      long[] pattern = {0, 300, 200, 300, 150, 100, 150, 100, 150, 200};
      if (mode == 1) VibrateHelper.vibratePattern(context, pattern);
      else if (mode == 2) VibrateHelper.vibrate(context);
      else if (mode == 3) new SoundSpeaker(context, lastStatus);
    } catch (Exception ignored) {
    }
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    appContext = context;
    // The context is stored even when disabled, before the early return.
    if (StringUtils2.disabled) return;

    if (action.equalsIgnoreCase(IntentActions.timeTick)
        || action.equalsIgnoreCase(IntentActions.timeSet)
        || action.equalsIgnoreCase(IntentActions.timezoneChanged)) {
      // On a timezone change the zone name is resolved before the clock is redrawn, so the redraw
      // uses the new zone.
      if (action.equalsIgnoreCase(IntentActions.timezoneChanged)) {
        bw.timeZoneChanged = true;
        ClockFormatter.resolveTimezone();
      }
      if (DebugFlags.enabled && !bw.skipClockUpdate) {
        ClockFormatter.updateClock(context);
      }
    }

    if (action.equalsIgnoreCase(IntentActions.batteryChanged)
        || action.equalsIgnoreCase(IntentActions.powerConnected)
        || action.equalsIgnoreCase(IntentActions.powerDisconnected)) {
      boolean hasPresent = db0.updateBatteryPresent(context);
      if (hasPresent) {
        if (DebugFlags.enabled || bw.g_2 != 0) {
          if (bw.g_4) {
            db0.updateBatteryLevel(context, intent);
          } else {
            db0.isLowBattery = false;
          }
          if (bw.h_3) {
            db0.updateTemperature(context, intent);
          } else {
            db0.isHighTemperature = false;
          }
          if (bw.f_3) {
            db0.handleBatteryChanged(context, intent);
          }
          // This runs when warnings are off or a condition is present. While warnings are paused,
          // any pending repeat is cancelled and no schedule is made.
          if (bw.g_2 <= 0
              || db0.isLowBattery
              || db0.isHighTemperature) {
            if (MegaClockService.batteryWarningsPaused) {
              if (scheduled) {
                scheduled = false;
                handler.removeCallbacks(updateTask);
              }
              return;
            }
            db0.updateChargingState(context, intent);
            if (MegaClockService.batteryWarningsActive) {
              updateSchedule(context);
            }
          }
        }
      }
    }
  }
}
