/*
 * Carries one ad returned by a union for the app to show: the slot's AdModel, the union SDK's raw
 * object, a ready view, and text and image fields for display. The code producing the ad fills it
 * through setters, and listeners read it through getters. NativeAdModel extends it, so a
 * NativeTempAdModel reference may hold that subtype with its video view and ad client.
 */
package com.tortelix.jhsdk.model.nativetemp;

import android.view.View;

import com.tortelix.jhsdk.model.AdModel;

import java.util.List;

/**
 * 原生模板广告：联盟返回的一条广告，expressAdView 是可直接添加的广告 view
 */
public class NativeTempAdModel {
    /**
     * Links the ad back to the union config and request key it was loaded with.
     */
    private AdModel adModel;
    /**
     * 联盟 SDK 的原始广告对象
     */
    private Object origin;
    private View expressAdView;
    private String title;
    private String iconUrl;
    private String imageUrl;
    /**
     * The setter stores the caller's list itself without copying it, so later changes to that list
     * show here.
     */
    private List<String> multiPicUrls;
    private String adLogoUrl;
    private String logoUrl;
    private String description;
    private boolean app;
    /**
     * Starts true and changes only through setAdAvailable, so an ad counts as available until the
     * code holding it marks otherwise.
     */
    private boolean adAvailable = true;
    /**
     * 3 多图 4 单图 5 视频
     */
    private int adType;

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    /**
     * The express view; for an ad whose origin is itself the rendered view (express ads kept only
     * as origin), that view.
     */
    public View getExpressAdView() {
        // The explicit view wins, and origin is used only when no view was set and origin is a
        // View. Example: if origin is a View and setExpressAdView was never called, origin is
        // returned; after setExpressAdView(v), v is returned. A null origin with no view gives
        // null, since instanceof is false for null.
        if (expressAdView == null && origin instanceof View) {
            return (View) origin;
        }
        return expressAdView;
    }

    /**
     * Passing null brings back the fallback to origin in getExpressAdView.
     */
    public void setExpressAdView(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public void setMultiPicUrls(List<String> multiPicUrls) {
        this.multiPicUrls = multiPicUrls;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isApp() {
        return app;
    }

    public void setApp(boolean app) {
        this.app = app;
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    public void setAdAvailable(boolean adAvailable) {
        this.adAvailable = adAvailable;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
