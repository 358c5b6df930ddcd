package privimex.abdelbasset.mangolibrary.CustomObjects;

/**
 * One block of the home page: its title, kind, image ratio and the API path that loads its items.
 */
public class CarouselObject {
    private int position;
    private String id;
    private String title_en;
    private String title_ar;
    private String type;
    private String api;
    private String load_more;
    private String image_aspect_ratio_app;
    private String is_radio;
    private String cat_id;
    private String exclue_cat_id;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getLoad_more() {
        return load_more;
    }

    public void setLoad_more(String load_more) {
        this.load_more = load_more;
    }

    public String getImage_aspect_ratio_app() {
        return image_aspect_ratio_app;
    }

    public void setImage_aspect_ratio_app(String image_aspect_ratio_app) {
        this.image_aspect_ratio_app = image_aspect_ratio_app;
    }

    public String getIs_radio() {
        return is_radio;
    }

    public void setIs_radio(String is_radio) {
        this.is_radio = is_radio;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getExclue_cat_id() {
        return exclue_cat_id;
    }

    public void setExclue_cat_id(String exclue_cat_id) {
        this.exclue_cat_id = exclue_cat_id;
    }
}
