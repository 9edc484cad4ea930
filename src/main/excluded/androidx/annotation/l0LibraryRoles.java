package androidx.annotation;

import android.view.View;
import android.view.Window;

/**
 * The library role that the first commit's l0 also carried (R8 merged them into one class):
 * AppCompat's toolbar home-item click (kind 1). Nothing in the app builds it and its types (nh0,
 * the toolbar wrapper, and r0, the action menu item copy) are not in the build, so it is kept here,
 * out of the build, and l0 holds only the app's kinds.
 */
public final class l0LibraryRoles
        implements View.OnClickListener {
    public final int b;
    public final Object b_2;
    public final Object a;

    /**
     * Kind 1 builds its r0 payload from the owner view's context and a_5.
     */
    public l0LibraryRoles(nh0 owner) {
        // This constructor always sets kind 1, the only kind onClick handles. Any other kind does
        // nothing.
        this.b = 1;
        this.b_2 = owner;
        // The r0 is built once here, so every click passes the same item.
        this.a = new r0(owner.a_4.getContext(), owner.a_5);
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 1: {
                nh0 owner = (nh0) this.b_2;
                Window.Callback callback = owner.a_2;
                // The menu click is sent only when a callback exists and owner.b is true.
                if (callback == null || !owner.b) {
                    return;
                }
                // Feature id 0 is passed, with the r0 built in the constructor as the item.
                callback.onMenuItemSelected(0, (r0) this.a);
                return;
            }
        }
    }
}
