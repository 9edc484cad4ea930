/*
 * Broadcast receiver with two behaviours chosen by mode. Mode 0 forwards the event to a
 * ReceiverClient owner, and any other mode handles a finished DownloadManager download for an
 * ActivityHelp owner. In that path it hides the progress views and looks up the download whose id
 * is in ActivityMain.downloadId. It stores the local file and its name in ActivityMain statics and
 * shared preferences, then launches the package installer for an .apk file or opens any other file
 * with a viewer. A failed download, or an id with no matching entry, is removed from the
 * DownloadManager, and all state is shared through static fields of ActivityMain and ActivityHelp.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;

public class DownloadReceiver extends BroadcastReceiver {

  /**
   * Selects the branch in onReceive: 0 delegates to a ReceiverClient, and any other value runs the
   * download-completion handling.
   */
  public int mode;

  /**
   * The one-argument form uses mode 1, the download-completion path, so the owner must be an
   * ActivityHelp.
   */
  public DownloadReceiver(final ActivityHelp owner) {
    this(owner, 1);
  }

  /**
   * Cast to ReceiverClient in mode 0 and to ActivityHelp otherwise; an owner of the wrong type
   * throws ClassCastException when a broadcast arrives.
   */
  public final Object owner;

  public DownloadReceiver(final Object owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onReceive(final Context context, Intent intent) {
    switch (this.mode) {
      case 0:
        ((ReceiverClient) this.owner).handleBroadcast();
        return;
      default:
        if (ActivityMain.selectedSource.equals(((ActivityHelp) owner).getString(R.string.source_direct_download))) {
          boolean updateFlag = ActivityMain.updateFlag;
        }
        // Each progress view is read from a static field and null-checked before it is hidden.
        final View progress = ActivityMain.progressView;
        if (progress != null) {
          progress.setVisibility(View.GONE);
        }
        final View progressDialog = ActivityHelp.downloadProgress;
        if (progressDialog != null) {
          progressDialog.setVisibility(View.GONE);
        }
        // The shared indeterminate flag is reset before being applied, so the bar leaves
        // indeterminate mode.
        ActivityMain.progressIndeterminate = Boolean.FALSE;
        final ProgressBar bar = ActivityHelp.downloadProgress;
        if (bar != null) {
          bar.setIndeterminate(ActivityMain.progressIndeterminate);
        }
        // The DownloadManager is fetched on first use and cached in the static field for later
        // broadcasts.
        if (ActivityMain.downloadManager == null) {
          ActivityMain.downloadManager =
              (DownloadManager) ((ActivityHelp) owner).getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // Filtering by the single tracked id means the cursor holds at most one row.
        @SuppressLint("Recycle") Cursor cursor = ActivityMain.downloadManager.query(
            new DownloadManager.Query().setFilterById(ActivityMain.downloadId));
        // An empty cursor takes the removal branch at the end.
        if (cursor.moveToFirst()) {
          int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
          // Only a successful download is processed; any other status removes the entry instead.
          if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String downloadPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            ActivityMain.apkFile = new File(Uri.parse(downloadPath).getPath());
            // The name is also written under downloadFileName in common_prefs so it can be read
            // back later.
            ActivityMain.downloadFileName = ActivityMain.apkFile.getName();
            ((ActivityHelp) owner).getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit()
                .putString("downloadFileName", ActivityMain.downloadFileName)
                .apply();

            File apkFile = ActivityMain.apkFile;
            if (apkFile != null && apkFile.exists()) {
              String fileName = ActivityMain.downloadFileName;
              // Extension after the last dot that follows the last path separator.
              int dotIndex = fileName.lastIndexOf('.');
              // For "app.v2.apk" the last dot is at 6, past any separator (-1), so the type is
              // "apk"; for "dir.x/file" the dot at 3 precedes the slash at 5, so the type is "".
              String type = dotIndex > Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))
                  ? fileName.substring(dotIndex + 1) : "";
              // The comparison is case-sensitive, so a file ending in "APK" goes to the viewer
              // branch.
              if (type.equals("apk")) {
                ActivityHelp apkContext = (ActivityHelp) owner;
                IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                receiverFilter.addDataScheme("package");
                // The owner's receiver is registered for ACTION_PACKAGE_ADDED with the package
                // scheme before the installer starts.
                apkContext.registerReceiverCompat(apkContext, apkContext.receiver, receiverFilter, false);
                Intent intentP = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                try {
                  // If this throws NullPointerException, the exception is printed and apkUri keeps
                  // its earlier value, which the intent then uses.
                  ActivityMain.apkUri = FileProvider.getUriForFile(apkContext,
                      "org.telvinia.megaclock.fileprovider", ActivityMain.apkFile);
                } catch (NullPointerException ex) {
                  ex.printStackTrace();
                }
                intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from DownloadManager, not from the file extension.
                String mime = ActivityMain.downloadManager.getMimeTypeForDownloadedFile(ActivityMain.downloadId);
                intentP.setDataAndType(ActivityMain.apkUri, mime);
                intentP.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                  // On Android O and later the installer is started for a result with request code
                  // 200 through the static ActivityHelp.instance rather than apkContext.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ActivityHelp.instance.startActivityForResult(intentP, 200);
                  } else {
                    apkContext.startActivity(intentP);
                  }
                } catch (final Exception e2) {
                  apkContext.showToast(apkContext, apkContext.getResources().getString(R.string.toast_action_failed),
                      Toast.LENGTH_SHORT);
                }
                boolean updateFlag = ActivityMain.updateFlag;
              } else {
                // Non-APK files are offered to any app handling ACTION_VIEW, with the provider
                // authority built from the owner's package name.
                Intent intent_1 = new Intent("android.intent.action.VIEW");
                intent_1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent_1.setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        ((ActivityHelp) owner).getPackageName() + ".fileprovider",
                        ActivityMain.apkFile
                    ), ActivityMain.downloadManager.getMimeTypeForDownloadedFile(ActivityMain.downloadId));
                // If no app resolves or the launch throws ActivityNotFoundException, control falls
                // through to the no-app toast; a successful launch returns here.
                if (intent_1.resolveActivity(((ActivityHelp) owner).getPackageManager()) != null) {
                  try {
                    ((ActivityHelp) owner).startActivity(intent_1);
                    boolean updateFlag = ActivityMain.updateFlag;
                    return;
                  } catch (ActivityNotFoundException ignored) {}
                }
                ActivityHelp apkContext = (ActivityHelp) owner;
                apkContext.showToast(apkContext, apkContext.getString(R.string.toast_no_app_for_file), Toast.LENGTH_SHORT);
              }
              boolean updateFlag = ActivityMain.updateFlag;
            }
          } else {
            // A downloadId of 0 means no tracked download; otherwise the entry is removed, and any
            // exception from remove is ignored.
            if (ActivityMain.downloadId != 0L) {
              DownloadManager manager = ActivityMain.downloadManager;
              if (manager != null) {
                try {
                  manager.remove(ActivityMain.downloadId);
                } catch (Exception ignored) {}
              }
            }
          }
        } else {
          // The same removal runs when the query returns no row.
          if (ActivityMain.downloadId != 0L) {
            DownloadManager manager = ActivityMain.downloadManager;
            if (manager != null) {
              try {
                manager.remove(ActivityMain.downloadId);
              } catch (Exception ignored) {}
            }
          }
        }
        return;
    }
  }
}
