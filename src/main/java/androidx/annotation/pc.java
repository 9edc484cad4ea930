package androidx.annotation;

/**
 * Static switch read by the help screen's link handler (e2): Play store page links open in the
 * Play app only while playLinksInStore is set; otherwise they load in the help WebView.
 * unreadCurrency is td's.
 */
public final class pc {
    /**
     * False by default, so Play links load in the help WebView until it is set.
     */
    public static boolean playLinksInStore;
    // The currency whose rate td could not read in the last reply ("" when all were read).
    public static String unreadCurrency = "";
}
