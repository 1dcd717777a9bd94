/*
 * Builds the home tab: a three-page ViewPager synced with a MagicIndicator tab strip, a pair of
 * floating buttons switched by a polling Handler, coin-reward claiming, and an APK download popup.
 * The Handler posts itself again every 4 seconds while the claim cooldown has not elapsed, and
 * then swaps which button is visible. The cooldown is REPORTTIME plus TIMEINTERVAL, both seconds
 * read from SharedPreferences. A claim runs as two chained Rx requests, token first and coin
 * report second, and a doubled claim after a rewarded video re-enters the same chain with isDouble
 * set. Layout listeners save tab and button rectangles as JSON in SharedPreferences and raise
 * completion flags on the app object. The fields downloadId, path, holder and downloadWindow are
 * shared by downloadFile, the popup listeners and the download callbacks.
 */
package com.lordera.tm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.meituan.android.walle.WalleChannelReader;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.activity.BaseActivity;
import com.lordera.tm.activity.SearchActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.adapter.BottomAdapter;
import com.lordera.tm.adapter.SearchResultItemAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.DownloadEntity;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.eventbus.TaskJumpBus;
import com.lordera.tm.listener.RewardVideoListener;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.response.index.KingKongDistrict;
import com.lordera.tm.response.index.TimeIntervalConfig;
import com.lordera.tm.utils.BundleMaker;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.DownloadWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.RewardWindowHolder;
import com.lordera.tm.utils.download.DownloadTasksManager;
import com.lordera.tm.utils.download.FileDownLoaderCallBack;
import com.lordera.tm.view.MyScaleTransitionPagerTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener for the random-reward icon and SearchResultItemAdapter's
 * no-land-page callback, which starts a download.
 */
public class HomeFragment extends BaseTabFragment implements View.OnClickListener, SearchResultItemAdapter.OnNoLandPageItemClickListener {
    private static final String TAG = "HomeFragment";
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    LinearLayout llMain;
    /**
     * Shown once the claim cooldown has passed; hidden while handleMessage keeps polling.
     */
    ImageView btnHomeTimereard;
    /**
     * Shows the first configured ad icon while the cooldown runs; its click opens hudongUrl.
     */
    ImageView btnHomeHudongAd;
    private BottomAdapter mBottomAdapter;
    private String[] textTabs;
    private CommonNavigator mCommonNavigator;
    private CommonNavigatorAdapter mCommonNavigatorAdapter;
    private HomePageGameFragment homePageGameFragment;
    private HomePageGameFragment homePageAppFragment;

    /**
     * Current download popup and its holder; both are set to null on dismiss and are checked
     * before every popup update.
     */
    private PopWindowUtil.PopWindow downloadWindow;
    private DownloadWindowHolder holder;
    /**
     * Id and path of the download for the most recently requested URL, read by the install click
     * and written by the download callbacks.
     */
    private int downloadId;
    private String path;

    private static final int MSG_REFRESH_HUDONG_ICON = 1001;


    private String taskType;
    private String hudongUrl;//互动点击时跳转的网页


