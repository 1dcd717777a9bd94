/*
 * Builds the home screen: three tab titles in a MagicIndicator drive a ViewPager holding three
 * fragments. ViewPagerHelper and the title click handlers keep the tabs and pages in step.
 * initView must run exactly once, setting up the indicator first and then the pager. The back key
 * is taken over so that a second press within two seconds ends the activity, and a button opens
 * the video upload screen.
 */
package com.ly.kuaitao.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.ly.kuaitao.R;
import com.ly.kuaitao.adapter.BottomAdapter;
import com.ly.kuaitao.view.activity.shortvideo.UploadVideoActvitiy;
import com.ly.kuaitao.view.fragment.ChannelVideoFragment;
import com.ly.kuaitao.view.fragment.ChooseFragment;
import com.ly.kuaitao.view.fragment.my.MyFragment;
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

public class Main2Activity extends BaseActivity {
    @BindView(R.id.tab_navigation)
    MagicIndicator tabNavigation;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Title order must match the fragment order in setupViewPager: index 0 is the ChooseFragment
     * tab, 1 is ChannelVideoFragment and 2 is MyFragment.
     */
    private List<Integer> titleResIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        initMagicIndicator();
        setupViewPager(mViewPager);
    }

    private void initMagicIndicator() {
        // These calls append to the list, so running this method twice would double the tabs.
        titleResIds.add(R.string.individuation);
        titleResIds.add(R.string.recommend);
        titleResIds.add(R.string.my);

        commonNavigator = new CommonNavigator(this);
        //平分宽度
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleResIds.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MyScaleTransitionPagerTitleView simplePagerTitleView = new MyScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF9E9D9D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF2A2A2A"));
                simplePagerTitleView.setText(titleResIds.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //点击切换
                simplePagerTitleView.setOnClickListener(view -> {
                    mViewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of at the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#FFFF3535"));
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        tabNavigation.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tabNavigation, mViewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // With only three pages, a limit of 3 covers every neighbor of any page, so no fragment is
        // torn down when swiping.
        viewPager.setOffscreenPageLimit(3);
        BottomAdapter adapter = new BottomAdapter(getSupportFragmentManager());
        adapter.addFragment(new ChooseFragment());
        adapter.addFragment(new ChannelVideoFragment());
        adapter.addFragment(new MyFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    private long lastExitClickTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here means the back key never reaches BaseActivity.onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void handleBackPress() {
        // The first press always shows the toast, since lastExitClickTime starts at 0. If a press
        // at 10000 ms records the time, a press at 11500 ms is 1500 ms later and exits, while a
        // press at 12500 ms shows the toast again.
        if (System.currentTimeMillis() - lastExitClickTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            lastExitClickTime = System.currentTimeMillis();
        } else {
            // Tells the analytics SDK that the process is ending before the activity finishes.
            MobclickAgent.onKillProcess(activity);
            finish();
        }
    }

    /**
     * ButterKnife.bind in BaseActivity.onCreate attaches this method to the btn_upload_video view.
     */
    @OnClick(R.id.btn_upload_video)
    public void jumpUploadVideo() {
        jumpTo(UploadVideoActvitiy.class);
    }
}
