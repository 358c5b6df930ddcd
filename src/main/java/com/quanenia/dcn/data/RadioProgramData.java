/*
 * Plain Serializable holder for one radio programme, with public fields and no accessors or JSON
 * annotations, so instances can go through Java serialization.
 */
package com.quanenia.dcn.data;

import java.io.Serializable;

/**
 * Radio data class
 */
public class RadioProgramData implements Serializable {
    public String id, ch_id, en_title, description_en, description_ar, ar_title, duration, url, icon, img;
    public String geo_status, geo_countries, vip;
    public int completionPositionSeconds;
    public boolean selected;
}
