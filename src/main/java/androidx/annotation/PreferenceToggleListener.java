/*
 * Switch listener that stores one boolean setting, chosen by prefKey, both in a static field and
 * in SharedPreferences, then restarts the clock service. Keys 0 to 5 each map to one display
 * option. Any other key toggles the Wi-Fi SSID option, which also checks location permission
 * before it restarts the service.
 */
package androidx.annotation;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final ActivityMain activity;
	public final SharedPreferences prefs;
	public final int prefKey;


	public PreferenceToggleListener(ActivityMain activity, SharedPreferences prefs, int prefKey) {
		this.prefKey = prefKey;
		this.activity = activity;
		this.prefs = prefs;
	}


	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(prefKey) {
			case 0:
				bw.f0 = isChecked;
				// apply() writes the edit to disk asynchronously, so the UI thread is not blocked;
				// the static field already holds the new value.
				prefs.edit().putBoolean("Show leading zero", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
			case 1:
				ClockWidgetBuilder.timeFormat12h = isChecked;
				prefs.edit().putBoolean("Time format 12-hour", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
			case 2:
				bw.N = isChecked;
				prefs.edit().putBoolean("Date to upper case", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
			case 3:
				ClockWidgetBuilder.showWifiLinkSpeed = isChecked;
				prefs.edit().putBoolean("Show Wi-Fi link speed", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
			case 4:
				bw.q = isChecked;
				prefs.edit().putBoolean("Show frequency Wi-Fi network range", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
			case 5:
				ClockWidgetBuilder.showWifiSignal = isChecked;
				prefs.edit().putBoolean("Show Wi-Fi signal strength", isChecked).apply();
				MegaClockService.menuVisible = false;
				activity.startClockService();
				return;
		}

		// Any prefKey outside 0 to 5 falls through to here and controls showing the Wi-Fi network
		// SSID.
		ClockWidgetBuilder.showWifiSsid = isChecked;
		prefs.edit().putBoolean("Show SSID Wi-Fi network", isChecked).apply();

		if(ClockWidgetBuilder.showWifiSsid) {
			if(ActivityMain.hasLocationPermission()) {
				// With permission granted, the location notice is hidden below Android 10 (Q), or
				// when isBackgroundLocationNeeded returns true.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ActivityMain.isBackgroundLocationNeeded()) {
					activity.locationPermissionNotice.setVisibility(View.GONE);
				}
			} else {
				// Without permission, both flags are set and coarse and fine location are
				// requested with request code 330. The method then returns, so the service is not
				// restarted here.
				ActivityMain.backgroundLocationMissing = true;
				MegaClockService.leavingForExternalScreen = true;

				ActivityCompat.requestPermissions(activity, new String[] {
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					android.Manifest.permission.ACCESS_FINE_LOCATION
				}, 330);

				return;
			}
		}

		// The restart happens only while backgroundLocationMissing is false, so a flag still set
		// by an earlier request blocks it. Turning SSID off also reaches this check.
		if(!ActivityMain.backgroundLocationMissing) {
			MegaClockService.menuVisible = false;
			MegaClockService.leavingForExternalScreen = false;
			activity.startClockService();
		}
	}
}
