/*
 * A plain mutable record of start and end visibility, their change flags and the start and end
 * parent groups; it has no logic.
 */
package androidx.annotation;

import android.view.ViewGroup;

public final class VisibilityInfo
{
    public int startVisibility;
    public int endVisibility;
    public boolean startVisibilityChanged;
    public boolean endVisibilityChanged;
    public ViewGroup startParent;
    public ViewGroup endParent;
}
