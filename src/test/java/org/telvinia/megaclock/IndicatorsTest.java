package org.telvinia.megaclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.AsyncTaskImpl;
import androidx.annotation.ColorRefresher;
import androidx.annotation.MegaClockReceiver;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.RateFetcher;
import androidx.annotation.ServiceActionTask;
import androidx.annotation.SpeedFormatSettings;
import androidx.annotation.StringUtils2;
import androidx.annotation.WeatherData;
import androidx.annotation.ba0;
import androidx.annotation.bw;
import androidx.annotation.d60;
import androidx.annotation.db0;
import androidx.annotation.ps;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * What the clock shows besides the time: weather and exchange rates fetched from a local server,
 * the battery, current and CPU indicators, and the low-battery warning.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest {

    private Application app;
    private SharedPreferences prefs;
    private HttpServer server;
    private String base;
    // Request text (path and query) to the document served for it; "" matches every request.
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private ServiceController<MegaClockService> service;
    private ActivityController<ActivityMain> mainScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ps reaches the app context the way a device allows, through the bound application of
        // ActivityThread; Robolectric's lacks its LoadedApk, which the application holds.
        ReflectionHelpers.setField(ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication"),
                "info", ReflectionHelpers.getField(app, "mLoadedApk"));
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Every test starts with no saved settings and sets only the keys it relies on.
        prefs.edit().clear().commit();
        // Port 0 picks a free port; base then carries the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString();
            String body = null;
            for (Map.Entry<String, String> entry : documents.entrySet()) {
                // When several keys match, the one iterated last wins, and ConcurrentHashMap gives
                // no order. Two keys that both match one request must therefore not be in use
                // together.
                if (!entry.getKey().isEmpty() && request.contains(entry.getKey())) {
                    body = entry.getValue();
                }
            }
            if (body == null) {
                // With no match and no "" entry, the reply is an empty JSON object.
                body = documents.getOrDefault("", "{}");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // A Wi-Fi network whose DNS server answers the app's reachability check (PingTask): the
        // local server stands in for it. Then the screen on, and a fresh process state (other test
        // classes share these statics).
        LocalNetwork.up(app, server.getAddress().getPort());
        NetworkAvailability.checkResult = true;
        StringUtils2.disabled = false;
        ba0.a = true;
        MegaClockService.widgetShown = true;
        MegaClockService.rateText = "";
        SpeedFormatSettings.status = "";
        SpeedFormatSettings.retryDelay = 0L;
        ps.b_4 = false;
        WeatherData.weatherServer = base;
        // Both fetchers go to the local server; tearDown() puts back "".
        RateFetcher.ratesServer = base;
    }

    @After
    public void tearDown() {
        // Only runServiceStarts() sets this field; a test that builds its own service destroys it
        // itself.
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
        // Back to 53, the standard DNS port.
        NetworkAvailability.dnsPort = 53;
        WeatherData.weatherServer = "";
        RateFetcher.ratesServer = "";
    }

    private void buildClock() {
        bw.b(app);
        bw.a(app);
        // Runs what building the clock posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    // Background fetches post their result to the main thread; runs it until the condition holds.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A timeout returns without failing: the callers assert afterwards, so a wait that runs
        // out shows up as that assertion's message.
        long end = System.currentTimeMillis() + 10000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20L);
        }
        // One last run of the main thread after the deadline, before the caller's assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The service's weather action; the fetch runs on the weather executor, whose result is then
    // handed to the main thread.
    private void fetchWeather() throws Exception {
        new ServiceActionTask(app, 2).run();
        // Waits up to 10 s for a no-op queued after the fetch, and a TimeoutException fails the
        // test. This marks the fetch as done only if the executor runs its tasks one after another
        // in order.
        WeatherData.executorHolder.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openMeteoForecastIsShownInTheWeatherRow() throws Exception {
        prefs.edit().putInt("Show weather position", 1).putInt("Show weather provider", 0)
                .putInt("Show weather wind speed", 1).putInt("Show weather wind direction", 1)
                .putBoolean("Show weather humidity", true).putInt("Show weather pressure", 2)
                .putString("Location latitude", "55.75").putString("Location longitude", "37.62").commit();
        // Served to every request through the "" key.
        documents.put("", "{\"current\":{\"time\":\"2024-05-01T12:00\",\"temperature_2m\":12.4,"
                + "\"relative_humidity_2m\":81,\"is_day\":1,\"rain\":0.0,\"weather_code\":0,\"cloud_cover\":10,"
                + "\"surface_pressure\":1004.6,\"wind_speed_10m\":4.0,\"wind_direction_10m\":90}}");
        buildClock();

        fetchWeather();

        // 12.4 is rounded to 12°.
        assertEquals("12°", text(bw.H_3));
        // Clear sky by day, Beaufort 3 for 4 m/s, an east wind.
        assertEquals("\uf00d", text(bw.I_3));
        assertEquals("\uf0ba", text(bw.J_3));
        assertEquals("\uf110", text(bw.K_3));
        assertEquals("81%", text(bw.L_3));
        // Pressure mode 2 is mmHg: 1004 hPa is 753 mmHg.
        assertEquals("753", text(bw.M_3));
        // The shown temperature is also saved, without the degree sign.
        assertEquals("12", prefs.getString("Current weather temp", ""));
    }

    @Test
    public void eachPlaceGetsItsOwnForecast() throws Exception {
        // In seconds, the unit of the reply's sunrise and sunset.
        long now = System.currentTimeMillis() / 1000L;
        prefs.edit().putInt("Show weather position", 1).putInt("Show weather provider", 2).commit();
        // The two keys differ in latitude, so each request matches exactly one document.
        documents.put("lat=55.75", "{\"weather\":[{\"id\":500,\"icon\":\"10d\"}],\"main\":{\"temp\":21.6,"
                + "\"humidity\":40,\"pressure\":1012},\"wind\":{\"speed\":2.0,\"deg\":200},\"dt\":1,"
                + "\"sys\":{\"country\":\"RU\",\"sunrise\":0,\"sunset\":0},\"name\":\"Moscow\"}");
        // Sunrise one hour before now and sunset one hour after put the request in daylight, so
        // the clear sky shows the same day icon as in the first test.
        documents.put("lat=59.93", "{\"weather\":[{\"id\":800,\"icon\":\"01n\"}],\"main\":{\"temp\":-3.4,"
                + "\"humidity\":70,\"pressure\":998},\"wind\":{\"speed\":9.0,\"deg\":10},\"dt\":1,"
                + "\"sys\":{\"country\":\"RU\",\"sunrise\":" + (now - 3600L) + ",\"sunset\":" + (now + 3600L) + "},"
                + "\"name\":\"Saint Petersburg\"}");
        buildClock();

        // Set directly on WeatherData rather than through the settings.
        WeatherData.latitude = "55.75";
        WeatherData.longitude = "37.62";
        fetchWeather();
        // 21.6 rounds to 22°.
        assertEquals("22°", text(bw.H_3));
        assertEquals("\uf006", text(bw.I_3));

        // Sunrise and sunset, when given, decide day or night for a clear sky.
        WeatherData.latitude = "59.93";
        WeatherData.longitude = "30.31";
        fetchWeather();
        // -3.4 rounds to -3°.
        assertEquals("-3°", text(bw.H_3));
        assertEquals("\uf00d", text(bw.I_3));
    }

    // With zip-code checking on and a zip code saved, the weather is asked for in the zip form.
    @Test
    public void zipCodeCheckingAsksForTheWeatherByZipCode() throws Exception {
        prefs.edit().putInt("Show weather position", 1).putInt("Show weather provider", 2)
                .putBoolean("Check weather zip code", true).putString("Last postal zip code", "101000").commit();
        // Only a request in the zip form matches; any other gets "{}" and no temperature, so 22°
        // shows only if the zip form was used.
        documents.put("/weather?zip=", "{\"weather\":[{\"id\":500,\"icon\":\"10d\"}],\"main\":{\"temp\":21.6,"
                + "\"humidity\":40,\"pressure\":1012},\"wind\":{\"speed\":2.0,\"deg\":200},\"dt\":1,"
                + "\"sys\":{\"country\":\"RU\",\"sunrise\":0,\"sunset\":0},\"name\":\"Moscow\"}");
        buildClock();
        WeatherData.latitude = "55.75";
        WeatherData.longitude = "37.62";
        fetchWeather();
        // Static state that would otherwise carry into later tests.
        MegaClockService.checkWeatherZipCode = false;
        assertEquals("22°", text(bw.H_3));
    }

    @Test
    public void malformedForecastKeepsTheShownWeather() throws Exception {
        prefs.edit().putInt("Show weather position", 1).putInt("Show weather provider", 0)
                .putString("Location latitude", "55.75").putString("Location longitude", "37.62").commit();
        // Without humidity, pressure or wind, the forecast still parses and shows its temperature.
        documents.put("", "{\"current\":{\"time\":\"t\",\"temperature_2m\":12.4,\"is_day\":0,\"rain\":0.0,"
                + "\"weather_code\":0,\"cloud_cover\":10}}");
        buildClock();
        fetchWeather();
        assertEquals("12°", text(bw.H_3));

        // Cut off mid-value, so the reply is not valid JSON.
        documents.put("", "{\"current\":{\"temperature_2m\":");
        SpeedFormatSettings.retryDelay = 0L;
        fetchWeather();

        // The temperature from the earlier good reply stays.
        assertEquals("12°", text(bw.H_3));
        assertEquals("Exception", SpeedFormatSettings.status);
    }

    // The main screen as the launcher opens it: the splash screen, then the screen that it starts.
    private ActivityMain openMainScreen() {
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen is built from the intent the splash screen started.
        mainScreen = Robolectric.buildActivity(ActivityMain.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen.get();
    }

    // The clock service handles each start that the app asked for, in order, as the system would.
    private void runServiceStarts() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // The first start creates the service; later starts go to that same instance, as the
            // system would deliver them.
            if (service == null) {
                service = Robolectric.buildService(MegaClockService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weatherPositionAndPickedPlaceBringItsWeatherToTheClock() throws Exception {
        prefs.edit().putInt("Show weather provider", 2).commit();
        documents.put("/autocomplete/json", "{\"predictions\":[{\"description\":\"Paris, France\"}]}");
        documents.put("/findplacefromtext/json", "{\"candidates\":[{\"geometry\":{\"location\":{\"lat\":48.85,\"lng\":2.35}}}]}");
        // This key matches only a request made with the coordinates from the place lookup above.
        documents.put("lat=48.85&lon=2.35", "{\"weather\":[{\"id\":800,\"icon\":\"01d\"}],\"main\":{\"temp\":17.2,"
                + "\"humidity\":40,\"pressure\":1012},\"wind\":{\"speed\":2.0,\"deg\":200},\"dt\":1,"
                + "\"sys\":{\"country\":\"FR\",\"sunrise\":0,\"sunset\":0},\"name\":\"Paris\"}");
        ActivityMain main = openMainScreen();
        ((Spinner) main.findViewById(R.id.main_weather_position)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The restarted clock keeps the chosen position.
        runServiceStarts();
        assertEquals(1, bw.a);

        // A click on the location field points it at the places server and attaches the
        // suggestions; typing fills them, and picking one looks up its coordinates.
        ActivityMain.autoCompleteInput.performClick();
        ListAdapter suggestions = ActivityMain.autoCompleteInput.getAdapter();
        ((Filterable) suggestions).getFilter().filter("Par");
        // The places document holds one prediction.
        await(() -> suggestions.getCount() == 1);
        ListView list = new ListView(app);
        // The click listener gets this ListView, which holds the suggestions, as its parent.
        list.setAdapter(suggestions);
        ActivityMain.autoCompleteInput.getOnItemClickListener().onItemClick(list, null, 0, 0);
        // The coordinates come from the findplacefromtext reply: 48.85 and 2.35.
        await(() -> !WeatherData.latitude.isEmpty());
        assertEquals("Paris, France", WeatherData.locationWeather);
        assertEquals("48.85", WeatherData.latitude);
        assertEquals("2.35", WeatherData.longitude);

        // The place's forecast is fetched and shown on the restarted clock.
        runServiceStarts();
        // 17.2 rounds to 17°.
        await(() -> text(bw.H_3).equals("17°"));
        assertEquals("17°", text(bw.H_3));
        assertEquals("48.85", prefs.getString("Location latitude", ""));
    }

    // The started clock asks for the weather and, once the network checks pass, the rates 2 s after
    // it shows (ServiceTask 10 and 16), and shows the answers.
    @Test
    public void startedClockFetchesAndShowsTheWeatherAndTheRates() throws Exception {
        prefs.edit().putInt("Show weather position", 1).putInt("Show weather provider", 0)
                .putString("Location latitude", "55.75").putString("Location longitude", "37.62")
                .putInt("Show exchange rates position", 2).putInt("Exchange rates service", 0)
                .putInt("Exchange rates select", 1).putString("Select exchange rates", "USD,EUR").commit();
        documents.put("", "{\"current\":{\"time\":\"t\",\"temperature_2m\":12.4,\"is_day\":1,\"rain\":0.0,"
                + "\"weather_code\":0,\"cloud_cover\":10}}");
        documents.put("daily_json", RATES);
        ShadowSettings.setCanDrawOverlays(true);
        // A local variable that tearDown() does not see, so it is destroyed at the end of the
        // test.
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class,
                new Intent(app, MegaClockService.class).setAction(MegaClockService.showAction)).create().startCommand(0, 1);
        await(() -> ColorRefresher.currentTask.status == AsyncTaskImpl.Status.FINISHED);
        reconnect();
        // Three seconds of main-looper time pass the 2000 ms delay that reconnect() sets.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        await(() -> text(bw.H_3).equals("12°") && !MegaClockService.rateText.isEmpty());
        service.destroy();

        assertEquals("12°", text(bw.H_3));
        // The same text as in ratesDocumentGivesTheChosenCurrenciesOnTheClock; see RATES for the
        // numbers.
        assertEquals("$92,50▲ €100,00▼", text(bw.exchangeIndicatorView));
    }

    // The clock with the rates row for USD and EUR from the "JSON exchange rates" source; building
    // it fetches the rates.
    private void showRates(String document) throws InterruptedException {
        prefs.edit().putInt("Show exchange rates position", 1).putInt("Exchange rates service", 0)
                .putInt("Exchange rates select", 1).putString("Select exchange rates", "USD,EUR").commit();
        documents.put("daily_json", document);
        bw.K = false;
        reconnect();
        buildClock();
        // currentTask can still be null right after building, so it is checked before its status.
        await(() -> ColorRefresher.currentTask != null && ColorRefresher.currentTask.status == AsyncTaskImpl.Status.FINISHED);
    }

    // What ConnectivityReceiver sets once the network checks pass again: rates may be fetched now.
    private static void reconnect() {
        MegaClockService.hasLockscreenWidget = true;
        MegaClockService.ratesRefreshAllowed = true;
        MegaClockService.touchDelayMillis = 2000L;
    }

    /**
     * USD 92.5 is above its Previous 91.0, giving $92,50▲. EUR is quoted for Nominal 10: 1000.0 /
     * 10 = €100,00, below 1010.0 / 10 = 101,00, giving ▼.
     */
    private static final String RATES = "{\"Valute\":{"
            + "\"USD\":{\"CharCode\":\"USD\",\"Nominal\":1,\"Value\":92.5,\"Previous\":91.0},"
            + "\"EUR\":{\"CharCode\":\"EUR\",\"Nominal\":10,\"Value\":1000.0,\"Previous\":1010.0}}}";

    @Test
    public void ratesDocumentGivesTheChosenCurrenciesOnTheClock() throws Exception {
        showRates(RATES);

        // EUR is quoted for 10 units; each rate is followed by its trend against the previous one.
        assertEquals("$92,50▲ €100,00▼", MegaClockService.rateText);
        assertEquals(MegaClockService.rateText, text(bw.exchangeIndicatorView));
        assertEquals(RATES.replace(" ", ""), prefs.getString("JSON exchange rates", ""));
    }

    @Test
    public void ratesPositionAndCurrenciesPickedOnTheMainScreenReachTheClock() throws Exception {
        documents.put("daily_json", RATES);
        reconnect();
        ActivityMain main = openMainScreen();
        // The currency list stays disabled until the rates row has a position.
        assertFalse(ActivityMain.modeSpinner2.isEnabled());

        // With a position for the rates row the currency list can be used.
        ((Spinner) main.findViewById(R.id.main_exchange_position)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityMain.modeSpinner2.isEnabled());
        // Item 1 is USD alone, as the saved "Select exchange rates" shows in the next test; item 2
        // adds EUR.
        ActivityMain.modeSpinner2.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        runServiceStarts();
        await(() -> text(bw.exchangeIndicatorView).equals("$92,50▲"));
        assertEquals("$92,50▲", text(bw.exchangeIndicatorView));
        assertTrue(ActivityMain.modeSpinner2.isEnabled());

        // A second currency joins the first on the restarted clock.
        ActivityMain.modeSpinner2.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        runServiceStarts();
        await(() -> text(bw.exchangeIndicatorView).equals("$92,50▲ €100,00▼"));
        assertEquals("$92,50▲ €100,00▼", text(bw.exchangeIndicatorView));
        assertEquals("USD,EUR", prefs.getString("Select exchange rates", ""));
    }

    @Test
    public void pickedCurrencyIsKeptWhenTheAppIsOpenedAgain() throws Exception {
        documents.put("daily_json", RATES);
        reconnect();
        ActivityMain main = openMainScreen();
        ((Spinner) main.findViewById(R.id.main_exchange_position)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityMain.modeSpinner2.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        runServiceStarts();

        // The app is closed: its screen and the clock end. Opened again, the screen shows the
        // saved currency, and the clock started again asks for its rate.
        mainScreen.pause().stop().destroy();
        service.destroy();
        // Cleared so that runServiceStarts() builds a new service for the reopened app.
        service = null;
        // 93.0 against Previous 91.0 gives $93,00▲; the changed value shows the rate was fetched
        // again rather than kept.
        documents.put("daily_json", RATES.replace("92.5", "93.0"));
        ShadowSettings.setCanDrawOverlays(true);
        // The button starts the clock again.
        openMainScreen().findViewById(R.id.main_fab).performClick();
        runServiceStarts();
        // Called after the starts; the 3 s of looper time that follow pass its 2000 ms delay.
        reconnect();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        await(() -> text(bw.exchangeIndicatorView).equals("$93,00▲"));

        assertEquals(1, ActivityMain.modeSpinner2.getSelectedItemPosition());
        assertEquals(1, prefs.getInt("Exchange rates select", 0));
        assertEquals("USD", prefs.getString("Select exchange rates", ""));
        assertEquals("$93,00▲", text(bw.exchangeIndicatorView));
    }

    @Test
    public void malformedRatesDocumentKeepsTheShownRates() throws Exception {
        showRates(RATES);

        // The next refresh (ServiceActionTask 3, once the network is back) gets a broken reply.
        documents.put("daily_json", "{\"Valute\":{\"USD\":{\"CharCode\":");
        reconnect();
        ColorRefresher.refresh(app);
        await(() -> bw.K);

        assertTrue(bw.K);
        assertFalse(MegaClockService.rateAvailable);
        // The failed refresh leaves the text from the good one.
        assertEquals("$92,50▲ €100,00▼", text(bw.exchangeIndicatorView));
    }

    private Intent battery(int level, int temperature, int status, int plugged) {
        // Scale 100 makes the level a percentage; the temperature is in tenths of a degree
        // Celsius.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true).putExtra("technology", "Li-ion")
                .putExtra("voltage", 4100).putExtra("level", level).putExtra("scale", 100)
                .putExtra("temperature", temperature).putExtra("status", status).putExtra("plugged", plugged);
    }

    @Test
    public void batteryBroadcastShowsLevelTemperatureAndChargingState() {
        prefs.edit().putBoolean("Show baterry percent", true).putBoolean("Show temperature", true)
                .putInt("Battery temperature warning", 40)
                .putBoolean("Show current", true).commit();
        // The system keeps the last battery state as a sticky broadcast; the clock reads it on start.
        app.sendStickyBroadcast(battery(50, 250, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        buildClock();
        app.registerReceiver(new MegaClockReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        app.sendStickyBroadcast(battery(57, 312, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(text(bw.i_4), text(bw.i_4).startsWith("57%"));
        // 312 tenths is 31.2 °C, shown as 31°C.
        assertTrue(text(bw.j_4), text(bw.j_4).startsWith("31°C"));
        assertTrue(text(bw.m_4), text(bw.m_4).startsWith(app.getString(R.string.plug_status_usb)));
        assertTrue(db0.isCharging);
        assertFalse(db0.isLowBattery);
        assertFalse(db0.isHighTemperature);
        assertTrue(prefs.getBoolean("Battery present", false));

        // At the thresholds (30 % low, 40 °C hot) both warnings are on and shown in the warning colour.
        app.sendStickyBroadcast(battery(30, 400, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db0.isLowBattery);
        // 400 tenths is 40.0 °C, equal to the warning limit set above.
        assertTrue(db0.isHighTemperature);
        assertTrue(db0.isFull);
        // Status FULL counts as not charging, although a charger is plugged in.
        assertFalse(db0.isCharging);
        assertEquals(bw.fontColorLow, bw.i_4.getCurrentTextColor());
        assertEquals(bw.fontColorLow, bw.j_4.getCurrentTextColor());
    }

    @Test
    public void lowBatteryWarnsInTheChosenModeOnlyBelowTheThreshold() {
        // Mode 1 of the warning spinner (ModeSpinnerListener) vibrates a pattern; the limit is 30 %.
        prefs.edit().putBoolean("Show baterry percent", true).putInt("Battery limit discharge warning", 30)
                .putInt("Battery warning type", 1).commit();
        // A static flag, so it is reset before the battery changes below.
        MegaClockReceiver.scheduled = false;
        app.sendStickyBroadcast(battery(57, 250, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        buildClock();
        app.registerReceiver(new MegaClockReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));

        app.sendStickyBroadcast(battery(31, 250, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // 31 % is above the 30 % limit.
        assertFalse(vibrator.isVibrating());

        app.sendStickyBroadcast(battery(20, 250, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // 20 % is below it.
        assertTrue(vibrator.isVibrating());
        // In Android's pattern form: a 0 ms wait, then vibrate and pause in turn, 1650 ms in all.
        assertArrayEquals(new long[]{0, 300, 200, 300, 150, 100, 150, 100, 150, 200}, vibrator.getPattern());
    }

    @Test
    public void batteryWithoutReadingsIsNotShownAsPresent() {
        buildClock();
        // present is true, yet with no level and an empty technology the battery counts as absent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true).putExtra("technology", ""));

        assertFalse(db0.updateBatteryPresent(app));
        assertFalse(prefs.getBoolean("Battery present", true));
    }

    @Test
    public void currentIsShownInAmperesWithItsDirection() {
        prefs.edit().putBoolean("Show current", true).commit();
        buildClock();
        BatteryManager batteryManager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        db0.isCharging = false;

        // Microamperes, negative while discharging: -500000 µA is shown as -0.5 A.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -500000);
        new d60(app, 6).run();
        assertTrue(text(bw.l_4), text(bw.l_4).startsWith("\u00a0-0.500\u00a0A"));

        // Milliamperes are read as such: 800 mA is 0.8 A.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 800);
        new d60(app, 6).run();
        // The reading is positive, yet the text shows -0.800 while db0.isCharging is false, as set
        // above.
        assertTrue(text(bw.l_4), text(bw.l_4).startsWith("\u00a0-0.800\u00a0A"));
    }

    @Test
    public void freeMemoryIsShownInGigabytes() {
        prefs.edit().putBoolean("Show free memory", true).commit();
        buildClock();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2345678901 bytes / 10^9 = 2.35 GB, shown with a decimal comma; in 2^30 units it would
        // start with 2,18.
        memory.availMem = 2345678901L;
        memory.totalMem = 8000000000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        new d60(app, 7).run();

        assertTrue(text(bw.q_3), text(bw.q_3).startsWith("2,35"));
    }

    @Test
    public void cpuUsageIsShownWhileItsSettingIsOn() throws InterruptedException {
        prefs.edit().putBoolean("Show CPU usage", true).commit();
        buildClock();

        // The clock's refresh reads /proc/stat in the background and posts the share to the clock.
        await(() -> text(bw.n_4).matches("\\d+%.*"));
        // The share itself depends on the host's /proc/stat, so only the form is checked.
        assertTrue(text(bw.n_4), text(bw.n_4).matches("\\d+%.*"));
    }

    @Test
    public void cpuUsageIsTheBusyShareBetweenTwoReadings() {
        // There is no earlier reading, so the first line sets the baseline.
        db0.cpuStatSnapshot = null;
        db0.parseCpuStatLine(-1, "cpu  100 0 100 800 0 0 0 0");
        // This "intr" line must leave the baseline alone, or the 50 below would not hold.
        db0.parseCpuStatLine(-1, "intr 1 2 3");
        // The total goes from 1000 to 1400 ticks and the idle column from 800 to 1000.
        db0.parseCpuStatLine(-1, "cpu  250 0 150 1000 0 0 0 0");

        // 200 of the 400 ticks in between were busy.
        assertEquals(50, db0.cpuStatSnapshot.a);
    }
}
