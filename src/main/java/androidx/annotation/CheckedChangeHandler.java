/*
 * Checkbox listener that applies one of several display settings, chosen by the action code given
 * at construction. For codes 0 to 3 the target must be a Context; for any other code it must be a
 * LinearLayout, or the casts throw ClassCastException. Codes 0 and 1 store the checked state, save
 * settings, republish the stored weather values and recompute text sizes before showing or hiding
 * their view. Codes 2 and 3 clear the exchange-rate flags and refresh.
 */
package androidx.annotation;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int actionCode;
    public final ActivityMain activity;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.actionCode;
        // 8 is View.GONE; branches that must show a view replace it with 0, View.VISIBLE.
        int i2 = 8;
        View view;
        switch (i) {
            case 0:
                ClockWidgetBuilder.showWeatherHumidity = z;
                this.activity.saveSettings();
                Context context = (Context) this.target;
                String str = WeatherData.temperature;
                String str2 = WeatherData.weatherIcon;
                String str3 = WeatherData.windSpeedIcon;
                // Re-runs publish with the stored weather values, so the flag change is applied
                // without new values arriving.
                WeatherData.publish(context, str, str2, str3, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                ClockWidgetBuilder.updateTextSizes((Context) this.target, bw.N_2);
                // Example: checked sets i2 to 0 and the view becomes visible; unchecked keeps 8
                // and the view is gone.
                if (ClockWidgetBuilder.showWeatherHumidity) {
                    view = bw.L_3;
                    i2 = 0;
                } else {
                    view = bw.L_3;
                }
                view.setVisibility(i2);
                return;
            case 1:
                bw.F_2 = z;
                this.activity.saveSettings();
                Context context2 = (Context) this.target;
                String str5 = WeatherData.temperature;
                String str6 = WeatherData.weatherIcon;
                String str7 = WeatherData.windSpeedIcon;
                WeatherData.publish(context2, str5, str6, str7, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                ClockWidgetBuilder.updateTextSizes((Context) this.target, bw.N_2);
                if (bw.F_2) {
                    view = bw.G_3;
                    i2 = 0;
                } else {
                    view = bw.G_3;
                }
                view.setVisibility(i2);
                return;
            case 2:
                bw.I = z;
                this.activity.saveSettings();
                // Clearing both flags resets the exchange-rate load state in MegaClockService
                // before the refresh below.
                MegaClockService.exchangeRatesLoaded = false;
                MegaClockService.exchangeRatesRequested = false;
                // Only an indicator with no text is refilled, built from the Context and the
                // view's current text colour.
                if (ClockWidgetBuilder.exchangeIndicatorView.getText() == "") {
                    TextView textView = ClockWidgetBuilder.exchangeIndicatorView;
                    textView.setText(ColorRefresher.buildIndicatorText((Context) this.target, textView.getCurrentTextColor()));
                }
                ColorRefresher.refresh((Context) this.target);
                return;
            case 3:
                bw.J = z;
                this.activity.saveSettings();
                MegaClockService.exchangeRatesLoaded = false;
                MegaClockService.exchangeRatesRequested = false;
                if (ClockWidgetBuilder.exchangeIndicatorView.getText() == "") {
                    TextView textView2 = ClockWidgetBuilder.exchangeIndicatorView;
                    textView2.setText(ColorRefresher.buildIndicatorText((Context) this.target, textView2.getCurrentTextColor()));
                }
                ColorRefresher.refresh((Context) this.target);
                return;
            // Any code other than 0 to 3 lands here; the target is cast to LinearLayout, shown
            // when checked and gone when unchecked.
            default:
                MegaClockService.autoFocus = z;
                LinearLayout linearLayout = (LinearLayout) this.target;
                if (z) {
                    i2 = 0;
                }
                linearLayout.setVisibility(i2);
                return;
        }
    }

    public CheckedChangeHandler(ActivityMain activityMain, Object obj, int i) {
        this.actionCode = i;
        this.activity = activityMain;
        this.target = obj;
    }
}
