/*
 * Reacts to a change on the exchange-rate service spinner by resetting dependent state and
 * rebuilding the currency spinner. On a new position, it stores the choice in AppState, clears the
 * widget text and the pending flag, and hides the indicator. It then picks the request URL in
 * bw.b_4 and the currency list resource for service 0 or 1, installs a fresh adapter on
 * modeSpinner2 and reloads the activity. Selecting the service that is already active does
 * nothing.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Event listener for the selection on the exchange rates service spinner
 */
public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    public final ActivityMain activity;
    public final SharedPreferences.Editor editor;
    public final boolean showHint;
    public final Context context;

    public SpinnerSelectionListener2(ActivityMain activity, boolean showHint, SharedPreferences.Editor editor, Context context) {
        this.activity = activity;
        this.showHint = showHint;
        this.editor = editor;
        this.context = context;
    }

    @Override
    public final void onItemSelected(
            AdapterView<?> parentView,
            View selectedItemView,
            int position,
            long id) {
        // Selecting the service that is already active returns without touching any state.
        if (AppState.exchangeService != position) {
            AppState.exchangeService = position;
            MegaClockService.widgetText = "";
            AppState.exchangeSelect = 0;
            // The currency index is reset to 0 before the list is swapped. Passing false to
            // setSelection skips the animation.
            ActivityMain.modeSpinner2.setSelection(AppState.exchangeSelect, false);
            // Hide the indicator view
            AppState.exchangeIndicatorView.setVisibility(View.GONE);
            // cbr.ru
            if (AppState.exchangeService == 0) {
                bw.b_4 = "https://www.cbr-xml-daily.ru/daily_json.js";
                activity.ratesArrayRes = R.array.exchange_list_service0;
                // The cached rates JSON is wiped, both in AppState and in preferences, only for
                // service 0 and only when showHint is true.
                if (showHint) {
                    AppState.exchangeRatesJson = "";
                    editor.putString("JSON exchange rates", "").apply();
                }
            }
            // moex.com
            if (AppState.exchangeService == 1) {
                bw.b_4 = "https://iss.moex.com/iss/engines/currency/markets/selt/"
                        + "securities.json?lang=ru&iss.meta=off&iss.json=extended&callback=angular.callbacks._gk"
                        + "&iss.only=marketdata&securities=";
                activity.ratesArrayRes = R.array.exchange_list_service1;
            }
            // A position other than 0 or 1 leaves bw.b_4 and ratesArrayRes as they were, so the
            // adapter is rebuilt from the previous list resource.
            activity.arrayAdapter = ArrayAdapter.createFromResource(context, activity.ratesArrayRes, android.R.layout.simple_spinner_item);
            activity.arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            ActivityMain.modeSpinner2.setAdapter(activity.arrayAdapter);
            ActivityMain.modeSpinner2.setSelection(0, false);
            MegaClockService.widgetText = "";
            // Clear the stored rates of the previous service
            bw.a_10.clear();
            // The previous service's stored rates are cleared before reload, so reload starts from
            // an empty rates store.
            activity.reload();
            // The pending flag is cleared last, after reload has been called.
            MegaClockService.widgetPending = false;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }

}
