/*
 * Subclass of n that ties focus and the Back/Enter keys to MainWindow's shared views. Gaining
 * focus always forces the soft keyboard up and hides MainWindow.hideOnInputLayout, and losing
 * focus shows that layout again. Back or Enter hides the keyboard and moves focus to focusTarget
 * in search mode, or to defaultFocusView otherwise.
 */
package org.telvinia.megaclock;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.n;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ExtendedEditText extends n {
    protected final String logTag = this.getClass().getName();
    public static boolean debugMode = false;
    private Context context;
    /**
     * Mirrors the latest focus state passed to onFocusChanged.
     */
    private boolean hasFocus = false;
    private boolean clearedOnBlur = false;

    public ExtendedEditText(Context context) {
        super(context);
        this.context = context;
    }
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
	protected void onFocusChanged(boolean hasFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
		this.hasFocus = hasFocus;
		// Unlike ExtendedAutoComplete, no adapter is required before the keyboard is forced up.
		if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			MainWindow.hideOnInputLayout.setVisibility(View.GONE);
		} else {
			clearedOnBlur = false;
			MainWindow.hideOnInputLayout.setVisibility(View.VISIBLE);
        }
	}
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        super.onKeyPreIme(keyCode, event);
        if(debugMode) {
            Log.e(logTag, "onKeyPreIme: keyCode = " + keyCode + " event = " + event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            dispatchKeyEvent(event);
            try {
                if(MainWindow.searchMode) {
                    // With focusTarget null in search mode, the key is still consumed but focus
                    // does not move and menuShowing is left unchanged.
                    if(MainWindow.focusTarget != null) {
                        MainWindow.focusTarget.requestFocusFromTouch();
                        MainWindow.focusTarget.requestFocus();
                        MegaClockService.menuShowing = false;
                    }
                } else {
                    MainWindow.defaultFocusView.requestFocus();
                }
                return true;
            } catch (Exception e) {
                if(debugMode) Log.e(logTag, "onKeyPreIme requestFocus: ", e);
                return false;
            }
        } else {
            return false;
        }
    }
}
