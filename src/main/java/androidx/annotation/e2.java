/*
 * WebViewClient for the help activity's WebView. Its shouldOverrideUrlLoading decides what a
 * tapped link does: dial tel: links, call the donate screen's email sender, rebuild and zip the
 * bundled help pages, copy text to the clipboard, open system settings screens, start file
 * downloads, launch installed apps or their store pages, or let the WebView load the page. The
 * other callbacks keep the activity's title, language bar and static downloadProgress bar in step
 * with page loads and errors. Much of the routing reads and writes static fields on ActivityMain
 * and ActivityHelp, such as liteMode and downloadFileName.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;

public final class e2 extends WebViewClient
{
	/**
	 * Help screen that owns this client. It supplies the context, the WebView, the title and
	 * language views, and the toast, permission and file helpers.
	 */
	public final ActivityHelp activity;


	public e2(ActivityHelp activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns true when the link was handled here. Returns false after calling view.loadUrl
	 * itself, or to let the WebView load the link. Checks run in a fixed order and the first match
	 * wins, so a tel: link is dialed even when b10.d would fail.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if(url.startsWith("tel:"))
		{
			Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(url));
			ActivityHelp activity = this.activity;
			ActivityHelp.startActivitySafely(activity, dialIntent, activity.getApplicationContext());
			return true;
		}

		// Every link other than tel: needs b10.d(activity, true) to pass. Otherwise it is consumed
		// by returning true and nothing loads.
		if(!b10.d(this.activity, true))
		{
			return true;
		}

		if(url.startsWith("mailto:"))
		{
			ActivityDonate.sendEmail(this.activity);
			return true;
		}

		// In lite mode the WebView loads every remaining link itself. Zip export, copying,
		// settings screens and downloads are all skipped.
		if(ActivityMain.liteMode)
		{
			return false;
		}

		// Without storage permission, all remaining links stop here. A toast is shown and the
		// permission is requested, and any exception from the request is ignored.
		if(!this.activity.hasStoragePermission())
		{
			ActivityHelp activity = this.activity;
			activity.showToast(activity, activity.getResources().getString(R.string.toast_storage_permission_needed), 0);
			try
			{
				ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
			}
			catch(Exception e)
			{
			}

			return true;
		}

		if(url.endsWith("help.zip?dl=0"))
		{
			if(!this.activity.hasStoragePermission())
			{
				ActivityHelp activity = this.activity;
				activity.showToast(activity, activity.getResources().getString(R.string.toast_storage_permission_needed), 0);
				try
				{
					ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
				}
				catch(Exception e)
				{
				}

				return true;
			}

			// Rebuilds the help folder from the assets and packs it into help.zip
			ActivityHelp activity = this.activity;
			// Both paths sit under ActivityMain.backupSettingsFile. The old help folder is deleted
			// before the assets are copied again, so the zip holds only the current asset files.
			File helpDir = new File(ActivityMain.backupSettingsFile+"/help");
			File helpZip = new File(ActivityMain.backupSettingsFile+"/help.zip");
			activity.deleteRecursively(helpDir);
			activity.copyAssetDir(activity, "help", helpDir.getPath());
			String sourcePath = helpDir.getPath();
			String zipPath = helpZip.getPath();
			File source = new File(sourcePath);

			int zipped;
			try
			{
				FileOutputStream fileOut = new FileOutputStream(zipPath);
				ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fileOut));
				// If source is a plain file, it becomes one entry named after its last
				// '/'-separated segment, and its bytes are copied in 2048-byte chunks. For
				// example, "/x/help" gives an entry named "help".
				if(!source.isDirectory())
				{
					byte[] buffer = new byte[2048];
					FileInputStream fileIn = new FileInputStream(sourcePath);
					BufferedInputStream in = new BufferedInputStream(fileIn, 2048);
					String[] parts = sourcePath.split("/");
					String entryName;
					if(parts.length != 0)
					{
						entryName = parts[parts.length - 1];
					}
					else
					{
						entryName = "";
					}

					ZipEntry entry = new ZipEntry(entryName);
					entry.setTime(source.lastModified());
					zipOut.putNextEntry(entry);
					while(true)
					{
						int read = in.read(buffer, 0, 2048);
						if(read == -1)
						{
							break;
						}

						zipOut.write(buffer, 0, read);
					}
				}
				else
				{
					// The parent path sets the entry-name offset. If it is null, requireNonNull
					// throws, and the catch below counts the zip as failed.
					String parent = source.getParent();
					Objects.requireNonNull(parent);
					// Entry names start after the parent's separator: "help/help_en.html".
					activity.addFilesToZip(zipOut, source, parent.length() + 1);
				}

				// Closing the stream finishes the zip archive; zipped becomes 1 only after that
				// succeeds.
				zipOut.close();
				zipped = 1;
			}
			catch(Exception e)
			{
				// Any failure leaves zipped at 0, so the copied help folder is kept and no success
				// toast appears.
				e.printStackTrace();
				zipped = 0;
			}

			if(zipped != 0)
			{
				// On success the temporary folder is removed, and the saved-location text is
				// stored in ActivityMain.savedFileMessage and shown in the toast.
				activity.deleteRecursively(helpDir);
				ActivityMain.savedFileMessage = activity.getString(R.string.help_saved_location);
				activity.showToast(activity, activity.getString(R.string.toast_help_saved)+"\n"+ActivityMain.savedFileMessage, 0);
			}

			return true;
		}

		if(url.startsWith("copy:"))
		{
			Context context = this.activity;
			// Every "copy:" occurrence is removed, and the rest serves as both the clip label and
			// its text. For example, "copy:12345" copies "12345".
			String text = url.replace("copy:", "").toString();
			((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(text, text));
			ActivityHelp activity = this.activity;
			activity.showToast(activity, activity.getResources().getString(R.string.toast_copied), 0);
			return true;
		}

		// The settings checks below have no else between them, so a link naming several actions
		// keeps the last match. The app notification case uses its own variable, which is tried
		// first.
		Intent notificationIntent = null;
		Intent actionIntent;
		if(url.contains("action_activity_donate"))
		{
			actionIntent = new Intent(this.activity.getBaseContext(), ActivityDonate.class);
		}
		else
		{
			actionIntent = null;
		}

		if(url.contains("action_dream_settings"))
		{
			actionIntent = new Intent("android.settings.DREAM_SETTINGS");
		}

		if(url.contains("action_date_settings"))
		{
			actionIntent = new Intent("android.settings.DATE_SETTINGS");
		}

		if(url.contains("action_display_settings"))
		{
			actionIntent = new Intent("android.settings.DISPLAY_SETTINGS");
		}

		if(url.contains("action_system_settings"))
		{
			actionIntent = new Intent("android.settings.SETTINGS");
		}

		if(url.contains("action_input_method_settings"))
		{
			actionIntent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
		}

		if(url.contains("action_locale_settings"))
		{
			actionIntent = new Intent("android.settings.LOCALE_SETTINGS");
		}

		if(url.contains("action_location_source_settings"))
		{
			actionIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		}

		if(url.contains("action_accessibility_service"))
		{
			actionIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
		}

		if(url.contains("action_app_details_settings"))
		{
			actionIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			actionIntent.setData(Uri.parse(gb0.j("package:").append(this.activity.getPackageName()).toString()));
		}

		if(url.contains("action_notification_settings"))
		{
			actionIntent = new Intent("android.settings.NOTIFICATION_SETTINGS");
		}

		if(url.contains("action_app_config_notification_settings"))
		{
			// Android O and later receive the package in the standard APP_PACKAGE extra. Older
			// versions get app_package and app_uid extras instead.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				notificationIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
				notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
			}
			else
			{
				notificationIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
				notificationIntent.putExtra("app_package", this.activity.getPackageName());
				notificationIntent.putExtra("app_uid", this.activity.getApplicationInfo().uid);
			}
		}

		// If no activity resolves the notification intent, the app details screen is opened
		// instead, and a toast reports when even that throws. Either way the link counts as
		// handled.
		if(notificationIntent != null)
		{
			if(notificationIntent.resolveActivity(this.activity.getPackageManager()) != null)
			{
				ActivityHelp activity = this.activity;
				ActivityHelp.startActivitySafely(activity, notificationIntent, activity.getApplicationContext());
			}
			else
			{
				try
				{
					Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					detailsIntent.setFlags(402653184);
					detailsIntent.addCategory("android.intent.category.DEFAULT");
					detailsIntent.setData(Uri.parse("package:"+this.activity.getPackageName()));
					this.activity.startActivity(new Intent(detailsIntent));
				}
				catch(Exception e)
				{
					ActivityHelp activity = this.activity;
					activity.showToast(activity, activity.getResources().getString(R.string.toast_action_failed), 0);
				}
			}

			return true;
		}

		if(actionIntent != null)
		{
			ActivityHelp activity = this.activity;
			ActivityHelp.startActivitySafely(activity, actionIntent, activity.getApplicationContext());
			return true;
		}

		// Links that are neither the listed channel playlists nor a store page, plus any link
		// ending in "dl=0", are handled as downloads or ordinary pages here. The rest go on to the
		// app and store handling below.
		if(!url.contains("UCexamplechannel00000000/playlists") && !url.contains("play.google.com/store/apps/details?id")
				&& !url.contains("market://details?id=") && !url.contains("www.rustore.ru/catalog/app/")
				|| url.endsWith("dl=0"))
		{
			if(url.contains("forum/dl/post"))
			{
				// The text after the last index of char 47 is URL-decoded as windows-1251 and kept
				// in ActivityMain.downloadFileName for a later download link. If decoding fails,
				// only the stack trace is printed and the previous name is kept.
				String encodedName = url.substring(url.lastIndexOf(47)+1);
				try
				{
					ActivityMain.downloadFileName = URLDecoder.decode(encodedName, "windows-1251");
				}
				catch(UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}

			// Links to this CDN are downloaded under the name saved earlier, or "UnknownFileName"
			// when the saved name is empty.
			if(url.contains(".cdn.devapps."))
			{
				if(ActivityMain.downloadFileName.equals(""))
				{
					ActivityMain.downloadFileName = "UnknownFileName";
				}

				ActivityHelp.startDownload(this.activity, url, ActivityMain.downloadFileName);
				return true;
			}

			// Ordinary pages are loaded into the WebView here, and false is returned after
			// loading.
			if(!url.endsWith("dl=0") && !url.contains("rustore.ru/download"))
			{
				view.loadUrl(url);
				return false;
			}

			// Known package files get fixed names. Any other matching link keeps whatever
			// downloadFileName holds, which may come from an earlier link.
			if(url.endsWith("org.telvinia.megaclock.setup.apk?dl=0"))
			{
				ActivityMain.downloadFileName = "org.telvinia.megaclock.setup.apk";
			}
			else if(url.endsWith("org.telvinia.megaclock.apk?dl=0"))
			{
				ActivityMain.downloadFileName = "org.telvinia.megaclock.apk";
			}
			else if(url.endsWith("org.telvinia.megaclock-sdk22.apk?dl=0"))
			{
				ActivityMain.downloadFileName = "org.telvinia.megaclock-sdk22.apk";
			}
			else if(url.endsWith("rustore.ru/download"))
			{
				ActivityMain.downloadFileName = "RuStore.apk";
			}
			else if(url.endsWith("HiLatinIME.apk?rlkey=RLKEY_PLACEHOLDER&dl=0"))
			{
				ActivityMain.downloadFileName = "HiLatinIME.apk";
			}

			ActivityHelp.startDownload(this.activity, url, ActivityMain.downloadFileName);
			return true;
		}

		// Opens an installed app directly, otherwise its store page
		String packageName = "flar2.homebutton";
		// Five link endings each select a package name; any other link gets an empty name.
		if(url.endsWith("megaclock.setup"))
		{
			packageName = "org.telvinia.megaclock.setup";
		}
		else if(url.endsWith("android.inputmethod.latin"))
		{
			packageName = "com.google.android.inputmethod.latin";
		}
		else if(url.endsWith("liskovsoft.androidtv.rukeyboard"))
		{
			packageName = "org.liskovsoft.androidtv.rukeyboard";
		}
		else if(url.endsWith("com.vkontakte.android"))
		{
			packageName = "com.vkontakte.android";
		}
		else if(!url.endsWith("flar2.homebutton"))
		{
			packageName = "";
		}

		PackageManager packageManager = this.activity.getApplicationContext().getPackageManager();
		boolean installed = false;
		try
		{
			packageManager.getPackageInfo(packageName, 1);
			installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
		}

		// An app is started only when its package info was found and it has a launch intent.
		// Otherwise the link moves on to the store step.
		Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if(installed && launchIntent != null)
		{
			this.activity.startActivity(launchIntent);
			return true;
		}

		Context context = this.activity;
		boolean opened;
		// The labeled block only decides opened. Leaving it with opened false makes the WebView
		// load the link itself.
		openStore:
		{
			if(b10.d(context, true))
			{
				Intent viewIntent = new Intent("android.intent.action.VIEW");
				String storePackage = "";
				if(url.contains("play.google.com/store/apps/details?id"))
				{
					// Play store page links are opened externally only while pc.playLinksInStore is set.
					if(!pc.playLinksInStore)
					{
						opened = false;
						break openStore;
					}

					storePackage = "com.android.vending";
				}
				else if(url.contains("www.rustore.ru/catalog/app/"))
				{
					storePackage = "ru.vk.store";
				}
				else if(url.contains("market://details?id="))
				{
					storePackage = "com.android.vending";
				}

				// The store app chosen from the link must be installed and must resolve the VIEW
				// intent, otherwise opened stays false. A link matching none of the three store
				// patterns keeps storePackage empty.
				PackageManager storeManager = context.getApplicationContext().getPackageManager();
				boolean storeInstalled = false;
				try
				{
					storeManager.getPackageInfo(storePackage, 1);
					storeInstalled = true;
				}
				catch(PackageManager.NameNotFoundException e)
				{
				}

				if(storeInstalled)
				{
					viewIntent.setData(Uri.parse(url));
					if(viewIntent.resolveActivity(context.getPackageManager()) != null)
					{
						viewIntent.setFlags(268468224);
						try
						{
							context.startActivity(viewIntent);
							opened = true;
						}
						catch(ActivityNotFoundException e)
						{
							opened = false;
						}
					}
					else
					{
						opened = false;
					}
				}
				else
				{
					opened = false;
				}
			}
			else
			{
				opened = false;
			}
		}

		if(!opened)
		{
			view.loadUrl(url);
			return false;
		}

		return true;
	}

	/**
	 * A host-name lookup failure stops loading and reloads the help page in
	 * ActivityHelp.helpLanguage. Any error also hides the progress bar unless lite mode is on.
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		if(description.contains("ERR_NAME_NOT_RESOLVED"))
		{
			view.stopLoading();
			this.activity.loadHelpPage(ActivityHelp.helpLanguage);
		}

		if(ActivityHelp.downloadProgress != null && !ActivityMain.liteMode)
		{
			ActivityHelp.downloadProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Each loaded resource copies the WebView's current progress into the bar, so it climbs as a
	 * page loads.
	 */
	@Override
	public final void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
		if(ActivityHelp.downloadProgress != null && !ActivityMain.liteMode)
		{
			ActivityHelp.downloadProgress.setProgress(this.activity.webView.getProgress());
		}
	}

	@Override
	public final void onPageCommitVisible(WebView view, String url)
	{
	}

	/**
	 * Pages whose URL starts with "http" hide the language bar and show the online title; other
	 * URLs show the bar with an empty title. Only "http" pages reset the progress bar: it is
	 * tinted, padded by 6 units of type bw.d0 on each side, made determinate and set to 0.
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		if(url.startsWith("http"))
		{
			this.activity.languageBar.setVisibility(View.GONE);
			String title = this.activity.getResources().getString(R.string.help_online_title);
			ActivityHelp helpActivity = ActivityHelp.instance;
			this.activity.titleView.setText(title);
		}
		else
		{
			this.activity.languageBar.setVisibility(View.VISIBLE);
			this.activity.titleView.setText("");
		}

		if(url.startsWith("http") && ActivityHelp.downloadProgress != null && !ActivityMain.liteMode)
		{
			ActivityHelp.downloadProgress.getProgressDrawable()
					.setColorFilter(this.activity.getResources().getColor(R.color.webProgress), PorterDuff.Mode.SRC_IN);
			int paddingLeft = (int)TypedValue.applyDimension(bw.d0, 6.0F, this.activity.getResources().getDisplayMetrics());
			int paddingRight = (int)TypedValue.applyDimension(bw.d0, 6.0F, this.activity.getResources().getDisplayMetrics());
			ActivityHelp.downloadProgress.setPadding(paddingLeft, 0, paddingRight, 0);
			ActivityHelp.downloadProgress.setVisibility(View.VISIBLE);
			ActivityHelp.downloadProgress.setIndeterminate(false);
			ActivityHelp.downloadProgress.setProgress(0);
		}
	}

	/**
	 * After a pause, the first finished page resets the paused flag and clears history, so back
	 * navigation starts from this page.
	 */
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if(url.startsWith("http"))
		{
			this.activity.languageBar.setVisibility(View.GONE);
			String title = this.activity.getResources().getString(R.string.help_online_title);
			ActivityHelp helpActivity = ActivityHelp.instance;
			this.activity.titleView.setText(title);
		}
		else
		{
			this.activity.languageBar.setVisibility(View.VISIBLE);
			this.activity.titleView.setText("");
		}

		ActivityHelp activity = this.activity;
		if(activity.paused)
		{
			activity.paused = false;
			view.clearHistory();
		}

		if(ActivityHelp.downloadProgress != null && !ActivityMain.liteMode)
		{
			ActivityHelp.downloadProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Certificate errors always cancel the load instead of proceeding, and the progress bar is
	 * hidden unless lite mode is on.
	 */
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
		if(ActivityHelp.downloadProgress != null && !ActivityMain.liteMode)
		{
			ActivityHelp.downloadProgress.setVisibility(View.GONE);
		}
	}
}
