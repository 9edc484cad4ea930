package androidx.annotation;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.IOException;
import java.security.PublicKey;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Exchange rates on the clock: starts td for the rate URL and shows what it delivers in the
 * clock's rate view (bw.exchangeIndicatorView). Also named pc: pc.a_2 is currentTask, pc.a requestRates, pc.c
 * refresh, pc.d showRates (pc.unreadCurrency, the code td could not read, stays in pc).
 */
public final class ColorRefresher {
    // members declared

    // The running or last rate task; a cancelled one fetches nothing more.
    public static AsyncTaskImpl currentTask;
    public static long lastFetchTime = 0L;

    public static void requestRates(Context context, String url) {
        // Only one fetch at a time. A request while one runs is dropped, not queued, so the
        // running task's URL wins.
        if (currentTask != null && currentTask.status == AsyncTaskImpl.Status.RUNNING) {
            return;
        }
        // Cleared before the new fetch, so until a reply comes indicatorText shows the ellipsis,
        // not the old rates.
        MegaClockService.rateText = "";
        // The application context when there is one, so the task holds no activity or dialog
        // context.
        currentTask = new td(new q0(context.getApplicationContext() != null ? context.getApplicationContext() : context));
        currentTask.start(new String[]{url});
    }

    public static void refresh(Context context) {
        requestRates(context, bw.b_4);
    }

    // Shows the rates; with "Currency trend indicators color" the arrows are green and red.
    public static void showRates(Context context, String text) {
        // No rate view: the text is dropped, not kept for later.
        if (bw.exchangeIndicatorView == null) {
            return;
        }
        SpannableString shown = new SpannableString(text);
        if (bw.I) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Each arrow gets its own one-character span; all other characters keep the view's
                // colour.
                if (c == '▲' || c == '▼') {
                    shown.setSpan(new ForegroundColorSpan(c == '▲' ? Color.GREEN : Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        bw.exchangeIndicatorView.setText(shown);
    }

    // What the rate view shows before a reply: the last rates, else an ellipsis, in the given colour.
    public static CharSequence indicatorText(Context context, int color) {
        return colored(MegaClockService.rateText.equals("") ? "…" : MegaClockService.rateText, color);
    }

    // The same text under the name the check boxes use.
    public static CharSequence buildIndicatorText(Context context, int color) {
        return indicatorText(context, color);
    }

    // The user's own text in the given colour (the notification's summary line).
    public static CharSequence colorize(Context context, int color) {
        return colored(MegaClockService.customText, color);
    }

    // True while the device has a network that reaches the internet (PurchaseVerifier connects
    // billing only then); false without a context.
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // No active network gives null capabilities, hence false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // The key that purchases are verified with is one of the app's hidden strings, and nothing here
    // reveals it: no key is given, so PurchaseVerifier counts every purchase as unverified.
    public static PublicKey getPublicKey() throws IOException {
        throw new IOException("The purchase verification key is hidden");
    }

    private static CharSequence colored(String text, int color) {
        SpannableString result = new SpannableString(text);
        // INCLUSIVE_INCLUSIVE: text inserted later at either end takes the same colour. For empty
        // text the span covers 0 to 0.
        result.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }
}
