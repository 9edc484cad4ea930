/*
 * Keeps one app-wide settings store backed by EncryptedSharedPreferences in the secure_prefs file,
 * with keys encrypted by AES256-SIV and values by AES256-GCM under a keystore master key.
 * b(Context) has to run first, because it records the application context that the constructor
 * reads and then builds the single LocalSettings instance. Every read and write goes through a_2,
 * and getBoolean, getString and putString just forward to a, d and f.
 */
package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.util.Objects;

public class wa0 {
    public static wa0 a = null;
    // The application context the store is opened with, recorded by b(Context).
    public static Context context;
    public SharedPreferences a_2;

    public wa0() {
        SharedPreferences encryptedSharedPreferences = null;
        try {
            Context context = wa0.context;
            Objects.requireNonNull(context);
            // Any exception while opening the store is swallowed here, which leaves a_2 null.
            encryptedSharedPreferences = EncryptedSharedPreferences.create("secure_prefs", c(), context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception ignored) {
        }
        this.a_2 = encryptedSharedPreferences;
    }

    public final String c() {
        try {
            // Describes a 256-bit AES-GCM key with no padding under the fixed alias;
            // MasterKeys.getOrCreate reuses an existing key under that alias and returns the
            // alias, while any exception gives null instead.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build();
            wa0.context.getApplicationContext();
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
     * Created lazily under the class lock, so repeated calls return the same object. The first
     * call's application context is the one the store is opened with.
     */
    public static synchronized wa0 b(Context context) {
        wa0 accSettings;
        synchronized (wa0.class) {
            if (a == null) {
                // This has to be set before new LocalSettings() runs, since the constructor reads
                // wa0.context.
                wa0.context = context.getApplicationContext();
                a = new LocalSettings();
            }
            accSettings = a;
        }
        return accSettings;
    }

    // The same store under the names the LocalSettings callers use.
    public static LocalSettings getInstance(Context context) {
        return (LocalSettings) b(context);
    }

    public static LocalSettings get(Context context) {
        return (LocalSettings) b(context);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return a(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return d(key, defValue);
    }

    public final void putString(String key, String value) {
        f(key, value);
    }

    public final boolean a(String key, boolean defValue) {
        return this.a_2.getBoolean(key, defValue);
    }

    public final String d(String key, String defValue) {
        return this.a_2.getString(key, defValue);
    }

    public final void e(String key, boolean value) {
        SharedPreferences.Editor encryptedEditor = this.a_2.edit();
        encryptedEditor.putBoolean(key, value);
        // apply() changes the in-memory values at once and writes to disk in the background
        // without reporting failure.
        encryptedEditor.apply();
    }

    public final void f(String key, String value) {
        SharedPreferences.Editor encryptedEditor = this.a_2.edit();
        encryptedEditor.putString(key, value);
        encryptedEditor.apply();
    }
}
