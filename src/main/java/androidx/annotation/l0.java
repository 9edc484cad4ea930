/*
 * Click listener whose behaviour depends on kind. Kind 0 calls a() on an f1 payload. Kind 2
 * restarts the clock service and resets the location input on ActivityMain. Any other kind opens
 * text-to-speech settings, with fallbacks. The owner field holds the activity, and the payload is
 * cast to whatever the branch needs (f1, Context or Button). Kind 2 reads and writes many static
 * fields on ActivityMain, MegaClockService and WeatherData.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.stringcare.library.SC;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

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

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0: {
                ((f1) this.a).a();
                return;
            }
            case 2: {
                // While the suggestion dropdown is showing, the click is ignored and no state
                // changes.
                if (ActivityMain.autoCompleteInput.isPopupShowing()) {
                    return;
                }
                // fadeDelayEnabled takes the current value of checkWeatherZipCode on each click.
                MegaClockService.fadeDelayEnabled = MegaClockService.checkWeatherZipCode;
                // Both saved texts change only when both coordinates are non-empty, so they stay a
                // pair.
                if (!WeatherData.latitude.equals("") && !WeatherData.longitude.equals("")) {
                    ActivityMain.savedPrimaryText = WeatherData.latitude;
                    ActivityMain.savedSecondaryText = WeatherData.longitude;
                }
                // An empty location text leaves the previously saved search text in place.
                if (!WeatherData.locationWeather.equals("")) {
                    ActivityMain.savedSearchText = WeatherData.locationWeather;
                }
                ActivityMain activityMain = (ActivityMain) this.b_2;
                Context context = (Context) this.a;
                // Fails fast with a NullPointerException on a null owner, before the snackbar is
                // touched or the service restarts.
                Objects.requireNonNull(activityMain);
                BaseTransientBottomBar baseTransientBottomBar = ActivityMain.snackbar;
                // A snackbar still shown is dismissed before the service
                // restarts.
                if (baseTransientBottomBar != null && baseTransientBottomBar.isShown()) {
                    ActivityMain.snackbar.dismiss();
                }
                // The external-storage flag is cleared before restartClockService runs, so the
                // restart sees it false.
                ActivityMain.isExternalStorage = false;
                activityMain.restartClockService();
                // Clearing focus first means the requestFocus below moves focus anew even when the
                // field already had it.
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
                // The input is emptied when WeatherData.locationWeather contains the decoded resource string.
                if (WeatherData.locationWeather.contains(SC.b(activityMain.getResources().getString(2131952345)))) {
                    ActivityMain.autoCompleteInput.getText().clear();
                }
                // The base URL and API key both pass through SC.b before being stored. Because
                // onClick runs on the UI thread, runOnUiThread executes the w0 task at once, after
                // both values are set.
                activityMain.baseUrl = SC.b(WeatherData.serverUrl(activityMain, 2131951725));
                activityMain.apiKey = SC.b(activityMain.getResources().getString(2131951724));
                activityMain.runOnUiThread(new w0(activityMain, context, 10));
                ActivityMain.autoCompleteInput.setOnItemClickListener(new ItemClickHandler(activityMain, 1));
                // While zip-code checking is on, the suggestion adapter is removed. Otherwise it is
                // attached only if none is set.
                if (MegaClockService.checkWeatherZipCode) {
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
                // The flag is set before the attempt, so it stays true even if no settings screen
                // opens.
                MegaClockService.ttsSettingsRequested = true;
                try {
                    ((ActivityMain) this.b_2).startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                    return;
                } catch (Exception ex) {
                    ActivityMain.showToast(((ActivityMain) this.b_2).getApplicationContext(), ((ActivityMain) this.b_2).getResources().getString(R.string.toast_tts_settings_failed), 0);
                    Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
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
