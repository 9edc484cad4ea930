package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.util.Objects;

/**
 * Process-wide single instance, obtained through b(Context).
 */
public final class wa0 {
    public static wa0 a = null;
    public SharedPreferences a_2;

    public wa0() {
        SharedPreferences encryptedSharedPreferences = null;
        try {
            Context context = db0.getAppContextReflectively();
            Objects.requireNonNull(context);
            // If any step throws, a_2 stays null, and every accessor below then throws
            // NullPointerException.
            encryptedSharedPreferences = EncryptedSharedPreferences.create("secure_prefs", c(), context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception ignored) {
        }
        this.a_2 = encryptedSharedPreferences;
    }

    public final String c() {
        try {
            // A 256-bit GCM key spec with no padding, under a fixed alias.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build();
            db0.getAppContextReflectively().getApplicationContext();
            // The alias read back from the spec must equal the fixed alias. Otherwise
            // IllegalArgumentException is thrown, then caught below.
            if ("_androidx_security_master_key_".equals(keyGenParameterSpec.getKeystoreAlias())) {
                if (keyGenParameterSpec != null) {
                    return MasterKeys.getOrCreate(keyGenParameterSpec);
                }
                throw new IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.");
            }
            throw new IllegalArgumentException("KeyGenParamSpec's key alias does not match provided alias (_androidx_security_master_key_ vs " + keyGenParameterSpec.getKeystoreAlias());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Created lazily under the class lock, so repeated calls return the same object. The context
     * argument is unused, and construction reads db0.getAppContextReflectively() instead.
     */
    public static synchronized wa0 b(Context context) {
        wa0 accSettings;
        synchronized (wa0.class) {
            if (a == null) {
                a = new wa0();
            }
            accSettings = a;
        }
        return accSettings;
    }

    public final boolean a(String key, boolean defValue) {
        return this.a_2.getBoolean(key, defValue);
    }

    public final String d(String key, String defValue) {
        return this.a_2.getString(key, defValue);
    }

    public final void e(String key, boolean value) {
        SharedPreferences.Editor encryptedEditor = this.a_2.edit();
        // Each setter opens its own editor and applies a single key.
        encryptedEditor.putBoolean(key, value);
        encryptedEditor.apply();
    }

    public final void f(String key, String value) {
        SharedPreferences.Editor encryptedEditor = this.a_2.edit();
        encryptedEditor.putString(key, value);
        encryptedEditor.apply();
    }
}
