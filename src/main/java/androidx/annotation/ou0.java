package androidx.annotation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * String helpers of the service: e decodes plain base64; d is the hidden-string decryptor, which
 * decodes nothing here and hands the value back as it is.
 */
public final class ou0 {
    public static boolean a;

    public static String d(Context context, String value) throws GeneralSecurityException, PackageManager.NameNotFoundException {
        // The declared exceptions are never thrown here, but callers must still handle them.
        return value;
    }

    public static String e(String value) {
        // A malformed base64 string makes decode throw IllegalArgumentException; the bytes are
        // read as UTF-8.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
