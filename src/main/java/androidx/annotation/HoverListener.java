/*
 * Declares expand and collapse callbacks, each taking a MenuContainer and a MenuItem.
 */
package androidx.annotation;

import android.view.MenuItem;

public interface HoverListener {

    void onMenuItemActionExpand(MenuContainer menu, MenuItem item);

    void onMenuItemActionCollapse(MenuContainer menu, MenuItem item);
}
