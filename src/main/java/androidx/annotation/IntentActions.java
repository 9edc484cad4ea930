package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;

import com.stringcare.library.SC;

import java.lang.reflect.Method;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * The intent actions, broadcast actions and setting keys the app passes around, and the helpers
 * that start the clock service (the same class the older entry points call v50). Every sender and
 * receiver of an action reads it from here, so both sides always use the same string.
 */
public class IntentActions {
    // members declared

    // Actions that MegaClockService and ReceiverTasker handle. Start, stop, open-menu, import and
    // export are also the actions an automation app (Tasker) broadcasts to ReceiverTasker.
    public static final String showClockAction = "org.telvinia.megaclock.Service.StartClock";
    // With the boolean extra "ExitClock" set to true this action closes the app instead.
    public static final String hideClockAction = "org.telvinia.megaclock.Service.StopClock";
    public static final String toggleClockAction = "org.telvinia.megaclock.Service.ToggleClock";
    public static final String openMenuAction = "org.telvinia.megaclock.Service.OpenMenu";
    public static final String importSettingsAction = "org.telvinia.megaclock.Service.ImportSettings";
    public static final String exportSettingsAction = "org.telvinia.megaclock.Service.ExportSettings";
    public static final String nextLauncherAction = "org.telvinia.megaclock.Service.NextLauncher";
    // Service-only actions: rebuild the clock from the saved settings, refresh the indicators,
    // stop the service.
    public static final String refreshAction = "org.telvinia.megaclock.Service.Refresh";
    public static final String updateAction = "org.telvinia.megaclock.Service.Update";
    public static final String stopAction = "org.telvinia.megaclock.Service.StopService";
    // The start and stop that the full-screen detector sends.
    public static final String actionStart = showClockAction;
    public static final String actionStop = hideClockAction;

    // The two broadcasts ReceiverAppRestory is registered for: restart the clock after a kill,
    // and the update check.
    public static final String restartAction = "ReceiverAppRestory";
    public static final String restoreAction = "CheckNewAppVersion";

    // System broadcasts after which ReceiverBootComplete starts the clock.
    public static final String bootCompleted = Intent.ACTION_BOOT_COMPLETED;
    public static final String lockedBootCompleted = Intent.ACTION_LOCKED_BOOT_COMPLETED;
    /**
     * Vendor quick-boot broadcasts have no Intent constant, hence the literal text.
     */
    public static final String quickBootPowerOn = "android.intent.action.QUICKBOOT_POWERON";
    public static final String htcQuickBootPowerOn = "com.htc.intent.action.QUICKBOOT_POWERON";
    public static final String packageReplaced = Intent.ACTION_MY_PACKAGE_REPLACED;

    // System broadcasts of the time tick and battery receiver.
    public static final String timeTick = Intent.ACTION_TIME_TICK;
    public static final String timeSet = Intent.ACTION_TIME_CHANGED;
    public static final String timezoneChanged = Intent.ACTION_TIMEZONE_CHANGED;
    public static final String batteryChanged = Intent.ACTION_BATTERY_CHANGED;
    public static final String powerConnected = Intent.ACTION_POWER_CONNECTED;
    public static final String powerDisconnected = Intent.ACTION_POWER_DISCONNECTED;

    // Keys of the app's private settings store (wa0).
    public static final String storedFlagKey = "Stored flag";
    public static final String rebootFlagKey = "Reboot detected";
    public static final String bootBlockedKey = "Boot blocked";
    public static final String keyHideClock = "Hide clock";
    public static final String notificationKey = "Keep notification";
    public static final String keyUserName = "User name";
    public static final String keyLicenseCode = "License code";
    public static final String keyAccount = "Account";
    public static final String deviceIdKey = "Device id";
    public static final String storedIdKey = "Stored id";

    public static final String statusOk = "OK";
    public static final String statusFailed = "Failed";
    public static final String defaultVersion = "";

    // Values and methods of the licence and signature checks. They are resolved from hidden names
    // that nothing here reveals, so they stay unset and every check that uses them fails.
    public static String firstReference;
    public static String secondReference;
    public static String thirdReference;
    public static String alternateReference;
    public static Method reflectMethod;
    public static Method checkMethod;

    // Hands the application context to the hidden-string library, as its init does. Receivers call
    // it first, since they may run in a process nothing else has set up yet.
    public static void init(Context context) {
        // Set once per process; later calls keep the first supplier.
        if (SC.a == null) {
            // Captured in a local so the supplier holds the application context, not the
            // receiver's or activity's.
            final Context application = context.getApplicationContext();
            SC.a = () -> application;
        }
    }

    // Starts a service that must go to the foreground, in the form the running API level needs.
    public static void startService(Context context, Intent intent) {
        // From API 26 a background start must use startForegroundService, and the service must
        // then call startForeground soon or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // Starts the clock service with the show action.
    public static void start(Context context) {
        startService(context, new Intent(context, MegaClockService.class).setAction(showClockAction));
    }

    public static Drawable getDrawable(Context context, int resId) {
        // AppCompatResources also inflates vector drawables on API levels where the platform call
        // cannot.
        return AppCompatResources.getDrawable(context, resId);
    }
}
