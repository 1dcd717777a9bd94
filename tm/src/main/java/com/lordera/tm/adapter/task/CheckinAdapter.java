/*
 * Lays out a row of seven daily check-in cells and styles each one from its CheckinEntity. A cell
 * has three states. An unsigned day shows its coin count, highlighted only if it is today. A
 * signed day that is today and has not been doubled offers "可翻倍". Anything else is marked received
 * and disabled. Two private helpers start and cancel a looping bounce animation and share it
 * through the view's tag.
 */
package com.lordera.tm.adapter.task;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordera.tm.R;
import com.lordera.tm.entity.task.CheckinEntity;

import java.util.List;

public class CheckinAdapter extends BaseQuickAdapter<CheckinEntity, BaseViewHolder> {

	public CheckinAdapter(int layoutResId, @Nullable List<CheckinEntity> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CheckinEntity item) {

		// The cell width is the screen width less 18 dp, split into seven. At 1080 px and density
		// 3 this gives (1080 - 54) / 7 = 146 px.
		int screenWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(18);
		int itemWidth = screenWidth / 7;
		LinearLayout linearLayout = helper.getView(R.id.ll_checkin);
		// The height follows the content.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);

		TextView tvGoldIcons = helper.getView(R.id.tv_gold_icons);
		TextView tvStatus = helper.getView(R.id.tv_status);
		// sign_time is in seconds, so it is scaled to milliseconds before the today check.
		boolean isToday = TimeUtils.isToday(item.getSign_time() * 1000l);


		// Unsigned cells stay enabled whether or not they are today. Only the background and coin
		// colour differ.
		if (!item.isIs_sign()) {
			helper.getView(R.id.ll_checkin).setEnabled(true);
//			未签到
			if (isToday) {//今天未签到
				tvGoldIcons.setBackgroundResource(R.mipmap.bg_checkin_receive);
				tvGoldIcons.setText(String.valueOf(item.getCoin()));
				tvGoldIcons.setTextColor(mContext.getResources().getColor(R.color.white));
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.FF929292));

			} else {
				tvGoldIcons.setBackgroundResource(R.mipmap.bg_checkin_receive_disable);
				tvGoldIcons.setText(String.valueOf(item.getCoin()));
				tvGoldIcons.setTextColor(mContext.getResources().getColor(R.color.FF6160));
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.FF929292));
			}
			// The status line shows the day number followed by "天", for example "3天".
			tvStatus.setText(String.format("%d天", item.getDay()));
		} else if (item.getSign_double_times() == 0 && isToday) {//双倍时间
			helper.getView(R.id.ll_checkin).setEnabled(true);
			tvGoldIcons.setBackgroundResource(R.mipmap.icon_checkin_double);
			tvGoldIcons.setText("");
			tvStatus.setTextColor(mContext.getResources().getColor(R.color.FB6E03));
			tvStatus.setText("可翻倍");
		} else {
			// Only this received state disables the cell.
			helper.getView(R.id.ll_checkin).setEnabled(false);
			tvGoldIcons.setBackgroundResource(R.mipmap.bg_checkin_received);
			item.getCoin();
			item.getSign_double_times();
			tvGoldIcons.setText("");
			tvStatus.setTextColor(mContext.getResources().getColor(R.color.CBCBCB));
			tvStatus.setText("已领");
		}

	}

	private void closeAnim(View view) {
		if (view == null) {
			return;
		}
		// The tag must hold an ObjectAnimator or be null, or this cast throws. It is the animator
		// setAnim stored.
		ObjectAnimator animator = (ObjectAnimator) view.getTag();
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}

	private void setAnim(View view) {
		// translationY steps through 0, 24, 0, 18, 0, 10, 0, a bounce that gets smaller each time,
		// spread over the 2000 ms cycle.
		PropertyValuesHolder p0 = PropertyValuesHolder.ofFloat("translationY", 0, 24, 0, 18, 0, 10, 0);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, p0);
		animator.setDuration(2000);
		// The animation repeats forever from the start, so it runs until closeAnim cancels it.
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
		// The animator is stored in the tag so closeAnim can find and cancel it later.
		view.setTag(animator);
	}
}
