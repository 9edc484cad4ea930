/*
 * Shows the app's help or changes pages from the bundled assets in a WebView, choosing the page
 * from the saved or system language, or loads a network page when the launching intent's "anchor"
 * extra starts with "http". onCreate binds the layout, language spinner, WebView settings and the
 * download progress bar, and onPostCreate then calls loadHelpPage, so the page loads only after
 * the views exist. Static fields here and flags on ActivityMain and MegaClockService share open,
 * failure and download state with other screens and the clock service. The class also holds
 * helpers for a DownloadManager download whose id is kept in preferences, for copying assets,
 * deleting folders, zipping a folder and checking storage permission. Back-style keys and buttons
 * step back through the WebView history before leaving the screen.
 */
package org.telvinia.megaclock.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.bw;
import androidx.annotation.d2;
import androidx.annotation.e2;
import androidx.annotation.g2;
import androidx.annotation.gb0;
import androidx.annotation.j1;
import androidx.annotation.j8;
import androidx.annotation.l1;
import androidx.annotation.la;
import androidx.annotation.ma;
import androidx.annotation.v50;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

public class ActivityHelp extends AppCompatActivity implements View.OnClickListener, la {

	//
	// Attributes
	//
	public Toolbar toolbar;
	/**
	 * Set by loadHelpPage to the asset page URL, with any "#" anchor appended.
	 */
	public static String helpUrl = "";
	/**
	 * Read in onCreate from the "Select help language" preference; an empty value is replaced by
	 * "ru" or "en" from the system locale.
	 */
	public static String helpLanguage = "";
	/**
	 * Set in onCreate to the newest instance; startActivitySafely starts activities through it.
	 */
	public static ActivityHelp instance;
	public WebView webView;
	/**
	 * True from onCreate until onStop while finishing, or onDestroy.
	 */
	public static Boolean activityActive = false;
	/**
	 * Set when onCreate throws; onDestroy then skips the WebView teardown.
	 */
	public static Boolean loadFailed = false;
	public LinearLayout languageBar;

	/**
	 * Copied from the intent's "anchor" extra: a full http URL, a "#fragment" added to the asset
	 * URL, or other text that onDestroy checks for "#no_clock_displayed".
	 */
	public String anchor = "";
	
	/**
	 * Drives the close menu item's visibility; cleared in onCreate when ActivityMain has
	 * double-back exit or a hidden close button.
	 */
	public boolean menuVisible = true;

	/**
	 * Registered for DOWNLOAD_COMPLETE in startDownload and unregistered in onDestroy.
	 */
	public final j8 receiver = new j8(this);
	public RelativeLayout toolbarContainer;
	public boolean paused = false;
	public boolean wasStarted = false;
	public TextView titleView = null;
	/**
	 * Static, so startDownload can reach the bar; it stays null until an ActivityHelp has run
	 * onCreate, and startDownload then skips the bar updates.
	 */
	public static ProgressBar downloadProgress = null;
	/**
	 * Registered in onCreate as not exported, for the v50.r filter; unregistered in onDestroy.
	 */
	public final g2 restartReceiver = new g2();
	/**
	 * Holds a color resource id, which is turned into a color with getColor when the bar is
	 * tinted.
	 */
	public int progressColor;
	/**
	 * Reset in onCreate and set in onDestroy when the anchor contains "#no_clock_displayed".
	 */
	public static Boolean noClockDisplayed = false;

	//
	// Start activity if possible
	//
	public static void startActivitySafely(ActivityHelp activity, Intent intent, Context context) {
		// Asks the package manager for activities that match with MATCH_DEFAULT_ONLY; the activity
		// is started only if at least one exists.
		boolean isIntentSafe = activity.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
		if (isIntentSafe) {
			int flags;
			// The handler opens in a new, separate task.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
			intent.setFlags(flags);
			try {
				// Starts a copy of the intent; if this throws, control falls through to the toast
				// just as when no handler exists.
				instance.startActivity(new Intent(intent));
				return;
			} catch (Exception e) {
				// fall through to the error toast
			}
		}
		activity.showToast(context, context.getResources().getString(R.string.Pi_No_json_reader_app), Toast.LENGTH_SHORT);
	}
	
