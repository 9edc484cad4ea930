package androidx.annotation;

/**
 * Static switch read by the help screen's link handler (e2): Play store page links open in the
 * Play app only while a_4 is set; otherwise they load in the help WebView.
 */
public final class pc {
    public static boolean a_4;
}
