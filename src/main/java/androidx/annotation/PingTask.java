package androidx.annotation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.List;

/**
 * Checks in the background whether the active network's DNS server answers on port 53, and stores
 * the answer in NetworkAvailability.checkResult. Without an active network or a DNS server the
 * answer is false.
 */
public final class PingTask implements Runnable {

    /**
     * Every new instance starts its own thread at once; creating one is the whole call.
     */
    public PingTask() {
        new Thread(this).start();
    }

    @Override
    public final void run() {
        boolean reachable = false;
        try {
            Context context = db0.getAppContextReflectively();
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network leaves reachable false.
            Network network = connectivity.getActiveNetwork();
            LinkProperties properties = network == null ? null : connectivity.getLinkProperties(network);
            List<InetAddress> dnsServers = properties == null ? null : properties.getDnsServers();
            if (dnsServers != null && !dnsServers.isEmpty()) {
                // Only the first DNS server is tried.
                reachable = NetworkAvailability.isReachable(dnsServers.get(0).getHostAddress());
            }
        } catch (Exception ignored) {
        }
        // Written once at the end, so readers see the previous answer until the check finishes.
        NetworkAvailability.checkResult = reachable;
    }
}
