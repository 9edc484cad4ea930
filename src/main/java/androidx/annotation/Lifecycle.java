package androidx.annotation;

import android.content.Context;

/**
 * The service tasks' names for the exchange rate jobs of ColorRefresher.
 */
public abstract class Lifecycle {
    // Starts a rate fetch for the selected currencies.
    public static void startTasks(Context context) {
        // Starts a network fetch each time; nothing here limits how often.
        ColorRefresher.refresh(context);
    }

    // Shows a rate text in the clock's rate view.
    public static void runAction(Context context, String text) {
        ColorRefresher.showRates(context, text);
    }

    // Fetches again so the rate view is redrawn in the current colours.
    public static void updateExchangeDisplay(Context context) {
        // Same call as startTasks, so a colour change costs a full fetch.
        ColorRefresher.refresh(context);
    }
}
