package privimex.abdelbasset.mangolibrary.CustomObjects;

/**
 * One item of a carousel, banner list or grid: a show, video, channel or genre.
 */
public class ItemCarousel {
    private String id;
    private String img;
    private String thumbnail;
    private String vertical_thumbnail;
    private String app_thumbnail;
    private String name;
    private String title_en;
    private String title_ar;
    private String genre_id;
    private String channel_id;
    private String parent_id;
    private String parent_name;
    private String list_type;
    private String aspect_ratio;
    private String is_radio;
    private String vip;
    private String geo_status;
    private String geo_countries;
    private String arabic_image;
    private String english_image;
    private String ltr_img;
    private String top10;
    private String top10_in;
    private String top10_in_en;
    private String top10_order;
    private String duration;
    private double slider;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVertical_thumbnail() {
        return vertical_thumbnail;
    }

    public void setVertical_thumbnail(String vertical_thumbnail) {
        this.vertical_thumbnail = vertical_thumbnail;
    }

    public String getApp_thumbnail() {
        return app_thumbnail;
    }

    public void setApp_thumbnail(String app_thumbnail) {
        this.app_thumbnail = app_thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getAspect_ratio() {
        return aspect_ratio;
    }

    public void setAspect_ratio(String aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public String getIs_radio() {
        return is_radio;
    }

    public void setIs_radio(String is_radio) {
        this.is_radio = is_radio;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGeo_status() {
        return geo_status;
    }

    public void setGeo_status(String geo_status) {
        this.geo_status = geo_status;
    }

    public String getGeo_countries() {
        return geo_countries;
    }

    public void setGeo_countries(String geo_countries) {
        this.geo_countries = geo_countries;
    }

    public String getArabic_image() {
        return arabic_image;
    }

    public void setArabic_image(String arabic_image) {
        this.arabic_image = arabic_image;
    }

    public String getEnglish_image() {
        return english_image;
    }

    public void setEnglish_image(String english_image) {
        this.english_image = english_image;
    }

    public String getLtr_img() {
        return ltr_img;
    }

    public void setLtr_img(String ltr_img) {
        this.ltr_img = ltr_img;
    }

    public String getTop10() {
        return top10;
    }

    public void setTop10(String top10) {
        this.top10 = top10;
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

    public String getTop10_order() {
        return top10_order;
    }

    public void setTop10_order(String top10_order) {
        this.top10_order = top10_order;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getSlider() {
        return slider;
    }

    public void setSlider(double slider) {
        this.slider = slider;
    }

    // The show an episode or movie of the search results belongs to.
    private String category_id;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
