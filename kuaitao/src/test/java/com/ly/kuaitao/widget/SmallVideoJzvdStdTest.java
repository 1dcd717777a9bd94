/*
 * Robolectric makes ConnectivityManager report a connected mobile network, then a
 * SmallVideoJzvdStd is started in list mode. The test checks that the wifi tip blocks preparation.
 * Confirming with the box ticked stores the same CONFIG_NOWIFI_AUTO_PLAY value that the settings
 * switch writes. It also hides the tip, moves to preparing and marks the source as looping.
 */
package com.ly.kuaitao.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import cn.jzvd.Jzvd;

import com.ly.kuaitao.R;
import com.ly.kuaitao.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The feed player on mobile data: it asks before playing, and confirming with "don't ask again"
 * stores that choice and starts loading the video, looping.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoJzvdStdTest {

    @After
    public void releasePlayers() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void onMobileDataThePromptComesFirstAndConfirmingStartsLoading() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is faked before the player is built, so startVideo already sees a mobile
        // connection. The arguments are the detailed state, type TYPE_MOBILE, subtype 0,
        // available, and state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        SmallVideoJzvdStd player = new SmallVideoJzvdStd(activity);
        player.setUp("http://127.0.0.1/feed/1.mp4", "first", Jzvd.SCREEN_WINDOW_LIST);
        player.startVideo();

        View tip = player.findViewById(R.id.ll_wifi_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The state is still normal, which shows startVideo stopped at the prompt without starting
        // preparation.
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, player.currentState);

        ((CheckBox) player.findViewById(R.id.cb_wifi_auto)).setChecked(true);
        // The "don't ask again" box is ticked before this click, so the click both saves the
        // choice and starts playback.
        player.findViewById(R.id.btn_wifitip_play).performClick();

        assertEquals(1, SpUtils.get(activity, "CONFIG_NOWIFI_AUTO_PLAY", 0));
        assertEquals(View.GONE, tip.getVisibility());
        // Preparing means loading began after the tip was dismissed.
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        assertTrue(player.jzDataSource.looping);
    }
}
