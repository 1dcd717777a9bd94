package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.os.Looper;

import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.stub.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A reward video slot as the apps use it: settings from the ad-config stand-in, the network
 * chosen by the manager, its adapter and the network stand-in, events to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewRewardVideoManagerTest {
    /**
     * Slots: in R_OK gdt scores first but has no code slot key, so the ad comes from
     * snssdk; in R_NONE neither network has a key. R_SIGMOB has one network.
     */
    private static final String SLOTS = "{\"R_OK\":[" + network(1, "gdt", 100, "") + "," + network(2, "snssdk", 50, "945001")
            + "],\"R_NONE\":[" + network(1, "gdt", 100, "") + "," + network(2, "snssdk", 50, "")
            + "],\"R_SIGMOB\":[" + network(3, "sigmob", 100, "sg1") + "]}";

    private AdConfigServer server;
    private final List<String> events = new ArrayList<>();

    private static String network(int unionId, String mark, int weight, String key) {
        return "{\"union_id\":" + unionId + ",\"union_app_id\":\"app" + unionId + "\",\"mark\":\"" + mark
                + "\",\"slot_id\":\"s1\",\"ad_type\":5,\"weight\":" + weight
                + ",\"key_list\":[{\"union_slot_id\":\"" + key + "\"}]"
                + ",\"base_setting\":{\"seep_setting\":{\"mode\":2,\"seep_data\":[]}}}";
    }

    @Before
    public void startConfigServer() throws Exception {
        server = new AdConfigServer(new ByteArrayInputStream(SLOTS.getBytes("UTF-8")));
        System.setProperty(AdViewManager.CONFIG_URL_PROPERTY, server.start());
    }

    @After
    public void stopConfigServer() throws Exception {
        server.stop();
    }

    /**
     * Requests the slot like the apps do (show once received) and runs until the ad closes or
     * fails.
     */
    private void play(String slot) throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewRewardVideoManager.getInstance(activity).requestAd(activity, slot, new AdViewRewardVideoListener() {
            @Override
            public void onAdRecieved(String key) {
                events.add("recieved");
                AdViewRewardVideoManager.getInstance(activity).showRewardVideo(activity, key);
            }

            @Override
            public void onAdRewardVideoCached(String key) {
                events.add("cached");
            }

            @Override
            public void onAdDisplay(String key) {
                events.add("display");
            }

            @Override
            public void onAdRewardVideoComplete(String key) {
                events.add("complete");
            }

            @Override
            public void onAdRewardVideoReward(String key) {
                events.add("reward");
            }

            @Override
            public void onAdClick(String key) {
                events.add("click");
            }

            @Override
            public void onAdClose(String key) {
                events.add("close");
            }

            @Override
            public void onAdFailed(String key) {
                events.add("failed");
            }
        });
        for (int i = 0; i < 500 && !events.contains("close") && !events.contains("failed"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rewardVideoPlaysThroughToRewardAndClose() throws Exception {
        play("R_OK");
        assertEquals(Arrays.asList("recieved", "cached", "display", "complete", "reward", "close"), events);
    }

    @Test
    public void slotWhoseNetworksAllFailEndsInFailure() throws Exception {
        play("R_NONE");
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void showingSigmobVideoAgainAfterItClosedTellsTheAppItFailed() throws Exception {
        // the Sigmob video was used up by the first show: a second show must end in onAdFailed, not silence
        play("R_SIGMOB");
        assertEquals(Arrays.asList("recieved", "cached", "display", "reward", "close"), events);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewRewardVideoManager.getInstance(activity).showRewardVideo(activity, "R_SIGMOB");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", events.get(events.size() - 1));
    }
}
