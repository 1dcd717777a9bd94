/*
 * Gives every screen a shared setup. onCreate inflates the layout from getLayoutId and can make
 * the status bar transparent. It then binds views, wires a back button and title when the layout
 * has them, and calls initView and initData in that order. The class also offers a loading dialog
 * that is built on first use, navigation helpers, a clamped font scale, analytics hooks on resume
 * and pause, and pausing of image loads on destroy.
 */
package com.ly.kuaitao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.ly.kuaitao.R;
import com.ly.kuaitao.TaoApplication;
import com.ly.kuaitao.widget.LoadingDialog2;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected ImageView backButton;
    public TaoApplication app;
    private LoadingDialog2 loadingDialog;
    private String pageTitle;
    private Toast toast = null;
    private long lastClickTime = 0;
    private long lastBackTime = 0;
    /**
     * onCreate reads this flag once, so a subclass must set it before then, for example in a field
     * initializer.
     */
    protected boolean transparentStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind and findViewById, because both look
        // up views inside it.
        setContentView(getLayoutId());
        if (transparentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        BarUtils.setStatusBarLightMode(this, true);
        app = (TaoApplication) getApplication();
        activity = this;

        ButterKnife.bind(this);

        // The title is set only when the layout also has the back button, so a layout with
        // tv_title alone keeps its own text.
        backButton = (ImageView) findViewById(R.id.im_item_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            TextView view = (TextView) findViewById(R.id.tv_title);
            if (view != null)
                view.setText(getTitleText());
        }

        // Runs after binding, so subclasses can use bound fields in initView, and initData sees
        // whatever initView set up.
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract String getTitleText();

    public abstract void initView();

    public abstract void initData();

    public void onExtraSetup() {

    }

    /**
     * The dialog is built on first use and the user cannot dismiss it; showing is skipped while
     * the activity is finishing.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
            loadingDialog.setCancelable(false);
        }
        try {
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
                // Dropping the reference makes the next showLoadingDialog build a new dialog.
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Clamps the system font scale into the range 1 to 1.4: 0.85 becomes 1, 1.3 stays 1.3 and
        // 2.0 becomes 1.4, so text never renders smaller than normal or larger than 1.4 times.
        float fontScale = resources.getConfiguration().fontScale;
        if (fontScale != 1) {
            if (fontScale < 1) {
                fontScale = 1;
            } else if (fontScale > 1.4) {
                fontScale = 1.4f;
            }
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void jumpTo(Class<?> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

    public void jumpToWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void jumpForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below; keep both calls when overriding these methods.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.with rejects a destroyed activity. Requests are therefore paused only on the main
        // thread and only while the activity is neither finishing nor destroyed, and isDestroyed
        // exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
                Glide.with(this).pauseRequests();
            }
        } else if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).pauseRequests();
        }
    }
}
