/*
 * Lists installed apps that have a launch intent and lets the user toggle each one. A selection is
 * kept as a package-name key in the SharedPreferences file named by MainWindow.sharedPrefsName.
 * onCreate stops the clock, then a background AsyncTask loads, filters and sorts the apps behind a
 * progress dialog and attaches the adapter when done. Each row's switch shows whether its key
 * exists, and a click flips the switch and adds or removes the key. onDestroy may clear the whole
 * file when MegaClockService asks for it, and turns off the matching MainWindow switch if no keys
 * remain.
 */
package org.telvinia.megaclock;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsActivity extends ListActivity {
    private final String logTag = "MC: AppsActivity";
    // DEBUG flag
    public static boolean debugMode = false;
    public static int targetSdkVersion = Build.VERSION_CODES.O_MR1;
    /**
     * True from onCreate until onDestroy.
     */
    public static Boolean isVisible = false;
    private LinearLayout appListContainer;
    private PackageManager packageManager = null;
    private List<ApplicationInfo> installedApps = null;
    private AppListAdapter appAdapter = null;
    @SuppressLint("StaticFieldLeak")
    public static SwitchCompat appCheckSwitch;
    /**
     * Copied from MainWindow in onCreate. It selects the preferences file and decides whether this
     * app excludes itself from the list.
     */
    private String sharedPrefsName;

    // Фильтруем приложения по наличию запускаемой активности
    private List<ApplicationInfo> filterLaunchableApps(List<ApplicationInfo> apps) {
        ArrayList<ApplicationInfo> launchApps = new ArrayList<>();
        // For any other file name the empty string matches no real package, so nothing is
        // excluded.
        String packageName = "";
        // Исключаем из списка проверяемых приложений сам себя для sharedPrefsName.equals("apps_run_clock")
        if (sharedPrefsName.equals("apps_run_clock"))
            packageName = getPackageName();
        for (ApplicationInfo app : apps) {
            try {
                // getLaunchIntentForPackage returns null for apps without a launcher entry. An
                // exception drops only that app, not the whole list.
                if (packageManager.getLaunchIntentForPackage(app.packageName) != null && !app.packageName.equals(packageName))
                    launchApps.add(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launchApps;
    }

    // Функция которая останавливает работу часов
    public void stopClock() {
        // Если часы запущены то останавливаем их
        if (MegaClockService.clockRunning) {
            // The stop request is sent only when MegaClockService.clockRunning is set; the service
            // call mirrors the receiver's choice on O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion > Build.VERSION_CODES.N_MR1) {
                startForegroundService(new Intent(this, MegaClockService.class)
                        .setAction(MegaClockService.stopClockAction));
            } else {
                startService(new Intent(this, MegaClockService.class)
                        .setAction(MegaClockService.stopClockAction));
            }
            if (debugMode)
                Log.e(logTag, "StopClock: MegaClockService.ACTION_STOPCLOCK");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = true;
        stopClock();
        packageManager = getPackageManager();
        // Must be set before LoadAppsTask starts, because filterLaunchableApps, getView and
        // onDestroy all read it.
        sharedPrefsName = MainWindow.sharedPrefsName;

        setContentView(R.layout.activity_app_list);

        // Тулбар вместо стандартного заголовка
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((android.support.v7.app.c) MainWindow.appCompatHost).a(toolbar);
        android.support.v7.app.a actionBar = ((android.support.v7.app.c) MainWindow.appCompatHost).g();
        assert actionBar != null;
        actionBar.b(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon behaves like the back button.
                onBackPressed();
            }
        });

        new LoadAppsTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up while the list
            // loads.
            progressDialog = ProgressDialog.show(AppsActivity.this, null, getResources().getString(R.string.LoadingApps));
            super.onPreExecute();
        }

        // Загружаем и сортируем список приложений
        protected Void loadInstalledApps(Void... flag) {
            // Runs on the background thread; the result is sorted by each app's display label.
            installedApps = filterLaunchableApps(packageManager.getInstalledApplications(android.content.pm.PackageManager.GET_META_DATA));
            Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(packageManager));

            // Built off the UI thread but attached in onPostExecute, which runs on the UI thread.
            appAdapter = new AppListAdapter(AppsActivity.this, R.layout.activity_app_item, installedApps);
            return null;
        }

        protected void updateProgress(Void... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Void param) {
            onLoadFinished(param);
        }

        protected void onLoadFinished(Void result) {
            setListAdapter(appAdapter);
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The dialog's window is already gone with the destroyed activity.
                if (debugMode)
                    Log.e(logTag, "onLoadFinished: dialog window already gone", e);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            updateProgress(progress);
        }

        @Override
        protected Void doInBackground(Void... param) {
            return loadInstalledApps(param);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;

        SharedPreferences prefs = getSharedPreferences(sharedPrefsName, MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll();
        // Clearing happens only when the service requested it and the file has entries. commit
        // writes synchronously, and the flag is reset so the clear runs once.
        if (MegaClockService.clearAppsPending && !allEntries.isEmpty()) {
            // Очищаем список выбранных приложений
            SharedPreferences.Editor editor2 = getSharedPreferences(sharedPrefsName, MODE_PRIVATE).edit();
            editor2.clear();
            editor2.commit();
            MegaClockService.clearAppsPending = false;
            // Re-read so the emptiness check below sees the cleared state; for example, two stored
            // apps plus a pending clear leave an empty map and turn the switch off.
            allEntries = prefs.getAll();
        }
        // Only the two known file names map to a MainWindow switch; any other name leaves both
        // switches unchanged.
        if (allEntries.isEmpty()) {
            if (sharedPrefsName.equals("apps_run_clock"))
                MainWindow.appsRunSwitch.setChecked(false);
            if (sharedPrefsName.equals("apps_menu_clock"))
                MainWindow.appsMenuSwitch.setChecked(false);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // List positions line up with installedApps because the adapter wraps that same sorted
        // list.
        ApplicationInfo app = installedApps.get(position);
        SharedPreferences.Editor editor = getSharedPreferences(sharedPrefsName, MODE_PRIVATE).edit();
        appCheckSwitch = (SwitchCompat) v.findViewById(R.id.app_check);
        // The row's current switch state decides the toggle. The stored value is an empty string
        // because only the key's presence is checked in getView.
        if (appCheckSwitch.isChecked()) {
            appCheckSwitch.setChecked(false);
            editor.remove(app.packageName);
        } else {
            appCheckSwitch.setChecked(true);
            editor.putString(app.packageName, "");
        }
        editor.commit();
        if (debugMode)
            Log.e(logTag, "onListItemClick: packageName: " + app.packageName + " sharedPrefs = " + sharedPrefsName);
    }

    public class AppListAdapter extends ArrayAdapter<Object> {
        private List<ApplicationInfo> apps = null;
        private Context context;
        private PackageManager packageManager;

        AppListAdapter(Context context, int textViewResourceId, List<ApplicationInfo> apps) {
            // The raw List cast lets the ApplicationInfo list back an ArrayAdapter of Object.
            super(context, textViewResourceId, (List) apps);
            this.context = context;
            this.apps = apps;
            this.packageManager = context.getPackageManager();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return ((this.apps != null) ? this.apps.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return this.getAppInfo(position);
        }

        public ApplicationInfo getAppInfo(int position) {
            return (this.apps != null) ? this.apps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View appItemView = convertView;
            // Read for every row, so a switch reflects the latest committed click.
            SharedPreferences prefs = getSharedPreferences(sharedPrefsName, MODE_PRIVATE);
            // A recycled view is reused as is; a new one is inflated only when none is supplied.
            if (appItemView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                assert layoutInflater != null;
                appItemView = layoutInflater.inflate(R.layout.activity_app_item, appListContainer);
            }
            ApplicationInfo app = this.apps.get(position);
            // Icon, label and switch are bound only for non-null entries.
            if (app != null) {
                ((ImageView) appItemView.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
                ((TextView) appItemView.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
                appCheckSwitch = (SwitchCompat) appItemView.findViewById(R.id.app_check);
                // On a recycled view this overwrites the previous row's switch state with this
                // package's stored state.
                appCheckSwitch.setChecked(prefs.contains(app.packageName));
            }
            return appItemView;
        }
    }
}
