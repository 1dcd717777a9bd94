/*
 * Runs the app's launch gate. On first start it shows a non-cancelable user agreement window, and
 * once the user agrees (remembered in shared preferences under "isAgreement") it asks for the
 * permissions in Constants.PERMISSIONS. When all are granted, init() sends the index request,
 * which writes the token, the control flag and config values into BaseApp, shared preferences and
 * the database; at the same time it requests a splash ad into flSplashContainer. An ad close, an
 * ad failure or a return from an ad click leads to jumpMain(), whose isJump flag makes
 * MainActivity start only once. Denied permissions loop back through an explanation window or the
 * system app settings screen, and isToAppSetting makes onResume ask again on return.
 */
package com.lordera.tm.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.constant.Constants;
import com.lordera.tm.db.DBService;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.IndexResponse;
import com.lordera.tm.response.index.GlobalConfig;
import com.lordera.tm.response.index.TimeIntervalConfig;
import com.lordera.tm.response.index.VajraConfig;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.PermissionUtils;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.RequestPermissionsHolder;
import com.lordera.tm.utils.dialog.viewholder.UserAgreementWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.UserDisAgreementWindowHolder;
import com.tortelix.jhsdk.interfaces.AdViewSplashListener;
import com.tortelix.jhsdk.manager.AdViewSplashManager;

