/*
 * Auto-complete field whose threshold is never below 2 and which coordinates the soft keyboard
 * with the main activity's overlay view. On focus gain with an adapter it shows the keyboard and
 * hides the overlay. On focus loss it validates, hides the keyboard and shows the overlay again.
 * Back or enter, caught before the IME, hide the keyboard and then act on ActivityMain's static
 * autoCompleteField and focusTarget.
 */
package org.telvinia.megaclock.service.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Auto-complete text field with a minimum threshold of 2 that shows or hides the soft keyboard
 * and the main screen's overlay when it gains or loses focus or receives back/enter.
 */
public class ExtendedAutoComplete extends AppCompatAutoCompleteTextView {

    public final String TAG = this.getClass().getName();
    public final Context context;
    /**
     * Returned by getThreshold in place of the superclass's count.
     */
    public int threshold;

    public ExtendedAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    @Override
    public void setThreshold(int threshold) {
        // Clamps small values, so 0 or 1 become 2 while 3 stays 3.
        if (threshold < 2) threshold = 2;
        this.threshold = threshold;
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Gaining focus without an adapter changes neither the keyboard nor the overlay.
        if (focused && getAdapter() != null){
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            ActivityMain.overlayView.setVisibility(View.GONE);
        } else if (!focused) {
            // Lets the superclass's validator, if one is set, check the text before the field is
            // left.
            performValidation();
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            ActivityMain.overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        super.onKeyPreIme(keyCode, event);
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE  );
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            // Re-sends the key after the keyboard is hidden so the view still processes it.
            dispatchKeyEvent(event);
            try {
                // With suggestions showing, a click on the field handles the key. Otherwise focus
                // is cleared.
                if (ActivityMain.autoCompleteField.isPopupShowing()) {
                    ActivityMain.autoCompleteField.performClick();
                } else {
                    if (ActivityMain.autoCompleteField.isFocused()) {
                        ActivityMain.autoCompleteField.clearFocus();
                    }
                    // While the service runs, focus is left cleared and not moved to focusTarget.
                    if (ActivityMain.isServiceRunning) {
                        boolean serviceActive = MegaClockService.isActive;
                    } else {
                        ActivityMain.focusTarget.requestFocus();
                    }
                }
                // Consumes the key so the IME does not also handle it.
                return true;
            }
            catch (java.lang.Exception e) {
                // If any step throws, the key is not consumed and passes on.
                return false;
            }
        }

        // Keys other than back and enter are never consumed here.
        return false;
    }

}
