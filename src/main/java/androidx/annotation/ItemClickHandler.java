/*
 * Handles list-item clicks in one of two roles, chosen by kind, and works through static fields
 * shared with the app-list and main activities. For kind 0 the owner must be an ActivityAppsList:
 * the click toggles the row's switch and records the app's package name in private preferences.
 * For any other kind the owner must be an ActivityMain: the clicked text either refreshes the
 * current search or starts a new background search.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityAppsList;
import org.telvinia.megaclock.activity.ActivityMain;

public final class ItemClickHandler implements AdapterView.OnItemClickListener
{
	public final int kind;
	public final AppCompatActivity owner;
	
	public ItemClickHandler( AppCompatActivity owner, int kind ) {
		this.kind = kind;
		this.owner = owner;

	}
	@Override
	public final void onItemClick( AdapterView parent, View view, int position, long id ) {

		int kind = this.kind;
		if(kind==0) {
			// The position indexes appList directly, so that list must hold the adapter's items in
			// the same order.
			ApplicationInfo appInfo = (ApplicationInfo) ActivityAppsList.appList.get(position);
			SharedPreferences.Editor e = ((ActivityAppsList) owner).getSharedPreferences(ActivityAppsList.runMode, ActivityAppsList.MODE_PRIVATE).edit();
			ActivityAppsList.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
			ActivityAppsList.toggleSwitch = (SwitchCompat) view.findViewById(R.id.app_toggle);

			// The presence of the package-name key marks an app as selected. Unchecking removes
			// the key; checking stores it with an empty string value.
			if (ActivityAppsList.toggleSwitch.isChecked()) {
				ActivityAppsList.toggleSwitch.setChecked(false);
				e.remove(appInfo.packageName);
			} else {
				ActivityAppsList.toggleSwitch.setChecked(true);
				e.putString(appInfo.packageName, "");
			}
			// apply() writes in the background, so the toggle does not block the click handler.
			e.apply();

			// The row's activated and selected states are set from the switch after it has
			// flipped, so they match the stored choice.
			ActivityAppsList.contentLayout.setActivated(ActivityAppsList.toggleSwitch.isChecked());
			ActivityAppsList.contentLayout.setSelected(ActivityAppsList.toggleSwitch.isChecked());

			// The clicked position is recorded and the list redrawn only when either of these two
			// flags is on.
			if (ActivityMain.highlightSelection || ActivityMain.doubleBackExitEnabled) {
				ActivityAppsList.appFilter.selectedPosition = position;
				ActivityAppsList.appFilter.notifyDataSetChanged();
			}

			return;
		}


		// From here on owner is cast to ActivityMain, so a non-zero kind with any other activity
		// throws ClassCastException.
		String text = parent.getItemAtPosition(position).toString();
		
		ActivityMain.suggestionPending = false;
		ActivityMain.isExternalStorage = true;

		ActivityMain.hideKeyboard2();
		
		// same query with unchanged settings only refreshes, anything else starts a new search
		if(text.equals(ActivityMain.savedSearchText) && WeatherData.latitude.equals(ActivityMain.savedPrimaryText) && WeatherData.longitude.equals(ActivityMain.savedSecondaryText))
		{
			ActivityMain.refreshSearchText((ActivityMain)owner);
		} else {
			// A new search is started with the text before the weather location and the input
			// field are updated to it.
			new AsyncTaskRunner((ActivityMain)owner).start(new String[]{ text });
			WeatherData.locationWeather = text;
			ActivityMain.autoCompleteInput.setText(WeatherData.locationWeather);
		}
	}
}
