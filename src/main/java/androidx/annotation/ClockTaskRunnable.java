/*
 * Runs one of many small UI and background jobs, picked by the task id given at construction,
 * against a target object whose type must match that id. Most branches cast the target to a
 * listener or holder and call into ActivityMain, ActivityHelp, ActivityDonate or ActivityAppsList,
 * or act on static dialogs and views that ActivityMain holds. Ids 3, 2, 1 and 0 form a chain that
 * loads the apps list. Each of them posts the next with itself as target, so id 0 reaches the
 * activity by walking three target links back to the object given to id 3. Id 6 is a loop that
 * polls DownloadManager and forwards progress and status to the UI thread, and it blocks the
 * thread that runs it until the loop ends.
 */
package androidx.annotation;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;

import com.stringcare.library.SC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public class ClockTaskRunnable
implements Runnable {
    /**
     * Selects the branch in run(). Every id from 0 to 28 has its own case, and any other value
     * takes the default branch, which asks ActivityMain for storage permission.
     */
    public final int taskId;
    /**
     * Each branch casts this to a different type, so it must be the type the chosen taskId
     * expects, or run() throws ClassCastException. For ids 0 to 2 it is the previous
     * ClockTaskRunnable in the apps list chain.
     */
    public final Object target;

    public ClockTaskRunnable(Object object, int taskId) {
        this.taskId = taskId;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                DialogActionListener dialogActionListener = (DialogActionListener)this.target;
                ActivityMain activityMain = dialogActionListener.activity;
                activityMain.requestStoragePermission();
                return;
            }
            case 28: {
                ((LayoutHolder)this.target).activity.scrollView.requestLayout();
                return;
            }
            case 27: {
                ActivityMain.activeDialog.dismiss();
                return;
            }
            case 26: {
                ActivityMain.activeDialog.dismiss();
                return;
            }
            case 25: {
                // Ids 22 and 25 cancel the shared dialog while 24, 26 and 27 dismiss it. Under the
                // Dialog API, cancel also fires any cancel listener before dismissing.
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 24: {
                ActivityMain.activeDialog.dismiss();
                return;
            }
            case 23: {
                CancelHandler cancelHandler = (CancelHandler)this.target;
                // The flag is raised before the dialog is shown, in the same order as the overlay
                // branch of id 21.
                MegaClockService.overlayPermissionRequested = true;
                cancelHandler.a.showDialog();
                return;
            }
            case 22: {
                ActivityMain.activeDialog.cancel();
                return;
            }
            case 21: {
                DialogActionListener dialogActionListener = (DialogActionListener)this.target;
                ActivityMain activityMain = dialogActionListener.activity;
                // Without overlay permission, the flag is raised and the dialog shown. With
                // permission, both pending start flags are cleared first, and then a delayed
                // update is scheduled.
                if (!activityMain.canDrawOverlay(activityMain)) {
                    MegaClockService.overlayPermissionRequested = true;
                    ((DialogActionListener)this.target).activity.showDialog();
                    return;
                }
                ActivityMain.pendingStart = false;
                MegaClockService.pendingServiceStart = false;
                ((DialogActionListener)this.target).activity.scheduleDelayedUpdate();
                return;
            }
            case 20: {
                CheckedChangeListener checkedChangeListener = (CheckedChangeListener)this.target;
                ActivityMain activityMain = checkedChangeListener.activity;
                activityMain.refreshViews();
                return;
            }
            case 19: {
                new RemapTask().start(new Void[0]);
                return;
            }
            case 18: {
                // Does nothing while the service is running. Otherwise it resets the warning type
                // to 0, sets the mode spinner to its first item, and disables the three speech
                // spinners so they can neither be used nor take focus.
                if (MegaClockService.isRunning) return;
                bw.batteryWarningType = 0;
                ModeSpinnerListener modeSpinnerListener = (ModeSpinnerListener)this.target;
                modeSpinnerListener.spinner.setSelection(0);
                modeSpinnerListener.firstSpeechSpinner.setEnabled(false);
                modeSpinnerListener.firstSpeechSpinner.setFocusable(false);
                modeSpinnerListener.secondSpeechSpinner.setEnabled(false);
                modeSpinnerListener.secondSpeechSpinner.setFocusable(false);
                modeSpinnerListener.thirdSpeechSpinner.setEnabled(false);
                modeSpinnerListener.thirdSpeechSpinner.setFocusable(false);
                return;
            }
            case 17: {
                ((UiThreadHolder)this.target).activity.runOnUiThread(new ClockTaskRunnable(this, 16));
                return;
            }
            case 16: {
                return;
            }
            case 15: {
                ActivityMain.autoCompleteInput.showDropDown();
                // Shows the suggestion list, then moves focus into the field, first as touch focus
                // and then as plain focus.
                ActivityMain.autoCompleteInput.requestFocusFromTouch();
                ActivityMain.autoCompleteInput.requestFocus();
                return;
            }
            case 14: {
                ActivityMain.autoCompleteInput.selectAll();
                return;
            }
            case 13: {
                ((WindowCallbackWrapper)this.target).dialog.dismiss();
                return;
            }
            case 12: {
                d3 setupRunnable = (d3)this.target;
                setupRunnable.activity.downloadProgressBar.setIndeterminate(true);
                ActivityMain activityMain = setupRunnable.activity;
                // The progress bar is made indeterminate in every case. The rest continues only
                // when one of the two flags is set and the shared dialog exists and is showing,
                // and then the dialog is retitled to the downloading message and shown.
                if (!activityMain.dialogNeedsReset && !activityMain.dialogNeedsDismiss) return;
                Dialog dialog = ActivityMain.activeDialog;
                if (dialog == null || !dialog.isShowing()) return;
                ActivityMain.activeDialog.setTitle(((d3)this.target).activity.getResources().getString(R.string.downloading_updates));
                ActivityMain.activeDialog.show();
                return;
            }
            case 11: {
                ActivityMainTaskHolder activityMainTaskHolder = (ActivityMainTaskHolder)this.target;
                // This task requires the holder's task to be a d3 (setup runnable), whose activity
                // supplies both the context and the string.
                ActivityMain baseActivity = ((d3)activityMainTaskHolder.task).activity;
                // The resource string is passed through SC.b before it is shown.
                ActivityMain.showToast(baseActivity, SC.b(baseActivity.getResources().getString(R.string.query_smtp)), 1);
                return;
            }
            case 10: {
                ActivityMainViewHolder activityMainViewHolder = (ActivityMainViewHolder)this.target;
                View view = activityMainViewHolder.activity.hintLayout;
                view.setVisibility(View.GONE);
                View sameView = ((ActivityMainViewHolder)this.target).activity.hintLayout;
                // Hiding the view leaves it focusable, so focus is turned off as well.
                sameView.setFocusable(false);
                return;
            }
            case 9: {
                // Collapses the app bar with animation.
                ActivityMain.appBarLayout.setExpanded(false, true);
                return;
            }
            case 8: {
                CheckedChangeListener2 checkedChangeListener2 = (CheckedChangeListener2)this.target;
                ActivityMain activityMain = checkedChangeListener2.activity;
                activityMain.refreshViews();
                return;
            }
            case 7: {
                ((NestedActivityHolder)this.target).parent.activity.refreshViews();
                return;
            }
            case 6: {
                // polls the download until it has succeeded or failed
                boolean polling = true;
                ActivityHelp activityHelp = (ActivityHelp)this.target;
                // The loop never starts if wasStarted is already true. It ends on a failed or
                // successful status, or when wasStarted is set elsewhere.
                while (polling && !activityHelp.wasStarted) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(ActivityMain.downloadId);
                    Cursor cursor = ActivityMain.downloadManager.query(query);
                    try {
                        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                            // Percent done, computed with a long multiply. For example, 512000 of
                            // 2048000 bytes gives 25. A total size of zero throws here, the catch
                            // ignores it, and the loop queries again.
                            int progress = (int)(cursor.getInt(cursor.getColumnIndex("bytes_so_far")) * 100L
                                    / cursor.getInt(cursor.getColumnIndex("total_size")));
                            activityHelp.runOnUiThread(new ProgressUpdateTask(this, progress, 0));
                            int status = cursor.getInt(cursor.getColumnIndex("status"));
                            // Status values follow DownloadManager's constants: 1 pending, 2
                            // running, 4 paused, 8 successful and 16 failed. Any other value only
                            // reports progress.
                            switch (status) {
                                default: {
                                    break;
                                }
                                case 2: {
                                    activityHelp.runOnUiThread(DownloadStatusUpdater.onRunning);
                                    break;
                                }
                                case 1: {
                                    activityHelp.runOnUiThread(DownloadStatusUpdater.onPending);
                                    break;
                                }
                                case 16: {
                                    // A failed download clears wasStarted and stops polling
                                    // without posting any status to the UI.
                                    activityHelp.wasStarted = false;
                                    polling = false;
                                    break;
                                }
                                case 8: {
                                    // Success marks the download as started, which also satisfies
                                    // the loop guard.
                                    activityHelp.wasStarted = true;
                                    activityHelp.runOnUiThread(DownloadStatusUpdater.onSuccessful);
                                    polling = false;
                                    break;
                                }
                                case 4: {
                                    activityHelp.runOnUiThread(DownloadStatusUpdater.onPaused);
                                }
                            }
                        }
                    }
                    catch (Exception exception) {
                    } finally {
                        // Closed on every pass, including after an exception, because each
                        // iteration opens a new cursor.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return;
            }
            case 5: {
                // Starts the purchase only once ActivityDonate reports that it is ready.
                if (!ActivityDonate.purchaseReady) return;
                Button donateButton = ActivityDonate.donateButton;
                ((ActivityDonate)((TaggedHolder)this.target).secondary).startPurchase();
                return;
            }
            case 4: {
                ((ActivityAppsList)((l1)this.target).a).appListView.requestFocus();
                return;
            }
            case 3: {
                // Moves the list loading onto the main looper, with this runnable as the target of
                // id 2.
                new Handler(Looper.getMainLooper()).post(new ClockTaskRunnable(this, 2));
                return;
            }
            case 2: {
                // target is the task 3 runnable holding the apps list activity
                ActivityAppsList activityAppsList = (ActivityAppsList)((ClockTaskRunnable)this.target).target;
                if (bw.C) {
                    ClockFormatter.setActive(activityAppsList.getApplicationContext(), false);
                }
                List<ApplicationInfo> installedApps = ActivityAppsList.packageManager.getInstalledApplications(128);
                Context context = activityAppsList.getApplication().getApplicationContext();
                ArrayList<ApplicationInfo> appList = new ArrayList<>();
                String ownPackage = "";
                // Only in apps_run_clock mode is this app's own package name set for exclusion. In
                // other modes ownPackage keeps its initial value.
                if (ActivityAppsList.runMode.equals("apps_run_clock")) {
                    ownPackage = context.getPackageName();
                }
                for (ApplicationInfo applicationInfo : installedApps) {
                    // With the clock active, every installed app except ownPackage is listed.
                    // Otherwise only apps that have a launch intent are kept.
                    boolean include = ActivityAppsList.clockActive
                            ? !applicationInfo.packageName.equals(ownPackage)
                            : ActivityAppsList.packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null
                                    && !applicationInfo.packageName.equals(ownPackage);
                    if (!include) continue;
                    try {
                        appList.add(applicationInfo);
                    }
                    catch (Exception exception) {}
                }
                // The static field holds the same list object, so sorting it by display name on
                // the next line also sorts what appList refers to.
                ActivityAppsList.appList = appList;
                Collections.sort(appList, new ApplicationInfo.DisplayNameComparator(ActivityAppsList.packageManager));
                ActivityAppsList.appFilter = new AppListAdapter(activityAppsList, ActivityAppsList.appList);
                activityAppsList.appListView.setAdapter(ActivityAppsList.appFilter);
                // The count feeds the search hint. For example, 42 apps gives "42 " followed by
                // the search_apps string.
                ActivityAppsList.count = ActivityAppsList.appFilter.getCount();
                SearchView searchView = activityAppsList.searchView;
                if (searchView != null) {
                    searchView.setQueryHint(ActivityAppsList.count + " " + activityAppsList.getString(R.string.search_apps));
                    activityAppsList.searchView.clearFocus();
                }
                // Passes this runnable on as the target, so id 1 can reach the activity through
                // two links.
                activityAppsList.runOnUiThread(new ClockTaskRunnable(this, 1));
                return;
            }
            case 1: {
                ((ActivityAppsList)((ClockTaskRunnable)((ClockTaskRunnable)this.target).target).target).appListView.post(new ClockTaskRunnable(this, 0));
                return;
            }
            case 0: 
        }
        // target chain: task 1 -> task 2 -> task 3 -> apps list activity
        ActivityAppsList activityAppsList = (ActivityAppsList)((ClockTaskRunnable)((ClockTaskRunnable)((ClockTaskRunnable)this.target).target).target).target;
        // If either setting is on, the list scrolls to the top and takes focus.
        if (ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigationEnabled) {
            activityAppsList.appListView.smoothScrollToPosition(0);
            activityAppsList.appListView.requestFocus();
        }
        // In apps_run_clock mode, the start and stop menu items are switched so that only the one
        // matching the clock state is visible. This is skipped while the start item is not yet
        // set.
        if (ActivityAppsList.runMode.equals("apps_run_clock")) {
            if (activityAppsList.startItem != null) {
                MenuItem startItem = activityAppsList.startItem;
                if (ActivityAppsList.clockActive) {
                    startItem.setVisible(false);
                    activityAppsList.stopItem.setVisible(true);
                } else {
                    startItem.setVisible(true);
                    activityAppsList.stopItem.setVisible(false);
                }
            }
        }
        try {
            View decorView = activityAppsList.progressDialog.getWindow().getDecorView();
            // The progress dialog is dismissed if its window is attached, if it has no owner
            // activity, or if that owner is finishing. Any exception from this check or from
            // dismiss is ignored.
            if (decorView != null && decorView.getParent() != null
                    || activityAppsList.progressDialog.getOwnerActivity() == null
                    || activityAppsList.progressDialog.getOwnerActivity().isFinishing()) {
                activityAppsList.progressDialog.dismiss();
            }
        }
        catch (Exception exception) {}
    }
}
