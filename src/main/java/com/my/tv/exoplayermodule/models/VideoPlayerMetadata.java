package com.my.tv.exoplayermodule.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video a cast session plays: its names, image, playback URL and whether it is live. CastService
 * reads it from its start intent ("videoMetaData", "videoMetaDataList").
 */
public class VideoPlayerMetadata implements Parcelable {
    private String video_name;
    private String video_sub_name;
    private String image_url;
    private String playback_url;
    private boolean live;

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_sub_name() {
        return video_sub_name;
    }

    public void setVideo_sub_name(String video_sub_name) {
        this.video_sub_name = video_sub_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getPlayback_url() {
        return playback_url;
    }

    public void setPlayback_url(String playback_url) {
        this.playback_url = playback_url;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public VideoPlayerMetadata() {
    }

    protected VideoPlayerMetadata(Parcel in) {
        video_name = in.readString();
        video_sub_name = in.readString();
        image_url = in.readString();
        playback_url = in.readString();
        live = in.readByte() != 0;
    }

    public static final Creator<VideoPlayerMetadata> CREATOR = new Creator<VideoPlayerMetadata>() {
        @Override
        public VideoPlayerMetadata createFromParcel(Parcel in) {
            return new VideoPlayerMetadata(in);
        }

        @Override
        public VideoPlayerMetadata[] newArray(int size) {
            return new VideoPlayerMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_name);
        dest.writeString(video_sub_name);
        dest.writeString(image_url);
        dest.writeString(playback_url);
        dest.writeByte((byte) (live ? 1 : 0));
    }
}
