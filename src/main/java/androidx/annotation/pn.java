/*
 * Writes each uncaught exception as a text report to the app's external files folder, then passes
 * it to the default handler that was installed when this object was built. The constructor
 * captures the version data, that handler and the folder. uncaughtException builds the report from
 * these plus device details and the su search, and the recursive a appends the exception chain.
 * The report is written only while external storage is mounted, but forwarding happens either way.
 */
package androidx.annotation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class pn implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler a_4;
    /**
     * If getExternalFilesDir returns null, String.valueOf turns it into the text null, so the
     * report path becomes relative.
     */
    public final String b;
    public String a_2 = "11.0";
    public int a_3 = 86;
    public final SimpleDateFormat a = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.US);

    public pn(Context context) {
        new SimpleDateFormat("yy-MM-dd", Locale.US);
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            a_2 = packageInfo.versionName;
            a_3 = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Captured once at construction and final, so crashes always go on to the handler that was
        // default at that moment.
        a_4 = Thread.getDefaultUncaughtExceptionHandler();
        // The app's external files folder, where the next start (w0 action 15) looks for the log.
        b = String.valueOf(context.getExternalFilesDir(null));
    }

    @Override
    public final void uncaughtException(@NonNull Thread t, Throwable e) {
        String s = Environment.getExternalStorageState();
        Date date = new Date(System.currentTimeMillis());
        if (Environment.MEDIA_MOUNTED.equals(s)) {
            String appName = ActivityMain.appName;
            String appVersion = ActivityMain.appVersion;
            String deviceInfo;

            StringBuilder sb = new StringBuilder();
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            s = Build.MODEL.toLowerCase();
            // If the lowercased model starts with the manufacturer, the model alone is used.
            // Otherwise, for example, manufacturer abc and model x1 in normal mode at 360dp wide
            // become abc x1  phone.
            if (s.startsWith(manufacturer)) {
                s = s.toLowerCase();
            } else {
                if (ActivityMain.instance == null)
                    s = "";
                else {
                    ActivityMain activity = ActivityMain.instance;
                    String deviceType = "";
                    // Types other than 0, 1, 3, 4 and 6, such as 2 or 5, leave deviceType empty.
                    int modeType = ((UiModeManager) activity.getSystemService("uimode")).getCurrentModeType();
                    if (modeType == 0) {
                        deviceType = "UNKOWN";
                    } else if (modeType == 1) {
                        // A smallest width of 600dp or more counts as a tablet, so 599dp is a
                        // phone.
                        deviceType = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600
                                ? "TABLET" : "PHONE";
                    } else if (modeType == 3) {
                        deviceType = "CAR";
                    } else if (modeType == 4) {
                        deviceType = "TELEVISION";
                    } else if (modeType == 6) {
                        deviceType = "WATCH";
                    }
                    s = (manufacturer + " " + s + "  " + deviceType).toLowerCase();
                }
            }
            sb.append(s);
            sb.append("  api");
            sb.append(Build.VERSION.SDK_INT);
            sb.append(" ");
            sb.append(Locale.getDefault());
            sb.append(" ");
            sb.append(MegaClockService.serviceInfo);

            deviceInfo = sb.toString();

            StringBuilder log = new StringBuilder();
            log.append("\n\n\n").append(a.format(date)).append("\n");

            // Root check: look for an su binary in any PATH directory
            String superUser = "no";
            for (String dir : System.getenv("PATH").split(":")) {
                if (new File(dir, "su").exists()) {
                    superUser = "yes";
                    break;
                }
            }
            // SDK34 is fixed text; the running API level is on the device line. The last field is
            // yes or no from the su search.
            log.append(String.format("Version: %s (%d) %s SDK34 %s\n", a_2, a_3, appVersion, superUser));
            log.append(deviceInfo).append("\n\n");
            log.append(t.toString()).append("\n");
            a(e, log);

            File crashLog = new File(b, "MegaClockErrorLog.txt");
            if ((crashLog.getParentFile().isDirectory() || crashLog.getParentFile().mkdirs())) {
                // Append mode adds every crash to the same file. An IOException is swallowed, so
                // the forwarding below still runs.
                try (Writer w = new FileWriter(crashLog, true)) {
                    w.write(log.toString());
                } catch (IOException ignored) {

                }
            }
        }
        if (a_4 != null) {
            // Pass the crash on to the previous default handler
            a_4.uncaughtException(t, e);
        }
    }

    /**
     * Appends the class, message and tab-indented frames, then recurses into getCause until it
     * returns null. An exception with two nested causes therefore adds three blocks.
     */
    public final void a(Throwable e, StringBuilder log) {
        if (e == null) return;
        StackTraceElement[] stack = e.getStackTrace();

        log.append("Exception: ").append(e.getClass().getName()).append("\n");
        log.append("Message: ").append(e.getMessage()).append("\nStacktrace:\n");
        for (StackTraceElement stackTraceElement : stack) {
            log.append("\t").append(stackTraceElement.toString()).append("\n");
        }
        a(e.getCause(), log);
    }
}
