package androidx.annotation;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The online half of the licence check in bw.a(): the text that zd read is compared with the
 * expected value by the same method, and a mismatch turns the clock off as the offline check does.
 */
public final class ej implements ResultListener {
    public final Method a;
    public final Context b;
    public final String c;

    public ej(Method compareMethod, Context context, String expected) {
        this.a = compareMethod;
        this.b = context;
        this.c = expected;
    }

    @Override
    public final void onResult(ResultData result) {
        // Nothing read, nothing checked.
        if (!result.isSuccessful()) {
            return;
        }
        try {
            // compareMethod runs on the value read, with the expected text as its argument. Any
            // exception, including a non-Boolean result, leaves the state unchanged.
            if (!(Boolean) a.invoke(result.value, c)) {
                bw.k(b);
                // The flag is set first, then stored under storedFlagKey so it persists, and only
                // then is the notification refreshed to match.
                StringUtils2.disabled = StringUtils2.fetchState();
                wa0.b(b).e(IntentActions.storedFlagKey, StringUtils2.disabled);
                NotificationHelper.refreshNotification(b);
            }
        } catch (Exception ignored) {
        }
    }
}
