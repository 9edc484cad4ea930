/*
 * Handles a pick in the currency spinner. It stores the chosen item's code in
 * MegaClockService.selectedCurrency and appends it to bw.a_10. When
 * ClockWidgetBuilder.exchangeService is 1 it also appends a matching MOEX ticker to the bw.b_4
 * query. It then sets the enabled state of the spinner and three check boxes and the visibility of
 * a layout. When bw.k is positive and a non-zero item is chosen, it starts the clock service and
 * requests rates with bw.b_4; otherwise it clears the selection state, cancels a running
 * ColorRefresher task and restarts the service. All shared state sits in static fields of
 * MegaClockService, ClockWidgetBuilder, bw and ColorRefresher.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Holds the views and flags passed in by ActivityMain; every field is final and set only in the
 * constructor.
 */
public final class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ActivityMain mainActivity;
    public final Context context;
    public final Spinner currencySpinner;
    public final CheckBox tomCheckBox;
    /**
     * Together with a non-zero bw.k, this decides whether tomCheckBox can be enabled.
     */
    public final boolean allowedFlag;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final RelativeLayout containerLayout;

    public CurrencySpinnerListener(final ActivityMain mainActivity,
                                   final Context context,
                                   final Spinner currencySpinner,
                                   final CheckBox tomCheckBox,
                                   final boolean allowedFlag,
                                   final CheckBox secondCheckBox,
                                   final CheckBox thirdCheckBox,
                                   final RelativeLayout containerLayout) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.currencySpinner = currencySpinner;
        this.tomCheckBox = tomCheckBox;
        this.allowedFlag = allowedFlag;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.containerLayout = containerLayout;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long itemId) {
        MegaClockService.selectedCurrency = parent.getItemAtPosition(position).toString();
        // The previous selection index is saved before it is overwritten, so the limit check below
        // can roll the spinner back to it.
        bw.o = ClockWidgetBuilder.exchangeSelect;

        // Item 0 means no currency. For exchange service 1 the query in bw.b_4 is reset to the
        // base URL with an empty securities list, which drops earlier tickers.
        if (position == 0) {
            ClockWidgetBuilder.exchangeSelect = position;
            if (ClockWidgetBuilder.exchangeService == 1) {
                bw.b_4 = "https://iss.moex.com/iss/engines/currency/markets/selt/securities.json?lang=ru&iss.meta=off&iss.json=extended&callback=angular.callbacks._gk&iss.only=marketdata&securities=";
            }
        } else {
            MegaClockService.selectedCurrency = parent.getItemAtPosition(position).toString();
            // takes the currency code from inside the parentheses
            Pattern pattern = Pattern.compile("(?<=\\()[\\.\\w]+(?=.*\\))");
            Matcher matcher = pattern.matcher(MegaClockService.selectedCurrency);

            // For "Euro (EUR)" the match is EUR; an item with no parentheses keeps its whole text.
            if (matcher.find()) {
                MegaClockService.selectedCurrency = matcher.group(0);
            }

            // Only a code not already found in the text of bw.a_10 is added; a repeat pick instead
            // clears selectedCurrency and selectionChanged.
            if ((MegaClockService.selectedCurrency != null) && (!bw.a_10.toString().contains(MegaClockService.selectedCurrency))) {
                // At nine codes the pick is refused: modeSpinner2 goes back to the index saved in
                // bw.o, a toast is shown, and the method returns before any view or service
                // update.
                if (bw.a_10.size() >= 9) {
                    ActivityMain.modeSpinner2.setSelection(bw.o, false);
                    ActivityMain.showToast(context, context.getResources().getString(R.string.toast_max_tickers_reached), Toast.LENGTH_SHORT);
                    return;
                }

                ClockWidgetBuilder.exchangeSelect = position;
                MegaClockService.selectionChanged = true;

                if (!bw.a_10.isEmpty()) {
                    // A leading empty string in bw.a_10 is treated as an empty list, so the list
                    // is cleared before the new code is added.
                    if (bw.a_10.get(0).equals("")) bw.a_10.clear();
                }

                // bw.b_6 receives a copy of the codes as they were before this addition.
                bw.b_6.clear();
                bw.b_6.addAll(bw.a_10);

                if (ClockWidgetBuilder.exchangeService == 1) {
                    // bw.c_3 keeps the query as it was before the new ticker is appended, and the
                    // ticker is appended only when the code is not already in the query.
                    bw.c_3 = bw.b_4;
                    if (!bw.b_4.contains(MegaClockService.selectedCurrency)) {
                        // MOEX security code for the selected currency
                        String ticker;
                        // Each known code maps to a prefix that is passed with "TOM" to
                        // StringHelper.appendWith. An unknown code gives an empty ticker, and
                        // StringUtils.appendAndBuild is still called with it and the comma.
                        switch (MegaClockService.selectedCurrency) {
                            case "AMD":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:AMDRUB_", "TOM");
                                break;
                            case "BYN":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:BYNRUB_", "TOM");
                                break;
                            case "CHF":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:CHFRUB_", "TOM");
                                break;
                            case "CNY":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:CNYRUB_", "TOM");
                                break;
                            case "EUR":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:EUR_RUB__", "TOM");
                                break;
                            case "GBP":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:GBPRUB_", "TOM");
                                break;
                            case "GLD":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:GLDRUB_", "TOM");
                                break;
                            case "HKD":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:HKDRUB_", "TOM");
                                break;
                            case "JPY":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:JPYRUB_", "TOM");
                                break;
                            case "KGS":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:KGSRUB_", "TOM");
                                break;
                            case "KZT":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:KZTRUB_", "TOM");
                                break;
                            case "SLV":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:SLVRUB_", "TOM");
                                break;
                            case "TRY":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:TRYRUB_", "TOM");
                                break;
                            case "UAH":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:UAH000000", "TOM");
                                break;
                            case "USD":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:USD000UTS", "TOM");
                                break;
                            case "UZS":
                                ticker = StringHelper.appendWith(new StringBuilder(), "CETS:UZSRUB_", "TOM");
                                break;
                            default:
                                ticker = "";
                                break;
                        }
                        bw.b_4 = StringUtils.appendAndBuild(new StringBuilder().append(bw.b_4),
                                ticker, ",");
                    }
                }

                // The code is added last, after the query has been extended, so the size check
                // above counts only earlier codes.
                bw.a_10.add(MegaClockService.selectedCurrency);
            } else {
                MegaClockService.selectedCurrency = "";
                MegaClockService.selectionChanged = false;
            }
        }

        // Any non-zero bw.k lets the check boxes be enabled, while the spinner itself is disabled
        // after every pick. secondCheckBox also needs tomCheckBox to be ticked.
        final boolean noShare = bw.k != 0;
        currencySpinner.setEnabled(false);
        currencySpinner.setFocusable(false);
        this.tomCheckBox.setEnabled(noShare && allowedFlag);
        this.tomCheckBox.setFocusable(noShare && allowedFlag);
        this.secondCheckBox.setEnabled(noShare && tomCheckBox.isChecked());
        this.secondCheckBox.setFocusable(noShare && tomCheckBox.isChecked());
        this.thirdCheckBox.setEnabled(noShare);
        this.thirdCheckBox.setFocusable(noShare);

        // The layout is hidden when bw.B is set or when no currency is selected.
        if ((bw.B) || (ClockWidgetBuilder.exchangeSelect == 0)) {
            containerLayout.setVisibility(View.GONE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
        }

        mainActivity.refreshState();

        // Rates are fetched only when bw.k is positive and a currency is selected.
        if ((bw.k > 0) && (ClockWidgetBuilder.exchangeSelect > 0)) {
            // For service 0, data is marked active only while ClockWidgetBuilder.exchangeRatesJson
            // is empty; service 1 always forces a refresh.
            if (ClockWidgetBuilder.exchangeService == 0) MegaClockService.dataActive = (ClockWidgetBuilder.exchangeRatesJson.equals("")) ? true : false;
            
            if (ClockWidgetBuilder.exchangeService == 1) {
                MegaClockService.selectionChanged = true;
                MegaClockService.dataActive = true;
            }

            ClockWidgetBuilder.exchangeIndicatorView.setVisibility(View.VISIBLE);
            ClockWidgetBuilder.exchangeIndicatorView.setText(ColorRefresher.indicatorText(context, ClockWidgetBuilder.exchangeIndicatorView.getCurrentTextColor()));
            MegaClockService.running = true;
            mainActivity.startClockService();

            // With service 1 and more than one code, a task still in the RUNNING state is
            // cancelled, so the request built from bw.b_4 replaces it.
            if ((ClockWidgetBuilder.exchangeService == 1) && (bw.a_10.size() > 1)) {
                if ((ColorRefresher.currentTask != null) && (StringUtils.statusName(ColorRefresher.currentTask.status).equals("RUNNING"))) {
                    ColorRefresher.currentTask.cancel(true);
                }
            }
            ColorRefresher.requestRates(context, bw.b_4);

        } else {
            // Otherwise all selection state is reset: the indicator is hidden and emptied, and the
            // rate and code list are cleared. exchangeSelect returns to 0 and any running
            // ColorRefresher task is cancelled. ActionRunnable(1) is then posted to the main
            // thread and the service is restarted.
            ClockWidgetBuilder.exchangeIndicatorView.setVisibility(View.GONE);
            MegaClockService.currentRate = "";
            ClockWidgetBuilder.exchangeSelect = 0;
            bw.a_10.clear();
            ClockWidgetBuilder.exchangeIndicatorView.setText("");
            MegaClockService.running = false;
            if ((ColorRefresher.currentTask != null) && (StringUtils.statusName(ColorRefresher.currentTask.status).equals("RUNNING"))) {
                ColorRefresher.currentTask.cancel(true);
            }
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(1));
            mainActivity.startClockService();
        }
        // selectionChanged is cleared only after the service has been started, and the activity
        // state is refreshed again to reflect it.
        MegaClockService.selectionChanged = false;
        mainActivity.refreshState();
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
