/*
 * Popup list window whose drop-down list forwards menu-item hover expand and collapse events to an
 * optional listener. Each list built by createDropDownListView registers this window as its hover
 * listener, so events reach the public hoverListener field when it is set and are dropped while it
 * is null. A static block looks up PopupWindow.setTouchModal by reflection on SDK 28 and below.
 */
package androidx.annotation;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class AudioStream extends ListPopupWindow implements HoverListener {
    public static Method setTouchModalMethod;
    public HoverListener hoverListener;

    static {
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                // On newer SDKs, or when the lookup throws NoSuchMethodException,
                // setTouchModalMethod stays null.
                setTouchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            }
        } catch (NoSuchMethodException unused) {
        }
    }

    public AudioStream(Context context, int i, int i2) {
        super(context, null, i, i2);
    }

    @Override
    public final MenuListView createDropDownListView(Context context, boolean z) {
        SubMenuListView subMenuListView = new SubMenuListView(context, z);
        subMenuListView.setHoverListener(this);
        return subMenuListView;
    }

    @Override
    public final void onMenuItemActionExpand(AudioListener audioListener, MenuItem menuItem) {
        HoverListener hoverListener = this.hoverListener;
        if (hoverListener != null) {
            hoverListener.onMenuItemActionExpand(audioListener, menuItem);
        }
    }

    @Override
    public final void onMenuItemActionCollapse(AudioListener audioListener, MenuItem menuItem) {
        HoverListener hoverListener = this.hoverListener;
        if (hoverListener != null) {
            hoverListener.onMenuItemActionCollapse(audioListener, menuItem);
        }
    }
}
