/*
 * Wraps a drawable's constant state so that every drawable it produces comes back inside a
 * ListenerHost wrapper. Theme and configuration queries are passed straight to the wrapped state.
 * Each newDrawable overload asks the wrapped state for a fresh inner drawable, stores it as the
 * wrapper's wrappedDrawable, and points the inner drawable's callback at the wrapper's callback
 * field.
 */
package androidx.annotation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState constantState;

    public DrawableStateWrapper(Drawable.ConstantState constantState) {
        this.constantState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return constantState.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return constantState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        // Setting the callback is what routes the inner drawable's invalidate and scheduling
        // requests to the wrapper's callback. A freshly created drawable has no callback, so
        // without this step those requests would go nowhere.
        final ListenerHost drawableWrapper = new ListenerHost(null, null, null);
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable = constantState.newDrawable();
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable.setCallback(drawableWrapper.callback);
        return drawableWrapper;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        final ListenerHost drawableWrapper = new ListenerHost(null, null, null);
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable = constantState.newDrawable(res);
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable.setCallback(drawableWrapper.callback);
        return drawableWrapper;
    }

    /**
     * Behaves like the other overloads, but lets the wrapped state apply the given resources and
     * theme when it builds the inner drawable.
     */
    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        final ListenerHost drawableWrapper = new ListenerHost(null, null, null);
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable = constantState.newDrawable(resources, theme);
        ((WrappedDrawableBase) drawableWrapper).wrappedDrawable.setCallback(drawableWrapper.callback);
        return drawableWrapper;
    }
}
