/*
 * Builds each web screen with its URL passed as the "URL" extra and checks it through
 * Robolectric's WebView shadow: the last loaded URL, the answers of the installed WebViewClient
 * and WebChromeClient, and the go-back count. The third test starts with no active network, so the
 * game screen hides its web view behind a status view. It then connects Wi-Fi, taps the visible
 * status child and expects the page to load.
 */
package com.ly.kuaitao.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ly.kuaitao.KuaitaoHost;
import com.ly.kuaitao.R;
import com.ly.kuaitao.widget.MultipleStatusView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The two web screens: the game page (WebViewActivity) and the agreement page (H5Activity) load the
 * URL they are given, keep web links inside and hand other schemes to the system; back walks the
 * page history before it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void theGamePageLoadsItsUrlAndBackWalksItsHistoryFirst() {
        String game = "http://site.example/games/snake/index.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent(WebViewActivity.class, game)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(game, shadow.getLastLoadedUrl());

        // false lets the WebView load an http link itself. true for the weixin scheme means the
        // screen handled the link, here by starting an ACTION_VIEW intent with that very Uri.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://site.example/games/snake/level2.html"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://pay?id=1"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("weixin://pay?id=1"), out.getData());

        // The shadow's canGoBack value picks the branch: when true, back calls goBack once and
        // keeps the screen open; when false, back finishes the screen.
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAgreementPageLoadsItsUrlAndShowsThePageTitle() {
        String agreement = "http://site.example/static/userPrivacy.html";
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent(H5Activity.class, agreement)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(agreement, shadowOf(web).getLastLoadedUrl());

        // The title arrives from the page through the chrome client and is copied into the
        // screen's tv_title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(page).getNextStartedActivity().getData());
    }

    @Test
    public void offlineThenReconnectedRetryShowsTheGamePage() {
        // offline the no-network state shows; after reconnecting, a tap on it brings the page back
        String game = "http://site.example/games/snake/index.html";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent(WebViewActivity.class, game)).setup().get();
        MultipleStatusView status = page.findViewById(R.id.main_multiplestatusview);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(View.GONE, web.getVisibility());

        KuaitaoHost.onWifi();
        // Taps the first visible child of the status view that is not the web view, which is the
        // view the no-network state shows.
        for (int i = 0; i < status.getChildCount(); i++) {
            if (status.getChildAt(i) != web && status.getChildAt(i).getVisibility() == View.VISIBLE) {
                status.getChildAt(i).performClick(); // "网络异常，点击重试"
                break;
            }
        }
        // Advances the main looper by 500 ms, so that work the tap posted or delayed runs before
        // the URL and visibility are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(game, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    private static Intent intent(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("URL", url);
    }
}
