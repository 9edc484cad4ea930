package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;

/**
 * Stand-in for androidx.security:security-crypto's MasterKeys, which no registry serves. The real
 * class creates the key in the device's Android keystore; this one has no keystore to write to and
 * only hands back the alias the key is known by.
 */
public final class MasterKeys {

    private MasterKeys() {
    }

    public static String getOrCreate(KeyGenParameterSpec keyGenParameterSpec) {
        return keyGenParameterSpec.getKeystoreAlias();
    }
}
