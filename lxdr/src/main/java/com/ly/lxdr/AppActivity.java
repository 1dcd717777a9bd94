/*
 * Hosts the game's screen. A plain coloured view fills the root, a hidden full-size container for
 * big-image ads sits above it, and a bottom banner container lies on top. onCreate hands the
 * activity to GameAction, sets up the app, the ads and the cash-out tools, asks for a location and
 * opens SplashActivity. onRestart reopens the splash on a return from the background.
 * GameAction.isSelfActivity is shared state: the splash launch, a banner click and the red-packet
 * page set it before leaving, and onRestart clears it after checking it.
 */
package com.ly.lxdr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordera.tm.utils.LogUtil;
import com.ly.gamecash.EventInterface;
import com.ly.gamecash.GameTools;
import com.ly.lxdr.util.ActivityResultCallback;
import com.ly.lxdr.util.AdUtils;
import com.ly.lxdr.util.GpsUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.tortelix.jhsdk.interfaces.AdViewBannerListener;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;
import com.tortelix.jhsdk.view.AdViewLayout;

/**
 * The game's host activity and launcher. The game engine itself is not part of this build: a
 * plain view stands in for its surface, and the game's scripts reach the app through GameAction,
 * which acts on this activity. Shows the splash ad on a cold start and, now and then, on the return
 * from the background.
 */
public class AppActivity extends AppCompatActivity {

    private static final String TAG = "AppActivity";
    /**
     * Setting: address of the cash-out server handed to GameTools.init (this machine by default)
     */
    public static final String CASH_HOST = "gamecash.host";
    /**
     * Setting: signing key of the cash-out server; none is known here
     */
    public static final String CASH_SCT = "gamecash.sct";
    /**
     * Setting: the red-packet page plantMoney opens; none is known here
     */
    public static final String RED_PACKET_URL = "lxdr.redpacket.url";

    private FrameLayout bannerContainer;
    private FrameLayout bigImageContainer;
    private ProgressDialog progressDialog;
    private ActivityResultCallback activityResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later children of root draw above earlier ones, so the banner covers the big image,
        // which covers the game view.
        FrameLayout root = new FrameLayout(this);
        // 游戏画面的占位
        TextView gameView = new TextView(this);
        gameView.setText(R.string.app_name);
        gameView.setGravity(Gravity.CENTER);
        gameView.setTextColor(Color.WHITE);
        gameView.setBackgroundColor(Color.rgb(40, 90, 60));
        root.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hidden until showBigImage puts an ad in it.
        bigImageContainer = new FrameLayout(this);
        bigImageContainer.setVisibility(View.GONE);
        root.addView(bigImageContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer = new FrameLayout(this);
        bannerContainer.setVisibility(View.GONE);
        // Full width, wrapped height, pinned to the bottom edge.
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // Handed to GameAction before any of the calls below run.
        GameAction.app = this;
        MyApp.getApp().init();
        GameAction.initygAD();
        // The channel comes from the APK's Walle channel data; if none is written, it falls back
        // to "gengxin".
        String channel = WalleChannelReader.getChannel(getApplicationContext(), "gengxin");
        // Read from a JVM system property with a local default, and passed to GameTools.init as
        // both of its host arguments.
        String host = System.getProperty(CASH_HOST, "http://127.0.0.1/");
        // Events from the cash-out module are passed on to GameAction.onEvent.
        GameTools.init(this, host, host, channel, System.getProperty(CASH_SCT, ""), new EventInterface() {
            @Override
            public void onEvent(String event) {
                GameAction.onEvent(event);
            }
        }, false);
        GpsUtil.getLocation(this);
        showSplash();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the background; a screen of the app's own (ad, web page, cash-out, picture
        // picker) does not count.
        SharedPreferences gameSplah = getSharedPreferences("game_splah", MODE_PRIVATE);
        // Either flag suppresses the splash: the in-memory GameAction.isSelfActivity or the
        // SELF_ACTIVITY preference. If neither is set, GameAction.isShowSplash still decides.
        if (!GameAction.isSelfActivity && !gameSplah.getBoolean("SELF_ACTIVITY", false)
                && GameAction.isShowSplash()) {
            showSplash();
        }
        // Both flags are cleared on every restart, so a flag suppresses only the one return that
        // follows it.
        GameAction.isSelfActivity = false;
        gameSplah.edit().putBoolean("SELF_ACTIVITY", false).apply();
    }

