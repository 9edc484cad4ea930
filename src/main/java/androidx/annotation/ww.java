package androidx.annotation;

import org.json.JSONException;

/**
 * The platform's JSONException under the name td catches (the JSON reader's error).
 */
public class ww extends JSONException {
    /**
     * Only the message is kept, not the original exception as cause.
     */
    public ww(String message) {
        super(message);
    }
}
