/*
 * CheckBox listener for the main settings screen, with b picking the option. Each case writes the
 * new state into static fields of bw or the service class, may save it to the given
 * SharedPreferences, then updates views and often calls startClockService. Case 0 reworks the
 * update dialog's buttons, case 1 a linked box and rate refresh, cases 2 and 3 two saved flags,
 * and any other value remote button remapping.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

public final class x2 extends CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int b;
    public final ActivityMain a;
    public final Object a_2;
    public final Object b_2;

    /**
     * This form keeps the CheckBox in a_2 and obj in b_2. The other constructor puts its second
     * argument in b_2 and its third in a_2, and passes the third to the superclass.
     */
    public x2(ActivityMain activityMain, CheckBox checkBox, Object obj, int i) {
        super(activityMain, checkBox);
        this.b = i;
        this.a = activityMain;
        this.a_2 = checkBox;
        this.b_2 = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.b) {
            case 0:
                // On TV the state goes to bw.dialogUpdateDontAsk; otherwise it reaches bw.c_4 only
                // while dialogNeedsReset is set.
                if (ActivityMain.tvMode) {
                    bw.dialogUpdateDontAsk = isChecked;
                } else if (this.a.dialogNeedsReset) {
                    bw.c_4 = isChecked;
                }
                // Checking strips the negative button of its text, listener and focus, and makes
                // actionButton2 a close button with w2 case 0. Unchecking restores the skip/later
                // and update buttons only when animateEnabled is set; otherwise the buttons are
                // left as they were.
                if (isChecked) {
                    this.a.negativeButton.setText("");
                    this.a.negativeButton.setOnClickListener(null);
                    this.a.negativeButton.clearFocus();
                    this.a.negativeButton.setEnabled(false);
                    this.a.negativeButton.setFocusable(false);
                    this.a.negativeButton.setHovered(false);
                    this.a.actionButton2.setText(R.string.button_close);
                    this.a.actionButton2.setOnClickListener(new w2(this, 0));
                } else if (this.a.animateEnabled) {
                    this.a.negativeButton.setText(R.string.button_skip);
                    this.a.negativeButton.setEnabled(true);
                    this.a.negativeButton.setFocusable(true);
                    this.a.actionButton2.setText(R.string.button_update);
                    this.a.actionButton2.setOnClickListener(new w2(this, 1));
                    ActivityMain activityMain = this.a;
                    // The negative label ends as Later only when neither dialogNeedsReset nor
                    // dialogNeedsDismiss is set; otherwise Skip stays.
                    if (activityMain.dialogNeedsReset || activityMain.dialogNeedsDismiss) {
                        this.a.negativeButton.setText(R.string.button_skip);
                    } else {
                        this.a.negativeButton.setText(R.string.button_later);
                    }
                    this.a.negativeButton.setOnClickListener(new w2(this, 2));
                }
                // j1 case 8 is posted on every path of case 0, so it runs after this callback has
                // returned.
                new Handler(Looper.getMainLooper()).post(new j1(this, 8));
                return;
            case 1:
                // The linked box in a_2 is usable only while this option is on.
                bw.H = isChecked;
                ((CheckBox) this.a_2).setEnabled(isChecked);
                ((CheckBox) this.a_2).setFocusable(isChecked);
                this.a.applySettings();
                // With bw.exchangeService at 0 an update is needed only when bw.exchangeRatesJson is empty; with bw.exchangeService of 1 or
                // more it is always forced.
                if (bw.exchangeService == 0) {
                    MegaClockService.ratesUpdateNeeded = bw.exchangeRatesJson.equals("");
                }
                if (bw.exchangeService >= 1) {
                    MegaClockService.ratesUpdateNeeded = true;
                    MegaClockService.ratesForceUpdate = true;
                }
                // Rates are requested on every change, but the service is started only when an
                // update is flagged. For example, exchangeService 0 with stored JSON gives false
                // and no start.
                ColorRefresher.requestRates((Context) this.b_2, bw.b_4);
                if (MegaClockService.ratesUpdateNeeded) {
                    this.a.startClockService();
                    return;
                }
                return;
            case 2:
                bw.M = isChecked;
                ((SharedPreferences) this.b_2).edit().putBoolean("Shortened year", bw.M).apply();
                // keepLayout is cleared before startClockService in cases 2 and 3, unlike case 1,
                // which leaves it as it was.
                this.a.applyDateSettings();
                MegaClockService.keepLayout = false;
                this.a.startClockService();
                return;
            case 3:
                bw.W_2 = isChecked;
                ((SharedPreferences) this.b_2).edit().putBoolean("Add parameters names", bw.W_2).apply();
                // While ActivityMain.settingsLoaded is false, bw.W_2 is reset from the CheckBox in
                // a_2 after the value was saved.
                if (!ActivityMain.settingsLoaded) {
                    bw.W_2 = ((CheckBox) this.a_2).isChecked();
                }
                MegaClockService.keepLayout = false;
                this.a.startClockService();
                return;
            default:
                MegaClockService.remoteButtonRemap = isChecked;
                if (isChecked) {
                    ((CheckBox) this.a_2).setChecked(false);
                    // The secure setting lists enabled accessibility services as package/class
                    // names. A substring match on this package plus ButtonRemapService's class
                    // name tells whether it is on.
                    String string = Settings.Secure.getString(this.a.getContentResolver(), "enabled_accessibility_services");
                    if ((string != null && string.contains(this.a.getPackageName() + "/" + ButtonRemapService.class.getName()) ? 1 : 0) == 0) {
                        // When the service is not enabled, activeDialog, which must be non-null,
                        // is dismissed and the notification dialog is shown.
                        ActivityMain.activeDialog.dismiss();
                        this.a.showNotificationDialog(true);
                    } else {
                        this.a.applyRemapSettings();
                        MegaClockService.keyEventsEnabled = false;
                        ((CheckBox) this.a_2).setChecked(false);
                    }
                } else {
                    this.a.applyRemapSettings();
                    // Unchecking turns key events on only on API 26 (O) or later and mirrors that
                    // state on the box in a_2.
                    MegaClockService.keyEventsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
                    MegaClockService.keyEventsActive = false;
                    ((CheckBox) this.a_2).setChecked(MegaClockService.keyEventsEnabled);
                }
                if (xv.e || MegaClockService.remoteButtonRemap) {
                    // ub.e decides whether the option view and the group's first child become
                    // usable, while the box in b_2 is always checked and enabled in this branch.
                    boolean enabled = ub.e;
                    ActivityMain.remapOptionView.setEnabled(enabled);
                    ActivityMain.remapOptionView.setFocusable(enabled);
                    ((CheckBox) this.b_2).setChecked(true);
                    ((CheckBox) this.b_2).setEnabled(true);
                    ((CheckBox) this.b_2).setFocusable(true);
                    ActivityMain.remapOptionGroup.getChildAt(0).setEnabled(enabled);
                    ActivityMain.remapOptionGroup.getChildAt(0).setFocusable(enabled);
                    ActivityMain.keyIconView.clearColorFilter();
                    // uiNightMode equal to 32 selects the dark drawable; any other value selects
                    // the light one.
                    if (ActivityMain.uiNightMode == 32) {
                        ActivityMain.keyIconView.setBackgroundResource(R.drawable.key_icon_on_dark);
                    } else {
                        ActivityMain.keyIconView.setBackgroundResource(R.drawable.key_icon_on_light);
                    }
                } else {
                    if (ActivityMain.uiNightMode == 32) {
                        ActivityMain.keyIconView.setBackgroundResource(R.drawable.key_icon_off_dark);
                    } else {
                        ActivityMain.keyIconView.setBackgroundResource(R.drawable.key_icon_off_light);
                    }
                    // With remapping off, keyIconState resets to 0, the icon is tinted with
                    // keyIconDisabledTint, and the remap controls and the b_2 box are disabled.
                    MegaClockService.keyIconState = 0;
                    ActivityMain.showKeyIcon(ActivityMain.keyIconView, MegaClockService.keyIconState);
                    ActivityMain.keyIconView.setColorFilter(this.a.getResources().getColor(R.color.keyIconDisabledTint), PorterDuff.Mode.SRC_IN);
                    ActivityMain.remapOptionView.setEnabled(false);
                    ActivityMain.remapOptionView.setFocusable(false);
                    ActivityMain.remapOptionGroup.getChildAt(0).setEnabled(false);
                    ((CheckBox) this.b_2).setChecked(false);
                    ((CheckBox) this.b_2).setEnabled(false);
                    ((CheckBox) this.b_2).setFocusable(false);
                }
                return;
        }
    }

    public x2(ActivityMain activityMain, Object obj, Object obj2, int i) {
        super(activityMain, obj2);
        this.b = i;
        this.a = activityMain;
        this.b_2 = obj;
        this.a_2 = obj2;
    }
}
