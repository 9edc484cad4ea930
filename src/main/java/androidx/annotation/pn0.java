/*
 * Builds platform WindowInsets through a WindowInsets.Builder, starting empty or from the insets
 * that k() returns for the given zn0. The g, f, d, h and e setters pass each kw's e() value to the
 * matching builder setter. b() first calls a(), then wraps the built insets with zn0.l.
 */
package androidx.annotation;

import android.view.WindowInsets;

public class pn0 extends rn0 {
    public final WindowInsets.Builder a;

    public pn0() {
        a = new WindowInsets.Builder();
    }

    public pn0(zn0 insets) {
        super(insets);
        WindowInsets oldInsets = insets.k();
        a = (oldInsets != null) ? new WindowInsets.Builder(oldInsets) : new WindowInsets.Builder();
    }

    @Override
    public void g(kw systemWindowInsets) {
        a.setSystemWindowInsets(systemWindowInsets.e());
    }

    @Override
    public void f(kw insets) {
        a.setSystemGestureInsets(insets.e());
    }

    @Override
    public void d(kw insets) {
        a.setMandatorySystemGestureInsets(insets.e());
    }

    @Override
    public void h(kw insets) {
        a.setTappableElementInsets(insets.e());
    }

    @Override
    public void e(kw insets) {
        a.setStableInsets(insets.e());
    }

    @Override
    public zn0 b() {
        a();
        zn0 result = zn0.l(a.build(), null);
        result.a_2.o(super.a);
        return result;
    }
}
