package androidx.annotation;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * Exchange rates on the clock: starts td for the rate URL and shows what it delivers in the
 * clock's rate view (bw.N_3). Also named pc: pc.a_2 is currentTask, pc.a_3 failedCode, pc.a
 * requestRates, pc.c refresh, pc.d showRates.
 */
public final class ColorRefresher {
    // members declared

    // The running or last rate task; a cancelled one fetches nothing more.
    public static AsyncTaskImpl currentTask;
    // The currency whose rate could not be read in the last reply ("" when all were read).
    public static String failedCode = "";
    public static long lastFetchTime = 0L;

    public static void requestRates(Context context, String url) {
        if (currentTask != null && currentTask.status == AsyncTaskImpl.Status.RUNNING) {
            return;
        }
        MegaClockService.rateText = "";
        currentTask = new td(new q0(context.getApplicationContext() != null ? context.getApplicationContext() : context));
        currentTask.start(new String[]{url});
    }

    public static void refresh(Context context) {
        requestRates(context, bw.b_4);
    }

    // Shows the rates; with "Currency trend indicators color" the arrows are green and red.
    public static void showRates(Context context, String text) {
        if (bw.N_3 == null) {
            return;
        }
        SpannableString shown = new SpannableString(text);
        if (bw.I) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '▲' || c == '▼') {
                    shown.setSpan(new ForegroundColorSpan(c == '▲' ? Color.GREEN : Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        bw.N_3.setText(shown);
    }

    // What the rate view shows before a reply: the last rates, else an ellipsis, in the given colour.
    public static CharSequence indicatorText(Context context, int color) {
        return colored(MegaClockService.rateText.equals("") ? "…" : MegaClockService.rateText, color);
    }

    // The user's own text in the given colour (the notification's summary line).
    public static CharSequence colorize(Context context, int color) {
        return colored(MegaClockService.customText, color);
    }

    private static CharSequence colored(String text, int color) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }
}
