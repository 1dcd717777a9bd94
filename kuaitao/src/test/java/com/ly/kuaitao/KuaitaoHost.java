package com.ly.kuaitao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.kuaitao.data.CollectionStore;
import com.ly.kuaitao.stub.KuaitaoServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part in the screen tests: the server replacement on 127.0.0.1 behind the app's base-URL
 * setting, Wi-Fi, media files the player can open, a display surface, and time passing.
 */
public final class KuaitaoHost {

    private KuaitaoHost() {
    }

    /** Starts the server replacement and points the app at it; a fresh local store per test. */
    public static KuaitaoServer startServer(boolean onlineGameSwitch) throws Exception {
        KuaitaoServer server = new KuaitaoServer(onlineGameSwitch);
        server.start(0);
        System.setProperty("kuaitao.api.url", server.url());
        dropStore();
        return server;
    }

    public static void stopServer(KuaitaoServer server) throws Exception {
        // lets ButterKnife's debouncing (a static flag) re-enable clicks before the next test
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("kuaitao.api.url");
        server.shutdown();
        dropStore();
    }

    /** Glide keeps itself and its disk cache, in the first application's cache dir, in statics. */
    public static void freshGlide() throws Exception {
        Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        Field diskCache = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
    }

    /** The store is a process-wide singleton, while each test runs in a fresh application. */
    private static void dropStore() throws Exception {
        Field instance = CollectionStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The server's video of that id can be played: 10 s long, its first frame shown at once. */
    public static void playable(KuaitaoServer server, String videoId) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "media/" + videoId + ".mp4"), info);
    }

    /**
     * The player library keeps its media thread and surface in statics, while each test runs in a
     * fresh process as far as the app can tell: start them anew.
     */
    public static void freshPlayer() {
        cn.jzvd.JZMediaManager.jzMediaManager = null;
        cn.jzvd.JZMediaManager.textureView = null;
        cn.jzvd.JZMediaManager.savedSurfaceTexture = null;
        cn.jzvd.JZMediaManager.surface = null;
    }

    /** The display hands the player its surface, as the screen does once the video view is shown. */
    public static void showSurface() {
        cn.jzvd.JZMediaManager.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 1920);
    }

    /** Lets n steps of 100 ms pass, with the network and player threads running meanwhile. */
    public static void pump(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets time pass until the condition holds, at most ten seconds of it. */
    public static void pumpUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            pump(1);
        }
    }

    /** Lays the list out on a tall screen, so that every row has a view. */
    public static void layoutTall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** Shows the adapter in a vertical list as the activity's screen, laid out tall. */
    public static RecyclerView shown(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layoutTall(list);
        return list;
    }

    /** The ranges the adapter announces as inserted from now on, as {start, count}. */
    public static List<int[]> insertions(RecyclerView.Adapter<?> adapter) {
        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        return inserted;
    }

    /** The row of the list whose view of that id shows the text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
