/*
 * Subclass of g that ties focus and the Back/Enter keys to MainWindow's shared views. Gaining
 * focus with an adapter set forces the soft keyboard up and hides MainWindow.hideOnInputLayout,
 * and losing focus shows that layout again. Back or Enter hides the keyboard and moves focus away,
 * and the view keeps its own threshold, clamped to at least 2.
 */
package org.telvinia.megaclock;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.g;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ExtendedAutoComplete extends g {
    protected final String logTag = this.getClass().getName();
    public static boolean debugMode = false;
    private Context context;
    /**
     * Own copy of the value returned by getThreshold. setThreshold stores here without calling
     * super, and it reads 0 until setThreshold runs.
     */
    private int threshold;

    public ExtendedAutoComplete(Context context) {
        super(context);
        this.context = context;
    }
    public ExtendedAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public ExtendedAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    @Override
    public int getThreshold() {
        return threshold;
    }
    @Override
    protected void onFocusChanged(boolean hasFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
		// With no adapter set, gaining focus changes nothing.
		if (hasFocus && getAdapter() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			MainWindow.hideOnInputLayout.setVisibility(View.GONE);
		} else if (!hasFocus) {
            MainWindow.hideOnInputLayout.setVisibility(View.VISIBLE);
        }
	}
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The superclass result is ignored; this method's own return decides.
        super.onKeyPreIme(keyCode, event);
        if(debugMode) {
            Log.e(logTag, "onKeyPreIme: keyCode = " + keyCode);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert imm != null;
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            dispatchKeyEvent(event);
            try {
                if(MainWindow.autoCompleteView.isPopupShowing()) {
                    MainWindow.autoCompleteView.performClick();
                } else {
                    if(MainWindow.autoCompleteView.isFocused()) {
                        MainWindow.autoCompleteView.clearFocus();
                    }
                    if(MainWindow.searchMode) {
                        if(MainWindow.focusTarget != null) {
                            MainWindow.focusTarget.requestFocusFromTouch();
                            MainWindow.focusTarget.requestFocus();
                            MegaClockService.menuShowing = false;
                        }
                    } else {
                        MainWindow.defaultFocusView.requestFocus();
                    }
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
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }
    @Override
    public void setThreshold(int threshold) {
        // Values below 2 become 2: setThreshold(0) and setThreshold(1) store 2, while
        // setThreshold(3) stores 3.
        this.threshold = (threshold < 2) ? 2 : threshold;
    }
}
