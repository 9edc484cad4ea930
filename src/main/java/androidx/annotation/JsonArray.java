package androidx.annotation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The platform's JSONArray under the names the weather and geocoding code uses. The forecast asks
 * for one hour, so getDouble() and getInt() read that single (first) value.
 */
public class JsonArray extends JSONArray {

    public JsonArray(String json) throws JSONException {
        super(json);
    }

    public int size() {
        return length();
    }

    /**
     * The object is rebuilt from its text, so changes to the result do not reach this array.
     */
    public JsonObject getObject(int index) throws JSONException {
        return new JsonObject(getJSONObject(index).toString());
    }

    /**
     * Throws JSONException when the array is empty or the first value is not a number.
     */
    public double getDouble() throws JSONException {
        return getDouble(0);
    }

    public int getInt() throws JSONException {
        return getInt(0);
    }
}
