/*
 * Main screen with two fragment pages, GameFragment and SmallVideoFragment, switched by swiping a
 * ViewPager or by tapping titles in a MagicIndicator tab strip bound to it. initView builds the
 * tabs, then the pager, then moves the strip below the status bar. Page changes go through
 * onPageSelected, which updates currentTab, the settings button and the status bar mode, and
 * through updateTabBackground the strip's colours. Title colours are read from currentTab only
 * when the navigator adapter recreates its title views. Back needs two presses within two seconds
 * to exit.
 */
package com.ly.kuaitao.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ly.kuaitao.R;
import com.ly.kuaitao.manager.AdManager;
import com.ly.kuaitao.adapter.BottomAdapter;
import com.ly.kuaitao.view.fragment.GameFragment;
import com.ly.kuaitao.view.fragment.SmallVideoFragment;
import com.ly.kuaitao.widget.MyScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.btn_setting)
    View btnSetting;

    @BindView(R.id.tab_navigation)
    MagicIndicator tabNavigation;
    /**
     * Title string resources, one per tab; the list size is the tab count the navigator adapter
     * reports, and the order must match the fragment order in setupViewPager.
     */
    private List<Integer> titleResIds = new ArrayList<>();
    /**
     * Tab identifiers stored in currentTab, not page indexes: page 0 maps to TAB_GAME and page 1
     * to TAB_SMALL_VIDEO.
     */
    private static final int TAB_GAME = 1;
    private static final int TAB_SMALL_VIDEO = 2;
    // 当前选中的标签
    private int currentTab = TAB_GAME;
    /**
     * Page selected before the latest onPageSelected; updateTabBackground reads it before it is
     * overwritten. It starts at 0, the page shown first.
     */
    private int currentPosition;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;


    @Override
    public int getLayoutId() {
        transparentStatusBar = true;
        return R.layout.activity_main;
    }

    @Override
    public String getTitleText() {
        return null;
    }


    @Override
    public void initView() {
        // Dark status bar icons to start, matching page 0; onPageSelected switches this for each
        // page.
        BarUtils.setStatusBarLightMode(this, true);
        initTabs();
        setupViewPager(mViewPager);
        // Sizes the strip's container to 45dp and moves it down by the status bar height so the
        // strip starts just below the status bar; the container's parent must accept FrameLayout
        // params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(45));
        params.topMargin = BarUtils.getStatusBarHeight();
        ((ViewGroup) tabNavigation.getParent()).setLayoutParams(params);
    }

    @Override
    public void initData() {
        AdManager.getInstance().init(activity);
    }

    private void initTabs() {
        titleResIds.add(R.string.game);
        titleResIds.add(R.string.online_game);

        commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleResIds.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyScaleTransitionPagerTitleView pagerTitleView = new MyScaleTransitionPagerTitleView(context);
                // Colours are fixed when the view is created, from currentTab at that moment;
                // normal and selected use the same value, so titles differ only by the scale
                // transition, which shrinks unselected titles to 0.8.
                if (currentTab == TAB_GAME) {
                    pagerTitleView.setNormalColor(Color.parseColor("#FF2A2A2A"));
                    pagerTitleView.setSelectedColor(Color.parseColor("#FF2A2A2A"));
                } else {
                    pagerTitleView.setNormalColor(Color.parseColor("#FFFFFFFF"));
                    pagerTitleView.setSelectedColor(Color.parseColor("#FFFFFFFF"));
                }
                // 标题
                pagerTitleView.setText(titleResIds.get(index));
                pagerTitleView.setTextSize(24);
                pagerTitleView.setMinScale(0.8f);
                pagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // index is captured for each view, so each title opens its own page.
                pagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                return pagerTitleView;
            }

            private void onTabClick(int position, View view) {
                // Tab 0 hides the settings button here as well as in onPageSelected; for tab 1 the
                // visibility is set by onPageSelected, which fires when setCurrentItem changes the
                // page.
                switch (position) {
                    case 0:
                        btnSetting.setVisibility(View.GONE);
                        currentTab = TAB_GAME;
                        MobclickAgent.onEvent(MainActivity.this, "wanyouxitab");
                        break;
                    case 1:
                        currentTab = TAB_SMALL_VIDEO;
                        MobclickAgent.onEvent(MainActivity.this, "shipintab");
                        break;
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Single-colour line indicator, 45dp wide and 3dp tall, with 5dp rounded corners.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 45));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setColors(Color.parseColor("#FFD200"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        tabNavigation.setNavigator(commonNavigator);
        // Links the strip's selection and scroll animation to the pager, so swiping moves the
        // indicator.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tabNavigation, mViewPager);
    }

    /**
     * 游戏-有背景，短视频-透明背景
     */
    private void updateTabBackground() {
        // Acts only on a real switch because currentPosition still holds the old page. Going from
        // page 1 to 0 gives TAB_GAME and 1, so titles are rebuilt and the container gets
        // color_FFFFFFFF. Going from 0 to 1 gives TAB_SMALL_VIDEO and 0, so it turns transparent.
        if (currentTab == TAB_GAME && currentPosition != 0) {
            // Rebuilding the title views is what applies the colours chosen from the new
            // currentTab.
            navigatorAdapter.notifyDataSetChanged();
            ((View) tabNavigation.getParent()).setBackgroundResource(R.color.color_FFFFFFFF);
        } else if (currentTab == TAB_SMALL_VIDEO && currentPosition == 0) {
            navigatorAdapter.notifyDataSetChanged();
            ((View) tabNavigation.getParent()).setBackgroundResource(android.R.color.transparent);
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        // With only two pages, a limit of 2 keeps both fragments alive while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        BottomAdapter adapter = new BottomAdapter(getSupportFragmentManager());
        adapter.addFragment(new GameFragment());
        adapter.addFragment(new SmallVideoFragment());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        currentTab = TAB_GAME;
                        btnSetting.setVisibility(View.GONE);
                        BarUtils.setStatusBarLightMode(MainActivity.this, true);
                        break;
                    case 1:
                        currentTab = TAB_SMALL_VIDEO;
                        btnSetting.setVisibility(View.VISIBLE);
                        BarUtils.setStatusBarLightMode(MainActivity.this, false);
                        break;
                }
                // Must run before currentPosition is updated, because it needs the previous page.
                updateTabBackground();
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default finish never runs and exiting happens only
        // through handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_setting)
    public void jumpSetting() {
        jumpTo(SettingActivity.class);
    }


    private long lastBackPressTime;

    /**
     * 处理返回键，弹出提示框
     */
    public void handleBackPress() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10,000 ms shows it; a press at 11,500 ms exits; a press at 12,500 ms shows it
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Analytics is told the process is ending before the activity finishes.
            MobclickAgent.onKillProcess(activity);
            finish();
        }
    }

    /**
     * Index of the page now shown, 0 or 1.
     */
    public int getCurrentItemIndex() {
        return mViewPager.getCurrentItem();
    }
}
