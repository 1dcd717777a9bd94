/*
 * Launch screen that requests a splash ad through AdViewSplashManager and shows it in a
 * full-screen container added over the activity's content view. Each listener callback either
 * records an event through GameAction or updates a status text when one is present. The activity
 * finishes when the ad is clicked, closed or fails. Every path that ends the splash therefore goes
 * through finish, and no other screen is started here.
 */
package com.ly.lxdr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordera.tm.utils.LogUtil;
import com.tortelix.jhsdk.interfaces.AdViewSplashListener;
import com.tortelix.jhsdk.manager.AdViewSplashManager;

/**
 * @ClassName: SplashActivity
 * @PackageName: com.ly.lxdr
 */
public class SplashActivity extends AppCompatActivity {
    FrameLayout contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is inflated; the platform content frame is used directly as the root for the
        // ad container.
        contentView = findViewById(android.R.id.content);
        contentView.setBackgroundColor(Color.WHITE);
        showSplash();
    }

    FrameLayout splashContainer;
    private TextView tv;

    private void showSplash() {
        // The container is built only once, so a repeated showSplash call reuses it instead of
        // stacking another full-screen frame.
        if (splashContainer == null) {
            splashContainer = new FrameLayout(this);
            // ad networks that show the splash as a fragment need the container to have an id
            splashContainer.setId(View.generateViewId());
            splashContainer.setBackgroundColor(getResources().getColor(R.color.tt_white));
            FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(splashContainer, vlp);
        }
        if (tv != null) {
            tv.setText("请求开屏");
        }
        // The ad slot key comes from GameAction.getSplashKey, and the ad is rendered into
        // splashContainer.
        AdViewSplashManager.getInstance(getApplicationContext()).requestAd(this,GameAction.getSplashKey(), null, splashContainer, new AdViewSplashListener() {


            @Override
            public void onAdClick(String platformId) {
                // The flag is set before finish so that it is already true when the activity goes
                // away after a click.
                GameAction.isSelfActivity = true;
                // Click and display are logged under different event names, "kaipingdianji" and
                // "kaipingzhanshi".
                GameAction.onEvent("kaipingdianji");
                finish();
            }

            @Override
            public void onAdDisplay(String platformId) {
                GameAction.onEvent("kaipingzhanshi");
                if (tv != null) {
                    tv.setText("开屏展示");
                }

            }

            @Override
            public void onAdClose(String platformId) {//开屏消失，回调到主页
                finish();
            }

            @Override
            public void onAdRecieved(String platformId) {
                if (tv != null) {
                    tv.setText("开屏请求成功");
                }
                LogUtil.i("GameAction", "showSplash onAdRecieveds(" + platformId + ")");
            }

            @Override
            public void onAdFailed(String s) {
                if (tv != null) {
                    tv.setText("开屏请求失败:" + s);
                }
                LogUtil.i("GameAction", "showSplash onAdFailed(" + s + ")");
                finish();
            }

            @Override
            public void onAdSplashNotifyCallback(String s, ViewGroup splashContainer, int expressWidth, int expressHeight) {
                if (tv != null) {
                    tv.setText("onAdSplashNotifyCallback(" + s + ")");
                }
            }

        });
    }

}
