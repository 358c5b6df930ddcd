/*
 * Groups ad entries by slot (preroll, midroll, overlay and postroll), each a list of NewRollVideo
 * items bound by Gson from the matching JSON key; the accessors pass the lists through unchanged.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Suggested ads class
 */
public class SuggestedAds {

    /**
     * Null by default and left null when the server omits the key, so each list needs a null check
     * before use, while an empty JSON array gives an empty list.
     */
    @SerializedName("preroll")
    @Expose
    private List<NewRollVideo> preroll = null;

    @SerializedName("midroll")
    @Expose
    private List<NewRollVideo> midroll = null;

    @SerializedName("overlay")
    @Expose
    private List<NewRollVideo> overlay = null;

    @SerializedName("postroll")
    @Expose
    private List<NewRollVideo> postroll = null;

    /**
     * Returns the stored reference, so any change a caller makes to the list is seen by every
     * later reader of this object.
     */
    public List<NewRollVideo> getPreroll() {
        return preroll;
    }

    public void setPreroll(List<NewRollVideo> preroll) {
        this.preroll = preroll;
    }

    public List<NewRollVideo> getMidroll() {
        return midroll;
    }

    public void setMidroll(List<NewRollVideo> midroll) {
        this.midroll = midroll;
    }

    public List<NewRollVideo> getOverlay() {
        return overlay;
    }

    public void setOverlay(List<NewRollVideo> overlay) {
        this.overlay = overlay;
    }

    public List<NewRollVideo> getPostroll() {
        return postroll;
    }

    public void setPostroll(List<NewRollVideo> postroll) {
        this.postroll = postroll;
    }

}
