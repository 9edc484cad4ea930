/*
 * Shows the splash screen. It picks light or dark mode from the configuration's night bits and the
 * saved theme choice, then paints the window and status bar to match. It forces the app locale to
 * the system language and shows a logo chosen by mode and by whether the language is Russian. It
 * stores launch timing and the START_ACTIVITY extra in static fields and sets
 * MegaClockService.isServiceMode. Finally it posts a w5 task to the main looper with no delay, so
 * that task runs only after onCreate returns.
 */
package org.telvinia.megaclock.activity;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.hy;
import androidx.annotation.pn;
import androidx.annotation.w5;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

@SuppressLint("CustomSplashScreen")
public class ActivitySplashScreen extends AppCompatActivity {

	/**
	 * Set from the configuration's night bits; if those bits are undefined, the value left by an
	 * earlier launch stays.
	 */
	public static boolean darkMode;
	// Seconds from the start of the app process to this screen.
	public static long launchTime;
	// Set when the screen was opened with START_ACTIVITY (from the notification).
	public static boolean startActivityRequested;

	@Override
	public void attachBaseContext(Context newBase) {
		// The base context is wrapped by the AppCompat delegate before attaching, so resources resolved later see
		// that wrapped context.
		super.attachBaseContext(getDelegate().attachBaseContext2(newBase));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Repeats the fullscreen and no-limits flags from onCreate once the window is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed first so that a failure anywhere later in onCreate goes to the pn handler.
		Thread.setDefaultUncaughtExceptionHandler(new pn(this));
		// Integer division truncates: a process started 12,500 ms ago gives 12.
		launchTime = (SystemClock.uptimeMillis() - Process.getStartUptimeMillis()) / 1000;
		startActivityRequested = getIntent().getBooleanExtra("START_ACTIVITY", false);
		int currentNightMode;
		int backgroundColor;

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// Window features must be requested before super.onCreate and setContentView; the window
		// rejects feature requests once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The stored theme is 0 = follow the system, 1 = force light, 2 = force dark, as the
		// mapping below applies it.
		hy.B_2 = getSharedPreferences(
			"common_prefs",
			Context.MODE_PRIVATE
		).getInt(
			"Select theme",
			0
		);
		UiModeManager modeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
		// This value from UiModeManager survives only if the stored theme is outside 0..2 and the
		// system is not in night mode.
		int nightMode = modeManager.getNightMode();
		int deviceNightMode = AppCompatDelegate.getDefaultNightMode();
		int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		switch (uiMode) {
			case Configuration.UI_MODE_NIGHT_YES:
				darkMode = true;
				break;
			case Configuration.UI_MODE_NIGHT_NO:
				darkMode = false;
				break;
		}
		// -100 is AppCompat's unspecified night mode; in that case the theme is read again from
		// the same key.
		if (deviceNightMode == -100) {
			hy.B_2 = getSharedPreferences(
				"common_prefs",
				Context.MODE_PRIVATE
			).getInt(
				"Select theme",
				0
			);
		}
		// Night mode values: 1 = light, 2 = dark
		if (darkMode) {
			nightMode = 2;
		}
		// Example: system dark with theme 1 gives 1 (light); system light with theme 2 gives 2
		// (dark); theme 0 copies the system.
		if (darkMode) {
			if (hy.B_2 == 0) {
				nightMode = 2;
			}
			if (hy.B_2 == 1) {
				nightMode = 1;
			}
			if (hy.B_2 == 2) {
				nightMode = 2;
			}
		}
		if (!darkMode) {
			if (hy.B_2 == 0) {
				nightMode = 1;
			}
			if (hy.B_2 == 1) {
				nightMode = 1;
			}
			if (hy.B_2 == 2) {
				nightMode = 2;
			}
		}
		// Makes the chosen mode the app-wide AppCompat default, so later AppCompat activities open
		// in the same mode.
		AppCompatDelegate.setDefaultNightMode(nightMode);

		currentNightMode = nightMode;
		if (currentNightMode == 2) {
			backgroundColor = R.color.color0024;
		} else {
			backgroundColor = R.color.color0025;
		}
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(backgroundColor));
		getWindow().setWindowAnimations(R.style.style0479);
		// Window.setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(backgroundColor));
		}

		// Keeps only the language, so a system locale of en-GB becomes plain "en". The
		// configuration is updated before setContentView so the layout inflates with that locale.
		String languageCode = Resources.getSystem().getConfiguration().locale.getLanguage();
		final Locale locale = new Locale(languageCode);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, null);
		setContentView(R.layout.layout0027);

		int darkLogo = R.drawable.draw015e;
		int darkLogoRu = R.drawable.draw0160;
		int backgroundLogo;
		int logoImage;

		ImageView splashLogo = findViewById(R.id.id007b);

		// In dark mode any language code containing "ru" selects the Russian images; in light mode
		// only exactly "ru" does.
		if (currentNightMode == 2) {
			if (languageCode.contains("ru")) {
				backgroundLogo = R.drawable.draw0161;
				logoImage = darkLogoRu;
			} else {
				backgroundLogo = R.drawable.draw015f;
				logoImage = darkLogo;
			}
		} else {
			if (languageCode.equals("ru")) {
				backgroundLogo = R.drawable.draw015b;
				logoImage = R.drawable.draw015a;
			} else {
				backgroundLogo = R.drawable.draw0159;
				logoImage = R.drawable.draw0158;
			}
		}
		splashLogo.setImageResource(logoImage);
		getWindow().setBackgroundDrawableResource(backgroundLogo);
		// While this is true, FullScreenDetectService.onGlobalLayout returns without showing or
		// hiding the clock.
		MegaClockService.isServiceMode = true;
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new w5(this, 5);
		mainHandler.postDelayed(myRunnable, 0);
	}

}
