package androidx.annotation;

/**
 * The battery's power source as text ("on battery", "charging (AC)", ...), set by
 * db0.updatePlugStatus from each ACTION_BATTERY_CHANGED and shown in bw.m_4.
 */
public abstract class g60 {
    /**
     * Starts empty, so the power-source text is blank until the first battery broadcast.
     */
    public static String a_2 = "";
}
