package com.lordera.tm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.DeviceUtils;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.stub.TmServer;
import com.lordera.tm.utils.ClickEventUtil;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.statistics.stub.ClickServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * tm's start records its events through the click statistics BaseApp starts, and they reach the
 * click server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickStatisticsStartTest {
    private final ClickServer clicks = new ClickServer();
    private TmServer server;

    @After
    public void tearDown() throws Exception {
        System.clearProperty(ClickModel.URL_KEY);
        System.clearProperty("tm.api.url");
        System.clearProperty("jhsdk.config.url");
        server.shutdown();
        clicks.shutdown();
    }

    @Test
    public void theMainScreensStartEventReachesTheClickServer() throws Exception {
        clicks.start(0);
        System.setProperty(ClickModel.URL_KEY, clicks.url());
        server = StartApp.startServers();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        Intent next = StartApp.waitForStart(splash.get());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        StartApp.idle(1000);

        // what the statistics' 60 s timer queues; the next event wakes the thread for it
        ClickQueue.getInstance().addClick(new TaskEntity<ClickEntity>(2));
        ClickEventUtil.event("shouyetabdianji");
        String device = DeviceUtils.getUniqueDeviceId();
        for (int i = 0; i < 100 && clicks.count(device, "qidongAPP") == 0; i++) {
            Thread.sleep(50);
        }
        // earlier starts in this JVM whose uploads found no server are sent along with it
        assertTrue(clicks.count(device, "qidongAPP") >= 1);
    }
}