    /**
     * Bound to the looper of the thread that creates the fragment; the loop is started by
     * initHudongAd and by a successful interval_coin claim, and stops itself once the cooldown has
     * passed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 刷新UI
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_HUDONG_ICON) {
                int time = (int) SharedPreferencesUtil.getData(getActivity(), "REPORTTIME", 0);
                int interval = (int) SharedPreferencesUtil.getData(getActivity(), "TIMEINTERVAL", 0);
                int now = (int) (System.currentTimeMillis() / 1000);
                // Example: REPORTTIME 1000, TIMEINTERVAL 600, now 1700 gives 1600 < 1700, so
                // btnHomeTimereard shows and no further message is posted; with now 1500 the else
                // branch runs and polling continues. With neither key saved both default to 0, so
                // the button shows at once.
                if (time >= 0 && time + interval < now) {
                    btnHomeTimereard.setVisibility(View.VISIBLE);
                    btnHomeHudongAd.setVisibility(View.GONE);
                } else {
                    btnHomeTimereard.setVisibility(View.GONE);
                    String hd_str = (String) SharedPreferencesUtil.getData(getActivity(), "TIME_INTERVAL_CONFIG","");
                    // When the config string is empty or fails to parse, btnHomeHudongAd keeps its
                    // previous visibility; only a parsed config with a null or empty ad list hides
                    // it.
                    if(!TextUtils.isEmpty(hd_str)) {
                        TimeIntervalConfig timeIntervalConfig = GsonUtils.convertObj(hd_str,   TimeIntervalConfig.class);
                        if (timeIntervalConfig != null) {
                            List<KingKongDistrict> hd = timeIntervalConfig.getAdConfig();
                            if (hd != null && hd.size() > 0) {
                                btnHomeHudongAd.setVisibility(View.VISIBLE);
                                // Only the first entry is used, and its URL becomes the target of
                                // btn_home_hudong_ad.
                                KingKongDistrict item = hd.get(0);
                                String icon = item.getIcon();
                                hudongUrl = item.getUrl();
                                // With both caches off and a signature from the current time,
                                // Glide fetches the icon again on every 4-second tick instead of
                                // reusing a cached copy.
                                Glide.with(context)
                                        .load(icon)
                                        .apply(new RequestOptions()
                                                .fitCenter()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .skipMemoryCache(true)
                                                .signature(new ObjectKey(System.currentTimeMillis())))
                                        .into(btnHomeHudongAd);
                            } else {
                                btnHomeHudongAd.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A copy is sent because the message being handled is still in use by the
                    // dispatching Looper and cannot be sent again; the 4000 ms delay sets the
                    // polling period.
                    Message msg2 = new Message();
                    msg2.copyFrom(msg);
                    sendMessageDelayed(msg2, 4000);
                }
            }
        }
    };


    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }



    @Override
    protected void onFragmentShow() {
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupViewPager();
        // The first refresh message is only queued here; it is handled on a later pass of the
        // looper.
        initHudongAd();
        // Waits for the first layout pass so the button's measured size is known, then saves a
        // padded rectangle as JSON under GUIDE_RECTF_7 and sets guide_rectf_7_complate.
        btnHomeTimereard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the rectangle is written once, not on every later
                // layout pass.
                btnHomeTimereard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RectF guideRectf = new RectF();
                // Twelve dp converted to pixels, applied on all four sides.
                int padding = ScreenUtil.dip2px(getActivity(), 12);
                Rect rect = new Rect();
                btnHomeTimereard.requestRectangleOnScreen(rect);
                guideRectf.top = rect.top - padding;
                guideRectf.left = rect.left - padding;
                // Example: a 48 px square button, 36 px padding and rect at 0,0 give top and left
                // of -36 and bottom and right of 84.
                guideRectf.bottom = rect.top + btnHomeTimereard.getMeasuredWidth() + padding;
                guideRectf.right = rect.left + btnHomeTimereard.getMeasuredHeight() + padding;
                LogUtil.i(TAG, rect.toString());
                Gson gson = new Gson();
                String json = gson.toJson(guideRectf);
                SharedPreferencesUtil.saveData(getActivity(), "GUIDE_RECTF_7", json);
                // Set after the save, so the flag is raised only once the key holds data.
                BaseApp.getApp().guide_rectf_7_complate = true;
            }
        });



    }

    /**
     * Builds the pages and tabs first, then forwards each pager scroll, selection and state change
     * to magicIndicator so the strip tracks swipes; tab clicks drive the pager the other way.
     */
    private void setupViewPager() {
        setViewPagerData();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void setViewPagerData() {
        // The app-level control flag chooses both these labels and the page arguments below: types
        // 3 and 4 and status 2 instead of 1, 2 and 1.
        if(BaseApp.getApp().getControl()) {
            textTabs = new String[]{"适合男性","适合女性", "已收藏"};
        }else {
            // With the flag off, a channel name containing yingyong swaps the first two labels;
            // the same test below swaps the first two fragments so labels and pages stay in line.
            String channel = WalleChannelReader.getChannel(getActivity());
            if (!TextUtils.isEmpty(channel) && channel.contains("yingyong")) {
                textTabs = new String[]{"应用攻略", "游戏攻略", "已下载"};
            } else {
                textTabs = new String[]{"游戏攻略", "应用攻略", "已下载"};
            }
        }


        mBottomAdapter = new BottomAdapter(getChildFragmentManager());
        // Both list pages are the same class and differ only by their type argument.
        homePageGameFragment = new HomePageGameFragment();
        homePageAppFragment = new HomePageGameFragment();
        if(BaseApp.getApp().getControl()) {
            homePageGameFragment.setArguments(new BundleMaker().putInt("type", 3));
            homePageAppFragment.setArguments(new BundleMaker().putInt("type", 4));
        }else{
            homePageGameFragment.setArguments(new BundleMaker().putInt("type", 1));
            homePageAppFragment.setArguments(new BundleMaker().putInt("type", 2));
        }

        // This channel test sets the fragment order whatever the control flag is.
        String channel = WalleChannelReader.getChannel(getActivity());
        if (!TextUtils.isEmpty(channel) && channel.contains("yingyong")) {
            mBottomAdapter.addFragment(homePageAppFragment);
            mBottomAdapter.addFragment(homePageGameFragment);
        } else {
            mBottomAdapter.addFragment(homePageGameFragment);
            mBottomAdapter.addFragment(homePageAppFragment);
        }

        // The third page always comes last; its status argument follows the control flag.
        HomePageComplateFragment complateFragment = new HomePageComplateFragment();

        if(BaseApp.getApp().getControl()) {
            complateFragment.setArguments(new BundleMaker().putInt("status", 2));
        }else{
            complateFragment.setArguments(new BundleMaker().putInt("status", 1));
        }

        mBottomAdapter.addFragment(complateFragment);

        mCommonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the strip width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from textTabs, whose three labels match the three fragments
                // added to mBottomAdapter.
                return textTabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MyScaleTransitionPagerTitleView simplePagerTitleView = new MyScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF929292"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF565656"));
                // Labels go through Html.fromHtml, so any markup in a label is rendered rather
                // than shown as text.
                simplePagerTitleView.setText(Html.fromHtml(textTabs[index]));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                        // Events are picked by tab position, not by which page sits there, so a
                        // channel-swapped order still sends the index-0 event for the first tab.
                        switch (index) {
                            case 0:
                                ClickEventUtil.event("dianjiyouxigonglve");
                                break;
                            case 1:
                                ClickEventUtil.event("dianjiyingyonggonglve");
                                break;
                            case 2:
                                ClickEventUtil.event("dianjiyiwancheng");
                                break;
                        }
                    }
                });
                // Tabs 0 and 2 each write part of one guide rectangle under GUIDE_RECTF_6: tab 0
                // stores top and left, and tab 2 reads that JSON back and adds right.
                if (index == 0) {
                    simplePagerTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Each listener removes itself on its first layout, so each title view
                            // writes the key once.
                            simplePagerTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RectF guideRectf = new RectF();
                            Rect rect = new Rect();
                            simplePagerTitleView.requestRectangleOnScreen(rect);
                            guideRectf.top = rect.top;
                            guideRectf.left = rect.left;
                            LogUtil.i(TAG, rect.toString());
                            Gson gson = new Gson();
                            String json = gson.toJson(guideRectf);
                            SharedPreferencesUtil.saveData(getActivity(), "GUIDE_RECTF_6", json);
                        }
                    });
                } else if (index == 2) {
                    simplePagerTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            simplePagerTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // If tab 0 has not saved GUIDE_RECTF_6 yet, nothing is written and
                            // guide_rectf_6_complate stays false.
                            String json = (String) SharedPreferencesUtil.getData(getActivity(), "GUIDE_RECTF_6", "");
                            if (!TextUtils.isEmpty(json)) {
                                RectF guideRectf = GsonUtils.convertObj(json, RectF.class);
                                if (guideRectf != null) {
                                    Rect rect = new Rect();
                                    simplePagerTitleView.requestRectangleOnScreen(rect);
                                    // Right becomes rect.left plus this tab's measured width; top
                                    // and left are kept from tab 0's entry.
                                    guideRectf.right = rect.left + simplePagerTitleView.getMeasuredWidth();
                                    LogUtil.i(TAG, rect.toString());
                                    Gson gson = new Gson();
                                    String json1 = gson.toJson(guideRectf);
                                    SharedPreferencesUtil.saveData(getActivity(), "GUIDE_RECTF_6", json1);
                                    // The flag is raised only after the combined JSON has been
                                    // saved.
                                    BaseApp.getApp().guide_rectf_6_complate = true;
                                }
                            }
                        }
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 70));
                indicator.setColors(Color.parseColor("#FFFF554C"));
                // MODE_EXACTLY draws the line at the fixed 70 dp width instead of matching each
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        };
        mCommonNavigator.setAdapter(mCommonNavigatorAdapter);
        magicIndicator.setNavigator(mCommonNavigator);
        // With three pages, a limit of 3 covers every neighbour of any page, so all pages stay
        // alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mBottomAdapter);
    }

    private void initHudongAd() {
        // Starts the loop; handleMessage then decides whether to keep polling.
        handler.sendEmptyMessage(MSG_REFRESH_HUDONG_ICON);
    }

    public void onBtnSearchClick(View view) {
        ClickEventUtil.event("zhixingsousuo");
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    public void btn_home_timereard() {
        // Claims the interval reward without doubling; success restarts polling and offers a
        // rewarded video that doubles it.
        reportCoin("interval_coin", "时段奖励", "UXU30Y",false);
    }

    /* 领取奖励分两步:
     * 1）.先向接口获取token
     * 2）.使用token调奖励接口，展示获得的奖励弹窗，点击翻倍按钮后播放激励视频
     * */
    private void reportCoin(final String post_type, final String title, final String rewardViewAd, final boolean isDouble) {
        // The token is fetched on an IO thread and delivered on the main thread, where the
        // follow-up request, toasts and popups start.
        ApiService.getInstance(context).apiInterface.reportToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<Map<String, String>> baseResponse) {
                        // Only code 0 with a non-empty token moves to the second request; the
                        // early return stops the failure toast below from also running.
                        if (baseResponse != null && baseResponse.code == 0) {
                            Map<String, String> data = baseResponse.data;
                            if (data != null) {
                                String token = data.get("token");
                                if (!TextUtils.isEmpty(token)) {
                                    reportCoin(post_type, title, rewardViewAd, token,isDouble);
                                    return;
                                }
                            }
                        }
                        // Every other outcome, including a null response, map or token, goes to
                        // onError and shows the same retry toast as a network failure.
                        onError(null);
                    }
                });

    }

    private void reportCoin(final String post_type, final String title, final String rewardViewAd, String token, final boolean isDouble) {
        // isDouble travels in the request together with post_type and the token.
        ReportCoinRequest request = new ReportCoinRequest(isDouble,post_type, token);
        ApiService.getInstance(context).apiInterface.reportCoin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> baseResponse) {
                        // On code 0 the claim time is stored, the coin total is updated and a
                        // popup is queued; any other code shows the retry toast.
                        if (baseResponse.code == 0) {
                            // Stored in seconds for every successful post type, including random
                            // and doubled claims, so each one resets the cooldown that
                            // handleMessage checks.
                            SharedPreferencesUtil.saveData(getActivity(), "REPORTTIME", (int) (System.currentTimeMillis() / 1000));
                            // Only an interval claim restarts polling, which hides
                            // btnHomeTimereard until REPORTTIME plus TIMEINTERVAL is behind the
                            // current time again.
                            if("interval_coin".equals(post_type))
                                handler.sendEmptyMessage(MSG_REFRESH_HUDONG_ICON);
                            //设置coin_now
                            BaseApp.getApp().updateCoinNow(baseResponse.data.getCoin_now());
                            RewardEntity data = baseResponse.data;
                            PopWindowUtil.Builder builder = new PopWindowUtil.Builder(activity);
                            // Values read by RewardWindowHolder: the title, the coins just
                            // received, the new total and a fixed ad id.
                            final Map<String, Object> map = new HashMap<>();
                            map.put("title", title);
                            map.put("reward", data.getReceive_coin());
                            map.put("coin",data.getCoin_now());//总金额
                            map.put("adId","UX620F");
                            PopWindowUtil.PopWindow popWindow;
                            // A first claim uses the layout with the double button; a doubled
                            // claim adds afterDouble and uses the after-double layout without a
                            // cover, whose listener starts nothing.
                            if (!isDouble) {
                                popWindow = builder.setCancelable(false)
                                        .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_double),
                                                new PopWindowUtil.OnWindowClickListener<Integer>() {
                                                    @Override
                                                    public boolean onClick(Integer integer) {
                                                        // Only the double button starts the rewarded video;
                                                        // the listener returns true for every click id.
                                                        if (integer != null && integer == R.id.btn_popupwindow_reward_double) {
                                                            showDoubleVideo(post_type, title, rewardViewAd);
                                                        }
                                                        return true;
                                                    }
                                                });
                            } else {
                                map.put("afterDouble",true);
                                popWindow = builder.setCover(false)
                                        .setCancelable(false)
                                        .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_afterdouble), new PopWindowUtil.OnWindowClickListener<Integer>() {
                                            @Override
                                            public boolean onClick(Integer integer) {
                                                return true;
                                            }
                                        });
                            }
                            // Queued through the shared PopWindowUtil instance instead of being
                            // shown directly.
                            PopWindowUtil.getInstance().insertPop(popWindow, false);

                            // Interval claims send two events and random claims three; a doubled
                            // claim keeps its original post type and so sends the same events
                            // again, while any other type sends none.
                            if("interval_coin".equals(post_type)) {
                                ClickEventUtil.event("shiduanjianglilingqucishu");
                                ClickEventUtil.event("shiduanjianglilingqucishu2", data.getReceive_coin());
                            }else if("random_coin".equals(post_type)) {
                                ClickEventUtil.event("suijijianglilingqucishuheshuliang");
                                ClickEventUtil.event("suijijianglilingqucishuheshuliang2", data.getReceive_coin());
                                ClickEventUtil.event("xunzhaoshijianbirenwuwanchengshuliang", data.getReceive_coin());
                            }
                        } else {
                            ToastUtils.showShort("领取失败，请重试");
                        }
                    }
                });
    }

    private void showDoubleVideo(final String post_type, final String title, final String rewardViewAd) {
        // Loads the rewarded video for the given ad id, with the host activity cast to
        // BaseActivity; only the reward callback leads to a further claim.
        AdManager.getInstance().loadRewardVideoAd(rewardViewAd, (BaseActivity) activity, new RewardVideoListener() {
            @Override
            public void onAdRewardVideoReward() {
                // Reruns the token-then-coin chain with a suffixed title, a null ad id and
                // isDouble true; isDouble selects the after-double popup, which has no double
                // button, so the chain ends there.
                reportCoin(post_type, title + "翻倍",null, true);
            }

            @Override
            public void onRewardAdClose() {
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onFailed(String errorMsg) {
                // A load or play failure only logs and shows the message; no coin is reported.
                LogUtil.e(TAG, rewardViewAd + " " + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    public void btn_home_hudong_ad() {
        // hudongUrl is filled by handleMessage from the first ad config entry; before that, or
        // while it is empty, the click does nothing.
        if (!TextUtils.isEmpty(hudongUrl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", hudongUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void onFragmentDestroy() {
        // Removing pending messages stops the 4-second loop from running after the fragment is
        // destroyed.
        handler.removeMessages(MSG_REFRESH_HUDONG_ICON);
    }

    @Override
    protected void onFragmentDestroyView() {
        // Pairs with the guarded registration in onInit; the isRegistered check makes a repeated
        // call harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void refreshTempData() {
        // Forwards to both list pages only; any exception they throw is logged instead of
        // propagated.
        try {
            if (homePageGameFragment != null) {
                homePageGameFragment.refreshTempData();
            }
            if (homePageAppFragment != null) {
                homePageAppFragment.refreshTempData();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(TaskJumpBus taskJumpBus) {
        // Delivered on the main thread; the viewPager check covers events that arrive while no
        // pager is bound.
        if (taskJumpBus != null && viewPager != null) {
            int type = taskJumpBus.getType();
            // Type 1 selects position 1 and type 2 position 0, so which list is shown depends on
            // the channel order chosen in setViewPagerData; other types are ignored.
            switch (type) {
                case 1:
                    viewPager.setCurrentItem(1);
                    break;
                case 2:
                    viewPager.setCurrentItem(0);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the random-reward icon is handled; it claims random_coin without doubling, and
            // its success also resets REPORTTIME.
            case R.id.iv_result_item_random_reward: //随机奖励
                reportCoin("random_coin", "随机奖励","UXUM0A",false);
                break;
        }
    }

    @Override
    public void onNoLandPageItemClick(SearchResultItemResponse searchResultItemResponse) {
        // The item's icon and title label the download popup, and its package URL is the key for
        // the download record.
        String cardUrl = searchResultItemResponse.getIcon();
        String title = searchResultItemResponse.getTitle();
        downloadFile(cardUrl,title,searchResultItemResponse.getPackage_url());
    }

    /**
     * Looks up an earlier download of the URL, makes sure a popup is showing, then either marks
     * the popup complete or starts a task whose callbacks save the record, install the file and
     * update the popup.
     */
    private void downloadFile(String cardUrl,String title,String downloadUrl) {
        LogUtil.i(TAG,"downloadFile url=" + downloadUrl);
        // The database record maps a URL to the downloader's id and file path; with no record, id
        // 0 and a null path go to getStatus.
        DownloadEntity downloadEntity = DBService.getInstance(getActivity()).selectDownload(downloadUrl);
        if(downloadEntity != null){
            downloadId = downloadEntity.getId();
            path = downloadEntity.getPath();
        } else {
            downloadId = 0;
            path = null;
        }
        // A new popup is built only when none is showing, so a call while one is open keeps the
        // current holder and window but still replaces downloadId and path.
        if (holder == null || downloadWindow == null || !downloadWindow.isShowing()) {
            final Map<String, Object  > map = new HashMap<>();
            map.put("icon", cardUrl);
            map.put("name", title);
            holder = new DownloadWindowHolder(getActivity(), map);
            downloadWindow =new PopWindowUtil.Builder(getActivity())
                    .setCancelable(false).setHasOpenAnim(false).setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
                        @Override
                        public void onDismiss() {
                            // Clearing both fields on dismiss lets the next call build a fresh
                            // popup.
                            holder = null;
                            downloadWindow = null;
                        }
                    }).create(holder,
                            new PopWindowUtil.OnWindowClickListener<Integer>() {
                                @Override
                                public boolean onClick(Integer integer) {
                                    switch (integer){
                                        case R.id.btn_window_download_close:
                                            return true;
                                        case R.id.btn_window_download_install:
                                            // Install needs path, which is set by the lookup above
                                            // or by downLoadComplated; with no path the click does
                                            // nothing.
                                            if(!TextUtils.isEmpty(path)){
                                                AppUtils.installApp(path);
                                            }
                                            return false;
                                    }
                                    return false;
                                }
                            });
            PopWindowUtil.getInstance().insertPop(downloadWindow, false);
        }

        DownloadTasksManager instance = DownloadTasksManager.getImpl();
        // The status comes from DownloadTasksManager using the stored id and path; only status -3
        // skips starting a new task.
        int status = instance.getStatus(downloadId, path);
        LogUtil.i(TAG,"download status = " + status);
        // -3: 已下载完成
        if (status == -3) {
            // Already downloaded: the popup only switches to its completed state, and nothing is
            // installed automatically on this branch.
            if(holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                holder.onComplate();
            }
        }
        else {
            // Any status other than -3 creates and starts a task for the URL.
            instance.createTask(downloadUrl).start();
            LogUtil.i(TAG,"downloadFile task start");
            // The callback is registered on the shared manager after start(); its methods capture
            // downloadUrl and write this fragment's path, holder and window fields.
            instance.setDownLoaderCallBack(new FileDownLoaderCallBack() {
                @Override
                public void downLoadStar(BaseDownloadTask task) {
                    LogUtil.i(TAG,"downloadFile start url=" + task.getUrl());
                    // Saved when the download starts, so a later call with the same URL finds the
                    // task id and path.
                    DownloadEntity taskEntity = new DownloadEntity();
                    taskEntity.setUrl(downloadUrl);
                    taskEntity.setId(task.getId());
                    taskEntity.setPath(task.getPath());
                    DBService.getInstance(getActivity()).saveDownload(taskEntity);
                    LogUtil.i(TAG,"downLoadStar");
                    ToastUtils.showShort("正在下载");
                }

                @Override
                public void downLoadComplated(BaseDownloadTask task) {
                    LogUtil.i(TAG,"downLoadComplated");
                    // path is updated before installing so the popup's install button can install
                    // the same file again later.
                    path = task.getPath();
                    DownloadEntity taskEntity = new DownloadEntity();
                    taskEntity.setUrl(downloadUrl);
                    taskEntity.setId(task.getId());
                    taskEntity.setPath(path);
                    DBService.getInstance(getActivity()).saveDownload(taskEntity);
                    AppUtils.installApp(path);
                    if(holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                        holder.onComplate();
                    }
                }

                @Override
                public void downLoadError(BaseDownloadTask task, Throwable e) {
                    LogUtil.i(TAG,"downLoadError " + e.getMessage());
                    ToastUtils.showShort("下载失败");
                    // Deleting the record makes the next attempt begin with id 0 and a null path,
                    // and the popup is then closed.
                    DBService.getInstance(getActivity()).deleteDownload(downloadUrl);
                    if (downloadWindow != null) {
                        downloadWindow.close();
                    }
                }

                @Override
                public void downLoadProgress(BaseDownloadTask task, long soFar, long total, long speed) {
                    if(holder != null && downloadWindow != null && downloadWindow.isShowing()) {
                        // The fraction is scaled to a percentage: 3,000,000 of 12,000,000 bytes
                        // gives 0.25, which is passed on as 25.
                        float rate = (soFar / (float) total);
                        holder.onProgressUpdate(rate*100);
                    }
                }

                @Override
                public void downLoadPaused(BaseDownloadTask task, long soFar, long total) {
                    LogUtil.i(TAG,"downLoadPaused");
                }
            });
        }
    }
}
