/*
 * Screen with a search field above a list view and a popup menu, which sends certain key codes
 * straight to its own key handlers. onCreate sets up the views and listeners, then loadApps shows
 * a loading dialog and runs j1 on a background thread. Most state lives in public static fields
 * shared with other classes, such as selectedApps, clockActive and runMode. The lifecycle methods
 * set MegaClockService's static flags, and onDestroy resets the statics that would otherwise carry
 * into the next instance.
 */
package org.telvinia.megaclock.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.AppDetailsLongClickListener;
import androidx.annotation.AppListAdapter;
import androidx.annotation.j1;
import androidx.annotation.ItemClickHandler;
import androidx.annotation.d2;
import androidx.annotation.hz;
import androidx.annotation.k1;
import androidx.annotation.l1;
import androidx.annotation.s2;
import androidx.annotation.v50;
import androidx.annotation.x1;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

public class ActivityAppsList extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts FALSE from the static block and is set TRUE in onCreate; onDestroy leaves it
     * unchanged.
     */
    public static Boolean active;
    public static PackageManager packageManager;
    public static LinearLayout contentLayout;
    public static int count;
    public static AppListAdapter appFilter;
    public static SwitchCompat toggleSwitch;
    /**
     * Copied from ActivityMain.currencyAll in each onCreate; only the value "apps_run_clock" lets
     * the popup show a start or stop item.
     */
    public static String runMode;
    /**
     * Picks between the start and stop items in showOptionsMenu, and is reset to false in
     * onDestroy.
     */
    public static boolean clockActive;
    public static List appList;
    /**
     * One final list shared by all instances, so onDestroy must clear it or selections would carry
     * into the next instance.
     */
    public static final ArrayList selectedApps;
    public ListView appListView;
    public ImageView menuButton;
    public MenuItem startItem;
    public MenuItem stopItem;

    public SearchView searchView = null;
    public ProgressDialog progressDialog = null;

    @Override
    public final void onCreate(Bundle bundle) {
        int i2;
        super.onCreate(bundle);
        active = Boolean.TRUE;
        MegaClockService.serviceRunning = true;
        packageManager = getPackageManager();
        runMode = ActivityMain.currencyAll;
        setContentView(R.layout.activity_apps);
        i2 = 0;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.back_button_lyt);
        linearLayout.setOnClickListener(this);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.search_lyt);
        linearLayout2.setOnClickListener(this);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.menu_button_lyt);
        linearLayout3.setOnClickListener(this);
        this.menuButton = (ImageView) findViewById(R.id.action_menu);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        SearchView searchView = (SearchView) findViewById(R.id.menu_search);
        this.searchView = searchView;
        searchView.setIconifiedByDefault(false);
        this.searchView.setSubmitButtonEnabled(false);
        // Caps the search view at half of ActivityMain.counterV3 plus 30; for counterV3 = 1080 the
        // maximum width is 570.
        this.searchView.setMaxWidth((ActivityMain.counterV3 / 2) + 30);
        EditText editText = (EditText) this.searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(Color.LTGRAY);
        editText.setTextColor(Color.WHITE);
        if (!ActivityMain.doubleBackExitEnabled) {
            editText.setTextSize(14.0f);
        }
        ActivityMain.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.searchView.setOnQueryTextFocusChangeListener(new l1(this, i2));
        this.searchView.setOnQueryTextListener(new k1(this));
        this.searchView.setOnCloseListener(hz.c);
        this.appListView = (ListView) findViewById(android.R.id.list);
        this.appListView.setOnItemClickListener(new ItemClickHandler(this, i2));
        // The item-selected listener is attached only when one of these two ActivityMain flags is
        // on.
        if (ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) {
            this.appListView.setOnItemSelectedListener(new d2(this, 2));
        }
        this.appListView.setOnItemLongClickListener(new AppDetailsLongClickListener(this));
        loadApps();
    }

    /**
     * The popup is built anew on each call, so startItem and stopItem refer to the most recently
     * shown menu.
     */
    public void showOptionsMenu(View view) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getBaseContext(), R.style.AppTheme);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_context_apps, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        this.startItem = menu.findItem(R.id.action_start_clock);
        this.stopItem = menu.findItem(R.id.action_stop_clock);

        // Both items start hidden, so with any runMode other than apps_run_clock neither shows; in
        // that mode exactly one shows: stop when clockActive is true, start otherwise.
        this.startItem.setVisible(false);
        this.stopItem.setVisible(false);
        if (runMode.equals("apps_run_clock")) {
            if (clockActive) {
                this.startItem.setVisible(false);
                this.stopItem.setVisible(true);
            } else {
                this.startItem.setVisible(true);
                this.stopItem.setVisible(false);
            }
        }
        popupMenu.setOnMenuItemClickListener(new k1(this));
        popupMenu.show();
    }

    /**
     * Shows a cancelable loading dialog whose cancel and dismiss events go to x1 and s2, then runs
     * j1 with this activity on a new single-thread executor, off the main thread.
     */
    public final void loadApps() {
        this.progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new x1(this, 2));
        this.progressDialog.setOnDismissListener(new s2(this, 19));
        this.progressDialog.show();
        Executors.newSingleThreadExecutor().execute(new j1(this, 3));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN, so z sends presses to onKeyDown and every other action to
        // onKeyUp.
        boolean z = keyEvent.getAction() == 0;
        int keyCode = keyEvent.getKeyCode();
        // Keys 82, 99, 165 and 100 skip the default dispatch and go straight to this activity's
        // key handlers; 165 has no case there and falls through to the superclass. All other keys,
        // 287 included, take the normal path.
        return keyCode != 82 && keyEvent.getKeyCode() != 99 && keyEvent.getKeyCode() != 165 && keyEvent.getKeyCode() != 100 ? super.dispatchKeyEvent(keyEvent) : z ? onKeyDown(keyCode, keyEvent) : onKeyUp(keyCode, keyEvent);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button_lyt:
                onBackPressed();
                break;
            case R.id.menu_button_lyt:
                showOptionsMenu(view);
                break;
            case R.id.search_lyt:
                this.searchView.requestFocus();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Intent intent;
        // Portrait and landscape send the same intent with action v50.b_2 to MegaClockService
        // through v50.f; any other orientation value returns without sending.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                intent = new Intent(this, MegaClockService.class);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                intent = new Intent(this, MegaClockService.class);
                break;
            default:
                return;
        }
        intent.setAction(v50.b_2);
        v50.f(this, intent);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These statics outlive the activity, so they are reset here to keep the next instance
        // from seeing old state.
        clockActive = false;
        selectedApps.clear();
        ListView listView = this.appListView;
        if (listView != null && listView.isFocused()) {
            this.appListView.clearFocus();
        }
        // contentLayout is static and is not assigned in this class, so it can still be null here.
        LinearLayout linearLayout = contentLayout;
        if (linearLayout != null && linearLayout.isFocused()) {
            contentLayout.clearFocus();
        }
        SearchView searchView = this.searchView;
        if (searchView != null && searchView.isFocused()) {
            this.searchView.clearFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Keys 82 and 99 open the same popup as the on-screen menu button, anchored to menuButton.
        if (keyEvent.getKeyCode() == 82 || keyEvent.getKeyCode() == 99) {
            showOptionsMenu(this.menuButton);
            return true;
        } else if (keyEvent.getKeyCode() == 287 || keyEvent.getKeyCode() == 100) {
            if ((ActivityMain.doubleBackExitEnabled || ActivityMain.flagW0) && this.searchView.getQuery() != "") {
                this.searchView.setQuery("", false);
                AppListAdapter.filterApps("");
            }
            return true;
        } else {
            return super.onKeyDown(i, keyEvent);
        }
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Only key 287 acts as back on release; releasing 100 goes to the superclass even though
        // its press was consumed.
        if (i == 287) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }


    @Override
    public final void onPointerCaptureChanged(boolean z) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on each start and not only in onCreate, so the flag is set again when a stopped
        // activity becomes visible.
        MegaClockService.serviceRunning = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // isFinishing is false when the activity stops without being finished, such as when it
        // moves to the background; only then is serviceEnabled cleared.
        if (!isFinishing()) {
            MegaClockService.serviceEnabled = false;
        }
    }

    static {
        // Initial values before any instance exists; selectedApps is created once here and reused
        // by every instance.
        active = Boolean.FALSE;
        clockActive = false;
        selectedApps = new ArrayList<>();
    }
}
