package org.telvinia.megaclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;

import androidx.annotation.NetworkAvailability;

import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * A Wi-Fi network whose DNS server answers the app's reachability check (PingTask, through
 * NetworkAvailability): a local server on the given port stands in for it.
 */
final class LocalNetwork {

    /**
     * A holder of static helpers that is never instantiated.
     */
    private LocalNetwork() {
    }

    static void up(Application app, int dnsPort) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        LinkProperties link = new LinkProperties();
        // Loopback, where the local server the test starts on dnsPort listens.
        link.addDnsServer(InetAddress.getByName("127.0.0.1"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        // The probe goes to this port instead of the usual DNS port.
        NetworkAvailability.dnsPort = dnsPort;
    }

    // Then the check itself runs until the DNS probe, which answers in the background, has passed.
    static void upAndChecked(Application app, int dnsPort) throws Exception {
        // The network must be set up before any check runs, or the check fails.
        up(app, dnsPort);
        // PingTask takes its context from the bound application's package info, which a device
        // has and Robolectric leaves empty
        ReflectionHelpers.setField(ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication"),
                "info", ReflectionHelpers.getField(app, "mLoadedApk"));
        // This tries at most 100 × 20 ms, about 2 s, and stops at the first pass. If no check
        // passes, it returns quietly and the caller's assertions fail.
        for (int i = 0; i < 100 && !NetworkAvailability.runChecks(app, false); i++) {
            Thread.sleep(20);
        }
    }
}