import butterknife.BindView;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult;
     * results with other codes are ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2;
    @BindView(R.id.fl_content)
    FrameLayout flSplashContainer;

    /**
     * 避免重复跳转MainActivity
     */
    private boolean isJump;
    /**
     * 标记是否点击了广告
     */
    private boolean isClickAd;
    /**标记是否onPause，防止多次跳转 **/
    private boolean isOnPause;
    /**标记是否前往了应用设置界面，返回时重新检查权限 **/
    private boolean isToAppSetting;

    /**
     * Last answer stored by the agreement window's click listener and read when that window is
     * dismissed; it stays false if the window closes without a click result.
     */
    private boolean isUserAgree = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fade transition on entry; finish() applies the same pair on exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        ScreenUtil.setStatusBarColor(this, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * Requests the splash ad into flSplashContainer. The listener flags drive navigation: a click
     * sets isClickAd so that the return in onResume jumps, while close or failure jump directly.
     * jumpMain's guard absorbs the overlap when more than one of these paths fires.
     */
    private void showSplashAd() {
        AdViewSplashManager.getInstance(BaseApp.getApp()).requestAd(this, "YOUR_SPLASH_AD_ID", null, flSplashContainer, new AdViewSplashListener() {
            @Override
            public void onAdClick(String s) {
                LogUtil.d("SplashUtil", "onAdClick" + "(" + s + ")");
                ClickEventUtil.event("ggkptpclick");
                // onResume checks this flag, so coming back from the ad's target page leads on to
                // MainActivity.
                isClickAd = true;
            }

            @Override
            public void onAdDisplay(String s) {
                ClickEventUtil.event("ggkptpzs");
                LogUtil.d("SplashUtil", "onAdDisplay" + "(" + s + ")");
            }

            @Override
            public void onAdClose(String s) {
                LogUtil.d("SplashUtil", "onAdClose" + "(" + s + ")");
                // Jumps unless the ad was clicked and the activity is paused at the same time. In
                // that case the user is away on the ad's target, and onResume performs the jump
                // when they return.
                if (!isClickAd || !isOnPause) {
                    jumpMain();
                    return;
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.d("SplashUtil", "onAdFailed" + "(" + s + ")");
                jumpMain();
            }

            @Override
            public void onAdRecieved(String s) {
            }

            @Override
            public void onAdSplashNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an ad click, returning to this screen is the point to leave; jumpMain ignores the
        // call if a jump already happened.
        if (isClickAd) {
            jumpMain();
        }
        // Handles the return from the system settings screen opened by showToAppSettingDialog. The
        // flag is cleared first so that a later resume does not ask again, and then the
        // permissions are checked again.
        if (isToAppSetting) {
            isToAppSetting = false;
            requestMorePermissions();
        }
        // Cleared after the checks above, so an onAdClose that arrives while the activity is in
        // the foreground jumps directly.
        isOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The flag is saved only after the user accepts in showUserAgreementWindow, so the window
        // appears on each launch until then.
        boolean isAgreement = (boolean) SharedPreferencesUtil.getData(this, "isAgreement", false);
        if (!isAgreement) {
            showUserAgreementWindow();
        } else {
            requestMorePermissions();
        }
    }

    private void showUserAgreementWindow() {
        // Non-cancelable, so the window closes only through its holder. The decision is made on
        // dismiss, using the isUserAgree value that the click listener stored.
        PopWindowUtil.PopWindow popWindow = new PopWindowUtil.Builder(this)
                .setCancelable(false)
                .setCover(true)
                .setOnWindowDismissiListener(() -> {
                    if (isUserAgree) {
                        SharedPreferencesUtil.saveData(this, "isAgreement", true);
                        requestMorePermissions();
                    } else {
                        userAgreementDisagree();
                    }
                })
                .create(new UserAgreementWindowHolder(this), (PopWindowUtil.OnWindowClickListener<Boolean>) data -> {
                    // Only records the answer; acting on it waits for the dismiss callback above.
                    isUserAgree = data;
                    return true;
                });
        PopWindowUtil.getInstance().insertPop(popWindow, false);
    }

    /**
     * Second window, shown after a refusal: agreeing reopens the agreement window and refusing
     * closes the activity. The isFinishing check skips it when the activity is already closing.
     */
    private void userAgreementDisagree() {
        if (!isFinishing()) {
            PopWindowUtil.PopWindow popWindow = new PopWindowUtil.Builder(this)
                    .setCancelable(false)
                    .setCover(false)
                    .create(new UserDisAgreementWindowHolder(this), new PopWindowUtil.OnWindowClickListener<Boolean>() {
                        @Override
                        public boolean onClick(Boolean agree) {
                            if (agree) {
                                showUserAgreementWindow();
                            } else {
                                finish();
                            }
                            return true;
                        }
                    });
            PopWindowUtil.getInstance().insertPop(popWindow, false);
        }
    }

    /**
     * Checks Constants.PERMISSIONS. If all are already held, the callback runs init() at once;
     * otherwise the result arrives through onRequestPermissionsResult.
     */
    private void requestMorePermissions() {
        PermissionUtils.checkAndRequestMorePermissions(this, Constants.PERMISSIONS, REQUEST_CODE_PERMISSIONS,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        LogUtil.i(TAG, "already onHasPermission");
                        init();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes the result to one of three outcomes. All granted starts init(), a plain denial
        // shows the explanation window, and a denial with "don't ask again" sends the user to app
        // settings, because the system prompt will no longer appear.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions, new PermissionUtils.PermissionCheckCallBack() {

                @Override
                public void onHasPermission() {
                    LogUtil.i(TAG, "onHasPermission");
                    init();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    LogUtil.i(TAG, "onUserHasAlreadyTurnedDown " + tostring(permission));
                    requestPermissionsDialog();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    LogUtil.i(TAG, "onUserHasAlreadyTurnedDownAndDontAsk " + tostring(permission));
                    showToAppSettingDialog();
                }
            });
        }
    }

    /**
     * Joins permission names for logging, each followed by a comma. For two names A and B the
     * result is "[A,B,]", an empty array gives "[]", and null gives "null".
     */
    private String tostring(String... permissions) {
        if (permissions != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (String permission : permissions) {
                sb.append(permission);
                sb.append(",");
            }
            sb.append("]");
            return sb.toString();
        }
        return "null";
    }

    /**
     * Any click on the explanation window requests again, so the loop continues until the
     * permissions are granted or the user picks "don't ask again".
     */
    private void requestPermissionsDialog() {
        if (!isFinishing()) {
            PopWindowUtil.PopWindow popWindow = new PopWindowUtil.Builder(this)
                    .setCancelable(false)
                    .setCover(false)
                    .create(new RequestPermissionsHolder(this), (PopWindowUtil.OnWindowClickListener<Boolean>) data -> {
                        requestMorePermissions();
                        return true;
                    });
            PopWindowUtil.getInstance().insertPop(popWindow, false);
        }
    }

    private void showToAppSettingDialog() {
        // The positive button sets isToAppSetting before leaving, so that onResume checks again on
        // return; the negative button closes the activity.
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> {
                    isToAppSetting = true;
                    PermissionUtils.toAppSetting(SplashActivity.this);
                })
                .setNegativeButton("取消", (dialog, which) -> finish()).show();
    }

    /**
     * Starts the index request on an IO thread, with results delivered on the main thread, and
     * requests the splash ad right away without waiting for the response. Navigation follows the
     * ad callbacks, not this request.
     */
    private void init() {
        ApiService.getInstance(getApplicationContext()).apiInterface.index()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<IndexResponse>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                    }

                    @Override
                    public void onNext(BaseResponse<IndexResponse> response) {
                        if (response != null) {
                            // Code 0 is the full path, where every config block present is stored.
                            // Code 2 only refreshes the token.
                            if (response.code == 0) {
                                IndexResponse data = response.data;
                                if (data != null) {
                                    String token = data.getToken();
                                    if (!TextUtils.isEmpty(token)) {
                                        BaseApp.getApp().saveToken(token);
                                    }
                                    boolean cloud_status = data.isCloud_status();
                                    BaseApp.getApp().saveControl(cloud_status);

                                    VajraConfig config = response.data.getVajra_config();
                                    if (config != null) {
                                        // The report time is stored 1000 times larger as a long,
                                        // so a value of 30 is saved as 30000.
                                        SharedPreferencesUtil.saveData(SplashActivity.this, "SP_VAJRA_CONFIG_REPORT_TIME", config.getReportTime() * 1000L);
                                        SharedPreferencesUtil.saveData(SplashActivity.this, "SP_VAJRA_CONFIG_TIME_INTERVAL", config.getTimeInterval());
                                        SharedPreferencesUtil.saveData(SplashActivity.this, "SP_VAJRA_CONFIG_SHOW_COIN", config.getShowCoin());
                                        // The ad config list from the same config object goes into
                                        // the database.
                                        DBService.getInstance(SplashActivity.this).saveKingKongDistrictList(response.data.getVajra_config().getAdConfig());
                                    }

                                    TimeIntervalConfig time_interval_config = data.getTime_interval_config();
                                    if (time_interval_config != null) {
                                        int reportTime = time_interval_config.getReportTime();
                                        int timeInterval = time_interval_config.getTimeInterval();
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "REPORTTIME",
                                                reportTime);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "TIMEINTERVAL",
                                                timeInterval);
                                        // Besides the two separate values above, the whole object
                                        // is also saved as a JSON string under
                                        // "TIME_INTERVAL_CONFIG".
                                        Gson gson = new Gson();
                                        String config_json = gson.toJson(time_interval_config);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "TIME_INTERVAL_CONFIG", config_json);
                                    }

                                    boolean is_guide = data.isIs_guide();
                                    SharedPreferencesUtil.saveData(getApplicationContext(), "IS_GUIDE", is_guide);

                                    GlobalConfig global_config = data.getGlobal_config();
                                    if (global_config != null) {
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "SP_VIDEO_AD_STATUS", global_config.getAdStatus());
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "SP_VIDEO_AD_INTERVAL_NUM", global_config.getAdIntervalNum());
                                    }
                                    // Returning here skips the error below.
                                    return;
                                }
                            } else if (response.code == 2) {
                                IndexResponse data = response.data;
                                if (data != null) {
                                    String token = data.getToken();
                                    if (!TextUtils.isEmpty(token)) {
                                        BaseApp.getApp().saveToken(token);
                                    }
                                }
                                return;
                            }
                        }

                        // Reached when the response is null, when its code is neither 0 nor 2, or
                        // when code 0 comes with null data. The error is handed to onError, which
                        // logs it.
                        onError(new RuntimeException("接口错误"));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        //显示开屏广告
        showSplashAd();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so that the fade pair is used for the closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转到主页面
     */
    private void jumpMain() {
        // isJump makes this run once even when ad close, ad failure and onResume all call it.
        // finish() removes the splash screen from the back stack.
        if (!isJump) {
            isJump = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
