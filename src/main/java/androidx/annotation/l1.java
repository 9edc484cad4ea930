/*
 * Focus listener whose behaviour depends on kind. Kind 0 drives the search view of
 * ActivityAppsList: it clears the hint and shows the keyboard when the view gains focus, and hides
 * the keyboard and restores a count-based hint when it loses focus. Any other kind reloads the
 * current page of the ActivityHelp web view when it gains focus.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;

public final class l1 implements View.OnFocusChangeListener {
    public final int b;
    public final AppCompatActivity a;

    public l1(AppCompatActivity host, int kind) {
        this.b = kind;
        this.a = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.b) {
            case 0: {
                ActivityAppsList activity = (ActivityAppsList) this.a;
                if (hasFocus) {
                    activity.searchView.setQueryHint("");
                    // When either doubleBackExitEnabled or searchFocusMode is set, the search view
                    // is expanded and focus is forced onto it before the keyboard is requested.
                    if (ActivityMain.doubleBackExitEnabled || ActivityMain.searchFocusMode) {
                        activity.searchView.setIconified(false);
                        activity.searchView.setFocusableInTouchMode(true);
                        activity.searchView.setFocusable(true);
                        activity.searchView.requestFocusFromTouch();
                        activity.searchView.requestFocus();
                    }
                    ActivityMain.inputMethodManager.showSoftInput(v, 1);
                    return;
                }
                ActivityMain.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The hint is rebuilt from the static count; e.g. count 42 gives "42 " followed by
                // the search_apps string.
                activity.searchView.setQueryHint(ActivityAppsList.count + " " + activity.getString(R.string.search_apps));
                if (!ActivityMain.doubleBackExitEnabled && !ActivityMain.searchFocusMode) {
                    return;
                }
                // With either mode flag set, a j1 task is posted to the list view, so it runs on a
                // later pass of the message loop and not inside this callback.
                activity.appListView.post(new j1(this, 4));
                return;
            }
            default: {
                if (!hasFocus) return;
                ActivityHelp activity2 = (ActivityHelp) this.a;
                String url = activity2.webView.getUrl();
                // A null URL skips the reload.
                if (url == null) return;
                activity2.webView.loadUrl(url);
            }
        }
    }
}
