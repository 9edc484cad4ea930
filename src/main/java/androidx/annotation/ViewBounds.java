/*
 * Records the left and top edges of a view holder's item view and returns itself. setEdge writes
 * top when its second argument is 1 and left for any other value.
 */
package androidx.annotation;

import android.view.View;

public final class ViewBounds {
    public int left;
    public int top;

    public void setEdge(int i, int i2) {
        if (i2 == 1) {
            this.top = i;
        } else {
            this.left = i;
        }
    }

    public ViewBounds captureBounds(ViewHolder2 viewholder) {
        View view = viewholder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
        return this;
    }
}
