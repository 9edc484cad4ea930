package androidx.annotation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Helpers for the app's encoded strings (the same class the older entry points call mo0).
 */
public class CryptoUtils {

    /**
     * Reveals a hidden string. Nothing here holds the means to reveal one, so the value is passed
     * back unchanged and stays hidden.
     */
    public static String decrypt(Context context, String value) throws GeneralSecurityException, PackageManager.NameNotFoundException {
        return value;
    }

    // Plain base64 text, decoded as UTF-8.
    public static String decodeString(String value) {
        // DEFAULT accepts line breaks in the input; malformed base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
