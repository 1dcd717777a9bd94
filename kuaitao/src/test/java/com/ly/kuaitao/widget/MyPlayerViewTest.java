/*
 * A single Robolectric test calls MyPlayerView's state hooks directly and records what its
 * listener receives. Only onPause and onResume append to the list, and every other callback is
 * empty. The expected list is therefore exactly those two entries, in call order. After each test,
 * Jzvd's static release call clears the players.
 */
package com.ly.kuaitao.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The detail screen's player tells its state listener that playback resumed when it plays and
 * that it paused when it pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerViewTest {

    @After
    public void releasePlayers() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void playingReportsResumeAndPausingReportsPause() {
        MyPlayerView player = new MyPlayerView(Robolectric.setupActivity(Activity.class));
        // The player gets a source and a normal window mode before any state hook runs. The
        // listener is attached after that.
        player.setUp("http://127.0.0.1/detail/1.mp4", "first", Jzvd.SCREEN_WINDOW_NORMAL);
        List<String> calls = new ArrayList<>();
        player.setmListener(new MyPlayerView.PlayStateListener() {
            @Override
            public void onAutoComplete(int state) {
            }

            @Override
            public void onProgress(int state, long position, long duration) {
            }

            @Override
            public void onStart(int state) {
            }

            @Override
            public void onPrepared(int state) {
            }

            @Override
            public void onPause(int state) {
                calls.add("pause " + state);
            }

            @Override
            public void onResume(int state) {
                calls.add("resume " + state);
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onError(int state) {
            }

            @Override
            public void onReset(int state) {
            }
        });

        // Playing is triggered before pausing, which fixes the expected order as resume first and
        // pause second.
        player.onStatePlaying();
        player.onStatePause();
        // Each entry includes the state code the listener received, so the assertion also checks
        // the state code sent with each callback.
        assertEquals(Arrays.asList("resume " + Jzvd.CURRENT_STATE_PLAYING, "pause " + Jzvd.CURRENT_STATE_PAUSE), calls);
    }
}
