/*
 * Key listener for the active settings dialog that supplies D-pad handling. Keys go untouched
 * while the autocomplete popup is showing. An up-arrow release may forward a link key to a focused
 * text view, arrow presses move focus by hand unless displayDialogOpen is set, and one more key
 * closes the dialog on release.
 */
package androidx.annotation;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.telvinia.megaclock.activity.ActivityMain;

public final class x5 implements DialogInterface.OnKeyListener {

    public Window window;

    public x5() {
        // The window is taken once, so ActivityMain.activeDialog must be set when this is built,
        // and later dialog changes are not followed.
        window = ActivityMain.activeDialog.getWindow();
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, KeyEvent event) {
        // Returning false leaves every key to default handling while the dropdown is open.
        if (ActivityMain.autoCompleteInput != null && ActivityMain.autoCompleteInput.isPopupShowing()) {
            return false;
        }
        // Only ACTION_UP events reach this branch, so the link step acts on key release, while the
        // focus moves below act on key press.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (window != null) {
                // Only while apkInstallPending is set does the up arrow go to LinkMovementMethod.
                // The flag is then cleared so this happens once, and returning false lets normal
                // handling continue.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && ActivityMain.apkInstallPending
                        && window.getCurrentFocus() instanceof TextView) {
                    final TextView textView = (TextView) window.getCurrentFocus();
                    if (textView.getText() instanceof Spannable) {
                        LinkMovementMethod.getInstance().
                                onKeyDown(textView, (Spannable) textView.getText(), event.getKeyCode(), event);
                        ActivityMain.apkInstallPending = false;
                        return false;
                    }
                }
            }
        }

        // Move focus manually with the arrow keys
        if (event.getAction() == KeyEvent.ACTION_DOWN && !ActivityMain.displayDialogOpen
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (window != null) {
                // Left and right set a direction only in TV mode; otherwise calculated stays 0 and
                // the event falls through to the later checks.
                int calculated = 0;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    calculated = View.FOCUS_UP;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    calculated = View.FOCUS_DOWN;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && ActivityMain.tvMode) {
                    calculated = View.FOCUS_LEFT;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && ActivityMain.tvMode) {
                    calculated = View.FOCUS_RIGHT;
                }
                if (calculated != 0 && window.getCurrentFocus() != null) {
                    // Only runs while a view holds focus; disabled targets are skipped, but
                    // the key is still consumed.
                    View nextFocus = window.getCurrentFocus().focusSearch(calculated);
                    if (nextFocus != null && nextFocus.isEnabled()) {
                        nextFocus.requestFocus();
                        nextFocus.requestFocusFromTouch();
                    }
                    return true;
                }
            }
        }
        // Key code 287 on release dismisses the dialog and consumes the event; every other
        // unhandled key returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 287) {
            if (ActivityMain.autoCompleteInput != null && ActivityMain.autoCompleteInput.isPopupShowing()) {
                return false;
            }
            dialog.dismiss();
            return true;
        }
        return false;
    }

}
