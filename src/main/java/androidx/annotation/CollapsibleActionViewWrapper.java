/*
 * Wraps a view implementing CollapsibleActionView in a FrameLayout and forwards expand and
 * collapse calls to it.
 */
package androidx.annotation;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionViewWrapper extends FrameLayout implements ActionViewCallback {
    public final CollapsibleActionView actionView;

    public CollapsibleActionViewWrapper(View view) {
        super(view.getContext());
        // A view that does not implement CollapsibleActionView fails here with ClassCastException
        // before being added.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void collapseActionView() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    public final void expandActionView() {
        this.actionView.onActionViewExpanded();
    }
}
