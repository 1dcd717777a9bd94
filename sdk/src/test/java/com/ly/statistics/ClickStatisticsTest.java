/*
 * Robolectric tests of the click-statistics path: LYClickManager and ClickPresenter record events,
 * ClickModel stores them and uploads them over HTTP to the URL in the ClickModel.URL_KEY system
 * property, and ClickQueue holds tasks for the presenter's worker thread. Each test points that
 * property at a local ClickServer or a plain socket. tearDown clears the property and stops the
 * server so that no test inherits another's address.
 */
package com.ly.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.statistics.presenter.ClickPresenter;
import com.ly.statistics.stub.ClickServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickStatisticsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private final ClickServer server = new ClickServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty(ClickModel.URL_KEY);
    }

    @Test
    public void recordedEventsReachTheServer() throws Exception {
        // Port 0 lets the server pick a free port, and url() gives the address that must be in the
        // property before init starts any upload.
        server.start(0);
        System.setProperty(ClickModel.URL_KEY, server.url());
        Context app = RuntimeEnvironment.getApplication();

        LYClickManager.init(app, app.getPackageName(), "gengxin");
        LYClickManager.onEvent("dianjiyouxigonglve");
        // what the presenter's 60 s timer queues; the next event wakes the thread for it
        ClickQueue.getInstance().addClick(new TaskEntity<ClickEntity>(2));
        LYClickManager.onEvent("shouyetabdianji");

        // The server counts events per device id, so the test looks them up under the same unique
        // device id.
        String device = DeviceUtils.getUniqueDeviceId();
        // Uploads run on another thread, so this polls for up to 10 s until the first event
        // arrives; the asserts below fail if it never does.
        waitFor(server, device, "dianjiyouxigonglve");
        // init is expected to record exactly one startup event, which goes up with the first
        // event.
        assertEquals(1, server.count(device, "startup"));
        assertEquals(1, server.count(device, "dianjiyouxigonglve"));
        // recorded after the upload: it waits for the next one
        assertEquals(0, server.count("shouyetabdianji"));
    }

    @Test
    public void clicksStayStoredUntilTheServerAnswersAndGoInBatches() throws Exception {
        // Reserve a free port and release it, so the first upload has nothing to connect to and
        // the server can later start on that same port.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        System.setProperty(ClickModel.URL_KEY, "http://127.0.0.1:" + port + ClickServer.PATH);
        Context app = RuntimeEnvironment.getApplication();
        ClickModel model = new ClickModel();
        // BATCH_SIZE + 10 clicks need two requests: one full batch and one of 10.
        int clicks = ClickModel.BATCH_SIZE + 10;
        for (int i = 0; i < clicks; i++) {
            model.addClick(app, new ClickEntity("renwutabdianji"));
        }

        // This upload cannot connect; the clicks must stay stored so that the next upload sends
        // them all.
        model.uploadClickList(false, app);
        server.start(port);
        model.uploadClickList(false, app);
        assertEquals(clicks, server.count("renwutabdianji"));
        // Exactly two requests means the failed attempt sent nothing and the clicks were split at
        // BATCH_SIZE.
        assertEquals(2, server.batches());

        // sent clicks are gone
        model.uploadClickList(true, app);
        assertEquals(2, server.batches());
    }

    @Test
    public void anEventDoesNotWaitForAnUploadUnderWay() throws Exception {
        // a server that takes the upload's connection and does not answer (10 s read timeout)
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The socket's backlog of 1 takes the upload's connection, but nothing ever reads from
            // it or answers.
            System.setProperty(ClickModel.URL_KEY, "http://127.0.0.1:" + silent.getLocalPort() + ClickServer.PATH);
            Context app = RuntimeEnvironment.getApplication();
            new ClickModel().addClick(app, new ClickEntity("renwutabdianji"));
            ClickPresenter presenter = new ClickPresenter();
            presenter.init(app, app.getPackageName(), "gengxin");   // its startup upload sends the stored click
            // accept waits at most 5 s for the startup upload to connect, and throws
            // SocketTimeoutException otherwise.
            silent.setSoTimeout(5000);
            try (Socket upload = silent.accept()) {
                long start = System.currentTimeMillis();
                // onEvent runs while the upload is blocked waiting for a reply; the 2 s limit,
                // well under the 10 s read timeout, fails the test if the event waits for that
                // upload.
                presenter.onEvent("shouyetabdianji");
                assertTrue(System.currentTimeMillis() - start < 2000);
                presenter.onExit();
            }
        }
    }

    @Test
    public void queueHandsOutTasksInOrder() {
        ClickQueue queue = ClickQueue.getInstance();
        // ClickQueue is a process-wide singleton, so tasks left by other tests are drained first;
        // the empty loop stops at the first null.
        while (queue.getTaskEntity() != null) {
        }
        TaskEntity<ClickEntity> first = new TaskEntity<>(1);
        TaskEntity<ClickEntity> second = new TaskEntity<>(3);
        queue.addClick(first);
        queue.addClick(second);
        // Tasks come out first in, first out, and a drained queue returns null instead of
        // blocking.
        assertSame(first, queue.getTaskEntity());
        assertSame(second, queue.getTaskEntity());
        assertNull(queue.getTaskEntity());
    }

    /**
     * Returns quietly on timeout, leaving the caller's asserts to report the failure.
     */
    private static void waitFor(ClickServer server, String device, String eventId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.count(device, eventId) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
