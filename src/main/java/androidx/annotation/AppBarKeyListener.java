package androidx.annotation;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarKeyListener implements View.OnKeyListener {

    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout appBarLayout;

    public AppBarKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout appBarLayout) {
        super();
        this.behavior = behavior;
        this.view = view;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final boolean onKey(View source, int keyCode, KeyEvent event) {
        this.behavior.I(event, this.view, this.appBarLayout);

        // Returning false leaves the key event unconsumed, so the view's normal key handling still
        // runs after the behavior has seen it.
        return false;
    }
}
