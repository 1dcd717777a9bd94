/*
 * Binds two kinds of item: a countdown reward card (type 1) and an ad image (type 2). The card
 * shows a coin count from preferences. startCountDown disables it while less than the configured
 * interval has passed since the saved report time. The remaining seconds go to a Handler, which
 * updates the button once a second and restores the card when time runs out. The latest button and
 * background views, the isStartCountDown flag and the ad timer are adapter fields shared across
 * binds. Position-4 ads reload their icon every three seconds until cancelAdTimer stops the timer.
 */
package com.lordera.tm.adapter.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordera.tm.R;
import com.lordera.tm.response.index.KingKongDistrict;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.RxTimer;
import com.lordera.tm.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class KingKongDistrictAdapter extends BaseMultiItemQuickAdapter<KingKongDistrict, BaseViewHolder> {
	private SimpleDateFormat mSimpleDateFormat;
	/**
	 * Type 1 is the countdown card; type 2 is used as a plain literal below.
	 */
	private final int TYPE_COUNTDOWN = 1;
	private TextView button;
	private ImageView ivBg;
	private RxTimer adTimer;

	public KingKongDistrictAdapter(List<KingKongDistrict> data) {
		super(data);
		mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		addItemType(TYPE_COUNTDOWN, R.layout.item_king_kong_district);
		addItemType(2, R.layout.item_king_kong_district_2);
	}

	@Override
	protected void convert(BaseViewHolder helper, KingKongDistrict item) {
		int itemType = helper.getItemViewType();
		switch (itemType) {
			case TYPE_COUNTDOWN:
				helper.setText(R.id.tv_coin_num, String.valueOf((int) SharedPreferencesUtil.
						getData(mContext, "SP_VAJRA_CONFIG_SHOW_COIN", 0)));
				ImageView ivBg = helper.getView(R.id.iv_bg);
				TextView button = helper.getView(R.id.button);

				startCountDown(ivBg, button);

				break;
			case 2:
				ImageView ivAd = helper.getView(R.id.iv_ad);

				//每隔三秒切换一次图像src，保持图片始终全部显示
				if (item.getPositionId() == 4) {
					View vSeat = helper.getView(R.id.v_seat);
					// An untagged view gives the string "null", which never equals "vSeat", so the
					// first bind always starts a timer.
					String tagString = "" + vSeat.getTag();
					String tag = "vSeat";

					if (!tag.equals(tagString)) {
						vSeat.setTag(tag);
						// Only the most recent timer is kept here, so cancelAdTimer can stop only
						// that one.
						adTimer = new RxTimer();
						adTimer.interval(3000, (number -> {
							LogUtil.i(TAG, "number:" + number);
							// Memory and disk caches are both skipped, so every tick loads the
							// icon again instead of reusing a cached image.
							Glide.with((Context) mContext).load(item.getIcon())
									.apply(new RequestOptions().fitCenter()
											.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivAd);
						}));
					}
				} else {
					Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions().fitCenter()).into(ivAd);
				}
				break;
		}
	}

	/**
	 * Stops the position-4 image timer; the screen calls it when its view goes.
	 */
	public void cancelAdTimer() {
		// Safe to call before any timer exists; it does nothing then.
		if (adTimer != null) adTimer.cancel();
	}

	/**
	 * Always resets the card to its enabled look first. It then switches to the disabled look only
	 * inside the cool-down window.
	 */
	public void startCountDown(ImageView ivBg, TextView button) {
		this.button = button;
		this.ivBg = ivBg;
		ivBg.setImageResource(R.mipmap.bg_king_kong_district);
		button.setText("立即领取");
		button.setTextColor(mContext.getResources().getColor(R.color.white));
		long savedTime = (long) SharedPreferencesUtil.
				getData(mContext, "SP_VAJRA_CONFIG_REPORT_TIME", 0L);
		long nowTime = System.currentTimeMillis();
		long timeDiff = nowTime - savedTime;
		long interval = ((int) SharedPreferencesUtil.
				getData(mContext, "SP_VAJRA_CONFIG_TIME_INTERVAL", 0)) * 1000L;
		// savedTime 0 means no report time was stored, and timeDiff must be positive. With an
		// interval of 60 s and a report 10 s ago, timeDiff is 10000 ms and the card is disabled.
		if (timeDiff <= interval && timeDiff > 0 && savedTime != 0) {//如果时间差应该小于间隔时间，且大于0
			ivBg.setEnabled(false);
			ivBg.setImageResource(R.mipmap.bg_king_kong_district_disable);
			// isStartCountDown keeps a rebind from starting a second message chain while one is
			// already ticking.
			if (this.button != null && !isStartCountDown) {
				this.button = button;
				this.button.setTextColor(this.mContext.getResources().getColor(R.color._676767));
				ivBg.setImageResource(R.mipmap.bg_king_kong_district_disable);

				// The remainder is cut to whole seconds: (60000 - 10000) / 1000 = 50.
				int s = (int) ((interval - timeDiff) / 1000);

				Message message = new Message();
				message.what = 1;
				message.obj = s;
				handler.sendMessage(message);
				isStartCountDown = true;
			}
		}
	}


	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that builds the adapter.
	 */
	MHandler handler = new MHandler();
	private boolean isStartCountDown;

	class MHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// The countdown's delayed messages always carry a boxed Integer, so this
					// unboxing cast holds.
					int time = (int) msg.obj;
					// Values above 1 keep ticking. For 50 the button shows 00:00:50 down to
					// 00:00:02, and the tick carrying 1 restores the card.
					if (time > 1) {
						// shift by the zone offset so the remaining seconds format as a plain duration
						long millis = time * 1000L - TimeZone.getDefault().getRawOffset();
						String timeS = TimeUtils.millis2String(millis, mSimpleDateFormat);
						button.setText(timeS);
						if (ivBg.isEnabled()) {
							ivBg.setEnabled(false);
							ivBg.setImageResource(R.mipmap.bg_king_kong_district_disable);
						}
						--time;

						Message message = new Message();
						message.what = 1;
						message.obj = time;
						// Each tick sends the next one 1000 ms later, so the chain needs no timer
						// of its own.
						this.sendMessageDelayed(message, 1000);
					} else {
						if (button != null) {
							ivBg.setImageResource(R.mipmap.bg_king_kong_district);
							button.setText("立即领取");
							button.setTextColor(mContext.getResources().getColor(R.color.white));
						}
						// Clearing the flag lets a later startCountDown start a new chain.
						isStartCountDown = false;
					}
					break;
				default:
					// Message code 1 is the only one this handler accepts.
					throw new IllegalStateException("Unexpected value: " + msg.what);
			}
		}
	}

}
