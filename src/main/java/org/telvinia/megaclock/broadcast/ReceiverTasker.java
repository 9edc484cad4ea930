/*
 * Handles clock broadcasts and moves the app's settings to and from a text file. onReceive
 * compares each incoming action with constants on v50. The show and hide actions update the static
 * flags on MegaClockService, save "Show clock" to the "common_prefs" file and send an intent with
 * the same action to the service through v50.f. Other matched actions are forwarded unchanged, or
 * go to MegaClockService.toggleClock. exportSettings writes every known preference as a
 * "key=value" line ending in CRLF, and importSettings reads such a file back into the same
 * preferences. Both report the result through static flags on ActivityMain and show failures with
 * showToast.
 */
package org.telvinia.megaclock.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.bw;
import androidx.annotation.c40;
import androidx.annotation.g40;
import androidx.annotation.g8;
import androidx.annotation.StringUtils2;
import androidx.annotation.ns;
import androidx.annotation.v50;

import com.github.javiersantos.piracychecker.R;
import com.stringcare.library.SC;

import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.TimeZone;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.FakeService;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Broadcast entry point plus static helpers. The helpers need no receiver instance, so the
 * activity can call exportSettings and importSettings directly. The parse helpers each fall back
 * to a default value when a file value cannot be read.
 */
