package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance is written out whole and every field value must be Serializable
 * too. The Object fields hold whatever Gson parsed, such as a String, Double, Boolean, List or
 * Map. Writing fails with NotSerializableException if a value set through a setter has a class
 * that isn't Serializable. No serialVersionUID is declared, so the default one is computed from
 * the class shape, and any field change makes older serialized copies unreadable.
 */
public class Show implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Typed Object so any JSON value fits. A number arrives as a Double, so 42 becomes 42.0 and
     * its string form is "42.0", not "42".
     */
    @SerializedName("source_id")
    @Expose
    private Object sourceId;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    @SerializedName("description_en")
    @Expose
    private String descriptionEn;

    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;

    @SerializedName("supplier")
    @Expose
    private String supplier;

    /**
     * synapsis is the key as the server sends it, and the string must stay spelled this way.
     */
    @SerializedName("synapsis")
    @Expose
    private String synapsis;

    /**
     * The year is kept as text, so parse it before any arithmetic or numeric comparison.
     */
    @SerializedName("year")
    @Expose
    private String year;

    /**
     * facebook, twitter and instagram accept any JSON shape, so cast only after checking the
     * runtime type.
     */
    @SerializedName("facebook")
    @Expose
    private Object facebook;

    @SerializedName("twitter")
    @Expose
    private Object twitter;

    @SerializedName("instagram")
    @Expose
    private Object instagram;

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    @SerializedName("cover")
    @Expose
    private String cover;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("app_thumbnail")
    @Expose
    private String app_thumbnail;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("bg")
    @Expose
    private String bg;

    /**
     * ischannel and the flags below (publish, featured, premium, deleted) are raw strings, so
     * callers compare text rather than booleans.
     */
    @SerializedName("ischannel")
    @Expose
    private String ischannel;

    @SerializedName("smartTV")
    @Expose
    private String smartTV;

    @SerializedName("publish")
    @Expose
    private String publish;

    @SerializedName("featured")
    @Expose
    private String featured;

    /**
     * This model reads premium, while Radio reads premuim. The two payloads use different keys.
     */
    @SerializedName("premium")
    @Expose
    private String premium;

    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;

    @SerializedName("geo_status")
    @Expose
    private String geoStatus;

    @SerializedName("channel_id")
    @Expose
    private String channelId;

    /**
     * order is a String, so sorting on it directly is by text, and "10" sorts before "9". Parse it
     * to a number first for numeric order.
     */
    @SerializedName("order")
    @Expose
    private String order;

    /**
     * schedule and eschedule are kept as the server's strings, and nothing here parses them.
     */
    @SerializedName("schedule")
    @Expose
    private String schedule;

    @SerializedName("eschedule")
    @Expose
    private String eschedule;

    @SerializedName("deleted")
    @Expose
    private String deleted;

    @SerializedName("create_time")
    @Expose
    private String createTime;

    @SerializedName("update_time")
    @Expose
    private String updateTime;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("season_id")
    @Expose
    private String season_id;

    @SerializedName("geo_zone")
    @Expose
    private String geoZone;

    /**
     * channel and channel_id are separate keys. This field holds channel, not the id.
     */
    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("parent_title")
    @Expose
    private String parentTitle;

    @SerializedName("slide_img")
    @Expose
    private String slideImg;

    @SerializedName("img")
    @Expose
    private String img;

    /**
     * enable_vod, is_radio and is_ramadan keep the key as the field name. They are reached through
     * getEnableVod, getIsRadio and getIs_ramadan.
     */
    @SerializedName("enable_vod")
    @Expose
    private String enable_vod;


    @SerializedName("is_radio")
    @Expose
    private String is_radio;

    @SerializedName("is_ramadan")
    @Expose
    private String is_ramadan;

    public String getIs_ramadan() {
        return is_ramadan;
    }

    public void setIs_ramadan(String is_ramadan) {
        this.is_ramadan = is_ramadan;
    }



    /**
     * @return The is_radio
     */
    public String getIsRadio() {
        return is_radio;
    }

    /**
     * @param is_radio The is_radio
     */
    public void setIsRadio(String is_radio) {
        this.is_radio = is_radio;
    }


    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The sourceId
     */
    public Object getSourceId() {
        return sourceId;
    }

    /**
     * @param sourceId The source_id
     */
    public void setSourceId(Object sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * @return The titleAr
     */
    public String getTitleAr() {
        return titleAr;
    }

    /**
     * @param titleAr The title_ar
     */
    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    /**
     * @return The titleEn
     */
    public String getTitleEn() {
        return titleEn;
    }

    /**
     * @param titleEn The title_en
     */
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     * @return The descriptionAr
     */
    public String getDescriptionAr() {
        return descriptionAr;
    }

    /**
     * @param descriptionAr The description_ar
     */
    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    /**
     * @return The descriptionEn
     */
    public String getDescriptionEn() {
        return descriptionEn;
    }

    /**
     * @param descriptionEn The description_en
     */
    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    /**
     * @return The supplier
     */
    public String getSupplier() {
        return supplier;
    }

    /**
     * @param supplier The supplier
     */
    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    /**
     * @return The synapsis
     */
    public String getSynapsis() {
        return synapsis;
    }

    /**
     * @param synapsis The synapsis
     */
    public void setSynapsis(String synapsis) {
        this.synapsis = synapsis;
    }

    /**
     * @return The year
     */
    public String getYear() {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return The facebook
     */
    public Object getFacebook() {
        return facebook;
    }

    /**
     * @param facebook The facebook
     */
    public void setFacebook(Object facebook) {
        this.facebook = facebook;
    }

    /**
     * @return The twitter
     */
    public Object getTwitter() {
        return twitter;
    }

    /**
     * @param twitter The twitter
     */
    public void setTwitter(Object twitter) {
        this.twitter = twitter;
    }

    /**
     * @return The instagram
     */
    public Object getInstagram() {
        return instagram;
    }

    /**
     * @param instagram The instagram
     */
    public void setInstagram(Object instagram) {
        this.instagram = instagram;
    }

    /**
     * @return The parentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * @param parentId The parent_id
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * @return The cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * @param cover The cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * @return The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @param thumbnail The thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * @return The app_thumbnail
     */
    public String getAppThumbnail() {
        return app_thumbnail;
    }

    /**
     * @param app_thumbnail The app_thumbnail
     */
    public void setAppThumbnail(String app_thumbnail) {
        this.app_thumbnail = app_thumbnail;
    }

    /**
     * @return The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return The bg
     */
    public String getBg() {
        return bg;
    }

    /**
     * @param bg The bg
     */
    public void setBg(String bg) {
        this.bg = bg;
    }

    /**
     * @return The ischannel
     */
    public String getIschannel() {
        return ischannel;
    }

    /**
     * @param ischannel The ischannel
     */
    public void setIschannel(String ischannel) {
        this.ischannel = ischannel;
    }

    /**
     * @return The smartTV
     */
    public String getSmartTV() {
        return smartTV;
    }

    /**
     * @param smartTv The smartTV
     */
    public void setSmartTV(String smartTv) {
        this.smartTV = smartTv;
    }

    /**
     * @return The publish
     */
    public String getPublish() {
        return publish;
    }

    /**
     * @param publish The publish
     */
    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * @return The featured
     */
    public String getFeatured() {
        return featured;
    }

    /**
     * @param featured The featured
     */
    public void setFeatured(String featured) {
        this.featured = featured;
    }

    /**
     * @return The premium
     */
    public String getPremium() {
        return premium;
    }

    /**
     * @param premium The premium
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * @return The geoCountries
     */
    public String getGeoCountries() {
        return geoCountries;
    }

    /**
     * @param geoCountries The geo_countries
     */
    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    /**
     * @return The geoStatus
     */
    public String getGeoStatus() {
        return geoStatus;
    }

    /**
     * @param geoStatus The geo_status
     */
    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    /**
     * @return The channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @param channelId The channel_id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @return The order
     */
    public String getOrder() {
        return order;
    }

    /**
     * @param order The order
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * @return The schedule
     */
    public String getSchedule() {
        return schedule;
    }

    /**
     * @param schedule The schedule
     */
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * @return The eschedule
     */
    public String getEschedule() {
        return eschedule;
    }

    /**
     * @param eschedule The eschedule
     */
    public void setEschedule(String eschedule) {
        this.eschedule = eschedule;
    }

    /**
     * @return The deleted
     */
    public String getDeleted() {
        return deleted;
    }

    /**
     * @param deleted The deleted
     */
    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    /**
     * @return The createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime The create_time
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return The updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime The update_time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The season_id
     */
    public String getSeasonId() {
        return season_id;
    }

    /**
     * @param season_id The season_id
     */
    public void setSeasonId(String season_id) {
        this.season_id = season_id;
    }

    /**
     * @return The geoZone
     */
    public String getGeoZone() {
        return geoZone;
    }

    /**
     * @param geoZone The geo_zone
     */
    public void setGeoZone(String geoZone) {
        this.geoZone = geoZone;
    }

    /**
     * Returns the channel key's value, not channel_id. Use getChannelId for the id.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getSlideImg() {
        return slideImg;
    }

    public void setSlideImg(String slideImg) {
        this.slideImg = slideImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEnableVod(){
        return enable_vod;
    }

    public void setEnableVod(String enable_vod){
        this.enable_vod=enable_vod;
    }
}
