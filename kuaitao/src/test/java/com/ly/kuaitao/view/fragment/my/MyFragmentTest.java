/*
 * Robolectric tests that build SettingActivity and check four behaviours of the settings screen.
 * Between activity instances, the shared state is the app's preferences, which SpUtils reads and
 * writes, and the cache files on disk. Each check therefore either destroys the screen or builds a
 * fresh one after changing that state. Screens opened from rows are caught as started intents
 * through the activity's shadow rather than being launched.
 */
package com.ly.kuaitao.view.fragment.my;

import static com.ly.kuaitao.KuaitaoHost.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.util.SpUtils;
import com.ly.kuaitao.view.activity.SettingActivity;
import com.ly.kuaitao.view.activity.my.AboutActivity;
import com.ly.kuaitao.view.activity.my.CollectionActivity;
import com.ly.kuaitao.view.activity.my.HistoryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings page (the "my" tab; SettingActivity hosts it): the autoplay switch outlives a
 * restart, clearing the cache empties the image cache and the external cache, the rows open their
 * screens, and the likes/history row follows the server's switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void theAutoplaySwitchIsKeptAcrossARestart() {
        // setup() drives the activity through create, start and resume, so the views can be looked
        // up and clicked.
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("设置", ((TextView) first.get().findViewById(R.id.tv_title)).getText().toString());
        CheckBox autoplay = first.get().findViewById(R.id.btn_cb_nowifi_autoplay);
        // Robolectric resets preferences between tests, so each test starts with the switch off.
        assertFalse(autoplay.isChecked());
        autoplay.performClick();
        // The first instance is destroyed before the second is built, so the ticked box can only
        // come from stored state and not from the old view.
        first.pause().stop().destroy();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.btn_cb_nowifi_autoplay)).isChecked());
        // the feed player reads the same setting
        assertEquals(1, SpUtils.get(again, "CONFIG_NOWIFI_AUTO_PLAY", 0));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCacheAndTheExternalCache() throws Exception {
        KuaitaoHost.freshGlide();
        // This instance is only built, not set up. It gives access to the application context, so
        // the files exist before a set-up screen measures the cache.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).get();
        File images = new File(setting.getApplicationContext().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        // 1536 bytes here plus 1024 below makes 2560 bytes, which is 2.5 at 1024 bytes per unit.
        // The expected label is built with the same format call, so it follows the default locale.
        write(new File(images, "cover.0"), 1536);
        write(new File(setting.getApplicationContext().getExternalCacheDir(), "video.tmp"), 1024);
        // The screen is set up only now, so the size it reads at creation includes both files.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache);
        assertEquals(String.format("%.2f", 2.5f) + "Kb", size.getText().toString());

        setting.findViewById(R.id.btn_ll_clear_cache).performClick();
        // The label is checked up to 50 times, with pump(1) between checks, until it no longer
        // ends in "Kb". The assertions below then see the state after clearing.
        for (int i = 0; i < 50 && size.getText().toString().endsWith("Kb"); i++) {
            pump(1);
        }
        assertEquals("无缓存数据", size.getText().toString());
        assertFalse(new File(images, "cover.0").exists());
        assertFalse(new File(setting.getApplicationContext().getExternalCacheDir(), "video.tmp").exists());
    }

    @Test
    public void rowsOpenTheirScreensAndTheLikesRowFollowsTheServersSwitch() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // no answer of the server stored yet: shown, as the start screen then opens the second home
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_like_his).getVisibility());
        setting.findViewById(R.id.btn_my_ilike).performClick();
        assertEquals(CollectionActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        pump(6); // a second tap within half a second counts as a double tap
        setting.findViewById(R.id.btn_my_his).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        pump(6);
        setting.findViewById(R.id.tv_about).performClick();
        // The about screen is built from the captured intent, so it gets whatever extras the row
        // put there.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_app_name)).getText().toString().endsWith(" 1.0"));

        // The flag is stored first and a new screen is built afterwards. The row's visibility is
        // checked on that new instance, not on the existing one.
        SpUtils.put(setting, "ONLINE_GAME_SWITCH", false);
        SettingActivity off = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.ll_like_his).getVisibility());
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
