/*
 * Adapts a MenuItem.OnActionExpandListener: each collapse or expand event passes its item through
 * p10's mapItem before it reaches the wrapped listener, whose boolean result is returned
 * unchanged.
 */
package androidx.annotation;

import android.view.MenuItem;

public final class n10 implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final p10 wrapper;

    public n10(p10 menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = menuItemMapper;
        this.listener = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.listener.onMenuItemActionCollapse(this.wrapper.mapItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.wrapper.mapItem(menuItem));
    }
}
