/*
 * Checks SettingActivity's rows and FeedBackActivity against the local TmServer. setUp points the
 * admin address at the same server, so both pages are expected at its url followed by a static
 * path. It also saves a token from index, so feedback goes out for a known user. After each click,
 * idle(0) or a looper poll runs before the started intent, toast or finishing state is read.
 */
package com.lordera.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lordera.tm.activity.FeedBackActivity;
import com.lordera.tm.activity.SettingActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.stub.TmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings (feedback, agreement and privacy pages) and the feedback screen against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAndFeedbackTest {
    private TmServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServers();
        // The admin and api addresses name the same server here; tearDown clears this one again.
        System.setProperty("tm.admin.url", server.url());
        BaseApp.getApp().saveToken(ApiService.getInstance(BaseApp.getApp()).apiInterface.index().toBlocking().single().data.getToken());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("tm.admin.url");
        server.shutdown();
    }

    @Test
    public void settingsOpenFeedbackAndTheServersPages() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_opinion).performClick();
        StartApp.idle(0);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.rl_user_agreement).performClick();
        StartApp.idle(0);
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement row opens userPrivacy.html and the privacy row opens privacyPolicy.html,
        // both under the server url.
        assertEquals(server.url() + "static/userPrivacy.html", page.getStringExtra("URL"));

        setting.findViewById(R.id.rl_privacy_policy).performClick();
        StartApp.idle(0);
        assertEquals(server.url() + "static/privacyPolicy.html", shadowOf(setting).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void anEmptyFeedbackIsRefusedAFilledOneReachesTheServer() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // 500 ms of looper time lets the empty-content toast show; the screen must stay open.
        StartApp.idle(500);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("视频加载太慢");
        // the button takes one click a second
        Thread.sleep(1000);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Finishing marks that the server took the text; the loop allows up to 300 rounds of 100
        // ms looper time and a 20 ms sleep.
        for (int i = 0; i < 300 && !feedback.isFinishing(); i++) {
            StartApp.idle(100);
            Thread.sleep(20);
        }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
