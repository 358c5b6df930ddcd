/*
 * Holds one video record as decoded from JSON by Gson, keeping every value, including counts,
 * times and flags, as a String so callers parse what they need. Fields marked @Expose are the ones
 * Gson reads and writes when it is built with excludeFieldsWithoutExposeAnnotation; the few
 * unmarked fields are client-side state that only setters fill. Almost every method just returns
 * or replaces one field; the one derived value is getBackgroundImageURI, which picks the first
 * non-empty image field and turns it into a URI. Implementing Serializable lets a whole instance,
 * unmarked fields included, travel through Java serialization.
 */
package com.quanenia.dcn.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * There is no explicit constructor, so Gson uses the implicit no-arg one and the initializers for
 * loading and upload run before JSON values are filled in; any key absent from the JSON leaves its
 * field null.
 */
public class Video implements Serializable {

    private String image_field;

    @SerializedName("id")
    @Expose
    private String id;
    @Expose
    private String url;
    @Expose
    private String list_type;
    @Expose
    private String img;
    @Expose
    private String title;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("title_ar")
    @Expose
    private String titleAr;
    @SerializedName("recorder_date")
    @Expose
    private String recorderDate;
    @SerializedName("first_start")
    @Expose
    private String firstStart;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("stop_time")
    @Expose
    private String stopTime;
    /**
     * Kept as a string rather than a boolean, and read through getIsRadio, whose name does not
     * match the field.
     */
    @SerializedName("is_radio")
    @Expose
    private String is_radio;

    /**
     * Stored as raw text with no unit conversion here; toString includes it.
     */
    @Expose
    private String duration;
    @SerializedName("islocked")
    @Expose
    private String islocked;
    @Expose
    private String tags;
    @Expose
    private String smil;
    @SerializedName("youtube_link")
    @Expose
    private String youtubeLink;
    @SerializedName("youtube_views")
    @Expose
    private String youtubeViews;
    /**
     * View counts arrive as strings; Integer.parseInt throws NumberFormatException on null or
     * non-numeric text, so parse them with that in mind before any arithmetic.
     */
    @SerializedName("wowza_views")
    @Expose
    private String wowzaViews;
    @SerializedName("today_views")
    @Expose
    private String todayViews;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;
    @Expose
    private String publish;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("channel_id")
    @Expose
    private String channelId;
    @Expose
    private String featured;
    @Expose
    private String premium;
    @Expose
    private String vod;
    @Expose
    private String catchup;
    @Expose
    private String edited;
    @Expose
    private String order;
    @Expose
    private String schedule;
    @Expose
    private String eschedule;
    @SerializedName("protected")
    @Expose
    private String _protected;
    @SerializedName("exclusive")
    @Expose
    private String exclusive;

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

    /**
     * The geo values are kept as raw strings; nothing in this class interprets or checks them.
     */
    @SerializedName("geo_status")
    @Expose
    private String geoStatus;
    @SerializedName("geo_countries")
    @Expose
    private String geoCountries;
    @SerializedName("geo_zone")
    @Expose
    private String geoZone;
    @Expose
    @SerializedName("geo_deny")
    private String geo_deny;
    @Expose
    private String fav_type;

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_en")
    @Expose
    private String catEn;
    @SerializedName("cat_ar")
    @Expose
    private String catAr;
    @Expose
    private String arabic_image;
    @Expose
    private String english_image;


    /**
     * thumbnail is the second choice in getBackgroundImageURI, used after catchup_img and before
     * img.
     */
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("app_thumbnail")
    @Expose
    private String app_thumbnail;
    /**
     * First choice in getBackgroundImageURI, and the only image field used there without the base
     * path in front.
     */
    @SerializedName("catchup_img")
    @Expose
    private String catchup_img;

    /**
     * Rating values are strings like the view counts, so the same parsing caveats apply.
     */
    @SerializedName("ratings_count")
    @Expose
    private String ratings_count;
    @SerializedName("rate_value")
    @Expose
    private String rate_value;

