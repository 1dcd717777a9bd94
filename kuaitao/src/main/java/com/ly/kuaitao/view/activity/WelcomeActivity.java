/*
 * Runs the launch screen: it first makes sure the user has accepted the user agreement, then
 * requests storage and phone-state permissions, then fetches init data and routes either to one of
 * two main screens or to a one-time game-choice fragment. Control moves through callbacks:
 * checkAgreement leads to requestPermissions, a grant leads to loadInitData, and the init response
 * or its failure ends in showChooseOrMain or enterMainScreen. Shared preferences carry state
 * between launches: isAgreement skips the agreement, CHOOSE_GAME skips the chooser once it is
 * done, and ONLINE_GAME_SWITCH picks the main activity.
 */
package com.ly.kuaitao.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.ViewStub;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.ly.kuaitao.R;
import com.ly.kuaitao.api.ApiClient;
import com.ly.kuaitao.util.Logger;
import com.ly.kuaitao.util.PermissionUtils;
import com.ly.kuaitao.util.SpUtils;
import com.ly.kuaitao.util.ToastUtils;
import com.ly.kuaitao.model.BaseEntity;
import com.ly.kuaitao.model.InitEntity;
import com.ly.kuaitao.view.dialog.DialogManager;
import com.ly.kuaitao.view.dialog.base.CustomDialog;
import com.ly.kuaitao.view.dialog.base.DialogBuilder;
import com.ly.kuaitao.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.kuaitao.view.dialog.viewholder.UserAgreementWindowHolder;
import com.ly.kuaitao.view.fragment.WelcomeChooseFragment;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {

    /**
     * Request code for the permission request; onRequestPermissionsResult only acts on results
     * that carry this value.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 2;

    @BindView(R.id.vs_welcome)
    ViewStub vsWelcome;
    @BindView(R.id.vs_welcome_choose)
    ViewStub vsWelcomeChoose;

    /**
     * Asked for together in one request; the denial toast names storage and phone state to match
     * this list.
     */
    private String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Holds the CHOOSE_GAME preference as read in showChooseOrMain; it stays false until then, so
     * a permission grant that arrives earlier still loads init data.
     */
    private boolean isChooseGame;

    /**
     * Set when app settings are opened from the permission dialog, so the request is repeated on
     * return.
     */
    private boolean isOpenSettings;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before asking again, so later restarts that did not come from the
        // settings screen do not repeat the request.
        if (isOpenSettings) {
            isOpenSettings = false;
            requestPermissions();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Starts the whole launch sequence; every later step is started from a callback of this
        // one.
        checkAgreement();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    private void requestPermissions() {
        Logger.d("WelcomeActivity", "requestMorePermissions");
        // onPermissionsGranted is handed over as the callback, and system results also arrive in
        // onRequestPermissionsResult under REQUEST_PERMISSIONS_CODE.
        PermissionUtils.request(this, permissions, REQUEST_PERMISSIONS_CODE, this::onPermissionsGranted);
    }

    private void onPermissionsGranted() {
        loadInitData();
    }

    private void loadInitData() {
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views and start activities; an error skips the chooser and goes straight to
        // enterMainScreen with whatever switch value was stored before.
        ApiClient.getInstance(this).apiService
                .init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<InitEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        enterMainScreen();
                    }

                    @Override
                    public void onNext(BaseEntity<InitEntity> entity) {
                        handleInitEntity(entity);
                    }
                });

    }

    private void handleInitEntity(BaseEntity<InitEntity> entity) {
        // A null entity or null data counts as the switch being off: false is stored and passed
        // on, so the chooser can still appear.
        boolean switchX = false;
        if (entity != null && entity.data != null) {
            switchX = entity.data.isSwitchX();
            // Stored so that enterMainScreen, which reads the preference back, opens the screen
            // that matches this response.
            SpUtils.put(getApplicationContext(), "ONLINE_GAME_SWITCH", entity.data.isSwitchX());
        } else {
            SpUtils.put(getApplicationContext(), "ONLINE_GAME_SWITCH", false);
        }
        showChooseOrMain(switchX);
    }

    private void showChooseOrMain(boolean switchX) {
        // CHOOSE_GAME defaults to true, so on first launch with the switch off the chooser is
        // shown; onChooseGameDone stores false and from then on the else branch runs. With the
        // switch on, the chooser is skipped whatever the preference says.
        isChooseGame = (Boolean) SpUtils.get(this, "CHOOSE_GAME", true);
        if (isChooseGame && !switchX) {
            BarUtils.setStatusBarLightMode(this, true);
            // The stub is inflated and the status bar adjusted before the fragment is placed into
            // fl_content.
            vsWelcomeChoose.inflate();
            BarUtils.setStatusBarColor(this, -1);

            WelcomeChooseFragment fragment = new WelcomeChooseFragment();
            fragment.setCallback(this::onChooseGameDone);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        } else {
            enterMainScreen();
        }
    }

    private void onChooseGameDone() {
        // Storing false keeps the chooser from appearing on later launches.
        SpUtils.put(activity, "CHOOSE_GAME", false);
        enterMainScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            PermissionUtils.handleResult(this, permissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Skips the load once showChooseOrMain has read CHOOSE_GAME as true.
                    if (!isChooseGame) {
                        loadInitData();
                    }
                }

                @Override
                public void onDenied(String... permissions) {
                    // The toast asks the user to enable SD card read/write and phone-state
                    // permissions, then the screen closes, so a denial ends the launch.
                    ToastUtils.show("请您开启SD卡读写权限和电话状态权限");
                    finish();
                }

                @Override
                public void onRationale(String... permissions) {
                    // Shows a dialog that leads to app settings. Cancelling it closes this screen;
                    // returning from settings requests again.
                    showPermissionDialog();
                }
            });
        }
    }

    /**
     * 显示权限授权框
     */
    private void showPermissionDialog() {
        // Back and outside touches cannot dismiss this dialog, so the user must choose between
        // settings and closing the screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_apply_permission)
                .setMessage(R.string.dialog_msg_apply_permission)
                .setPositiveButton(R.string.go, this::openPermissionSettings)
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    private void openPermissionSettings(DialogInterface dialog, int which) {
        // Set before leaving so that onRestart asks for the permissions again when the user
        // returns.
        isOpenSettings = true;
        PermissionUtils.openAppSettings(this);
    }

    private void enterMainScreen() {
        // The preference defaults to true, so if nothing was ever stored, for example when init
        // failed on first launch, Main2Activity opens; a stored false opens MainActivity. finish
        // then closes the welcome screen.
        if ((Boolean) SpUtils.get(getApplicationContext(), "ONLINE_GAME_SWITCH", true)) {
            jumpTo(Main2Activity.class);
        } else {
            jumpTo(MainActivity.class);
        }
        finish();
    }

    //---------------------------------------------------------------------------------------------
    // user agreement

    private void checkAgreement() {
        // Defaults to false, so the agreement dialog shows on every launch until the user accepts
        // it once.
        boolean agreement = (Boolean) SpUtils.get(this, "isAgreement", false);
        if (agreement) {
            requestPermissions();
        } else {
            showUserAgreement();
        }
    }

    private void showUserAgreement() {
        // Back and outside touches cannot dismiss the dialog; only its own result callback moves
        // the flow on.
        CustomDialog agreementDialog = new DialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(new UserAgreementWindowHolder(this),
                        this::onAgreementResult);
        DialogManager.get().show(agreementDialog, false);
    }

    private boolean onAgreementResult(Boolean agreed) {
        if (agreed) {
            // Acceptance is stored before the permission request so later launches skip the
            // dialog.
            SpUtils.put(activity, "isAgreement", true);
            requestPermissions();
        } else {
            showRefuseAgreementDialog();
        }
        return true;
    }

    private void showRefuseAgreementDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing screen.
        if (!isFinishing()) {
            DialogBuilder builder = new DialogBuilder(this);
            Map<String, String> params = new HashMap<>();
            params.put("content", "如果您不同意\n" +
                    "我们可能无法为您提供服务");
            params.put("cancel_text", "不同意");
            params.put("confirm_text", "再次查看");
            CustomDialog dialog = builder.setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build(new DefaultWindowHolder(this, params,
                            R.layout.popupwindow_default), this::onRefuseResult);
            DialogManager.get().show(dialog, false);
        }
    }

    private boolean onRefuseResult(Boolean agreed) {
        // The confirm button, labelled "view again", reopens the agreement; the cancel button
        // moves on to the exit confirmation.
        if (agreed) {
            showUserAgreement();
        } else {
            showExitConfirmDialog();
        }
        return true;
    }

    private void showExitConfirmDialog() {
        if (!isFinishing()) {
            DialogBuilder builder = new DialogBuilder(this);
            Map<String, String> params = new HashMap<>();
            // Second refusal step: confirm returns to the agreement, and the cancel button
            // labelled "exit" closes the screen.
            params.put("content", "时间就是金钱致力于为您提供最有价值\n的服务，您确定要离开吗？");
            params.put("cancel_text", "退出");
            params.put("confirm_text", "再次查看");
            CustomDialog dialog = builder.setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build(new DefaultWindowHolder(this, params,
                            R.layout.popupwindow_default), this::onExitResult);
            DialogManager.get().show(dialog, false);
        }
    }

    private boolean onExitResult(Boolean agreed) {
        if (agreed) {
            showUserAgreement();
        } else {
            // Closing here stores no agreement, so the next start shows the dialog again.
            finish();
        }
        return true;
    }
}
