package androidx.annotation;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The name under which the start-up prompts build their AppCompat alert dialogs.
 */
public final class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context, int themeResId) {
        // A themeResId of 0 uses the context's default alert dialog theme.
        super(context, themeResId);
    }
}
