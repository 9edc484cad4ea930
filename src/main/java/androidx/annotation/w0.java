/*
 * Runs one of several small UI, startup and service tasks, chosen by the int passed to the
 * constructor. The two Object fields carry that task's target and argument, and each branch casts
 * them to the types it expects. Most branches read or write static state on ActivityMain and
 * MegaClockService, so their effect depends on what those flags hold when run is called. Case 14
 * and the default branch shut down the ExecutorService passed as argument when the service is
 * stopped or exiting; otherwise they go on with their work.
 */
package androidx.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.stringcare.library.SC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

public final class w0 implements Runnable {
    /**
     * Selects the branch run takes: values 10 to 20 each have their own case, and any other value
     * falls to the default.
     */
    public final int b;
    /**
     * Target of the task, cast per branch: an ActivityMain, a CharSequence message for type 17, a
     * MegaClockService, a q0, a Context or a d60.
     */
    public final Object b_2;
    /**
     * Argument of the task, cast per branch: a Context, Window, CheckBox, Button, ExecutorService,
     * SharedPreferences, Activity, View or String.
     */
    public Object a;

    /**
     * Stores the three values without checking them, so a target or argument that does not match
     * the chosen type fails only when run casts it.
     */
    public w0(Object target, Object arg, int type) {
        this.b = type;
        this.b_2 = target;
        this.a = arg;
    }

