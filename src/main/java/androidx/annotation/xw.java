package androidx.annotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform's JSONObject under the name td uses, with that name's getters: f an object, e an
 * array, h a string, c a double, d an int. A missing or mistyped value throws ww.
 */
public class xw {
    public final JSONObject json;

    /**
     * Text that is not a JSON object throws ww.
     */
    public xw(String text) throws ww {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    public xw(JSONObject json) {
        this.json = json;
    }

    public final xw f(String name) throws ww {
        try {
            return new xw(json.getJSONObject(name));
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    public final vw e(String name) throws ww {
        try {
            return new vw(json.getJSONArray(name));
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    /**
     * A number or boolean is returned as its text. Only a missing name throws.
     */
    public final String h(String name) throws ww {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    /**
     * A numeric string such as "2.5" is accepted and parsed.
     */
    public final double c(String name) throws ww {
        try {
            return json.getDouble(name);
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    /**
     * A double is cut toward zero: 3.9 gives 3.
     */
    public final int d(String name) throws ww {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
