/*
 * Drives the main screen under Robolectric through its menu, dialog buttons and controls, then
 * checks the "common_prefs" preferences, the static fields of ActivityMain and bw, the files under
 * the external files folder, and the services, activities and toasts the shadows recorded. setUp
 * marks the run as not the first, clears the screen's static fields, and sets up granted
 * notifications, allowed overlays and mounted storage. Because of that setup, each test sees only
 * the prompt it sets up itself. launch() builds a resumed activity and runs the looper ahead three
 * seconds. Most tests seed preferences or shadows, launch, act, idle the looper, and then assert.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntentActions;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.PurchaseVerifier;
import androidx.annotation.bw;
import androidx.annotation.pn;
import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverTasker;
import org.telvinia.megaclock.service.MegaClockService;

/**
 * Settings backup, restore and reset from the main screen's menu; the font list; the crash log
 * and its report on the next start; the first-run and permission dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application and its "common_prefs" store, fetched again in setUp for each test.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
        // Not a first run unless a test says so
        prefs.edit().putBoolean("First run launch", false).commit();
        // Granted notifications, allowed overlays, mounted storage and a sticky battery broadcast
        // with "present" true. The later tests undo the first two one at a time, and doing so
        // brings up the permission request and the overlay dialog.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("present", true));
        // AsyncTask work runs at once on the calling thread, so background results are in place
        // before any assertion; tearDown undoes this.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The screen's state is static; a new process starts without it.
        ActivityMain.activeDialog = null;
        ActivityMain.errorReportDialog = null;
        ActivityMain.snackbar = null;
        ActivityMain.bagReportSent = false;
        ActivityMain.energyDialogShown = false;
        ActivityMain.batteryIntentAvailable = false;
        ActivityMain.batteryOptimized = false;
        ActivityMain.accessibilityChecked = false;
        ActivityMain.settingsLocked = false;
        ActivityMain.skipPreferenceSave = false;
    }

    @After
    public void tearDown() {
        // Drops the inline executor so it does not carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    private ActivityMain launch() {
        // setup() takes the activity through create, start and resume. Idling three seconds of
        // fake time also runs messages posted with a delay, before the test reads ActivityMain's
        // statics.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    private static void menu(ActivityMain activity, int itemId) {
        // The popup must be shown first, because its menu is read from ActivityMain.activePopup
        // right after. performIdentifierAction then runs the item as if tapped, and idling runs
        // whatever that posts.
        activity.showMainMenu(activity.findViewById(R.id.main_toolbar));
        ActivityMain.activePopup.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastToast() {
        // The text is read from the toast's own view by R.id.text; with no toast shown this throws
        // a NullPointerException.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private static String read(File file) throws IOException {
        // The whole file as UTF-8 text, so line endings such as CRLF stay visible to contains().
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void crash(String message) {
        // For the length of the call the default handler is one that ignores everything. The
        // finally block puts the earlier handler back, so nothing handed on during the call ends
        // the run and later tests keep the original.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        try {
            // The exception is never thrown; it is passed straight to uncaughtException with the
            // current thread, and its message is the text later tests look for in the log and the
            // report.
            new pn(app).uncaughtException(Thread.currentThread(), new IllegalStateException(message));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void backupThenRestoreBringsTheSettingsBack() throws IOException {
        // Font size 50, seconds off and separator 0 are stored before launch, so the backup holds
        // them.
        prefs.edit().putInt("Font size", 50).putBoolean("Show seconds", false).putInt("Time separator", 0).commit();
        ActivityMain activity = launch();

        menu(activity, R.id.menu_backup_settings);
        // The backup is Settings.txt in the external files root, with each entry written as a
        // key=value line ending in CRLF.
        assertEquals(new File(app.getExternalFilesDir(""), "Settings.txt"), ActivityMain.settingsFile);
        assertTrue(read(ActivityMain.settingsFile).contains("Font size=50\r\n"));

        // After the backup each setting is changed a different way: font size straight in the
        // preferences, seconds by a click, the separator through its spinner. This shows that
        // restore wins over all three paths.
        prefs.edit().putInt("Font size", 20).commit();
        ((CheckBox) activity.findViewById(R.id.main_show_seconds)).performClick();
        ((Spinner) activity.findViewById(R.id.main_time_separator)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets earlier service starts so that getNextStartedService below returns the one made
        // by the restore.
        shadowOf(app).clearStartedServices();
        menu(activity, R.id.menu_restore_settings);

        // Restore must bring back the preference, set bw.N_2 to the same 50, toast the valid
        // message, and leave settingsLocked false.
        assertEquals(50, prefs.getInt("Font size", 0));
        assertEquals(50, bw.N_2);
        assertEquals(app.getString(R.string.settings_valid), lastToast());
        assertFalse(ActivityMain.settingsLocked);
        // The clock is started again with the restored settings, and the screen shows them
        Intent service = shadowOf(app).getNextStartedService();
        // The checks go through ActivityMain.instance, the screen current after the restore.
        assertEquals(MegaClockService.class.getName(), service.getComponent().getClassName());
        assertFalse(((CheckBox) ActivityMain.instance.findViewById(R.id.main_show_seconds)).isChecked());
        assertEquals(0, ((Spinner) ActivityMain.instance.findViewById(R.id.main_time_separator)).getSelectedItemPosition());
        assertFalse(prefs.getBoolean("Show seconds", true));
    }

    // An automation import starts the open screen again, which then saves what is clicked.
    @Test
    public void afterAnAutomationImportTheScreenSavesClicks() {
        // A backup first gives the import a settings file. Clearing the started services then
        // leaves the import's own service start as the next one.
        ActivityMain activity = launch();
        menu(activity, R.id.menu_backup_settings);
        shadowOf(app).clearStartedServices();
        // An explicit broadcast to ReceiverTasker. Robolectric only records the service start it
        // causes, so the service is built from that intent and given one start command by hand.
        app.sendBroadcast(new Intent(IntentActions.importSettingsAction).setClass(app, ReceiverTasker.class));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<MegaClockService> service = Robolectric.buildService(MegaClockService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ((CheckBox) ActivityMain.instance.findViewById(R.id.main_header_row_check)).performClick();
        // The click on the header-row checkbox of the current instance must reach the preferences
        // as "Keep the screen on" true.
        assertTrue(prefs.getBoolean("Keep the screen on", false));
        // Ends the service so it does not outlive the test.
        service.destroy();
    }

    @Test
    public void restoreWithoutABackupFileChangesNothing() {
        prefs.edit().putInt("Font size", 20).commit();
        ActivityMain activity = launch();
        // ActivityMain.settingsFile is already set once launch returns; deleting it leaves restore
        // nothing to read.
        ActivityMain.settingsFile.delete();

        menu(activity, R.id.menu_restore_settings);

        // Font size stays 20, the toast reports the file as not valid, and settingsLocked is still
        // false on this failing path.
        assertEquals(20, prefs.getInt("Font size", 0));
        assertEquals(app.getString(R.string.settings_not_valid), lastToast());
        assertFalse(ActivityMain.settingsLocked);
    }

    @Test
    public void resetClearsTheSettings() {
        // Non-default font size, font name and seconds, so the reset is seen to change each one.
        prefs.edit().putInt("Font size", 50).putString("Font name", "Digits.ttf").putBoolean("Show seconds", true).commit();
        ActivityMain activity = launch();

        menu(activity, R.id.menu_reset_settings);
        // The same three seconds of fake time as launch, so work the reset posts with a delay has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // With the default as fallback, this passes whether reset removed the key or wrote 37 and
        // "System normal bold" back.
        assertEquals(37, prefs.getInt("Font size", 37));
        assertEquals("System normal bold", prefs.getString("Font name", "System normal bold"));
        // The statics bw.N_2 and bw.g_3 must hold those same defaults.
        assertEquals(37, bw.N_2);
        assertEquals("System normal bold", bw.g_3);
        // The screen shows the defaults at once
        assertFalse(((CheckBox) ActivityMain.instance.findViewById(R.id.main_show_seconds)).isChecked());
        assertEquals(37, ((SeekBar) ActivityMain.instance.findViewById(R.id.main_font_size)).getProgress());
        assertFalse(prefs.getBoolean("Show seconds", true));
    }

    // The date spinners name what the clock does: formats 0 to 23, the default 18 "%a, %d %b", and
    // the positions as the text under them tells.
    @Test
    public void theDateSpinnersNameWhatTheClockDoes() {
        ActivityMain activity = launch();
        Spinner format = activity.findViewById(R.id.main_date_format);
        assertEquals(24, format.getCount());
        assertEquals("Mon, 14 Dec", format.getSelectedItem());
        Spinner position = activity.findViewById(R.id.main_date_position);
        // The selection reaches the listener only when the looper runs. After that, position 3
        // reads "Left" and the hint text changes with it.
        position.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Left", position.getSelectedItem());
        assertEquals("Date before the clock", activity.dateFormatTextView.getText().toString());
    }

    @Test
    public void choosingAFontFromTheFontsFolderStoresIt() throws IOException {
        // Two files in the fonts folder; only Digits.ttf may be listed, so readme.txt checks the
        // filter by extension.
        File fonts = new File(app.getExternalFilesDir(null), "fonts");
        fonts.mkdirs();
        new FileOutputStream(new File(fonts, "Digits.ttf")).close();
        new FileOutputStream(new File(fonts, "readme.txt")).close();
        // With "Select font dir" at 2, the list comes from this folder, as the assertions below
        // show.
        prefs.edit().putInt("Select font dir", 2).commit();
        ActivityMain activity = launch();

        // The system faces, then only the font files of the folder
        assertEquals(5, ActivityMain.fontNames.size());
        // Five names with the one font file at index 4, so four system faces come first.
        assertEquals("Digits.ttf", ActivityMain.fontNames.get(4));
        Spinner list = activity.findViewById(R.id.main_font_list);
        shadowOf(app).clearStartedServices();
        // Choosing index 4 must store the file name, keep the folder choice at 2, record 4 as the
        // external font index and start the service.
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Digits.ttf", prefs.getString("Font name", ""));
        assertEquals(2, prefs.getInt("Select font dir", 0));
        assertEquals(4, prefs.getInt("Current external font index", 0));
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aLoggedCrashIsOfferedAsAReportOnTheNextStart() throws IOException {
        crash("clock crashed");
        // The log is MegaClockErrorLog.txt in the external files root, holding the message and a
        // version line.
        File log = new File(app.getExternalFilesDir(""), "MegaClockErrorLog.txt");
        assertTrue(read(log).contains("clock crashed"));
        assertTrue(read(log).contains("Version: 11.0 (86)"));

        ActivityMain activity = launch();
        // The report is kept in ActivityMain.errorReportDialog, apart from activeDialog, and is
        // already showing once launch returns.
        AlertDialog report = (AlertDialog) ActivityMain.errorReportDialog;
        assertTrue(report.isShowing());
        // Sending sets bagReportSent and starts a chooser. Its wrapped EXTRA_INTENT is an
        // ACTION_SEND with the log text and a subject starting with "MegaClock 11.0:".
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ActivityMain.bagReportSent);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("clock crashed"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MegaClock 11.0:"));
    }

    @Test
    public void dontAskAgainDropsTheNextCrashLogWithoutAsking() {
        crash("first crash");
        launch();
        AlertDialog report = (AlertDialog) ActivityMain.errorReportDialog;
        ((CheckBox) report.findViewById(R.id.dialog_checkbox)).setChecked(true);
        report.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("DialogBagReport dont ask again", false));

        // A new process starts with the answer read back from the settings
        ActivityMain.bagReportDontAsk = false;
        ActivityMain.errorReportDialog = null;
        crash("second crash");
        launch();
        // The second log is deleted without any dialog being built.
        assertNull(ActivityMain.errorReportDialog);
        assertFalse(new File(app.getExternalFilesDir(""), "MegaClockErrorLog.txt").exists());
    }

    @Test
    public void dontSendDeletesTheCrashLog() {
        crash("clock crashed");
        File log = new File(app.getExternalFilesDir(""), "MegaClockErrorLog.txt");
        assertTrue(log.exists());

        launch();
        AlertDialog report = (AlertDialog) ActivityMain.errorReportDialog;
        // The neutral button both closes the dialog and deletes the log file.
        report.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(report.isShowing());
        assertFalse(log.exists());
    }

    @Test
    public void theBatteryOptimizationPromptIsAskedOncePerProcess() {
        ActivityMain.accessibilityChecked = true;
        // Settings screens that resolve for this package, for both the overlay action and the
        // battery action.
        settingsScreenFor(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        settingsScreenFor(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The first start finds the battery settings screen; the next one asks
        launch();
        launch();
        Dialog prompt = ActivityMain.activeDialog;
        assertTrue(prompt.isShowing());
        // The message is read from the standard android.R.id.message view of the dialog.
        assertEquals(app.getString(R.string.dialog_battery_optimization_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        launch();
        // A third launch must bring no new prompt. Either activeDialog is still the dismissed one,
        // or what it now holds is not showing.
        assertTrue(ActivityMain.activeDialog == prompt || !ActivityMain.activeDialog.isShowing());
    }

    @Test
    public void aNewVersionOffersWhatsNewAndItsButtonOpensTheHelpPage() {
        // A stored "App version" of 0.9, unlike the running 11.0, makes the start show the
        // what's-new dialog.
        prefs.edit().putString("App version", "0.9").commit();
        ActivityMain activity = launch();

        AlertDialog whatsNew = (AlertDialog) ActivityMain.activeDialog;
        TextView message = whatsNew.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_whats_new_message), message.getText().toString());
        // The negative button clears whatsNewPending and opens the help page with the "#WhatsNew"
        // anchor.
        whatsNew.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ActivityMain.whatsNewPending);
        assertEquals("#WhatsNew", shadowOf(activity).getNextStartedActivity().getStringExtra("anchor"));
    }

    @Test
    public void firstRunShowsTheWelcomeDialogOnce() {
        // Clearing every preference also drops the "First run launch" false written in setUp, so
        // this launch counts as the first.
        prefs.edit().clear().commit();
        launch();

        Dialog welcome = ActivityMain.activeDialog;
        assertTrue(welcome.isShowing());
        TextView message = welcome.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_remote_control_message), message.getText().toString());
        ((AlertDialog) welcome).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(welcome.isShowing());
        assertFalse(prefs.getBoolean("First run launch", true));
    }

    @Test
    public void withoutTheOverlayPermissionItsDialogOpensTheSettingsScreen() {
        // Overlays refused, with a settings screen that answers the overlay action for this
        // package.
        ShadowSettings.setCanDrawOverlays(false);
        settingsScreenFor(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ActivityMain activity = launch();

        AlertDialog dialog = (AlertDialog) ActivityMain.activeDialog;
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Display over other apps"));
        // The positive button starts the overlay settings action with 5469 in the "REQUEST_CODE"
        // extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.getAction());
        assertEquals(5469, opened.getIntExtra("REQUEST_CODE", 0));
    }

    // The notification permission is asked once; once it is refused, the next start goes on to
    // the overlay prompt.
    @Test
    public void aRefusedNotificationPermissionIsAskedOnceAndTheNextPromptsFollow() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(false);
        settingsScreenFor(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ActivityMain first = launch();
        // The first launch asks for POST_NOTIFICATIONS and leaves activeDialog null, so the
        // overlay prompt has to wait.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, ActivityMain.activeDialog);

        ActivityMain next = launch();
        // The second activity records no request at all, and the overlay dialog shows instead.
        assertEquals(null, shadowOf(next).getLastRequestedPermission());
        assertTrue(ActivityMain.activeDialog.isShowing());
    }

    // A settings screen that answers the action for this package
    private void settingsScreenFor(String action) {
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "com.android.settings.PermissionSettings";
        // The entry matches only this action with the "package:" Uri of this app; lookups of the
        // action with other data do not find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse("package:" + app.getPackageName())), settingsScreen);
    }

    private void withoutStorageAccess() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for the all-files-access op makes the app lack that access, which the
        // storage dialog tests rely on.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void theStorageDialogsButtonAsksForAllFilesAccess() {
        withoutStorageAccess();
        settingsScreenFor(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        ActivityMain activity = launch();

        ((AlertDialog) ActivityMain.activeDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, opened.getAction());
        assertEquals(123, opened.getIntExtra("REQUEST_CODE", 0));
    }

    @Test
    public void theStorageDialogRemembersDontAskAgain() {
        withoutStorageAccess();
        launch();
        AlertDialog storage = (AlertDialog) ActivityMain.activeDialog;
        TextView message = storage.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.dialog_storage_message), message.getText().toString());
        ((CheckBox) storage.findViewById(R.id.dialog_checkbox)).setChecked(true);
        storage.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("DialogStorage dont ask again", false));

        // A new process reads the answer back and does not ask again
        ActivityMain.activeDialog = null;
        // The in-memory flag is cleared, so the next launch can only get the answer from the
        // preferences.
        ActivityMain.storageAccessDontAsk = false;
        launch();
        assertNull(ActivityMain.activeDialog);
    }

    @Test
    public void aDownloadedFontsPackEndsUpInTheFontList() throws Exception {
        // The fonts pack served by a local server (the hidden address stays hidden)
        ByteArrayOutputStream pack = new ByteArrayOutputStream();
        // A zip with one entry, fonts/Packed.ttf, holding three bytes, kept in memory as the
        // response body.
        try (ZipOutputStream zip = new ZipOutputStream(pack)) {
            zip.putNextEntry(new ZipEntry("fonts/Packed.ttf"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        // Port 0 lets the system pick a free port, which is read back from getAddress() to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fonts.zip", exchange -> {
            // The length header is the exact body size; then the body is written and the exchange
            // closed.
            exchange.sendResponseHeaders(200, pack.size());
            exchange.getResponseBody().write(pack.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fonts.zip";
            // fontsServer points the app at the local URL, and upAndChecked is called with the
            // server's port before either launch.
            ActivityMain.fontsServer = url;
            LocalNetwork.upAndChecked(app, server.getAddress().getPort());
            // The day's start offers the fonts pack, to a licensed user only
            launch();
            assertNull(ActivityMain.activeDialog);
            // The first launch, without a license, shows no offer; only with
            // PurchaseVerifier.enabled true does the next launch show the fonts message.
            PurchaseVerifier.enabled = true;
            ActivityMain activity = launch();
            TextView offer = ActivityMain.activeDialog.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.update_fonts_message), offer.getText().toString());

            // actionButton2 starts the download. The request stored under ActivityMain.downloadId
            // must carry the served URL.
            activity.actionButton2.performClick();
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(ActivityMain.downloadId));
            assertEquals(url, request.getUri().toString());

            // What DownloadManager does: fetch the file into place and report success
            ActivityMain.apkFile.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream()) {
                // Replaces any file already at apkFile.
                Files.copy(in, ActivityMain.apkFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Robolectric's download cursor reports no sizes, so the poll (d3 action 0) never gets
            // past its percent; the status it would read is set here.
            activity.downloadStatus = DownloadManager.STATUS_SUCCESSFUL;
            // Once the looper idles, the completion broadcast must leave Packed.ttf in the fonts
            // folder and in the list, and toast the copied message.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(new File(app.getExternalFilesDir(null), "fonts/Packed.ttf").exists());
            assertTrue(ActivityMain.fontNames.contains("Packed.ttf"));
            assertEquals(app.getString(R.string.fonts_copied_message), ShadowToast.getTextOfLatestToast());
        } finally {
            // Even when an assertion fails, the statics set in this test go back to their values
            // outside it, and the server stops at once.
            ActivityMain.fontsServer = "";
            PurchaseVerifier.enabled = false;
            NetworkAvailability.dnsPort = 53;
            server.stop(0);
        }
    }
}
