package com.my.tv.exoplayermodule.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is playing on the cast device: title, subtitle file, image, mime type, stream URL, the device's
 * name, whether it is live, and what the device allows (seeking, volume). CastService broadcasts it.
 */
public class MediaObject implements Parcelable {
    private final String title;
    private final String subtitleUrl;
    private final String image;
    private final String mimeType;
    private final String url;
    private final String deviceName;
    private final boolean live;
    private boolean seekable = true;
    private boolean canChangeVolume;
    private int currentVolume;

    public MediaObject(String title, String subtitleUrl, String image, String mimeType, String url, String deviceName, boolean live) {
        this.title = title;
        this.subtitleUrl = subtitleUrl;
        this.image = image;
        this.mimeType = mimeType;
        this.url = url;
        this.deviceName = deviceName;
        this.live = live;
    }

    protected MediaObject(Parcel in) {
        title = in.readString();
        subtitleUrl = in.readString();
        image = in.readString();
        mimeType = in.readString();
        url = in.readString();
        deviceName = in.readString();
        live = in.readByte() != 0;
        seekable = in.readByte() != 0;
        canChangeVolume = in.readByte() != 0;
        currentVolume = in.readInt();
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setIsSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public void setCanChangeVolume(boolean canChangeVolume) {
        this.canChangeVolume = canChangeVolume;
    }

    public boolean getCanChangeVolume() {
        return canChangeVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitleUrl);
        dest.writeString(image);
        dest.writeString(mimeType);
        dest.writeString(url);
        dest.writeString(deviceName);
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeByte((byte) (seekable ? 1 : 0));
        dest.writeByte((byte) (canChangeVolume ? 1 : 0));
        dest.writeInt(currentVolume);
    }
}
