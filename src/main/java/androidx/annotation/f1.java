/*
 * Abstract base with an untyped field a and a boolean flag b. Subclasses supply a view, a menu, a
 * menu inflater, two text getters with matching setters, int setters and a few actions.
 */
package androidx.annotation;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public abstract class f1 {
    public Object a;
    public boolean b;

    public abstract void a();

    public abstract View b();

    public abstract Menu d();

    public abstract MenuInflater e();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public abstract void h();

    public abstract boolean i();

    public abstract void j(View view);

    public abstract void m(CharSequence charSequence);

    public abstract void l(int i);

    public abstract void o(CharSequence charSequence);

    public abstract void p(boolean z);

    public abstract void n(int i);
}
