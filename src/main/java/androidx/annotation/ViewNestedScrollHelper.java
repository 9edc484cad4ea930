/*
 * Nested scrolling support for a single child view. startNestedScroll walks up the view's
 * ancestors and stores the first parent that accepts, in one slot per scroll type (0 touch, 1
 * non-touch). The dispatch methods forward pre-scroll, scroll and fling deltas to that stored
 * parent, and stopNestedScroll notifies it and clears the slot. Other parents are reached through
 * ViewParentCompat for touch scrolls only, and an AbstractMethodError from them counts as no
 * response.
 */
package androidx.annotation;

import android.view.View;
import android.view.ViewParent;

public final class ViewNestedScrollHelper {
    public ViewParent touchScrollParent;
    /**
     * When false, start and every dispatch method return false without contacting a parent;
     * stopNestedScroll does not check it.
     */
    public boolean nestedScrollEnabled;
    /**
     * Scratch array used as the consumed array when the caller passes null; allocated once on
     * first need and reused.
     */
    public int[] nestedScrollOffsets;
    public ViewParent nonTouchScrollParent;
    public final View view;

    /**
     * Fling and pre-fling always use the type 0 parent; false when nested scrolling is off, no
     * parent is stored, or the parent lacks the method.
     */
    public final boolean dispatchNestedFling(float f, float f2, boolean z) {
        if (this.nestedScrollEnabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                View view = this.view;
                try {
                    return ViewParentCompat.onNestedFling(nestedScrollParent, view, f, f2, z);
                } catch (AbstractMethodError unused) {
                    nestedScrollParent.toString();
                    return false;
                }
            }
        }
        return false;
    }

    public final boolean dispatchNestedPreFling(float f, float f2) {
        if (this.nestedScrollEnabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(0);
            if (nestedScrollParent != null) {
                View view = this.view;
                try {
                    return ViewParentCompat.onNestedPreFling(nestedScrollParent, view, f, f2);
                } catch (AbstractMethodError unused) {
                    nestedScrollParent.toString();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * i and i2 are the deltas, iArr receives how much the parent consumed, iArr2 receives how far
     * the view moved in its window, and i3 is the scroll type. Returns true only if the parent
     * consumed something on either axis.
     */
    public final boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2, int i3) {
        boolean z;
        int[] iArr3;
        int i4;
        int i5;
        if (this.nestedScrollEnabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(i3);
            if (nestedScrollParent == null) {
                return false;
            }
            // Zero deltas skip the parent call and zero the offset array.
            if (i != 0 || i2 != 0) {
                if (iArr2 != null) {
                    // Window position before the parent reacts; it is subtracted afterwards.
                    // Example: view at y 300 before and 280 after gives offset -20.
                    this.view.getLocationInWindow(iArr2);
                    i4 = iArr2[0];
                    i5 = iArr2[1];
                } else {
                    i5 = 0;
                    i4 = 0;
                }
                if (iArr == null) {
                    if (this.nestedScrollOffsets == null) {
                        this.nestedScrollOffsets = new int[2];
                    }
                    iArr3 = this.nestedScrollOffsets;
                } else {
                    iArr3 = iArr;
                }
                // Consumed starts at zero so the return value reflects only this call's parent.
                iArr3[0] = 0;
                iArr3[1] = 0;
                View view = this.view;
                if (nestedScrollParent instanceof NestedScrollingParent) {
                    ((NestedScrollingParent) nestedScrollParent).onNestedPreScroll(view, i, i2, iArr3, i3);
                } else if (i3 == 0) {
                    try {
                        ViewParentCompat.onNestedPreScroll(nestedScrollParent, view, i, i2, iArr3);
                    } catch (AbstractMethodError unused) {
                        nestedScrollParent.toString();
                    }
                }
                if (iArr2 != null) {
                    this.view.getLocationInWindow(iArr2);
                    iArr2[0] = iArr2[0] - i4;
                    iArr2[1] = iArr2[1] - i5;
                }
                if (iArr3[0] != 0 || iArr3[1] != 0) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
            }
            if (iArr2 != null) {
                iArr2[0] = 0;
                iArr2[1] = 0;
            }
        }
        return false;
    }

    /**
     * i, i2 are consumed and i3, i4 unconsumed deltas, iArr is the window offset, i5 the scroll
     * type and iArr2 the consumed array. Returns true whenever any delta is nonzero and a parent
     * is stored, even if the parent consumed nothing.
     */
    public final boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        int[] iArr3;
        int i6;
        int i7;
        if (this.nestedScrollEnabled) {
            ViewParent nestedScrollParent = getNestedScrollParent(i5);
            if (nestedScrollParent == null) {
                return false;
            }
            if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    i6 = iArr[0];
                    i7 = iArr[1];
                } else {
                    i7 = 0;
                    i6 = 0;
                }
                // A caller-supplied consumed array keeps its existing values; only the scratch
                // array is zeroed.
                if (iArr2 == null) {
                    if (this.nestedScrollOffsets == null) {
                        this.nestedScrollOffsets = new int[2];
                    }
                    iArr3 = this.nestedScrollOffsets;
                    iArr3[0] = 0;
                    iArr3[1] = 0;
                } else {
                    iArr3 = iArr2;
                }
                View view = this.view;
                if (nestedScrollParent instanceof NestedScrollingParent3) {
                    ((NestedScrollingParent3) nestedScrollParent).onNestedScroll(view, i, i2, i3, i4, i5, iArr3);
                } else {
                    // Parents without the NestedScrollingParent3 contract cannot report
                    // consumption, so the whole unconsumed delta is counted as consumed. Example:
                    // unconsumed (0, 40) adds 40 to consumed[1].
                    iArr3[0] = iArr3[0] + i3;
                    iArr3[1] = iArr3[1] + i4;
                    if (nestedScrollParent instanceof NestedScrollingParent) {
                        ((NestedScrollingParent) nestedScrollParent).onNestedScroll(view, i, i2, i3, i4, i5);
                    } else if (i5 == 0) {
                        try {
                            ViewParentCompat.onNestedScroll(nestedScrollParent, view, i, i2, i3, i4);
                        } catch (AbstractMethodError unused) {
                            nestedScrollParent.toString();
                        }
                    }
                }
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] - i6;
                    iArr[1] = iArr[1] - i7;
                }
                return true;
            } else if (iArr != null) {
                iArr[0] = 0;
                iArr[1] = 0;
            }
        }
        return false;
    }

    /**
     * Vertical-only shortcut: i is the consumed dy, i2 the unconsumed dy, i3 the type and iArr the
     * consumed array; x deltas are zero and no window offset is reported.
     */
    public final void dispatchNestedScrollDelta(int i, int i2, int i3, int[] iArr) {
        dispatchNestedScroll(0, i, 0, i2, null, i3, iArr);
    }

    /**
     * Any type other than 0 or 1 has no parent slot and returns null.
     */
    public final ViewParent getNestedScrollParent(int i) {
        if (i == 0) {
            return this.touchScrollParent;
        } else if (i == 1) {
            return this.nonTouchScrollParent;
        } else {
            return null;
        }
    }

    public final boolean hasNestedScrollingParent(int i) {
        return getNestedScrollParent(i) != null;
    }

    /**
     * i is the scroll axes and i2 the type. An already stored parent for the type returns true at
     * once without a new search.
     */
    public final boolean startNestedScroll(int i, int i2) {
        boolean z;
        View view;
        if (hasNestedScrollingParent(i2)) {
            return true;
        }
        if (this.nestedScrollEnabled) {
            View view2 = this.view;
            // view3 tracks the ancestor directly below the current parent on the path and is
            // passed as the child, while the original view is the target; a non-View parent leaves
            // it unchanged.
            View view3 = view2;
            for (ViewParent parent = view2.getParent(); parent != null; parent = parent.getParent()) {
                View view4 = this.view;
                if (parent instanceof NestedScrollingParent) {
                    z = ((NestedScrollingParent) parent).onStartNestedScroll(view3, view4, i, i2);
                } else if (i2 == 0) {
                    try {
                        z = ViewParentCompat.onStartNestedScroll(parent, view3, view4, i);
                    } catch (AbstractMethodError unused) {
                        parent.toString();
                        z = false;
                    }
                } else {
                    z = false;
                }
                // The first accepting ancestor is stored for the type and told the scroll was
                // accepted; the walk stops there.
                if (z) {
                    if (i2 == 0) {
                        this.touchScrollParent = parent;
                    } else if (i2 == 1) {
                        this.nonTouchScrollParent = parent;
                    }
                    View view5 = this.view;
                    if (parent instanceof NestedScrollingParent) {
                        ((NestedScrollingParent) parent).onNestedScrollAccepted(view3, view5, i, i2);
                    } else if (i2 == 0) {
                        try {
                            ViewParentCompat.onNestedScrollAccepted(parent, view3, view5, i);
                        } catch (AbstractMethodError unused2) {
                            parent.toString();
                        }
                    }
                    return true;
                }
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = view3;
                }
                view3 = view;
            }
        }
        return false;
    }

    /**
     * Notifies the stored parent for the type that the scroll ended, then clears the slot; nothing
     * happens when none is stored.
     */
    public final void stopNestedScroll(int i) {
        ViewParent nestedScrollParent = getNestedScrollParent(i);
        if (nestedScrollParent != null) {
            View view = this.view;
            if (nestedScrollParent instanceof NestedScrollingParent) {
                ((NestedScrollingParent) nestedScrollParent).onStopNestedScroll(view, i);
            } else if (i == 0) {
                try {
                    ViewParentCompat.onStopNestedScroll(nestedScrollParent, view);
                } catch (AbstractMethodError unused) {
                    nestedScrollParent.toString();
                }
            }
            if (i == 0) {
                this.touchScrollParent = null;
            } else if (i == 1) {
                this.nonTouchScrollParent = null;
            }
        }
    }

    public ViewNestedScrollHelper(View view) {
        this.view = view;
    }
}
