package androidx.annotation;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Weather state of the clock: the place (as typed and as coordinates), the last values fetched as
 * the clock shows them, and the executor that fetches them. The same holder appears under the
 * names jm0, Notifier and ColorCache; their callers point here.
 */
public final class WeatherData {
    // members declared

    // "Location weather": the place name typed or picked; "Last postal zip code".
    public static String locationWeather = "";
    public static String lastZipCode = "";
    // "Location latitude" / "Location longitude" as text; "" when unknown.
    public static String latitude = "";
    public static String longitude = "";
    public static String currentLocation = "";

    // The last values, as the clock shows them (icons are glyph text already).
    public static String temperature = "";
    public static String weatherIcon = "";
    public static String windSpeedIcon = "";
    public static String windDirectionIcon = "";
    public static String humidity = "";
    public static String pressure = "";
    public static String details = "";
    public static String dateLabel = "";

    public static boolean hasData = false;
    public static Long savedTime = 0L;
    public static Long updateTime = 0L;
    public static long lastSuccessTime = 0L;
    public static long retryTime = 0L;

    public static ExecutorHolder executorHolder = new ExecutorHolder() {
    };

    private static final String CHANNEL_ID = "weather";

    // When set, the weather server's address in place of the provider's (a server of one's own, or
    // a test's local one).
    public static String weatherServer = "";

    public static String serverUrl(Context context, int resId) {
        // An empty weatherServer means the address from resources; any other value replaces it
        // whole.
        return weatherServer.equals("") ? StringUtils.getString(context, resId) : weatherServer;
    }

    // A shut-down executor cannot be reused, so a new holder takes its place.
    public static void newExecutor() {
        executorHolder = new ExecutorHolder() {
        };
    }

    public static void update(Context context) {
        // Either half missing counts as no coordinates, and the device's last position is looked
        // up instead.
        if (latitude.equals("") || longitude.equals("")) {
            fetchForCurrentLocation(context);
        } else {
            fetchForCoordinates(context, latitude, longitude);
        }
    }

    // Starts one fetch on the weather executor; it ends in TaggedHolder.saveWeatherData.
    public static void fetchForCoordinates(Context context, String lat, String lon) {
        // Returns at once while ps.b_4 is set; finishUpdate is what clears it.
        if (ps.b_4) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ps.a = appContext;
        // The provider keys are read once (the fallback of WeatherDataTask takes the first one).
        if (ps.a_2 == null || ps.b == null) {
            ps.b(appContext);
        }
        SpeedFormatSettings.holder = new TaggedHolder(null, appContext, 0);
        // The new holder must be in place before the task is built, since the task is given
        // executorHolder.
        if (executorHolder.isExecutorStopped()) {
            newExecutor();
        }
        new WeatherDataTask(executorHolder, new String[]{lat, lon}, 0).run();
    }

    // Uses the last position the device knows; without permission or a fix nothing is fetched.
    public static void fetchForCurrentLocation(Context context) {
        // Either coarse or fine permission is enough; it stops only when both are missing.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        // Enabled providers only. The newest fix by time wins, whatever its accuracy, so an old
        // fix is used when it is the only one.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return;
        }
        // Stored, so later calls to update reuse these coordinates instead of looking the position
        // up again.
        latitude = String.valueOf(best.getLatitude());
        longitude = String.valueOf(best.getLongitude());
        fetchForCoordinates(context, latitude, longitude);
    }

    // Lays the values out in the clock's weather row (bw.G_3 to bw.M_3).
    public static void publish(Context context, String temperature, String weatherIcon, String windSpeedIcon,
                               String humidity, String pressure, String details) {
        // Only bw.H_3 is checked, so the other row views must exist whenever it does.
        if (bw.H_3 == null) {
            return;
        }
        bw.G_3.setText(locationWeather);
        // Empty shows N/A; otherwise a degree sign is appended, so "21" shows as "21°".
        bw.H_3.setText(temperature.equals("") ? "N/A" : temperature + "°");
        bw.I_3.setText(weatherIcon);
        bw.J_3.setText(windSpeedIcon);
        // Wind direction comes from the static field; publish takes no parameter for it.
        bw.K_3.setText(windDirectionIcon);
        bw.L_3.setText(humidity.equals("") ? "" : humidity + "%");
        String pressureText = pressure;
        // Pressure mode 2 shows mmHg, converted from the hPa the providers give.
        if (bw.f_2 == 2 && !pressure.equals("")) {
            // Example: 1013 hPa × 0.75006 = 759.8, shown as 760. The text must be a whole number,
            // since Integer.parseInt throws on "1013.2".
            pressureText = String.valueOf(Math.round(Integer.parseInt(pressure) * 0.75006375541921));
        }
        bw.M_3.setText(pressureText);
    }

    public static void finishUpdate() {
        // Clears the flag fetchForCoordinates checks, so the next fetch can start.
        ps.b_4 = false;
        updateTime = System.currentTimeMillis();
    }

    // A fetch that got nothing: the shown values stay, the failure time is kept.
    public static void notifyFailure() {
        retryTime = System.currentTimeMillis();
    }

    // Shows the weather row in the warning colour while that colour is being picked.
    public static void showWarningColor(Context context) {
        if (bw.H_3 == null) {
            return;
        }
        int color = bw.fontColorLow;
        bw.G_3.setTextColor(color);
        bw.H_3.setTextColor(color);
        bw.I_3.setTextColor(color);
        bw.J_3.setTextColor(color);
        bw.K_3.setTextColor(color);
        bw.L_3.setTextColor(color);
        bw.M_3.setTextColor(color);
    }

    // A status-bar notice about the weather service (its key was refused or its limit reached).
    public static void send(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26. Creating an existing one again keeps the settings the
            // user may have changed on it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Weather", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // One fixed id, so a new notice replaces the last one instead of stacking.
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
