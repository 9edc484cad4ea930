package androidx.annotation;

import org.json.JSONTokener;

/**
 * The platform's JSONTokener under the name td reads a reply with.
 */
public class yw extends JSONTokener {
    /**
     * Parsing starts at the first character. vw reads an array from it.
     */
    public yw(String json) {
        super(json);
    }
}
