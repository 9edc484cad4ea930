/*
 * Pairs a kind tag with two untyped slots, primary and secondary, whose contents depend on the
 * constructor: gradient color and position arrays for kind 2, a TextView for kind 1, lower and
 * upper Insets for kind 4, a key alias and key spec for kind 5, or whatever the generic
 * constructors are given. The billing, purchase and weather callbacks cast the slots to the types
 * they need, so each works only on an instance built with matching objects, and a mismatch throws
 * ClassCastException. toString switches on kind to describe bounds or a master key.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Html;
import android.view.WindowInsetsAnimation;
import android.widget.TextView;

import androidx.core.graphics.Insets;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.stringcare.library.SC;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

public final class TaggedHolder implements SkuDetailsResponseListener {
    /**
     * Read only by toString, where 4 and 5 get their own text and any other value falls back to
     * Object.toString.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    // The marker parameter only selects this overload, which stores the two objects in swapped slots.
    public TaggedHolder(Object first, Object second, int kind, StringUtils marker) {
        this.kind = kind;
        this.secondary = first;
        this.primary = second;
    }

    /**
     * Response code 0 marks billing ready, records the version and notifies the PurchaseVerifier
     * in secondary if it has a callback; any other code changes nothing.
     */
    public final void onPlaybackEvent(BillingResult result) {
        if (result.getResponseCode() == 0) {
            PurchaseVerifier.enabled = DisplayState.isActive();
            ActivityMain.billingReady = true;
            ActivityMain.appVersion = IntentActions.defaultVersion;
            PurchaseCallback callback = ((PurchaseVerifier) this.secondary).callback;
            if (callback != null) {
                callback.onBillingReady();
            }
            MegaClockService.exchangeRefresh = false;
        }
    }

    public final void onPurchasesChecked(LoadResult result) {
        // checkRequired starts from DisplayState.isActive() and is cleared when a returned SKU
        // equals currentSku, which also updates the donate screen; each matching SKU repeats that
        // update.
        NetworkAvailability.checkRequired = DisplayState.isActive();
        // Failures inside, such as data that is not a list, are swallowed and leave checkRequired
        // at its last value.
        try {
            NetworkAvailability.skuList = (List) result.data;
            if (NetworkAvailability.skuList.size() > 0) {
                for (String sku : (List<String>) NetworkAvailability.skuList) {
                    if (DisplayState.areEqual(NetworkAvailability.currentSku, sku)) {
                        NetworkAvailability.checkRequired = false;
                        ActivityDonate activityDonate = (ActivityDonate) this.secondary;
                        activityDonate.statusText
                                .setText(SC.b(activityDonate.getResources().getString(2131952031)));
                        ActivityDonate.updateDonationState((Context) this.primary, ((ActivityDonate) this.secondary).donationLevel, 0);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Still required: a PurchaseCheckTask re-checks and reports back through a callback
        // wrapping this holder. Otherwise the purchase toast shows the SKU and a runnable follows
        // three seconds later.
        if (NetworkAvailability.checkRequired) {
            NetworkAvailability.lastCheckTime = DisplayState.isActive();
            PurchaseCheckTask task = new PurchaseCheckTask((ActivityDonate) this.secondary);
            task.callback = new PurchaseCheckCallback(this);
            task.start(new Void[0]);
            return;
        }
        ActivityDonate activityDonate = (ActivityDonate) this.secondary;
        ActivityMain.showToast(activityDonate, String.format(Locale.getDefault(), activityDonate.purchasedFormat, NetworkAvailability.currentSku), 1);
        new Handler(Looper.getMainLooper()).postDelayed(new ClockTaskRunnable(this, 5), 3000L);
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // Each SkuDetails goes into the map in primary under its SKU, a repeated SKU replacing the
        // earlier one; the map keeps entries across calls and is passed whole to the callback. A
        // failed code or a null list does nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                ((HashMap) this.primary).put(skuDetails.getSku(), skuDetails);
            }
            if (((PurchaseVerifier) this.secondary).callback != null) {
                ((PurchaseVerifier) this.secondary).callback.onSkuDetails((HashMap) this.primary);
            }
        }
    }

    @Override
    public final String toString() {
        int i = this.kind;
        if (i != 4) {
            if (i != 5) {
                return super.toString();
            }
            StringBuilder sb = StringUtils.newBuilder("MasterKey{keyAlias=");
            sb.append((String) this.primary);
            sb.append(", isKeyStoreBacked=");
            boolean keyStoreBacked = false;
            try {
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore must be loaded before it can be queried; any failure reports
                // the alias as not keystore-backed.
                instance.load(null);
                keyStoreBacked = instance.containsAlias((String) this.primary);
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException unused) {
            }
            sb.append(keyStoreBacked);
            sb.append("}");
            return sb.toString();
        }
        // Example for kind 4: Bounds{lower=<lower insets> upper=<upper insets>}, with no comma
        // between the two parts.
        StringBuilder boundsBuilder = StringUtils.newBuilder("Bounds{lower=");
        boundsBuilder.append((Insets) this.primary);
        boundsBuilder.append(" upper=");
        boundsBuilder.append((Insets) this.secondary);
        boundsBuilder.append("}");
        return boundsBuilder.toString();
    }

    /**
     * Three evenly placed stops: start at 0, center at 0.5, end at 1.
     */
    public TaggedHolder(int startColor, int centerColor, int endColor) {
        this.kind = 2;
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public TaggedHolder(TextView textView) {
        this.kind = 1;
        // Fails at construction on null rather than on first use of primary.
        Objects.requireNonNull(textView);
        this.primary = textView;
    }

    public TaggedHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 4;
        // Both bounds are converted to androidx Insets, the type toString casts them back to.
        this.primary = Insets.toCompatInsets(bounds.getLowerBound());
        this.secondary = Insets.toCompatInsets(bounds.getUpperBound());
    }

    public TaggedHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    public TaggedHolder(String keyAlias, Object spec) {
        this.kind = 5;
        this.primary = keyAlias;
        // The cast makes a spec of any other type fail here at construction.
        this.secondary = (KeyGenParameterSpec) spec;
    }

    public TaggedHolder(List colors, List positions) {
        this.kind = 2;
        // Colors and positions are paired by index over the size of colors; a shorter positions
        // list, or an element that is not an Integer or a Float, throws.
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    /**
     * Both restore flags are reset first and set true only when the service is neither exiting nor
     * restarting and data reports success; an exception from isSuccessful leaves them false.
     * MultiResultCollector.finish runs only in that not-exiting case.
     */
    public final void updateRestoreState(ResultData data) {
        boolean dialogShown = ReceiverAppRestory.dialogShown;
        ReceiverAppRestory.restartRequested = false;
        ReceiverAppRestory.dialogShown = false;
        if (!MegaClockService.exitService && !MegaClockService.serviceRestarting) {
            try {
                if (data.isSuccessful()) {
                    ReceiverAppRestory.restartRequested = true;
                    ReceiverAppRestory.dialogShown = true;
                }
            } catch (Exception unused) {
            }
            MultiResultCollector.finish();
        }
    }

    public final void saveWeatherData(String location, Integer temperature, Integer humidity, Integer pressure, String windSpeedIcon, String windDirectionIcon, String weatherIcon) {
        // Icon strings pass through Html.fromHtml so entities and tags become plain text.
        WeatherData.weatherIcon = Html.fromHtml(weatherIcon).toString();
        WeatherData.windSpeedIcon = Html.fromHtml(windSpeedIcon).toString();
        WeatherData.windDirectionIcon = Html.fromHtml(windDirectionIcon).toString();
        // The reported location replaces locationWeather only with zip-code checking on and both
        // the new location and lastZipCode non-empty.
        if (MegaClockService.checkWeatherZipCode && !location.equals("") && !WeatherData.lastZipCode.equals("")) {
            WeatherData.locationWeather = location;
            TextView locationText = ActivityMain.locationText;
            if (locationText != null) {
                locationText.setText(WeatherData.locationWeather);
            }
        }
        WeatherData.temperature = Integer.toString(temperature.intValue());
        WeatherData.humidity = Integer.toString(humidity.intValue());
        WeatherData.pressure = Integer.toString(pressure.intValue());
        WeatherData.hasData = false;
        // A non-empty temperature counts as data: the previous update time is kept as savedTime,
        // and every current value is written to common_prefs with apply(), which saves in the
        // background.
        if (!WeatherData.temperature.equals("")) {
            WeatherData.hasData = true;
            WeatherData.savedTime = WeatherData.updateTime;
            ((Context) this.secondary).getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putString("Location latitude", WeatherData.latitude)
                    .putString("Location longitude", WeatherData.longitude).putString("Current weather location", WeatherData.currentLocation)
                    .putString("Current weather temp", WeatherData.temperature).putString("Current weather icon", WeatherData.weatherIcon)
                    .putString("Current wind speed icon", WeatherData.windSpeedIcon).putString("Current wind direction icon", WeatherData.windDirectionIcon)
                    .putString("Current weather humidity", WeatherData.humidity).putString("Current weather pressure", WeatherData.pressure)
                    .putBoolean("Check weather zip code", MegaClockService.checkWeatherZipCode).putString("Last postal zip code", WeatherData.lastZipCode)
                    .putString("Location weather", WeatherData.locationWeather).apply();
        }
        // Without data the panel shows N/A and clears its other two lines.
        if (!WeatherData.hasData) {
            WeatherPanel.tempText.setText(String.format(Locale.US, "%s", "N/A"));
            WeatherPanel.infoText.setText("");
            WeatherPanel.extraText.setText("");
        }
        if (WeatherData.hasData) {
            // On success the update and last-success times take the current clock, and retryTime
            // resets to 0.
            WeatherData.lastSuccessTime = WeatherData.updateTime = System.currentTimeMillis();
            WeatherData.retryTime = 0L;
            if (MegaClockService.checkWeatherZipCode && !WeatherData.locationWeather.equals("")) {
                TextView locationText = ActivityMain.locationText;
                if (locationText != null) {
                    locationText.setText(WeatherData.locationWeather);
                }
            }
            DateFormat format = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.US);
            if (WeatherData.savedTime.longValue() != 0L) {
                format.format(new Date(WeatherData.savedTime.longValue()));
                String dateLabel = WeatherData.dateLabel;
            }
        }
        // The updating flag clears on both paths, before the values are published and the update
        // is finished.
        WeatherPanel.updating = false;
        WeatherData.publish((Context) this.secondary, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
        WeatherData.finishUpdate();
    }

    public TaggedHolder(int startColor, int endColor) {
        this.kind = 2;
        // Two stops, at 0 and 1.
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

}
