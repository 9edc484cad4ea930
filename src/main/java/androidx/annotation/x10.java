/*
 * Menu list view that maps hover to menu items and handles the two horizontal D-pad keys according
 * to layout direction. Hover positions become items of the c10 adapter, skipping header rows, and
 * each change goes to the i10 listener: f for the item left and i for the new one. Key g clicks a
 * selected item that has a submenu; key h clears the selection and calls d(false) on the adapter's
 * a_2.
 */
package androidx.annotation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class x10 extends xk {

    public final int h;
    public final int g;
    public i10 a;
    public j10 a_6;

    public x10(Context context, boolean hoverEnabled) {
        super(context, hoverEnabled);

        // Right-to-left layouts swap the keys so that g becomes DPAD_LEFT and h DPAD_RIGHT; in a
        // left-to-right layout, pressing right reaches the g branch.
        if (LAYOUT_DIRECTION_RTL == w10.a(context.getResources().getConfiguration())) {
            g = KeyEvent.KEYCODE_DPAD_LEFT;
            h = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            g = KeyEvent.KEYCODE_DPAD_RIGHT;
            h = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent ev) {
        if (a != null) {
            ListAdapter wrappedAdapter = getAdapter();
            int headersCount = 0;
            if (wrappedAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) wrappedAdapter;
                headersCount = headerAdapter.getHeadersCount();
                wrappedAdapter = headerAdapter.getWrappedAdapter();
            }
            c10 adapter = (c10) wrappedAdapter;

            final j10 newHoveredItem;
            if (ev.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                newHoveredItem = null;
            } else {
                int touchedIndex = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (touchedIndex == INVALID_POSITION) {
                    newHoveredItem = null;
                } else {
                    // Example: with one header row, list position 3 gives item 2. Positions on
                    // headers or past the adapter's count yield no item.
                    int itemIndex = touchedIndex - headersCount;
                    if (itemIndex < 0 || itemIndex >= adapter.getCount()) {
                        newHoveredItem = null;
                    } else {
                        newHoveredItem = adapter.getItem(itemIndex);
                    }
                }
            }

            // The listener hears only changes, so moving within one row sends nothing, and a
            // HOVER_EXIT sends f for the last item with no following i.
            if (a_6 != newHoveredItem) {
                f10 menu = adapter.a_2;
                if (a_6 != null) {
                    a.f(menu, a_6);
                }

                a_6 = newHoveredItem;

                if (newHoveredItem != null) {
                    a.i(menu, newHoveredItem);
                }
            }
        }

        return super.onHoverEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ListMenuItemView selectedView = (ListMenuItemView) getSelectedView();

        // The g key is consumed whenever a row is selected, even when that row is disabled or has
        // no submenu.
        if (selectedView != null && keyCode == g) {
            if (selectedView.isEnabled() && selectedView.getItemData().hasSubMenu()) {
                performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
            }

            return true;
        } else if (selectedView != null && keyCode == h) {
            setSelection(INVALID_POSITION);

            ListAdapter wrappedAdapter = getAdapter();
            c10 menuAdapter = (c10) (wrappedAdapter instanceof HeaderViewListAdapter ?
                    ((HeaderViewListAdapter) wrappedAdapter).getWrappedAdapter() : wrappedAdapter);
            menuAdapter.a_2.d(false);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * With a null listener, onHoverEvent stops tracking and only defers to the superclass.
     */
    public void setHoverListener(i10 hoverListener) {
        this.a = hoverListener;
    }
}
