/*
 * Runs one of several actions against an ActivityMain, chosen by the integer code stored in the
 * task, so one Runnable type can be posted to handlers or the UI thread for many jobs. Most codes
 * show a toast, change static flags on ActivityMain and MegaClockService, or start the clock
 * service. Some codes post further tasks: code 16 schedules code 2 on the UI thread, and code 11
 * posts a d3 task to the main looper after it sorts out the font folders.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

public final class ActivityTask implements Runnable {

    /**
     * Selects the branch taken in run(). Any value other than 0 through 16 goes to the default
     * branch, which includes the 17 set by the StringUtils constructor.
     */
    public int code;
    public final ActivityMain activity;

    /**
     * Defaults to code 16, whose only job is to hand a code-2 task to the UI thread.
     */
    public ActivityTask(ActivityMain mainActivity) {
        this(mainActivity, 16);
    }

    /**
     * The StringUtils argument is not stored. The task gets code 17, which falls through to the
     * default branch.
     */
    public ActivityTask(ActivityMain mainActivity, StringUtils service) {
        this(mainActivity, 17);
    }

    public ActivityTask(ActivityMain mainActivity, int type) {
        code = type;
        activity = mainActivity;
    }

    @Override
    public final void run() {
        boolean z;

        switch (code) {
            case 0:
                activity.backPressedOnce = false;
                return;
            case 1:
                activity.refreshViews();
                return;
            case 2:
                // The delay is 500 unless both PurchaseVerifier.enabled and
                // ActivityMain.proVersion are false, in which case it is 7000. The result is then
                // passed to updateVersionLabel.
                ActivityMain.checkDelay = 500;
                if (!PurchaseVerifier.enabled && !ActivityMain.proVersion)
                    ActivityMain.checkDelay = 7000;
                activity.updateVersionLabel(ActivityMain.checkDelay);
                return;
            case 3:
                ReceiverTasker.showToast(activity, activity.getResources().getString(R.string.key_not_valid));
                return;
            case 4:
                ReceiverTasker.showToast(activity, activity.getResources().getString(R.string.settings_valid));
                // Clears both preference locks and marks the settings as validated before the
                // service is restarted.
                ActivityMain.settingsLocked = false;
                ActivityMain.skipPreferenceSave = false;
                db0.settingsValidated = true;
                MegaClockService.settingsPending = false;

                // Weather refresh and weather support both follow whether bw.a is positive.
                // Weather data is fetched only in that case, and only after the service has
                // started.
                MegaClockService.refreshWeather = bw.a > 0;
                MegaClockService.weatherEnabled = bw.a > 0;
                activity.startClockService();
                if (bw.a > 0)
                    WeatherData.update(activity);
                return;
            case 5:
                ReceiverTasker.showToast(activity, activity.getResources().getString(R.string.settings_not_valid));
                return;
            case 6:
                ActivityMain.skipPreferenceSave = false;
                ActivityMain.settingsLocked = false;
                activity.startClockService();
                return;
            case 7:
                try {
                    // Any failure while releasing the ad helper is swallowed, so the task still
                    // returns normally.
                    if (activity.adHelper != null)
                        activity.adHelper.release();
                } catch (Exception ignored) {
                }
                return;
            case 8:
                IntentActions.start(activity);
                return;
            case 9:
                ActivityMain.checkAndStartService(activity);
                return;
            case 10:
                ActivityMain.checkAndStartService(activity);
                return;
            case 11:
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                    // Fonts are first looked for in the app-specific external files directory. z
                    // is true only if that folder is an existing, writable directory holding at
                    // least one file the filter accepts.
                    ActivityMain.appFontDir = new File("/system/fonts");
                    ActivityMain.fontsDir = new File(activity.getExternalFilesDir(null) + "/fonts");
                    if (ActivityMain.fontsDir.exists() && ActivityMain.fontsDir.isDirectory() && ActivityMain.fontsDir.canWrite()) {
                        String[] files = ActivityMain.fontsDir.list(new FontFileFilter(this, 1));
                        z = (files != null ? files.length : 0) > 0;
                    } else z = false;

                    // With storage permission the shared .MegaClock/fonts folder wins. If it
                    // already has entries, a filled app-specific copy is deleted; otherwise a
                    // filled app-specific set is copied into it. Either way fontsDir then points
                    // at the shared folder; without permission it stays app-specific.
                    if (activity.hasStoragePermission()) {

                        String extDir2 = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File extFontsDir = new File(StringUtils.concat(extDir2, "/.MegaClock/fonts"));
                        // requireNonNull turns a null directory listing into a
                        // NullPointerException.
                        if (extFontsDir.exists() && extFontsDir.isDirectory() && Objects.requireNonNull(extFontsDir.list()).length > 0) {
                            if (z) {
                                try {
                                    FileUtils.deleteRecursively(ActivityMain.fontsDir);
                                } catch (Exception ignored) {
                                }
                            }
                        } else if (z) {
                            // An existing but empty shared folder is removed before the copy. Copy
                            // errors are ignored.
                            if (extFontsDir.exists())
                                //noinspection ResultOfMethodCallIgnored
                                extFontsDir.delete();
                            try {
                                FileUtils.copyDirectory(ActivityMain.fontsDir, extFontsDir);
                            } catch (IOException ignored) {
                            }
                        }
                        ActivityMain.fontsDir = new File(StringUtils.concat(extDir2, "/.MegaClock/fonts"));
                    }
                    // This post happens only when external storage is mounted, and only after the
                    // folder work is done.
                    new Handler(Looper.getMainLooper()).post(new d3(activity, 4));
                }
                return;
            case 12:
                new FontLoadTask2(this).execute();
                return;
            case 13:
                Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.fonts_copied_message),Toast.LENGTH_LONG).show();
                return;
            case 14:
                StringUtils.showMessage(activity, R.string.toast_fonts_copy_failed, activity, 1);
                return;
            case 15:
                ActivityMain.checkAndStartService(activity);
                return;
            case 16:
                // Posts a new task with code 2 rather than changing this task's code.
                activity.runOnUiThread(new ActivityTask(activity, 2));
                return;
            default:
                // Checks overlay permission now. The result goes to a ServiceStopTask that runs on
                // the main looper after a 1000 ms delay.
                Context applicationContext = activity.getApplicationContext();
                boolean backup = ActivityMain.proVersion;
                boolean finalHasOverlay = activity.canDrawOverlay(applicationContext);
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceStopTask(this, finalHasOverlay), 1000);
        }
    }
}
