/*
 * Runs the task tab: it loads the sign-in strip and the task list from the server, and turns each
 * tap on a task into a game or ad screen, a web page, a rewarded video or a reward claim. Every
 * network call is an Rx request run on the io scheduler and observed on the main thread. A
 * successful claim updates the app-wide coin count and the header labels, fetches the task list
 * again and queues a popup through PopWindowUtil. Several fields carry state between callbacks:
 * the tap throttle, the auto-sign flag set in getTaskList and read in sign, the signed-day count
 * used by the sign popup, and the game start time read back in onFragmentShow. SharedPreferences
 * keys hold the last sign time, the stored game duration and the per-task reading timers.
 */
package com.lordera.tm.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.duoyou.task.openapi.DyAdApi;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.activity.BaseActivity;
import com.lordera.tm.activity.MainActivity;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.adapter.task.CheckinAdapter;
import com.lordera.tm.adapter.task.KingKongDistrictAdapter;
import com.lordera.tm.adapter.task.TaskAdapter;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.entity.my.RewardEntity;
import com.lordera.tm.entity.task.CheckinEntity;
import com.lordera.tm.entity.task.FloatIconEntity;
import com.lordera.tm.entity.task.TaskEntity;
import com.lordera.tm.eventbus.TaskJumpBus;
import com.lordera.tm.listener.RewardVideoListener;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.request.ReportCoinRequest;
import com.lordera.tm.request.TaskReportRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.TaskListResponse;
import com.lordera.tm.response.index.KingKongDistrict;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.NumberFormatUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.dialog.PopWindowUtil;
import com.lordera.tm.utils.dialog.viewholder.CheckinRulesWindowHolder;
import com.lordera.tm.utils.dialog.viewholder.RewardWindowHolder;
import com.lordera.tm.view.MultipleStatusView;
import com.lordera.tm.view.MyNestedScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务Tab
 */

public class TaskFragment extends BaseTabFragment {

    private static final int REQUEST_CODE_PERMISSIONS = 2; //权限申请
    private static final String TAG = TaskFragment.class.getSimpleName();

    MultipleStatusView multipleStatusView;
    MyNestedScrollView scrollView;
    View ivBgTop;
    /**
     * Returned by paddingView as the view that gets the fragment's status-bar padding.
     */
    View father;
    /**
     * Wraps the growth-task list and is hidden when the response holds no type 2 tasks.
     */
    View groupAdvanced;
    /**
     * llTab1 and llTab2 are the two header variants swapped by the scroll listener; both show the
     * same coin values.
     */
    View llTab1;
    View llTab2;
    RecyclerView rvCheckin;
    RecyclerView rvKingKongDistrict;
    RecyclerView rvTaskToday;
    RecyclerView rvTaskAdvanced;
    TextView tvDays;
    TextView tvGoldCoin;
    TextView tvGoldCoin2;
    TextView tvMoney;
    TextView tvMoney2;
    TextView tvTomorrowGlodCoin;
    private TaskAdapter mTaskTodayAdapter;
    private TaskAdapter mTaskAdvancedAdapter;
    private SimpleDateFormat todayFormat;
    /**
     * Epoch millis when the game ad list was opened; a value of zero means no game session is
     * waiting to be counted by onFragmentShow.
     */
    private long gameClickTime;
    /**
     * Shared by both task lists, so a tap that gets through in one list also blocks taps in the
     * other for the next 2000 ms.
     */
    private long clickTime; //防止重复点击
    private FloatIconEntity mFloatIconEntity;
    private UserEntity mUserEntity;
    private List<KingKongDistrict> mKingKongDistrictList;
    private CheckinAdapter mCheckinAdapter;
    private KingKongDistrictAdapter mKingKongDistrictAdapter;
    /**
     * Set to true only when getTaskList itself started the sign request; sign then skips the
     * failure toast.
     */
    private boolean isAutoSign;
    /**
     * Set by setCheckinInfo from the latest sign strip; showSignDoubleRewardWindow reads it to
     * pick the day number shown in the popup.
     */
    private int mSignDays; //连续签到天数

