/*
 * Fills a list of installed applications, each row showing icon, label, install path and an on/off
 * switch whose state is whether the app's package name is a key in the preference file named by
 * ActivityAppsList.runMode. The constructor records the full list in ActivityAppsList.selectedApps
 * and keeps the shown list in the static filteredApps, which the count, item and view methods
 * read. filterApps rebuilds filteredApps from selectedApps by label and then asks
 * ActivityAppsList.appFilter to refresh.
 */
package androidx.annotation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;

public final class AppListAdapter extends ArrayAdapter {
    public final Context context;
    public static PackageManager packageManager;
    /**
     * Static, so every adapter instance and filterApps share one shown list; the constructor
     * replaces it with the very list passed to super.
     */
    public static List filteredApps = new ArrayList();
    public int selectedPosition = 0;

    public AppListAdapter(Context context, List apps) {
        super(context, R.layout.app_list_item, apps);
        this.context = context;
        filteredApps = apps;
        ActivityAppsList.selectedApps.addAll(apps);
        packageManager = context.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        View rowView = convertView;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = this.context.getSharedPreferences(ActivityAppsList.runMode, 0);
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            rowView = inflater.inflate(R.layout.app_list_item, null);
            viewHolder = new AppViewHolder();
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) rowView.getTag();
        }
        ApplicationInfo info = (ApplicationInfo) filteredApps.get(position);
        if (info != null) {
            ImageView appIcon = (ImageView) rowView.findViewById(R.id.app_icon);
            Objects.requireNonNull(viewHolder);
            appIcon.setImageDrawable(info.loadIcon(packageManager));
            ((TextView) rowView.findViewById(R.id.app_name)).setText(info.loadLabel(packageManager));
            viewHolder.pathView = (TextView) rowView.findViewById(R.id.app_path);
            String appPath = info.sourceDir;
            // Keeps the path up to and including the last "app/", e.g. "/data/app/x-1/base.apk"
            // gives "/data/app/"; without "app/" the index is -1 + 4, keeping the first three
            // characters.
            String appPath2 = appPath.substring(0, appPath.lastIndexOf("app/") + 4);
            viewHolder.pathView.setText(StringUtils.newBuilder(appPath2).append(info.packageName).toString());
            // These static fields are overwritten for every row bound, so afterward they refer to
            // the most recently bound row's views.
            ActivityAppsList.contentLayout = (LinearLayout) rowView.findViewById(R.id.contentLayout);
            ActivityAppsList.toggleSwitch = (SwitchCompat) rowView.findViewById(R.id.app_toggle);
            ActivityAppsList.toggleSwitch.setChecked(prefs.contains(info.packageName));
            ActivityAppsList.contentLayout.setActivated(ActivityAppsList.toggleSwitch.isChecked());
            ActivityAppsList.contentLayout.setSelected(ActivityAppsList.toggleSwitch.isChecked());
        }
        return rowView;
    }

    public static void filterApps(String query) {
        // Matching is a case-insensitive substring test on the label: query "CALC" becomes "calc"
        // and matches a label "Calculator".
        String query2 = query.toLowerCase(Locale.getDefault());
        filteredApps.clear();
        // An empty query puts every app from selectedApps back into the shown list.
        if (query2.length() == 0) {
            filteredApps.addAll(ActivityAppsList.selectedApps);
        } else {
            Iterator iterator = ActivityAppsList.selectedApps.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo info = (ApplicationInfo) iterator.next();
                String appName = info.loadLabel(packageManager).toString();
                if (appName.toLowerCase(Locale.getDefault()).contains(query2)) {
                    filteredApps.add(info);
                }
            }
        }
        ActivityAppsList.appFilter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving the selected row its own view type, with two types declared below, makes the list
        // recycle that row's views separately from the others.
        return position == this.selectedPosition ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (filteredApps != null) {
            return filteredApps.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filteredApps != null) {
            return (ApplicationInfo) filteredApps.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they change whenever filterApps
        // changes the list.
        return position;
    }
}