	//
	// Download a file via DownloadManager
	//
	public static void startDownload(ActivityHelp activity, String apkDownloadUrl, String downloadFileName)
	{
		Uri resource = Uri.parse(apkDownloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		ActivityMain.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		ActivityMain.apkFile = new File(ActivityMain.downloadDir, downloadFileName);
		// On Android 10 and older with app storage, the file goes to a file URI in
		// ActivityMain.downloadDir; otherwise it goes by name to the public Downloads directory,
		// although apkFile still points into downloadDir.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && ActivityMain.useAppStorage) {
			ActivityMain.apkUri = Uri.fromFile(ActivityMain.apkFile);
			request.setDestinationUri(ActivityMain.apkUri);
		} else {
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName);
		}
		ActivityMain.downloadActive = true;
		if (ActivityHelp.downloadProgress != null) {
			activity.progressColor = R.color.downloadProgress;
			ActivityHelp.downloadProgress.getProgressDrawable().setColorFilter(activity.getResources().getColor(activity.progressColor), PorterDuff.Mode.SRC_IN);
			// Converts 6 in the bw.d0 unit to whole pixels for the side padding.
			int intPadding = (int) TypedValue.applyDimension(bw.d0, 6, activity.getResources().getDisplayMetrics());
			ActivityHelp.downloadProgress.setPadding(intPadding, 0, intPadding, 0);
			ActivityHelp.downloadProgress.setVisibility(View.VISIBLE);
			// The bar becomes determinate and starts at 0 for a fresh download.
			ActivityHelp.downloadProgress.setIndeterminate(false);
			ActivityHelp.downloadProgress.setProgress(0);
		}
		activity.showToast(activity, activity.getResources().getString(R.string.Main_downloadStarted), Toast.LENGTH_SHORT);
		activity.showToast(activity, activity.getResources().getString(R.string.Main_DownloadBeta1), Toast.LENGTH_LONG);

		// Text kept for use when the download completes.
		ActivityMain.downloadCompleteNotify = activity.getString(R.string.Main_UpdateReady);
		try {
			// The receiver is registered before enqueue so a completion broadcast cannot arrive
			// before it exists; passing false makes it exported on Android 14+.
			activity.registerReceiverCompat(activity, activity.receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), false);
			ActivityMain.downloadId = ActivityMain.downloadManager.enqueue(request);

			// The new id joins the shared pending list, and a copy is stored so the preference
			// holds a snapshot that later edits to the list do not touch.
			ActivityMain.pendingDownloadIds.add(Long.toString(ActivityMain.downloadId));
			Set<String> set = new HashSet<>(ActivityMain.pendingDownloadIds);
		    activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putStringSet("Download Ids list", set).apply();

