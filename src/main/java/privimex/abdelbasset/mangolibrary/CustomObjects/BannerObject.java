package privimex.abdelbasset.mangolibrary.CustomObjects;

/**
 * One banner of the home banner list.
 */
public class BannerObject {
    private String id;
    private String img;
    private String ltr_img;
    private String title_en;
    private String title_ar;
    private String category_id;
    private String category_title_en;
    private String category_title_ar;
    private String cat_thumbnail;
    private String cat_vertical_thumbnail;
    private String cat_description_en;
    private String cat_description_ar;
    private String cat_short_title_en;
    private String cat_short_title_ar;
    private String banner_type;
    private String channel_id;
    private String video_id;
    private String icon;
    private boolean radio;
    private String trailerID;
    private String trailerPlayerBackURL;
    private String faved_id;
    private String top10;
    private String top10_order;
    private String top10_in;
    private String top10_in_en;
    private String geo_status;
    private String geo_countries;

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

    public String getLtr_img() {
        return ltr_img;
    }

    public void setLtr_img(String ltr_img) {
        this.ltr_img = ltr_img;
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title_en() {
        return category_title_en;
    }

    public void setCategory_title_en(String category_title_en) {
        this.category_title_en = category_title_en;
    }

    public String getCategory_title_ar() {
        return category_title_ar;
    }

    public void setCategory_title_ar(String category_title_ar) {
        this.category_title_ar = category_title_ar;
    }

    public String getCat_thumbnail() {
        return cat_thumbnail;
    }

    public void setCat_thumbnail(String cat_thumbnail) {
        this.cat_thumbnail = cat_thumbnail;
    }

    public String getCat_vertical_thumbnail() {
        return cat_vertical_thumbnail;
    }

    public void setCat_vertical_thumbnail(String cat_vertical_thumbnail) {
        this.cat_vertical_thumbnail = cat_vertical_thumbnail;
    }

    public String getCat_description_en() {
        return cat_description_en;
    }

    public void setCat_description_en(String cat_description_en) {
        this.cat_description_en = cat_description_en;
    }

    public String getCat_description_ar() {
        return cat_description_ar;
    }

    public void setCat_description_ar(String cat_description_ar) {
        this.cat_description_ar = cat_description_ar;
    }

    public String getCat_short_title_en() {
        return cat_short_title_en;
    }

    public void setCat_short_title_en(String cat_short_title_en) {
        this.cat_short_title_en = cat_short_title_en;
    }

    public String getCat_short_title_ar() {
        return cat_short_title_ar;
    }

    public void setCat_short_title_ar(String cat_short_title_ar) {
        this.cat_short_title_ar = cat_short_title_ar;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isRadio() {
        return radio;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public String getTrailerID() {
        return trailerID;
    }

    public void setTrailerID(String trailerID) {
        this.trailerID = trailerID;
    }

    public String getTrailerPlayerBackURL() {
        return trailerPlayerBackURL;
    }

    public void setTrailerPlayerBackURL(String trailerPlayerBackURL) {
        this.trailerPlayerBackURL = trailerPlayerBackURL;
    }

    public String getFaved_id() {
        return faved_id;
    }

    public void setFaved_id(String faved_id) {
        this.faved_id = faved_id;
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
}
