package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.stringcare.library.SC;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Click listener selected by b. b_2 holds the owner and a holds the payload, each cast by kind.
 */
public final class l0
        implements View.OnClickListener {
    public final int b;
    public final Object b_2;
    public final Object a;

    public l0(Object owner, Object payload, int kind) {
        this.b = kind;
        this.b_2 = owner;
        this.a = payload;
    }

    /**
     * Kind 1 builds its r0 payload from the owner view's context and a_5.
     */
    public l0(nh0 owner) {
        this.b = 1;
        this.b_2 = owner;
        this.a = new r0(owner.a_4.getContext(), owner.a_5);
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0: {
                ((f1) this.a).a();
                return;
            }
            case 1: {
                nh0 owner = (nh0) this.b_2;
                Window.Callback callback = owner.a_2;
                // The menu click is sent only when a callback exists and owner.b is true.
                if (callback == null || !owner.b) {
                    return;
                }
                // Feature id 0 is passed, with the r0 built in the constructor as the item.
                callback.onMenuItemSelected(0, (r0) this.a);
                return;
            }
            case 2: {
                // Clicks are ignored while the suggestion popup is open.
                if (ActivityMain.autoCompleteInput.isPopupShowing()) {
                    return;
                }
                MegaClockService.fadeDelayEnabled = MegaClockService.animatingB;
                // Both saved texts change only when both jm0 values are non-empty, so they stay a
                // pair.
                if (!jm0.f.equals("") && !jm0.g.equals("")) {
                    ActivityMain.savedTextPrimary = jm0.f;
                    ActivityMain.savedTextSecondary = jm0.g;
                }
                if (!jm0.c.equals("")) {
                    ActivityMain.savedInputText = jm0.c;
                }
                ActivityMain activityMain = (ActivityMain) this.b_2;
                Context context = (Context) this.a;
                Objects.requireNonNull(activityMain);
                BaseTransientBottomBar baseTransientBottomBar = ActivityMain.snackbar;
                // If the snackbar reports e() as true, c(3) is called on it before the service
                // restarts.
                if (baseTransientBottomBar != null && baseTransientBottomBar.e()) {
                    ActivityMain.snackbar.c(3);
                }
                ActivityMain.isExternalStorage = false;
                activityMain.restartClockService();
                // Clearing focus first means the following requestFocus gains focus again even if
                // the input already had it.
                if (ActivityMain.autoCompleteInput.isFocused()) {
                    ActivityMain.autoCompleteInput.clearFocus();
                }
                ActivityMain.autoCompleteInput.requestFocus();
                ActivityMain.autoCompleteInput.setCursorVisible(false);
                ActivityMain.autoCompleteInput.setSelectAllOnFocus(true);
                ActivityMain.autoCompleteInput.setFocusableInTouchMode(true);
                MegaClockService.internalAction = true;
                MegaClockService.inputSessionActive = true;
                ActivityMain.inputStarted = true;
                // The input is emptied when jm0.c contains the decoded resource string.
                if (jm0.c.contains(SC.b(activityMain.getResources().getString(2131952345)))) {
                    ActivityMain.autoCompleteInput.getText().clear();
                }
                // baseUrl and apiKey are decoded from resources again on every click.
                activityMain.baseUrl = SC.b(activityMain.getResources().getString(2131951725));
                activityMain.apiKey = SC.b(activityMain.getResources().getString(2131951724));
                activityMain.runOnUiThread(new w0(activityMain, context, 10));
                ActivityMain.autoCompleteInput.setOnItemClickListener(new h1(activityMain, 1));
                // While animatingB is set, the suggestion adapter is removed. Otherwise it is
                // attached only if none is set.
                if (MegaClockService.animatingB) {
                    if (ActivityMain.autoCompleteInput.getAdapter() == null) {
                        return;
                    }
                    ActivityMain.autoCompleteInput.setAdapter(null);
                    return;
                }
                if (ActivityMain.autoCompleteInput.getAdapter() != null) {
                    return;
                }
                ActivityMain.autoCompleteInput.setAdapter(((ActivityMain) this.b_2).suggestionAdapter);
                return;
            }
            default: {
                // The flag is set before the launch, so it stays set even if the launch fails.
                MegaClockService.ttsSettingsRequested = true;
                try {
                    ((ActivityMain) this.b_2).startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                    return;
                } catch (Exception ex) {
                    ActivityMain.showToast(((ActivityMain) this.b_2).getApplicationContext(), ((ActivityMain) this.b_2).getResources().getString(2131951766), 0);
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                    // When nothing resolves that intent either, the button in a is disabled and
                    // made unfocusable.
                    if (intent.resolveActivity(((ActivityMain) this.b_2).getPackageManager()) != null) {
                        ActivityMain.startActivityIfPossible(intent, ((ActivityMain) this.b_2).getApplicationContext());
                        return;
                    }
                    ((Button) this.a).setEnabled(false);
                    ((Button) this.a).setFocusable(false);
                    return;
                }
            }
        }
    }
}
