/*
 * Creates an ordinary platform EdgeEffect for a RecyclerView, using the view's own context.
 */
package androidx.annotation;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeEffectFactory {
    public final EdgeEffect createEdgeEffect(RecyclerView view) {
        return new EdgeEffect(view.getContext());
    }
}
