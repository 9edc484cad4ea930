package androidx.annotation;

import android.app.Activity;
import android.app.Application;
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

import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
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
import java.util.concurrent.Future;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Runnable whose behaviour is chosen by the type code b; b_2 and a hold the two objects the chosen
 * case casts and uses, so each case expects its own pair of types and a mismatch fails with a
 * ClassCastException.
 */
public final class w0 implements Runnable {
    public final int b;
    public final Object b_2;
    public Object a;

    public w0(Object target, Object arg, int type) {
        this.b = type;
        this.b_2 = target;
        this.a = arg;
    }

    // Runs the task selected by the type passed to the constructor.
    @Override
    public final void run() {
        int type = this.b;
        boolean active = true;
        switch (type) {
            case 0: {
                f10 listener = ((a1) this.b_2).a_3;
                if (listener != null) {
                    d10 owner = listener.a_4;
                    if (owner != null) {
                        owner.c(listener);
                    }
                }
                View anchor = (View) ((a1) this.b_2).a_2;
                // The popup is only touched while the anchor is still attached to a window; a view
                // without a window token cannot host it.
                if (anchor != null && anchor.getWindowToken() != null) {
                    t10 popup = (u0) this.a;
                    if (!popup.c()) {
                        // When the popup is not already showing and has nothing in a_7, it is
                        // neither shown nor stored in a_4.
                        if (popup.a_7 == null) {
                            active = false;
                        } else {
                            popup.g(0, 0, false, false);
                        }
                    }
                    if (active) {
                        ((a1) this.b_2).a_4 = (u0) this.a;
                    }
                }
                ((a1) this.b_2).a_6 = null;
                return;
            }
            case 1:
                ((e6) this.a).a = this.b_2;
                return;
            case 2:
                ((Application) this.a).unregisterActivityLifecycleCallbacks((e6) this.b_2);
                return;
            case 3:
                try {
                    Method method = f6.a_4;
                    if (method != null) {
                        // The four-argument method is preferred when it was resolved; the
                        // three-argument form is the fallback and gets the same target and a false
                        // flag, minus the reason string.
                        method.invoke(this.a, this.b_2, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        f6.b_2.invoke(this.a, this.b_2, Boolean.FALSE);
                    }
                } catch (RuntimeException e5) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; every other failure of the reflective call, subclasses included,
                    // is swallowed so the recreation attempt never breaks the caller.
                    if (e5.getClass() == RuntimeException.class && e5.getMessage() != null && e5.getMessage().startsWith("Unable to stop")) {
                        throw e5;
                    }
                } catch (Throwable unused) {
                }
                return;
            case 4: {
                ic billingClientState = (ic) this.a;
                lc billingResult = (lc) this.b_2;
                t50 listener = billingClientState.a_9.o();
                u8 callbackHolder = billingClientState.a_9;
                if (listener != null) {
                    // A null listener skips the callback entirely; the other branch only asserts
                    // that b_2 of the holder is present.
                    callbackHolder.o().e(billingResult, null);
                } else {
                    Objects.requireNonNull((to0) callbackHolder.b_2);
                    int billingTag = zzb.a;
                }
                return;
            }
            case 5: {
                ic billingClientState = (ic) this.a;
                u8 resultHolder = (u8) this.b_2;
                u8 eventHolder = billingClientState.b_3;
                lc errorResult = so0.l;
                // Each failure case logs through db0.s0 with the same first code 24 and a per-case
                // second code (3, 8, 9, 11) before handing the same so0.l result to its callback.
                eventHolder.m(db0.s0(24, 3, errorResult));
                resultHolder.e(errorResult);
                return;
            }
            case 6: {
                Future future = (Future) this.a;
                // A future that already finished or was cancelled is left alone, and the follow-up
                // runnable then does not run either.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.b_2;
                    future.cancel(true);
                    int billingTag = zzb.a;
                    // The follow-up runnable is optional; null means cancellation alone.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 7: {
                ic billingClientState = (ic) this.a;
                u8 resultHolder = (u8) this.b_2;
                u8 eventHolder = billingClientState.b_3;
                lc errorResult = so0.l;
                eventHolder.m(db0.s0(24, 8, errorResult));
                resultHolder.i(errorResult, null);
                return;
            }
            case 8: {
                ic billingClientState = (ic) this.a;
                zu callback = (zu) this.b_2;
                u8 eventHolder = billingClientState.b_3;
                lc errorResult = so0.l;
                eventHolder.m(db0.s0(24, 9, errorResult));
                callback.b(errorResult, zzaf.z());
                return;
            }
            case 9: {
                ic billingClientState = (ic) this.a;
                zu callback = (zu) this.b_2;
                u8 eventHolder = billingClientState.b_3;
                lc errorResult = so0.l;
                eventHolder.m(db0.s0(24, 11, errorResult));
                callback.a(errorResult, null);
                return;
            }
            case 10:
                try {
                    ((ActivityMain) this.b_2).suggestionAdapter = new w6((ActivityMain) this.b_2, (Context) this.a);
                    ActivityMain.autoCompleteInput.setAdapter(((ActivityMain) this.b_2).suggestionAdapter);
                    ((ActivityMain) this.b_2).suggestionAdapter.setNotifyOnChange(true);
                    ActivityMain.showSearchInput((ActivityMain) this.b_2);
                    // Work continues on the main looper 400 ms later, after the adapter is
                    // attached and the search input shown.
                    new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 14), 400);
                } catch (Exception unused2) {
                }
                return;
            case 11:
                try {
                    ActivityMain.inputMethodManager = (InputMethodManager) ((ActivityMain) this.b_2).getSystemService("input_method");
                    ActivityMain.inputMethodManager.hideSoftInputFromWindow(((Window) this.a).getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException unused3) {
                }
                return;
            case 12: {
                boolean optionsEnabled = ub.e || MegaClockService.controlsUnlocked;
                // The second group needs ub.e together with either xv.e or unlocked controls, so
                // it can be disabled while the first group stays enabled.
                if (!(ub.e && (xv.e || MegaClockService.controlsUnlocked))) {
                    active = false;
                }
                // Views are changed only when optionsEnabled is false; every view then receives
                // false, because active is false whenever optionsEnabled is.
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
            case 13:
                ((Button) this.a).setFocusableInTouchMode(true);
                ((Button) this.a).setFocusable(true);
                ((Button) this.a).requestFocus();
                return;
            case 14:
                // Once the service is exiting or stopped the executor is shut down instead of
                // queueing more work.
                if (MegaClockService.exiting || MegaClockService.stopped) {
                    ((ExecutorService) this.a).shutdownNow();
                } else {
                    ps.b((ActivityMain) this.b_2);
                }
                return;
            case 15: {
                ActivityMain activityMain = (ActivityMain) this.b_2;
                boolean settingsLoaded = ActivityMain.settingsLoaded;
                // Uses the app's external files directory only while external storage is mounted,
                // otherwise internal storage; the settings and error-log files below are placed in
                // whichever directory was chosen.
                ActivityMain.backupSettingsFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? activityMain.getApplicationContext().getExternalFilesDir("") : activityMain.getFilesDir();
                ActivityMain.settingsFile = new File(ActivityMain.backupSettingsFile, "Settings.txt");
                ActivityMain.errorLogFile = new File(ActivityMain.backupSettingsFile, "MegaClockErrorLog.txt");
                if (ActivityMain.errorLogFile.exists() && !ActivityMain.firstRun) {
                    // An empty log, or one the user already sent or declined to report, is deleted
                    // without asking; otherwise it is copied, settings are backed up and the
                    // report dialog is offered.
                    if (ActivityMain.bagReportSent || ActivityMain.bagReportDontAsk || ActivityMain.errorLogFile.length() == 0) {
                        ActivityMain.errorLogFile.delete();
                        ActivityMain.bagReportSent = false;
                    } else {
                        if (((ActivityMain) this.b_2).hasStoragePermission()) {
                            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            File file = new File(gb0.g(absolutePath, "/.MegaClock/MegaClockErrorLog.txt"));
                            try {
                                File logFile = ActivityMain.errorLogFile;
                                String[] names = b10.a_5;
                                FileInputStream input = new FileInputStream(logFile);
                                FileOutputStream output = new FileOutputStream(file);
                                FileChannel channel = input.getChannel();
                                FileChannel channel2 = output.getChannel();
                                // Copies the whole log in one channel transfer; any I/O failure is
                                // ignored and the dialog is still offered.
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
                        // Builds a new dialog only when none is currently showing, so repeated
                        // runs do not stack report dialogs.
                        if (reportDialog == null || !reportDialog.isShowing()) {
                            View view = reportActivity.getLayoutInflater().inflate(2131558461, null);
                            CompoundButton checkBox = (CheckBox) view.findViewById(2131361850);
                            String title = reportActivity.getString(2131951985);
                            b7 builder = new b7(reportActivity, 2132017161);
                            builder.k(title);
                            builder.d(Html.fromHtml(reportActivity.getResources().getString(2131951984)));
                            builder.l(view);
                            builder.i(reportActivity.getResources().getString(2131951983), new y2(reportActivity, 29));
                            builder.e(reportActivity.getResources().getString(2131951852), new y2(reportActivity, 28));
                            builder.f(reportActivity.getResources().getString(2131951696), new y2(reportActivity, 27));
                            builder.h(new s2(reportActivity, 14));
                            builder.c(true);
                            ActivityMain.errorReportDialog = builder.m();
                            checkBox.setOnCheckedChangeListener(new g4(reportActivity, 4));
                            reportActivity.styleDialog(ActivityMain.errorReportDialog);
                            reportActivity.focusDialogButton(android.R.id.button1);
                        }
                    }
                }
                MegaClockService.fadeEnabled = false;
                MegaClockService.paused = false;
                ActivityMain.downloadId = ((SharedPreferences) this.a).getLong("download ID", 0);
                ActivityMain.downloadFileName = ((SharedPreferences) this.a).getString("downloadFileName", "");
                // Up to API 29 the download folder can be the app's own subfolder; above that the
                // public Downloads folder is always used.
                if (Build.VERSION.SDK_INT <= 29) {
                    ActivityMain.downloadDir = ActivityMain.useAppDownloadDir ? new File(ActivityMain.backupSettingsFile, "download") : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
                } else {
                    ActivityMain.downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
                }
                Objects.requireNonNull((ActivityMain) this.b_2);
                Set<String> stringSet = ((ActivityMain) this.b_2).getSharedPreferences("common_prefs", 0).getStringSet("Download Ids list", new HashSet());
                // Every stored download ID is removed from the download manager; an entry that is
                // not a number or fails to remove is skipped. The stored set is then replaced with
                // an empty one.
                if (stringSet.size() > 0) {
                    for (String idText : stringSet) {
                        try {
                            ActivityMain.downloadManager.remove(Long.parseLong(idText));
                        } catch (Exception unused5) {
                        }
                    }
                }
                HashSet hashSet = new HashSet();
                ActivityMain.pendingDownloadIds.clear();
                ((ActivityMain) this.b_2).getSharedPreferences("common_prefs", 0).edit().putStringSet("Download Ids list", hashSet).apply();
                if (ActivityMain.downloadDir.exists() && ActivityMain.downloadDir.canWrite()) {
                    for (File leftover : ActivityMain.downloadDir.listFiles()) {
                        // Only files whose names start with the app package prefix are deleted; a
                        // failed delete is ignored.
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
                // Startup continues only after the first run and when preference saving is not
                // skipped.
                if (!bw.a_9 && !ActivityMain.firstRun && !ActivityMain.skipPreferenceSave) {
                    if (!ReceiverAppRestory.dialogShown) {
                        ActivityMain activityMain2 = (ActivityMain) this.b_2;
                        String previousDay = ActivityMain.latestUpdateCheckDay;
                        Objects.requireNonNull(activityMain2);
                        // Date is kept as a six-digit yyMMdd string in the US locale, e.g. 250314,
                        // so it compares equal for every run on the same day.
                        String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
                        ActivityMain.latestUpdateCheckDay = today;
                        if (!ActivityMain.skipUpdateCheck) {
                            // A new day or a pending service restart clears the restart flag and
                            // marks a restore as pending; both branches then load silently as
                            // "txt".
                            if (!today.equals(previousDay) || ReceiverAppRestory.serviceRestartPending) {
                                ReceiverAppRestory.serviceRestartPending = false;
                                bw.b_5 = false;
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
                        ActivityMain.downloadTag = "silent";
                        ActivityMain.restartRequested = ReceiverAppRestory.restartRequested;
                        boolean shown = ReceiverAppRestory.dialogShown;
                        ActivityMain.restoreNoticeShown = false;
                    }
                }
                return;
            }
            case 16:
                // Auto start is scheduled only when neither bv.c nor move mode is set; the theme
                // flag is reset either way.
                if (!bv.c && !MegaClockService.moveMode) {
                    MegaClockService.scheduleAutoStart((Activity) this.a);
                }
                MegaClockService.themeApplied = false;
                return;
            case 17:
                // Duration value 1 is Toast.LENGTH_LONG.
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
                pc.d(((q0) this.b_2).a, (String) this.a);
                return;
            case 20:
                // Reposts ub.a_15 one second later on every run, so the handler keeps repeating
                // it.
                ub.a_16.postDelayed(ub.a_15, 1000);
                if (MegaClockService.helpEnabled) {
                    MegaClockService.showPopup((Context) this.b_2, ((Context) this.b_2).getString(R.string.fadeOut), 2500, true);
                    return;
                }
                return;
            default:
                // A stopped service skips the update check and shuts the executor down.
                if (!MegaClockService.stopped) {
                    long defaultTime = Long.parseLong(SC.b(((d60) this.b_2).a.getResources().getString(R.string.newUpdate)));
                    if (b10.d(((d60) this.b_2).a, false)) {
                        try {
                            String prefix = v50.b0.replaceAll("b|\\(22\\)", "");
                            Class<?> sourceClass = Class.forName(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq1)));
                            Object source = sourceClass.getConstructor(new Class[]{String.class}).newInstance(new Object[]{v50.a0});
                            InputStream stream = (InputStream) sourceClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq2))).invoke(source, new Object[0]);
                            Class<?> readerClass = Class.forName(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq5)));
                            Object reader = readerClass.getConstructor(new Class[]{InputStream.class, String.class}).newInstance(new Object[]{stream, SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq0))});
                            Method lineMethod = readerClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq4)), new Class[0]);
                            Method conditionMethod = readerClass.getMethod(SC.b(((d60) this.b_2).a.getResources().getString(R.string.uq3)), new Class[0]);
                            while (((Boolean) conditionMethod.invoke(reader, new Object[0])).booleanValue()) {
                                String line = (String) lineMethod.invoke(reader, new Object[0]);
                                if (ns.a(line, prefix)) {
                                    // The value after the first space of a matching line becomes
                                    // the update time; a parse failure ends the whole read.
                                    MegaClockService.lastUpdateTime = Long.parseLong(line.substring(line.indexOf(32) + 1));
                                }
                            }
                        } catch (Exception unused8) {
                        }
                    }
                    if (!MegaClockService.stopped) {
                        // When nothing changed the default value, a fallback time from resources
                        // is tried and passed to mo0.f; if it fails, the default is restored.
                        if (MegaClockService.lastUpdateTime == defaultTime) {
                            try {
                                MegaClockService.lastUpdateTime = Long.parseLong(SC.b(((d60) this.b_2).a.getResources().getString(R.string.alarmUpdate)));
                                mo0.f(((d60) this.b_2).a, MegaClockService.lastUpdateTime);
                            } catch (Exception unused9) {
                                MegaClockService.lastUpdateTime = defaultTime;
                            }
                        }
                        long updateTime = MegaClockService.lastUpdateTime;
                        // Scheduling runs only when the time differs from the default; its failure
                        // is ignored.
                        if (updateTime != defaultTime) {
                            Context context = ((d60) this.b_2).a;
                            mo0.b = false;
                            try {
                                va0.l(context, updateTime);
                            } catch (Exception unused10) {
                            }
                        }
                        return;
                    }
                }
                ((ExecutorService) this.a).shutdownNow();
                return;
        }
    }

    // Same as the three-argument constructor, with the two objects given in the opposite order.
    public w0(Object arg, Object target, int type, gb0 marker) {
        this.b = type;
        this.a = arg;
        this.b_2 = target;
    }
}
