/*
 * Drives the video detail screen against the test server and checks what it writes into the liked
 * list and the watch history. Each test opens details through open, which fetches the short-video
 * list (type 2), picks the entry by id and starts the detail activity with it as an extra. The
 * liked and history screens are then built fresh and read through titles. startServer and
 * stopServer bracket every test, so no server or playback state carries over between tests.
 */
package com.ly.kuaitao.view.activity.shortvideo;

import static com.ly.kuaitao.KuaitaoHost.layoutTall;
import static com.ly.kuaitao.KuaitaoHost.pump;
import static com.ly.kuaitao.KuaitaoHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.my.CollectionActivity;
import com.ly.kuaitao.view.activity.my.HistoryActivity;
import com.ly.kuaitao.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video detail with its related list and like toggle, and the two lists it feeds: liked videos
 * (a like puts the video in, an unlike takes it out) and the watch history.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetialActivityTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        server = KuaitaoHost.startServer(true);
        KuaitaoHost.onWifi();
        KuaitaoHost.freshPlayer();
    }

    @After
    public void stopServer() throws Exception {
        // Releasing all players before stopping the server keeps a detail video still playing from
        // outliving its test.
        Jzvd.releaseAllVideos();
        KuaitaoHost.stopServer(server);
    }

    @Test
    public void aLikedVideoIsInTheLikedListUntilUnliked() throws Exception {
        ActivityController<VideoDetialActivity> detail = open("1003", false);
        RecyclerView related = detail.get().findViewById(R.id.mRecyclerView);
        layoutTall(related);
        // the header, then the related videos from the server's first one on
        assertEquals(Arrays.asList("海边的日落", "三分钟学会叠叠乐", "贪吃蛇的极限操作"), titles(related).subList(0, 3));

        // Tapping the like icon on the open detail is what puts video 1003 into the liked list
        // that is built just after.
        detail.get().findViewById(R.id.iv_video_collection).performClick();
        ActivityController<CollectionActivity> liked = Robolectric.buildActivity(CollectionActivity.class).setup();
        pump(1);
        assertEquals(Collections.singletonList("海边的日落"), titles(liked.get().findViewById(R.id.mRecyclerView)));

        // The liked screen is paused and stopped before the unlike and only restarted after it, so
        // what the test checks is what it shows on coming back to the foreground.
        liked.pause().stop();
        detail.get().findViewById(R.id.iv_video_collection).performClick();
        liked.restart().start().resume();
        pump(1);
        assertEquals(Collections.emptyList(), titles(liked.get().findViewById(R.id.mRecyclerView)));
        // titles returns an empty list both when no rows are left and when the status view hides
        // the list, so this status check pins down that the empty state is showing.
        assertEquals(2, ((MultipleStatusView) liked.get().findViewById(R.id.main_multiplestatusview)).getViewStatus()); // empty
    }

    @Test
    public void aRowsRemoveButtonTakesItOutOfTheLikedListAndLeavesTheScreenUsable() throws Exception {
        // Two likes, 1003 and then 1004, each made from its own detail screen; the list below
        // shows the later one first.
        open("1003", false).get().findViewById(R.id.iv_video_collection).performClick();
        open("1004", false).get().findViewById(R.id.iv_video_collection).performClick();
        CollectionActivity liked = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        pump(1);
        RecyclerView list = liked.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("小猫第一次见雪", "海边的日落"), titles(list));

        row(list, R.id.tv_video_title, "小猫第一次见雪").findViewById(R.id.btn_iv_collection_clear).performClick();
        pump(1);
        assertEquals(Collections.singletonList("海边的日落"), titles(list));
        // This passes only if no dialog was ever shown or the last one is closed, so removing a
        // row must not leave a dialog over the screen.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void watchedVideosAreInTheHistoryNewestFirstUntilCleared() throws Exception {
        // Two ordinary opens put 1003 and then 1001 into the history, which makes 1001 the newest.
        open("1003", false);
        open("1001", false);
        open("1003", true); // opened from the history: it keeps its place
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        pump(1);
        RecyclerView list = history.findViewById(R.id.mRecyclerView);
        // Newest first: 1001's title, then 1003's, because the third open came from the history
        // and did not move 1003 ahead.
        assertEquals(Arrays.asList("三分钟学会叠叠乐", "海边的日落"), titles(list));

        // Clearing goes through a confirmation dialog, and only its confirm button empties the
        // list.
        history.findViewById(R.id.tv_collection_delete_all).performClick();
        pump(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tv_confirm).performClick();
        assertEquals(Collections.emptyList(), titles(list));
        // With nothing left, the clear-all button is disabled.
        assertFalse(history.findViewById(R.id.tv_collection_delete_all).isEnabled());
    }

    /** Opens the detail of the server's video of that id, as its list row does. */
    private ActivityController<VideoDetialActivity> open(String id, boolean fromHistory) throws Exception {
        // The list is fetched blocking on the test thread, so the entry handed to the detail
        // screen comes from the server's type 2 list, as a list row's would.
        List<VideoEntity> videos = ApiClient.getInstance(RuntimeEnvironment.getApplication()).apiService
                .getVideoList(Collections.singletonMap("type", "2")).toBlocking().first().data;
        VideoEntity video = null;
        // There is no break, so the last entry with a matching id wins; an id the server lacks
        // leaves video null, and the extra is then put as null.
        for (VideoEntity v : videos) {
            if (v.getId().equals(id)) {
                video = v;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetialActivity.class)
                .putExtra(VideoDetialActivity.KEY_VEDIO, video)
                .putExtra(VideoDetialActivity.KEY_IS_HISTORY, fromHistory);
        ActivityController<VideoDetialActivity> detail = Robolectric.buildActivity(VideoDetialActivity.class, intent).setup();
        pump(5);
        return detail;
    }

    private static List<String> titles(RecyclerView list) {
        layoutTall(list);
        List<String> titles = new ArrayList<>();
        // The visibility check sits in the loop condition, so a hidden list yields an empty
        // result; rows that have no title view are skipped.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_video_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
