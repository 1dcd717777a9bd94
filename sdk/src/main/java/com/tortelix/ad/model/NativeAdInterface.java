package com.tortelix.ad.model;

import android.view.View;

import java.util.List;

/**
 * What a native ad wrapper offers its caller.
 */
public interface NativeAdInterface {
    List<String> getImages();

    String getTitle();

    void onClick(View view);

    void onShow(View view);

    String getIconUrl();

    String getAdLogoUrl();

    String getAdIcon();

    String getDesc();

    boolean isDownloadApp();
}
