/*
 * Reacts to global layout passes for one of four popup kinds, chosen by mode, which also sets the
 * type the target is cast to; a mode that does not match the target's real type throws
 * ClassCastException. Mode 0, mode 1 and the default branch re-check the anchor view and then
 * either dismiss the popup or show it again. Mode 2 shows a spinner popup and then unregisters
 * itself.
 */
package androidx.annotation;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int mode;

    public PopupLayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                if (((CascadingPopup) this.target).isShowing()) {
                    // Acts only when the first item's popup has stopped showing; an empty item
                    // list skips everything.
                    if (((CascadingPopup) this.target).items.size() > 0 && !((CascadingPopupItem) ((CascadingPopup) this.target).items.get(0)).popup.isShowing) {
                        View view = ((CascadingPopup) this.target).anchorView;
                        // A missing or hidden anchor dismisses the whole cascade; otherwise every
                        // item popup is shown again.
                        if (view == null || !view.isShown()) {
                            ((CascadingPopup) this.target).dismiss();
                            return;
                        }
                        for (CascadingPopupItem item : (ArrayList<CascadingPopupItem>) ((CascadingPopup) this.target).items) {
                            item.popup.show();
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Same check for a single list popup: a missing or hidden anchor dismisses it, and
                // a shown anchor re-shows it.
                if (((StandardPopup) this.target).isShowing() && !((StandardPopup) this.target).listPopup.isShowing) {
                    View popupAnchor = ((StandardPopup) this.target).anchorView;
                    if (popupAnchor == null || !popupAnchor.isShown()) {
                        ((StandardPopup) this.target).dismiss();
                        return;
                    } else {
                        ((StandardPopup) this.target).listPopup.show();
                        return;
                    }
                }
                return;
            case 2:
                if (!((PopupSpinner) this.target).getInternalPopup().isShowing()) {
                    ((PopupSpinner) this.target).showPopup();
                }
                // Removing itself after the first pass means this mode acts only once.
                ViewTreeObserver observer = ((PopupSpinner) this.target).getViewTreeObserver();
                if (observer != null) {
                    ObserverHelper.removeOnGlobalLayoutListener(observer, this);
                    return;
                }
                return;
            default:
                DropdownPopup popup = (DropdownPopup) this.target;
                View dropdownAnchor = popup.anchorView;
                WeakHashMap viewCache = ViewStateCache.cache;
                boolean visible = false;
                // The anchor counts as visible only when it is attached and part of it is on
                // screen, and this call also writes its visible bounds into popup.visibleRect.
                if (AttachHelper.isAttachedToWindow(dropdownAnchor) && dropdownAnchor.getGlobalVisibleRect(popup.visibleRect)) {
                    visible = true;
                }
                if (!visible) {
                    ((DropdownPopup) this.target).dismiss();
                    return;
                }
                ((DropdownPopup) this.target).updatePosition();
                ((DropdownPopup) this.target).show();
                return;
        }
    }
}
