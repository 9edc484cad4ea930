package androidx.annotation;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Html;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzio;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziv;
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

/**
 * One class serving many roles, picked by kind; primary and secondary hold different types per
 * role, so every cast must match the constructor used.
 */
public final class TaggedHolder implements ResultListener, ResultConsumer, StateListener {
    public final int kind;
    public Object primary;
    public Object secondary;

    // The marker parameter only selects this overload, which stores the two objects in swapped slots.
    public TaggedHolder(Object first, Object second, int kind, StringUtils marker) {
        this.kind = kind;
        this.secondary = first;
        this.primary = second;
    }

    public final KeyListener filterKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener) ? ((EmojiEditHelper) this.secondary).impl.getKeyListener(keyListener) : keyListener;
    }

    public final void onPlaybackEvent(BillingResult result) {
        // Response code 0 is success; any other result leaves the billing flags untouched.
        if (result.responseCode == 0) {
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

    @Override
    public final void onPurchasesChecked(LoadResult result) {
        // The check stays required unless some returned SKU matches the current one.
        NetworkAvailability.checkRequired = DisplayState.isActive();
        try {
            NetworkAvailability.skuList = (List) result.data;
            // A null data list throws here and is swallowed by the catch, which leaves the check
            // required.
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
        // When no owned SKU matched, a background purchase check runs and the toast and delayed
        // task are skipped.
        if (NetworkAvailability.checkRequired) {
            NetworkAvailability.lastCheckTime = DisplayState.isActive();
            PurchaseCheckTask task = new PurchaseCheckTask((ActivityDonate) this.secondary);
            task.callback = new PurchaseCheckCallback(this);
            task.start(new Void[0]);
            return;
        }
        ActivityDonate activityDonate = (ActivityDonate) this.secondary;
        ActivityMain.showToast(activityDonate, String.format(Locale.getDefault(), activityDonate.purchasedFormat, NetworkAvailability.currentSku), 1);
        // The follow-up task runs on the main thread three seconds after the toast.
        new Handler(Looper.getMainLooper()).postDelayed(new ClockTaskRunnable(this, 5), 3000L);
    }

    public final void onSkuDetailsLoaded(BillingResult billingResult, List list) {
        // Details are merged into the shared map keyed by SKU, so a repeated SKU overwrites the
        // earlier entry.
        if (billingResult.responseCode == 0 && list != null) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                ((HashMap) this.primary).put(skuDetails.a(), skuDetails);
            }
            if (((PurchaseVerifier) this.secondary).callback != null) {
                ((PurchaseVerifier) this.secondary).callback.onSkuDetails((HashMap) this.primary);
            }
        }
    }

    public final void onFontResult(TypefaceResult result) {
        int resultCode = result.resultCode;
        // Both outcomes are posted to the stored handler, so the callback runs on that handler's
        // thread rather than the caller's.
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            FontCallback callback = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new FontRetrievedTask(this, callback, typeface, 0));
        } else {
            FontCallback callback = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new FontFailedTask(this, callback, resultCode));
        }
    }

    public final void sendClientEvent(zzhy zzhy) {
        // A null event is dropped silently; any failure while building or logging is swallowed.
        if (zzhy != null) {
            try {
                zziu builder = zziv.t();
                zzio zzio = (zzio) this.primary;
                if (zzio != null) {
                    // The stored value is optional; without it the event is logged with no extra
                    // context.
                    builder.j(zzio);
                }
                builder.i();
                zziv.x((zziv) builder.b, zzhy);
                ((BillingEventLogger) this.secondary).log((zziv) builder.g());
            } catch (Throwable unused) {
                int i = zzb.a;
            }
        }
    }

    public final void sendSessionEvent(zzic zzic) {
        if (zzic != null) {
            try {
                zziu builder = zziv.t();
                zzio zzio = (zzio) this.primary;
                if (zzio != null) {
                    builder.j(zzio);
                }
                builder.i();
                zziv.s((zziv) builder.b, zzic);
                ((BillingEventLogger) this.secondary).log((zziv) builder.g());
            } catch (Throwable unused) {
                int i = zzb.a;
            }
        }
    }

    public final void unregister() {
        PurchaseUpdateReceiver receiver = (PurchaseUpdateReceiver) this.secondary;
        Context context = (Context) this.primary;
        // Locking on the receiver keeps the registered flag and the unregister call consistent
        // with a concurrent register.
        synchronized (receiver) {
            if (receiver.registered) {
                context.unregisterReceiver((PurchaseUpdateReceiver) receiver.owner.secondary);
                receiver.registered = false;
            } else {
                int i = zzb.a;
            }
        }
    }

    @Override
    public final String toString() {
        int i = this.kind;
        // Only kinds 4 and 5 have a custom form; every other kind uses the default Object text.
        if (i != 4) {
            if (i != 5) {
                return super.toString();
            }
            StringBuilder sb = StringUtils.newBuilder("MasterKey{keyAlias=");
            sb.append((String) this.primary);
            sb.append(", isKeyStoreBacked=");
            boolean keyStoreBacked = false;
            try {
                // Each call loads the Android key store; any load failure reports
                // isKeyStoreBacked=false.
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                instance.load(null);
                keyStoreBacked = instance.containsAlias((String) this.primary);
            } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException unused) {
            }
            sb.append(keyStoreBacked);
            sb.append("}");
            return sb.toString();
        }
        StringBuilder boundsBuilder = StringUtils.newBuilder("Bounds{lower=");
        boundsBuilder.append((Insets) this.primary);
        boundsBuilder.append(" upper=");
        boundsBuilder.append((Insets) this.secondary);
        boundsBuilder.append("}");
        return boundsBuilder.toString();
    }

    public TaggedHolder(int startColor, int centerColor, int endColor) {
        this.kind = 2;
        this.primary = new int[]{startColor, centerColor, endColor};
        // Three evenly spaced stops: 0, 0.5 and 1.
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public TaggedHolder(Context context, zzio zzio) {
        this.kind = 6;
        this.secondary = new BillingEventLogger(context);
        this.primary = zzio;
    }

    public TaggedHolder(TextView textView) {
        this.kind = 1;
        Objects.requireNonNull(textView);
        this.primary = textView;
    }

    public TaggedHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 4;
        this.primary = BoundsCompat.getLowerBound(bounds);
        this.secondary = BoundsCompat.getUpperBound(bounds);
    }

    public TaggedHolder(EditText editText) {
        this.kind = 0;
        this.primary = editText;
        this.secondary = new EmojiEditHelper(editText);
    }

    public TaggedHolder(Appendable appendable, HtmlOutputSettings settings) {
        this.kind = 13;
        this.primary = appendable;
        this.secondary = settings;
        settings.prepare();
    }

    public TaggedHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    public TaggedHolder(String keyAlias, Object spec) {
        this.kind = 5;
        this.primary = keyAlias;
        this.secondary = (KeyGenParameterSpec) spec;
    }

    public TaggedHolder(List colors, List positions) {
        this.kind = 2;
        // Positions must have at least as many entries as colors, and both must hold non-null
        // boxed values, or the loop throws.
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    @Override
    public final void onStateChanged(StateItem item, int depth) {
        // Text nodes get no closing output; only element nodes write their tail.
        if (!item.getName().equals("#text")) {
            try {
                item.outputTail((Appendable) this.primary, depth, (HtmlOutputSettings) this.secondary);
            } catch (IOException e) {
                // IO errors are rethrown unchecked because the listener signature cannot declare
                // IOException.
                throw new OutputException(e);
            }
        }
    }

    public final void readStyledAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attributes = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, StyleableArrays.TEXT_VIEW, defStyleAttr, 0);
        boolean enabled;
        try {
            // A missing attribute means enabled; recycle in finally frees the typed array even if
            // reading throws.
            enabled = !attributes.hasValue(14) || attributes.getBoolean(14, true);
        } finally {
            attributes.recycle();
        }
        setEnabledFlag(enabled);
    }

    @Override
    public final void updateRestoreState(ResultData data) {
        // Both restore flags are cleared first, so they end up true only after a successful result
        // while the service is neither exiting nor restarting.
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

    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditHelper helper = (EmojiEditHelper) this.secondary;
        Objects.requireNonNull(helper);
        // A null connection passes through as null without involving the helper.
        return inputConnection == null ? null : helper.impl.onCreateInputConnection(inputConnection, editorInfo);
    }

    @Override
    public final void onStateRemoved(StateItem item, int depth) {
        try {
            item.outputHead((Appendable) this.primary, depth, (HtmlOutputSettings) this.secondary);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public final void saveWeatherData(String location, Integer temperature, Integer humidity, Integer pressure, String windSpeedIcon, String windDirectionIcon, String weatherIcon) {
        WeatherData.weatherIcon = Html.fromHtml(weatherIcon).toString();
        WeatherData.windSpeedIcon = Html.fromHtml(windSpeedIcon).toString();
        WeatherData.windDirectionIcon = Html.fromHtml(windDirectionIcon).toString();
        // The location label changes only when zip-code checking is on and both the new location
        // and the last zip code are non-empty.
        if (MegaClockService.checkWeatherZipCode && !location.equals("") && !WeatherData.lastZipCode.equals("")) {
            WeatherData.locationWeather = location;
            TextView locationText = ActivityMain.locationText;
            if (locationText != null) {
                locationText.setText(WeatherData.locationWeather);
            }
        }
        // Null numbers throw here; Integer.toString never yields an empty string, so hasData below
        // becomes true whenever this point is reached.
        WeatherData.temperature = Integer.toString(temperature.intValue());
        WeatherData.humidity = Integer.toString(humidity.intValue());
        WeatherData.pressure = Integer.toString(pressure.intValue());
        boolean panelVisible = WeatherPanel.visible;
        WeatherData.hasData = false;
        if (!WeatherData.temperature.equals("")) {
            WeatherData.hasData = true;
            WeatherData.savedTime = WeatherData.updateTime;
            ((Context) this.secondary).getSharedPreferences("common_prefs", 0).edit().putString("Location latitude", WeatherData.latitude)
                    .putString("Location longitude", WeatherData.longitude).putString("Current weather location", WeatherData.currentLocation)
                    .putString("Current weather temp", WeatherData.temperature).putString("Current weather icon", WeatherData.weatherIcon)
                    .putString("Current wind speed icon", WeatherData.windSpeedIcon).putString("Current wind direction icon", WeatherData.windDirectionIcon)
                    .putString("Current weather humidity", WeatherData.humidity).putString("Current weather pressure", WeatherData.pressure)
                    .putBoolean("Check weather zip code", MegaClockService.checkWeatherZipCode).putString("Last postal zip code", WeatherData.lastZipCode)
                    .putString("Location weather", WeatherData.locationWeather).apply();
        }
        // Without data the panel shows N/A and clears its two other lines.
        if (!WeatherData.hasData) {
            WeatherPanel.tempText.setText(String.format(Locale.US, "%s", "N/A"));
            WeatherPanel.infoText.setText("");
            WeatherPanel.extraText.setText("");
        }
        if (WeatherData.hasData) {
            // A success resets the retry time and stamps both timestamps with the current clock.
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
        // The updating flag is cleared and results published even when no data arrived.
        WeatherPanel.updating = false;
        WeatherData.publish((Context) this.secondary, WeatherData.temperature, WeatherData.weatherIcon, WeatherData.windSpeedIcon, WeatherData.humidity, WeatherData.pressure, WeatherData.details);
        WeatherData.finishUpdate();
    }

    public final void setEnabledFlag(boolean enabled) {
        ((EmojiEditHelper) this.secondary).impl.setEnabled(enabled);
    }

    public final ResultCallback2 getSessionConfig() {
        return ((PurchaseUpdateReceiver) this.secondary).listener;
    }

    public final void registerPurchaseReceiver() {
        // Listens for both purchase updates and alternative billing on one filter.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) this.primary).getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        ((PurchaseUpdateReceiver) this.secondary).register((Context) this.primary, intentFilter);
    }

    public TaggedHolder(int startColor, int endColor) {
        this.kind = 2;
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    public TaggedHolder(Context context, ResultCallback2 sendResult, TaggedHolder tagged) {
        this.kind = 7;
        this.primary = context;
        this.secondary = new PurchaseUpdateReceiver(this, sendResult, tagged);
    }
}
