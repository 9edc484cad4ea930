/*
 * Fills a fixed code-to-symbol map when it is built; get on any code not put here returns null.
 */
package androidx.annotation;

import java.util.HashMap;

/**
 * Currency code to the symbol shown after a rate (RateFetcher.formatCurrency).
 */
public final class RateSource extends HashMap<String, String> {

    public RateSource() {
        put("USD", "$");
        put("EUR", "€");
        put("GBP", "£");
        put("JPY", "¥");
        // JPY and CNY share ¥, so the map cannot be inverted to find a code from its symbol.
        put("CNY", "¥");
        put("CHF", "₣");
        put("UAH", "₴");
        put("KZT", "₸");
        put("TRY", "₺");
        put("AMD", "֏");
        put("INR", "₹");
        put("BYN", "Br");
        put("KGS", "с");
        put("UZS", "сўм");
        put("HKD", "HK$");
        put("CAD", "C$");
        put("AUD", "A$");
        // GLD and SLV map to Au and Ag, the element symbols of gold and silver.
        put("GLD", "Au");
        put("SLV", "Ag");
    }
}
