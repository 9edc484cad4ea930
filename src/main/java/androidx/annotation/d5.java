/*
 * X509TrustManager that checks client and server chains by delegating to the platform's default
 * X509 trust manager, looked up again on every check. It reports no accepted issuers for any type
 * value.
 */
package androidx.annotation;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class d5 implements X509TrustManager {

    /**
     * Read only by getAcceptedIssuers, where every value yields the same empty array.
     */
    public final int type;

    public d5(int i) {
        this.type = i;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (type) {
            case 0:
                return new X509Certificate[0];
            case 1:
                return new X509Certificate[0];
            case 2:
                return new X509Certificate[0];
            case 3:
                return new X509Certificate[0];
            default:
                return new X509Certificate[0];
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Any rejection by the default manager propagates as a CertificateException, and failures
        // during the lookup are turned into one as well.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    // Looks up the system's default X509 trust manager
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only if the factory returns no X509TrustManager, so the check fails instead of
        // passing.
        throw new CertificateException("No default X509TrustManager");
    }
}
