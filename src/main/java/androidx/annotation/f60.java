package androidx.annotation;

/**
 * Two state flags shared by the clock window (b: no launcher row and no per-second animations
 * while set) and the restore paths (a: the charger is connected, as MegaClockReceiver hears it;
 * read by FakeService, ReceiverAppRestory's update check and db0's charging flags).
 */
public abstract class f60 {
    /**
     * Both start false, so the charger counts as disconnected until MegaClockReceiver reports
     * otherwise.
     */
    public static boolean a;
    public static boolean b;
}
