package com.my.tv.exoplayermodule.models;

/**
 * What the player reports to its screen: the play event, whether an ad or the video plays or is paused, and the ad's details.
 */
public class ExoPlayerInfo {
    private String video_event;
    private boolean adPlayed;
    private boolean paused;
    private String itemName;
    private String adID;
    private String adTitle;
    private String adWrapperID;
    private String adCreativeAdID;
    private String adCreativeName;

    public String getVideo_event() {
        return video_event;
    }

    public void setVideo_event(String video_event) {
        this.video_event = video_event;
    }

    public boolean isAdPlayed() {
        return adPlayed;
    }

    public void setAdPlayed(boolean adPlayed) {
        this.adPlayed = adPlayed;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdWrapperID() {
        return adWrapperID;
    }

    public void setAdWrapperID(String adWrapperID) {
        this.adWrapperID = adWrapperID;
    }

    public String getAdCreativeAdID() {
        return adCreativeAdID;
    }

    public void setAdCreativeAdID(String adCreativeAdID) {
        this.adCreativeAdID = adCreativeAdID;
    }

    public String getAdCreativeName() {
        return adCreativeName;
    }

    public void setAdCreativeName(String adCreativeName) {
        this.adCreativeName = adCreativeName;
    }
}