    @Override
    protected int bindLayout() {
        return R.layout.fragment_task;
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Retry shows the loading state first; getTaskList then switches it to content or to
        // error.
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            initData();
        });

        // View.setOnScrollChangeListener needs API 23, so on older devices the header keeps the
        // layout's first state.
        if (Build.VERSION.SDK_INT >= 23)  //滑动监听
            scrollChange();
    }

    private void scrollChange() {

        // A scrollY from 0 to 50 shows the full header, and 51 to 800 shows the compact one; above
        // 800 neither branch runs, so the header keeps its last state.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= 50) {
                showTab1();
            } else if (scrollY <= 800) {
                showTab2();
            }
        });

        // Both edge callbacks are empty, so reaching the top or bottom triggers nothing beyond the
        // offset listener above.
        scrollView.setScanScrollChangedListener(new MyNestedScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {

            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }


    /**
     * Public entry that queues the sign-in rules popup; it can't be dismissed by cancel, and its
     * click handler returns true for every click.
     */
    public void checkinRules() {
        PopWindowUtil.PopWindow popupWindow = new PopWindowUtil.Builder(activity)
                .setCancelable(false)
                .setCover(false)
                .create(new CheckinRulesWindowHolder(activity), v -> true);
        PopWindowUtil.getInstance().insertPop(popupWindow, false);
    }


    /**
     * The compact header is set to GONE here, while showTab2 hides the full header with INVISIBLE,
     * so the full header keeps its layout space.
     */
    private void showTab1() {
        ivBgTop.setVisibility(View.VISIBLE);
        llTab1.setVisibility(View.VISIBLE);
        llTab2.setVisibility(View.GONE);
    }

    private void showTab2() {
        ivBgTop.setVisibility(View.INVISIBLE);
        llTab1.setVisibility(View.INVISIBLE);
        llTab2.setVisibility(View.VISIBLE);
    }

    /**
     * 签到
     */
    private void sign() {
        // Manual or automatic sign-in; on success it updates the coins, refreshes the strip and
        // offers the double-reward popup.
        ApiService.getInstance(activity).apiInterface.sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error replaces the whole page with the error state, not
                        // just the sign strip.
                        multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> rewardEntityBaseResponse) {
                        // Only code 1 is handled as a rejection; a response with any other code
                        // takes the success path below.
                        if (rewardEntityBaseResponse == null || rewardEntityBaseResponse.code == 1) {
                            // The server's message is shown only for a sign the user tapped; a
                            // rejected auto-sign fails silently.
                            if (!isAutoSign)
                                ToastUtils.showLong(rewardEntityBaseResponse.info);
                            return;
                        }

                        // Stored before getTaskList runs again, so that request's isToday check
                        // sees today's sign and does not call sign a second time.
                        SharedPreferencesUtil.saveData(activity, "SP_CHECKIN_TIME", System.currentTimeMillis());
                        BaseApp.getApp().updateCoinNow(rewardEntityBaseResponse.data.getCoin_now()); //用户当前金币 主页更新

                        // Both header variants get the new balance right away, without waiting for
                        // the task list reload.
                        refreshCoinNow(rewardEntityBaseResponse.data.getCoin_now());

                        // Reloads the strip so the day just signed shows as signed. The popup
                        // below runs first, with mSignDays still holding the count from before
                        // this sign.
                        getTaskList();

                        //连续签到X天奖励Y金币   奖励Y X代表真实连续签到天数
                        showSignDoubleRewardWindow(rewardEntityBaseResponse.data.getCoin_now(), rewardEntityBaseResponse.data.getReceive_coin());
                    }
                });
    }


    /**
     * Writes the same coin count and cash estimate into both header variants. The cash text is
     * NumberFormatUtil.coinToCash wrapped as "≈…元".
     */
    private void refreshCoinNow(int coin) {
        String money = NumberFormatUtil.coinToCash(coin);
        tvGoldCoin.setText(String.valueOf(coin));
        tvMoney.setText(String.format("≈%s元", money));
        tvGoldCoin2.setText(String.valueOf(coin));
        tvMoney2.setText(String.format("≈%s元", money));
    }

    /**
     * Full reload, run on every onFragmentShow, on retry and after a sign double. Cached user
     * coins are shown even when offline; with no network it shows the no-network state and skips
     * both loads.
     */
    private void initData() {
        mUserEntity = BaseApp.getApp().getCachedUser();
        if (mUserEntity != null)
            refreshCoinNow(mUserEntity.getCoinNow());

        if (!NetworkUtils.isConnected()) {
            multipleStatusView.showNoNetwork();
            return;
        }
        getTaskList();
        // The horizontal strip comes from the local DBService, not from the network call above, so
        // it is rebuilt on every reload.
        setKingKongDistrictData();
    }

    /**
     * taskList(签到 和 任务)
     */
    private void getTaskList() {
        // One request feeds both the sign strip and the two task lists. A successful response can
        // also start the daily auto-sign.
        ApiService.getInstance(activity).apiInterface.getTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<TaskListResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error page is shown only while the daily list is still empty, so
                        // data already on screen stays visible when a refresh fails.
                        if (mTaskTodayAdapter == null || mTaskTodayAdapter.getData().size() == 0) //无数据
                            multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<TaskListResponse> taskListResponseBaseResponse) {
                        // Same rule as sign: only code 1 counts as a failure, and the error page
                        // and toast appear only while no daily tasks are loaded yet.
                        if (taskListResponseBaseResponse == null || taskListResponseBaseResponse.code == 1) {
                            if (mTaskTodayAdapter == null || mTaskTodayAdapter.getData() == null || mTaskTodayAdapter.getData().size() == 0) {
                                multipleStatusView.showError();
                                ToastUtils.showLong(taskListResponseBaseResponse.info);
                            }
                            return;
                        }
                        // The sign strip is filled before the tasks, so mSignDays is current by
                        // the time an auto-sign popup reads it.
                        multipleStatusView.showContent();
                        //签到信息
                        setCheckinInfo(taskListResponseBaseResponse.data.getSign());
                        List<TaskEntity> taskList = taskListResponseBaseResponse.data.getTask();

                        taskList = resetTaskInfo(taskList);

                        //任务
                        setTaskListData(taskList); //每日任务
                        // Reset on each successful load so a later manual sign gets its failure
                        // toast again.
                        isAutoSign = false; //自动签到
                        // The default 0L is the epoch, which is never today, so a first launch
                        // with no stored sign time triggers an auto-sign.
                        long checkinTime = (long) SharedPreferencesUtil.getData(activity, "SP_CHECKIN_TIME", 0L);
                        if (!TimeUtils.isToday(checkinTime)) {
                            isAutoSign = true;
                            sign();
                        }
                    }
                });
    }

    /**
     * Returns the list as given; getTaskList passes every task list through here before splitting
     * it.
     */
    private List<TaskEntity> resetTaskInfo(List<TaskEntity> taskList) {

        return taskList;

    }

    /**
     * Splits by type: type 1 goes to the daily list and type 2 to the growth list, and any other
     * type is dropped. Both setters run, even with empty lists.
     */
    private void setTaskListData(List<TaskEntity> taskList) {
        List<TaskEntity> todayTaskList = new ArrayList<>();
        List<TaskEntity> advancedTaskList = new ArrayList<>();
        int type;
        for (TaskEntity taskEntity : taskList) {
            type = taskEntity.getType();
            if (type == 1)   //1:每日任务 2:新手成长任务
                todayTaskList.add(taskEntity);
            else if (type == 2)
                advancedTaskList.add(taskEntity);
        }

        setTaskTodayData(todayTaskList);
        setTaskAdvancedData(advancedTaskList);
    }

    /**
     * 每日任务
     *
     * @param taskTodayList
     */
    private void setTaskTodayData(List<TaskEntity> taskTodayList) {
        // The adapter is built once and later calls only swap its data. The listener is registered
        // again on each call, so it holds this call's list and positions index the list now shown.
        if (mTaskTodayAdapter == null) {
            mTaskTodayAdapter = new TaskAdapter(R.layout.item_task, taskTodayList);
            rvTaskToday.setLayoutManager(new LinearLayoutManager(activity));
            rvTaskToday.setAdapter(mTaskTodayAdapter);
        } else {
            mTaskTodayAdapter.setNewData(taskTodayList);
        }

        mTaskTodayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long currentTime = System.currentTimeMillis();
            // Throttle example: a tap at 10000 ms passes and sets clickTime to 10000, a tap at
            // 11500 ms is ignored (1500 is less than 2000), and a tap at 12000 ms passes. Ignored
            // taps leave clickTime unchanged.
            if (currentTime - clickTime >= 2000) {
                onTaskItem(view, taskTodayList.get(position), position);
                clickTime = currentTime;
            }
        });
    }

    /**
     * 成长任务
     *
     * @param taskAdvancedList
     */
    private void setTaskAdvancedData(List<TaskEntity> taskAdvancedList) {
        // With no growth tasks the group is hidden and the method returns before the adapter or
        // its listener is touched.
        if (taskAdvancedList == null || taskAdvancedList.size() == 0) {
            groupAdvanced.setVisibility(View.GONE);
            return;
        }
        if (mTaskAdvancedAdapter == null) {
            mTaskAdvancedAdapter = new TaskAdapter(R.layout.item_task, taskAdvancedList);
            rvTaskAdvanced.setLayoutManager(new LinearLayoutManager(activity));
            rvTaskAdvanced.setAdapter(mTaskAdvancedAdapter);
        } else {
            mTaskAdvancedAdapter.setNewData(taskAdvancedList);
        }

        mTaskAdvancedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long currentTime = System.currentTimeMillis();
            if (currentTime - clickTime >= 2000) { //重复点击
                onTaskItem(view, taskAdvancedList.get(position), position);
                clickTime = currentTime;
            }
        });
    }

    /**
     * Only the item's child with id button reacts. Status 0 or 1 opens the task's target, status 2
     * claims the reward, and status 3 or any other value does nothing. The analytics event
     * afterwards uses the status read before any claim completes.
     */
    private void onTaskItem(View view, TaskEntity taskEntity, int position) {
        if (view.getId() != R.id.button || taskEntity == null || taskEntity.getData_detail() == null) return;
        switch (taskEntity.getStatus()) {
            case 0:  //任务未接
            case 1:  //任务未完成
                jumpChannel(taskEntity.getData_detail().getTo_type(), taskEntity.getData_detail().getChannel(), taskEntity.getData_detail().getUrl(), taskEntity, position);
                break;
            case 2:  //任务已完成，待领取
                takeTaskReward(taskEntity, position);
                break;
            case 3:  //任务已领取
            default:
                break;
        }
        onTaskEvent(taskEntity.getStatus(), taskEntity.getData_detail().getChannel());
    }

    /**
     * Sends analytics only for channel 2; every other channel and status sends nothing.
     */
    private void onTaskEvent(int status, int channel) {
        switch (status) {
            case 2://待领取
                if (channel == 2) {
                    ClickEventUtil.event("rwmrydljl");
                }
                break;
            case 1://进行中
            case 0://领取任务
                if (channel == 2) { //玩游戏任务
                    ClickEventUtil.event("rwmrydwc");
                }
                break;
        }
    }


    /**
     * 任务跳转
     *
     * @param toType
     * @param channel
     * @param url
     */
    private void jumpChannel(int toType, int channel, String url, TaskEntity taskEntity, int position) {
        // to_type picks the route: 2 is a game or trial channel, 1 opens a web page with task
        // parameters, and 3 plays a rewarded video; any other to_type does nothing.
        if (toType == 2) { //2:玩游戏
            switch (channel) {
                case 2: //游戏广告列表
                    ClickEventUtil.event("wanbaokuanyouxirenwuwanchengshuliang");
                    // Stored so that onFragmentShow, once the user comes back, can add the time
                    // spent in the game list to the stored duration.
                    gameClickTime = System.currentTimeMillis();
                    // The cached user's id is passed to the ad SDK, so this branch needs a cached
                    // user to exist.
                    DyAdApi.getDyAdApi().jumpAdList(activity, String.valueOf(BaseApp.getApp().getCachedUser().getId()), 0);
                    break;
                case 3: //应用试用
                    ClickEventUtil.event("tiyanzhuanqianyingyongrenwuwanchengshuliang");
                    // Posts the trial type on EventBus before switching tabs. The cast needs the
                    // host activity to be MainActivity.
                    EventBus.getDefault().post(new TaskJumpBus(1));// 1为任务——应用试用  2为任务——游戏试玩
                    ((MainActivity) activity).selectTab(getString(R.string.tab_main));
                    break;
                case 4: //游戏试玩
                    ClickEventUtil.event("tiyanzhuanqianyouxirenwuwanchengshuliang");
                    EventBus.getDefault().post(new TaskJumpBus(2));
                    ((MainActivity) activity).selectTab(getString(R.string.tab_main));
                    break;
                default:
                    break;
            }

        } else if (toType == 1) { //1:页面跳转
            // Stays empty when the detail id is not 3, 4 or 5, and WebViewActivity then gets an
            // empty TASK_TYPE.
            String taskId = "";
            switch (taskEntity.getData_detail().getId()) {//任务对应类型
                case 3:// 读小说
                    taskId = "read_story_coin";
                    // The stored reading time is read only to decide the reset: a value of 99 or
                    // more is written back as 0 before the page opens, so a stored 120 becomes 0
                    // and a stored 40 is kept.
                    float time = (float) SharedPreferencesUtil.getData(activity, "SP_REWARD_TIME_READ_STORY_COIN", 0.0f);
                    if (time >= 99) { //累计时长已满则清零
                        time = 0f;
                        SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_STORY_COIN", time);
                    }
                    break;
                case 4:// 读资讯
                    taskId = "read_news_coin";
                    time = (float) SharedPreferencesUtil.getData(activity, "SP_REWARD_TIME_READ_NEWS_COIN", 0.0f);
                    if (time >= 99) { //累计时长已满则清零
                        time = 0f;
                        SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_NEWS_COIN", time);
                    }
                    break;
                case 5:// 读小视频
                    taskId = "read_video_coin";
                    time = (float) SharedPreferencesUtil.getData(activity, "SP_REWARD_TIME_READ_VIDEO_COIN", 0.0f);
                    if (time >= 99) { //累计时长已满则清零
                        time = 0f;
                        SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_VIDEO_COIN", time);
                    }
                    break;
            }
            // WebViewActivity gets the page URL, the task's task_condition and the timer key
            // chosen above.
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putInt("TASK_CONDITION", taskEntity.getData_detail().getTask_condition());
            bundle.putString("TASK_TYPE", taskId);
            startActivity(WebViewActivity.class, bundle);
        } else if (toType == 3) { //3:激励广告
            // The fixed video id is used for every to_type 3 task. The ad's reward callback claims
            // the task through takeTaskReward at the same list position.
            String rewardVideoTaskId = "UXWD05"; //看小视频 id
            taskRewardVideo(rewardVideoTaskId, taskEntity, position);
        }
    }

    /**
     * Queues the post-sign popup. Its map keys are read by RewardWindowHolder, the double button
     * starts the sign-double video, and the handler returns true for every click.
     */
    private void showSignDoubleRewardWindow(int coin, int rewardCoin) {
        ClickEventUtil.event("yonghulianxuqiandaotianshu", mSignDays);
        ClickEventUtil.event("qiandaojianglilingqushulaing", rewardCoin); // 奖励金币数

        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(activity);
        Map map = new HashMap<>();
        map.put("reward", rewardCoin);
        //连续X天，则弹框内显示第X+1天，满7天后从1开始
        int days = 1;
        // mSignDays counts days signed before this sign, so 0 shows day 1 and 6 shows day 7; 7 or
        // more keeps the default and starts again at day 1.
        if (mSignDays < 7)
            days = mSignDays + 1;
        map.put("signDays", days);
        map.put("title", "签到");
        map.put("coin", coin);
        map.put("adId", "UX620F");

        PopWindowUtil.PopWindow reward = builder.setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_double), integer -> {
                    if (integer != null) {
                        switch (integer) {
                            case R.id.btn_popupwindow_reward_double: //翻倍
                                signDoubleRewardVideo();
                                break;
                        }
                    }
                    return true;
                });
        PopWindowUtil.getInstance().insertPop(reward, false);
    }

    /**
     * 弹窗 奖励翻完倍
     */
    private void showSignAfterDoubleRewardWindow(int coin, int reward, String title) {
        // Shared by the sign double (title 签到) and the task double (title 完成任务). The afterDouble
        // flag and its own layout set it apart, and clicks go to onClick, which ignores the id.
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(activity);
        Map map = new HashMap<>();
        map.put("title", title);
        map.put("reward", reward);
        map.put("coin", coin);
        map.put("afterDouble", true);
        map.put("adId", "UX620F");


        PopWindowUtil.PopWindow signAfterDoubleReward = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_afterdouble), integer -> onClick(integer));
        PopWindowUtil.getInstance().insertPop(signAfterDoubleReward, false);
    }

    private void showRewardNormalWindow(int coin, int reward) {
        // Shown after the strip's video reward is reported, with the new balance and the coins
        // received.
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(activity);
        Map map = new HashMap<>();
        map.put("title", "额外时间币");
        map.put("reward", reward);
        map.put("coin", coin);
        map.put("adId", "UX620F");

        PopWindowUtil.PopWindow normal = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_normal), integer -> onClick(integer));
        PopWindowUtil.getInstance().insertPop(normal, false);
    }

    /**
     * Accepts every click without checking which button was pressed.
     */
    private static boolean onClick(Integer integer) {
        return true;
    }


    /**
     * 任务完成后的弹窗
     *
     * @param coin
     * @param reward
     */
    private void takeRewardWindow(TaskEntity taskEntity, int coin, int reward) {

        // Post-claim popup for a task. Closing writes the balance into tvGoldCoin only, since
        // refreshCoinNow already set all four labels. The double button starts a video that
        // doubles the reward for this task.
        PopWindowUtil.Builder builder = new PopWindowUtil.Builder(activity);

        Map map = new HashMap<>();
        map.put("reward", reward);
        map.put("coin", coin);
        map.put("title", "完成任务");
        map.put("adId", "UX620F");

        PopWindowUtil.PopWindow reward2 = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_double), integer -> {
                    if (integer != null) {
                        switch (integer) {
                            case R.id.tv_popupwindow_reward_close: //关闭
                                tvGoldCoin.setText(String.valueOf(coin));
                                break;
                            case R.id.btn_popupwindow_reward_double: //翻倍
                                showDoubleRewardVideo(taskEntity);
                                break;
                        }
                    }
                    return true;
                });
        PopWindowUtil.getInstance().insertPop(reward2, false);
    }

    /**
     * 弹窗 完成翻倍
     *
     * @param taskEntity
     */
    private void showDoubleRewardVideo(TaskEntity taskEntity) {

        // The video id depends on the task's detail id (3, 4 or 5); other tasks leave the id
        // empty. Only the reward callback, not closing the ad, requests the double.
        String id = "";
        switch (taskEntity.getData_detail().getId()) {//任务对应类型
            case 3:// 读小说
                id = "UX6W0D";
                break;
            case 4:// 读资讯
                id = "UX660P";
                break;
            case 5:// 读小视频
                id = "UX6U0T";
                break;
        }

        // The cast means the host activity must be a BaseActivity.
        AdManager.getInstance().loadRewardVideoAd(id, (BaseActivity) activity, new RewardVideoListener() {
            @Override
            public void onRewardAdClose() {

            }

            @Override
            public void onAdRewardVideoReward() {
                doTaskDouble(taskEntity.getTask_id());
            }

            @Override
            public void onRewardAdClick() {

            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtil.e(TAG, "onFailed:" + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });


    }

    @Override
    public BaseTabFragment.STATUS_BAR_TEXT_COLOR statusBarTextColor() {
        return BaseTabFragment.STATUS_BAR_TEXT_COLOR.WHITE;
    }

    @Override
    protected void onFragmentDestroyView() {
        // Stops the strip adapter's timer when the view is destroyed; the null check covers a view
        // that never loaded the strip.
        if (mKingKongDistrictAdapter != null) mKingKongDistrictAdapter.cancelAdTimer();
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentShow() {
        if (gameClickTime != 0) {
            long time = System.currentTimeMillis() - gameClickTime;
            time += (long) SharedPreferencesUtil.getData(activity, "SP_TASK_GAME_DURATION", 0L);
            if (time >= 5 * 60 * 1000) {
                taskReport(9); //玩游戏时长满5分钟上报
            } else {
                SharedPreferencesUtil.saveData(activity, "SP_TASK_GAME_DURATION", time);
            }
            // Cleared so the same game session is counted only once, even if the fragment is shown
            // again.
            gameClickTime = 0;
        }
        // The whole page reloads on every show, whether or not a game session was counted.
        initData();
    }

    @Override
    public View paddingView() {
        return father;
    }

    /**
     * 任务上报
     *
     * @param type 任务类型
     */
    private void taskReport(int type) {
        // Reports that a task is complete. Only a response with code 0 counts as success, and only
        // for type 9 does success clear the stored game duration.
        TaskReportRequest request = new TaskReportRequest(type);
        ApiService.getInstance(context).apiInterface.taskReport(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("领取失败，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse == null || baseResponse.code != 0) {
                            // onError ignores its argument, so passing null only shows the retry
                            // toast.
                            onError(null);
                            return;
                        }

                        if (type == 9)
                            SharedPreferencesUtil.saveData(activity, "SP_TASK_GAME_DURATION", 0L);
                    }
                });
    }

    /**
     * Builds the horizontal sign strip. As with the task lists, the adapter is made once and the
     * item listener is registered again so it holds the current list.
     */
    private void setCheckinData(List<CheckinEntity> checkinEntityList) {
        if (mCheckinAdapter == null) {
            mCheckinAdapter = new CheckinAdapter(R.layout.item_checkin, checkinEntityList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCheckin.setLayoutManager(layoutManager);
            rvCheckin.setAdapter(mCheckinAdapter);
        } else {
            mCheckinAdapter.setNewData(checkinEntityList);
        }
        mCheckinAdapter.setOnItemClickListener((adapter, view, position) -> onCheckinItem(checkinEntityList.get(position)));
    }


    /**
     * 金刚位
     */
    private void setKingKongDistrictData() {
        // Reloads the strip from the local database and puts one extra entry with positionId 1 at
        // index 0, so that slot always comes first. A null from the database gives a strip with
        // only that entry.
        mKingKongDistrictList = DBService.getInstance(activity).getKingKongDistrictList();
        if (mKingKongDistrictList == null) mKingKongDistrictList = new ArrayList<>();
        KingKongDistrict kingKongDistrict = new KingKongDistrict();
        kingKongDistrict.setPositionId(1);
        mKingKongDistrictList.add(0, kingKongDistrict);
        if (mKingKongDistrictAdapter == null) {
            mKingKongDistrictAdapter = new KingKongDistrictAdapter(mKingKongDistrictList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvKingKongDistrict.setLayoutManager(layoutManager);
            rvKingKongDistrict.setAdapter(mKingKongDistrictAdapter);
        } else {
            mKingKongDistrictAdapter.setNewData(mKingKongDistrictList);
        }
        mKingKongDistrictAdapter.setOnItemClickListener((adapter, view, position) -> onKingKongDistrictItem(view, mKingKongDistrictList.get(position)));
    }

    /**
     * 金刚位item
     *
     * @param kingKongDistrict
     */
    private void onKingKongDistrictItem(View view, KingKongDistrict kingKongDistrict) {
        // itemType 1 plays a video, but only while the cell's iv_bg image is enabled; itemType 2
        // opens the entry's URL in WebViewActivity with no task parameters. Other types do
        // nothing.
        switch (kingKongDistrict.getItemType()) {
            case 1: //看视频
                ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
                if (ivBg.isEnabled())
                    kingKongDistrictRewardVideoAd();
                break;
            case 2:
                //跳转
                Bundle bundle = new Bundle();
                bundle.putString("URL", kingKongDistrict.getUrl());
                startActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * 看视频
     */
    private void kingKongDistrictRewardVideoAd() {
        // The coin report runs when the ad closes, not in the reward callback, so it runs for
        // every close, whether or not a reward was earned.
        String id = "UXWV0K";
        AdManager.getInstance().loadRewardVideoAd(id, (BaseActivity) activity, new RewardVideoListener() {

            @Override
            public void onAdRewardVideoReward() {
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onRewardAdClose() {
                reportCoin("vajra_coin"); //视频看完上报  是否有奖励待领取
            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtil.e(TAG, "onFailed:" + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * First step of a two-step claim: it fetches a token and passes it with the type to the
     * two-argument reportCoin. A non-zero code, a null map or an empty token ends with the retry
     * toast.
     */
    private void reportCoin(String type) {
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
                    public void onNext(BaseResponse<Map<String, String>> response) {
                        if (response == null || response.code != 0) { //服务端错误
                            onError(null);
                            return;
                        }
                        Map<String, String> map = response.data;
                        if (map != null) {
                            String token = map.get("token");
                            if (!TextUtils.isEmpty(token)) {
                                reportCoin(type, token);
                                return;
                            }
                        }
                        onError(null);
                    }
                });
    }

    /**
     * 上报领取金币
     *
     * @param type 任务类型
     */
    private void reportCoin(String type, String token) {

        // Sends the claim with its token. Any code except 1 is taken as success, and only the
        // vajra_coin type then has follow-up work; other types do nothing after a success.
        ReportCoinRequest request = new ReportCoinRequest(type, token);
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
                    public void onNext(BaseResponse<RewardEntity> coinResponseBaseResponse) {
                        if (coinResponseBaseResponse == null || coinResponseBaseResponse.code == 1) {
                            ToastUtils.showLong(coinResponseBaseResponse.info);
                            return;
                        }
                        if ("vajra_coin".equals(type)) {
                            //看完视频 奖励
                            ClickEventUtil.event("ewaijianglilingqucishuheshulaing", coinResponseBaseResponse.data.getReceive_coin()); //领取的金币数
                            // The strip is rebuilt from the database after the claim, and the
                            // report time is stored under SP_VAJRA_CONFIG_REPORT_TIME.
                            setKingKongDistrictData();
                            SharedPreferencesUtil.saveData(activity, "SP_VAJRA_CONFIG_REPORT_TIME", System.currentTimeMillis());

                            //弹窗
                            showRewardNormalWindow(coinResponseBaseResponse.data.getCoin_now(), coinResponseBaseResponse.data.getReceive_coin());
                        }
                    }
                });
    }

    /**
     * 签到信息
     */
    private void setCheckinInfo(List<CheckinEntity> checkinEntityList) {
        // Sums each entry's coin and counts the entries marked signed. Example: coins 10, 20, 30,
        // 40, 50, 60, 70 give a total of 280, and the label shows 560. A null list leaves both the
        // label and mSignDays unchanged.
        if (checkinEntityList == null) return;
        int total = 0;
        mSignDays = 0;
        for (int i = 0; i < checkinEntityList.size(); i++) {
            total += checkinEntityList.get(i).getCoin();
            if (checkinEntityList.get(i).isIs_sign()) mSignDays++;
        }
        tvTomorrowGlodCoin.setText(
                String.format("连续签到7天最高可得%d", total * 2));
        setCheckinData(checkinEntityList);
    }

    /**
     * Tapping any unsigned entry starts a manual sign, whatever its position in the strip. A
     * signed entry with sign_double_times 0 offers the double video, and a count above 0 only
     * logs.
     */
    private void onCheckinItem(CheckinEntity checkinEntity) {
        if (!checkinEntity.isIs_sign()) {//未签到
            isAutoSign = false;
            sign();
        } else {//已签到
            if (checkinEntity.getSign_double_times() == 0) { //0:未领取翻倍  此时领取翻倍
                ClickEventUtil.event("rwfbicondj");
                signDoubleRewardVideo();
            } else if (checkinEntity.getSign_double_times() > 0) { //已领取翻倍
                LogUtil.i(TAG, "getSign_double_times");
            }
        }
    }


    /**
     * 签到Double   看激励视频广告  双倍签到
     */
    private void signDoubleRewardVideo() {
        // The sign-double request is sent only from the reward callback; closing or failing the ad
        // sends nothing.
        String id = "UX6906";

        AdManager.getInstance().loadRewardVideoAd(id, (BaseActivity) activity, new RewardVideoListener() {
            @Override
            public void onRewardAdClose() {
            }

            @Override
            public void onAdRewardVideoReward() {
                signDouble();
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtil.e(TAG, id + " " + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });


    }

    /**
     * 签到翻倍
     */
    private void signDouble() {
        // Doubles today's sign reward. On success it updates both coin stores, then calls initData
        // to reload the page; since today's sign time is already stored, that reload does not
        // auto-sign again.
        ApiService.getInstance(activity).apiInterface.signDouble()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error replaces the whole page with the error state.
                        multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> rewardEntityBaseResponse) {
                        if (rewardEntityBaseResponse == null || rewardEntityBaseResponse.code == 1) {
                            ToastUtils.showLong(rewardEntityBaseResponse.info);
                            return;
                        }

                        BaseApp.getApp().updateCoinNow(rewardEntityBaseResponse.data.getCoin_now()); //用户当前金币 主页更新

                        refreshCoinNow(rewardEntityBaseResponse.data.getCoin_now());
                        initData();
                        ClickEventUtil.event("qiandaojianglilingqushulaing", rewardEntityBaseResponse.data.getReceive_coin()); // 奖励金额

                        showSignAfterDoubleRewardWindow(rewardEntityBaseResponse.data.getCoin_now(), rewardEntityBaseResponse.data.getReceive_coin(), "签到");
                    }
                });
    }

    /**
     * 任务看激励广告
     *
     * @param id
     */
    private void taskRewardVideo(String id, TaskEntity taskEntity, int position) {

        // Plays the rewarded video for a to_type 3 task, and claims the reward only from the
        // reward callback.
        AdManager.getInstance().loadRewardVideoAd(id, (BaseActivity) activity, new RewardVideoListener() {
            @Override
            public void onRewardAdClose() {
            }

            @Override
            public void onAdRewardVideoReward() {
                ClickEventUtil.event("rwkspljl");
                takeTaskReward(taskEntity, position);
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtil.e(TAG, id + " " + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 领取任务奖励
     *
     * @param taskEntity
     * @param pos        任务在列表中的位置
     */
    private void takeTaskReward(TaskEntity taskEntity, int pos) {
        // Claims a task reward, then refreshes the coins and the list, updates the tapped row
        // right away for timer and video tasks, and queues the reward popup.
        if (taskEntity == null) return;
        ApiService.getInstance(activity).apiInterface.takeTaskReward(String.valueOf(taskEntity.getTask_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<RewardEntity> rewardEntityBaseResponse) {
                        if (rewardEntityBaseResponse == null || rewardEntityBaseResponse.code == 1) {
                            ToastUtils.showLong(rewardEntityBaseResponse.info);
                            return;
                        }

                        BaseApp.getApp().updateCoinNow(rewardEntityBaseResponse.data.getCoin_now()); //用户当前金币 主页更新

                        refreshCoinNow(rewardEntityBaseResponse.data.getCoin_now());

                        // The reload is asynchronous, so the row updates below show first and are
                        // then replaced when the new list arrives.
                        getTaskList();

                        //时间累计 任务 清空本地已经完成的时间
                        int toTyp = taskEntity.getData_detail().getTo_type();
                        // For reading tasks (to_type 1), the stored reading time is cleared so the
                        // next accumulation starts from zero.
                        if (toTyp == 1) {//判断点击任务是否是累计时长
                            switch (taskEntity.getData_detail().getId()) {
                                case 3:// 读小说
                                    SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_STORY_COIN", 0f);
                                    ClickEventUtil.event("yueduxiaoshurenwuwanchengshuliang");
                                    break;
                                case 4:// 读资讯
                                    SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_NEWS_COIN", 0f);
                                    ClickEventUtil.event("yueduzixunrenwuwanchengshuliang");
                                    break;
                                case 5:// 读小视频
                                    ClickEventUtil.event("guankanduanshipinrenwuwanchengshuliang");
                                    SharedPreferencesUtil.saveData(activity, "SP_REWARD_TIME_READ_VIDEO_COIN", 0f);
                                    break;
                            }
                        } else  if(toTyp ==3){
                            // 统计看完了几次视频
                            ClickEventUtil.event("guankanshxiaoshipinrenwuwanchengshuliang");
                            // Video task example: times 2 with finish_times 5 gives 3, below 5, so
                            // the row stores 3 views, goes back to status 1 and starts the
                            // countdown. Times 4 with finish_times 5 gives 5, not below 5, so the
                            // row becomes status 3.
                            int times = taskEntity.getTimes(); //已完成次数
                            int finishTimes = taskEntity.getData_detail().getFinish_times(); //需完成次数

                            //判断看完于接口次数匹配
                            int timesTemp = times + 1;
                            // Type 2 tasks belong to the growth adapter and all others to the
                            // daily adapter; pos must be a position in that adapter.
                            TaskAdapter taskAdapter = taskEntity.getType() == 2 ? mTaskAdvancedAdapter : mTaskTodayAdapter;
                            if (timesTemp < finishTimes) {
                                if (times != finishTimes && times < finishTimes) {
                                    taskEntity.setTimes(timesTemp);
                                }
                                // 倒计时
                                taskEntity.setStatus(1);
                                // pos is applied to the adapter of the list the tapped task came
                                // from.
                                taskAdapter.setData(pos, taskEntity); //更新此条
                                // The claim time is stored just before the adapter's countdown
                                // starts.
                                SharedPreferencesUtil.saveData(activity, "SP_TASK_REWARD_VIDEO", System.currentTimeMillis());

                                taskAdapter.startCountDown();
                            } else {
                                // The last view reached: the row is marked claimed (3), so
                                // onTaskItem ignores further taps on it.
                                taskEntity.setStatus(3);
                                taskAdapter.setData(pos, taskEntity); //更新此条
                            }
                        }

                        //弹窗
                        takeRewardWindow(taskEntity, rewardEntityBaseResponse.data.getCoin_now(), rewardEntityBaseResponse.data.getReceive_coin());
                    }
                });
    }


    /**
     * 完成翻倍
     *
     * @param taskId
     */
    private void doTaskDouble(int taskId) {
        // Requests the doubled reward for one task. Only code 0 shows the after-double popup
        // titled 完成任务; any other result shows the retry toast. The coin labels are not updated
        // here.
        ApiService.getInstance(context).apiInterface.doTaskDouble(String.valueOf(taskId))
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
                    public void onNext(BaseResponse<RewardEntity> rewardEntityBaseResponse) {
                        if (rewardEntityBaseResponse != null && rewardEntityBaseResponse.code == 0) {
                            showSignAfterDoubleRewardWindow(rewardEntityBaseResponse.data.getCoin_now(), rewardEntityBaseResponse.data.getReceive_coin(), "完成任务");
                        } else {
                            onError(null);
                        }
                    }
                });
    }
}
