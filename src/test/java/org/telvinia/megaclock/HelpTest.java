/*
 * Exercises the help screen. It checks which asset page and anchor load, the language spinner,
 * link handling (mail, settings, zip export, plain pages), the reaction to a broadcast while help
 * is open, download-complete handling, and the update check against a local HTTP server. Before
 * each test the help language is pinned to "en" and ActivityMain statics are reset. After each
 * test, tearDown closes the loopback listener if one was opened and puts
 * NetworkAvailability.dnsPort back to 53. Link tests call networkUp before open(), so the network
 * check already sees a reachable DNS port when the screen starts.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.DownloadReceiver;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.e2;
import androidx.annotation.v50;
import androidx.core.graphics.ColorUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.broadcast.ReceiverAppRestory;
import org.telvinia.megaclock.service.MegaClockService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelpTest.MimeDownloadManager.class)
public class HelpTest {

    // Robolectric's DownloadManager has no media-type column; this answers with the request's type.
    @Implements(DownloadManager.class)
    public static class MimeDownloadManager extends ShadowDownloadManager {
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            // Returns null when the request set no MIME type, otherwise the type as a String.
            CharSequence type = shadowOf(getRequest(id)).getMimeType();
            return type == null ? null : type.toString();
        }
    }

    private Application app;
    private ServerSocket dns;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activity reads "en" on creation. Expected URLs
        // below are therefore the _en pages.
        app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putString("Select help language", "en").commit();
        // Static fields outlive a single test in this class, so both are reset to known values.
        ActivityMain.liteMode = false;
        ActivityMain.downloadFileName = "";
    }

    @After
    public void tearDown() throws Exception {
        if (dns != null) {
            dns.close();
        }
        // Resets the static port whatever a test set it to, so a later test does not probe a
        // closed listener's port.
        NetworkAvailability.dnsPort = 53;
    }

    // The help links pass NetworkAvailability's check only on a network whose DNS server answers:
    // a listener on 127.0.0.1 (a free port) stands in for it.
    private void networkUp() throws Exception {
        // Port 0 lets the OS pick a free port, with a backlog of 50, bound to loopback only.
        dns = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        LocalNetwork.upAndChecked(app, dns.getLocalPort());
    }

    private ActivityHelp open(String anchor) {
        Intent intent = new Intent(app, ActivityHelp.class).putExtra("anchor", anchor);
        // setup() runs the lifecycle to resumed; the idle lets posted work such as the first page
        // load finish.
        ActivityController<ActivityHelp> controller = Robolectric.buildActivity(ActivityHelp.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String loadedUrl(ActivityHelp help) {
        // The last URL handed to the WebView's loadUrl, as the shadow recorded it.
        return shadowOf(help.webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheHelpPageAtTheAnchor() {
        ActivityHelp help = open("#show_weather");
        assertFalse(ActivityHelp.loadFailed);
        // Built from the asset folder, help_ plus the saved language "en", then the anchor from
        // the intent.
        assertEquals("file:///android_asset/help/help_en.html#show_weather", loadedUrl(help));
    }

    @Test
    public void whatsNewAnchorOpensTheChangesPage() {
        ActivityHelp help = open("#WhatsNew");
        // This anchor selects the WhatsNew_ page instead of help_, keeping the same language
        // suffix and anchor.
        assertEquals("file:///android_asset/help/WhatsNew_en.html#WhatsNew", loadedUrl(help));
    }

    @Test
    public void languageSpinnerSwitchesThePageAndKeepsTheChoice() {
        ActivityHelp help = open("#font_selection");
        Spinner spinner = help.findViewById(R.id.language_spinner);
        // Position 1 is Russian; the idle lets the selection listener reload the page and save the
        // choice.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/help/help_ru.html#font_selection", loadedUrl(help));
        assertEquals("ru", app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getString("Select help language", ""));
        // The chosen language reads clearly on the toolbar it sits on.
        int text = ((TextView) spinner.getSelectedView()).getCurrentTextColor();
        int toolbar = ((ColorDrawable) help.findViewById(R.id.toolbar).getBackground()).getColor();
        // 4.5:1 is the WCAG AA minimum contrast for normal-size text.
        assertTrue(ColorUtils.calculateContrast(text, toolbar) >= 4.5);
    }

    @Test
    public void everyAnchorTheCodeOpensIsOnBothHelpPages() throws Exception {
        // Each anchor must appear as an id="..." attribute in both language pages. The assert
        // message names the page and anchor that failed.
        String[] anchors = {"billing_service_unavailable", "demo_bonus", "fake_purchase", "font_selection", "show_weather",
                "no_clock_displayed", "no_clock_displayed_tv", "background_mode", "menu_launch_selected_apps", "widget_animation"};
        for (String page : new String[]{"help/help_en.html", "help/help_ru.html"}) {
            // Reads the whole asset and decodes it as UTF-8 so the substring search sees the real
            // markup.
            String html = new String(app.getAssets().open(page).readAllBytes(), "UTF-8");
            for (String anchor : anchors) {
                assertTrue(page + " #" + anchor, html.contains("id=\"" + anchor + "\""));
            }
        }
    }

    @Test
    public void serviceRestartWhileHelpIsOpenHidesTheClockAgain() {
        open("#application_features");
        // Lists MegaClockService as a started running service in the shadow ActivityManager, so
        // code that queries running services finds it.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MegaClockService.class);
        info.started = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // Drains service starts queued while the screen opened, so only starts caused by the
        // broadcast remain.
        while (shadowOf(app).getNextStartedService() != null) { }

        app.sendBroadcast(new Intent(v50.r));
        // Idling runs the registered receivers for the broadcast in order.
        shadowOf(Looper.getMainLooper()).idle();

        // ReceiverAppRestory starts the clock (show) first; the help screen's receiver answers last
        Intent hide = null;
        // Keeps only the last started service: the test expects the help screen's start to come
        // after the one ReceiverAppRestory makes.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            hide = next;
        }
        assertEquals(MegaClockService.class.getName(), hide.getComponent().getClassName());
        assertEquals(v50.b_2, hide.getAction());
    }

    @Test
    public void mailtoAndSettingsLinksStartTheirIntents() throws Exception {
        // Must come before open() so the links pass the network check from the start.
        networkUp();
        ActivityHelp help = open("#application_features");
        WebView view = help.webView;
        e2 client = new e2(help);

        // true means the link was handled and the WebView will not load it; the mail intent is
        // started from the help activity itself.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:"));
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        // startActivitySafely only starts what some activity resolves
        Intent dream = new Intent("android.settings.DREAM_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "DreamSettings";
        // Registers a resolving activity so the settings intent counts as startable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(dream, info);
        assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/help/action_dream_settings"));
        // This start is read from the application's shadow, not the activity's, unlike the mail
        // intent above.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.DREAM_SETTINGS", started.getAction());

        // a plain page link loads in the WebView
        assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/help/help_ru.html"));
        assertEquals("file:///android_asset/help/help_ru.html", loadedUrl(help));
    }

    @Test
    public void helpZipLinkPacksTheHelpPagesIntoTheBackupFolder() throws Exception {
        networkUp();
        ActivityHelp help = open("#application_features");
        File backup = new File(app.getFilesDir(), "backup");
        backup.mkdirs();
        // The archive is written into this folder, taken from ActivityMain.backupSettingsFile.
        ActivityMain.backupSettingsFile = backup;

        // true: the zip link is handled as an export and not loaded as a page.
        assertTrue(new e2(help).shouldOverrideUrlLoading(help.webView, "file:///android_asset/help/help.zip?dl=0"));

        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(new File(backup, "help.zip"))) {
            // Collects every entry name so a failing assert prints the full list.
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
        }
        assertTrue(names.toString(), names.contains("help/help_en.html"));
        assertTrue(names.toString(), names.contains("help/help_ru.html"));
        // the unpacked copy is removed once the archive is written
        assertFalse(new File(backup, "help").exists());
    }

    @Test
    public void finishedApkDownloadIsHandedToTheInstaller() throws Exception {
        ActivityHelp help = open("#application_features");
        // the app's own download folder (ActivityMain.downloadDir), one of the FileProvider's paths
        File dir = new File(app.getExternalFilesDir(null), "download");
        dir.mkdirs();
        File apk = new File(dir, "org.telvinia.megaclock.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Four bytes forming the zip local-file-header signature, which APK files share.
            out.write(new byte[]{0x50, 0x4b, 3, 4});
        }
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Port 1 on loopback is never contacted, because the shadow manager performs no transfer.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1:1/org.telvinia.megaclock.apk?dl=0"));
        request.setDestinationUri(Uri.fromFile(apk));
        // MimeDownloadManager hands this type back to the receiver, which passes it to the install
        // intent.
        request.setMimeType("application/vnd.android.package-archive");
        long id = manager.enqueue(request);
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(shadowOf(manager).getRequest(id));
        // Marks the transfer finished so the receiver takes the success path.
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ActivityMain.downloadManager = manager;
        // The receiver finds the manager and the download id through these statics.
        ActivityMain.downloadId = id;

        // onReceive is called directly with the completion intent instead of going through a
        // broadcast.
        new DownloadReceiver(help).onReceive(help, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // The installer is started for a result, so it is read from the for-result queue.
        Intent install = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // The APK is exposed as a content URI from the app's FileProvider; the read-grant flag
        // below lets the installer open it.
        assertEquals("org.telvinia.megaclock.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadIsRemovedAndNothingIsInstalled() {
        ActivityHelp help = open("#application_features");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager ids start at 1; the stand-in's first id is 0, which the receiver reads as "none"
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:1/first.apk?dl=0")));
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:1/x.apk?dl=0")));
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        ActivityMain.downloadManager = manager;
        ActivityMain.downloadId = id;

        new DownloadReceiver(help).onReceive(help, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // No installer starts, and the failed request is gone from the manager.
        assertEquals(null, shadowOf(help).getNextStartedActivityForResult());
        assertEquals(null, shadowOf(manager).getRequest(id));
    }

    @Test
    public void updateCheckReadsTheVersionFileFromTheConfiguredServer() throws Exception {
        // Port 0 picks a free loopback port; the handler serves one fixed version line.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version.txt", exchange -> {
            // The line carries a name, a version and the download URL. 2147483647 is
            // Integer.MAX_VALUE, so it is above the installed version "86" used further down.
            byte[] body = "MegaClock 2147483647 http://127.0.0.1:1/org.telvinia.megaclock.apk?dl=0\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // create() only, so startLoading below is the first thing to begin the check.
            ActivityMain main = Robolectric.buildActivity(ActivityMain.class).create().get();
            v50.a0 = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt";
            // Cleared so the loop waits for a dialog shown by this check and not an earlier one.
            ActivityMain.downloadTag = "";
            ReceiverAppRestory.dialogShown = false;
            main.startLoading();
            // Polls up to 200 rounds of 20 ms, about 4 s, idling the main looper so the answer
            // posted from the fetch runs.
            for (int i = 0; i < 200 && !ReceiverAppRestory.dialogShown; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ReceiverAppRestory.dialogShown);
            // The third token of the version line becomes the pending download URL.
            assertEquals("http://127.0.0.1:1/org.telvinia.megaclock.apk?dl=0", ActivityMain.pendingDownloadUrl);
            assertTrue(ActivityMain.activeDialog.isShowing());
            assertTrue(ActivityMain.apkUpdateMode);

            // The installed version itself is no update.
            ReceiverAppRestory.dialogShown = false;
            // Feeds the installed version directly; no dialog may appear for it.
            main.onVersionFile("MegaClock 86\n", true);
            assertFalse(ReceiverAppRestory.dialogShown);
        } finally {
            // Runs even when an assert fails, so the static URL and the server do not leak into
            // other tests.
            v50.a0 = "";
            server.stop(0);
        }
    }
}
