/*
 * Runnable that first calls the layout's j() and then animates the layout's a_7 view vertically:
 * mode 0 moves it back to translationY 0, and any other mode moves it up by a_7's full height. The
 * resulting animator is kept in a_3, with a_11 attached as its listener.
 */
package androidx.annotation;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class n0 implements Runnable {
    public final ActionBarOverlayLayout layout;
    public final int mode;

    public n0(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.mode = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Slide the top container back into view.
                this.layout.j();
                ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
                actionBarOverlayLayout.a_3 = actionBarOverlayLayout.a_7.animate().translationY(0.0f).setListener(this.layout.a_11);
                return;
            }
            default: {
                // Slide the top container up by its own height.
                this.layout.j();
                // The height is read when run executes, so it reflects a_7's size at that moment
                // rather than at construction.
                ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
                actionBarOverlayLayout.a_3 = actionBarOverlayLayout.a_7.animate().translationY(-this.layout.a_7.getHeight()).setListener(this.layout.a_11);
                return;
            }
        }
    }
}
