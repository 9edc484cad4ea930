package androidx.annotation;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Before API 31: keeps NetworkMonitor.signalLevel (0 to 4) at the mobile signal level.
 */
public final class PhoneStateCallback extends PhoneStateListener {
    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // Level 0 means no signal or unknown, 4 the strongest.
        NetworkMonitor.signalLevel = signalStrength.getLevel();
    }
}
