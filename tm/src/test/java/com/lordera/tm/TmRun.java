package com.lordera.tm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SplashActivity;
import com.lordera.tm.db.DBService;
import com.lordera.tm.fragment.HomeFragment;
import com.lordera.tm.gen.DaoMaster;
import com.lordera.tm.utils.SharedPreferencesUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * tm run from its start for the screen tests: the servers of StartApp, the splash (agreement,
 * permissions, init/index), then the main screen with the newbie guide already done.
 */
final class TmRun {

    private TmRun() {
    }

    static ActivityController<MainActivity> startMain() throws Exception {
        // what an earlier test left in the static singletons goes, as with a new process: its
        // database,
        DaoMaster daoMaster = ReflectionHelpers.getStaticField(DBService.class, "daoMaster");
        if (daoMaster != null) {
            daoMaster.getDatabase().close();
        }
        for (String name : new String[]{"instance", "daoSession", "daoMaster"}) {
            ReflectionHelpers.setStaticField(DBService.class, name, null);
        }
        // the screens still subscribed to events,
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // a tap whose re-enabling never ran, which would swallow this run's taps (StartApp drops
        // the window queue),
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // and the file roots the earlier application gave the FileProviders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.click(ShadowDialog.getLatestDialog(), R.id.btn_wondow_agreement);
        StartApp.grantPermissions(splash.get());
        Intent main = StartApp.waitForStart(splash.get());
        waitFor("the server token", () -> !TextUtils.isEmpty(BaseApp.getApp().getToken()));
        SharedPreferencesUtil.saveData(BaseApp.getApp(), "IS_GUIDE", true);
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Robolectric binds no service by itself: FileDownloader's download service (its separate
     * process is this one under Robolectric) answers bindService as on a device.
     */
    static void bindableDownloadService() {
        // one JVM holds both processes: the service's handler takes the message flow, which on the
        // app's side belongs to the app's receiver
        MessageSnapshotFlow flow = MessageSnapshotFlow.getImpl();
        MessageSnapshotFlow.MessageReceiver appReceiver = ReflectionHelpers.getField(flow, "receiver");
        Intent intent = new Intent(BaseApp.getApp(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        if (appReceiver != null) {
            flow.setReceiver(appReceiver);
        }
        shadowOf(BaseApp.getApp()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        // the phone has room for the downloads (Robolectric's file systems report none)
        ShadowStatFs.registerStats(BaseApp.getApp().getCacheDir(), 65536, 65536, 65536);
        ShadowStatFs.registerStats(BaseApp.getApp().getExternalCacheDir(), 65536, 65536, 65536);
        // the service an earlier test bound went with that test's application
        if (FileDownloader.getImpl().isServiceConnected()) {
            ReflectionHelpers.<ServiceConnection>getField(FileDownloadServiceProxy.getImpl(), "handler").onServiceDisconnected(null);
        }
    }

    /** The Home tab's pages: game list, app list, downloaded list. */
    static List<Fragment> homePages(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no Home tab");
    }

    /** Runs the main thread while millis of real time pass: Rx's timers count on the wall clock. */
    static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            StartApp.idle(100);
            Thread.sleep(100);
        }
        StartApp.idle(100);
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * What the method of the class (or a lambda written in it) threw in Rx subscribers while the
     * steps ran: a subscriber drops it (a timer's tick ends there), Rx's error handler still sees
     * it.
     */
    static List<String> rxErrorsOf(Class<?> owner, String method, Steps steps) throws Exception {
        List<String> errors = new CopyOnWriteArrayList<>();
        // the handler can only be set while none is
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                for (StackTraceElement frame : e.getStackTrace()) {
                    if (frame.getClassName().equals(owner.getName()) && frame.getMethodName().contains(method)) {
                        errors.add(String.valueOf(e));
                        return;
                    }
                }
            }
        });
        try {
            steps.run();
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
        return errors;
    }

    /** Runs the main thread (and the network threads beside it) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            StartApp.idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
