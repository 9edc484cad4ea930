/*
 * Receives broadcast commands that start or stop the overlay clock and that import or export its
 * settings as a text file, with one branch per action string. Start and stop requests go to
 * MegaClockService as service intents and are mirrored in the "Show clock" flag of the
 * "common_prefs" preferences. The helper services FullScreenDetectService and AppsRunService are
 * stopped or restarted depending on their own preferences and on whether MainWindow is visible.
 * Import and export translate between "common_prefs" and CRLF-separated "key=value" lines, so
 * every key written by export is recognised by import. The branches share state through static
 * fields of MainWindow and MegaClockService, which they read and set.
 */
package org.telvinia.megaclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds no per-instance state beyond the log tag; the static fields below live for the whole
 * process, and debugMode is rewritten on each broadcast.
 */
public class TaskerReceiver extends BroadcastReceiver {

    /**
     * Tag for every Log.e call here; those calls run only while debugMode is true.
     */
    private final String logTag = "MC: TaskerReceiver";

    /**
     * Parses a decimal int with Integer.valueOf. Text that is not a whole number, such as "abc" or
     * "3.5", throws NumberFormatException, which is printed and replaced by DEFAULT. Negative text
     * such as "-16777216" parses normally, which matters for the colour values that export writes.
     */
    private int parseIntOrDefault(String value, int DEFAULT) {
        int result;
        try {
            result = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = DEFAULT;
        }
        return result;
    }

    /**
     * Returns the text itself for a non-null string. The import loop passes pieces produced by
     * String.split, so font names and locations are stored exactly as they appear after the "=".
     */
    private String parseStringOrDefault(String value, String DEFAULT) {
        String result;
        try {
            result = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = DEFAULT;
        }
        return result;
    }

    /**
     * Boolean.valueOf returns true only for "true" in any letter case and false for every other
     * text, so "1" or "yes" give false. Export writes String.valueOf of the stored boolean, so its
     * own files hold only "true" or "false".
     */
    private boolean parseBooleanOrDefault(String value, boolean DEFAULT) {
        boolean result;
        try {
            result = Boolean.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            result = DEFAULT;
        }
        return result;
    }

    /**
     * Action names compared with the incoming intent action in onReceive. Each one is tested by
     * its own if, and the strings differ, so one broadcast runs at most one branch.
     */
    public static String startClockAction = "org.telvinia.megaclock.StartClock";
    public static String stopClockAction = "org.telvinia.megaclock.StopClock";
    public static String importSettingsAction = "org.telvinia.megaclock.ImportSettings";
    public static String exportSettingsAction= "org.telvinia.megaclock.ExportSettings";