			// The latest id is also stored alone under "download ID".
			activity.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putLong("download ID", ActivityMain.downloadId).apply();
			boolean redownload = ActivityMain.redownload;
		} catch (Exception e) {
			// The failure is handled only when storage permission is missing: the URL is kept in
			// pendingDownloadUrl, permissionRequested is set and write permission is requested
			// with code 123.
			if (!activity.hasStoragePermission()) {
				ActivityMain.downloadManager.remove(ActivityMain.downloadId);
				ActivityMain.pendingDownloadUrl = apkDownloadUrl;
				ActivityMain.permissionRequested = true;
				try {
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
				} catch (Exception ee) {
					// ignored
				}
			}
			downloadProgress.setVisibility(View.GONE);
			return;
		}
		if (ActivityHelp.downloadProgress != null) {
			// The j1 task runs on its own single-thread executor, and only when a progress bar
			// exists.
			Executors.newSingleThreadExecutor().execute(new j1(activity, 6));
		}
	}

	//
	// Load page from file
	//
	public void loadHelpPage(String language) {
		// The launching intent must carry an "anchor" extra, since the checks below call methods
		// on it.
		anchor = getIntent().getStringExtra("anchor");
		// A network page hides the language bar and turns off the file and content access that
		// onCreate enabled, so the remote page does not get the access the asset pages use.
		if (anchor.startsWith("http")) {
			languageBar.setVisibility(View.GONE);
			String title = getResources().getString(R.string.AO_Network_Page_Titleside);
			titleView.setText(title);
			WebSettings networkSettings = webView.getSettings();
			networkSettings.setAllowUniversalAccessFromFileURLs(false);
			networkSettings.setAllowFileAccessFromFileURLs(false);
			networkSettings.setAllowFileAccess(false);
			networkSettings.setAllowContentAccess(false);
			webView.requestFocus(View.FOCUS_DOWN);
			webView.loadUrl(anchor);
		} else {
			String pageTitle;
			// "ru" picks the Russian pages; "" and any other code use the English changes page.
			// For help, "" uses help_en.html and other codes use a URL from gb0.h with the code.
			switch (language) {
				case "ru":
					if ("#WhatsNew".equals(anchor)) {
						helpUrl = "file:///android_asset/help/WhatsNew_ru.html";
						pageTitle = getResources().getString(R.string.app_name) + " - Изменения";
					} else {
						helpUrl = "file:///android_asset/help/help_ru.html";
						pageTitle = getResources().getString(R.string.app_name) + " - Справка";
					}
					break;
				case "":
					if (anchor.equals("#WhatsNew")) {
						helpUrl = "file:///android_asset/help/WhatsNew_en.html";
						pageTitle = getResources().getString(R.string.app_name) + " - Changes";
					} else {
						helpUrl = "file:///android_asset/help/help_en.html";
						pageTitle = getResources().getString(R.string.app_name) + " - Help";
					}
					break;
				default:
					if (anchor.equals("#WhatsNew")) {
						helpUrl = "file:///android_asset/help/WhatsNew_en.html";
						pageTitle = getResources().getString(R.string.app_name) + " - Changes";
					} else {
						helpUrl = gb0.h("file:///android_asset/help/help_", language, ".html");
						pageTitle = getResources().getString(R.string.app_name) + " - Help";
					}
					break;
			}
			// Any "#" anchor is appended, including "#WhatsNew" itself: language "ru" with
			// "#WhatsNew" loads WhatsNew_ru.html#WhatsNew.
			if (anchor.startsWith("#")) {
				helpUrl += anchor;
			}
			webView.requestFocus(View.FOCUS_DOWN);
			webView.loadUrl(helpUrl);
		}
	}

	public void applyForceDark(WebView webView) {
		// Each setting is applied only when the installed WebView supports it.
		if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
			WebSettings settings = webView.getSettings();
			// 1 = web theme darkening only
			WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
		}
		if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
			// The night bit of uiMode decides the value: UI_MODE_NIGHT_YES turns force dark on,
			// and any other value turns it off.
			boolean isDarkThemeOn = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
			// 2 = force dark on, 0 = force dark off
			WebSettingsCompat.setForceDark(webView.getSettings(), isDarkThemeOn ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static flags are set first, so the service and other screens see help as open even
		// if the setup below throws.
		instance = this;
		loadFailed = false;
		activityActive = true;
		MegaClockService.helpActive = true;
		ma tracker = new ma(this);
		// Activity-level lifecycle callback registration exists only from Android 10, while
		// component callbacks are registered on all versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			this.registerActivityLifecycleCallbacks(tracker);
		}
		this.registerComponentCallbacks(tracker);
		noClockDisplayed = false;
		// Any exception during setup marks loadFailed, shows a toast and finishes the activity.
		try {
			setContentView(R.layout.activity_help);
			toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
			toolbarContainer = findViewById(R.id.toolbar_container);

			toolbarContainer.setVisibility(View.GONE);
			ImageView close1 = findViewById(R.id.closeicon);
			ImageView close2 = findViewById(R.id.close1);
			LinearLayout back1 = findViewById(R.id.back1);
			back1.setOnClickListener(this);
			LinearLayout close3 = findViewById(R.id.close2);
			close3.setOnClickListener(this);
			languageBar = findViewById(R.id.language_bar);
			if (ActivityMain.doubleBackExitEnabled || ActivityMain.closeButtonHidden) {
				menuVisible = false;
			}
			titleView = findViewById(R.id.help_banner_text);
			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				// The toolbar is handed to ActivityMain's instance, not to this activity, whose
				// own action bar is hidden while the custom container is shown.
				if ((ActivityMain.instance != null) && (toolbar != null)) {
					ActivityMain.instance.setSupportActionBar(toolbar);
				}
				toolbarContainer.setVisibility(View.VISIBLE);
				ab.hide();
			}
			startClockService();
			// The service's restart broadcast brings the clock back: hide it again while help is open.
			registerReceiverCompat(this, restartReceiver, new IntentFilter(v50.r), true);

			SharedPreferences settings = getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
			helpLanguage = settings.getString("Select help language", "");

			Spinner spinner = findViewById(R.id.language_spinner);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.languages, R.layout.spinner_item_blue);
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spinner.setAdapter(adapter);
			// With no saved choice, a Russian system locale gives "ru" and any other locale gives
			// "en".
			if (helpLanguage.equals("")) {
				if (Resources.getSystem().getConfiguration().locale.getLanguage().equals("ru")) {
					helpLanguage = "ru";
				} else {
					helpLanguage = "en";
				}
			}
			// Entries are matched by a "(code)" substring: "ru" selects the first entry containing
			// "(ru)". With no match the spinner stays at position 0.
			for (int i = 0; i < adapter.getCount(); i++) {
				if (adapter.getItem(i).toString().contains("(" + helpLanguage + ")")) {
					spinner.setSelection(i, false);
					break;
				}
			}
			// The listener is attached after setSelection, so the initial selection does not fire
			// it.
			spinner.setOnItemSelectedListener(new d2(this, 0));
			webView = this.findViewById(R.id.webView);
			// Focusable in touch mode so key navigation reaches the page.
			webView.setFocusable(true);
			webView.setFocusableInTouchMode(true);
			webView.setOnFocusChangeListener(new l1(this, 1));
			webView.setWebChromeClient(new WebChromeClient());
			applyForceDark(webView);
			webView.setScrollbarFadingEnabled(true);
			webView.setClickable(true);
			WebSettings settings1 = webView.getSettings();
			// These settings suit the asset pages; loadHelpPage turns the file and content access
			// off again for http anchors.
			settings1.setAllowUniversalAccessFromFileURLs(true);
			settings1.setAllowFileAccessFromFileURLs(true);
			settings1.setAllowFileAccess(true);
  			settings1.setJavaScriptEnabled(true);
			settings1.setJavaScriptCanOpenWindowsAutomatically(true);
			settings1.setDomStorageEnabled(true);
			settings1.setAllowContentAccess(true);
			settings1.setUseWideViewPort(true);
			settings1.setLoadWithOverviewMode(true);
			// -1 is WebSettings.LOAD_DEFAULT.
			settings1.setCacheMode(-1);

			progressColor = R.color.downloadProgress;
			// The bar is published in the static field and stays indeterminate and visible only
			// while ActivityMain reports a download.
			downloadProgress = findViewById(R.id.download);
			downloadProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(progressColor), PorterDuff.Mode.SRC_IN);
			downloadProgress.setIndeterminate(ActivityMain.downloadActive);
			if (ActivityMain.downloadActive) {
				downloadProgress.setVisibility(View.VISIBLE);
			}
			webView.setWebViewClient(new e2(this));

		} catch (final Exception e) {
			loadFailed = true;
			showToast(ActivityHelp.this, getResources().getString(R.string.help_load_failed), Toast.LENGTH_SHORT);
			finish();
		}
	}


	@Override public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		AppCompatDelegate delegate = getDelegate();
		delegate.onPostCreate(savedInstanceState);
		// Runs after onCreate has bound languageBar, titleView and webView, which loadHelpPage
		// uses.
		loadHelpPage(helpLanguage);
	}
	
	@Override public void onPostResume() {
		super.onPostResume();
		AppCompatDelegate delegate = getDelegate();
		delegate.onPostResume();
		ActionBar ab = delegate.getSupportActionBar();
		if (ab != null) {
			ab.setShowHideAnimationEnabled(true);
		}
	}

	public void startClockService() {
		// Sends the v50.b_2 action only to a service that is already running; otherwise nothing is
		// started.
		if (ActivityMain.isServiceRunning(this)) {
			Intent intent = new Intent(this, MegaClockService.class);
			intent.setAction(v50.b_2);
			v50.f(this, intent);
		}
	}

	//
	// Display a Toast using custom view
	//
	public void showToast(Context context, String message, int duration) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_toast, null);
		// The text view is found with an id from the piracychecker library's R class.
		TextView text = layout.findViewById(com.github.javiersantos.piracychecker.R.id.text);
		text.setText(message);
		toast.setView(layout);
		// The y offset of 220 is in pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 220);
		toast.setDuration(duration);
		toast.show();
	}

	@Override public void d() { }

	//
	// Backwards compatible RegisterReceiver
	//
	public void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean notExported) {
		// On Android 14+ with target 34+, an explicit exported flag is passed: true gives
		// RECEIVER_NOT_EXPORTED and false gives RECEIVER_EXPORTED. Other cases use the
		// two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getApplicationInfo().targetSdkVersion >= 34) {
			context.registerReceiver(receiver, filter, notExported ? Context.RECEIVER_NOT_EXPORTED : Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public boolean copyAssetFile(Context context, String sourceFileName, String destinationFileName)  {
		// Only names containing "help_en." or "help_ru.", or ending in ".svg" or ".css", are
		// copied: "help/help_ru.html" passes, while "help/help_de.html" returns false without
		// touching the disk.
		if (!(sourceFileName.contains("help_en.") || sourceFileName.contains("help_ru.") || sourceFileName.endsWith(".svg") || sourceFileName.endsWith(".css"))) {
			return false;
		}
		AssetManager assetManager = context.getAssets();
		try {
			InputStream in = assetManager.open(sourceFileName);
			File destFile = new File(destinationFileName);
			OutputStream out = new FileOutputStream(destFile);
			// The buffer is at least 2048 bytes: an available() of 0 gives 2048, and 10000 gives
			// 10000.
			byte[] buffer = new byte[Math.max(in.available(), 2048)];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean copyAssetDir(Context context, String sourceDirName, String destinationDirName) {
		AssetManager assetManager = context.getAssets();
		String[] files;
		try {
			files = assetManager.list(sourceDirName);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// A null listing counts as failure.
		if (files == null) {
			return false;
		}
		// The result is the AND of every step, so one failed copy makes the whole call false.
		boolean res = true;
		File destDir = new File(destinationDirName);
		// An empty asset directory also ends up here and goes through copyAssetFile's name filter.
		if (files.length == 0) {
			//If it's a file, it won't have any assets "inside" it.
			res &= copyAssetFile(context, sourceDirName, destinationDirName);
		} else {
			// mkdirs returns false when the directory already exists, so copying into an existing
			// folder yields false even if every file copies.
			res &= destDir.mkdirs();
			for (String file : files) {
				res &= copyAssetDir(context, sourceDirName + File.separator + file, destinationDirName + File.separator + file);
			}
		}
		return res;
	}

	public boolean deleteRecursively(File dir) {
		// Children are deleted depth-first so each directory is empty before its own delete; only
		// the final delete decides the result, and a path that does not exist returns false.
		if (dir.exists()) {
			File[] entries = dir.listFiles();
			if (entries == null) {
				return false;
			}
			for (File entry : entries) {
				if (entry.isDirectory()) {
					deleteRecursively(entry);
				} else {
					entry.delete();
				}
			}
		}
		return dir.delete();
	}
	
	//
	// Check storage permission
	//
	public boolean hasStoragePermission() {
		// Android 11+ always reports true; with app storage the answer is whether
		// backupSettingsFile can be written.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return true;
		} else if (ActivityMain.useAppStorage) {
			try {
				return ActivityMain.backupSettingsFile.canWrite();
			}
			catch (Exception e)	{
				return false;
			}
		} else {
			try {
				boolean result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				boolean result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				// Needs both read and write permission and a writable backup file; any exception,
				// such as an unset file, gives false.
				return ActivityMain.backupSettingsFile.canWrite() && result1 && result2;
			} catch (Exception e) {
				return false;
			}
		}
	}
	

	public void addFilesToZip(final ZipOutputStream zipStream, File folder, final int pathLength) throws IOException {
		for (File file : folder.listFiles()) {                                // Add every file in folder to zip
			if (file.isDirectory()) {
				addFilesToZip(zipStream, file, pathLength);
			} else {
				final byte data[] = new byte[2048];
				final String unmodifiedFilePath = file.getPath();
				// The entry name drops the first pathLength characters: with pathLength 8 for
				// "/data/x/", the file "/data/x/backup/a.txt" becomes "backup/a.txt".
				final String relativePath = unmodifiedFilePath.substring(pathLength);
				final FileInputStream fileInputStream = new FileInputStream(unmodifiedFilePath);
				final BufferedInputStream in = new BufferedInputStream(fileInputStream, 2048);
				final ZipEntry entry = new ZipEntry(relativePath);
				// Each entry keeps the file's modification time.
				entry.setTime(file.lastModified());
				// putNextEntry closes the previous entry, and the caller closes the zip stream.
				zipStream.putNextEntry(entry);
				int count;
				while ((count = in.read(data, 0, 2048)) != -1) {
					zipStream.write(data, 0, count);
				}
				in.close();
			}
		}
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_HOME) || (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) || (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) || (keyCode == KeyEvent.KEYCODE_THUMBS_DOWN)) {
			// A first press acts like back, stepping through WebView history, while a repeated or
			// long press finishes. Returning true consumes the key.
			if (event.getRepeatCount() == 0) {
				onBackPressed();
			}
			else if (event.getRepeatCount() > 0 || event.isLongPress()) {
				finish();
			}
			return true;
		}
		else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU) || (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X)) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		 final int action = event.getAction();
		 final int keyCode = event.getKeyCode();
		 final boolean down = action == KeyEvent.ACTION_DOWN;
		 // Menu, X and thumbs-down go straight to onKeyDown or onKeyUp, so the close and back
		 // rules above apply to them.
		 if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BUTTON_X || keyCode == KeyEvent.KEYCODE_THUMBS_DOWN) {
			 return down ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
		 } else {
			 return super.dispatchKeyEvent(event);
		 }
	}
	
    @Override public void onBackPressed() {
        // After following two links, two presses return to the first page and a third leaves the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View view) {
		// The close views finish the screen, and the back views step back through the WebView
		// history.
		switch (view.getId()) {
			case R.id.close2:
			case R.id.appCloseButton:
			case R.id.close1:
				finish();
				break;
			case R.id.back1:
			case R.id.closeicon:
				onBackPressed();
				break;
			default:
				break;
		}
	}
	
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.help_menu, menu);
		// The close item is hidden when menuVisible is false.
		menu.findItem(R.id.appCloseButton).setVisible(menuVisible);
        return true;
    }
	
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
	
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.appCloseButton) {
			finish();
			return true;
		} else if (itemId == R.id.language_bar) {
			Spinner spinner = findViewById(R.id.language_spinner);
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ActivityHelp.this, R.array.languages, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new d2(this, 1));
			return true;
	    } else if (itemId == com.github.javiersantos.piracychecker.R.id.home) {
			onBackPressed();
			return true;
		}
        return super.onOptionsItemSelected(item);
    }
	
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
    }
	
	@Override public void onStart() {
		super.onStart();
		// Set again on each start, since onStop clears it only when finishing.
		MegaClockService.helpActive = true;
	}
	
	@Override public void onStop() {
		super.onStop();
		// Only a finishing stop clears both flags; otherwise just restartSuppressed is cleared.
		if (isFinishing()) {
			activityActive = false;
			MegaClockService.helpActive = false;
		} else {
			MegaClockService.restartSuppressed = false;
		}
	}

	@Override public void f() { }

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Any trim level clears downloadActive.
		ActivityMain.downloadActive = false;
	}
	
	@Override public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape or portrait triggers the work; the service is notified again and the page
		// reloads.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			startClockService();
			webView.reload();
		}
	}
	
	@Override public void onDestroy() {
		super.onDestroy();
		activityActive = false;
		isDestroyed();
		ActivityMain.downloadActive = false;
		if (ActivityMain.progressBar != null) {
			ActivityMain.progressBar.setVisibility(View.GONE);
		}
		if (downloadProgress != null) {
			downloadProgress.setVisibility(View.GONE);
		}
		if (downloadProgress != null) {
			downloadProgress.setIndeterminate(ActivityMain.downloadActive);
		}
		// unregisterReceiver throws for a receiver that was never registered, such as receiver
		// before any download starts, and the catch swallows that.
		try {
			unregisterReceiver(restartReceiver);
			unregisterReceiver(receiver);

		}
		catch (Exception ignored) { }
		// The WebView is torn down only when onCreate finished setup.
		if (!loadFailed) {
			webView.clearFormData();
			webView.clearHistory();
			webView.clearCache(true);
			webView.destroy();
		}
		if (anchor.contains("#no_clock_displayed")) {
			noClockDisplayed = true;
		}
	}
}
