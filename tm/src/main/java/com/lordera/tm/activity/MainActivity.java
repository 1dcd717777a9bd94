/*
 * Runs the app's main screen: a ViewPager of four tab fragments kept in step with a bottom
 * RadioGroup, a resumable new-user walkthrough, and a bound service that reports finished app
 * installs. The walkthrough is a chain of steps in which each step's removal, dismissal or click
 * calls the next one. Each step writes its number to the NEWUSER_GUIDE_STEP preference, so
 * showGuide can resume there on a later launch, and the last step sets IS_GUIDE. An install
 * reported by InstallCompleteService passes through the local database, analytics events, a token
 * request, an install report and a reward popup, which can start a reward video that repeats the
 * report as a doubled one. homeFragment and meFragment stay null until setupViewPager has run.
 */
package com.lordera.tm.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.adapter.BottomAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.eventbus.HomePageBus;
import com.lordera.tm.eventbus.PackageNameBus;
import com.lordera.tm.fragment.BaseTabFragment;
import com.lordera.tm.fragment.HomeFragment;
import com.lordera.tm.fragment.MeFragment;
import com.lordera.tm.fragment.TaskFragment;
import com.lordera.tm.fragment.VideoFragment;
import com.lordera.tm.listener.RewardVideoListener;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.request.ReportLikeRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.service.InstallCompleteService;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.GsonUtils;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.RxTimer;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.DownloadWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.NewUserRewardWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.NewUserTimeRewardWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.NewuserDownloadRewardWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.NewuserGuide14WindowHolder;
import com.lordera.tm.utils.dialog.viewholder.NewuserGuide17WindowHolder;
import com.lordera.tm.utils.dialog.viewholder.RewardWindowHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Intent extra holding a tab label. onNewIntent passes it to selectTab, so the value must
     * equal the text of one of the bottom radio buttons, such as the string resource used for a
     * tab.
     */
    public static final String KEY_TAB_NAME = "tab_name";
    public static final String KEY_WECHAT_STEP = "key_wechan_step";

    @BindView(R.id.bottom_tab)
    RadioGroup bottom_tab;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.ll_main)
    ViewGroup llMain;

    //当前选中的页面下标
    private int selectTabIndex;
    /**
     * Set together with homeFragment in initMainFragment and null before then. The walkthrough's
     * last step uses it to call showBannerAd.
     */
    private MeFragment meFragment;
    private ObjectAnimator tadaAnim;

    /**
     * Maps each tab label string to its fragment. initMainFragment fills it and setupViewPager
     * reads it back in a fixed order, so the map itself carries no page order.
     */
    private Map<String, BaseTabFragment> tab_list = new HashMap<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Logs the launch analytics event each time initView runs, before any other view setup.
        ClickEventUtil.event("qidongAPP");
        // Replaces the default activity transition with a cross-fade, the same pair finish uses on
        // the way out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Registers a layout listener on the whole window, so views added after this point are
        // checked as well.
        delQQBrowser();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice. onDestroy unregisters behind the mirror check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only showGuide_18 sets IS_GUIDE to true, so every launch resumes the walkthrough here
        // until it finishes. startAction reads the same flag to decide whether to pick a starting
        // tab.
        boolean isGuide = (boolean) SharedPreferencesUtil.getData(getApplicationContext(), "IS_GUIDE", false);
        if (!isGuide) {
            showGuide();
        }

        //提前请求的广告
        AdManager.getInstance().getBigImgTempAd(this, "UX620F", 2, null);
        // The first id requested just above is the same value reportInstall later puts into the
        // reward popup's map as adId.
        AdManager.getInstance().getBigImgTempAd(this, "UX6R0P", 2, null);
    }

    //==================新手引导==开始===============
    private void showGuide() {
        // Resumes the walkthrough from the stored step. Values 0 to 5 replay the opening popup, 11
        // and 12 both go to the download-progress step, and 18 or more match no branch, so nothing
        // is shown. Example: a user who quit during step 9 has 9 stored, reopens at showGuide_9,
        // and that step stores 9 again.
        int step = (int) SharedPreferencesUtil.getData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 0);
        if (step <= 5) {
            showGuide_1to5();
        } else if (step == 6) {
            showGuide_6();
        } else if (step == 7) {
            showGuide_7();
        } else if (step == 8) {
            showGuide_8();
        } else if (step == 9) {
            showGuide_9();
        } else if (step == 10) {
            showGuide_10();
        } else if (step <= 12) {
            showGuide_11to12();
        } else if (step == 13) {
            showGuide_13();
        } else if (step == 14) {
            showGuide_14();
        } else if (step == 15) {
            showGuide_15();
        } else if (step == 16) {
            showGuide_16();
        } else if (step == 17) {
            showGuide_17();
        }
    }

    /**
     * Each controller is kept in a field because its highlight's click listener is built before
     * NewbieGuide returns the controller. The listener reads the field only when tapped, and by
     * then the assignment has happened.
     */
    Controller guide_6_controller;
    private Controller guide_7_controller;
    Controller guide_9_controller;
    private Controller guide_10_controller;
    Controller guide_15_controller;
    Controller guide_16_controller;

    // 新手引导第1~5步
    private void showGuide_1to5() {
        // Opening popup. It never writes NEWUSER_GUIDE_STEP, so the stored value stays as it was
        // until showGuide_6 runs, and a restart before then comes back here.
        ClickEventUtil.event("yindaobuzhou1");
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(this);
        Map<String, Object> map = new HashMap<>();
        NewUserRewardWindowHolder viewHolder = new NewUserRewardWindowHolder(this, map);
        PopWindowUtil.PopWindow popupWindow = builder.setCancelable(false).setCover(false).create(viewHolder, new PopWindowUtil.OnWindowClickListener<Integer>() {

            @Override
            public boolean onClick(Integer dataBean) {
                // Only a click result of 1 moves on to step 6. Any other value returns false to
                // PopWindowUtil without advancing.
                if (dataBean == 1) {
                    showGuide_6();
                    return true;
                }
                return false;
            }
        });
        // Hands the popup to PopWindowUtil's shared instance instead of showing it directly. Every
        // popup in this class goes through insertPop with false.
        PopWindowUtil.getInstance().insertPop(popupWindow, false);
    }

    // 新手引导第6步
    private void showGuide_6() {
        // All of step 6's work sits in the Runnable, so nothing is shown or saved until BaseApp
        // runs it through waitGuideRectf6. The highlight rectangle comes from GUIDE_RECTF_6,
        // stored as JSON.
        BaseApp.getApp().waitGuideRectf6(this, new Runnable() {
            @Override
            public void run() {
                String rectStr6 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_6", "");
                RectF rectf;
                // With no stored rectangle the highlight uses an empty RectF with all four edges
                // at zero. The overlay and its guide layout are still built.
                if (TextUtils.isEmpty(rectStr6)) {
                    rectf = new RectF();
                } else {
                    // Parsed with GsonUtils into a RectF. Steps 7, 9, 10, 15 and 16 repeat the
                    // same empty-or-parse rule with their own keys.
                    rectf = GsonUtils.convertObj(rectStr6, RectF.class);
                }

                //添加一个覆盖层
                GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_6_2, Gravity.BOTTOM))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the highlighted area removes the overlay. That fires
                                // onRemoved below, which moves on to step 7.
                                guide_6_controller.remove();
                            }
                        })
                        .build());
                // The controller is assigned from the value show() returns, so the guide is
                // already visible when the field is set. The click listener above only reads the
                // field after a tap.
                guide_6_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_6")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                        setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                LogUtil.i(TAG, "onShowed()");
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                LogUtil.i(TAG, "onRemoved");
                                showGuide_7();
                            }
                        }).show();


                // The step number is saved after the overlay is shown, so a restart from now on
                // resumes at step 6 and shows this overlay again.
                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 6);
                ClickEventUtil.event("yindaobuzhou6");
            }
        });

    }

    // 新手引导第7步
    private void showGuide_7() {
        // Same pattern as step 6, using GUIDE_RECTF_7 and a guide layout below and to the right.
        // setEverywhereCancelable(true) makes a tap anywhere remove the page, and removal leads to
        // step 8. Unlike step 6, the controller is built first and shown on a separate call.
        BaseApp.getApp().waitGuideRectf7(this, new Runnable() {
            @Override
            public void run() {

                String rectStr7 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_7", "");
                RectF rectf;
                if (TextUtils.isEmpty(rectStr7)) {
                    rectf = new RectF();
                } else {
                    rectf = GsonUtils.convertObj(rectStr7, RectF.class);
                }

                //添加一个覆盖层
                GuidePage guidePage = GuidePage.newInstance().setEverywhereCancelable(true).addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_7_1, Gravity.BOTTOM | Gravity.RIGHT))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide_7_controller.remove();
                            }
                        })
                        .build());
                guide_7_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_7")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                        setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                showGuide_8();
                            }
                        }).build();
                guide_7_controller.show();

                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 7);
                ClickEventUtil.event("yindaobuzhou7");
            }
        });
    }

    //时间币窗口,8
    private void showGuide_8() {
        // Step 8 is a plain popup with no rectangle to wait for. Any click result advances to step
        // 9, and the step is saved right after the popup is queued.
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(this);
        NewUserTimeRewardWindowHolder viewHolder = new NewUserTimeRewardWindowHolder(this);
        PopWindowUtil.PopWindow popupWindow = builder.setCancelable(false).setHasOpenAnim(false).create(viewHolder, new PopWindowUtil.OnWindowClickListener<Integer>() {
            @Override
            public boolean onClick(Integer dataBean) {
                showGuide_9();
                return true;
            }
        });
        PopWindowUtil.getInstance().insertPop(popupWindow, false);

        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 8);
        ClickEventUtil.event("yindaobuzhou8");
    }

    // 新手引导第9步
    private void showGuide_9() {
        // Same flow as step 6, using GUIDE_RECTF_9 with the guide layout placed above the
        // highlight. Removal leads to step 10.
        BaseApp.getApp().waitGuideRectf9(this, new Runnable() {
            @Override
            public void run() {
                String rectStr9 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_9", "");
                RectF rectf;
                if (TextUtils.isEmpty(rectStr9)) {
                    rectf = new RectF();
                } else {
                    rectf = GsonUtils.convertObj(rectStr9, RectF.class);
                }
                GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_9_1, Gravity.TOP))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide_9_controller.remove();
                            }
                        })
                        .build());
                guide_9_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_9")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                        setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                LogUtil.i(TAG, "onShowed()");
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                LogUtil.i(TAG, "onRemoved");
                                showGuide_10();
                            }
                        }).show();

                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 9);
                ClickEventUtil.event("yindaobuzhou9");
            }
        });
    }

    // 新手引导第10步
    private void showGuide_10() {
        // Same flow as step 7, using GUIDE_RECTF_10. A tap anywhere removes the page, and removal
        // leads to the download-progress step.
        BaseApp.getApp().waitGuideRectf10(this, new Runnable() {
            @Override
            public void run() {
                String rectStr10 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_10", "");
                RectF rectf;
                if (TextUtils.isEmpty(rectStr10)) {
                    rectf = new RectF();
                } else {
                    rectf = GsonUtils.convertObj(rectStr10, RectF.class);
                }
                HighlightOptions highlightOptions = new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_10_1, Gravity.TOP | Gravity.RIGHT))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide_10_controller.remove();
                            }
                        })
                        .build();
                GuidePage guidePage = GuidePage.newInstance().setEverywhereCancelable(true).
                        addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, highlightOptions);

                guide_10_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_10")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                        setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                showGuide_11to12();
                            }
                        }).build();
                guide_10_controller.show();
                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 10);
                ClickEventUtil.event("yindaobuzhou10");
            }
        });

    }

    //  显示下载进度条 11,12
    private void showGuide_11to12() {
        // Stops without showing anything when GUIDE_RECTF_11_DATA is empty or does not parse into
        // an item, so the chain ends here. A later launch with 10 stored goes back through step 10
        // first.
        String json = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_11_DATA", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SearchResultItemResponse item = GsonUtils.convertObj(json, SearchResultItemResponse.class);
        if (item == null) {
            return;
        }
        // The holder gets the item's title and icon under the keys name and icon.
        Map<String, Object> map = new HashMap<>();
        map.put("name", item.getTitle());
        map.put("icon", item.getIcon());
        final DownloadWindowHolder viewHolder = new DownloadWindowHolder(this.getApplicationContext(), map);
        PopWindowUtil.PopWindow popupWindow = new PopWindowUtil.Builder(this).setHasOpenAnim(false).setCancelable(false).create(viewHolder, new PopWindowUtil.OnWindowClickListener<Integer>() {
            @Override
            public boolean onClick(Integer itemId) {
                // Only the install button advances, to step 13. The close button and any other id
                // return false and leave the chain where it is.
                switch (itemId) {
                    case R.id.btn_window_download_install:
                        showGuide_13();
                        return true;
                    case R.id.btn_window_download_close:
                        return false;
                }
                return false;
            }
        });
        PopWindowUtil.getInstance().insertPop(popupWindow, false);

        // Re-reads the stored step to tell a fresh visit from a resumed one. A stored 12 means the
        // simulated download already finished, so the holder is shown completed right away. A
        // stored 13 or more also returns without animating. A stored 10 or 11 falls through and
        // plays the animation.
        int step = (int) SharedPreferencesUtil.getData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 0);
        if (step >= 12) {
            if (step == 12) {
                viewHolder.onComplate();
            }
            return;
        }

        // Saved as 11 before the animation starts, so quitting mid-animation resumes here and
        // replays it from zero.
        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 11);
        ClickEventUtil.event("yindaobuzhou11");
        // Animates a progress value from 0 to 100 once, over 2000 ms, at a constant rate. Example:
        // 500 ms in, the holder receives 25.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());//设置差值器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float current = (float) valueAnimator.getAnimatedValue();
                viewHolder.onProgressUpdate(current);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end the holder switches to its finished state with this label, and the
                // step becomes 12, so a resumed visit takes the completed branch above.
                viewHolder.onComplate("获得时间币");
                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 12);
                ClickEventUtil.event("yindaobuzhou12");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Step 13 works differently from the others. It is cancelable and is created with no click
     * listener, and its dismiss listener, not a click, moves on to step 14.
     */
    private void showGuide_13() {
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(this);
        NewuserDownloadRewardWindowHolder viewHolder = new NewuserDownloadRewardWindowHolder(this);
        PopWindowUtil.PopWindow popupWindow = builder.setCancelable(true).setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
            @Override
            public void onDismiss() {
                showGuide_14();
            }
        }).setHasOpenAnim(false).create(viewHolder, null);
        PopWindowUtil.getInstance().insertPop(popupWindow, false);
        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 13);
        ClickEventUtil.event("yindaobuzhou13");

    }

    /**
     * Non-cancelable popup. Any click result advances to step 15, and the step is saved once the
     * popup is queued.
     */
    private void showGuide_14() {
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(this);
        NewuserGuide14WindowHolder viewHolder = new NewuserGuide14WindowHolder(this);
        PopWindowUtil.PopWindow popupWindow = builder.setHasOpenAnim(false).setCancelable(false).create(viewHolder, new PopWindowUtil.OnWindowClickListener<Integer>() {
            @Override
            public boolean onClick(Integer integer) {
                showGuide_15();
                return true;
            }
        });
        PopWindowUtil.getInstance().insertPop(popupWindow, false);
        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 14);
        ClickEventUtil.event("yindaobuzhou14");
    }

    // 我的tab,15
    private void showGuide_15() {
        // Refreshes the home fragment's data before waiting for the step 15 rectangle. The null
        // check covers a call made before setupViewPager has created the fragment.
        if (homeFragment != null) {
            homeFragment.refreshTempData();
        }
        BaseApp.getApp().waitGuideRectf15(this, new Runnable() {
            @Override
            public void run() {
                // Switches to the me tab inside the Runnable, before GUIDE_RECTF_15 is read, so
                // the overlay is drawn over that tab's page.
                selectTab(getString(R.string.tab_me));
                String rectStr15 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_15", "");
                RectF rectf;
                if (TextUtils.isEmpty(rectStr15)) {
                    rectf = new RectF();
                } else {
                    rectf = GsonUtils.convertObj(rectStr15, RectF.class);
                }
                GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_15_1, Gravity.TOP))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide_15_controller.remove();
                            }
                        })
                        .build());
                guide_15_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_15")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                                setOnGuideChangedListener(new OnGuideChangedListener() {
                                    @Override
                                    public void onShowed(Controller controller) {
                                        LogUtil.i(TAG, "onShowed()");
                                    }

                                    @Override
                                    public void onRemoved(Controller controller) {
                                        LogUtil.i(TAG, "onRemoved");
                                        showGuide_16();
                                    }
                                }).show();

                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 15);
                ClickEventUtil.event("yindaobuzhou15");
            }
        });
    }

    // 新手引导第16步
    private void showGuide_16() {
        // Same flow as step 15, using GUIDE_RECTF_16. Selecting the me tab again brings it to the
        // front when the walkthrough resumes at step 16. Removal leads to step 17.
        BaseApp.getApp().waitGuideRectf16(this, new Runnable() {
            @Override
            public void run() {

                selectTab(getString(R.string.tab_me));
                String rectStr16 = (String) SharedPreferencesUtil.getData(getApplicationContext(), "GUIDE_RECTF_16", "");
                RectF rectf;
                if (TextUtils.isEmpty(rectStr16)) {
                    rectf = new RectF();
                } else {
                    rectf = GsonUtils.convertObj(rectStr16, RectF.class);
                }
                GuidePage guidePage = GuidePage.newInstance().addHighLightWithOptions(rectf, HighLight.Shape.ROUND_RECTANGLE, 30, new HighlightOptions.Builder()
                        .setRelativeGuide(new RelativeGuide(R.layout.layout_guide_16_1, Gravity.TOP))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide_16_controller.remove();
                            }
                        })
                        .build());
                guide_16_controller = NewbieGuide.with(MainActivity.this).setLabel("guide_16")
                        .alwaysShow(true)//总是显示
                        .addGuidePage(guidePage).
                                setOnGuideChangedListener(new OnGuideChangedListener() {
                                    @Override
                                    public void onShowed(Controller controller) {
                                        LogUtil.i(TAG, "onShowed()");
                                    }

                                    @Override
                                    public void onRemoved(Controller controller) {
                                        LogUtil.i(TAG, "onRemoved");
                                        showGuide_17();
                                    }
                                }).show();

                SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 16);
                ClickEventUtil.event("yindaobuzhou16");
            }
        });
    }

    // 新手引导第17步
    private void showGuide_17() {

        // Final popup, non-cancelable. Any click result runs showGuide_18, which closes out the
        // walkthrough.
        NewuserGuide17WindowHolder viewHolder = new NewuserGuide17WindowHolder(getApplicationContext());
        PopWindowUtil.PopWindow popupWindow = new PopWindowUtil.Builder(this).setCancelable(false).create(viewHolder, new PopWindowUtil.OnWindowClickListener<Integer>() {
            @Override
            public boolean onClick(Integer integer) {
                showGuide_18();
                return true;
            }
        });
        PopWindowUtil.getInstance().insertPop(popupWindow, false);
        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 17);
        ClickEventUtil.event("yindaobuzhou17");
    }

    /**
     * Closes the walkthrough. It stores 18, which showGuide treats as nothing to show, and tells
     * the server through isguide while ignoring both the result and any error. It then sets
     * IS_GUIDE, so initData skips showGuide from now on.
     */
    private void showGuide_18() {
        if (meFragment != null) {
            meFragment.showBannerAd();
        }
        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWUSER_GUIDE_STEP", 18);
        ApiService.getInstance(getApplicationContext()).apiInterface.isguide()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, e -> { });
        SharedPreferencesUtil.saveData(getApplicationContext(), "IS_GUIDE", true);
        // Same channel rule as startAction: a channel containing shipin opens the video tab, and
        // any other or empty channel opens the main tab. Here the switch happens with no 100 ms
        // delay.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        if (!TextUtils.isEmpty(channel) && channel.contains("shipin")) {
            selectTab(getString(R.string.tab_video));
        } else {
            selectTab(getString(R.string.tab_main));
        }
        homeFragment.refreshTempData();

    }

    //==================新手引导====结束================

    private HomeFragment homeFragment;

    /**
     * Wires the tabs and page adapter, pads the root layout by the status bar height, sets a white
     * status bar and binds the install service. It picks a starting tab only for users who have
     * finished the walkthrough; during the walkthrough, steps 15, 16 and 18 choose tabs
     * themselves.
     */
    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The listener is attached before any tab is checked, so the first selectTab call below
        // moves the pager through it.
        bottom_tab.setOnCheckedChangeListener(onCheckedChangeListener);
        setupViewPager(mViewPager);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getApplicationContext());
        // Top padding equal to the status bar height pushes the content below the status bar. The
        // two calls after it then set the bar's appearance and color.
        llMain.setPadding(0, statusBarHeight, 0, 0);
        ScreenUtil.setStatusBarColor(this, false);
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        // mInstallCompleteService is filled in later by onServiceConnected, not by this call.
        buildService();
        boolean isGuide = (boolean) SharedPreferencesUtil.getData(getApplicationContext(), "IS_GUIDE", false);
        if (isGuide) {
            String channel = WalleChannelReader.getChannel(getApplicationContext());
            if (!TextUtils.isEmpty(channel) && channel.contains("shipin")) {
                // For the video channel the selection is deferred by 100 ms through RxTimer. The
                // main tab is selected at once.
                new RxTimer().timer(100, aLong -> selectTab(getString(R.string.tab_video)));
            } else {
                selectTab(getString(R.string.tab_main));
            }
        }

    }

    /**
     * Creates the four tab fragments and stores them in tab_list, keyed by their label strings. It
     * keeps direct references to the home and me fragments for the walkthrough, and it must run
     * before setupViewPager reads the map.
     */
    public void initMainFragment() {
        homeFragment = new HomeFragment();
        tab_list.put(getString(R.string.tab_main), homeFragment);
        tab_list.put(getString(R.string.tab_task), new TaskFragment());
        tab_list.put(getString(R.string.tab_video), new VideoFragment());
        meFragment = new MeFragment();
        tab_list.put(getString(R.string.tab_me), meFragment);
    }

    /**
     * 设置ViewPager
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Fixes the page order as main, task, video, me, giving indices 0 to 3. The radio buttons'
        // child order must match, because selectTab's child index is used as the pager index.
        initMainFragment();
        BottomAdapter bottomAdapter = new BottomAdapter(getSupportFragmentManager());
        bottomAdapter.addFragment(tab_list.get(getString(R.string.tab_main)));
        bottomAdapter.addFragment(tab_list.get(getString(R.string.tab_task)));
        bottomAdapter.addFragment(tab_list.get(getString(R.string.tab_video)));
        bottomAdapter.addFragment(tab_list.get(getString(R.string.tab_me)));
        viewPager.setAdapter(bottomAdapter);
        // A limit of 5 is more than the three other pages, so all four fragments stay alive while
        // the user switches between them.
        mViewPager.setOffscreenPageLimit(5);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one analytics event per selected page index, using the order the adapter
                // set above. Indices outside 0 to 3 log nothing.
                switch (position) {
                    case 0:
                        ClickEventUtil.event("shouyetabdianji");
                        break;
                    case 1:
                        ClickEventUtil.event("renwutabdianji");
                        break;
                    case 2:
                        ClickEventUtil.event("shipinzhinantabdianji");
                        break;
                    case 3:
                        ClickEventUtil.event("qiehuanwodebiaoqian");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Drives the pager from the radio group. The checked button's text goes back through selectTab
     * to set selectTabIndex, and the pager moves to that index. Calling selectTab from here does
     * not loop, because the button is already checked and setChecked(true) changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
            String tab_name = (String) checkedRadioButton.getText();
            selectTab(tab_name);
            mViewPager.setCurrentItem(selectTabIndex);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // selectTab ignores a null or empty extra, so a new intent without a tab name leaves the
        // current tab alone.
        selectTab(intent.getStringExtra(KEY_TAB_NAME));
    }

    /**
     * 选中Tab
     *
     * @param tab_name
     */
    public void selectTab(String tab_name) {
        // Finds the radio button whose text equals tab_name, records its index and checks it.
        // Checking fires onCheckedChangeListener, which is what moves the pager. If that button is
        // already checked, no change fires and the pager does not move. A name with no matching
        // button leaves everything as it was. Example: the video label at child 2 sets
        // selectTabIndex to 2 and shows page 2.
        if (TextUtils.isEmpty(tab_name)) return;

        int count = bottom_tab.getChildCount();
        RadioButton radioButton;
        for (int i = 0; i < count; i++) {
            radioButton = (RadioButton) bottom_tab.getChildAt(i);
            if (TextUtils.equals(radioButton.getText(), tab_name)) {
                selectTabIndex = i;
                radioButton.setChecked(true);
                break;
            }
        }
    }

    //布局变化时隐藏界面中第一个带“QQ浏览器”文字的控件
    public void delQQBrowser() {
        // The listener runs after every layout pass of the decor view, so matching views added
        // later are caught too. Each pass hides at most the first match the text search returns.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ArrayList<View> outView = new ArrayList<>();
            getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
            if (outView.size() > 0) {
                outView.get(0).setVisibility(View.GONE);
            }
        });

    }

    /**
     * Clears BaseTabFragment's shared fragment list and drops the EventBus registration made in
     * initView. It then unbinds from InstallCompleteService and stops it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseTabFragment.clearFragmentList();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbindService();
    }

    /**
     * The fade transition is applied after super.finish(), matching the one set when the activity
     * starts.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long clickBackTime;

    /**
     * Two presses within 2000 ms exit the activity. Example: a press at time T shows the toast and
     * stores T. A second press at T+1500 gives 1500, which is not above 2000, so
     * super.onBackPressed runs. A press at T+2500 instead shows the toast again and starts a new
     * window.
     */
    @Override
    public void onBackPressed() {
        long backTime = System.currentTimeMillis();
        if (backTime - clickBackTime > 2000L) {
            clickBackTime = backTime;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the pager's current page index, 0 to 3 in adapter order. After a swipe this can
     * differ from selectTabIndex, which only selectTab updates.
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Returns null to BaseActivity's title hook.
     */
    @Override
    public String setTitle() {
        return null;
    }


    /**
     * Runs on the main thread for each PackageNameBus post. Null events and empty package names
     * are dropped, and the rest are handed to the bound service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPackageName(PackageNameBus bus) {
        if (bus != null) {
            String packageName = bus.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                mInstallCompleteService.addPackageName(packageName);
            }
        }
    }

    /**
     * Creates the connection, then binds with BIND_AUTO_CREATE, so the service is created if it is
     * not already running. The service reference and its install callback are set only once
     * onServiceConnected runs.
     */
    private void buildService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast relies on InstallCompleteService returning its LocalBinder from
                // binding.
                InstallCompleteService.LocalBinder binder = (InstallCompleteService.LocalBinder) service;
                mInstallCompleteService = binder.getService();
                mInstallCompleteService.setCallback(new InstallCompleteService.Callback() {
                    @Override
                    public void installComplete(String packageName) {
                        LogUtil.i(TAG, "installComplete:" + packageName);
                        DBService dbService = DBService.getInstance(getApplicationContext());
                        SearchResultItemResponse itemResponse = dbService.getResultItem(packageName);
                        if (itemResponse != null) {
                            itemResponse.setStatus(1);
                            int from = itemResponse.getFrom();
                            int to_type = itemResponse.getTo_type();

                            // Each pair of from and to_type values matches at most one of these
                            // six checks. Other values, such as a from of 3, log no source event.
                            if (from == 0 && to_type == 1) {
                                // 首页下载安装游戏数量
                                ClickEventUtil.event("zhuyexiazaianzhuangyouxishuliang");
                            }
                            if (from == 0 && to_type == 2) {
                                // 首页下载安装应用数量
                                ClickEventUtil.event("zhuyexiazaianzhuangyingyongshuliang");
                            }
                            if (from == 1 && to_type == 1) {
                                // 搜索结果页下载安装游戏数量
                                ClickEventUtil.event("sousuojiemianzhanshineirxiazaishul");
                            }
                            if (from == 1 && to_type == 2) {
                                // 搜索结果页下载安装应用数量
                                ClickEventUtil.event("sousuojiemianzhanshineirxiazaishul");
                            }
                            if (from == 2 && to_type == 1) {
                                // 视频指南页下载安装游戏数量
                                ClickEventUtil.event("shipinzhinanjiemianxiazaianzhuangyouxishuliang");
                            }
                            if (from == 2 && to_type == 2) {
                                // 视频指南页下载安装应用数量
                                ClickEventUtil.event("shipinzhinanjiemianxiazaianzhuangyingyongshuliang");
                            }


                            // Separate from the source checks above: an item whose double_reward
                            // is 1 also logs one double-reward event when to_type is 1 or 2.
                            if (itemResponse.getDouble_reward() == 1) {
                                if (to_type == 1) {
                                    // 下载安装双倍奖励游戏
                                    ClickEventUtil.event("xiazaianzhuangshuangbeijiangliyouxi");
                                } else if (to_type == 2) {
                                    // 下载安装双倍奖励应用
                                    ClickEventUtil.event("xiazaianzhuangshuangbeijiangliyingyong");
                                }

                            }

                            // The item is written back before the report starts, so the new status
                            // is saved whatever the network calls do.
                            dbService.updateItem(itemResponse);
                            // false marks the first, non-doubled report. The doubled report is
                            // started only from showDoubleVideo.
                            reportToken(itemResponse, false);
                            // Posted as soon as the report is started, not after it completes.
                            EventBus.getDefault().post(new HomePageBus());
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears only the connection field, leaving mInstallCompleteService as it was.
                mServiceConnection = null;
            }
        };

        Intent intent = new Intent(this, InstallCompleteService.class);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection;
    private InstallCompleteService mInstallCompleteService;

    /**
     * Overloads the platform's unbindService(ServiceConnection). onDestroy calls this no-argument
     * form, which unbinds with the stored connection and then stops the service by intent.
     */
    public void unbindService() {
        unbindService(mServiceConnection);
        stopService(new Intent(this, InstallCompleteService.class));
    }

    /**
     * Fetches a fresh token on a background thread. It continues to reportInstall on the main
     * thread only when the response is non-null, its code is 0 and the token is non-empty; errors
     * and every other case end silently. isDouble is passed straight through.
     */
    private void reportToken(SearchResultItemResponse itemResponse, boolean isDouble) {
        ApiService.getInstance(getApplicationContext()).apiInterface.reportToken()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<Map<String, String>> response) {
                if (response != null) {
                    if (response.code == 0) {
                        Map<String, String> map = response.data;
                        if (map != null) {
                            String token = map.get("token");
                            if (!TextUtils.isEmpty(token)) {
                                reportInstall(itemResponse, token, isDouble);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the item's id, its to_type, the token and the double flag. On code 0 it updates the
     * app's coin total and queues a reward popup; on any other code it only logs the server's info
     * message.
     */
    private void reportInstall(SearchResultItemResponse itemResponse, String token, boolean isDouble) {
        ReportLikeRequest request = new ReportLikeRequest();
        request.setId(itemResponse.getId());
        request.setToken(token);
        request.setDouble(isDouble);
        request.setType(itemResponse.getTo_type());
        ApiService.getInstance(getApplicationContext()).apiInterface.reportInstall(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> response) {
                        if (response.code == 0) {
                            BaseApp.getApp().updateCoinNow(response.data.getCoin_now());
                            RewardEntity rewardEntity = response.data;
                            PopWindowUtil.Builder builder = new PopWindowUtil.Builder(MainActivity.this);
                            PopWindowUtil.PopWindow popupWindow;
                            Map<String, Object> map = new HashMap<>();
                            // Both the title and the layout depend on isDouble. A first report
                            // shows the layout with a double button. A doubled report shows the
                            // after-double layout, with afterDouble set and no cover.
                            if (isDouble) {
                                map.put("title", "翻倍成功");
                            } else {
                                map.put("title", "安装成功奖励");
                            }
                            // reward holds the coins received by this report and coin holds the
                            // new total, both read from response.data.
                            map.put("reward", rewardEntity.getReceive_coin());
                            map.put("coin", rewardEntity.getCoin_now());
                            map.put("adId", "UX620F");
                            if (!isDouble) {
                                // The double button starts the reward video for this same item.
                                // Every click returns true, whichever button it came from.
                                popupWindow = builder.setCancelable(false).create(new RewardWindowHolder(MainActivity.this, map, R.layout.popupwindow_reward_double), new PopWindowUtil.OnWindowClickListener<Integer>() {

                                    @Override
                                    public boolean onClick(Integer id) {
                                        if (id != null) {
                                            switch (id) {
                                                case R.id.btn_popupwindow_reward_double:
                                                    showDoubleVideo(itemResponse);
                                                    break;
                                            }
                                        }
                                        return true;
                                    }
                                });
                            } else {
                                map.put("afterDouble", true);
                                popupWindow = builder.setCover(false).setCancelable(false).create(new RewardWindowHolder(MainActivity.this, map, R.layout.popupwindow_reward_afterdouble), new PopWindowUtil.OnWindowClickListener<Integer>() {

                                    @Override
                                    public boolean onClick(Integer id) {
                                        return true;
                                    }
                                });
                            }
                            PopWindowUtil.getInstance().insertPop(popupWindow, false);
                        } else {
                            LogUtil.i(TAG, "reportInstall " + response.info);
                        }
                    }
                });
    }

    /**
     * Plays the reward video. Only the reward callback repeats the report with isDouble true; that
     * fetches a new token and leads to the after-double popup. A failure shows its message as a
     * long toast, and click and close do nothing.
     */
    private void showDoubleVideo(SearchResultItemResponse itemResponse) {
        AdManager.getInstance().loadRewardVideoAd("UX6I02", this, new RewardVideoListener() {

            @Override
            public void onAdRewardVideoReward() {
                reportToken(itemResponse, true);
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void onRewardAdClick() {

            }

            @Override
            public void onRewardAdClose() {

            }
        });
    }
}
