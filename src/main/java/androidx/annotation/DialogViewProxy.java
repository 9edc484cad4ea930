/*
 * Looks up views and reports visibility by asking a wrapped FlagHolder first, then falling back to
 * a DialogFragment's dialog.
 */
package androidx.annotation;

import android.app.Dialog;
import android.view.View;

public final class DialogViewProxy extends FlagHolder {
    public final DialogFragment dialogHolder;
    public final FlagHolder fragment;

    public DialogViewProxy(DialogFragment dialogFragment, FlagHolder fragment) {
        super();
        this.dialogHolder = dialogFragment;
        this.fragment = fragment;
    }

    @Override // androidx.annotation.FlagHolder
    public final View findViewById(int id) {
        View view;
        // The wrapped holder wins while it reports showing; otherwise the search moves to the
        // dialog, and the result is null when no dialog exists.
        if (this.fragment.isDialogShowing()) {
            return this.fragment.findViewById(id);
        }
        DialogFragment dialogFragment = this.dialogHolder;
        Dialog dialog = ((DialogFragment) dialogFragment).dialog;
        if (dialog != null) {
            view = dialog.findViewById(id);
        } else {
            view = null;
        }
        return view;
    }

    @Override // androidx.annotation.FlagHolder
    public final boolean isDialogShowing() {
        // True when either source is visible, so a visible fallback dialog counts as showing.
        return this.fragment.isDialogShowing() || this.dialogHolder.isVisible;
    }
}
