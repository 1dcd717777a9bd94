/*
 * Loads template native ads that the ad library renders itself. Each handle call builds a new
 * NativeExpressAD with full width and automatic height, sets muted autoplay and the video limits,
 * and asks for count ads. Loaded views are wrapped as they are in NativeAdModel objects and handed
 * to the base class. A no-ad result or a render failure reports failure, a close reports closed,
 * and the other callbacks do nothing. load registers the class under "gdt_native" when the express
 * view class can be found. initAdapter must run before handle.
 */
package com.tortelix.jhsdk.natives3;

import android.content.Context;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.List;

public class AdGdtNative3Adapter extends AdViewAdapter implements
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
	 * A missing library class ends in ClassNotFoundException, which is printed, and the class is
	 * not registered.
	 */
	public static void load(AdViewAdRegistry registry) {
		try {
			Class<?> class1 = Class
					.forName("com.qq.e.ads.nativ.NativeExpressADView");
			if (class1 != null) {
				registry.registerClass(AdType() + "_native",
						AdGdtNative3Adapter.class);
			}
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}
	}

	private static String AdType() {
		return "gdt";
	}

	@Override
	public void handle() {

		// A new loader is built on every handle call, so each request uses the app id and current
		// key as they stand at that moment.
		nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(),
				adModel.getUnion_app_id(), adModel.getCurrentKey(),
				AdGdtNative3Adapter.this);

		VideoOption videoOption = new VideoOption.Builder()
				.setAutoPlayPolicy(0)
				.setAutoPlayMuted(true).build();
		nativeExpressAD.setVideoOption(videoOption);
		nativeExpressAD.setMaxVideoDuration(60);
		// Video options, duration cap and play policy are all set before loadAD, which makes the
		// request.
		nativeExpressAD.setVideoPlayPolicy(1);
		nativeExpressAD.loadAD(count);
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(AdGdtNative3Adapter.class.getName(), "onNoAD==" + error.getErrorCode()
				+ "msg===" + error.getErrorMsg() + " key==" + key);
		try {
			onAdFailed(key, adModel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each model carries only the ad model and the rendered view as its origin; no title, image or
	 * ad type is filled in. An empty list gives an empty result, and any exception gives null.
	 */
	private List toNativeInfoList(List<NativeExpressADView> mNativeExpressADViewList) {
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
		// Receipt is reported first, then the wrapped views are handed over. The log line runs
		// after both calls.
		super.onAdRecieved(key, adModel);
		super.onAdReturned(key, adModel, toNativeInfoList(list));
		Log.i(AdGdtNative3Adapter.class.getName(),"========================onADLoaded");
	}

	@Override
	public void onRenderFail(NativeExpressADView arg0) {
		// A render failure for any single view reports failure for the whole placement, even
		// though onAdReturned may already have handed the views over.
		super.onAdFailed(key, adModel);
	}

	@Override
	public void onRenderSuccess(NativeExpressADView arg0) {
	}

	@Override
	public void onADExposure(NativeExpressADView arg0) {
	}


	@Override
	public void onADClicked(NativeExpressADView arg0) {
	}

	@Override
	public void onADClosed(NativeExpressADView arg0) {
		// Closing one view reports the placement as closed.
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

	/**
	 * FULL_WIDTH and AUTO_HEIGHT leave the width to the container and the height to the rendered
	 * content.
	 */
	private ADSize getMyADSize() {
		ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
		return adSize;
	}

}
