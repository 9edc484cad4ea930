/*
 * Spinner listener for the settings screen, with b choosing the setting. Cases 0 to 2 store the
 * new position in a bw field, apply settings, republish WeatherData's current values through
 * publish and bw.j, and show or hide an indicator view. Cases 0 and 1 also choose that view's
 * typeface and refresh a stored icon string. Any other value switches bw.b, stops the WeatherData
 * executor, calls newExecutor and then calls startClockService.
 */
package androidx.annotation;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class x3 implements AdapterView.OnItemSelectedListener {
    public final int b;
    public final ActivityMain a;
    public final Object a_2;

    public x3(ActivityMain activityMain, Object obj, int i) {
        this.b = i;
        this.a = activityMain;
        this.a_2 = obj;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        boolean keepLayout;
        View indicatorView;

        // 8 is View.GONE and 0 is View.VISIBLE, so each indicator is hidden unless the new
        // position is above 0.
        int visibility = 8;
        switch (this.b) {
            case 0:
                // Reselecting the stored position returns at once, without applying settings or
                // republishing.
                if (bw.d != position) {
                    bw.d = position;
                    this.a.applySettings();
                    if (bw.d > 0) {
                        // Position 1 uses typeface c_2, and any higher position uses d_2.
                        if (bw.d == 1) {
                            bw.J_3.setTypeface(bw.c_2);
                        } else {
                            bw.J_3.setTypeface(bw.d_2);
                        }
                        // The plain text of the HTML is stored before publish rebuilds the row from it.
                        WeatherData.windSpeedIcon = Html.fromHtml(ps.e(SpeedFormatSettings.windSpeed)).toString();
                        // The other five WeatherData values are passed back unchanged, so only the
                        // refreshed wind speed string differs.
                        WeatherData.publish((Context) this.a_2, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                        bw.j((Context) this.a_2, bw.N_2);
                        indicatorView = bw.J_3;
                        visibility = 0;
                    } else {
                        indicatorView = bw.J_3;
                    }
                    indicatorView.setVisibility(visibility);
                    return;
                }
                return;
            case 1:
                if (bw.e_2 != position) {
                    bw.e_2 = position;
                    this.a.applySettings();
                    if (bw.e_2 > 0) {
                        String iconHtml = ps.d((Context) this.a_2, SpeedFormatSettings.windDegree);
                        // The mapping differs from case 0: position 5 takes d_2, and every other
                        // positive position takes c_2.
                        if (bw.e_2 == 5) {
                            bw.K_3.setTypeface(bw.d_2);
                        } else {
                            bw.K_3.setTypeface(bw.c_2);
                        }
                        WeatherData.windDirectionIcon = Html.fromHtml(iconHtml).toString();
                        WeatherData.publish((Context) this.a_2, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                        bw.j((Context) this.a_2, bw.N_2);
                        indicatorView = bw.K_3;
                        visibility = 0;
                    } else {
                        indicatorView = bw.K_3;
                    }
                    indicatorView.setVisibility(visibility);
                    return;
                }
                return;
            case 2:
                if (bw.f_2 != position) {
                    bw.f_2 = position;
                    this.a.applySettings();
                    // Unlike cases 0 and 1, this case republishes even when the new position is 0.
                    WeatherData.publish((Context) this.a_2, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
                    bw.j((Context) this.a_2, bw.N_2);
                    if (bw.f_2 > 0) {
                        indicatorView = bw.M_3;
                        visibility = 0;
                    } else {
                        indicatorView = bw.M_3;
                    }
                    indicatorView.setVisibility(visibility);
                    return;
                }
                return;
            default:
                if (bw.b != position) {
                    bw.b = position;
                    ((Spinner) this.a_2).setSelection(position);
                    ps.c_2 = 0;
                    // shutdown stops new tasks, and shutdownNow then interrupts running ones.
                    // ps.c_2 and ps.b_4 are reset before WeatherData.newExecutor() is called.
                    if (WeatherData.executorHolder.executor != null) {
                        WeatherData.executorHolder.executor.shutdown();
                        WeatherData.executorHolder.executor.shutdownNow();
                    }
                    ps.b_4 = false;
                    WeatherData.newExecutor();
                    // Leaving position 2 while the hint flag is set clears the flag and
                    // lastZipCode, then calls toggleHint.
                    if (bw.b != 2 && MegaClockService.providerHintShown) {
                        MegaClockService.providerHintShown = false;
                        WeatherData.lastZipCode = "";
                        this.a.toggleHint();
                    }
                    this.a.applySettings();
                    // keepLayout is true only when bw.a is above 0; for example, 0 gives false.
                    if (bw.a > 0) {
                        keepLayout = true;
                    } else {
                        keepLayout = false;
                    }
                    MegaClockService.keepLayout = keepLayout;
                    this.a.startClockService();
                    return;
                }
                return;
        }
    }

    /**
     * No selection leaves every setting as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
