package androidx.annotation;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

/**
 * API 31+: keeps NetworkMonitor.signalLevel (0 to 4) at the mobile signal level.
 */
public final class TelephonyNetworkCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getLevel gives 0 (none or unknown) up to 4 (great), which is the range signalLevel
        // keeps.
        NetworkMonitor.signalLevel = signalStrength.getLevel();
    }
}
