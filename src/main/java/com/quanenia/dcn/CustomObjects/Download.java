package com.quanenia.dcn.CustomObjects;

import java.util.ArrayList;

/**
 * A video saved on the device: which show and episode it is, where the file is, the id of its
 * download and its status, and the profiles that downloaded it.
 */
public class Download {
    private int download_id;
    private String showID;
    private String episodeNameArabic;
    private String episodeNameEnglish;
    private String location;
    private String status;
    private ArrayList<String> profilesList = new ArrayList<>();

    public int getDownload_id() {
        return download_id;
    }

    public void setDownload_id(int download_id) {
        this.download_id = download_id;
    }

    public String getShowID() {
        return showID;
    }

    public String getEpisodeNameArabic() {
        return episodeNameArabic;
    }

    public String getEpisodeNameEnglish() {
        return episodeNameEnglish;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getProfilesList() {
        return profilesList;
    }
}
