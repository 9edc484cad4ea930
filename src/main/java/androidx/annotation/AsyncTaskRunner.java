/*
 * onPreExecute blanks the shared WeatherData coordinates. doInBackground sends a place search to
 * the activity's base URL with its API key and fills the two Double fields. onPostExecute either
 * copies them into WeatherData or reports an unknown location, and on both paths refreshes the
 * activity's search text.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.widget.Toast;

import java.net.URLEncoder;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Looks up coordinates for the place name in params[0] and publishes them to WeatherData once the
 * lookup finishes.
 */
public final class AsyncTaskRunner extends AsyncTaskImpl {

    /**
     * Stays null until a candidate's location is parsed; onPostExecute treats a null in either
     * field as a failed lookup.
     */
    public Double latitude = null;
    public Double longitude = null;

    public final ActivityMain activity;

    public AsyncTaskRunner(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] strings = (String[]) params;

        if (MegaClockService.exitRequested) cancel(true);

        try {
            String googleUrl = "/findplacefromtext";
            // Spaces become %20 rather than +, so "New York" is sent as New%20York.
            String placeID = URLEncoder.encode(strings[0], "UTF-8").replace("+", "%20");
            // Also writes the activity's shared jsonPath as a side effect.
            this.activity.jsonPath = "/json";

            int loc;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.activity.baseUrl).append(googleUrl);
            stringBuilder.append(this.activity.jsonPath).append("?key=").append(this.activity.apiKey);
            stringBuilder.append("&input=").append(placeID);
            stringBuilder.append("&language=en&inputtype=textquery&fields=geometry&sensor=false");
            String jsonString = ActivityMain.downloadText(this.activity, stringBuilder.toString());
            JsonObject jsonObj = new JsonObject(jsonString);
            JsonArray predsJsonArray = jsonObj.getArray("candidates");

            // Each candidate overwrites both fields, so the last one wins. An empty candidates
            // array leaves both fields null.
            for (loc = 0; loc < predsJsonArray.length(); loc++) {
                JsonObject jsonObjGeom = predsJsonArray.getObject(loc).getObject("geometry");
                jsonObjGeom = jsonObjGeom.getObject("location");

                this.latitude = jsonObjGeom.getDouble("lat");
                this.longitude = jsonObjGeom.getDouble("lng");
            }

        } catch (Exception e) {
            // Any download or parse failure sets these two service flags and leaves the coordinate
            // fields as they were.
            MegaClockService.unlicensed = true;
            MegaClockService.firstLaunch = false;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {

        if ((this.latitude == null) || (this.longitude == null)) {
            ActivityMain.showToast(this.activity.getApplicationContext(),
                    this.activity.getResources().getString(R.string.toast_location_unknown), Toast.LENGTH_SHORT);

            ActivityMain.autoCompleteInput.getText().clear();
            // A stored literal "null" string is turned back into an empty one.
            if (WeatherData.latitude.equals("null"))
                WeatherData.latitude = "";
            if (WeatherData.longitude.equals("null"))
                WeatherData.longitude = "";

        } else {
            WeatherData.latitude = String.valueOf(this.latitude);
            WeatherData.longitude = String.valueOf(this.longitude);

        }

        ActivityMain.refreshSearchText(this.activity);
    }

    @Override
    public final void onPreExecute() {
        // Any previous coordinates are cleared before the lookup.
        WeatherData.latitude = "";
        WeatherData.longitude = "";
    }
}
