/*
 * Connects the unified native ad loader to the SDK's adapter flow. initAdapter stores the
 * placement key, the context and the requested ad count from the ad model, and it must run before
 * handle, which reads them. handle builds the loader on its first call and asks it for count ads.
 * The loader then calls back on this object: onNoAD reports failure, and onADLoaded turns each
 * returned item into a NativeAdModel and passes the list to the base class. load registers the
 * class under "gdt_native" when the loader class can be found.
 */
package com.tortelix.jhsdk.natives2;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

public class AdGdtNative2Adapter extends AdViewAdapter implements
		NativeADUnifiedListener {
	/**
	 * Context, key and count are set once in initAdapter and read by handle and by the callbacks.
	 */
	private Context mContext;
	private String key;
	private NativeUnifiedAD nativeAD;
	private int count;

	@Override
	public void initAdapter(AdViewManager manager, AdModel adModel) {
		super.initAdapter(manager, adModel);
		// The key suffix is the key passed with every onAdRecieved, onAdReturned and onAdFailed
		// call this adapter makes.
		key = this.adModel.getKeySuffix();
		mContext = manager.getAdRationContext(key);
		count = this.adModel.getCount();
	}

	/**
	 * Class.forName throws ClassNotFoundException when the ad library is not on the classpath, so
	 * nothing is registered and the stack trace is printed.
	 */
	public static void load(AdViewAdRegistry registry) {
		try {
			Class<?> class1 = Class
					.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
			if (class1 != null) {
				registry.registerClass(AdType() + "_native",
						AdGdtNative2Adapter.class);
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

		// The loader is built only once, with the app id and current key read at that moment; each
		// later handle call reuses it.
		if (nativeAD == null) {
			nativeAD = new NativeUnifiedAD(mContext, adModel.getUnion_app_id(),
					adModel.getCurrentKey(), this);
		}

		// The confirm policy and the video cap are applied again on every handle call, just before
		// loadData requests count ads.
		nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
		nativeAD.setMaxVideoDuration(60);
		nativeAD.loadData(count);
	}

	@Override
	public void onNoAD(AdError error) {
		Log.i(AdGdtNative2Adapter.class.getName(), "onNoAD==" + error.getErrorCode()
				+ "msg===" + error.getErrorMsg() + " key==" + key);
		// onAdFailed runs inside the library's callback, so any exception it throws is caught and
		// printed here rather than passed back to the library.
		try {
			onAdFailed(key, adModel);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onADLoaded(List<NativeUnifiedADData> list) {
		// Receipt is reported before the ads are handed over. If conversion throws,
		// toNativeInfoList returns null, and that null is what onAdReturned gets.
		super.onAdRecieved(key, adModel);
		super.onAdReturned(key, adModel, toNativeInfoList(list));
	}

	/**
	 * 广告样式 2 为视频，绑定 MediaView
	 */
	private List toNativeInfoList(List<NativeUnifiedADData> list) {
		List nativeAds = new ArrayList();
		try {
			for (NativeUnifiedADData mNativeUnifiedADData : list) {
				NativeAdModel nativeAdModel = new NativeAdModel();
				nativeAdModel.setAdModel(adModel);
				nativeAdModel.setOrigin(mNativeUnifiedADData);
				nativeAdModel.setTitle(mNativeUnifiedADData.getTitle());
				nativeAdModel.setIconUrl(mNativeUnifiedADData.getIconUrl());
				nativeAdModel.setImageUrl(mNativeUnifiedADData.getImgUrl());
				nativeAdModel.setMultiPicUrls(mNativeUnifiedADData
						.getImgList());
				nativeAdModel.setDescription(mNativeUnifiedADData.getDesc());
				nativeAdModel.setApp(mNativeUnifiedADData.isAppAd());
				// Pattern type 2 maps to ad type 5 and gets a MediaView, 3 maps to 3, and anything
				// else maps to 4. For example, an item of pattern type 3 gets ad type 3 and no
				// video view.
				if (mNativeUnifiedADData.getAdPatternType() == 2) {
					nativeAdModel.setAdType(5);
					MediaView mediaView = new MediaView(mContext);
					// Full width, with the height taken from the content.
					mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// Autoplay is muted, with policy 0.
					VideoOption videoOption = new VideoOption.Builder()
							.setAutoPlayMuted(true)
							.setAutoPlayPolicy(0).build();
					// Every NativeADMediaListener method is empty, so no video event is passed on
					// to the base class.
					mNativeUnifiedADData.bindMediaView(mediaView, videoOption,
							new NativeADMediaListener() {

								@Override
								public void onVideoStop() {
								}

								@Override
								public void onVideoStart() {
								}

								@Override
								public void onVideoResume() {
								}

								@Override
								public void onVideoReady() {
								}

								@Override
								public void onVideoPause() {
								}

								@Override
								public void onVideoLoading() {
								}

								@Override
								public void onVideoLoaded(int duration) {
								}

								@Override
								public void onVideoInit() {
								}

								@Override
								public void onVideoError(AdError error) {
								}

								@Override
								public void onVideoCompleted() {
								}

								@Override
								public void onVideoClicked() {
								}
							});
					nativeAdModel.setVideoView(mediaView);
				} else if (mNativeUnifiedADData.getAdPatternType() == 3) {
					nativeAdModel.setAdType(3);
				} else {
					nativeAdModel.setAdType(4);
				}
				nativeAds.add(nativeAdModel);
			}
			return nativeAds;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns 4, 8 and 16 unchanged and -1 for any other value. For example, 5 gives -1.
	 */
	private int castNativeStatus(int status) {
		switch (status) {
		case 4:
		case 8:
		case 16:
			return status;
		default:
			return -1;
		}
	}

}
