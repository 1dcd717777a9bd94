/*
 * Drives the user's account tab. It loads the profile from the API (falling back to the locally
 * stored user), shows coin balances, offers a single cash-out item and shows ads. onInit builds
 * the cash-out list once, then either records the banner slot's on-screen rectangle for the
 * new-user guide or starts the banner ad. onFragmentShow refreshes the profile, the big image ad
 * and the latest cash record. The cash-out click handler reads three fields that are filled
 * asynchronously: mUserEntity from getUserInfo, and alreadyCashJD and cashStatus from
 * getCashRecord. A banner timer alternates the banner with the question icon until
 * onFragmentDestroyView cancels it.
 */
package com.lordera.tm.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.activity.CashRecordActivity;
import com.lordera.tm.activity.FeedBackActivity;
import com.lordera.tm.activity.JDCashActivity;
import com.lordera.tm.activity.JDCashResultActivity;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.SettingActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.adapter.ConvertAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.ConvertEntity;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.CashRecordResponse;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.NumberFormatUtil;
import com.lordera.tm.utils.RxTimer;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.TextToastWindowHolder;
import com.tortelix.jhsdk.interfaces.AdViewBannerListener;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;
import com.tortelix.jhsdk.view.AdViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseTabFragment {

    private static final String TAG = "MeFragment";
    /**
     * These views are used without null checks by onInit, the timer and the network callbacks, so
     * they must be set before onInit runs.
     */
    ImageView ivAvatar;
    TextView tvNickName;
    TextView tvComplete;
    TextView tvExperience;
    TextView tvCoin;
    TextView tvMoney;
    ImageView ivQuestion;
    FrameLayout flBigImgAd;
    RecyclerView recyclerView;
    LinearLayout llGuide15Flag;
    FrameLayout flBannerAd;

    AdViewLayout bannerAdView;
    /**
     * Last known user, set by getUserInfo from the API or the local database. It is null until
     * then, and while it is null the cash-out click does nothing.
     */
    private UserEntity mUserEntity;
    /**
     * Because of the null check below, the list, its click handler and the RecyclerView setup are
     * built only on the first onInit call.
     */
    private ConvertAdapter mConvertAdapter;

    /**
     * Status of the newest cash record, read by getCashRecord. A value of 1 makes the cash-out
     * click show the daily-quota notice instead of opening the result page. It defaults to 0.
     */
    private int cashStatus;//提现处理状态
    /**
     * Set true by getCashRecord when the newest record has goods id 1. Nothing here resets it, so
     * it stays true for this fragment instance.
     */
    private boolean alreadyCashJD;// 是否已经领取过京东卡了

    @Override
    protected int bindLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The profile request starts first, but its reply arrives later on the main thread, so the
        // avatar and list below are ready before setData fills the text views.
        getUserInfo();
        Glide.with(context).load(R.mipmap.me_defalut_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
        //初始化数据
        if (mConvertAdapter == null) {
            List<ConvertEntity> list = new ArrayList<>();
            // The only item costs 500000 coins, and this coin value is what the click handler
            // compares with the current balance.
            list.add(new ConvertEntity(R.mipmap.me_icon_hongbao, "¥5元提现", "(500000时间币)", 500000));

            mConvertAdapter = new ConvertAdapter(R.layout.item_me_convert, list, llGuide15Flag, getActivity());
            // Decision order: with no user loaded, nothing happens. A balance below the item's
            // cost shows the earn-more notice. Otherwise, if a goods-id-1 record exists, a
            // cashStatus of 1 shows the quota notice and any other status opens
            // JDCashResultActivity. Without such a record, JDCashActivity opens for a result.
            // Example: a balance of 480000 is below 500000, so the notice appears.
            mConvertAdapter.setOnItemClickListener((adapter, view, position) -> {
                ConvertEntity convertEntity = list.get(position);
                // Position 0 is the only item, so every click on the list logs this event.
                if (position == 0) {
                    ClickEventUtil.event("5yuantixiandianji");
                }
                if (mUserEntity != null) {
                    if (mUserEntity.getCoinNow() >= convertEntity.getCoin()) {//币数满足条件，去京东提现
                        if (alreadyCashJD) {
                            if (cashStatus == 1) {
                                final Map<String, Object> maps = new HashMap<>();
                                maps.put("title", "提示");
                                maps.put("content", "京东金融今日提现额度已满不可提现，请明日再次尝试");
                                maps.put("button", "我知道了");
                                TextToastWindowHolder toastWindowHolder = new TextToastWindowHolder(getActivity(), maps);
                                PopWindowUtil.PopWindow popWindow = new PopWindowUtil.Builder(getActivity()).setCancelable(false).create(toastWindowHolder,
                                        new PopWindowUtil.OnWindowClickListener<Integer>() {

                                            @Override
                                            public boolean onClick(Integer integer) {
                                                return true;
                                            }
                                        });
                                PopWindowUtil.getInstance().insertPop(popWindow, false);
                            } else {
                                // The phone number saved under SP_CASH_MOBILE, or an empty string
                                // if none is stored, is passed to the result page.
                                String mobile = (String) SharedPreferencesUtil.getData(activity, "SP_CASH_MOBILE", "");
                                Intent mIntent = new Intent(activity, JDCashResultActivity.class);
                                mIntent.putExtra("mobile", mobile);
                                startActivity(mIntent);
                            }
                        } else {
                            // The request code lets onActivityResult recognise the return from
                            // this screen.
                            startActivityForResult(new Intent(getActivity(), JDCashActivity.class), REQUESTCODE_JDCASH);
                        }
                    } else {//不满足，弹窗
                        final Map<String, Object> maps = new HashMap<>();
                        maps.put("title", "余额不足");
                        maps.put("content", "去赚取更多时间币");
                        maps.put("button", "更多赚钱任务");
                        TextToastWindowHolder toastWindowHolder = new TextToastWindowHolder(getActivity(), maps);
                        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(getActivity());
                        PopWindowUtil.PopWindow popWindow = builder.setCancelable(false).create(toastWindowHolder,
                                new PopWindowUtil.OnWindowClickListener<Integer>() {
                                    @Override
                                    public boolean onClick(Integer integer) {
                                        // Only the confirm button leads to the task tab. At click
                                        // time a dismiss listener is registered on the builder; it
                                        // casts the host to MainActivity and selects the tab named
                                        // by R.string.tab_task.
                                        if (integer == R.id.btn_confirm) {
                                            builder.setOnWindowDismissiListener(new PopWindowUtil.OnWindowDismissiListener() {
                                                @Override
                                                public void onDismiss() {
                                                    ((MainActivity) getActivity()).selectTab(getActivity().getString(R.string.tab_task));
                                                }
                                            });
                                        }
                                        return true;
                                    }
                                });
                        PopWindowUtil.getInstance().insertPop(popWindow, false);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(mConvertAdapter);
        }

        // The guide path runs while IS_GUIDE is false and the saved guide step is 17 or less. On
        // that path the banner ad and its toggle timer are not started here.
        int guideStep = SharedPreferencesUtil.getTypedData(getActivity(), "NEWUSER_GUIDE_STEP", 0);
        boolean is_guide = SharedPreferencesUtil.getTypedData(getActivity(), "IS_GUIDE", false);
        if (!is_guide && guideStep <= 17) {
            // Waiting for a layout pass gives the banner container its measured size. The listener
            // removes itself on the first call, so the rectangle is saved only once.
            flBannerAd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            flBannerAd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RectF rectfs = new RectF();
                            int screenWidth = ScreenUtil.getScreenWidth(getActivity());
                            Rect frame = new Rect();
                            flBannerAd.requestRectangleOnScreen(frame);
                            // The rectangle is the container's frame position widened by 10 dp on
                            // each side. Example: frame top 400, left 40, padding 30 px, a 1000 x
                            // 150 container and a 1080 px screen give top 370, bottom 400 + 150 +
                            // 30 = 580, left (40 - 30) % 1080 = 10, and right 10 + 30 + 1000 + 30
                            // = 1070.
                            int padding = ScreenUtil.dip2px(getActivity(), 10);
                            rectfs.top = frame.top - padding;
                            rectfs.bottom = frame.top + flBannerAd.getMeasuredHeight() + padding;
                            rectfs.left = (frame.left - padding) % screenWidth;
                            rectfs.right = rectfs.left + padding + flBannerAd.getMeasuredWidth() + padding;
                            // The rectangle is saved as Gson JSON under GUIDE_RECTF_16, then the
                            // app-wide guide_rectf_16_complate flag is set to mark it saved.
                            Gson gson = new Gson();
                            String rectfS = gson.toJson(rectfs);
                            LogUtil.i(TAG, "rectfS=" + rectfS);
                            SharedPreferencesUtil.saveData(context,
                                    "GUIDE_RECTF_16",
                                    rectfS
                            );
                            BaseApp.getApp().guide_rectf_16_complate = true;
                        }
                    }
            );
        } else {
            showBannerAd();
        }
    }

    /**
     * Reads only the first entry of the cash-out log. Goods id 1 sets alreadyCashJD, and that
     * entry's status always replaces cashStatus. Errors, non-zero codes, a null list and an empty
     * list leave both fields unchanged.
     */
    private void getCashRecord() {
        ApiService.getInstance(getActivity()).apiInterface.cashOutLog()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Subscriber<BaseResponse<List<CashRecordResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<List<CashRecordResponse>> response) {
                        if (response != null && response.code == 0) {
                            List<CashRecordResponse> list = response.data;
                            if (list != null && list.size() > 0) {
                                CashRecordResponse cashRecordResponse = list.get(0);
                                if (cashRecordResponse.getGoods_id() == 1) {
                                    alreadyCashJD = true;
                                }
                                cashStatus = cashRecordResponse.getStatus();
                            }
                        }
                    }
                });

    }

    /*** 展示文字/图片轮播提示*/
    private int showBannerNum;
    /**
     * Timer made by the most recent showBannerAd call; onFragmentDestroyView cancels it.
     */
    private RxTimer bannerTimer;

    /**
     * Clears the banner container first. On the first call only, it creates the ad layout for unit
     * UX6J04, adds it vertically centred and requests the ad; the listener callbacks only log
     * events.
     */
    public void showBannerAd() {
        flBannerAd.removeAllViews();
        if (bannerAdView == null) {
            bannerAdView = AdViewBannerManager.getInstance(BaseApp.getApp()).getAdViewLayout(activity, "UX6J04");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // A view that already has a parent cannot be added to another, so it is detached from
            // any previous parent first.
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            flBannerAd.addView(bannerAdView, params);

            AdViewBannerManager.getInstance(BaseApp.getApp()).requestAd(activity, "UX6J04", new AdViewBannerListener() {
                @Override
                public void onAdClick(String adUnit) {
                    LogUtil.i(MeFragment.class.getSimpleName(), "onAdClick(" + adUnit + ")");
                }

                @Override
                public void onAdDisplay(String adUnit) {
                    LogUtil.i(MeFragment.class.getSimpleName(), "onAdDisplay(" + adUnit + ")");
                }

                @Override
                public void onAdClose(String adUnit) {
                    LogUtil.i(MeFragment.class.getSimpleName(), "onAdClose(" + adUnit + ")");
                }

                @Override
                public void onAdFailed(String adUnit) {
                    LogUtil.i(MeFragment.class.getSimpleName(), "onAdFailed(" + adUnit + ")");
                }

                @Override
                public void onAdReady(String adUnit) {
                    LogUtil.i(MeFragment.class.getSimpleName(), "onAdReady(" + adUnit + ")");
                }
            });
        }

        bannerTimer = new RxTimer();
        // Each tick flips visibility by the parity of showBannerNum, which starts at 0. The first
        // tick shows the banner and hides the question icon, the second does the reverse, and so
        // on.
        bannerTimer.interval(3000, number -> {

            if (showBannerNum % 2 == 0) {
                flBannerAd.setVisibility(View.VISIBLE);
                ivQuestion.setVisibility(View.GONE);
            } else {
                flBannerAd.setVisibility(View.GONE);
                ivQuestion.setVisibility(View.VISIBLE);
            }
            showBannerNum++;

        });

    }

    /**
     * Refreshes the balances, the big image ad and the cash record state whenever the tab is
     * reported shown, so a visit after cashing out sees the new status.
     */
    @Override
    protected void onFragmentShow() {
        getUserInfo();
        showBigImgAd();
        getCashRecord();
    }

    @Override
    protected void onFragmentHide() {

    }

    /**
     * Asks for one ad for unit UX6R0P. On success, the container's content is replaced with the
     * first model's express view; on failure, the container is emptied and the unit is logged.
     */
    private void showBigImgAd() {
        AdManager.getInstance().getBigImgTempAd(activity, "UX6R0P", 1, new AdManager.AdRequestCallBack() {
            @Override
            public void onCallBack(List<NativeTempAdModel> list) {
                flBigImgAd.removeAllViews();
                flBigImgAd.addView(list.get(0).getExpressAdView());
            }

            @Override
            public void onFaild(String adUnit) {
                flBigImgAd.removeAllViews();
                LogUtil.e(MeFragment.class.getSimpleName(), "onAdFailed(" + adUnit + ")");
            }
        });
    }

    @Override
    protected void onFragmentDestroyView() {
        // Stops the banner toggle so its callback no longer changes views after they are torn
        // down.
        if (bannerTimer != null) bannerTimer.cancel();
    }

    @Override
    protected void onFragmentDestroy() {

    }

    /**
     * Opens WebViewActivity through startActivity(Class, Bundle), passing the URL and optional
     * title as bundle extras.
     */
    public void gotoQuestion() {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "https://www.wenjuan.com/s/UZBZJvnhEm/");
        // The page title carries the user id when mUserEntity is set.
        if (mUserEntity != null) {
            bundle.putString("WEB_TITLE", "您的用户ID为：" + mUserEntity.getId());
        }
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * 点击贡献值
     */
    public void clickExperience() {
        ClickEventUtil.event("dianjigongxianxinde");
    }

    /**
     * 点击我的时间币
     */
    public void clickCoin() {
        ClickEventUtil.event("dianjiwodeshijianbi");
    }

    /**
     * 点击提现记录
     */
    public void onViewClicked() {
        ClickEventUtil.event("tixianjiluanniudianjicishu");
        startActivity(new Intent(getActivity(), CashRecordActivity.class));
    }

    /**
     * 设置
     */
    public void setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * 意见反馈
     */
    public void feedback() {
        ClickEventUtil.event("fankuianniudianjicishu");
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    /**
     * 隐私协议
     */
    public void provice() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The base address comes from the tm.admin.url system property, with a built-in default
        // when it is unset; the policy page path is appended to it.
        intent.putExtra("URL", System.getProperty("tm.admin.url", "http://admin.app.example/") + "static/privacyPolicy.html");
        startActivity(intent);
    }

    /**
     * 用户协议
     */
    public void useragree() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Uses the same base address as provice, with the agreement page path appended.
        intent.putExtra("URL", System.getProperty("tm.admin.url", "http://admin.app.example/") + "static/userPrivacy.html");
        startActivity(intent);
    }


    /**
     * Connects the startActivityForResult call in the click handler with the check in
     * onActivityResult.
     */
    private final static int REQUESTCODE_JDCASH = 1001;

    /**
     * Fetches the profile on an IO thread and handles the reply on the main thread. Code 0 with
     * data saves the user to the database, stores a non-empty token app-wide and fills the views.
     * Code 0 without data falls back to the local user through onError(null). A non-zero code
     * changes nothing.
     */
    private void getUserInfo() {
        ApiService.getInstance(activity).apiInterface.getUserInfo()
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<BaseResponse<UserEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the user cached under the current token is used instead. If
                        // there is none, mUserEntity becomes null and setData leaves the views as
                        // they were.
                        mUserEntity = getUser();
                        setData(mUserEntity);
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> response) {
                        if (response != null && response.code == 0) {
                            mUserEntity = response.data;
                            if (mUserEntity != null) {
                                // The saved row and the stored token are what getUser later uses
                                // to find this user when the request fails.
                                DBService.getInstance(activity).saveUser(mUserEntity);
                                String token = mUserEntity.getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    BaseApp.getApp().saveToken(token);
                                }
                                setData(mUserEntity);
                            } else {
                                onError(null);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the locally stored user for the app's current token. It returns null when no token
     * is set or no row matches it.
     */
    public UserEntity getUser() {
        if (TextUtils.isEmpty(BaseApp.getApp().getToken())) {
            return null;
        }
        UserEntity userEntity = DBService.getInstance(activity).loadUserByToken(BaseApp.getApp().getToken());
        if (userEntity == null) {
            return null;
        }
        return userEntity;
    }

    /**
     * A null user is ignored. Otherwise the method shows the ID, the install and contribution coin
     * counts, the current balance, and that balance's cash estimate from
     * NumberFormatUtil.coinToCash in the form (≈X元).
     */
    private void setData(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        tvNickName.setText("用户ID：" + userEntity.getId());
        tvComplete.setText(String.valueOf(userEntity.getCoinInstall()));
        tvExperience.setText(String.valueOf(userEntity.getCoinContribute()));
        tvCoin.setText(String.valueOf(userEntity.getCoinNow()));
        tvMoney.setText("(≈" + NumberFormatUtil.coinToCash(userEntity.getCoinNow()) + "元)");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any non-null data intent returned for the JDCashActivity
        // request shows the reward notice.
        if (requestCode == REQUESTCODE_JDCASH && data != null) {
            final Map<String, Object> maps = new HashMap<>();
            maps.put("title", "提示");
            maps.put("content", "今日奖励已发放完毕，请明日再试");
            maps.put("button", "我知道了");
            TextToastWindowHolder toastWindowHolder = new TextToastWindowHolder(getActivity(), maps);
            PopWindowUtil.PopWindow popWindow = new PopWindowUtil.Builder(getActivity()).setCancelable(false).create(toastWindowHolder,
                    new PopWindowUtil.OnWindowClickListener<Integer>() {

                        @Override
                        public boolean onClick(Integer integer) {
                            return true;
                        }
                    });
            PopWindowUtil.getInstance().insertPop(popWindow, false);
        }
    }

}
