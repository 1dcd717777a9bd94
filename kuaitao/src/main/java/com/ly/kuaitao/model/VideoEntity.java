/*
 * Carries one feed row between screens as a Parcelable, and between the app and the server or the
 * local store through Gson. The parcel constructor and writeToParcel must read and write the same
 * fields in the same order; a field added to one side only shifts every later value.
 */
package com.ly.kuaitao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A short video of the server's lists (Gson maps the fields by name). ad_type 1 is an own video,
 * 3 and 4 an ad whose SDK object sits in adObj; adObj is neither parcelled nor serialised.
 * video_status 2 shows the video's game panel (slogan, square icon, game_id, game_url).
 */
public class VideoEntity implements Parcelable {

    public String id;
    public String title;
    public String cover;
    public String url;
    public long play_count;
    public int is_coll;
    public int video_status;
    public String slogan;
    public String game_icon_url_square;
    public String game_id;
    public String game_url;
    public boolean isClick;
    public boolean isReceiveReward;
    public boolean newDeviceToast;
    public int ad_type;
    /**
     * transient keeps Gson from writing or reading the SDK object, and the parcel skips it too, so
     * an ad row that crosses a parcel arrives with adObj null.
     */
    public transient Object adObj;

    public VideoEntity() {
    }

    protected VideoEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover = in.readString();
        url = in.readString();
        play_count = in.readLong();
        is_coll = in.readInt();
        video_status = in.readInt();
        slogan = in.readString();
        game_icon_url_square = in.readString();
        game_id = in.readString();
        game_url = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        isClick = in.readByte() != 0;
        isReceiveReward = in.readByte() != 0;
        newDeviceToast = in.readByte() != 0;
        // ad_type is last on both sides; a parcelled ad keeps its ad_type but loses its ad object.
        ad_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeLong(play_count);
        dest.writeInt(is_coll);
        dest.writeInt(video_status);
        dest.writeString(slogan);
        dest.writeString(game_icon_url_square);
        dest.writeString(game_id);
        dest.writeString(game_url);
        dest.writeByte((byte) (isClick ? 1 : 0));
        dest.writeByte((byte) (isReceiveReward ? 1 : 0));
        dest.writeByte((byte) (newDeviceToast ? 1 : 0));
        dest.writeInt(ad_type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel readers find this by the name CREATOR; createFromParcel rebuilds through the parcel
     * constructor.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_coll() {
        return is_coll;
    }

    /**
     * is_coll is the only field with a setter; CollectionStore.saveCollection reads it, and 1 adds
     * the video to the liked list while 0 removes it.
     */
    public void setIs_coll(int is_coll) {
        this.is_coll = is_coll;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getGame_icon_url_square() {
        return game_icon_url_square;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_url() {
        return game_url;
    }
}
