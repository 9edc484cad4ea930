/*
 * Cancel listener shared by two activities, with b choosing the behaviour. Cases 0 and 1 serve the
 * donate screen: when double-back exit or focus navigation is on, focus returns to the static
 * lastFocusedView, and case 1 first drops focus from the activity's focusedView. Any other value
 * resets the app list screen: clockActive goes false, the selection is emptied, focus is cleared
 * from three views, the activity goes back and its progress dialog is dismissed.
 */
package androidx.annotation;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityMain;

public final class x1 implements DialogInterface.OnCancelListener {
    public final int b;
    public final AppCompatActivity a;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.b) {
            case 0:
                Button button = ActivityDonate.dialogButton;
                if (ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigation) {
                    View view = ActivityDonate.lastFocusedView;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // focusedView loses focus only when it is non-null and currently focused.
                if (((ActivityDonate) this.a).focusedView != null && ((ActivityDonate) this.a).focusedView.isFocused()) {
                    ((ActivityDonate) this.a).focusedView.clearFocus();
                }
                if (ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigation) {
                    View view2 = ActivityDonate.lastFocusedView;
                    if (view2 != null) {
                        view2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityAppsList activityAppsList = (ActivityAppsList) this.a;
                PackageManager packageManager = ActivityAppsList.packageManager;
                // Throws NullPointerException when the activity passed in is null, before any
                // static state is changed.
                Objects.requireNonNull(activityAppsList);
                ActivityAppsList.clockActive = false;
                ArrayList arrayList = ActivityAppsList.selectedApps;
                // The list and each view are null-checked, so a cancel before they are set up
                // skips them rather than throwing.
                if (arrayList != null) {
                    arrayList.clear();
                }
                View view3 = activityAppsList.appListView;
                if (view3 != null) {
                    view3.clearFocus();
                }
                View view4 = ActivityAppsList.contentLayout;
                if (view4 != null) {
                    view4.clearFocus();
                }
                SearchView searchView = activityAppsList.searchView;
                if (searchView != null) {
                    searchView.clearFocus();
                }
                // onBackPressed runs before the dismiss, and progressDialog itself must be
                // non-null here.
                activityAppsList.onBackPressed();
                ((ActivityAppsList) this.a).progressDialog.dismiss();
                return;
        }
    }

    public x1(AppCompatActivity owner, int i) {
        this.b = i;
        this.a = owner;
    }
}