    private void showSplash() {
        // Set so that the restart after SplashActivity closes is not itself taken as a return from
        // the background.
        GameAction.isSelfActivity = true;
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * The dialog is built once and reused. The user can't cancel it, so dimissProgressDialog must
     * be called. It is skipped while the activity is finishing and never shown twice.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dimissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showBanner() {
        String key = GameAction.getBannerKey();
        AdViewLayout adViewLayout = AdViewBannerManager.getInstance(this).getAdViewLayout(this, key);
        // Repeat calls that get the same layout leave it in place instead of clearing and
        // re-adding it.
        if (adViewLayout.getParent() != bannerContainer) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(adViewLayout);
        }
        bannerContainer.setVisibility(View.VISIBLE);
        AdViewBannerManager.getInstance(this).requestAd(this, key, new AdViewBannerListener() {
            @Override
            public void onAdClick(String key) {
                // A click leads away from the game, so the next onRestart is not taken as a return
                // from the background.
                GameAction.isSelfActivity = true;
                LogUtil.i(TAG, "banner onAdClick(" + key + ")");
            }

            @Override
            public void onAdDisplay(String key) {
                LogUtil.i(TAG, "banner onAdDisplay(" + key + ")");
            }

            @Override
            public void onAdClose(String key) {
                // Closing only hides the container; its views stay until hideBanner removes them.
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String key) {
                LogUtil.i(TAG, "banner onAdFailed(" + key + ")");
            }

            @Override
            public void onAdReady(String key) {
                LogUtil.i(TAG, "banner onAdReady(" + key + ")");
            }
        });
    }

    public void hideBanner() {
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
    }

    /**
     * Shows a preloaded ad of the location's big-image slot in the window the game leaves free
     * (margins in pixels).
     */
    public void showBigImage(int top, int left, int right, int bottom, String location) {
        // takeAd also starts loading a replacement for a slot it has loaded before, whether or not
        // an ad was cached.
        NativeTempAdModel ad = AdUtils.takeAd(this, GameAction.getBigImageKey(location));
        bigImageContainer.removeAllViews();
        // With no preloaded ad the container is emptied and hidden, so an older ad never stays on
        // screen.
        if (ad == null) {
            LogUtil.i(TAG, "showBigImage(" + location + "): no ad loaded");
            bigImageContainer.setVisibility(View.GONE);
            return;
        }
        View adView = ad.getExpressAdView();
        // With no express view the ad is self-rendered, and its image and title are laid out here.
        // An express view still attached elsewhere is detached first, since a view can have only
        // one parent.
        if (adView == null) {
            // 自渲染：大图和标题
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Uses the single image URL unless it is empty and a multi-picture list has entries;
            // then it uses the first of those. Example: an empty imageUrl with two multi-picture
            // URLs loads the first of them.
            String url = TextUtils.isEmpty(ad.getImageUrl()) && ad.getMultiPicUrls() != null && !ad.getMultiPicUrls().isEmpty()
                    ? ad.getMultiPicUrls().get(0) : ad.getImageUrl();
            Glide.with(this).load(url).into(image);
            // Height 0 with weight 1 lets the image take all the height the title leaves.
            box.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TextView title = new TextView(this);
            title.setTextColor(Color.BLACK);
            title.setText(ad.getTitle());
            box.addView(title);
            adView = box;
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The margins cut the ad area out of the full-screen container. Example: showBigImage(100,
        // 20, 20, 300, loc) leaves 20 px at each side, 100 at the top and 300 at the bottom.
        params.setMargins(left, top, right, bottom);
        bigImageContainer.addView(adView, params);
        bigImageContainer.setVisibility(View.VISIBLE);
    }

    public void hideBigImage() {
        bigImageContainer.removeAllViews();
        bigImageContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike hideBigImage, keeps the ad view so that showBig can bring it back.
     */
    public void hideBig() {
        bigImageContainer.setVisibility(View.GONE);
    }

    public void showBig() {
        // After hideBig this shows the kept ad again; after hideBigImage the container is empty
        // and stays hidden.
        if (bigImageContainer.getChildCount() > 0) {
            bigImageContainer.setVisibility(View.VISIBLE);
        }
    }

    public void openRedPacketUrl() {
        // The page address is read from a system property; if none is set, nothing opens.
        String url = System.getProperty(RED_PACKET_URL, "");
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "openRedPacketUrl(): no page set");
            return;
        }
        // Set before the page starts, so the return from it does not bring up the splash.
        GameAction.isSelfActivity = true;
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        startActivity(intent);
    }

    /**
     * There is a single slot: a new callback replaces the last one, and null stops forwarding.
     */
    public void setOnActivityResultCallback(ActivityResultCallback callback) {
        activityResultCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no callback set, results stop after the super call.
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