    /**
     * Not exposed, so an expose-only Gson leaves it null; it is separate from the exposed url
     * field and set only through setVideoURL.
     */
    private String videoURL;

    @SerializedName("smartTV")
    @Expose
    private String smartTV;

    @SerializedName("slide_img")
    @Expose
    private String slideImg;
    @SerializedName("cat_title")
    @Expose
    private String catTitle;

    /**
     * Unexposed free-text description, distinct from descriptionEn and descriptionAr, which come
     * from the JSON.
     */
    private String description;


    /**
     * Public with no accessor, default false; as a non-transient field it is included when the
     * object is Java-serialized.
     */
    public boolean box;
    /**
     * Public yet also reached through isLoading and setLoading; the explicit false matches the
     * default a boolean field gets anyway.
     */
    public boolean loading = false;
    /**
     * Starts as "not" rather than null, so string comparisons on it work before setUpload is ever
     * called; being unexposed, an expose-only Gson keeps this initial value.
     */
    private String upload = "not";
    @Expose
    private String favorite;
    @Expose
    @SerializedName("parent_id")
    private String parent_id;

    @Expose
    @SerializedName("parent_title")
    private String parentTitle;

    @Expose
    private String top10;
    @Expose
    @SerializedName("top10_order")
    private String top10_order;
    @Expose
    @SerializedName("top10_in")
    private String top10_in;
    @Expose
    @SerializedName("top10_in_en")
    private String top10_in_en;

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getTop10() {
        return top10;
    }

    public void setTop10(String top10) {
        this.top10 = top10;
    }

    public String getTop10_order() {
        return top10_order;
    }

    public void setTop10_order(String top10_order) {
        this.top10_order = top10_order;
    }

    public String getTop10_in() {
        return top10_in;
    }

    public void setTop10_in(String top10_in) {
        this.top10_in = top10_in;
    }

    public String getTop10_in_en() {
        return top10_in_en;
    }

    public void setTop10_in_en(String top10_in_en) {
        this.top10_in_en = top10_in_en;
    }

    /**
     * Accessor name differs from the field is_radio; the JSON key is "is_radio".
     */
    public String getIsRadio() {
        return is_radio;
    }

    public void setIsRadio(String is_radio) {
        this.is_radio = is_radio;
    }

    public String getImage_field() {
        return image_field;
    }

