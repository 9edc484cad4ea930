/*
 * Runnable that acts on a ly and its list view a_7, with the behavior selected by b. Mode 1 hides
 * the list's selection and requests a fresh layout. Any other mode acts only when hk0.b(a_7) is
 * true and the list has more items than child views. If the child count is at most ly.h, it sets
 * input method mode 2 on a_14 and calls ly.o().
 */
package androidx.annotation;

import java.util.WeakHashMap;

public final class ey implements Runnable {
    public final int b;
    public final ly a;

    public ey(ly listPopupWindow, int i) {
        this.b = i;
        this.a = listPopupWindow;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 1:
                xk menuListView2 = this.a.a_7;
                if (menuListView2 != null) {
                    menuListView2.setListSelectionHidden(true);
                    menuListView2.requestLayout();
                    return;
                }
                return;
            default:
                xk menuListView = this.a.a_7;
                if (menuListView != null) {
                    WeakHashMap weakHashMap = wk0.a_2;
                    // Example: with 20 items, 8 child views and h = 10, both checks pass and the
                    // popup is updated; with 12 child views and h = 10, nothing happens.
                    if (hk0.b(menuListView) && this.a.a_7.getCount() > this.a.a_7.getChildCount()) {
                        int childCount = this.a.a_7.getChildCount();
                        ly listPopupWindow = this.a;
                        if (childCount <= listPopupWindow.h) {
                            listPopupWindow.a_14.setInputMethodMode(2);
                            this.a.o();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
