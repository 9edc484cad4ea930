package androidx.annotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform's JSONObject under the names the weather and geocoding code uses.
 */
public class JsonObject extends JSONObject {

    public JsonObject() {
        super();
    }

    public JsonObject(String json) throws JSONException {
        super(json);
    }

    /**
     * A missing name throws JSONException instead of returning null.
     */
    public JsonObject getObject(String name) throws JSONException {
        return new JsonObject(getJSONObject(name).toString());
    }

    /**
     * Also a rebuilt copy of the nested array.
     */
    public JsonArray getArray(String name) throws JSONException {
        return new JsonArray(getJSONArray(name).toString());
    }
}
