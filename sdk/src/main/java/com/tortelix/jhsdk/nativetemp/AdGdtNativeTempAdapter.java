/*
 * Loads template native ads at a size set by the ad model. Width and height are given against a
 * 720-unit reference width, scaled to the screen and turned into dp. handle builds a new
 * NativeExpressAD with that size and the video options, then asks for count ads. Loaded views are
 * wrapped in NativeAdModel objects for the base class. Exposure, click and close are passed on to
 * the base class, and no-ad and render failure report failure. load registers the class under
 * "gdt_tempnative".
 */
package com.tortelix.jhsdk.nativetemp;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.utils.LogUtils;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdGdtNativeTempAdapter extends AdViewAdapter implements
		NativeExpressAD.NativeExpressADListener {
	private Context mContext;
	private String key;
	private NativeExpressAD nativeExpressAD;
	private int count;

	@Override
	public void initAdapter(AdViewManager manager, AdModel adModel) {
		super.initAdapter(manager, adModel);
		key = this.adModel.getKeySuffix();
		mContext = manager.getAdRationContext(key);
		count = this.adModel.getCount();
	}

	/**
	 * When the express view class is missing, the ClassNotFoundException is printed and the class
	 * is not registered.
	 */
	public static void load(AdViewAdRegistry registry) {
		try {
			Class<?> class1 = Class
					.forName("com.qq.e.ads.nativ.NativeExpressADView");
			if (class1 != null) {
				registry.registerClass(AdType() + "_tempnative",
						AdGdtNativeTempAdapter.class);
			}
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * A width or height of 0 means not set, and becomes MATCH_PARENT or WRAP_CONTENT. Any other
	 * value is scaled by getADWh.
	 */
	private ADSize getMyADSize(int w, int h) {
		ADSize adSize = new ADSize(
				w == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : getADWh(mContext,w),
				h == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : getADWh(mContext,h));
		return adSize;
	}

	/**
	 * Both width and height are scaled by screen width, not height. For example, with f = 360, a
	 * screen 1080 px wide and density 3: 360/720 = 0.5, times 1080 is 540 px, and 540/3 gives 180
	 * dp.
	 */
	private static int getADWh(Context context, int f) {
		float wh = f / (float) 720;
		wh *= ScreenUtils.getScreenWidth(context);
		return px2dip(context, wh);
	}

	private static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative values to the nearest whole number.
		// For example, 200.6 becomes 201.
		return (int) (pxValue / scale + 0.5f);
	}

	private static String AdType() {
		return "gdt";
	}

	@Override
	public void handle() {
		// The size is worked out from the model's w and h on each call, so changes to the model
		// take effect on the next handle call.
		nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(
				adModel.getW(), adModel.getH()), adModel.getUnion_app_id(),
				adModel.getCurrentKey(), AdGdtNativeTempAdapter.this);

		VideoOption videoOption = new VideoOption.Builder()
				.setAutoPlayPolicy(0)
				.setAutoPlayMuted(true).build();
		nativeExpressAD.setVideoOption(videoOption);
		nativeExpressAD.setMaxVideoDuration(60);
		nativeExpressAD.setVideoPlayPolicy(1);

		// All options are set before loadAD, which makes the request for count ads.
		nativeExpressAD.loadAD(count);
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(AdGdtNativeTempAdapter.class.getName(),
				"onNoAD==" + error.getErrorCode() + "msg===" + error.getErrorMsg() + " key==" + key);
		// Any exception thrown by onAdFailed inside the library's callback is caught and printed.
		try {
			onAdFailed(key, adModel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private List toNativeInfoList(
			List<NativeExpressADView> mNativeExpressADViewList) {
		// Only the ad model and the rendered view are stored in each item. An exception while
		// building the list gives null instead of a partial list.
		List nativeAdList = new ArrayList();
		try {
			for (NativeExpressADView nativeExpressADView : mNativeExpressADViewList) {
				NativeAdModel nativeAdModel = new NativeAdModel();
				nativeAdModel.setAdModel(adModel);
				nativeAdModel.setOrigin(nativeExpressADView);
				nativeAdList.add(nativeAdModel);
			}
			return nativeAdList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onADLoaded(List<NativeExpressADView> list) {
		LogUtils.i(AdGdtNativeTempAdapter.class.getName(), "=================onADLoaded=");
		// Receipt is reported before the wrapped list is handed over.
		super.onAdRecieved(key, adModel);
		super.onAdReturned(key, adModel, toNativeInfoList(list));
	}

	@Override
	public void onRenderFail(NativeExpressADView arg0) {
		// One view failing to render reports failure for the whole placement.
		super.onAdFailed(key, adModel);
	}

	@Override
	public void onRenderSuccess(NativeExpressADView arg0) {
	}

	@Override
	public void onADExposure(NativeExpressADView arg0) {
		// Exposure of a view is reported as a display through onAdDisplyed.
		super.onAdDisplyed(key, adModel);
	}

	@Override
	public void onADClicked(NativeExpressADView arg0) {
		super.onAdClick(key, adModel);
	}

	@Override
	public void onADClosed(NativeExpressADView arg0) {
		super.onAdClosed(key, adModel);
	}

	@Override
	public void onADLeftApplication(NativeExpressADView arg0) {
	}

	@Override
	public void onADOpenOverlay(NativeExpressADView arg0) {
	}

	@Override
	public void onADCloseOverlay(NativeExpressADView arg0) {
	}
}
