/*
 * Carries one video listing as public mutable fields that callers read and write directly, with no
 * getters or setters; implementing Serializable lets a whole instance pass through Java object
 * serialization.
 */
package com.quanenia.dcn.data;

import java.io.Serializable;

public class LatestVideos implements Serializable {

    public String Arabic_image;
    public String GeoStatus;
    public String GeoCountries;
    public String English_image;
    public String url;
    public String id;
    public String channel_id;
    public String cat_id;
    public String start_time;
    public String title_en;
    public String title_ar;
    public String img;
    public String top10;
    public String top10_in;
    public String today_views;
    public String cat_cover;
    public String parent_title;
    public String parent_title_en;
    public String cat_title;
    public String cat_description_ar;
    public String cat_description_en;
    public String cat_title_en;
    public String top10_order;
    public String top10_in_en;
    public String recorder_date;
    /**
     * The only field that is not a String; it starts false and stays false unless assigned.
     */
    public boolean trailer = false;
    /**
     * Flags such as premium, is_radio and top10 are Strings, so checks on them compare text rather
     * than booleans.
     */
    public String premium;
    public String first_start;
    public String duration;
    public String faved_id;
    public String banner_type;
    public String is_radio;
    public String stop_time;

}
