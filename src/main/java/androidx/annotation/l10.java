/*
 * Adapts a platform ActionProvider to k10. Queries pass straight to the provider held in the
 * superclass's a_2. d stores the va0 listener and registers this object with the provider, so
 * visibility changes reach the menu only after d has been called.
 */
package androidx.annotation;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public final class l10 extends k10 implements android.view.ActionProvider.VisibilityListener {
    public va0 a;

    public l10(p10 p, Context context, ActionProvider provider) {
        super(p, provider);
    }

    @Override
    public final boolean a() {
        return a_2.isVisible();
    }

    @Override
    public final View b(MenuItem forItem) {
        return a_2.onCreateActionView(forItem);
    }

    @Override
    public final boolean c() {
        return a_2.overridesItemVisibility();
    }

    @Override
    public final void d(va0 listener) {
        this.a = listener;
        a_2.setVisibilityListener(this);
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        va0 listener = this.a;
        if (listener == null) {
            return;
        }
        // On each visibility change, the owning menu's c flag is set and r(true) is called on it;
        // with no listener stored, the change is dropped.
        final f10 menu = ((j10) listener.a_3).a_12;
        menu.c = true;
        menu.r(true);
    }
}