    // Runs the task selected by the type passed to the constructor.
    @Override
    public final void run() {
        int type = this.b;
        // Starts true and is cleared in case 12 when the second option group must stay disabled.
        boolean active = true;
        switch (type) {
            case 10:
                try {
                    ((ActivityMain) this.b_2).suggestionAdapter = new w6((ActivityMain) this.b_2, (Context) this.a);
                    ActivityMain.autoCompleteInput.setAdapter(((ActivityMain) this.b_2).suggestionAdapter);
                    ((ActivityMain) this.b_2).suggestionAdapter.setNotifyOnChange(true);
                    ActivityMain.showSearchInput((ActivityMain) this.b_2);
                    // Posts a j1 task wrapping this runnable to the main looper 400 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 14), 400);
                } catch (Exception unused2) {
                }
                return;
            case 11:
                try {
                    // Hides the soft keyboard for the view that has focus in the argument Window.
                    // When nothing has focus, getCurrentFocus returns null and the resulting
                    // NullPointerException is caught, so no keyboard is hidden.
                    ActivityMain.inputMethodManager = (InputMethodManager) ((ActivityMain) this.b_2).getSystemService("input_method");
                    ActivityMain.inputMethodManager.hideSoftInputFromWindow(((Window) this.a).getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException unused3) {
                }
                return;
            case 12: {
                // Options count as enabled when ub.e or the unlock flag is set. The second group
                // also needs ub.e together with xv.e or the unlock flag. For example, ub.e false
                // and controlsUnlocked true gives optionsEnabled true but active false.
                boolean optionsEnabled = ub.e || MegaClockService.controlsUnlocked;
                if (!(ub.e && (xv.e || MegaClockService.controlsUnlocked))) {
                    active = false;
                }
                // Only the locked state is handled here. Inside this block optionsEnabled is
                // false, which means ub.e is false and so active is false too. Every listed view
                // is therefore disabled and all six icons are tinted with imageTint3; when options
                // are enabled this branch changes nothing.
                if (!optionsEnabled) {
                    ActivityMain.firstOptionView.setEnabled(optionsEnabled);
                    ActivityMain.secondOptionView.setEnabled(active);
                    ActivityMain.secondOptionView.setFocusable(active);
                    ((CheckBox) this.a).setEnabled(active);
                    ((CheckBox) this.a).setFocusable(active);
                    ActivityMain.thirdOptionView.setEnabled(optionsEnabled);
                    ActivityMain.fourthOptionView.setEnabled(optionsEnabled);
                    ActivityMain.fifthOptionView.setEnabled(optionsEnabled);
                    ActivityMain.advancedLayout.setEnabled(optionsEnabled);
                    ActivityMain.headerLayout.getChildAt(0).setEnabled(optionsEnabled);
                    ActivityMain.secondRow.getChildAt(0).setEnabled(active);
                    ActivityMain.secondRow.getChildAt(0).setFocusable(active);
                    ActivityMain.thirdRow.getChildAt(0).setEnabled(optionsEnabled);
                    ActivityMain.fourthRow.getChildAt(0).setEnabled(optionsEnabled);
                    ActivityMain.fifthRow.getChildAt(0).setEnabled(optionsEnabled);
                    ActivityMain.sixthRow.getChildAt(0).setEnabled(optionsEnabled);
                    ActivityMain.iconView.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    ActivityMain.secondIcon.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    ActivityMain.thirdIcon.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    ActivityMain.fourthIcon.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    ActivityMain.fifthIcon.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    ActivityMain.sixthIcon.setColorFilter(((ActivityMain) this.b_2).getResources().getColor(R.color.imageTint3), PorterDuff.Mode.SRC_IN);
                    return;
                }
                return;
            }
            // Makes the argument Button focusable, including in touch mode, before requesting
            // focus, because requestFocus does nothing on a view that cannot take focus.
            case 13:
                ((Button) this.a).setFocusableInTouchMode(true);
                ((Button) this.a).setFocusable(true);
                ((Button) this.a).requestFocus();
                return;
            case 14:
                // Once the service is exiting or stopped, the argument executor is shut down
                // instead of running ps.b again.
                if (MegaClockService.exiting || MegaClockService.stopped) {
                    ((ExecutorService) this.a).shutdownNow();
                } else {
                    ps.b((ActivityMain) this.b_2);
                }
                return;
            case 15: {
                // Startup housekeeping: picks the storage folder, handles an error log left by an
                // earlier run, clears stale downloads, resets defaults and may start a silent
                // update check.
                ActivityMain activityMain = (ActivityMain) this.b_2;
                boolean settingsLoaded = ActivityMain.settingsLoaded;
                // Uses the app's external files folder while external storage is mounted and the
                // internal files folder otherwise. The settings file and the error log are both
                // placed there.
                ActivityMain.backupSettingsFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? activityMain.getApplicationContext().getExternalFilesDir("") : activityMain.getFilesDir();
                ActivityMain.settingsFile = new File(ActivityMain.backupSettingsFile, "Settings.txt");
                ActivityMain.errorLogFile = new File(ActivityMain.backupSettingsFile, "MegaClockErrorLog.txt");
                // An error log from an earlier run is deleted without asking when a report was
                // already sent, the user chose not to be asked, or the log is empty. Any other log
                // is offered for sending.
                if (ActivityMain.errorLogFile.exists() && !ActivityMain.firstRun) {
                    if (ActivityMain.bagReportSent || ActivityMain.bagReportDontAsk || ActivityMain.errorLogFile.length() == 0) {
                        ActivityMain.errorLogFile.delete();
                        ActivityMain.bagReportSent = false;
                    } else {
                        if (((ActivityMain) this.b_2).hasStoragePermission()) {
                            // With storage permission, the log is copied byte for byte through
                            // FileChannel.transferTo into a hidden folder under the external
                            // storage root, overwriting any earlier copy. Copy errors are ignored.
                            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File file = new File(gb0.g(absolutePath, "/.MegaClock/MegaClockErrorLog.txt"));
                            try {
                                File logFile = ActivityMain.errorLogFile;
                                String[] names = NetworkAvailability.storedValues;
                                FileInputStream input = new FileInputStream(logFile);
                                FileOutputStream output = new FileOutputStream(file);
                                FileChannel channel = input.getChannel();
                                FileChannel channel2 = output.getChannel();
                                channel.transferTo(0, channel.size(), channel2);
                                input.close();
                                output.close();
                            } catch (Exception unused4) {
                            }
                        }
                        ((ActivityMain) this.b_2).backupSettings(false);
                        ActivityMain reportActivity = (ActivityMain) this.b_2;
                        Objects.requireNonNull(reportActivity);
                        Dialog reportDialog = ActivityMain.errorReportDialog;
                        // Keeps to one report dialog at a time: a new dialog is built only when
                        // none exists or the last one is no longer showing.
                        if (reportDialog == null || !reportDialog.isShowing()) {
                            View view = reportActivity.getLayoutInflater().inflate(R.layout.dialog_checkbox, null);
                            CompoundButton checkBox = (CheckBox) view.findViewById(R.id.dialog_checkbox);
                            String title = reportActivity.getString(R.string.error_report_title);
                            AlertDialog.Builder builder = new AlertDialog.Builder(reportActivity, R.style.AlertDialogTheme);
                            builder.setTitle(title);
                            builder.setMessage(Html.fromHtml(reportActivity.getResources().getString(R.string.error_report_message)));
                            builder.setView(view);
                            builder.setPositiveButton(reportActivity.getResources().getString(R.string.error_report_send), new DialogButtonListener(reportActivity, 29));
                            builder.setNegativeButton(reportActivity.getResources().getString(R.string.button_later), new DialogButtonListener(reportActivity, 28));
                            builder.setNeutralButton(reportActivity.getResources().getString(R.string.error_report_dont_send), new DialogButtonListener(reportActivity, 27));
                            builder.setOnDismissListener(new s2(reportActivity, 14));
                            builder.setCancelable(true);
                            // The shown dialog is stored both as the report dialog and as the
                            // active dialog. The checkbox listener, styling and focus on the
                            // positive button are applied after show() returns it.
                            ActivityMain.activeDialog = ActivityMain.errorReportDialog = builder.show();
                            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(reportActivity, 4));
                            reportActivity.styleDialog(ActivityMain.errorReportDialog);
                            reportActivity.focusDialogButton(android.R.id.button1);
                        }
                    }
                }
                // Clears the service's fade and pause flags on this startup pass.
                MegaClockService.fadeEnabled = false;
                MegaClockService.paused = false;
                // Restores the last download ID (0 when absent) and the file name (empty when
                // absent) from the argument SharedPreferences.
                ActivityMain.downloadId = ((SharedPreferences) this.a).getLong("download ID", 0);
                ActivityMain.downloadFileName = ((SharedPreferences) this.a).getString("downloadFileName", "");
                // On API 29 and lower, the app's own download folder is used when
                // useAppDownloadDir is set. Newer versions always use the public Downloads folder
                // under external storage.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    ActivityMain.downloadDir = ActivityMain.useAppDownloadDir ? new File(ActivityMain.backupSettingsFile, "download") : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
                } else {
                    ActivityMain.downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
                }
                Objects.requireNonNull((ActivityMain) this.b_2);
                Set<String> stringSet = ((ActivityMain) this.b_2).getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getStringSet("Download Ids list", new HashSet());
                // Each stored download ID is removed from the download manager. An ID that fails
                // to parse or to remove is skipped on its own, so one bad entry does not stop the
                // rest.
                if (stringSet.size() > 0) {
                    for (String idText : stringSet) {
                        try {
                            ActivityMain.downloadManager.remove(Long.parseLong(idText));
                        } catch (Exception unused5) {
                        }
                    }
                }
                // The in-memory pending list and the stored set are then both emptied, which keeps
                // them in step.
                HashSet hashSet = new HashSet();
                ActivityMain.pendingDownloadIds.clear();
                ((ActivityMain) this.b_2).getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putStringSet("Download Ids list", hashSet).apply();
                // Deletes files whose names start with the app's package prefix when the download
                // folder exists and is writable. Failed deletions are ignored.
                if (ActivityMain.downloadDir.exists() && ActivityMain.downloadDir.canWrite()) {
                    for (File leftover : ActivityMain.downloadDir.listFiles()) {
                        if (leftover.getName().startsWith("org.telvinia.megaclock")) {
                            try {
                                if (leftover.exists() && !leftover.delete()) {
                                    Objects.requireNonNull((ActivityMain) this.b_2);
                                }
                            } catch (Exception unused6) {
                            }
                        }
                    }
                }
                ((ActivityMain) this.b_2).resetDefaults();
                // The update step runs only when the update dialog has not been muted, this is not
                // the first run, and preference saving is not being skipped.
                if (!bw.dialogUpdateDontAsk && !ActivityMain.firstRun && !ActivityMain.skipPreferenceSave) {
                    if (!ReceiverAppRestory.dialogShown) {
                        ActivityMain activityMain2 = (ActivityMain) this.b_2;
                        String previousDay = ActivityMain.latestUpdateCheckDay;
                        Objects.requireNonNull(activityMain2);
                        // Days are compared as six-digit yyMMdd strings in Locale.US. The first
                        // pass on a new day, or any pass with a service restart pending, also
                        // clears the delay flag and sets restorePending. A later pass on the same
                        // day only sets the silent txt download.
                        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
                        ActivityMain.latestUpdateCheckDay = today;
                        // When skipUpdateCheck is set, today is still recorded but no loading
                        // starts.
                        if (!ActivityMain.skipUpdateCheck) {
                            if (!today.equals(previousDay) || ReceiverAppRestory.serviceRestartPending) {
                                ReceiverAppRestory.serviceRestartPending = false;
                                bw.dialogUpdateDelay = false;
                                ActivityMain.downloadType = "txt";
                                ActivityMain.downloadTag = "silent";
                                MegaClockService.restorePending = true;
                            } else {
                                ActivityMain.downloadType = "txt";
                                ActivityMain.downloadTag = "silent";
                            }
                            activityMain2.startLoading();
                        }
                    } else {
                        // When the restore dialog was already shown, only the silent tag and the
                        // restart request are copied over and the restore notice flag is reset. No
                        // loading starts.
                        ActivityMain.downloadTag = "silent";
                        ActivityMain.restartRequested = ReceiverAppRestory.restartRequested;
                        boolean shown = ReceiverAppRestory.dialogShown;
                        ActivityMain.restoreNoticeShown = false;
                    }
                }
                return;
            }
            case 16:
                // Schedules auto start for the argument Activity unless bv.c or move mode blocks
                // it. themeApplied is cleared in both cases.
                if (!bv.c && !MegaClockService.moveMode) {
                    MegaClockService.scheduleAutoStart((Activity) this.a);
                }
                MegaClockService.themeApplied = false;
                return;
            case 17:
                // Here the target is the text and the argument is the Context. Duration 1 is
                // Toast.LENGTH_LONG.
                Toast.makeText((Context) this.a, (CharSequence) this.b_2, 1).show();
                return;
            case 18:
                try {
                    ((View) this.a).requestFocus();
                    ((MegaClockService) this.b_2).showAppsMenu((View) this.a);
                } catch (Exception unused7) {
                }
                return;
            case 19:
                // Passes the q0 target's a field and the argument string to
                // ColorRefresher.showRates.
                ColorRefresher.showRates(((q0) this.b_2).a, (String) this.a);
                return;
            case 20:
                // Reposts ub.a_15 on ub.a_16 one second later, then shows a 2.5 second fadeOut
                // popup if help is enabled.
                ub.a_16.postDelayed(ub.a_15, 1000);
                if (MegaClockService.helpEnabled) {
                    MegaClockService.showPopup((Context) this.b_2, ((Context) this.b_2).getString(R.string.fadeOut), 2500, true);
                    return;
                }
                return;
            default:
                // While the service runs, reads a default time from a resource. Then, if b10.d
                // allows, it builds a reader through reflection, using class and method names
                // taken from resources passed through SC.b, and scans its lines for an update
                // time.
                if (!MegaClockService.stopped) {
                    // This value acts as a sentinel: a lastUpdateTime equal to it means no real
                    // time has been found.
                    long defaultTime = Long.parseLong(SC.b(((d60) this.b_2).a.getResources().getString(R.string.newUpdate)));
                    if (b10.d(((d60) this.b_2).a, false)) {
                        try {
                            // The line prefix to match is v50.b0 with every letter b and every
                            // literal (22) removed.
                            String prefix = v50.b0.replaceAll("b|\\(22\\)", "");
                            Class<?> sourceClass = Class.forName(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq1)));
                            Object source = sourceClass.getConstructor(new Class[]{String.class}).newInstance(new Object[]{v50.a0});
                            InputStream stream = (InputStream) sourceClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq2))).invoke(source, new Object[0]);
                            Class<?> readerClass = Class.forName(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq5)));
                            Object reader = readerClass.getConstructor(new Class[]{InputStream.class, String.class}).newInstance(new Object[]{stream, SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq0))});
                            Method lineMethod = readerClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq4)), new Class[0]);
                            Method conditionMethod = readerClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq3)), new Class[0]);
                            // Loops while the condition method returns true. Each match overwrites
                            // lastUpdateTime, so the last matching line wins. For a line such as
                            // key 1234, indexOf(32) finds the space and 1234 is parsed. A parse
                            // failure ends the scan through the catch.
                            while (((Boolean) conditionMethod.invoke(reader, new Object[0])).booleanValue()) {
                                String line = (String) lineMethod.invoke(reader, new Object[0]);
                                if (ns.a(line, prefix)) {
                                    MegaClockService.lastUpdateTime = Long.parseLong(line.substring(line.indexOf(32) + 1));
                                }
                            }
                        } catch (Exception unused8) {
                        }
                    }
                    // Stopped is checked again after the scan. If it was set in the meantime, the
                    // executor is shut down instead.
                    if (!MegaClockService.stopped) {
                        // When no time was found, a second resource value is tried and passed to
                        // mo0.f. If it fails to parse, the sentinel is restored.
                        if (MegaClockService.lastUpdateTime == defaultTime) {
                            try {
                                MegaClockService.lastUpdateTime = Long.parseLong(SC.b(((d60) this.b_2).a.getResources().getString(R.string.alarmUpdate)));
                                mo0.f(((d60) this.b_2).a, MegaClockService.lastUpdateTime);
                            } catch (Exception unused9) {
                                MegaClockService.lastUpdateTime = defaultTime;
                            }
                        }
                        long updateTime = MegaClockService.lastUpdateTime;
                        // Only a real time, one that differs from the sentinel, is passed to va0.l
                        // after mo0.b is cleared. Errors from that call are ignored.
                        if (updateTime != defaultTime) {
                            Context context = ((d60) this.b_2).a;
                            mo0.b = false;
                            try {
                                va0.l(context, updateTime);
                            } catch (Exception unused10) {
                            }
                        }
                        // Returning here keeps the executor running; only a stopped service
                        // reaches shutdownNow.
                        return;
                    }
                }
                ((ExecutorService) this.a).shutdownNow();
                return;
        }
    }

}
