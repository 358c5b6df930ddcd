package com.my.tv.exoplayermodule.models;

/**
 * The video a cast session plays: its names, image, playback URL and whether it is live.
 */
public class VideoPlayerMetadata {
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
}
