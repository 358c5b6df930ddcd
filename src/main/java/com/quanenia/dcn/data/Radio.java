/*
 * Holds one radio item as Gson binds it from JSON: each field is tied to its exact JSON key by
 * @SerializedName, and the getters and setters only read and write those fields, with no checks or
 * conversion. Flags such as DVR, UGC, radio, premium, VIP and geo status arrive as raw strings, so
 * callers compare text rather than booleans. Fields whose JSON shape can vary are typed Object and
 * must be type-checked before use. Only live_radio and catchup_radio start with a non-null value.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model class representing radio data item
 */
public class Radio {


    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    /**
     * Typed Object, so Gson fills it with whatever shape the JSON holds: a String for text, a
     * Double for any number, a map for an object, a list for an array, or null; callers must check
     * the type before casting.
     */
    @SerializedName("description_en")
    @Expose
    private Object descriptionEn;

    @SerializedName("description_ar")
    @Expose
    private Object descriptionAr;

    /**
     * Same Object handling as the descriptions, so a plain cast to String fails if the server
     * sends a number or an object here.
     */
    @SerializedName("icon")
    @Expose
    private Object icon;

    @SerializedName("cover")
    @Expose
    private Object cover;

    /**
     * Bound to the key secondary_thumbnail, so getThumbnail and getAppThumbnail read two different
     * JSON keys.
     */
    @SerializedName("secondary_thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("app_thumbnail")
    @Expose
    private String app_thumbnail;

    @SerializedName("live_icon")
    @Expose
    private Object liveIcon;

    @SerializedName("catchup_icon")
    @Expose
    private Object catchupIcon;

    /**
     * Gson matches keys case-sensitively, so the capitalised keys AppName, StreamName and
     * Live_StreamName must keep this exact casing.
     */
    @SerializedName("AppName")
    @Expose
    private String appName;

    @SerializedName("StreamName")
    @Expose
    private String streamName;

    @SerializedName("Live_StreamName")
    @Expose
    private String liveStreamName;

    @SerializedName("Src_AppName")
    @Expose
    private Object srcAppName;

    @SerializedName("Src_StreamName")
    @Expose
    private Object srcStreamName;

    /**
     * Kept as the raw JSON string with no parsing, like the flags below; a missing key leaves
     * null, so comparisons need to be null-safe.
     */
    @SerializedName("nDVR")
    @Expose
    private String nDVR;

    @SerializedName("hasDVR")
    @Expose
    private String hasDVR;

    @SerializedName("isUGC")
    @Expose
    private String isUGC;

    @SerializedName("isRadio")
    @Expose
    private String isRadio;

    @SerializedName("catchup")
    @Expose
    private String catchup;

    /**
     * The JSON key is spelled premuim, and the annotation must keep that spelling or the field
     * stops binding.
     */
    @SerializedName("premuim")
    @Expose
    private String premuim;

    @SerializedName("vip")
    @Expose
    private String vip;

    @SerializedName("external_stream")
    @Expose
    private String externalStream;

    /**
     * A numeric sort value arrives from Gson as a Double, so 3 in the JSON reads back as 3.0, not
     * as an Integer.
     */
    @SerializedName("sort")
    @Expose
    private Object sort;

    @SerializedName("geo_status")
    @Expose
    private String geoStatus;

    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;

    /**
     * Creation and update times stay as the server's text; no date parsing happens in this class.
     */
    @SerializedName("create_time")
    @Expose
    private String createTime;

    @SerializedName("update_time")
    @Expose
    private String updateTime;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("wserver_id")
    @Expose
    private Object wserverId;

    @SerializedName("activated")
    @Expose
    private String activated;

    @SerializedName("twitter_account")
    @Expose
    private String twitterAccount;

    /**
     * Starts as the empty string so that, when the key is absent, getRadioLive returns "" instead
     * of null; Gson keeps this initialiser because the class has a no-arg constructor, but an
     * explicit JSON null still overwrites it with null.
     */
    @SerializedName("live_radio")
    @Expose
    private String live_radio = "";

    /**
     * Same empty-string default as live_radio, read back through getCatchupRadio.
     */
    @SerializedName("catchup_radio")
    @Expose
    private String catchup_radio = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public Object getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(Object descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public Object getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(Object descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public Object getCover() {
        return cover;
    }

    public void setCover(Object cover) {
        this.cover = cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Reads the app_thumbnail key, not the secondary_thumbnail value that getThumbnail returns.
     */
    public String getAppThumbnail() {
        return app_thumbnail;
    }

    public void setAppThumbnail(String app_thumbnail) {
        this.app_thumbnail = app_thumbnail;
    }

    public Object getLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(Object liveIcon) {
        this.liveIcon = liveIcon;
    }

    public Object getCatchupIcon() {
        return catchupIcon;
    }

    public void setCatchupIcon(Object catchupIcon) {
        this.catchupIcon = catchupIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getLiveStreamName() {
        return liveStreamName;
    }

    public void setLiveStreamName(String liveStreamName) {
        this.liveStreamName = liveStreamName;
    }

    public Object getSrcAppName() {
        return srcAppName;
    }

    public void setSrcAppName(Object srcAppName) {
        this.srcAppName = srcAppName;
    }

    public Object getSrcStreamName() {
        return srcStreamName;
    }

    public void setSrcStreamName(Object srcStreamName) {
        this.srcStreamName = srcStreamName;
    }

    public String getNDVR() {
        return nDVR;
    }

    public void setNDVR(String nDVR) {
        this.nDVR = nDVR;
    }

    public String getHasDVR() {
        return hasDVR;
    }

    public void setHasDVR(String hasDVR) {
        this.hasDVR = hasDVR;
    }

    public String getIsUGC() {
        return isUGC;
    }

    public void setIsUGC(String isUGC) {
        this.isUGC = isUGC;
    }

    public String getIsRadio() {
        return isRadio;
    }

    public void setIsRadio(String isRadio) {
        this.isRadio = isRadio;
    }

    public String getCatchup() {
        return catchup;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public String getPremuim() {
        return premuim;
    }

    public void setPremuim(String premuim) {
        this.premuim = premuim;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExternalStream() {
        return externalStream;
    }

    public void setExternalStream(String externalStream) {
        this.externalStream = externalStream;
    }

    /**
     * Returns the raw Object, so a numeric value comes back as a Double, per the note on the
     * field.
     */
    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public String getGeoStatus() {
        return geoStatus;
    }

    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    public String getGeoCountries() {
        return geoCountries;
    }

    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getWserverId() {
        return wserverId;
    }

    public void setWserverId(Object wserverId) {
        this.wserverId = wserverId;
    }

    public String getActivated() {
        return activated;
    }

    public void setActivated(String activated) {
        this.activated = activated;
    }

    public String getTwitterAccount() {
        return twitterAccount;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    /**
     * The accessor name differs from both the field and its JSON key live_radio; it returns ""
     * when the key was absent.
     */
    public String getRadioLive() {
        return live_radio;
    }

    public void setRadioLive(String live_radio) {
        this.live_radio = live_radio;
    }

    public String getCatchupRadio() {
        return catchup_radio;
    }

    public void setCatchupRadio(String catchup_radio) {
        this.catchup_radio = catchup_radio;
    }
}
