/*
 * Binds task rows to a RecyclerView list, setting each row's texts and styling its action button
 * by task status (0–1 go to finish, 2 claim, 3 done). Rows whose detail has to_type 3 store a
 * start timestamp and cooldown seconds in SharedPreferences. startCountDown reads them back and,
 * inside the cooldown window, disables the remembered button and starts a once-per-second chain of
 * MHandler messages. The chain rewrites the button text each tick and restores it when the count
 * ends. The button reference, its saved label and the isStartCountDown flag are shared by convert,
 * startCountDown and MHandler.
 */
package com.lordera.tm.adapter.task;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordera.tm.R;
import com.lordera.tm.entity.task.TaskEntity;
import com.lordera.tm.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TaskAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {
    /**
     * Message what used for every countdown tick; any other value makes MHandler throw.
     */
    private final int TYPE_COUNTDOWN = 1;
    MHandler handler = new MHandler();
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * Button of the to_type 3 row whose countdown is shown; read by MHandler on every tick.
     */
    private Button button;
    private SimpleDateFormat todayFormat;
    /**
     * Set while a tick chain is pending, so rebinding the row does not start a second chain.
     */
    private boolean isStartCountDown;
    /**
     * Label put back on the button when the countdown finishes.
     */
    private String buttonName;

    public TaskAdapter(int layoutResId, List<TaskEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {
        helper.setText(R.id.tv_description, item.getData_detail().getDescription());
        Button btnReceive = helper.getView(R.id.button);
        // When a recycled holder's button is the remembered one, drop the reference so pending
        // ticks skip it rather than writing onto a row that may now show another task.
        if (btnReceive == button) {
            button = null;
        }
        helper.addOnClickListener(R.id.button);
        helper.setText(R.id.tv_title, item.getData_detail().getTitle());
        int status = item.getStatus();
        item.getTimes();
        final int finishTimes = item.getData_detail().getFinish_times(); // 已经完成了多少次
        String title = item.getData_detail().getTitle();
        if (finishTimes > 0) {
            helper.setText(R.id.tv_title, title);
        }

        // item.getTime() is saved in milliseconds as the cooldown start, and task_condition as the
        // cooldown length in seconds.
        if (item.getData_detail().getTo_type() == 3) { //激励视频的邀约
            SharedPreferencesUtil.saveData(mContext, "SP_TASK_REWARD_VIDEO",
                    item.getTime() * 1000L);
            if (status != 3) {
                button = btnReceive;
                buttonName = item.getData_detail().getButton_name();
                SharedPreferencesUtil.saveData(mContext, "SP_TASK_REWARD_VIDEO_TIME_INTERVAL",
                        item.getData_detail().getTask_condition());
                // When the countdown starts, binding ends here, so the coin text and the status
                // styling below are not applied to this row.
                if (startCountDown()) return;
            }
        }
        helper.setText(R.id.tv_gold_coin, "+" + item.getData_detail().getCoin_max());

        switch (status) {
            case 0:
            case 1:
                btnReceive.setEnabled(true);
                btnReceive.setBackgroundResource(R.drawable.btn_task_go_to_finish);
                btnReceive.setTextColor(mContext.getResources().getColor(R.color.white));
                btnReceive.setText(item.getData_detail().getButton_name());
                break;
            case 2:
                btnReceive.setEnabled(true);
                btnReceive.setBackgroundResource(R.drawable.btn_task_receive);
                btnReceive.setTextColor(mContext.getResources().getColor(R.color.white));
                btnReceive.setText("立即领取");
                break;
            case 3:
                btnReceive.setEnabled(false);
                btnReceive.setBackgroundResource(R.drawable.btn_task_finished);
                btnReceive.setTextColor(mContext.getResources().getColor(R.color._676767));
                btnReceive.setText("已完成");
                break;
        }
    }

    private void closeBtnAnim(View view) {
        if (view == null) {
            return;
        }
        // The animator is kept in the view's tag by setBtnAnim.
        ObjectAnimator taskAnim = (ObjectAnimator) view.getTag();
        if (taskAnim != null && taskAnim.isRunning()) {
            taskAnim.cancel();
        }
    }

    private void setBtnAnim(View view) {
        if (view == null) {
            return;
        }
        // Cancels any earlier pulse first, so one animator at most runs per view.
        closeBtnAnim(view);
        // Pulses the view's scale 1 → 0.9 → 1 → 1.1 → 1 over 1.5 s, repeating without end.
        ObjectAnimator keyAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1.0f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1.0f, 1.1f, 1f));
        keyAnim.setDuration(1500);
        keyAnim.setRepeatCount(ObjectAnimator.INFINITE);
        keyAnim.setRepeatMode(ObjectAnimator.RESTART);
        keyAnim.setInterpolator(new AccelerateInterpolator());
        keyAnim.start();
        view.setTag(keyAnim); //存起来动画
    }

    /**
     * Returns true only when a new countdown was started; false when outside the window, when no
     * button is remembered, or when a chain is already running.
     */
    public boolean startCountDown() {

        long data = (long) SharedPreferencesUtil.getData(mContext, "SP_TASK_REWARD_VIDEO", 0L);
        int interval =
                (int) SharedPreferencesUtil.getData(mContext, "SP_TASK_REWARD_VIDEO_TIME_INTERVAL"
                        , 0);
        long mm = System.currentTimeMillis() - data;

        // Inside the window when 0 < elapsed ≤ cooldown and a start was stored, e.g. cooldown 300
        // s, started 120 s ago: mm = 120000, so this passes.
        if (mm <= interval * 1000L && mm > 0 && data != 0) {
            if (button != null && !isStartCountDown) {
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.btn_task_finished);

                // remaining seconds of the cooldown
                int need = (int) ((interval * 1000L - mm) / 1000);
                // need = (300000 − 120000) / 1000 = 180 in that example, shown as "03:00".
                String formatTime = TimeUtils.millis2String(need * 1000, mSimpleDateFormat);
                button.setText(formatTime);
                Message m = new Message();
                m.what = TYPE_COUNTDOWN;
                m.obj = need;
                // Sent at once, so the first tick repeats the text just set and then schedules the
                // next one.
                handler.sendMessage(m);
                isStartCountDown = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Created with the adapter, so ticks run on the looper of the thread that built it.
     */
    class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_COUNTDOWN:
                    final int time = (int) msg.obj;
                    // Each tick shows the current count and posts count − 1 one second later; at 1
                    // or below the button is restored, so 180 yields 179 more ticks.
                    if (time > 1) {
                        final int t = time - 1;
                        String formatTime = TimeUtils.millis2String(time * 1000,
                                mSimpleDateFormat);
                        if (button != null) {
                            button.setText(formatTime);
                            // Re-disables the button in case a rebind enabled it during the
                            // countdown.
                            if (button.isEnabled()) {
                                button.setEnabled(false);
                                button.setBackgroundResource(R.drawable.btn_task_finished);
                            }
                        }

                        Message m = new Message();
                        m.what = TYPE_COUNTDOWN;
                        m.obj = t;
                        sendMessageDelayed(m, 1000);
                    } else {
                        if (button != null) {
                            button.setEnabled(true);
                            button.setBackgroundResource(R.drawable.btn_task_go_to_finish);
                            button.setText(buttonName);
                        }
                        // Clearing the flag lets a later bind start a new countdown.
                        isStartCountDown = false;
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    }

}
