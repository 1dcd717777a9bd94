/*
 * Drives the app-download ad path under Robolectric. A click on a download ad from OwnAdServer
 * starts the DownUtil service, which fetches the APK into the disk cache, posts a notification,
 * opens the installer through a FileProvider Uri and reports each step to the server. A
 * package-added broadcast must then lead to install and activation reports and to the app being
 * launched. A second test feeds DownUtil a file the server lacks and expects an error
 * notification, no leftover task and no file.
 */
package com.tortelix.ad;

import static com.tortelix.ad.OwnNativeAdTest.request;
import static com.tortelix.ad.OwnNativeAdTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tortelix.ad.ads.NativeTempAD;
import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.model.NativeTempADEntity;
import com.tortelix.ad.module.DownUtil;
import com.tortelix.ad.util.StorageUtils;
import com.tortelix.ad.util.YGAdManager;
import com.tortelix.stub.OwnAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * The shadow replaces FileProvider.getUriForFile, and instrumenting android.support.v4.content
 * lets Robolectric apply it to that support-library class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileProvider.class, instrumentedPackages = "android.support.v4.content")
public class DownloadAdTest {

    private OwnAdServer server;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = new OwnAdServer();
        server.start(0);
        // YGAdManager.URL_PROPERTY points the SDK at the local server; it is set before any
        // request is made.
        System.setProperty(YGAdManager.URL_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download maps are static, so they are cleared to keep one test's tasks out of the
        // next and to give the emptiness asserts meaning.
        DownUtil.map_downloadtask.clear();
        DownUtil.map_downloadsuccess.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent clickDownloadAd() throws Exception {
        // The first ad of slot TX_DOWNLOAD_1 must be a download ad, and the view from
        // getNativeTempAD(4) serves as the click target.
        NativeTempADEntity ad = request(new NativeTempAD(app), "TX_DOWNLOAD_1").get(0);
        assertTrue(ad.isDownloadApp());
        ad.onClick(ad.getNativeTempAD(4).getExpressAdView());
        // Robolectric records startService calls instead of running them, so the test checks the
        // intent here and starts the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(DownUtil.class.getName(), service.getComponent().getClassName());
        return service;
    }

    private String lastNotificationText() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Only the first posted notification is read; null means none has been posted.
        return all.isEmpty() ? null : String.valueOf(all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void apkAdDownloadsNotifiesAsksToInstallAndReportsTheInstall() throws Exception {
        Intent service = clickDownloadAd();
        // Runs onCreate and then onStartCommand with start id 1 on the recorded intent, as the
        // system would.
        Robolectric.buildService(DownUtil.class, service).create().startCommand(0, 1);

        final File apk = new File(StorageUtils.getDiskCacheDir(app), "StandInGame.apk");
        // The install activity is started only after the download ends, so it marks the point at
        // which the file can be compared.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        try (InputStream in = getClass().getResourceAsStream("/com/tortelix/stub/ownad/standin-game.apk")) {
            // The cached file must match the test APK resource byte for byte.
            assertArrayEquals(readAll(in), Files.readAllBytes(apk.toPath()));
        }
        assertEquals("下载完成，点击安装", lastNotificationText());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Uri follows ShadowFileProvider: the authority is the package name plus
        // ".tortelix.fileprovider", followed by cache and the file name.
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".tortelix.fileprovider/cache/StandInGame.apk"),
                install.getData());

        // Reports arrive asynchronously, so the test waits for three and then requires the start,
        // success and install-start reports in any order.
        waitFor(() -> server.reports().size() >= 3);
        assertTrue(server.reports().toString(), server.reports().containsAll(java.util.Arrays.asList(
                "/report/startdown?ad=2001", "/report/downsucc?ad=2001", "/report/startinstall?ad=2001")));
        // The finished task must have been removed from the task map.
        assertTrue(DownUtil.map_downloadtask.isEmpty());

        // the package named in the downloaded file is installed: reported, and the app opened
        String pkg = "com.tortelix.standin.game";
        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage(pkg).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, resolveInfo(pkg));
        // The package-added broadcast drives the install report and the launch; idling the main
        // looper delivers it to its receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        // The launched activity must target the installed package, resolved through the launcher
        // ResolveInfo registered above.
        assertEquals(pkg, shadowOf(app).getNextStartedActivity().getPackage());
        waitFor(() -> server.reports().containsAll(java.util.Arrays.asList(
                "/report/installsucc?ad=2001", "/report/appactive?ad=2001")));
        // Deletes the cached APK so that later runs do not start with it.
        apk.delete();
    }

    @Test
    public void missingFileEndsInErrorNotification() throws Exception {
        // A hand-built ADEntity skips the ad request; its click_url names a file that the test
        // expects the download of to fail.
        ADEntity entity = new ADEntity();
        entity.ad_id = "9";
        entity.app_name = "Missing";
        entity.click_url = server.url() + "files/missing.apk";
        android.os.Bundle bundle = new android.os.Bundle();
        // The entity goes in as the "AD_ENTITY" parcelable of a bundle under the "test" extra, the
        // shape this test feeds to DownUtil.
        bundle.putParcelable("AD_ENTITY", entity);
        Robolectric.buildService(DownUtil.class, new Intent(app, DownUtil.class).putExtra("test", bundle))
                .create().startCommand(0, 1);

        // The download runs off the main thread, so the test polls until the notification text
        // reads 下载失败.
        waitFor(() -> "下载失败".equals(lastNotificationText()));
        assertTrue(DownUtil.map_downloadtask.isEmpty());
        // A failed download must leave no partial Missing.apk in the cache.
        assertTrue(!new File(StorageUtils.getDiskCacheDir(app), "Missing.apk").exists());
    }

    /**
     * A package and activity name are enough for the package manager shadow to resolve the launch
     * intent to this package.
     */
    private static android.content.pm.ResolveInfo resolveInfo(String pkg) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".MainActivity";
        return info;
    }

    /**
     * Reads the stream to its end in 4 KB chunks; read returns -1 only at end of stream.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
