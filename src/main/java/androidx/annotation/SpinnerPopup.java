/*
 * Drop-down popup for a q9 spinner. k() sizes and positions the list from the spinner's width,
 * padding and background, then selects and checks the spinner's current item. The adapter, the
 * prompt text and the horizontal offset are stored here by their setters and read back during
 * layout. On the first show only, it registers a global layout listener and passes u() an m9 that
 * holds that listener.
 */
package androidx.annotation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.github.javiersantos.piracychecker.R;

public final class SpinnerPopup extends ly implements p9 {
    public final q9 spinnerView;

    public SpinnerPopup(q9 q, Context context, AttributeSet attrset) {
        super(context, attrset, R.attr.spinnerStyle,0);
        spinnerView = q;
        a_2 = q;
        t();
        a_3 = new x6(this, q, 1);
    }

    public final Rect tempRect = new Rect();

    @Override
    public final void k(int i, int j) {
        // The flag captures b() before any setup call runs; when it is already true, the listener
        // step at the end is skipped, so the listener is added only once.
        boolean flag = b();
        updateDropDownLayout();
        s();
        o();
        AbsListView listView = a_7;
        // 1 is AbsListView.CHOICE_MODE_SINGLE, so the setItemChecked call below leaves exactly one
        // row checked.
        listView.setChoiceMode(1);
        i9.d(listView, i);
        i9.c(listView, j);
        int selectedPosition = spinnerView.getSelectedItemPosition();
        xk dropDownList = a_7;
        if (b() && dropDownList != null) {
            dropDownList.setListSelectionHidden(false);
            dropDownList.setSelection(selectedPosition);
            if (dropDownList.getChoiceMode() != 0)
                dropDownList.setItemChecked(selectedPosition, true);
        }
        if (flag)
            return;
        // first show: listen for layout changes until the popup is dismissed
        ViewTreeObserver viewtreeobserver = spinnerView.getViewTreeObserver();
        if (viewtreeobserver != null) {
            bd layoutListener = new bd(this, 3);
            viewtreeobserver.addOnGlobalLayoutListener(layoutListener);
            u(new m9(this, layoutListener));
        }

    }

    public ListAdapter adapter;

    public CharSequence promptText;

    /**
     * Sets the popup width through r() and the horizontal position d_2. With a background
     * drawable, its padding is written into spinnerView.a_2, and i becomes the right padding when
     * vl0.a is true or minus the left padding otherwise; without a drawable, the rect's sides are
     * zeroed and i stays 0.
     */
    public final void updateDropDownLayout() {
        Drawable drawable = h();
        int i = 0;
        if (drawable == null) {
            spinnerView.a_2.right = 0;
            spinnerView.a_2.left = 0;
        } else {
            drawable.getPadding(spinnerView.a_2);
            i = vl0.a(spinnerView) ? spinnerView.a_2.right : -spinnerView.a_2.left;
        }
        int paddingLeft = spinnerView.getPaddingLeft();
        int paddingRight = spinnerView.getPaddingRight();
        int width = spinnerView.getWidth();
        // When b is -2, the width fits the content, capped at the screen width minus the
        // background padding but never narrower than the spinner's inner width. Example: content
        // 500, screen 400 and padding 8+8 give a cap of 384; a spinner 300 wide with padding 10+10
        // gives max(384, 280) = 384.
        if (spinnerView.b == -2) {
            int contentWidth = spinnerView.a((SpinnerAdapter) adapter, h());
            int maxWidth = spinnerView.getContext().getResources().getDisplayMetrics().widthPixels;
            Rect rect = spinnerView.a_2;
            maxWidth -= rect.left + rect.right;
            if (contentWidth > maxWidth)
                contentWidth = maxWidth;
            r(Math.max(contentWidth, width - paddingLeft - paddingRight));

        } else if (spinnerView.b == -1) {
            r((width - paddingLeft) - paddingRight);
        } else {
            r(spinnerView.b);
        }
        // When vl0.a is true, the offset is measured back from the right padding edge, subtracting
        // c_2 and horizontalOffset; otherwise it starts at the left padding plus horizontalOffset.
        // Both sides add i.
        if (vl0.a(spinnerView)) {
            d_2 = (width - paddingRight - c_2) - horizontalOffset + i;
        } else {
            d_2 = paddingLeft + horizontalOffset + i;
        }
    }

    @Override
    public final void q(ListAdapter listadapter) {
        super.q(listadapter);
        // The adapter is kept here because updateDropDownLayout measures the content width against
        // it.
        adapter = listadapter;
    }

    @Override
    public final CharSequence g() {
        return promptText;
    }

    @Override
    public final void l(CharSequence s) {
        promptText = s;
    }

    /**
     * This field is set through j() and is added to or subtracted from d_2, depending on vl0.a.
     */
    public int horizontalOffset;

    @Override
    public final void j(int i) {
        horizontalOffset = i;
    }
}
