/*
 * Maps one JSON record onto private fields bound by SerializedName, each with a getter and setter
 * that read or write it unchanged. Values stay as the JSON gave them: numbers, flags and
 * timestamps are kept as Strings, and fields whose JSON type varies are typed Object. Nothing here
 * validates or converts, so parsing and interpretation are left to whoever reads the values.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parent {

    /**
     * id and parent_id are Strings, so comparing two of them needs equals, and "7" and "07" count
     * as different values.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Typed Object, so Gson stores whatever the JSON holds here: a String, a Double for any
     * number, a list, a map or null; callers must check the type before casting.
     */
    @SerializedName("source_id")
    @Expose
    private Object sourceId;
    /**
     * Arabic and English titles and descriptions are separate fields, and neither falls back to
     * the other when it is null.
     */
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("supplier")
    @Expose
    private String supplier;
    @SerializedName("synapsis")
    @Expose
    private String synapsis;
    @SerializedName("alias")
    @Expose
    private Object alias;
    @SerializedName("year")
    @Expose
    private String year;
    /**
     * The four social fields are also typed Object, so a missing key and a JSON null both read
     * back as null.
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
    @SerializedName("youtube")
    @Expose
    private Object youtube;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("authors")
    @Expose
    private String authors;
    @SerializedName("cover")
    @Expose
    private String cover;
    /**
     * The Java name thumbnail reads the JSON key app_thumbnail, so a "thumbnail" key in the JSON
     * would not fill this field.
     */
    @SerializedName("app_thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("icon_cat")
    @Expose
    private Object iconCat;
    @SerializedName("bg")
    @Expose
    private Object bg;
    /**
     * Flags such as ischannel, smartTV, publish, featured, premium and deleted are Strings, so
     * checks compare text, and a missing key gives null rather than false.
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
     * order is text, so sorting by it is lexicographic: "10" sorts before "9" unless callers parse
     * it to a number first.
     */
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("eschedule")
    @Expose
    private String eschedule;
    @SerializedName("deleted")
    @Expose
    private String deleted;
    /**
     * Timestamps stay as the raw strings from the JSON, and no format is enforced here.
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
    @SerializedName("geo_zone")
    @Expose
    private String geoZone;
    /**
     * playerId and genreId are typed Object, unlike channelId and userId, which are Strings, so
     * each must be read according to its declared type.
     */
    @SerializedName("player_id")
    @Expose
    private Object playerId;
    @SerializedName("genre_id")
    @Expose
    private Object genreId;
    /**
     * default_event and public_event are Strings like the other flags, so they are compared as
     * text.
     */
    @SerializedName("default_event")
    @Expose
    private String defaultEvent;
    @SerializedName("public_event")
    @Expose
    private String publicEvent;
    @SerializedName("meta_keywords")
    @Expose
    private Object metaKeywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public void setSourceId(Object sourceId) {
        this.sourceId = sourceId;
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

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSynapsis() {
        return synapsis;
    }

    public void setSynapsis(String synapsis) {
        this.synapsis = synapsis;
    }

    public Object getAlias() {
        return alias;
    }

    public void setAlias(Object alias) {
        this.alias = alias;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Object getFacebook() {
        return facebook;
    }

    public void setFacebook(Object facebook) {
        this.facebook = facebook;
    }

    public Object getTwitter() {
        return twitter;
    }

    public void setTwitter(Object twitter) {
        this.twitter = twitter;
    }

    public Object getInstagram() {
        return instagram;
    }

    public void setInstagram(Object instagram) {
        this.instagram = instagram;
    }

    public Object getYoutube() {
        return youtube;
    }

    public void setYoutube(Object youtube) {
        this.youtube = youtube;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the value read from app_thumbnail, not from a thumbnail key.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getIconCat() {
        return iconCat;
    }

    public void setIconCat(Object iconCat) {
        this.iconCat = iconCat;
    }

    public Object getBg() {
        return bg;
    }

    public void setBg(Object bg) {
        this.bg = bg;
    }

    /**
     * Returns raw text; null means the key was absent or held JSON null.
     */
    public String getIschannel() {
        return ischannel;
    }

    public void setIschannel(String ischannel) {
        this.ischannel = ischannel;
    }

    public String getSmartTV() {
        return smartTV;
    }

    public void setSmartTV(String smartTV) {
        this.smartTV = smartTV;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * geo_countries and geo_status are the same two keys that PremiumCountry maps, so this pair
     * can be read from either type.
     */
    public String getGeoCountries() {
        return geoCountries;
    }

    public void setGeoCountries(String geoCountries) {
        this.geoCountries = geoCountries;
    }

    public String getGeoStatus() {
        return geoStatus;
    }

    public void setGeoStatus(String geoStatus) {
        this.geoStatus = geoStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns text; Integer.parseInt on it throws NumberFormatException when it is null or not a
     * whole number.
     */
    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getEschedule() {
        return eschedule;
    }

    public void setEschedule(String eschedule) {
        this.eschedule = eschedule;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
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

    public String getGeoZone() {
        return geoZone;
    }

    public void setGeoZone(String geoZone) {
        this.geoZone = geoZone;
    }

    /**
     * Like the other Object getters, this may return a Double even for a whole JSON number, so 5
     * arrives as 5.0.
     */
    public Object getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Object playerId) {
        this.playerId = playerId;
    }

    public Object getGenreId() {
        return genreId;
    }

    public void setGenreId(Object genreId) {
        this.genreId = genreId;
    }

    public String getDefaultEvent() {
        return defaultEvent;
    }

    public void setDefaultEvent(String defaultEvent) {
        this.defaultEvent = defaultEvent;
    }

    public String getPublicEvent() {
        return publicEvent;
    }

    public void setPublicEvent(String publicEvent) {
        this.publicEvent = publicEvent;
    }

    /**
     * The last Object-typed accessor; like the others, its setter accepts any object, so once set
     * from code the value need not match any JSON type.
     */
    public Object getMetaKeywords() {
        return metaKeywords;
    }

    public void setMetaKeywords(Object metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

}
