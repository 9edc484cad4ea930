/*
 * Accessibility delegate for a RecyclerView. It adds scroll-backward and scroll-forward actions to
 * the node info when the list can scroll, performs those actions by scrolling one page, and lets
 * the layout manager fill in events. Each path first checks j(), which returns the RecyclerView's
 * M(), and checks that a layout manager is present; when either check fails, it adds nothing
 * beyond the base behaviour. The constructor keeps a k70 item delegate in a_3.
 */
package androidx.annotation;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class l70 extends j {
    public final RecyclerView a;
    public k70 a_3;

    public l70(RecyclerView recyclerView) {
        this.a = recyclerView;
        k70 itemDelegate = this.a_3;
        this.a_3 = itemDelegate != null ? itemDelegate : new k70(this);
    }

    @Override public void d(View host, r info) {
        super.a.onInitializeAccessibilityNodeInfo(host, info.a_2);
        if (j() || this.a.getLayoutManager() == null) {
            return;
        }
        t60 layoutManager = this.a.getLayoutManager();
        RecyclerView recyclerView = layoutManager.a_3;
        a70 recycler = recyclerView.a_17;
        g70 state = recyclerView.a_28;
        // Room to scroll back on either axis adds ACTION_SCROLL_BACKWARD (8192) and marks the node
        // scrollable; room to scroll forward adds ACTION_SCROLL_FORWARD (4096) the same way.
        if (recyclerView.canScrollVertically(-1) || layoutManager.a_3.canScrollHorizontally(-1)) {
            info.a(8192);
            info.x(true);
        }
        if (layoutManager.a_3.canScrollVertically(1) || layoutManager.a_3.canScrollHorizontally(1)) {
            info.a(4096);
            info.x(true);
        }
        // info.p receives the object p.a builds from the layout manager's X and M results for the
        // current recycler and state.
        info.p(p.a(layoutManager.X(recycler, state), layoutManager.M(recycler, state), 0));
    }

    @Override public final boolean g(View host, int action, Bundle args) {
        int vScroll;
        int hScroll;
        // If the base delegate already handled the action, no scrolling is attempted here.
        if (super.g(host, action, args)) {
            return true;
        }
        if (j() || this.a.getLayoutManager() == null) {
            return false;
        }
        t60 layoutManager = this.a.getLayoutManager();
        RecyclerView recyclerView = layoutManager.a_3;
        a70 recycler = recyclerView.a_17;
        if (action == 4096) {
            // One step is f minus the top and bottom padding; e.g. f=1000 with paddings of 20 and
            // 30 scrolls 950 px. An axis that cannot scroll that way contributes 0.
            vScroll = recyclerView.canScrollVertically(1) ? (layoutManager.f - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom() : 0;
            hScroll = layoutManager.a_3.canScrollHorizontally(1) ? (layoutManager.e - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight() : 0;
        } else if (action != 8192) {
            hScroll = 0;
            vScroll = 0;
        } else {
            // Backward scrolling uses the same distances negated, e.g. -950 px.
            vScroll = recyclerView.canScrollVertically(-1) ? -((layoutManager.f - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom()) : 0;
            hScroll = layoutManager.a_3.canScrollHorizontally(-1) ? -((layoutManager.e - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight()) : 0;
        }
        // Returning false when neither axis would move tells the caller the action was not
        // performed.
        if (vScroll == 0 && hScroll == 0) {
            return false;
        }
        layoutManager.a_3.g0(hScroll, vScroll, true);
        return true;
    }

    @Override public final void c(View host, AccessibilityEvent event) {
        super.c(host, event);
        // Only events from a RecyclerView host are handed to its layout manager, and only while
        // j() is false.
        if ((host instanceof RecyclerView) && !j()) {
            RecyclerView recyclerView = (RecyclerView) host;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().j0(event);
            }
        }
    }

    public final boolean j() {
        return this.a.M();
    }
}
