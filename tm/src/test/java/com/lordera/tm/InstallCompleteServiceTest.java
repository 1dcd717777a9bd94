package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lordera.tm.service.InstallCompleteService;
import com.lordera.tm.service.TaskQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The install watch MainActivity binds: the system's install broadcast and the worker that checks
 * the queued packages against the installed apps.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallCompleteServiceTest {
    private final List<String> reported = new ArrayList<>();
    private ServiceController<InstallCompleteService> controller;
    private InstallCompleteService service;

    @Before
    public void setUp() {
        // a new process: no package an earlier test queued
        TaskQueue.getInstance().getTasks().clear();
        controller = Robolectric.buildService(InstallCompleteService.class).create();
        service = controller.get();
        service.setCallback(reported::add);
    }

    @Test
    public void anInstallTheSystemReportedIsNotReportedAgainWhenTheNextAppIsQueued() throws Exception {
        service.addPackageName("com.example.ledger");
        settle();
        installed("com.example.ledger");
        settle();
        assertEquals(Arrays.asList("com.example.ledger"), reported);

        // the next download queues its app: the worker looks again
        service.addPackageName("com.example.shopping");
        settle();
        assertEquals(Arrays.asList("com.example.ledger"), reported);
    }

    @Test
    public void aDestroyedServiceHearsNoInstallAndItsWorkerEnds() throws Exception {
        Thread worker = ReflectionHelpers.getField(service, "mTaskThread");
        controller.destroy();

        installed("com.example.ledger");
        StartApp.idle(100);
        assertEquals(Collections.emptyList(), reported);
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    /** The worker is done with its look and waits; what it found reached the main thread. */
    private void settle() throws InterruptedException {
        Thread worker = ReflectionHelpers.getField(service, "mTaskThread");
        TmRun.waitFor("the worker waiting", () -> worker.getState() == Thread.State.WAITING);
        StartApp.idle(100);
    }

    /** The system installed the package: it is among the apps and the broadcast went out. */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(BaseApp.getApp().getPackageManager()).installPackage(info);
        BaseApp.getApp().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }
}
