package androidx.annotation;

/**
 * RateFetcher under the name td calls it by: b fetches a URL, a formats a rate with its currency
 * symbol, c gives the trend arrow.
 */
public abstract class ud extends RateFetcher {
    public static String b(String url) {
        return fetchRates(url);
    }

    public static String a(String amount, String country) {
        return formatCurrency(amount, country);
    }

    /**
     * Order matters: the current rate first, then the previous one.
     */
    public static String c(double current, double previous) {
        return trendArrow(current, previous);
    }
}