    public void setImage_field(String image_field) {
        this.image_field = image_field;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getRecorderDate() {
        return recorderDate;
    }

    public void setRecorderDate(String recorderDate) {
        this.recorderDate = recorderDate;
    }

    public String getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIslocked() {
        return islocked;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSmil() {
        return smil;
    }

    public void setSmil(String smil) {
        this.smil = smil;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    public String getYoutubeViews() {
        return youtubeViews;
    }

    public void setYoutubeViews(String youtubeViews) {
        this.youtubeViews = youtubeViews;
    }

    public String getWowzaViews() {
        return wowzaViews;
    }

    public void setWowzaViews(String wowzaViews) {
        this.wowzaViews = wowzaViews;
    }

    public String getTodayViews() {
        return todayViews;
    }

    public void setTodayViews(String todayViews) {
        this.todayViews = todayViews;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getVod() {
        return vod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getCatchup() {
        return catchup;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public String getEdited() {
        return edited;
    }

    public void setEdited(String edited) {
        this.edited = edited;
    }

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

    /**
     * Returns the _protected field, filled from the JSON key "protected".
     */
    public String getProtected() {
        return _protected;
    }

    public void setProtected(String _protected) {
        this._protected = _protected;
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

    public String getGeoZone() {
        return geoZone;
    }

    public void setGeoZone(String geoZone) {
        this.geoZone = geoZone;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatEn() {
        return catEn;
    }

    public void setCatEn(String catEn) {
        this.catEn = catEn;
    }

    public String getCatAr() {
        return catAr;
    }

    public void setCatAr(String catAr) {
        this.catAr = catAr;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Maps to the app_thumbnail field, whose JSON key is "app_thumbnail"; it plays no part in
     * getBackgroundImageURI.
     */
    public String getAppThumbnail() {
        return app_thumbnail;
    }

    public void setAppThumbnail(String app_thumbnail) {
        this.app_thumbnail = app_thumbnail;
    }

    public String getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(String ratings_count) {
        this.ratings_count = ratings_count;
    }

    public String getRate_value() {
        return rate_value;
    }

    public void setRate_value(String rate_value) {
        this.rate_value = rate_value;
    }


    /**
     * Returns the first usable image as a URI: catchup_img as given, otherwise thumbnail or img
     * appended to the fixed analytics base path. Empty strings are skipped like nulls, so
     * catchup_img "" with thumbnail "a.jpg" gives the base path followed by "a.jpg". If the
     * resulting text is not valid URI syntax, for example because it contains a space, null is
     * returned instead, so callers must check for null before use.
     */
    public URI getBackgroundImageURI() {

        try {
            // catchup_img is passed to URI unchanged, so it has to be a complete or deliberately
            // relative URI on its own; it is never joined to the base path.
            if (catchup_img != null && !catchup_img.equals(""))
                return new URI(catchup_img);
            else if (thumbnail != null && !thumbnail.equals("")) {
                // Only the file part comes from the record; the base path in front is fixed in the
                // code.
                return new URI("http://admin.video-platform.example/analytics/" + thumbnail);
            } else if (img != null && !img.equals("")) {
                return new URI("http://admin.video-platform.example/analytics/" + img);
            } else {
                // Reached only when catchup_img, thumbnail and img are all null or empty; the URI
                // is then built from the base path plus whatever thumbnail holds.
                return new URI("http://admin.video-platform.example/analytics/" + thumbnail);
            }
        } catch (URISyntaxException e) {
            // A URISyntaxException from any branch ends here, so the method itself never throws
            // it.
            return null;
        }
    }

    public String getCatchup_img() {
        return catchup_img;
    }

    public void setCatchup_img(String catchup_img) {
        this.catchup_img = catchup_img;
    }

    public String getSmartTV() {
        return smartTV;
    }

    public void setSmartTV(String smartTV) {
        this.smartTV = smartTV;
    }

    public String getGeo_deny() {
        return geo_deny;
    }

    public void setGeo_deny(String geo_deny) {
        this.geo_deny = geo_deny;
    }

    public String getSlideImg() {
        return slideImg;
    }

    public void setSlideImg(String slideImg) {
        this.slideImg = slideImg;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads the same public loading field that callers can also set directly.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns "not" until setUpload replaces it, never null unless null is passed to the setter.
     */
    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getFav_type() {
        return fav_type;
    }

    public void setFav_type(String fav_type) {
        this.fav_type = fav_type;
    }

    /**
     * Reads the language field declared near the end of the class; Java allows the use before the
     * declaration.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /**
     * Accessor names drop the underscore, while the field and its JSON key stay parent_id.
     */
    public String getParentId() {
        return parent_id;
    }

    public void setParentId(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getExclusive() {
        return exclusive;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public String getEnglish_image() {
        return english_image;
    }

    public void setEnglish_image(String english_image) {
        this.english_image = english_image;
    }

    public String getArabic_image() {
        return arabic_image;
    }

    public void setArabic_image(String arabic_image) {
        this.arabic_image = arabic_image;
    }

    /**
     * list_type is exposed under its own field name as JSON key.
     */
    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    @Expose
    private String language;

    /**
     * Prints only title, titleEn, titleAr, recorderDate and duration; ids, URLs, flags and
     * client-side fields are left out, and string concatenation shows an unset field as null.
     */
    @Override
    public String toString() {
        return "Video{" +
                "title='" + title + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", titleAr='" + titleAr + '\'' +
                ", recorderDate='" + recorderDate + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
