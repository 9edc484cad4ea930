/*
 * Abstract base whose subclasses carry out operations on untyped transition objects, views and
 * view lists, plus three concrete helpers. g converts a view's drawn bounds into a rounded screen
 * rectangle. d gathers a view and its descendants into a list, admitting only those for which
 * kk0.k returns non-null. h treats null and empty lists alike, and o runs the given runnable at
 * once on the calling thread.
 */
package androidx.annotation;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class er {
    public abstract void a(Object obj, View view);

    public abstract void b(Object obj, ArrayList arrayList);

    public abstract void c(ViewGroup viewGroup, Object obj);

    /**
     * Leaves epicenter untouched unless hk0.b(view) is true. Otherwise it starts from the view's
     * own size, maps it through the view's matrix and offsets it by the view's position, then
     * repeats scroll, matrix and position for each View ancestor. The root's screen location is
     * added last, so the result is in screen coordinates.
     */
    public final void g(View view, Rect epicenter) {
        WeakHashMap weakHashMap = wk0.a_2;
        if (hk0.b(view)) {
            RectF bounds = new RectF();
            bounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
            view.getMatrix().mapRect(bounds);
            bounds.offset((float) view.getLeft(), (float) view.getTop());
            // Walk up the hierarchy, applying each parent's scroll, matrix and position.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                View parentView = (View) parent;
                bounds.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(bounds);
                bounds.offset((float) parentView.getLeft(), (float) parentView.getTop());
            }
            int[] location = new int[2];
            // The ancestor walk stops at the root, so bounds are relative to the root window until
            // its on-screen origin is added here.
            view.getRootView().getLocationOnScreen(location);
            bounds.offset((float) location[0], (float) location[1]);
            // Each edge is rounded separately, so 10.5 to 20.4 becomes 11 to 20.
            epicenter.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }
    }

    public abstract Object f(Object obj);

    public abstract Object i(Object obj, Object obj2, Object obj3);

    public abstract Object j(Object obj, Object obj2);

    public abstract void k(Object obj, View view, ArrayList arrayList);

    public abstract void l(Object transitionObject, Object obj, ArrayList arrayList, Object obj2, ArrayList arrayList2);

    public abstract void m(Object obj, Rect rect);

    public abstract boolean e(Object transitionObject);

    /**
     * Views are compared by identity, and nothing happens if the view is already listed. Children
     * are appended to the end of the list, and the loop re-reads the list size, so they are
     * scanned in turn and every descendant level is covered. Example: with [A], calling d(list,
     * B), where ViewGroup B has children C and D that all pass kk0.k, gives [A, B, C, D]. If
     * kk0.k(view) is null, nothing is added, the loop never runs, and the children are not
     * examined.
     */
    public static void d(List transitioningViews, View view) {
        int size = transitioningViews.size();
        boolean containsTransitioningView = false;
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            } else if (transitioningViews.get(index) == view) {
                containsTransitioningView = true;
                break;
            } else {
                index++;
            }
        }
        if (!containsTransitioningView) {
            WeakHashMap weakHashMap = wk0.a_2;
            if (kk0.k(view) != null) {
                transitioningViews.add(view);
            }
            // Only views that were not in the list before this call are checked for duplicates.
            for (int i = size; i < transitioningViews.size(); i++) {
                View currentView = (View) transitioningViews.get(i);
                if (currentView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) currentView;
                    int childCount = group.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childView = group.getChildAt(j);
                        int k = 0;
                        while (true) {
                            if (k >= size) {
                                // The flag is shared with the outer check, so it must be reset for
                                // each child; otherwise one match would block every later child.
                                containsTransitioningView = false;
                                break;
                            } else if (transitioningViews.get(k) == childView) {
                                containsTransitioningView = true;
                                break;
                            } else {
                                k++;
                            }
                        }
                        if (!containsTransitioningView) {
                            if (kk0.k(childView) != null) {
                                transitioningViews.add(childView);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true for both null and empty, so callers need one test instead of a separate null
     * check.
     */
    public static boolean h(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Ignores the transition argument and runs the runnable synchronously; a runnable that is not
     * a uc fails the cast with ClassCastException.
     */
    public void o(Object transitionArgumentObject, Runnable mainRunnable) {
        ((uc) mainRunnable).run();
    }

    public abstract void q(Object transitionObject, ArrayList arrayList, ArrayList arrayList2);

    public abstract Object r(Object obj);

    public abstract void n(Object transitionObject, View view);

    public abstract void p(Object transitionObject, View btnView, ArrayList arrayList);
}
