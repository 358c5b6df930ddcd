package com.quanenia.dcn.data;

/**
 * The podcast episode the radio player is playing: its titles, cover image and audio URL.
 */
public class PodcastInfo {
    private String title_en;
    private String title_ar;
    private String image;
    private String url;

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_ar() {
        return title_ar;
    }

    public void setTitle_ar(String title_ar) {
        this.title_ar = title_ar;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