    /**
     * Finishes the given activity and immediately launches a new instance of the same class
     * through an explicit intent built from act itself, so the activity is recreated. A null
     * activity is ignored, and any exception is only printed. The import branch passes
     * MainWindow.instance here after restoring a theme.
     */
    public static void restartActivity(Activity act){
        if (act != null) {
            try {
                act.finish();
                Intent intent = new Intent(act, act.getClass());
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a long toast with a custom view inflated from R.layout.toast_custom, placing the text
     * in its R.id.textView. The inflate root is null because the toast supplies its own window.
     */
    private void showToast(Context context, String text){
        Toast toast = new Toast(context);

        View viewInfo = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView txt = viewInfo.findViewById(R.id.textView);
        txt.setText(text);

        toast.setView(viewInfo);
        // Anchored to the bottom centre and lifted 220 pixels from the bottom edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 220);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Refreshed from the "Debug Mode" preference at the start of every onReceive, so toggling that
     * preference takes effect with the next broadcast; it gates all logging here.
     */
    public static boolean debugMode = false;
    /**
     * Compared with 25 before each MegaClockService request. With the value 27 set here, every
     * such start or stop on API 26 or later goes through startForegroundService, and older devices
     * use startService.
     */
    public static int targetSdkVersion = 27;
    /**
     * Evaluated once when the class loads: the short standard-time name of the device's default
     * zone, formatted in US English. It is the fallback for "Time zone GMT" on both import and
     * export.
     */
    public static String defaultTimeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
    /**
     * Fallback font file name for the "Font name" setting on import and export.
     */
    public static String defaultFontName = "PFAgoraSlabPro.ttf";

    /**
     * The four action checks are plain ifs in the order start, stop, import, export. The import
     * and export branches do their file I/O directly in this call, which runs on the main thread.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onReceive(Context context, Intent intent) {
        debugMode = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Debug Mode", false);

        // AppInit.init runs before the null check, so it is called for every delivery, including
        // one with a null intent.
        AppInit.init(context);

        if(intent == null) return;
        String strAction = intent.getAction();
        assert strAction != null;
        // The application context is used for the overlay permission check and to launch
        // MainWindow.
        final Context applicationContext = context.getApplicationContext();
        assert applicationContext != null;

        if (debugMode) Log.e(logTag, "onReceive: targetSdkVersion = " + targetSdkVersion);
        if (debugMode) Log.e(logTag, "onReceive: strAction = " + strAction);

        if (strAction.equals(startClockAction)) {
            // Settings.canDrawOverlays exists only from API 23. On older releases the overlay
            // permission is granted at install, so the check is skipped.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try {
                    // Without overlay permission the branch returns, so the service is never
                    // started and "Show clock" is not saved. MainWindow is launched, and the
                    // PermissionManageOverlayDeniedSnackbar text shown, only when the window is
                    // neither visible nor instantiated. FLAG_ACTIVITY_NEW_TASK is required to
                    // start an activity from a non-activity context.
                    if (!Settings.canDrawOverlays(applicationContext)) {
                        if (!MainWindow.isVisible && MainWindow.instance == null) {
                            context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(), MainWindow.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            showToast(context, context.getResources().getString(R.string.PermissionManageOverlayDeniedSnackbar));
                        }
                        if (debugMode) Log.e(logTag, "onReceive: !Settings.canDrawOverlays");
                        return;
                    }
                } catch (Exception e) {
                    // If the check itself throws, the branch continues as though permission were
                    // granted and starts the service.
                    e.printStackTrace();
                    if (debugMode) Log.e(logTag, "onReceive: !canDrawOverlays Exception = " + e);
                }
            }

            // The platform requires a service started with startForegroundService to call
            // startForeground within a short time or it is stopped.
            if(Build.VERSION.SDK_INT >= 26 && targetSdkVersion > 25) {
                // Call only if the target API >= 26 (Oreo)
                context.startForegroundService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStartClock));
            }else{
                context.startService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStartClock));
            }
            if (debugMode) Log.e(logTag, "onReceive startService: MegaClockService.ACTION_STARTCLOCK");

            // Save "Show clock" state.
            SharedPreferences.Editor editor = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit();
            // commit writes synchronously, so the flag is on disk before the debug readback below
            // and before this broadcast finishes.
            editor.putBoolean("Show clock", true);
            editor.commit();
            if (debugMode)
                Log.e(logTag, "onReceive ACTION_STARTCLOCK SharedPreferences: putBoolean ShowClock = " + context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock", true));

                // When MainWindow is not visible, each helper service whose preference is on is
                // stopped after the clock start request. When the window is visible,
                // restartPending is set true instead; the stop branch sets it back to false in the
                // same situation.
                if (!MainWindow.isVisible) {
                    if (context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show on fullscreen app", false)) {
                        context.stopService(new Intent(context, FullScreenDetectService.class));
                        if (debugMode)
                            Log.e(logTag, "onReceive stopService: FullScreenDetectService");
                    }
                    if (context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock for selected apps", false)) {
                        context.stopService(new Intent(context, AppsRunService.class));
                        if (debugMode)
                            Log.e(logTag, "onReceive stopService: AppsRunService");
                    }
                } else {
                    MainWindow.restartPending = true;
                }
        }
        if (strAction.equals(stopClockAction)){
            // bool ExitClock with default false
            boolean ExitClock = intent.getBooleanExtra("ExitClock", false);

            // The stop request is also sent as a start command carrying actionStopClock and the
            // ExitClock extra. It uses the same foreground rule as the start branch, so it reaches
            // MegaClockService as a start command.
            if(Build.VERSION.SDK_INT >= 26 && targetSdkVersion > 25) {
                // Call only if the target API >= 26 (Oreo)
                context.startForegroundService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStopClock).putExtra("ExitClock", ExitClock));
            }else{
                context.startService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStopClock).putExtra("ExitClock", ExitClock));
            }
            if (debugMode)
                Log.e(logTag, "onReceive startService: MegaClockService.ACTION_STOPCLOCK | ExitClock=" + ExitClock);

            // Only a plain stop records "Show clock" as false. An exit leaves the saved value as
            // it was, for example true if the clock was showing.
            if (!ExitClock) {
                // Save "Show clock" state.
                SharedPreferences.Editor editor = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Show clock", false);
                editor.commit();
            }
            if (debugMode) {
                // Read back with default true only for the log line.
                boolean ShowClock = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock", true);
                if (debugMode)
                    Log.e(logTag, "onReceive ACTION_STOPCLOCK SharedPreferences: putBoolean ShowClock = " + ShowClock);
            }

            // On exit stop the clock and all services, otherwise restart the helper services
            if (ExitClock) {
                // Exit stops the three helper services, then sets MegaClockService.isDestroyed
                // before asking that service to stop, so the flag is already true when the stop
                // arrives. The window is closed only if an instance exists and is visible.
                context.stopService(new Intent(context, FakeService.class));
                context.stopService(new Intent(context, AppsRunService.class));
                context.stopService(new Intent(context, FullScreenDetectService.class));
                MegaClockService.isDestroyed = true;
                context.stopService(new Intent(context, MegaClockService.class));
                if (debugMode) Log.e(logTag, "onReceive ACTION_STOPCLOCK ExitClock");
                if (MainWindow.instance != null && MainWindow.isVisible)
                    MainWindow.closeWindow();
            } else {
                // A plain stop with MainWindow hidden restarts each helper service whose
                // preference is on. PendingIntent.getService with request code 0 and
                // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and builds a
                // fresh one, and send() starts the service as startService would.
                // CanceledException is only printed.
                if (!MainWindow.isVisible) {
                    if (context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show on fullscreen app", false)) {
                        PendingIntent pI = PendingIntent.getService(context, 0, new Intent().setClass(context, FullScreenDetectService.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pI.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        if (debugMode) Log.e(logTag, "startService FullScreenDetectService");
                    }
                    if (context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("Show clock for selected apps", false)) {
                        PendingIntent pI = PendingIntent.getService(context, 0, new Intent().setClass(context, AppsRunService.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        try {
                            pI.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                        if (debugMode) Log.e(logTag, "startService AppsRunService");
                    }
                } else {
                    // With MainWindow visible the helpers are not restarted and restartPending is
                    // cleared, the counterpart of the start branch setting it.
                    MainWindow.restartPending = false;
                }
            }
        }
        if (strAction.equals(importSettingsAction)){
            try {
                // A missing FileName extra gives a null path. The RandomAccessFile constructor
                // then throws NullPointerException, which lands in the catch below with the
                // ThemeNotFound toast.
                String strFileName = intent.getStringExtra("FileName");

                RandomAccessFile readFile = new RandomAccessFile(strFileName, "r");
                // Reads the whole file in one call into a buffer sized from length(), then decodes
                // it with the platform default charset, which on Android is UTF-8.
                byte[] buffer = new byte[(int)readFile.length()];
                readFile.read(buffer);
                String text = new String(buffer);

                // Lines are split on CRLF, matching what export writes. A file with bare LF line
                // ends stays one line, so the "=" split mixes keys and values: for
                // "Gravity=1\nFont size=37" the first item is "Gravity" and the second "1\nFont
                // size", which fails to parse and stores the fallback 1.
                String[] lines = text.split("\r\n");
                readFile.close();

                SharedPreferences.Editor editor = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit();
                for (String line : lines) {
                    // split drops trailing empty pieces, so "Gravity=" yields one item and is
                    // skipped by the length check. Only the text between the first and second "="
                    // is used, so "Location weather=a=b" stores "a".
                    String[] items = line.split("=");
                    if(items.length >= 2){
                        // Each key is tested by its own case-insensitive if and stored under a
                        // fixed spelling, so "gravity=3" is saved as "Gravity" = 3. Unknown keys
                        // are ignored, keys absent from the file keep their current values, and
                        // when a key appears twice the later line wins. The fallbacks passed to
                        // the parsers match the defaults export reads with.
                        if(items[0].equalsIgnoreCase("gravity"))
                            editor.putInt("Gravity", parseIntOrDefault(items[1], 1));
                        if(items[0].equalsIgnoreCase("Font size"))
                            editor.putInt("Font size", parseIntOrDefault(items[1], 37));
                        if(items[0].equalsIgnoreCase("Font name"))
                            editor.putString("Font name", parseStringOrDefault(items[1], defaultFontName));
                        if(items[0].equalsIgnoreCase("Horizontal offset"))
                            editor.putInt("Horizontal offset", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Vertical offset"))
                            editor.putInt("Vertical offset", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Transparency"))
                            editor.putInt("Transparency", parseIntOrDefault(items[1], 196));
                        // Colours are packed ARGB ints with alpha 255, so they are negative in
                        // decimal: Color.rgb(0, 0, 0) is 0xFF000000, written and read back as
                        // -16777216.
                        if(items[0].equalsIgnoreCase("Color"))
                            editor.putInt("Color", parseIntOrDefault(items[1], Color.rgb(236, 255, 255)));
                        if(items[0].equalsIgnoreCase("Color low"))
                            editor.putInt("Color low", parseIntOrDefault(items[1], Color.rgb(255, 0, 0)));
                        if(items[0].equalsIgnoreCase("Font backlight color"))
                            editor.putInt("Font backlight color", parseIntOrDefault(items[1], Color.rgb(0, 49, 82)));
                        if(items[0].equalsIgnoreCase("Color background"))
                            editor.putInt("Color background", parseIntOrDefault(items[1], Color.rgb(0, 0, 0)));
                        if(items[0].equalsIgnoreCase("Font backlight radius"))
                            editor.putInt("Font backlight radius", parseIntOrDefault(items[1], 5));
                        if(items[0].equalsIgnoreCase("Font backlight offset"))
                            editor.putInt("Font backlight offset", parseIntOrDefault(items[1], 5));
                        if(items[0].equalsIgnoreCase("Transparency background"))
                            editor.putInt("Transparency background", parseIntOrDefault(items[1], 5));
                        if(items[0].equalsIgnoreCase("Flash time"))
                            editor.putInt("Flash time", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Flash interval"))
                            editor.putInt("Flash interval", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Date format"))
                            editor.putInt("Date format", parseIntOrDefault(items[1], 8));
                        if(items[0].equalsIgnoreCase("Date position"))
                            editor.putInt("Date position", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Time zone"))
                            editor.putInt("Time zone", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("Time zone GMT"))
                            editor.putString("Time zone GMT", parseStringOrDefault(items[1], defaultTimeZoneName));
                        if(items[0].equalsIgnoreCase("Select font dir"))
                            editor.putInt("Select font dir", parseIntOrDefault(items[1], 0));

                        // The boolean settings below use parseBooleanOrDefault, so only "true" in
                        // any letter case turns one on.
                        if(items[0].equalsIgnoreCase("Show hours"))
                            editor.putBoolean("Show hours", parseBooleanOrDefault(items[1], true));
                        if(items[0].equalsIgnoreCase("Show leading zero"))
                            editor.putBoolean("Show leading zero", parseBooleanOrDefault(items[1], true));
                        if(items[0].equalsIgnoreCase("Time format 12-hour"))
                            editor.putBoolean("Time format 12-hour", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show date"))
                            editor.putBoolean("Show date", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show seconds"))
                            editor.putBoolean("Show seconds", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show CPU usage"))
                            editor.putBoolean("Show CPU usage", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show free memory"))
                            editor.putBoolean("Show free memory", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show weather"))
                            editor.putBoolean("Show weather", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show baterry"))
                            editor.putBoolean("Show baterry", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Open settings by press on clock"))
                            editor.putBoolean("Open settings by press on clock", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Add memory cleaning to menu"))
                            editor.putBoolean("Add memory cleaning to menu", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Apply a warning color to the clock"))
                            editor.putBoolean("Apply a warning color to the clock", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Warning by vibration"))
                            editor.putBoolean("Warning by vibration", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Font size on the full screen width"))
                            editor.putBoolean("Font size on the full screen width", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Use Farenheit"))
                            editor.putBoolean("Use Farenheit", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show current"))
                            editor.putBoolean("Show current", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show temperature"))
                            editor.putBoolean("Show temperature", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show on lockscreen"))
                            editor.putBoolean("Show on lockscreen", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Battery temperature warning"))
                            editor.putInt("Battery temperature warning", parseIntOrDefault(items[1], 60));
                        if(items[0].equalsIgnoreCase("Battery limit discharge warning"))
                            editor.putInt("Battery limit discharge warning", parseIntOrDefault(items[1], 30));
                        if(items[0].equalsIgnoreCase("Start after reboot"))
                            editor.putBoolean("Start after reboot", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show notification in status bar"))
                            editor.putBoolean("Show notification in status bar", parseBooleanOrDefault(items[1], true));
                        if(items[0].equalsIgnoreCase("Keep the screen on"))
                            editor.putBoolean("Keep the screen on", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("All in one row"))
                            editor.putBoolean("All in one row", parseBooleanOrDefault(items[1], false));

                        if(items[0].equalsIgnoreCase("Show on fullscreen app"))
                            editor.putBoolean("Show on fullscreen app", parseBooleanOrDefault(items[1], false));
                        if(items[0].equalsIgnoreCase("Show clock for selected apps"))
                            editor.putBoolean("Show clock for selected apps", parseBooleanOrDefault(items[1], false));

                        if(items[0].equalsIgnoreCase("Show weather"))
                            editor.putBoolean("Show weather", parseBooleanOrDefault(items[1], false));
                        // The fallback location is a localized resource string, looked up only
                        // when this key is present in the file.
                        if(items[0].equalsIgnoreCase("Location weather"))
                            editor.putString("Location weather", parseStringOrDefault(items[1], context.getResources().getString(R.string.location_current)));
                        if(items[0].equalsIgnoreCase("ForecastWeatherHours position"))
                            editor.putInt("ForecastWeatherHours position", parseIntOrDefault(items[1], 0));
                        if(items[0].equalsIgnoreCase("HideClockOnOrientation position"))
                            editor.putInt("HideClockOnOrientation position", parseIntOrDefault(items[1], 0));
                    }
                }

                // "Expand toolbar" is forced to false on every import, whether or not the file
                // mentions it.
                editor.putBoolean("Expand toolbar", false);

                // The && short-circuits. For a path without "/Settings.txt", such as one ending in
                // "/Theme1.txt", commit runs once in the else, with no restart or toast. For
                // Settings.txt, a successful commit sets themeRestored, recreates
                // MainWindow.instance through restartActivity and shows ThemeRestored; a failed
                // commit falls to the else and commits again.
                if(strFileName.contains("/Settings.txt") && editor.commit()) {
                    MainWindow.themeRestored = true;
                    restartActivity(MainWindow.instance);
                    showToast(context, context.getResources().getString(R.string.ThemeRestored));
                }else{
                    editor.commit();
                }

            } catch (Exception ex){
                // An exception while reading, such as a missing file or a null name, skips commit,
                // so none of the parsed values are saved. themeRestored is cleared, a clock start
                // is sent with the same foreground rule as above, and ThemeNotFound is shown. The
                // parse helpers catch their own exceptions, so bad values do not reach here.
                MainWindow.themeRestored = false;
                if(Build.VERSION.SDK_INT >= 26 && targetSdkVersion > 25) {
                    // Call only if the target API >= 26 (Oreo)
                    context.startForegroundService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStartClock));
                }else{
                    context.startService(new Intent(context, MegaClockService.class).setAction(MegaClockService.actionStartClock));
                }
                showToast(context, context.getResources().getString(R.string.ThemeNotFound));
            }

            // Cleared on both the success and the failure path because it follows the try/catch.
            MainWindow.importing = false;
        }
        if (strAction.equals(exportSettingsAction)){
            try{
                // Uses the same FileName extra as import. A null name makes FileWriter throw
                // NullPointerException, which goes to the catch.
                String strFileName = intent.getStringExtra("FileName");
                SharedPreferences sp = context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);

                // FileWriter creates or truncates the file and encodes with the platform default
                // charset. Each setting becomes one "Key=value" line ending in CRLF, with ints as
                // signed decimals via %s and booleans as "true" or "false". The fallbacks match
                // import, so unset values are written as their defaults.
                FileWriter out = new FileWriter(strFileName);
                out.write(String.format("Gravity=%s\r\n", sp.getInt("Gravity", 1)));
                out.write(String.format("Font size=%s\r\n", sp.getInt("Font size", 37)));
                out.write(String.format("Font name=%s\r\n", sp.getString("Font name", defaultFontName)));
                out.write(String.format("Horizontal offset=%s\r\n", sp.getInt("Horizontal offset", 0)));
                out.write(String.format("Vertical offset=%s\r\n", sp.getInt("Vertical offset", 0)));
                out.write(String.format("Transparency=%s\r\n", sp.getInt("Transparency", 196)));
                out.write(String.format("Color=%s\r\n", sp.getInt("Color", Color.rgb(236, 255, 255))));
                out.write(String.format("Color low=%s\r\n", sp.getInt("Color low", Color.rgb(255, 0, 0))));
                out.write(String.format("Font backlight color=%s\r\n", sp.getInt("Font backlight color", Color.rgb(0, 49, 82))));
                out.write(String.format("Color background=%s\r\n", sp.getInt("Color background", Color.rgb(0, 0, 0))));
                out.write(String.format("Font backlight radius=%s\r\n", sp.getInt("Font backlight radius", 5)));
                out.write(String.format("Font backlight offset=%s\r\n", sp.getInt("Font backlight offset", 5)));
                out.write(String.format("Transparency background=%s\r\n", sp.getInt("Transparency background", 5)));
                out.write(String.format("Flash time=%s\r\n", sp.getInt("Flash time", 0)));
                out.write(String.format("Flash interval=%s\r\n", sp.getInt("Flash interval", 0)));
                out.write(String.format("Date format=%s\r\n", sp.getInt("Date format", 8)));
                out.write(String.format("Date position=%s\r\n", sp.getInt("Date position", 0)));
                out.write(String.format("Time zone=%s\r\n", sp.getInt("Time zone", 0)));
                out.write(String.format("Time zone GMT=%s\r\n", sp.getString("Time zone GMT", defaultTimeZoneName)));
                out.write(String.format("Select font dir=%s\r\n", sp.getInt("Select font dir", 0)));

                out.write(String.format("Show hours=%s\r\n", String.valueOf(sp.getBoolean("Show hours", true))));
                out.write(String.format("Show leading zero=%s\r\n", String.valueOf(sp.getBoolean("Show leading zero", true))));
                out.write(String.format("Time format 12-hour=%s\r\n", String.valueOf(sp.getBoolean("Time format 12-hour", false))));
                out.write(String.format("Show date=%s\r\n", String.valueOf(sp.getBoolean("Show date", false))));
                out.write(String.format("Show seconds=%s\r\n", String.valueOf(sp.getBoolean("Show seconds", false))));
                out.write(String.format("Show CPU usage=%s\r\n", String.valueOf(sp.getBoolean("Show CPU usage", false))));
                out.write(String.format("Show free memory=%s\r\n", String.valueOf(sp.getBoolean("Show free memory", false))));
                out.write(String.format("Show weather=%s\r\n", String.valueOf(sp.getBoolean("Show weather", false))));
                out.write(String.format("Show baterry=%s\r\n", String.valueOf(sp.getBoolean("Show baterry", false))));
                out.write(String.format("Open settings by press on clock=%s\r\n", String.valueOf(sp.getBoolean("Open settings by press on clock", false))));
                out.write(String.format("Add memory cleaning to menu=%s\r\n", String.valueOf(sp.getBoolean("Add memory cleaning to menu", false))));
                out.write(String.format("Apply a warning color to the clock=%s\r\n", String.valueOf(sp.getBoolean("Apply a warning color to the clock", false))));
                out.write(String.format("Warning by vibration=%s\r\n", String.valueOf(sp.getBoolean("Warning by vibration", false))));
                out.write(String.format("Font size on the full screen width=%s\r\n", String.valueOf(sp.getBoolean("Font size on the full screen width", false))));
                out.write(String.format("Use Farenheit=%s\r\n", String.valueOf(sp.getBoolean("Use Farenheit", false))));
                out.write(String.format("Show current=%s\r\n", String.valueOf(sp.getBoolean("Show current", false))));
                out.write(String.format("Show temperature=%s\r\n", String.valueOf(sp.getBoolean("Show temperature", false))));
                out.write(String.format("Show on lockscreen=%s\r\n", String.valueOf(sp.getBoolean("Show on lockscreen", false))));
                out.write(String.format("Battery temperature warning=%s\r\n", sp.getInt("Battery temperature warning", 60)));
                out.write(String.format("Battery limit discharge warning=%s\r\n", sp.getInt("Battery limit discharge warning", 30)));
                out.write(String.format("Start after reboot=%s\r\n", String.valueOf(sp.getBoolean("Start after reboot", false))));
                out.write(String.format("Show notification in status bar=%s\r\n", String.valueOf(sp.getBoolean("Show notification in status bar", true))));
                out.write(String.format("Keep the screen on=%s\r\n", String.valueOf(sp.getBoolean("Keep the screen on", false))));
                out.write(String.format("All in one row=%s\r\n", String.valueOf(sp.getBoolean("All in one row", false))));
                out.write(String.format("Show on fullscreen app=%s\r\n", String.valueOf(sp.getBoolean("Show on fullscreen app", false))));
                out.write(String.format("Show clock for selected apps=%s\r\n", String.valueOf(sp.getBoolean("Show clock for selected apps", false))));
                out.write(String.format("Show weather=%s\r\n", String.valueOf(sp.getBoolean("Show weather", false))));
                out.write(String.format("Location weather=%s\r\n", sp.getString("Location weather", context.getResources().getString(R.string.location_current))));
                out.write(String.format("ForecastWeatherHours position=%s\r\n", sp.getInt("ForecastWeatherHours position", 0)));
                out.write(String.format("HideClockOnOrientation position=%s\r\n", sp.getInt("HideClockOnOrientation position", 0)));
                // close flushes the buffered text; only after it returns does the Settings.txt
                // toast appear.
                out.close();

                // The ThemeSaved toast is limited to paths containing "/Settings.txt"; other file
                // names are written without a message.
                if(strFileName.contains("/Settings.txt"))
                    showToast(context, context.getResources().getString(R.string.ThemeSaved));
            } catch(Exception ex){
                // Any failure is reported as PermissionStorageDenied on API 23 and later, where
                // storage access is a runtime permission, and as ErrorSaving on older releases.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    showToast(context, context.getResources().getString(R.string.PermissionStorageDenied));
                else
                    showToast(context, context.getResources().getString(R.string.ErrorSaving));
            }
            // Cleared whether or not the write succeeded, because it follows the try/catch.
            MainWindow.exporting = false;
        }
    }
}
