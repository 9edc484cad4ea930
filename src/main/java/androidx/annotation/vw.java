package androidx.annotation;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The platform's JSONArray under the name td uses: d is the object at an index, e the length. A
 * missing or mistyped value throws ww.
 */
public class vw {
    public final JSONArray json;

    /**
     * Parse errors come out as ww with the parser's message, so callers catch one type.
     */
    public vw(yw tokener) throws ww {
        try {
            this.json = new JSONArray(tokener);
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    /**
     * Wraps the given array: later changes to it show through.
     */
    public vw(JSONArray json) {
        this.json = json;
    }

    public final xw d(int index) throws ww {
        try {
            // An index out of range or an element that is not an object throws ww.
            return new xw(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new ww(e.getMessage());
        }
    }

    public final int e() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
