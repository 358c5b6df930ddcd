package com.syrabex.create.mvvm.rest.models.mpx.hotspot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The hotspots of a page.
 */
public class Hotspots {

    @Expose
    @SerializedName("hotspots")
    private List<HotspotItem> hotspots;

    public List<HotspotItem> getHotspots() {
        return hotspots;
    }

    public void setHotspots(List<HotspotItem> hotspots) {
        this.hotspots = hotspots;
    }
}
