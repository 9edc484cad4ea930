/*
 * Runs one of many ActivityMain tasks chosen by an action code, so one Runnable type can be posted
 * to handlers, threads or runOnUiThread for each job. Action 0 blocks its calling thread while it
 * polls a DownloadManager download, and it hands progress and status changes to the UI thread. The
 * other actions reload fonts, save settings, refresh controls, start the clock service, check
 * permissions or clear out font folders. Some actions schedule follow-ups on the main Looper:
 * action 21 posts action 23 after 1500 ms, and action 23 posts j1(this, 9) after 1800 ms. Shared
 * state lives in static fields of ActivityMain, MegaClockService and bw, and in instance fields of
 * the activity.
 */
package androidx.annotation;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class d3 implements Runnable {
    /**
     * Selects the branch of run(). Codes without their own case, such as 5, any negative value or
     * anything above 28, take the default branch.
     */
    public final int action;
    /**
     * Activity that the branches read and update; several branches also pass it on to the
     * runnables they create.
     */
    public final ActivityMain activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ActivityMain activityMain = this.activity;
                // Set before the receiver is registered so that the loop below runs. The loop ends
                // once this flag turns false or downloadComplete turns true, whether through
                // status 8 or 16 here or from elsewhere.
                activityMain.downloadPolling = true;
                ActivityMain.registerReceiverCompat(activityMain, activityMain, activityMain.connectivityReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                // Poll the download until it has succeeded or failed
                while (true) {
                    ActivityMain current = this.activity;
                    if (!current.downloadPolling) {
                        return;
                    }
                    if (current.downloadComplete) {
                        return;
                    }
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Each pass runs a fresh query for the single download identified by
                    // ActivityMain.downloadId and stores the resulting cursor on the activity.
                    query.setFilterById(ActivityMain.downloadId);
                    this.activity.cursor = ActivityMain.downloadManager.query(query);
                    try {
                        Cursor cursor = this.activity.cursor;
                        // An empty or closed cursor skips the pass. The finally block still closes
                        // the cursor, and the loop queries again.
                        if (cursor != null && !cursor.isClosed() && this.activity.cursor.moveToFirst()) {
                            int downloadedBytes = this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("bytes_so_far"));
                            int totalBytes = this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("total_size"));
                            // Multiplying as a long keeps the percentage from overflowing int:
                            // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 =
                            // 50. A total of 0 throws ArithmeticException, which the empty catch
                            // swallows, so the pass is simply retried.
                            this.activity.runOnUiThread(new f2(this, (int) (downloadedBytes * 100L / totalBytes), 1));
                            ActivityMain owner = this.activity;
                            owner.downloadStatus = owner.cursor.getInt(this.activity.cursor.getColumnIndex("status"));
                            // The codes match DownloadManager's status constants: 1 pending, 2
                            // running, 4 paused, 8 successful, 16 failed. Each continue still runs
                            // the finally block that closes the cursor.
                            switch (this.activity.downloadStatus) {
                                case 1:
                                    this.activity.runOnUiThread(new c3(this, 1));
                                    continue;
                                case 2:
                                    this.activity.runOnUiThread(new c3(this, 2));
                                    continue;
                                case 4:
                                    this.activity.runOnUiThread(new c3(this, 0));
                                    continue;
                                case 8:
                                    // Success stops polling, marks the download complete and posts
                                    // j1(this, 12) to the UI thread, after which the loop's flag
                                    // check returns.
                                    owner = this.activity;
                                    owner.downloadPolling = false;
                                    owner.downloadComplete = true;
                                    owner.runOnUiThread(new j1(this, 12));
                                    continue;
                                case 16:
                                    // Failure clears both flags and posts no UI update, so once
                                    // the cursor is closed the next loop check returns.
                                    owner = this.activity;
                                    owner.downloadPolling = false;
                                    owner.downloadComplete = false;
                                    break;
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (this.activity.cursor != null) {
                            this.activity.cursor.close();
                        }
                    }
                }
            }
            case 1:
                System.out.println("getFonts: onRequestPermissionsResult allowed fontDirSelect = 2");
                this.activity.loadFontList(2);
                return;
            case 2:
                ActivityMain.checkAndStartService(this.activity);
                return;
            case 3:
                this.activity.loadFontList(2);
                return;
            case 4:
                // bw.I_2 value 1 requires ActivityMain.appFontDir to exist, and value 2 requires a
                // readable ActivityMain.fontsDir; a failed check falls back to 0 with a toast. For
                // example, 2 with an existing but unreadable fontsDir becomes 0 before
                // loadFontList runs, while a null fontsDir skips the check.
                if (bw.I_2 == 1 && !ActivityMain.appFontDir.exists()) {
                    bw.I_2 = 0;
                    ActivityMain.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.dir_access_fail), 0);
                }
                if (bw.I_2 == 2 && ActivityMain.fontsDir != null && (!ActivityMain.fontsDir.exists() || !ActivityMain.fontsDir.canRead())) {
                    bw.I_2 = 0;
                    ActivityMain.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.dir_access_fail2), 0);
                }
                this.activity.loadFontList(bw.I_2);
                this.activity.saveSettings();
                MegaClockService.refreshPending = false;
                // Focus returns to the root layout only when double-back exit or focus restore is
                // enabled.
                if (ActivityMain.doubleBackExitEnabled || ActivityMain.restoreFocus) {
                    ActivityMain.mainLayout = this.activity.focusRootLayout;
                    ActivityMain.mainLayout.requestFocus();
                    ActivityMain.requestFocusIfNeeded();
                    return;
                }
                return;
            case 6:
                MegaClockService.overlayReady = false;
                ActivityMain.reloadPending = false;
                return;
            case 7:
                this.activity.updateUi();
                ActivityMain.updateControls();
                return;
            case 8:
                this.activity.scrollView.setOnScrollChangeListener(new ScrollListener(this));
                new Thread(new r5(this.activity)).start();
                return;
            case 9:
                this.activity.saveSettings();
                return;
            case 10:
                this.activity.saveSettings();
                return;
            case 11:
                ActivityMain.updateControls();
                return;
            case 12:
                this.activity.handleDownloadResult();
                return;
            case 13:
                ActivityMain.appBarLayout.setExpanded(true, ActivityMain.toolbarExpanded);
                ActivityMain.alarmEnabled = true;
                return;
            case 14:
                this.activity.updateUi();
                return;
            case 15:
                this.activity.saveSettings();
                return;
            case 16:
                ActivityMain activityMain = this.activity;
                // The service path is taken when permission is already granted, no reload is
                // pending or the check already ran once. Otherwise the permission check runs
                // instead.
                if (activityMain.isPermissionGranted(activityMain.getApplicationContext()) || !ActivityMain.reloadPending || this.activity.checkedOnce) {
                    // An open help, donate or app-list screen, locked settings, a pending reload
                    // or a busy service stops the start here.
                    if (ActivityMain.skipPreferenceSave || ActivityMain.settingsLocked || ActivityMain.reloadPending || MegaClockService.serviceBusy || ActivityHelp.activityActive || ActivityDonate.donateActive || ActivityAppsList.active) {
                        return;
                    }
                    ActivityMain.requestFocusIfNeeded();
                    MegaClockService.refreshPending = false;
                    this.activity.startClockService();
                    return;
                }
                this.activity.checkPermission();
                // The snackbar appears only on a first check, with no dialog open and no snackbar
                // already visible.
                if (this.activity.checkedOnce || MegaClockService.dialogOpen) {
                    return;
                }
                if (ActivityMain.snackbar == null || !ActivityMain.snackbar.isShown()) {
                    this.activity.showPermissionSnackbar();
                    return;
                }
                return;
            case 17:
                // Stores the currently focused view, which may be null, in the static
                // ActivityMain.dividerView.
                ActivityMain.dividerView = this.activity.getCurrentFocus();
                if (ActivityMain.dividerView != null) {
                    try {
                        if (ActivityMain.dividerView.getId() == 0) {
                            ActivityMain.dividerView.getId();
                        }
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
                return;
            case 18:
                ActivityMain.fab.setFocusableInTouchMode(true);
                ActivityMain.fab.requestFocus();
                return;
            case 19:
                ActivityMain.updateControls();
                return;
            case 20:
                // A preview refresh needs the bw.a_6 view to be shown, the preview to be active
                // and preference saving not to be skipped.
                if (bw.a_6 != null && bw.a_6.isShown() && ActivityMain.previewActive && !ActivityMain.skipPreferenceSave) {
                    this.activity.refreshPreview();
                    return;
                }
                return;
            case 21:
                long lastActivityMillis = System.currentTimeMillis();
                // The % 24 keeps only the hour part of each day elapsed, so hours > 12 passes for
                // 13 to 23 hours past a whole day. For example, 37 h gives 13 and passes, 36 h
                // gives 12 and fails, and 49 h gives 1 and fails.
                long hours = TimeUnit.MILLISECONDS.toHours(lastActivityMillis - ActivityMain.lastCurrencyUpdate) % 24;
                if ((ActivityMain.activeDialog == null || !ActivityMain.activeDialog.isShowing()) && hours > 12 && !ActivityMain.skipPreferenceSave && !ns.isSameVersion(ActivityMain.appVersion, b10.versionName)) {
                    // Recording the time first stops later runs from passing the same check again
                    // for at least the next 13 hours.
                    ActivityMain.lastCurrencyUpdate = System.currentTimeMillis();
                    // Throws NullPointerException if no activity was given to the constructor.
                    Objects.requireNonNull(this.activity);
                    if (ActivityMain.toolbarExpanded) {
                        new Handler(Looper.getMainLooper()).postDelayed(new d3(this.activity, 23), 1500);
                        return;
                    }
                    return;
                }
                return;
            case 22:
                this.activity.setupWindow();
                // getRootWindowInsets returns null until the decor view is attached, and display
                // cutouts need API 28, so both are checked before reading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.activity.getWindow().getDecorView().getRootWindowInsets() != null) {
                    MegaClockService.hasDisplayCutout = this.activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
                    // The result is cached in the private "common_prefs" file with apply(), which
                    // writes asynchronously.
                    this.activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putBoolean("Has display cutout", MegaClockService.hasDisplayCutout).apply();
                }
                this.activity.getWindow().setBackgroundDrawableResource(R.color.windowBackground);
                return;
            case 23:
                ActivityMain.appBarLayout.setExpanded(true, true);
                new Handler(Looper.getMainLooper()).postDelayed(new j1(this, 9), 1800);
                return;
            case 24:
                zd asyncTaskRunner2 = new zd(this.activity.getApplicationContext());
                asyncTaskRunner2.listener = new c2(this);
                asyncTaskRunner2.execute(new Void[0]);
                return;
            case 25:
                // SRC_IN tints the spinner's drawable with the accent color while keeping its
                // shape, and the static progressVisible flag records that it is showing.
                ActivityMain.progressBar.getIndeterminateDrawable().setColorFilter(this.activity.getResources().getColor(R.color.colorAccentLight), PorterDuff.Mode.SRC_IN);
                ActivityMain.progressBar.setIndeterminate(true);
                ActivityMain.progressBar.setVisibility(View.VISIBLE);
                MegaClockService.progressVisible = true;
                return;
            case 26:
                if (this.activity.hasStoragePermission()) {
                    String external = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // ActivityMain.fontsDir is deleted only when the legacy external
                    // "/.MegaClock/fonts" folder and the app-specific "fonts" folder both exist
                    // and hold files. list() returns null on an I/O error, which requireNonNull
                    // turns into a NullPointerException.
                    File oldFontsDir = new File(gb0.concat(external, "/.MegaClock/fonts"));
                    if (oldFontsDir.exists() && oldFontsDir.isDirectory()) {
                        String[] files = oldFontsDir.list();
                        Objects.requireNonNull(files);
                        if (files.length > 0) {
                            File newFontDir = new File(this.activity.getExternalFilesDir(null) + "/fonts");
                            if (newFontDir.exists() && newFontDir.isDirectory()) {
                                String[] defFontFiles = newFontDir.list();
                                Objects.requireNonNull(defFontFiles);
                                if (defFontFiles.length > 0) {
                                    try {
                                        // Delete failures are swallowed, so anything not removed
                                        // stays in place.
                                        FileUtils.deleteRecursively(ActivityMain.fontsDir);
                                        return;
                                    } catch (Exception e3) {
                                        return;
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 27:
                if (ActivityMain.activePopup != null) {
                    ActivityMain.activePopup.dismiss();
                    return;
                }
                return;
            case 28:
                // Hands a StartupCheckTask, built around this runnable, to the UI thread.
                this.activity.runOnUiThread(new StartupCheckTask(this));
                return;
            default:
                // Reached by action 5 and by every unmapped code, and does the same as action 7.
                this.activity.updateUi();
                ActivityMain.updateControls();
                return;
        }
    }

    public d3(ActivityMain activityMain, int action) {
        this.action = action;
        this.activity = activityMain;
    }
}
