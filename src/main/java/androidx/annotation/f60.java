package androidx.annotation;

/**
 * Two state flags shared by the clock window (b: no launcher row and no per-second animations
 * while set) and the restore paths (a: read by FakeService and ReceiverAppRestory).
 */
public abstract class f60 {
    public static boolean a;
    public static boolean b;
}
