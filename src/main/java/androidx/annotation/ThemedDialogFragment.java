/*
 * Dialog fragment whose X builds a ThemedDialog from j() and h. Its Z applies a style to that
 * dialog: style 0 or an unknown value leaves it unchanged, 1 and 2 refresh it, and 3 adds window
 * flags 24 before refreshing. Any other kind of dialog is passed to the superclass Z.
 */
package androidx.annotation;

import android.app.Dialog;
import android.os.Bundle;

public class ThemedDialogFragment extends DialogFragment {

    @Override
    public Dialog X(@Nullable Bundle bundle) {
        return new ThemedDialog(this.j(), this.h);
    }

    @Override
    public final void Z(@NonNull Dialog dialog, int style) {
        if (dialog instanceof ThemedDialog) {
            ThemedDialog themedDialog = (ThemedDialog) dialog;
            switch (style) {
                case 0:
                    return;
                case 1:
                case 2:
                    break;
                case 3:
                    dialog.getWindow().addFlags(24);
                    break;
                default:
                    return;
            }

            themedDialog.refresh();
        } else {
            super.Z(dialog, style);

        }
    }
}
