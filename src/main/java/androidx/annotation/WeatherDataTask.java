/*
 * Fetches weather JSON for a pair of coordinates and posts the result, or null, back through the
 * holder's handler. With kind 0, run() only submits a kind-1 copy of itself to the holder's
 * executor; any other kind does the work on the current thread. The work step waits after an
 * earlier failure, builds a URL template in ps.d for the provider chosen by bw.b, checks menu
 * items reflectively and falls back to stored defaults when that fails, then connects, reads and
 * parses. Status, result and retry delay are shared through static fields that the next run reads.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.PopupMenu;

import com.stringcare.library.SC;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.telvinia.megaclock.service.MegaClockService;

public final class WeatherDataTask implements Runnable {

    @Override
    public final void run() {
        if (kind == 0)
        {
            ExecutorHolder executorutils = holder;
            Object aobj[] = args;
            try {
                // Any exception from execute, such as a rejected submission, is swallowed, so the
                // fetch simply does not happen.
                executorutils.executor.execute(new WeatherDataTask(executorutils, aobj, 1));
            } catch (Exception exception) {
            }
            return;
        }

        ExecutorHolder executionLock = holder;
        ps.b_4 = true;
        String[] coordinates = (String[]) args;

        // After a failed fetch, waits retryDelay (15000 or 5000 ms) before trying again, unless
        // its executor was stopped.
        if (SpeedFormatSettings.status.contains("Exception") ||
                StringUtils2.isSameText(SpeedFormatSettings.status, ps.c))
            try {
                if (!holder.isExecutorStopped())
                    Thread.sleep(SpeedFormatSettings.retryDelay);
            } catch (Exception exception) {
            }
        if (StringUtils2.isSameText(ps.f, NetworkAvailability.placeholderKey) ||
                StringUtils2.isSameText(ps.e, NetworkAvailability.placeholderKey))
            ps.b(ps.a);

        Context context = WeatherIcons.getContext();
        PopupMenu menuLoader = new PopupMenu(context, null);
        Method method = null;

        // retrieveKey stays 0 when the resource can't be parsed, which skips the menu check and
        // leaves useFallback true.
        int retrieveKey = 0;
        try {
            retrieveKey = Integer.parseInt(SC.b(context.getResources().getString(2131952387)));
        } catch (Exception e) {
        }

        // bw.b picks one of three providers, and ps.d becomes a format string whose two %s take
        // the coordinates. Any other value leaves ps.d as it was.
        switch(bw.b) {
            case 0:
                ps.d = WeatherData.serverUrl(context, R.string.weather_data_path);
                if (ClockDisplay.forecastPosition != 0)
                {
                    // limit is 3 × forecastPosition, so position 2 gives 6. The formatted head is
                    // used as both start_hour and end_hour, so the query covers a single hourly
                    // point.
                    int limit = ClockDisplay.forecastPosition * 3;
                    String head = ClockFormatter.formatMinuteOffset(limit);
                    ClockFormatter.resolveZoneName();
                    String foundCol = "temperature_2m,relative_humidity_2m,apparent_temperature,is_day,";
                    String foundCol2 = "precipitation,rain,showers,snowfall,weather_code,cloud_cover,pressure_msl,surface_pressure,wind_speed_10m,";
                    String foundCol3 = "wind_direction_10m,wind_gusts_10m";

                    ps.d = ps.d + "/forecast?latitude=%s&longitude=%s&hourly=" + foundCol + foundCol2 + foundCol3 +
                            "&wind_speed_unit=ms&elevation=nan&timezone=auto&models=best_match&start_hour=" + head + "&end_hour=" + head;
                }
                else
                {
                    // Position 0 asks for current conditions only, using a shorter field list
                    // without apparent temperature, gusts or sea-level pressure.
                    String foundCol = "temperature_2m,relative_humidity_2m,is_day,";
                    String foundCol2 = "precipitation,rain,showers,snowfall,weather_code,cloud_cover,surface_pressure,";
                    String foundCol3 = "wind_speed_10m,wind_direction_10m";
                    ps.d = ps.d +
                    "/forecast?latitude=%s&longitude=%s&current=" + foundCol +  foundCol2 + foundCol3 +
                            "&wind_speed_unit=ms&forecast_days=1&elevation=nan&timezone=auto&models=best_match";
                }
                break;
            case 1:
                ps.d = WeatherData.serverUrl(context, R.string.weather_data_path_2);
                // Position 0 uses the current endpoint; any other position requests a two-day
                // forecast. Both embed ps.f as the key.
                if(ClockDisplay.forecastPosition == 0)
                    ps.d = ps.d + "/current.json?key=" + ps.f
                            + "&q=%s,%s&aqi=no";
                else
                    ps.d = ps.d + "/forecast.json?key=" + ps.f
                            + "&q=%s,%s&days=2&aqi=no&alerts=no";
                break;
            case 2:
                ps.d = WeatherData.serverUrl(context, R.string.weather_data_path_alt);

                // The zip form is used only when zip-code checking is on and the zip code is non-empty.
                // Its two %s still receive coordinates[0] and [1].
                if (ClockDisplay.forecastPosition == 0)
                    if (MegaClockService.checkWeatherZipCode && !WeatherData.lastZipCode.equals(""))
                        ps.d = ps.d + "/weather?zip=%s,%s&units=metric&APPID=";
                    else
                        ps.d = ps.d + "/weather?lat=%s&lon=%s&units=metric&APPID=";
                else
                if (MegaClockService.checkWeatherZipCode && !WeatherData.lastZipCode.equals(""))
                    ps.d = ps.d + "/forecast?zip=%s,%s&units=metric&cnt=" + (bw.forecastPosition + 1) + "&APPID=";
                else
                    ps.d = ps.d + "/forecast?lat=%s&lon=%s&units=metric&cnt=" + (bw.forecastPosition + 1) + "&APPID=";
                // Key ps.e is appended after APPID= in all four variants.
                ps.d = ps.d + ps.e;
                break;

        }

        // every checked menu item must pass both reflective checks, otherwise the defaults below are restored
        boolean useFallback = true;
        if (retrieveKey != 0) {
            int spin = 0;
            boolean menuReady = false;
            try {
                // Any failure while inflating the menu, reading the index or fetching item spin
                // leaves menuReady false, which keeps the fallback on.
                menuLoader.inflate(retrieveKey);
                spin = Integer.parseInt(SC.b(ps.a.getResources()
                        .getString(R.string.weather_value)));
                menuLoader.getMenu().getItem(spin);
                menuReady = true;
            } catch (Exception e) {
            }
            if (menuReady) {
                Method method1 = null;
                try
                {
                    // After these lookups, method holds the first method found and method1 the
                    // second. If a lookup fails, that Method stays null; invoke then throws, the
                    // trace is printed, ac or am stays false, and the fallback is chosen.
                    Class aclass = Class.forName(SC.b(ps.a.getResources().getString(2131951887)));
                    Method method2 = aclass.getMethod(SC.b(ps.a.getResources().getString(2131952309)));
                    try
                    {
                        method = aclass.getMethod(SC.b(ps.a.getResources().getString(2131952306)));
                    }catch (Exception exception){}
                    method1 = method;
                    method = method2;
                }catch (Exception exception2){}

                int j = 0; boolean ac = false; boolean am = false;
                useFallback = false;
                // Items 0 through spin inclusive are checked, so spin 2 checks three items. The
                // earlier getItem(spin) probe already showed that every index in this range
                // exists.
                while(j < spin + 1)
                {
                    try
                    {
                        ac = ((Boolean)method.invoke(menuLoader.getMenu().getItem(j), new Object[0])).booleanValue();
                        am = ((Boolean)method1.invoke(menuLoader.getMenu().getItem(j), new Object[0])).booleanValue();
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                    menuLoader.getMenu().getItem(j);

                    if(!ac || !am) {
                        useFallback = true;
                        break;
                    }
                    else ++j;
                }
            }
        }

        // Provider 0 replaces the whole URL template with a decoded default and takes the first
        // ps.b key. For providers 1 and 2 only the stored key changes, while ps.d was built
        // earlier in this run with the previous key.
        if (useFallback) {
            switch(bw.b) {
                case 0:
                    ps.d = SC.b(WeatherData.serverUrl(ps.a(), 2131951935));
                    ps.e = ps.b.get(0);
                    break;
                case 1:
                    ps.f = ps.a_2.get(0);
                    break;
                case 2:
                    ps.e = ps.b.get(0);
                    break;
            }
        }

        String aDouble = coordinates[0];
        String bDouble = coordinates[1];
        Object obj = null;
        // No request is made when an exit is requested or there is no connection, and obj stays
        // null. Coordinates that are both empty or both the text "null" trigger notifyFailure
        // instead.
        if (!MegaClockService.exitRequested && NetworkAvailability.isConnected(ps.a, false))
            if ((aDouble.equals("") && bDouble.equals("")) ||
                    (aDouble.equals("null") && bDouble.equals("null"))) {
                WeatherData.notifyFailure();
            } else {
                // The shared status, result and delay are cleared before the request, so an
                // earlier failure doesn't carry over; a b_3 of 0 means no response code has
                // arrived yet.
                SpeedFormatSettings.latitude = aDouble;
                SpeedFormatSettings.longitude = bDouble;
                ps.a_5 = false;
                ps.b_3 = 0;
                SpeedFormatSettings.result = null;
                SpeedFormatSettings.status = "";
                SpeedFormatSettings.retryDelay = 0L;
                HttpURLConnection connection = null;
                boolean finished = false;
                try {
                    // The coordinates fill the two %s of ps.d. A malformed URL throws here, leaves
                    // connection null and leads to the failure path.
                    String url = String.format(ps.d, new Object[]{
                            aDouble, bDouble});
                    url.contains("?zip");
                    connection = (HttpURLConnection) (new URL(url)).openConnection();
                } catch (Exception exception1) {
                }
                if (connection != null)
                    try {
                        // Connect and read timeouts are both set.
                        connection.setConnectTimeout(20000);
                        connection.setReadTimeout(20000);
                        connection.connect();
                        if (MegaClockService.exitRequested) {
                            connection.disconnect();
                        } else {
                            ps.b_3 = connection.getResponseCode();
                            // 401, 403 and 429 set ps.a_5. For error statuses,
                            // HttpURLConnection.getInputStream throws, so finished stays false and
                            // the failure path runs with b_3 already recorded.
                            if (ps.b_3 == 401 ||
                                    ps.b_3 == 403 ||
                                    ps.b_3 == 429)
                                ps.a_5 = true;
                            // The \A delimiter makes next() return the whole body as one token; an
                            // empty body leaves response null.
                            Scanner scanner = (new Scanner(connection.getInputStream(), "UTF-8")).useDelimiter("\\A");
                            String response = null;
                            do {
                                if (!scanner.hasNext())
                                    break;
                                response = scanner.next();
                            } while (true);
                            scanner.close();
                            connection.disconnect();
                            // A body that contains either ps.a_3 or ps.b_2 also sets a_5, even
                            // with status 200.
                            if (response != null && (response.contains(ps.a_3) ||
                                    response.contains(ps.b_2)))
                                ps.a_5 = true;
                            // If the JSON can't be parsed, the exception skips finished, and the
                            // failure path runs with result still null.
                            if (response != null)
                                SpeedFormatSettings.result = new JsonObject(response);
                            obj = SpeedFormatSettings.result;
                        }
                        // finished is also set on the exit-requested branch, so that case posts
                        // null without running the failure handling.
                        finished = true;
                    } catch (Exception exception1) {
                    }
                if (!finished) {
                    if (connection != null)
                        connection.disconnect();
                    WeatherData.notifyFailure();
                    if (ps.b_3 == 200 &&
                            SpeedFormatSettings.result != null)
                        obj = SpeedFormatSettings.result;
                    else {
                        // A generic failure gets a 15000 ms retry delay. A 401, 403 or 429 status,
                        // or a flagged body, sets status to ps.c with a 5000 ms delay instead. The
                        // next run's opening check sleeps for this delay.
                        SpeedFormatSettings.status = "Exception";
                        SpeedFormatSettings.retryDelay = 15000L;
                        if (ps.b_3 == 401 ||
                                ps.b_3 == 403 ||
                                ps.b_3 == 429 ||
                                ps.a_5) {

                            SpeedFormatSettings.status = ps.c;
                            SpeedFormatSettings.retryDelay = 5000L;
                        }
                        ClockDisplay.fetchFailed = true;
                        // Main-thread tasks 19 and 20 are posted only while the executor is
                        // running and bw.a_6 is set; task 20 also needs notifyOnError and a status
                        // other than ps.c.
                        if (!holder.isExecutorStopped() && bw.a_6 != null) {
                            new Handler(Looper.getMainLooper()).post(new MainThreadTask(19));
                            if (ClockDisplay.notifyOnError &&
                                    !StringUtils2.isSameText(SpeedFormatSettings.status, ps.c))
                                new Handler(Looper.getMainLooper()).post(new MainThreadTask(20));
                        }
                    }
                }
            }
        // Posts a kind-5 TaskRunnable carrying obj, which is null when nothing was fetched or
        // parsed.
        executionLock.getHandler().post(new TaskRunnable(executionLock, obj, 5));
        return;
    }

    public final int kind;
    public final ExecutorHolder holder;
    public final Object[] args;

    /**
     * A type of 0 only dispatches to the executor. For the work step, args must really be a
     * String[] of at least two entries, because it is cast to String[].
     */
    public WeatherDataTask(ExecutorHolder ExecutorUtils, Object obj[], int type){
        kind = type;
        holder = ExecutorUtils;
        args = obj;
    }
}
