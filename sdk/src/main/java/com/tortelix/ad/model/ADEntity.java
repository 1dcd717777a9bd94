/*
 * Holds one ad as parsed from the server's JSON, plus the client's progress and report flags, and
 * is passed to services and activities inside Intent bundles.
 */
package com.tortelix.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One ad as the own ad server sends it (field names as in its JSON), plus the client's state
 * (report flags, download progress and type). Tracking lists are set to null once reported.
 */
public class ADEntity implements Parcelable, Serializable {

    public String ad_id;
    public String title;
    public String description;
    public String app_name;
    public String app_package;
    public String icon_src;
    public List<String> image_src;
    public String mob_adlogo;
    public String mob_adtext;
    public String click_url;
    public String deeplink_url;
    public String html_snippet;
    public String button_text;
    /**
     * 2: the click downloads an app
     */
    public int interaction_type;
    public boolean video_clickable;
    /**
     * seconds
     */
    public long video_duration;

    public List<String> report_impress;
    public List<String> report_click;
    public List<String> report_deeplink_success;
    public List<String> report_deeplink_fail;
    public List<String> report_startdown;
    public List<String> report_downsucc;
    public List<String> report_startinstall;
    public List<String> report_installsucc;
    public List<String> report_appactive;
    public List<String> report_video_play;
    public List<String> report_video_pause;
    public List<String> report_video_continue;
    public List<String> report_video_complete;
    public List<String> report_video_error;
    public List<String> report_video_mute;
    public List<String> report_video_unmute;
    public List<VideoPlayPercentageEntity> report_video_play_percentage;

    /**
     * 1 downloaded, 2 install started, 3 installed
     */
    public int type;
    /**
     * Download percentage; NotificationUtil shows it against a maximum of 100.
     */
    public int progress;
    public int score;
    public boolean isStartDown;
    /**
     * Set by AdClickUtil.openDeeplink the first time the deeplink opens or fails, so each deeplink
     * report list is fired at most once per entity.
     */
    public boolean isDeeplinkSuccess;
    public boolean isDeeplinkFail;
    public boolean isReportPlay;
    public boolean isReportComplete;
    /**
     * Set by NativeAD.recordImpression so the impression URLs of this entity go out only once.
     */
    private boolean adIsShow;

    public boolean isAdIsShow() {
        return adIsShow;
    }

    public void setAdIsShow(boolean adIsShow) {
        this.adIsShow = adIsShow;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcelable form is Java serialization of the whole object, and CREATOR reads it back
        // by casting readSerializable. Every field, including the objects put in the List fields
        // and each VideoPlayPercentageEntity, must therefore be Serializable, or writing the
        // parcel fails.
        dest.writeSerializable(this);
    }

    public static final Creator<ADEntity> CREATOR = new Creator<ADEntity>() {
        @Override
        public ADEntity createFromParcel(Parcel in) {
            return (ADEntity) in.readSerializable();
        }

        @Override
        public ADEntity[] newArray(int size) {
            return new ADEntity[size];
        }
    };
}
