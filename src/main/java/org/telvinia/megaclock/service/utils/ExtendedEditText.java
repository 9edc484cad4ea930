/*
 * Saves the field's text when it gains focus and puts it back if the field is left empty or
 * editing ends with Back. Gaining focus dismisses a visible snackbar, hides
 * ActivityMain.contentLayout2 and shows the soft keyboard. Losing focus, or pressing Back or
 * Enter, hides the keyboard, clears focus, calls ActivityMain.requestFocusIfNeeded and shows
 * contentLayout2 again.
 */
package org.telvinia.megaclock.service.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.github.javiersantos.piracychecker.R;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;

//text field that restores its previous text when left empty or when editing is cancelled
public class ExtendedEditText extends AppCompatEditText {
    /**
     * Static, so it is shared by every instance: focusing a second field overwrites the text saved
     * for the first one.
     */
    public static String savedText;

    public InputMethodManager inputMethodManager;

    public ExtendedEditText (Context applicationContext, AttributeSet attrs) {
        super(applicationContext, attrs, R.attr.editTextStyle);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
       super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus changes that happen before ActivityMain.instance exists are handled by the base
        // class only.
        if(ActivityMain.instance == null){ return; }
        final View currentActivityFocus = ActivityMain.instance.getCurrentFocus();
        if(focused){
            if(ActivityMain.snackbar != null) {
                if(ActivityMain.snackbar.isShown()) {
                    ActivityMain.snackbar.dismiss();
                }
            }
            // Captured on focus so an emptied field or a Back press can bring back this
            // text.
            savedText = Objects.requireNonNull(getText()).toString();
            ActivityMain.contentLayout2.setVisibility(View.GONE);
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(currentActivityFocus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (getText() != null){
                // Only a completely empty field is restored; any other text, including whitespace
                // alone, is kept.
                if (getText().toString().equals("")) {
                    setText(savedText);
                }
            }
            if (currentActivityFocus != null) {
                if (currentActivityFocus.isFocused()) {
                    currentActivityFocus.clearFocus();
                }
            }
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            ActivityMain.requestFocusIfNeeded();
            ActivityMain.contentLayout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onKeyPreIme( int keyCode , final KeyEvent event ) {
        super.onKeyPreIme(keyCode, event);
        // Key-down and key-up of Back or Enter both reach this check, because the action is not
        // tested. They are consumed only when the activity's focused view is found and is focused;
        // otherwise the method returns false and normal handling continues.
        if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            final View v = ActivityMain.instance.getCurrentFocus();
            if (v != null){
                if (v.isFocused()) {
                    // Back restores the saved text; Enter keeps the typed text.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        setText(savedText);
                    }
                    // Clearing focus runs onFocusChanged(false) on this field, which restores
                    // savedText only when the field is empty. After Back, the restored text is
                    // therefore already in place and stays.
                    v.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    ActivityMain.requestFocusIfNeeded();
                    return true;
                }
            }
        }
        return false;
    }

}
