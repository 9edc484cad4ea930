/*
 * Runs one of many small jobs against the main activity, the job chosen by the integer action
 * fixed at construction, so a single Runnable class can be posted for each job. Most codes only
 * call refreshState or updateControlStates; others show network-dependent toasts, open the app's
 * system settings page, create or release the purchase helper, sync switches with stored app
 * selections, or show a snackbar. State is read and written through static fields of ActivityMain,
 * MegaClockService and ActivityAppsList, so the result depends on what they hold when run()
 * executes, not when the task was built.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.stringcare.library.SC;

import java.util.Map;
import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class MainActivityTask2 implements Runnable {
    public final ActivityMain activity;
    /**
     * Codes matched by no case fall through to the default refreshState call.
     */
    public final int action;

    public MainActivityTask2(ActivityMain contextHolder, int i) {
        this.action = i;
        this.activity = contextHolder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.updateControlStates();
                return;
            case 1:
                this.activity.refreshState();
                return;
            case 2:
                // Starts at 500 and becomes 7000 when neither PurchaseVerifier.enabled nor the pro
                // flag is set; the chosen value is passed to updateVersionLabel.
                ActivityMain.startDelay = 500;
                if (!PurchaseVerifier.enabled && !ActivityMain.proVersion) {
                    ActivityMain.startDelay = 7000;
                }
                this.activity.updateVersionLabel(ActivityMain.startDelay);
                return;
            case 3:
                // The button is made focusable in touch mode first, because focus requests on a
                // view that cannot take focus have no effect.
                this.activity.focusButton.setFocusableInTouchMode(true);
                this.activity.focusButton.setFocusable(true);
                this.activity.focusButton.requestFocusFromTouch();
                this.activity.focusButton.requestFocus();
                return;
            case 4:
                this.activity.refreshState();
                return;
            case 5:
                if (this.activity.adHelper != null) {
                    // Any exception from release is swallowed, so it never leaves run(). When
                    // adHelper is null, nothing happens.
                    try {
                        this.activity.adHelper.release();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 6:
                ActivityMain.collapseAppBar();
                return;
            case 7:
                // The connecting message is shown whatever the connectivity. The toast that
                // follows appears only when the network check passes, and toggleHint is skipped
                // while the overlay is enabled.
                StringUtils.showMessage(this.activity, R.string.toast_connecting, this.activity, 1);
                if (NetworkAvailability.isAvailable(this.activity, true)) {
                    if (!MegaClockService.overlayEnabled) {
                        this.activity.toggleHint();
                    }
                    ActivityMain.showToast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.toast_hint_toggled), 1);
                    return;
                }
                return;
            case 8:
                AppCompatActivity target;
                String string;
                // The toast text depends on connectivity: the update-started string when a network
                // is available, otherwise a resource string passed through SC.b. Case 10 follows
                // the same pattern with the connecting text.
                if (NetworkAvailability.isAvailable(this.activity, false)) {
                    target = this.activity;
                    string = target.getResources().getString(R.string.toast_update_check_started);
                } else {
                    target = this.activity;
                    string = SC.b(target.getResources().getString(2131952483));
                }
                ActivityMain.showToast(target, string, 1);
                return;
            case 9:
                // The dropdown width is set while holding ActivityMain.lockObject, so this step
                // does not overlap any other code that locks that object.
                synchronized (ActivityMain.lockObject) {
                    ActivityMain.autoCompleteInput.setDropDownWidth(ActivityMain.dropdownWidth);
                }
                return;
            case 10:
                if (NetworkAvailability.isAvailable(this.activity, false)) {
                    target = this.activity;
                    string = target.getResources().getString(R.string.toast_connecting);
                } else {
                    target = this.activity;
                    string = SC.b(target.getResources().getString(2131952483));
                }
                ActivityMain.showToast(target, string, 1);
                return;
            case 11:
                this.activity.hideKeyboard();
                ActivityMain.collapseAppBar();
                return;
            case 12:
                this.activity.refreshState();
                return;
            case 13:
                this.activity.hideKeyboard();
                ActivityMain.collapseAppBar();
                return;
            case 14:
                this.activity.refreshState();
                return;
            case 15:
                new LoadTask(this).execute(new Void[0]);
                return;
            case 16:
                WeatherData.update(this.activity);
                return;
            case 17:
                this.activity.updateControlStates();
                return;
            case 18:
                this.activity.refreshState();
                return;
            case 19:
                // Opens the system application-details screen for this app by using a URI made of
                // package: followed by the package name.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse(StringUtils.newStringBuilder("package:").append(this.activity.getPackageName()).toString()));
                ActivityMain.startActivityIfPossible(intent, this.activity.getApplicationContext());
                return;
            case 20:
                this.activity.updateControlStates();
                return;
            case 21:
                this.activity.updateControlStates();
                return;
            case 22:
                this.activity.updateControlStates();
                return;
            case 23:
                this.activity.loadFontList(2);
                return;
            case 24:
                // Before initialization this finishes startup through initAfterStart. Afterwards
                // it stores a new PurchaseVerifier built with the service's product IDs as
                // adHelper, unless the service is hidden.
                if (ActivityMain.initialized) {
                    if (!MegaClockService.hidden) {
                        this.activity.adHelper = new PurchaseVerifier(this.activity.getApplicationContext(), this.activity, MegaClockService.productIds);
                        return;
                    }
                    return;
                }
                this.activity.initAfterStart(this.activity.getApplicationContext());
                return;
            case 25:
                this.activity.refreshState();
                return;
            case 26: {
                ActivityMain mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                // Only run modes containing apps_ are handled. A null mode or any other mode
                // changes nothing, and that includes the flag resets below.
                if (ActivityAppsList.runMode != null && ActivityAppsList.runMode.contains("apps_")) {
                    // The preference file named after the run mode is read whole, and an empty map
                    // is taken to mean that no apps are stored.
                    Map<String, ?> map = mainActivity.getSharedPreferences(ActivityAppsList.runMode, 0).getAll();
                    if (ActivityAppsList.runMode.equals("apps_menu_clock"))
                        ActivityMain.multiLauncherMenuSwitch.setChecked(!map.isEmpty());
                    if (ActivityAppsList.runMode.equals("apps_run_clock")) {
                        // true ^ isEmpty equals !isEmpty, so the switch, the flag and the value
                        // persisted to common_prefs all become true when at least one entry
                        // exists.
                        ActivityMain.selectedAppsSwitch.setChecked(true ^ map.isEmpty());
                        ActivityMain.selectedAppsEnabled = !map.isEmpty();
                        mainActivity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putBoolean("Show clock for selected apps", ActivityMain.selectedAppsEnabled).apply();
                    }
                    // Both flags are reset for any run mode containing apps_, whether or not it
                    // matched one of the two names above.
                    ActivityAppsList.active = Boolean.valueOf(false);
                    MegaClockService.overlayVisible = false;
                    return;
                }
                return;
            }
            case 27: {
                ActivityMain mainActivity = this.activity;
                String string0 = mainActivity.getResources().getString(R.string.snackbar_selected_apps_notice);
                // Builds the snackbar inside rootView, then wires its two buttons to action codes
                // 27 (help) and 28 (OK) through StringUtils.setButtonAction.
                final View snackbarView = mainActivity.createSnackbar(mainActivity, mainActivity.rootView, R.drawable.snackbar_background, string0, 2, 30000);
                StringUtils.setButtonAction((Button) snackbarView.findViewById(R.id.snackbar_btn_1), R.string.button_help, mainActivity, 27);
                StringUtils.setButtonAction((Button) snackbarView.findViewById(R.id.snackbar_btn_2), R.string.button_ok, mainActivity, 28);
                // The focus callback is attached to the static ActivityMain.snackbar.
                // selectedAppsEnabled is cleared right after the notice is created, before the
                // user responds.
                ActivityMain.snackbar.addCallback(new SnackbarCallback2(mainActivity));
                ActivityMain.selectedAppsEnabled = false;
                return;
            }
            case 28:
                this.activity.refreshState();
                return;
            default:
                this.activity.refreshState();
        }
    }
}
