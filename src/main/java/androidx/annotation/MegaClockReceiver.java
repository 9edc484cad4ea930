/*
 * Handles time and battery broadcasts. Clock ticks, time changes and timezone changes refresh the
 * clock display. Battery and power events update the shared low-battery, high-temperature and
 * charging flags, then run updateSchedule. updateSchedule decides whether a warning may sound now
 * from Do Not Disturb, an hour window and those flags, builds the spoken text in lastStatus, fires
 * notifyMode and posts updateTask after intervalMillis. All state is static and outlives each
 * broadcast, so every removeCallbacks goes together with clearing scheduled to keep the two
 * consistent.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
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

public final class MegaClockReceiver extends BroadcastReceiver {
  /**
   * Text to speak for a warning; empty means no current warning, which updateSchedule checks
   * before deciding to cancel.
   */
  public static String lastStatus = "";
  public static String lastTag = "";
  /**
   * True while updateTask is posted; it keeps updateSchedule from warning and posting again on
   * every broadcast.
   */
  public static boolean scheduled = false;
  /**
   * Set when the battery is low and not charging; the charging message plays only while it is set,
   * so it follows an earlier low-battery warning and plays once.
   */
  public static boolean pendingAlarm = false;
  public static Handler handler = new Handler();
  /**
   * 30000 ms, so updateTask runs 30 seconds after a warning is scheduled.
   */
  public static long intervalMillis = 30000L;
  public static Context appContext = null;
  public static final DelayedTask updateTask = new DelayedTask(4);

  /**
   * Reads the current hour and weekday. It derives the quiet state, refreshes the battery and
   * temperature flags, and prepares lastStatus when the warning type is 3. It then clears, warns
   * or schedules according to those results.
   */
  public static void updateSchedule(Context context) {
    Calendar calendarInstance = Calendar.getInstance();
    int hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
    int dayOfWeek = calendarInstance.get(Calendar.DAY_OF_WEEK);

    // The window is hours 0 to 8 on weekdays and 2 to 10 on weekends. The comparisons include both
    // ends, so a weekday 08:30 (hour 8) is still inside.
    int nightStart = 0;
    int nightEnd = 8;
    boolean isWeekend = false;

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
      // getInt without a default throws SettingNotFoundException when zen_mode is absent. In that
      // case the hour window is evaluated in the catch and zenMode becomes 0.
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
    // A positive zen mode outside the window means quiet. Otherwise, with bw.G set, the hour
    // window decides; without it inNightWindow is always false here. Example: a weekday at 23:00
    // with zen off and bw.G set gives hour 23 > 8, so not quiet.
    if (!inNightWindow && zenMode > 0) {
      zenActive = true;
    } else if (bw.G) {
      zenActive = hour >= nightStart && hour <= nightEnd;
    } else {
      zenActive = inNightWindow;
    }

    boolean forceWarning = false;
    // forceWarning is set only when ba0.a is set and bw.T is clear, the service's color warning
    // isn't ready, or it is paused.
    if (ba0.a) {
      boolean keepOnDuringDebug = bw.T;
      if (!keepOnDuringDebug
          || !MegaClockService.colorWarningReady
          || MegaClockService.colorWarningPaused) {
        forceWarning = true;
      }
    }
    // A high temperature warns even during quiet time. With the screen off, quiet time alone
    // suppresses the warning.
    boolean shouldWarn = (!ba0.a && !zenActive)
        || forceWarning
        || BillingResultFactory.isHighTemperature;

    // The level is refreshed only when bw.g_4 is set and bw.i_4 is non-null; otherwise the low
    // flag is cleared, so a disabled check never keeps a warning alive.
    if (bw.g_4
        && bw.i_4 != null) {
      BillingResultFactory.updateBatteryLevel(context, null);
    } else {
      BillingResultFactory.isLowBattery = false;
    }

    if (bw.h_3) {
      BillingResultFactory.updateTemperature(context, null);
    } else {
      BillingResultFactory.isHighTemperature = false;
    }

    // Type 3 is the mode that notifyMode answers with SoundSpeaker, so this block prepares the
    // text to speak.
    if (ClockDisplay.batteryWarningType == 3) {
      // A task still scheduled with no text yet is cancelled, so it starts again with fresh text.
      if (lastStatus.equals("") && scheduled) {
        scheduled = false;
        handler.removeCallbacks(updateTask);
      }

      BillingResultFactory.updateChargingState(context, null);
      // Sets the process-wide default locale and the resource configuration to the service's
      // language, so the string arrays below load in that language.
      java.lang.String targetLang = MegaClockService.language;
      Locale locale = new Locale(targetLang);
      Locale.setDefault(locale);
      Configuration config = new Configuration();
      config.locale = locale;
      config.setLocale(locale);
      Resources resources = context.getResources();
      resources.updateConfiguration(config, null);

      if (BillingResultFactory.isLowBattery && !BillingResultFactory.isHighTemperature) {
        resources = context.getResources();
        java.lang.String[] messages = resources.getStringArray(R.array.low_battery_speech_texts);
        // An index past the array wraps to 0: with 5 entries, index 7 becomes 0. The value is also
        // written back to ClockDisplay.
        if (ClockDisplay.batteryLowChargeWarning > messages.length - 1) {
          ClockDisplay.batteryLowChargeWarning = 0;
        }
        java.lang.String message = messages[ClockDisplay.batteryLowChargeWarning];
        lastStatus = message;
      }

      if (BillingResultFactory.isHighTemperature && !BillingResultFactory.isLowBattery) {
        resources = context.getResources();
        java.lang.String[] messages = resources.getStringArray(R.array.overheat_speech_texts);
        if (ClockDisplay.batteryOverheatWarning > messages.length - 1) {
          ClockDisplay.batteryOverheatWarning = 0;
        }
        java.lang.String message = messages[ClockDisplay.batteryOverheatWarning];
        lastStatus = message;
      }

      // With both conditions and no charger, the low-battery and overheat texts are joined with a
      // space. While charging, only the overheat text is used.
      if (BillingResultFactory.isLowBattery && BillingResultFactory.isHighTemperature) {
        java.lang.String combinedMessage;
        Resources res;
        java.lang.String[] arr;
        String part1;
        java.lang.String part2;
        if (!BillingResultFactory.isCharging) {
          res = context.getResources();
          arr = res.getStringArray(R.array.low_battery_speech_texts);
          if (ClockDisplay.batteryLowChargeWarning > arr.length - 1) {
            ClockDisplay.batteryLowChargeWarning = 0;
          }
          part1 = arr[ClockDisplay.batteryLowChargeWarning];

          res = context.getResources();
          arr = res.getStringArray(R.array.overheat_speech_texts);
          if (ClockDisplay.batteryOverheatWarning > arr.length - 1) {
            ClockDisplay.batteryOverheatWarning = 0;
          }
          part2 = arr[ClockDisplay.batteryOverheatWarning];

          combinedMessage = StringUtils.joinWith(part1, " ", part2);
          lastStatus = combinedMessage;
        } else {
          res = context.getResources();
          arr = res.getStringArray(R.array.overheat_speech_texts);
          if (ClockDisplay.batteryOverheatWarning > arr.length - 1) {
            ClockDisplay.batteryOverheatWarning = 0;
            lastStatus = arr[ClockDisplay.batteryOverheatWarning];
          }
          else {
            java.lang.String message = arr[ClockDisplay.batteryOverheatWarning];
            lastStatus = message;
          }
        }
      }

      // When the charger is connected after a low-battery warning (pendingAlarm) and a charging
      // text is chosen, the text is spoken at once and the schedule and flags are cleared. Here an
      // out-of-range index resets to 1, not 0.
      if (ClockDisplay.batteryChargingWarning > 0
          && BillingResultFactory.isCharging
          && pendingAlarm) {
        handler.removeCallbacks(updateTask);
        Resources r = context.getResources();
        java.lang.String[] sounds = r.getStringArray(R.array.charge_speech_texts);
        if (ClockDisplay.batteryChargingWarning > sounds.length - 1) {
          ClockDisplay.batteryChargingWarning = 1;
        }
        java.lang.String sound = sounds[ClockDisplay.batteryChargingWarning];
        lastStatus = sound;
        new SoundSpeaker(context, lastStatus);
        pendingAlarm = false;
        scheduled = false;
        MegaClockService.clockRunning = false;
      }
    }

    // With neither warning condition, the text, the posted task and the running flags are all
    // cleared.
    if (!BillingResultFactory.isLowBattery && !BillingResultFactory.isHighTemperature) {
      lastStatus = "";
      handler.removeCallbacks(updateTask);
      scheduled = false;
      MegaClockService.clockRunning = false;
    }

    try {
      // During quiet time any pending warning is dropped and the task cancelled, even if the
      // battery is low.
      if (!shouldWarn) {
        lastStatus = "";
        handler.removeCallbacks(updateTask);
        scheduled = false;
        return;
      }

      // A warning sounds when not charging or when overheating. If one is already scheduled
      // nothing more happens. Otherwise notifyMode fires at once and updateTask is posted.
      // Charging without overheating schedules nothing.
      if (!BillingResultFactory.isCharging || BillingResultFactory.isHighTemperature) {
        if (!BillingResultFactory.isCharging && BillingResultFactory.isLowBattery) {
          pendingAlarm = true;
        }
        if (scheduled) return;

        handler.removeCallbacks(updateTask);
        notifyMode(context, ClockDisplay.batteryWarningType);
        scheduled = true;
        handler.postDelayed(updateTask, intervalMillis);
        return;
      }
    } catch (Exception e) {
      scheduled = false;
      pendingAlarm = false;
    }
  }

  /**
   * Mode 1 plays the vibration pattern, mode 2 a single vibration and mode 3 speaks lastStatus.
   * Any other mode does nothing, and exceptions are ignored.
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
    if (StringUtils2.disabled) return;

    if (action.equalsIgnoreCase(IntentActions.timeTick)
        || action.equalsIgnoreCase(IntentActions.timeSet)
        || action.equalsIgnoreCase(IntentActions.timezoneChanged)) {
      // A timezone change also flags ClockDisplay and re-resolves the zone name. The clock is
      // redrawn only while ba0.a is set and bw.skipClockUpdate is clear.
      if (action.equalsIgnoreCase(IntentActions.timezoneChanged)) {
        ClockDisplay.timeZoneChanged = true;
        ClockFormatter.resolveZoneName();
      }
      if (ba0.a && !bw.skipClockUpdate) {
        ClockFormatter.updateClock(context);
      }
    }

    if (action.equalsIgnoreCase(IntentActions.batteryChanged)
        || action.equalsIgnoreCase(IntentActions.powerConnected)
        || action.equalsIgnoreCase(IntentActions.powerDisconnected)) {
      // The charger state (f60.a) that the update check and the charging flags read.
      if (!action.equalsIgnoreCase(IntentActions.batteryChanged)) f60.a = action.equalsIgnoreCase(IntentActions.powerConnected);
      // Battery handling continues only when updateBatteryPresent returns true, and then only if
      // ba0.a is set or bw.batteryWarningType is nonzero.
      boolean hasPresent = BillingResultFactory.updateBatteryPresent(context);
      if (hasPresent) {
        if (ba0.a || bw.batteryWarningType != 0) {
          if (bw.g_4) {
            BillingResultFactory.updateBatteryLevel(context, intent);
          } else {
            BillingResultFactory.isLowBattery = false;
          }
          if (bw.h_3) {
            BillingResultFactory.updateTemperature(context, intent);
          } else {
            BillingResultFactory.isHighTemperature = false;
          }
          if (bw.f_3) {
            BillingResultFactory.handleBatteryChanged(context, intent);
          }
          // Continues when no warning type is chosen or a condition is raised. While warnings are
          // paused, any scheduled task is cancelled and the method stops.
          if (ClockDisplay.batteryWarningType <= 0
              || BillingResultFactory.isLowBattery
              || BillingResultFactory.isHighTemperature) {
            if (MegaClockService.batteryWarningsPaused) {
              if (scheduled) {
                scheduled = false;
                handler.removeCallbacks(updateTask);
              }
              return;
            }
            BillingResultFactory.updateChargingState(context, intent);
            // As in ConnectivityReceiver: the schedule runs while a warning mode is chosen.
            if (ClockDisplay.batteryWarningType > 0) {
              updateSchedule(context);
            }
          }
        }
      }
    }
  }
}
