/*
 * Starts the second home screen against a test server and checks the video channel: its list, the
 * tap that opens a video, and removal of a row by event. A second test checks VideoAdapter's
 * insertion of a next page directly, with no server. The server address is set in the
 * kuaitao.api.url system property before each test and cleared after it. Content arrives
 * asynchronously, so the first test polls the main looper until the channel's adapter has items.
 */
package com.ly.kuaitao.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.model.eventbus.VideoEntityEvent;
import com.ly.kuaitao.stub.KuaitaoServer;
import com.ly.kuaitao.view.activity.Main2Activity;
import com.ly.kuaitao.view.activity.shortvideo.VideoDetialActivity;
import com.ly.kuaitao.view.adapter.shortvideo.VideoAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home screen B's video channel: the server's videos, a tap opens the detail screen with the video,
 * the detail screen's "hate" event takes the row away; a next page is inserted after the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelVideoFragmentTest {

    private KuaitaoServer server;

    @Before
    public void startServer() throws Exception {
        server = new KuaitaoServer(true);
        // Port 0 lets the server pick a free port, and url() then gives the address that the
        // property is set to.
        server.start(0);
        System.setProperty("kuaitao.api.url", server.url());
    }

    @After
    public void stopServer() throws Exception {
        // The main looper is drained before the server goes away, so work the test posted runs
        // while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("kuaitao.api.url");
        server.shutdown();
    }

    @Test
    public void listsTheServersVideos_tapOpensDetail_hateRemovesTheRow() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView list = null;
        // Polls up to 200 times with a 25 ms sleep each, about five seconds, running posted work
        // every round; if no items ever appear, list stays null and the assertion below throws.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Child 1 of the pager is taken to be the channel page just selected.
            RecyclerView channel = (RecyclerView) ((ViewPager) main.findViewById(R.id.vp)).getChildAt(1).findViewById(R.id.mRecyclerView);
            if (channel.getAdapter() != null && channel.getAdapter().getItemCount() > 0) {
                list = channel;
                break;
            }
            Thread.sleep(25);
        }
        // the 6 short videos (type 2) of the catalogue, first page
        assertEquals(6, list.getAdapter().getItemCount());
        // Measuring and laying the list out at 480 by 2000 pixels creates the row views that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("三分钟学会叠叠乐", ((TextView) first.itemView.findViewById(R.id.tv_video_title)).getText().toString());

        first.itemView.performClick();
        // The tap must start the detail screen with the tapped video, 1001, and its list position,
        // 0, as extras.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((VideoEntity) detail.getParcelableExtra(VideoDetialActivity.KEY_VEDIO)).id);
        assertEquals(0, detail.getIntExtra(VideoDetialActivity.KEY_VIDEO_ENTITY_POSITION, -1));

        // The event carries position 0 and the same video, with the action HATE. Once the looper
        // runs, the list must drop from 6 rows to 5.
        VideoEntityEvent hate = new VideoEntityEvent(0, detail.getParcelableExtra(VideoDetialActivity.KEY_VEDIO));
        hate.action = VideoEntityEvent.Action.HATE;
        EventBus.getDefault().post(hate);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aNextPageIsInsertedAfterTheListAndAnItemThatIsNoVideoGetsAnEmptyRow() throws Exception {
        Activity main = Robolectric.setupActivity(Activity.class);
        VideoAdapter adapter = new VideoAdapter(main, true);
        List<int[]> inserted = KuaitaoHost.insertions(adapter);
        List<Object> items = new ArrayList<>();
        items.add(new VideoEntity());
        // A copy is passed first, so adding to items afterward cannot change the list the adapter
        // already holds.
        adapter.setItems(new ArrayList<>(items), false, 0);
        // the next page as the fragment appends it: the list so far and the new items
        items.add(new VideoEntity());
        items.add("not a video");
        // The second call carries the old item plus two new ones, so the second recorded insertion
        // must start at 1 and cover 2 items.
        adapter.setItems(items, false, 0);
        assertEquals(2, inserted.size());
        assertEquals(1, inserted.get(1)[0]);
        assertEquals(2, inserted.get(1)[1]);

        // The string item still gets a row, so three items give three children.
        assertEquals(3, KuaitaoHost.shown(main, adapter).getChildCount());
    }
}