public class ReceiverTasker extends BroadcastReceiver {
        /**
         * Default for "Font name", shared by export and import, so a missing preference and an
         * unreadable font value both end up with this name.
         */
        public static String defaultFontName = "System normal bold";
        /**
         * Set once, when the class loads, from the device's default zone: the short standard-time
         * name in US English, for example "PST" for a Pacific zone. A later change of the default
         * zone does not update it. It is the fallback for "Time zone GMT" in both export and
         * import.
         */
        public static String defaultTimeZoneGmt = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);

    /**
     * Each action test below is a separate if, not an else-if chain, so every comparison runs for
     * every broadcast. One action could run more than one block if ns.c accepted it against
     * several constants.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences mPrefs;
        // Runs before the null check, so it is called even when the intent is null.
        v50.l(context);
        // A null intent has no action to test, so the method returns before it opens preferences
        // or touches any service state.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // The same preference file that exportSettings and importSettings use, so settings
        // imported from a file take effect through these same keys.
        mPrefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Show branch. It marks the clock as shown, saves that, and passes the same action on to
        // MegaClockService.
        if (ns.c(action, v50.a_2)) {
            // The g40 and c40 calls with false run only when the service is not active. The hide
            // branch below makes the matching calls with true under its own conditions.
            if(!MegaClockService.serviceActive) {
                g40.a(context, false);
                c40.a(context, false);
            }

            // The static flag is set first and then saved, so the stored "Show clock" value and
            // MegaClockService.clockShown agree after this branch. apply() writes in the
            // background and does not wait.
            MegaClockService.clockShown = true;
            mPrefs.edit().putBoolean("Show clock", MegaClockService.clockShown).apply();
            // An explicit component intent naming MegaClockService, carrying the action it was
            // triggered by. v50.f receives it together with the context.
            Intent clockIntent = new Intent(context, MegaClockService.class);
            clockIntent.setAction(v50.a_2);
            v50.f(context, clockIntent);
            // Called only in the show branch, after the intent has been handed to v50.f.
            g8.g(context);
        }
        // Hide branch. The "ExitClock" extra chooses between a plain hide and a full exit. A
        // missing extra counts as false, which means a plain hide.
        if (ns.c(action, v50.b_2)) {
            boolean exitRequested = intent.getBooleanExtra("ExitClock", false);
                // On exit only the exit flag is raised. clockShown keeps whatever value it had,
                // and the save below writes that unchanged value back.
                if (exitRequested) {
                    MegaClockService.exitRequested = exitRequested;
                }
                // A plain hide clears clockShown, so "Show clock" is saved as false.
                if (!exitRequested) {
                    MegaClockService.clockShown = false;
                }
                // Runs on both paths, so the stored flag always reflects clockShown as it stands
                // after the choice above.
                mPrefs.edit().putBoolean("Show clock", MegaClockService.clockShown).apply();
                Intent clockIntent = new Intent(context, MegaClockService.class);
                clockIntent.setAction(v50.b_2);
                // The extra is always put, false for a plain hide, so the service gets the same
                // exit decision that this receiver acted on.
                clockIntent.putExtra("ExitClock", exitRequested);
                v50.f(context, clockIntent);
                // Exit path. It stops the companion FakeService, calls g40 and c40 with false, and
                // closes the main activity if one is registered.
                if (exitRequested) {
                    context.stopService(new Intent(context,FakeService.class));
                    g40.a(context, false);
                    c40.a(context, false);
                    // ns.a_3 is set to true before the activity is finished, and only when an
                    // ActivityMain instance exists.
                    if(ActivityMain.instance != null) {
                        ns.a_3 = true;
                        Activity activity = ActivityMain.instance;
                        if (activity != null) {
                            // finishAndRemoveTask ends the activity and also removes its task from
                            // the recent-apps list, not just the activity.
                            activity.finishAndRemoveTask();
                        }
                    }
                } else {
                    // Both flags are read straight from "common_prefs" with a default of false.
                    // myShowClock controls the c40 call and myShowClock3 controls the g40 call
                    // further down.
                    boolean myShowClock = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show on fullscreen app", false);
                    boolean myShowClock3 = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock for selected apps", false);
                    // The lockscreen state is recomputed here and stored back into the static
                    // MegaClockService.lockscreenOverlay, so anyone reading that field afterwards
                    // sees the refreshed value.
                    MegaClockService.lockscreenOverlay = MegaClockService.updateLockscreenFlags(context);
                    // True only when the lockscreen overlay is off (or bw.t is set) and the
                    // service is not in plain mode. Example: overlay true and bw.t false give
                    // false, and neither of the calls below runs.
                    boolean myShowClock2 = (!MegaClockService.lockscreenOverlay || bw.t) && !MegaClockService.isPlainMode();
                    // All three conditions must hold: the service is not active,
                    // StringUtils2.disabled is false, and the value computed above is true. If any
                    // one fails, this branch makes no g40 or c40 calls.
                    if (!MegaClockService.serviceActive && !StringUtils2.disabled && myShowClock2) {
                        // The two preference flags act independently, so either call, both or
                        // neither may run.
                        if (myShowClock) {
                            c40.a(context, true);
                        }
                        if (myShowClock3) {
                            g40.a(context, true);
                        }
                    }
                }
            }

        // This action and the next three (v50.g, v50.d and v50.e) are only forwarded. Each builds
        // an intent for MegaClockService with the same action and passes it to v50.f, without
        // touching preferences or static flags.
        if (ns.c(action, v50.f)) {
            Intent clockIntent = new Intent(context, MegaClockService.class);
            clockIntent.setAction(v50.f);
            v50.f(context, clockIntent);
        }

        if (ns.c(action, v50.g)) {
            Intent clockIntent = new Intent(context, MegaClockService.class);
            clockIntent.setAction(v50.g);
            v50.f(context, clockIntent);
        }

        if (ns.c(action, v50.d)) {
            Intent clockIntent = new Intent(context, MegaClockService.class);
            clockIntent.setAction(v50.d);
            v50.f(context, clockIntent);
        }
        if (ns.c(action, v50.e)) {
            Intent clockIntent = new Intent(context, MegaClockService.class);
            clockIntent.setAction(v50.e);
            v50.f(context, clockIntent);
        }
        // This action does not build an intent. It calls MegaClockService.toggleClock with the
        // context directly.
        if (ns.c(action, v50.c)) {
                MegaClockService.toggleClock(context);
        }
    }

    /**
     * Writes the settings as "name=value" lines ending in CRLF to filePath, replacing any existing
     * file. Every key is written with its stored value, or with the default shown in the call if
     * it was never set, so the file is complete even on a fresh install. The return value is the
     * shared ActivityMain.dialogShown flag: true after a successful write to a path containing
     * "/Settings.txt", false after any exception, and otherwise whatever value it held before.
     */
    public static boolean exportSettings(Context context, String filePath) {
        try {
            // Reads from the same "common_prefs" file that onReceive and importSettings use.
            SharedPreferences mPrefs = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
            // write whole settings file
            FileWriter fileWriter = new FileWriter(filePath);
            // The "App" and "Device" lines take ActivityMain.currentLocale and
            // ActivityMain.debugInfo as defaults. importSettings has no branch for either key, so
            // these two lines are ignored when the file is read back.
            fileWriter.write(String.format("App=%s\r\n",mPrefs.getString("App", ActivityMain.currentLocale)));
            fileWriter.write(String.format("Device=%s\r\n",mPrefs.getString("Device", ActivityMain.debugInfo)));
            // Integers go through "%s", so they are written in plain decimal with no grouping. For
            // example, the default gravity becomes "Select gravity=9", which Integer.parseInt
            // reads back.
            fileWriter.write(String.format("Select gravity=%s\r\n",mPrefs.getInt("Select gravity", 9)));
            fileWriter.write(String.format("Font size=%s\r\n",mPrefs.getInt("Font size", 37)));
            fileWriter.write(String.format("Font size notification=%s\r\n",mPrefs.getInt("Font size notification", 12)));
            fileWriter.write(String.format("Font name=%s\r\n",mPrefs.getString("Font name", defaultFontName)));
            fileWriter.write(String.format("Horizontal offset=%s\r\n",mPrefs.getInt("Horizontal offset", 0)));
            fileWriter.write(String.format("Vertical offset=%s\r\n",mPrefs.getInt("Vertical offset", 0)));
            fileWriter.write(String.format("Transparency=%s\r\n",mPrefs.getInt("Transparency", 196)));
            // Colors are stored as one packed ARGB int, so the file holds a signed decimal number
            // rather than a hex string.
            fileWriter.write(String.format("Font color=%s\r\n",mPrefs.getInt("Font color", Color.argb(255,183,255,255))));
            // Worked example: Color.argb(255,255,0,0) packs to 0xFFFF0000, which as a signed int
            // is -65536, so the line reads "Font color low=-65536". parseIntOr accepts the leading
            // minus sign.
            fileWriter.write(String.format("Font color low=%s\r\n",mPrefs.getInt("Font color low", Color.argb(255,255,0,0))));
            fileWriter.write(String.format("Font stroke color=%s\r\n",mPrefs.getInt("Font stroke color", Color.argb(240,93,0,60))));
            fileWriter.write(String.format("Font backlight color=%s\r\n",mPrefs.getInt("Font backlight color", Color.argb(254,30,30,30))));
            fileWriter.write(String.format("Color background=%s\r\n",mPrefs.getInt("Color background", Color.argb(60,100,100,100))));
            fileWriter.write(String.format("Background border color=%s\r\n",mPrefs.getInt("Background border color",Color.argb(255,245,245,245))));
            fileWriter.write(String.format("Font stroke width=%s\r\n",mPrefs.getInt("Font stroke width", 5)));
            fileWriter.write(String.format("Font backlight radius=%s\r\n",mPrefs.getInt("Font backlight radius", 5)));
            fileWriter.write(String.format("Font backlight offset=%s\r\n",mPrefs.getInt("Font backlight offset", 5)));
            // Booleans are written with String.valueOf as "true" or "false", the two words
            // parseBooleanOr reads back.
            fileWriter.write(String.format("Font backlight offset direction=%s\r\n",String.valueOf(mPrefs.getBoolean("Font backlight offset direction", false))));
            fileWriter.write(String.format("Background margins=%s\r\n",mPrefs.getInt("Background margins", 5)));
            fileWriter.write(String.format("Background corners radius=%s\r\n",mPrefs.getInt("Background corners radius", 5)));
            fileWriter.write(String.format("Background blur radius=%s\r\n",mPrefs.getInt("Background blur radius",1)));
            fileWriter.write(String.format("Background border width=%s\r\n",mPrefs.getInt("Background border width", 2)));
            fileWriter.write(String.format("Flash time=%s\r\n",mPrefs.getInt("Flash time", 0)));
            fileWriter.write(String.format("Flash interval=%s\r\n",mPrefs.getInt("Flash interval", 0)));
            fileWriter.write(String.format("Date position=%s\r\n",mPrefs.getInt("Date position", 0)));
            fileWriter.write(String.format("Date format=%s\r\n",mPrefs.getInt("Date format", 18)));
            fileWriter.write(String.format("Equal date clock size=%s\r\n",String.valueOf(mPrefs.getBoolean("Equal date clock size", false))));
            fileWriter.write(String.format("Shortened year=%s\r\n",String.valueOf(mPrefs.getBoolean("Shortened year", false))));
            fileWriter.write(String.format("Date separator=%s\r\n",mPrefs.getInt("Date separator", 0)));
            fileWriter.write(String.format("Date to upper case=%s\r\n",String.valueOf(mPrefs.getBoolean("Date to upper case", false))));
            fileWriter.write(String.format("Time zone=%s\r\n",mPrefs.getInt("Time zone", 0)));
            fileWriter.write(String.format("Time zone GMT=%s\r\n",mPrefs.getString("Time zone GMT", defaultTimeZoneGmt)));
            fileWriter.write(String.format("Select font dir=%s\r\n",mPrefs.getInt("Select font dir", 0)));
            fileWriter.write(String.format("Current font index=%s\r\n",mPrefs.getInt("Current font index", 0)));
            fileWriter.write(String.format("Current system font index=%s\r\n",mPrefs.getInt("Current system font index", 0)));
            fileWriter.write(String.format("Current external font index=%s\r\n",mPrefs.getInt("Current external font index", 0)));
            fileWriter.write(String.format("Show hours=%s\r\n",String.valueOf(mPrefs.getBoolean("Show hours", true))));
            fileWriter.write(String.format("Show leading zero=%s\r\n",String.valueOf(mPrefs.getBoolean("Show leading zero", true))));
            fileWriter.write(String.format("Time format 12-hour=%s\r\n",String.valueOf(mPrefs.getBoolean("Time format 12-hour", false))));
            fileWriter.write(String.format("Show date=%s\r\n",String.valueOf(mPrefs.getBoolean("Show date", false))));
            fileWriter.write(String.format("Show seconds=%s\r\n",String.valueOf(mPrefs.getBoolean("Show seconds", false))));
            fileWriter.write(String.format("Time separator=%s\r\n",mPrefs.getInt("Time separator", 0)));
            fileWriter.write(String.format("Clock Separator Animations=%s\r\n",mPrefs.getInt("Clock Separator Animations", 0)));
            fileWriter.write(String.format("Clock Digits Animations=%s\r\n",mPrefs.getInt("Clock Digits Animations", 0)));
            fileWriter.write(String.format("Widget appearance animation=%s\r\n",mPrefs.getInt("Widget appearance animation", 1)));
            fileWriter.write(String.format("Periodic widget animation=%s\r\n",mPrefs.getInt("Periodic widget animation", 0)));
            fileWriter.write(String.format("Interval between animations=%s\r\n",mPrefs.getInt("Interval between animations", 5)));
            fileWriter.write(String.format("Show CPU usage=%s\r\n",String.valueOf(mPrefs.getBoolean("Show CPU usage", false))));
            fileWriter.write(String.format("Show CPU temperature=%s\r\n",String.valueOf(mPrefs.getBoolean("Show CPU temperature", false))));
            fileWriter.write(String.format("Show free memory=%s\r\n",String.valueOf(mPrefs.getBoolean("Show free memory", false))));
            fileWriter.write(String.format("Show baterry percent=%s\r\n",String.valueOf(mPrefs.getBoolean("Show baterry percent", false))));
            fileWriter.write(String.format("Multi Launcher menu=%s\r\n",String.valueOf(mPrefs.getBoolean("Multi Launcher menu", false))));
            fileWriter.write(String.format("Setting media buttons=%s\r\n",String.valueOf(mPrefs.getBoolean("Setting media buttons", false))));
            fileWriter.write(String.format("Add memory cleaning to menu=%s\r\n",String.valueOf(mPrefs.getBoolean("Add memory cleaning to menu", false))));
            fileWriter.write(String.format("Multi Launcher menu icon style=%s\r\n",mPrefs.getInt("Multi Launcher menu icon style", 0)));
            fileWriter.write(String.format("Select theme=%s\r\n",mPrefs.getInt("Select theme", 0)));
            fileWriter.write(String.format("Apply a warning color to the clock=%s\r\n",String.valueOf(mPrefs.getBoolean("Apply a warning color to the clock", true))));
            fileWriter.write(String.format("Use full screen=%s\r\n",String.valueOf(mPrefs.getBoolean("Use full screen", false))));
            fileWriter.write(String.format("Warning by vibration and soud=%s\r\n",mPrefs.getInt("Warning by vibration and soud", 0)));
            fileWriter.write(String.format("Animation accelerator=%s\r\n",mPrefs.getInt("Animation accelerator", 0)));
            // The default depends on the exporting device. It is true up to Android 11 (API 30,
            // Build.VERSION_CODES.R) and false above. Because the resolved value is written,
            // importing on another device keeps the exporter's choice.
            fileWriter.write(String.format("Show notification icon=%s\r\n",String.valueOf(mPrefs.getBoolean("Show notification icon",Build.VERSION.SDK_INT <= Build.VERSION_CODES.R))));
            fileWriter.write(String.format("Icons instead Labels=%s\r\n",String.valueOf(mPrefs.getBoolean("Icons instead Labels",true))));
            fileWriter.write(String.format("Big notification=%s\r\n",String.valueOf(mPrefs.getBoolean("Big notification", false))));
            fileWriter.write(String.format("Show notification button panel=%s\r\n",String.valueOf(mPrefs.getBoolean("Show notification button panel", true))));
            fileWriter.write(String.format("Font style on notification Condensed=%s\r\n",String.valueOf(mPrefs.getBoolean("Font style on notification Condensed", false))));
            fileWriter.write(String.format("Font style on notification Bold=%s\r\n",String.valueOf(mPrefs.getBoolean("Font style on notification Bold", false))));
            fileWriter.write(String.format("Font style on notification Italic=%s\r\n",String.valueOf(mPrefs.getBoolean("Font style on notification Italic", false))));
            fileWriter.write(String.format("Show Internet traffic speed=%s\r\n",String.valueOf(mPrefs.getBoolean("Show Internet traffic speed", false))));
            fileWriter.write(String.format("Show Internet traffic speed in bits=%s\r\n",String.valueOf(mPrefs.getBoolean("Show Internet traffic speed in bits", false))));
            fileWriter.write(String.format("Show frequency Wi-Fi network range=%s\r\n",String.valueOf(mPrefs.getBoolean("Show frequency Wi-Fi network range", false))));
            fileWriter.write(String.format("Show Internet traffic speed format pattern=%s\r\n",String.valueOf(mPrefs.getString("Show Internet traffic speed format pattern", "##0.00"))));
            fileWriter.write(String.format("Show Wi-Fi link speed=%s\r\n",String.valueOf(mPrefs.getBoolean("Show Wi-Fi link speed", false))));
            fileWriter.write(String.format("Show Wi-Fi signal strength=%s\r\n",String.valueOf(mPrefs.getBoolean("Show Wi-Fi signal strength", false))));
            fileWriter.write(String.format("Show frequency Wi-Fi network range=%s\r\n",String.valueOf(mPrefs.getBoolean("Show frequency Wi-Fi network range", false))));
            fileWriter.write(String.format("Show SSID Wi-Fi network=%s\r\n",String.valueOf(mPrefs.getBoolean("Show SSID Wi-Fi network", false))));
            fileWriter.write(String.format("Use Fahrenheit=%s\r\n",String.valueOf(mPrefs.getBoolean("Use Fahrenheit", false))));
            fileWriter.write(String.format("Show current=%s\r\n",String.valueOf(mPrefs.getBoolean("Show current", false))));
            fileWriter.write(String.format("Show temperature=%s\r\n",String.valueOf(mPrefs.getBoolean("Show temperature", false))));
            fileWriter.write(String.format("Show on lockscreen=%s\r\n",String.valueOf(mPrefs.getBoolean("Show on lockscreen", true))));
            fileWriter.write(String.format("Forced screen auto-rotation=%s\r\n",String.valueOf(mPrefs.getBoolean("Forced screen auto-rotation", false))));
            fileWriter.write(String.format("DialogUpdateApp dont ask again=%s\r\n",String.valueOf(mPrefs.getBoolean("DialogUpdateApp dont ask again", false))));
            fileWriter.write(String.format("Battery temperature warning=%s\r\n",mPrefs.getInt("Battery temperature warning", 60)));
            fileWriter.write(String.format("Battery limit discharge warning=%s\r\n",mPrefs.getInt("Battery limit discharge warning", 30)));
            fileWriter.write(String.format("Start after reboot=%s\r\n",String.valueOf(mPrefs.getBoolean("Start after reboot", false))));
            fileWriter.write(String.format("Close activity on start system=%s\r\n",String.valueOf(mPrefs.getBoolean("Close activity on start system", false))));
            // This setting is stored as a long, so it is read with getLong and written as a
            // decimal number.
            fileWriter.write(String.format("App launch delay after start=%s\r\n",String.valueOf(mPrefs.getLong("App launch delay after start",0))));
            fileWriter.write(String.format("Remote control button remap=%s\r\n",String.valueOf(mPrefs.getBoolean("Remote control button remap", false))));
            fileWriter.write(String.format("Show notification in status bar=%s\r\n",String.valueOf(mPrefs.getBoolean("Show notification in status bar", true))));
            fileWriter.write(String.format("Show clock only notification=%s\r\n",String.valueOf(mPrefs.getBoolean("Show clock only notification", false))));
            fileWriter.write(String.format("Keep the screen on=%s\r\n",String.valueOf(mPrefs.getBoolean("Keep the screen on", false))));
            fileWriter.write(String.format("Add parameters names=%s\r\n",String.valueOf(mPrefs.getBoolean("Add parameters names", false))));
            fileWriter.write(String.format("Add parameters icons=%s\r\n",String.valueOf(mPrefs.getBoolean("Add parameters icons", true))));
            fileWriter.write(String.format("All in one row=%s\r\n",String.valueOf(mPrefs.getBoolean("All in one row", false))));
            fileWriter.write(String.format("Show on fullscreen app=%s\r\n",String.valueOf(mPrefs.getBoolean("Show on fullscreen app", false))));
            fileWriter.write(String.format("Show clock for selected apps=%s\r\n",String.valueOf(mPrefs.getBoolean("Show clock for selected apps", false))));
            fileWriter.write(String.format("Show clock on dream=%s\r\n",String.valueOf(mPrefs.getBoolean("Show clock on dream", true))));
            fileWriter.write(String.format("HideClockOnOrientation position=%s\r\n",mPrefs.getInt("HideClockOnOrientation position", 0)));
            fileWriter.write(String.format("ShowMenuRemoteMediaKeyCode=%s\r\n",mPrefs.getInt("ShowMenuRemoteMediaKeyCode", 88)));
            fileWriter.write(String.format("ScreenshotRemoteMediaKeyCode=%s\r\n",mPrefs.getInt("ScreenshotRemoteMediaKeyCode", 0)));
            fileWriter.write(String.format("MoveWidgetRemoteMediaKeyCodeUp=%s\r\n",mPrefs.getInt("MoveWidgetRemoteMediaKeyCodeUp", 85)));
            fileWriter.write(String.format("MoveWidgetRemoteMediaKeyCodeDown=%s\r\n",mPrefs.getInt("MoveWidgetRemoteMediaKeyCodeDown", 85)));
            fileWriter.write(String.format("MoveWidgetRemoteMediaKeyCodeLeft=%s\r\n",mPrefs.getInt("MoveWidgetRemoteMediaKeyCodeLeft", 89)));
            fileWriter.write(String.format("MoveWidgetRemoteMediaKeyCodeRight=%s\r\n",mPrefs.getInt("MoveWidgetRemoteMediaKeyCodeRight", 90)));
            fileWriter.write(String.format("Cancel edit screenshot=%s\r\n",String.valueOf(mPrefs.getBoolean("Cancel edit screenshot", false))));
            // Default is true from Android 8.0 (API 26) onward. As with the notification icon, the
            // resolved value is what ends up in the file.
            fileWriter.write(String.format("Auto gains audio focus=%s\r\n",String.valueOf(mPrefs.getBoolean("Auto gains audio focus", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))));
            fileWriter.write(String.format("Notify gaining losing audio focus=%s\r\n",String.valueOf(mPrefs.getBoolean("Notify gaining losing audio focus", false))));
            fileWriter.write(String.format("Location IP-address=%s\r\n",mPrefs.getString("Location IP-address", "")));
            fileWriter.write(String.format("Location latitude=%s\r\n",mPrefs.getString("Location latitude", "")));
            fileWriter.write(String.format("Location longitude=%s\r\n",mPrefs.getString("Location longitude", "")));
            // When no location has been saved, the value written comes from a string resource
            // passed through SC.b. The file stores that resulting text, not the resource
            // reference.
            fileWriter.write(String.format("Location weather=%s\r\n",mPrefs.getString("Location weather", SC.b(context.getResources().getString(2131952345)))));
            fileWriter.write(String.format("Show weather position=%s\r\n",mPrefs.getInt("Show weather position", 0)));
            fileWriter.write(String.format("Show weather provider=%s\r\n",mPrefs.getInt("Show weather provider", 0)));
            fileWriter.write(String.format("Forecast weather hours position=%s\r\n",mPrefs.getInt("Forecast weather hours position", 0)));
            fileWriter.write(String.format("Show weather wind speed=%s\r\n",mPrefs.getInt("Show weather wind speed", 0)));
            fileWriter.write(String.format("Show weather wind direction=%s\r\n",mPrefs.getInt("Show weather wind direction", 0)));
            fileWriter.write(String.format("Show weather pressure=%s\r\n",mPrefs.getInt("Show weather pressure", 0)));
            fileWriter.write(String.format("Show weather humidity=%s\r\n",String.valueOf(mPrefs.getBoolean("Show weather humidity", false))));
            fileWriter.write(String.format("Show weather location=%s\r\n",String.valueOf(mPrefs.getBoolean("Show weather location", false))));
            fileWriter.write(String.format("Battery warning type=%s\r\n",mPrefs.getInt("Battery warning type", 0)));
            fileWriter.write(String.format("Battery warning low charge=%s\r\n",mPrefs.getInt("Battery warning low charge", 0)));
            fileWriter.write(String.format("Battery warning charging connection=%s\r\n",mPrefs.getInt("Battery warning charging connection", 1)));
            fileWriter.write(String.format("Battery warning overheat=%s\r\n",mPrefs.getInt("Battery warning overheat", 0)));
            fileWriter.write(String.format("Battery warning soft detect night=%s\r\n",String.valueOf(mPrefs.getBoolean("Battery warning soft detect night", true))));
            // With "%s" a Float is written through Float.toString, so the decimal separator is
            // always a dot whatever the device locale. For example, "0.5" parses back with
            // Float.parseFloat.
            fileWriter.write(String.format("Date font size cache=%s\r\n", mPrefs.getFloat("Date font size cache", 0.5F)));
            fileWriter.write(String.format("Seconds font size cache=%s\r\n", mPrefs.getFloat("Seconds font size cache", 1.0F)));
            fileWriter.write(String.format("Weather font size cache=%s\r\n", mPrefs.getFloat("Weather font size cache", 0.6F)));
            fileWriter.write(String.format("Weather font icon size cache=%s\r\n", mPrefs.getFloat("Weather font icon size cache", 0.6F)));
            fileWriter.write(String.format("Exchange rates font size cache=%s\r\n", mPrefs.getFloat("Exchange rates font size cache", 0.6F)));
            fileWriter.write(String.format("Indicator icons size cache=%s\r\n", mPrefs.getFloat("Indicator icons size cache", 1.0F)));
            // Closing flushes the writer's buffer. If an exception is thrown before this line,
            // control goes to the catch block and this close is skipped.
            fileWriter.close();
            // Only a path containing "/Settings.txt" marks success. For example,
            // ".../Settings.txt" sets dialogShown to true, while ".../backup.txt" is written but
            // leaves the flag as it was.
            if (filePath.contains("/Settings.txt")) {
                ActivityMain.dialogShown = true;
            }
        } catch (Exception e) {
            // Any failure, such as a missing directory, denied access or a failed write, lands
            // here. It sets settingsExportFailed, clears dialogShown and shows the localized
            // export-failure toast.
            ActivityMain.settingsExportFailed = true;
            ActivityMain.dialogShown = false;
            showToast(context, context.getResources().getString(org.telvinia.megaclock.R.string.toast_export_failed));
        }
        // Returns the shared static flag rather than a local result, so callers and other
        // ActivityMain code see the same value.
        return ActivityMain.dialogShown;
    }

    /**
     * Reads a file in the format exportSettings writes and copies each recognized key into
     * "common_prefs", parsing values with the helpers and their per-key defaults. Unknown keys,
     * such as "App" and "Device", are ignored. The changes are committed only for a path
     * containing "/Settings.txt". The return value is ActivityMain.skipPreferenceSave: true after
     * a successful commit, false after an exception, and otherwise its previous value.
     */
    public static boolean importSettings(Context context, String filePath) {
        try {
            // Opened read-only. A missing file throws here and goes straight to the catch block,
            // before any editor exists.
            RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "r");
            // The buffer is sized from the file length cast to int, and the whole file is read in
            // a single call.
            byte[] bArr = new byte[((int) randomAccessFile.length())];
            randomAccessFile.read(bArr);
            // Decoded with the platform default charset and split on CRLF, the separator
            // exportSettings writes. A file with only LF endings stays as one string. For example,
            // "Select gravity=9\nFont size=37" splits on "=" into three parts, and "9\nFont size"
            // fails to parse, so gravity falls back to 9.
            String[] split = new String(bArr).split("\r\n");
            randomAccessFile.close();
            // Every put goes into this one editor, and nothing reaches the preference file until
            // commit() runs below.
            SharedPreferences.Editor edit = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit();

            // The order of lines does not matter. If a key appears twice, the later put on the
            // editor replaces the earlier one.
            for (String str : split) {
                // Splitting on every "=" means a value containing "=" is cut at the first one:
                // "pattern=a=b" keeps only "a". Java's split also drops trailing empty strings, so
                // "Font name=" yields just ["Font name"].
                String[] split2 = str.split("=");
                // Blank lines and lines with an empty value give fewer than two parts and are
                // skipped, so the stored preference keeps its current value.
                if (split2.length < 2) {
                    // lines without a value are skipped
                } else if (split2[0].equalsIgnoreCase("Select gravity")) {
                    // Keys are matched ignoring case but stored under the exact spelling. For
                    // example, "select GRAVITY=4" stores 4 under "Select gravity", and "Select
                    // gravity=abc" stores the default 9.
                    edit.putInt("Select gravity", parseIntOr(split2[1], 9));

                } else if (split2[0].equalsIgnoreCase("Font size")) {
                    edit.putInt("Font size", parseIntOr(split2[1], 37));

                } else if (split2[0].equalsIgnoreCase("Font size notification")) {
                    edit.putInt("Font size notification", parseIntOr(split2[1], 12));

                } else if (split2[0].equalsIgnoreCase("Font name")) {

                    // Font names are taken as written after the first "=", including any spaces
                    // inside the name.
                    edit.putString("Font name", toStringOr(split2[1], defaultFontName));

                } else if (split2[0].equalsIgnoreCase("Horizontal offset")) {
                    edit.putInt("Horizontal offset", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Vertical offset")) {
                    edit.putInt("Vertical offset", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Transparency")) {
                    edit.putInt("Transparency", parseIntOr(split2[1], 196));

                } else if (split2[0].equalsIgnoreCase("Font color")) {
                    // Colors exported as negative decimals, such as "-65536", parse back to the
                    // same packed ARGB value.
                    edit.putInt("Font color", parseIntOr(split2[1], Color.argb(255,183,255,255)));

                } else if (split2[0].equalsIgnoreCase("Font color low")) {
                    edit.putInt("Font color low", parseIntOr(split2[1], Color.argb(255,255,0,0)));

                } else if (split2[0].equalsIgnoreCase("Font stroke color")) {
                    edit.putInt("Font stroke color", parseIntOr(split2[1], Color.argb(240,93,0,60)));

                } else if (split2[0].equalsIgnoreCase("Font backlight color")) {
                    edit.putInt("Font backlight color", parseIntOr(split2[1], Color.argb(254,30,30,30)));

                } else if (split2[0].equalsIgnoreCase("Color background")) {
                    edit.putInt("Color background", parseIntOr(split2[1], Color.argb(60,100,100,100)));

                } else if (split2[0].equalsIgnoreCase("Background border color")) {
                    edit.putInt("Background border color", parseIntOr(split2[1], Color.argb(255,245,245,245)));

                } else if (split2[0].equalsIgnoreCase("Font stroke width")) {
                    edit.putInt("Font stroke width", parseIntOr(split2[1], 5));

                } else if (split2[0].equalsIgnoreCase("Font backlight radius")) {
                    edit.putInt("Font backlight radius", parseIntOr(split2[1], 5));

                } else if (split2[0].equalsIgnoreCase("Font backlight offset")) {
                    edit.putInt("Font backlight offset", parseIntOr(split2[1], 5));

                } else if (split2[0].equalsIgnoreCase("Font backlight offset direction")) {
                    // Boolean lines go through parseBooleanOr, so only the text "true", in any
                    // letter case, turns the option on.
                    edit.putBoolean("Font backlight offset direction", parseBooleanOr(split2[1], false));


                } else if (split2[0].equalsIgnoreCase("Background margins")) {
                    edit.putInt("Background margins", parseIntOr(split2[1], 5));

                } else if (split2[0].equalsIgnoreCase("Background corners radius")) {
                    edit.putInt("Background corners radius", parseIntOr(split2[1], 5));

                } else if (split2[0].equalsIgnoreCase("Background blur radius")) {
                    edit.putInt("Background blur radius", parseIntOr(split2[1], 1));

                } else if (split2[0].equalsIgnoreCase("Background border width")) {
                    edit.putInt("Background border width", parseIntOr(split2[1], 2));



                } else if (split2[0].equalsIgnoreCase("Flash time")) {
                    edit.putInt("Flash time", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Flash interval")) {
                    edit.putInt("Flash interval", parseIntOr(split2[1], 0));



                } else if (split2[0].equalsIgnoreCase("Date position")) {
                    edit.putInt("Date position", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Date format")) {
                    edit.putInt("Date format", parseIntOr(split2[1], 18));

                } else if (split2[0].equalsIgnoreCase("Equal date clock size")) {
                    edit.putBoolean("Equal date clock size", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Shortened year")) {
                    edit.putBoolean("Shortened year", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Date separator")) {
                    edit.putInt("Date separator", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Date to upper case")) {
                    edit.putBoolean("Date to upper case", parseBooleanOr(split2[1], false));




                } else if (split2[0].equalsIgnoreCase("Time zone")) {
                    edit.putInt("Time zone", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Time zone GMT")) {
                    // The time zone text is stored as written. A zone name with no value after "="
                    // is skipped by the length check above, not replaced by defaultTimeZoneGmt.
                    edit.putString("Time zone GMT", toStringOr(split2[1], defaultTimeZoneGmt));

                } else if (split2[0].equalsIgnoreCase("Select font dir")) {
                    edit.putInt("Select font dir", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Current font index")) {
                    edit.putInt("Current font index", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Current system font index")) {
                    edit.putInt("Current system font index", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Current external font index")) {
                    edit.putInt("Current external font index", parseIntOr(split2[1], 0));


                } else if (split2[0].equalsIgnoreCase("Show hours")) {
                    edit.putBoolean("Show hours", parseBooleanOr(split2[1], true));

                } else if (split2[0].equalsIgnoreCase("Show leading zero")) {
                    edit.putBoolean("Show leading zero", parseBooleanOr(split2[1], true));

                } else if (split2[0].equalsIgnoreCase("Time format 12-hour")) {
                    edit.putBoolean("Time format 12-hour", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show date")) {
                    edit.putBoolean("Show date", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show seconds")) {
                    edit.putBoolean("Show seconds", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Time separator")) {
                    edit.putInt("Time separator", parseIntOr(split2[1], 0));


                } else if (split2[0].equalsIgnoreCase("Clock Separator Animations")) {
                    edit.putInt("Clock Separator Animations", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Clock Digits Animations")) {
                    edit.putInt("Clock Digits Animations", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Widget appearance animation")) {
                    edit.putInt("Widget appearance animation", parseIntOr(split2[1], 1));

                } else if (split2[0].equalsIgnoreCase("Periodic widget animation")) {
                    edit.putInt("Periodic widget animation", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Interval between animations")) {
                    edit.putInt("Interval between animations", parseIntOr(split2[1], 5));



                } else if (split2[0].equalsIgnoreCase("Show CPU usage")) {
                    edit.putBoolean("Show CPU usage", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show CPU temperature")) {
                    edit.putBoolean("Show CPU temperature", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show free memory")) {
                    edit.putBoolean("Show free memory", parseBooleanOr(split2[1], false));



                } else if (split2[0].equalsIgnoreCase("Show baterry percent")) {
                    edit.putBoolean("Show baterry percent", parseBooleanOr(split2[1], false));



                } else if (split2[0].equalsIgnoreCase("Multi Launcher menu")) {
                    edit.putBoolean("Multi Launcher menu", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Setting media buttons")) {
                    edit.putBoolean("Setting media buttons", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Add memory cleaning to menu")) {
                    edit.putBoolean("Add memory cleaning to menu", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Multi Launcher menu icon style")) {
                    edit.putInt("Multi Launcher menu icon style", parseIntOr(split2[1], 1));



                } else if (split2[0].equalsIgnoreCase("Select theme")) {
                    edit.putInt("Select theme", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Apply a warning color to the clock")) {
                    edit.putBoolean("Apply a warning color to the clock", parseBooleanOr(split2[1], true));

                } else if (split2[0].equalsIgnoreCase("Use full screen")) {
                    edit.putBoolean("Use full screen", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Warning by vibration and soud")) {
                    edit.putInt("Warning by vibration and soud", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Animation accelerator")) {
                    edit.putInt("Animation accelerator", parseIntOr(split2[1], 0));


                } else if (split2[0].equalsIgnoreCase("Show notification icon")) {
                    // This default is computed on the importing device, so its API level decides
                    // the fallback here.
                    edit.putBoolean("Show notification icon", parseBooleanOr(split2[1], Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) );

                } else if (split2[0].equalsIgnoreCase("Icons instead Labels")) {
                    edit.putBoolean("Icons instead Labels", parseBooleanOr(split2[1], true) );

                } else if (split2[0].equalsIgnoreCase("Big notification")) {
                    edit.putBoolean("Big notification", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show notification button panel")) {
                    edit.putBoolean("Show notification button panel", parseBooleanOr(split2[1], true));



                } else if (split2[0].equalsIgnoreCase("Font style on notification Condensed")) {
                    edit.putBoolean("Font style on notification Condensed", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Font style on notification Bold")) {
                    edit.putBoolean("Font style on notification Bold", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Font style on notification Italic")) {
                    edit.putBoolean("Font style on notification Italic", parseBooleanOr(split2[1], false));



                } else if (split2[0].equalsIgnoreCase("Show Internet traffic speed")) {
                    edit.putBoolean("Show Internet traffic speed", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show Internet traffic speed in bits")) {
                    edit.putBoolean("Show Internet traffic speed in bits", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show frequency Wi-Fi network range")) {
                    edit.putBoolean("Show frequency Wi-Fi network range", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show Internet traffic speed format pattern")) {
                    // The number-format pattern is stored as plain text. Because of the split on
                    // "=", it can only hold characters up to the first "=".
                    edit.putString("Show Internet traffic speed format pattern", toStringOr(split2[1], "##0.00"));



                } else if (split2[0].equalsIgnoreCase("Show Wi-Fi link speed")) {
                    edit.putBoolean("Show Wi-Fi link speed", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show Wi-Fi signal strength")) {
                    edit.putBoolean("Show Wi-Fi signal strength", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show frequency Wi-Fi network range")) {
                    edit.putBoolean("Show frequency Wi-Fi network range", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show SSID Wi-Fi network")) {
                    edit.putBoolean("Show SSID Wi-Fi network", parseBooleanOr(split2[1], false));



                } else if (split2[0].equalsIgnoreCase("Use Fahrenheit")) {
                    edit.putBoolean("Use Fahrenheit", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show current")) {
                    edit.putBoolean("Show current", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show temperature")) {
                    edit.putBoolean("Show temperature", parseBooleanOr(split2[1], false));



                 } else if (split2[0].equalsIgnoreCase("Show on lockscreen")) {
                     edit.putBoolean("Show on lockscreen", parseBooleanOr(split2[1], true));

                 } else if (split2[0].equalsIgnoreCase("Forced screen auto-rotation")) {
                     edit.putBoolean("Forced screen auto-rotation", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("DialogUpdateApp dont ask again")) {
                     edit.putBoolean("DialogUpdateApp dont ask again", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("Battery temperature warning")) {
                     edit.putInt("Battery temperature warning", parseIntOr(split2[1], 60));

                 } else if (split2[0].equalsIgnoreCase("Battery limit discharge warning")) {
                     edit.putInt("Battery limit discharge warning", parseIntOr(split2[1], 30));

                 } else if (split2[0].equalsIgnoreCase("Start after reboot")) {
                     edit.putBoolean("Start after reboot", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("Close activity on start system")) {
                     edit.putBoolean("Close activity on start system", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("App launch delay after start")) {
                     // Parsed as an int and then widened to long for putLong. A number outside the
                     // int range, such as "3000000000", makes parseIntOr return the default 0.
                     edit.putLong("App launch delay after start", parseIntOr(split2[1], 0));

                 } else if (split2[0].equalsIgnoreCase("Remote control button remap")) {
                     edit.putBoolean("Remote control button remap", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("Show notification in status bar")) {
                     edit.putBoolean("Show notification in status bar", parseBooleanOr(split2[1], true));

                 } else if (split2[0].equalsIgnoreCase("Show clock only notification")) {
                     edit.putBoolean("Show clock only notification", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("Keep the screen on")) {
                     edit.putBoolean("Keep the screen on", parseBooleanOr(split2[1], false));

                 } else if (split2[0].equalsIgnoreCase("Add parameters names")) {
                     edit.putBoolean("Add parameters names", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Add parameters icons")) {
                    edit.putBoolean("Add parameters icons", parseBooleanOr(split2[1], true));

                } else if (split2[0].equalsIgnoreCase("All in one row")) {
                    edit.putBoolean("All in one row", parseBooleanOr(split2[1], false));



                } else if (split2[0].equalsIgnoreCase("Show on fullscreen app")) {
                    edit.putBoolean("Show on fullscreen app", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show clock for selected apps")) {
                    edit.putBoolean("Show clock for selected apps", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show clock on dream")) {
                    edit.putBoolean("Show clock on dream", parseBooleanOr(split2[1], true));



                } else if (split2[0].equalsIgnoreCase("HideClockOnOrientation position")) {
                    edit.putInt("HideClockOnOrientation position",parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("ShowMenuRemoteMediaKeyCode")) {
                    edit.putInt("ShowMenuRemoteMediaKeyCode", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("ScreenshotRemoteMediaKeyCode")) {
                    edit.putInt("ScreenshotRemoteMediaKeyCode", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("MoveWidgetRemoteMediaKeyCodeUp")) {
                    edit.putInt("MoveWidgetRemoteMediaKeyCodeUp", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("MoveWidgetRemoteMediaKeyCodeDown")) {
                    edit.putInt("MoveWidgetRemoteMediaKeyCodeDown", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("MoveWidgetRemoteMediaKeyCodeLeft")) {
                    edit.putInt("MoveWidgetRemoteMediaKeyCodeLeft", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("MoveWidgetRemoteMediaKeyCodeRight")) {
                    edit.putInt("MoveWidgetRemoteMediaKeyCodeRight", parseIntOr(split2[1], 0));


                } else if (split2[0].equalsIgnoreCase("Cancel edit screenshot")) {
                    edit.putBoolean("Cancel edit screenshot", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Auto gains audio focus")) {
                    edit.putBoolean("Auto gains audio focus", parseBooleanOr(split2[1], (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ));

                } else if (split2[0].equalsIgnoreCase("Notify gaining losing audio focus")) {
                    edit.putBoolean("Notify gaining losing audio focus", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Location IP-address")) {
                    edit.putString("Location IP-address", toStringOr(split2[1], ""));

                } else if (split2[0].equalsIgnoreCase("Location latitude")) {
                    edit.putString("Location latitude", toStringOr(split2[1], ""));

                } else if (split2[0].equalsIgnoreCase("Location longitude")) {
                    edit.putString("Location longitude", toStringOr(split2[1], ""));

                } else if (split2[0].equalsIgnoreCase("Location weather")) {
                    // The fallback is the same SC.b-processed resource string that exportSettings
                    // uses when no location is stored.
                    edit.putString("Location weather", toStringOr(split2[1], SC.b(context.getResources().getString(2131952345))));

                } else if (split2[0].equalsIgnoreCase("Show weather position")) {
                    edit.putInt("Show weather position", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Show weather provider")) {
                    edit.putInt("Show weather provider", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Forecast weather hours position")) {
                    edit.putInt("Forecast weather hours position", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Show weather wind speed")) {
                    edit.putInt("Show weather wind speed", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Show weather wind direction")) {
                    edit.putInt("Show weather wind direction", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Show weather pressure")) {
                    edit.putInt("Show weather pressure", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Show weather humidity")) {
                    edit.putBoolean("Show weather humidity", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Show weather location")) {
                    edit.putBoolean("Show weather location", parseBooleanOr(split2[1], false));

                } else if (split2[0].equalsIgnoreCase("Battery warning type")) {
                    edit.putInt("Battery warning type", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Battery warning low charge")) {
                    edit.putInt("Battery warning low charge", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Battery warning charging connection")) {
                    edit.putInt("Battery warning charging connection", parseIntOr(split2[1], 1));

                } else if (split2[0].equalsIgnoreCase("Battery warning overheat")) {
                    edit.putInt("Battery warning overheat", parseIntOr(split2[1], 0));

                } else if (split2[0].equalsIgnoreCase("Battery warning soft detect night")) {
                    edit.putBoolean("Battery warning soft detect night", parseBooleanOr(split2[1], true));


                } else if (split2[0].equalsIgnoreCase("Date font size cache")) {
                    // Float values accept any text Float.parseFloat accepts. For example, "1"
                    // becomes 1.0 and "0.5" stays 0.5, and anything unreadable falls back to the
                    // given default.
                    edit.putFloat("Date font size cache", parseFloatOr(split2[1], 0.5f));

                } else if (split2[0].equalsIgnoreCase("Seconds font size cache")) {
                    edit.putFloat("Seconds font size cache", parseFloatOr(split2[1], 1f));

                } else if (split2[0].equalsIgnoreCase("Weather font size cache")) {
                    edit.putFloat("Weather font size cache", parseFloatOr(split2[1], 0.6f));

                } else if (split2[0].equalsIgnoreCase("Weather font icon size cache")) {
                    edit.putFloat("Weather font icon size cache", parseFloatOr(split2[1], 0.6f));

                } else if (split2[0].equalsIgnoreCase("Exchange rates font size cache")) {
                    edit.putFloat("Exchange rates font size cache", parseFloatOr(split2[1], 0.6f));

                } else if (split2[0].equalsIgnoreCase("Indicator icons size cache")) {
                    edit.putFloat("Indicator icons size cache", parseFloatOr(split2[1], 1f));
                }
            }
            // "Expand toolbar" is not in the exported file. It is set to false on every import
            // that gets this far, whatever the file contains.
            edit.putBoolean("Expand toolbar", false);

            // The edits are committed only for a "/Settings.txt" path. For any other path the
            // editor is dropped and the staged values never reach storage.
            if (filePath.contains("/Settings.txt")) {
                // commit() writes synchronously and returns whether the write succeeded.
                // skipPreferenceSave is set only on success and is left unchanged when the commit
                // fails.
                if (edit.commit()) {
                    ActivityMain.skipPreferenceSave = true;
                }
            }

        } catch (Exception e2) {
            // Reached on read failures such as a missing or unreadable file. Any edits already
            // staged are lost because commit is never reached, the flag is cleared and the
            // import-failure toast is shown.
            ActivityMain.skipPreferenceSave = false;
            showToast(context, context.getResources().getString(org.telvinia.megaclock.R.string.toast_import_failed));
        }
        // Like exportSettings, the method returns a shared static flag on ActivityMain rather than
        // a local result.
        return ActivityMain.skipPreferenceSave;
    }

    /**
     * Shows a long-duration toast built from the custom_toast layout, with str placed in the
     * layout's text view. Both settings methods use it to report failure.
     */
    public static void showToast(Context context, String str) {
        Toast toast = new Toast(context);
        // Inflated with no parent, because the toast itself hosts the view once it is passed to
        // setView.
        View inflate = LayoutInflater.from(context).inflate(org.telvinia.megaclock.R.layout.custom_toast, null);
        TextView textView = inflate.findViewById(R.id.text);

        textView.setText(str);
        toast.setView(inflate);
        // Placed centered horizontally at the bottom of the screen, lifted 220 pixels up from the
        // bottom edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 220);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The result comes from Boolean.parseBoolean, which returns true for "true" in any letter case
     * and false for any other text or null, without throwing. For example, "TRUE" gives true and
     * "yes" gives false.
     */
    public static boolean parseBooleanOr(String value, boolean def) {
        boolean result = def;
        try {
            result = Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms like "1", "0.5" or "1e2".
     * Bad text throws NumberFormatException and null throws NullPointerException; both are caught,
     * the stack trace is printed and def is returned.
     */
    public static float parseFloatOr(String value, float def) {
        float result = def;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Integer.parseInt does not trim, so " 5" fails and returns def. Values outside the int range
     * also fail: "2147483648" returns def, while "-65536" and "+5" parse. Failures print a stack
     * trace and do not propagate.
     */
    public static int parseIntOr(String value, int def) {
        int result = def;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * String.valueOf on a String returns the same text, or "null" when value is null.
     * importSettings always passes a piece produced by split, which is never null.
     */
    public static String toStringOr(String value, String def) {
        String result = def;
        try {
            result = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
