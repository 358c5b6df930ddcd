/*
 * Holds per-user settings in private fields behind plain getters and setters, with no checks or
 * logic between them. Until a setter runs, fields keep Java defaults: null strings, zero version
 * codes and false flags. The needsUpdate and dismiss flags are stored on their own and are not
 * computed here from the version codes. One int field is reached through two accessor pairs, so
 * those pairs always agree.
 */
package privimex.abdelbasset.mangolibrary.CustomObjects;

public class UserSettings {
    private String country_code;
    private String country_name;
    private String youtube_url;
    private String subscription;
    private String ch_bg_app;
    /**
     * Kept apart from returnedVersionCode; only getApiVersionCode and setApiVersionCode read or
     * write it.
     */
    private int apiVersionCode;
    private String ch_logo;
    private String ch_footer_logo;
    private String country_ip;
    private String watermark;
    private String watermark_logo;
    private String watermark_position;
    /**
     * Shared by two accessor pairs: getAppVersionCode/setAppVersionCode and
     * getReturnedVersionCode/setReturnedVersionCode all read and write this one field.
     */
    private int returnedVersionCode;
    /**
     * Stays false until setDismiss(true) is called; nothing else here changes it.
     */
    private boolean dismiss;
    /**
     * Set only through setNeedsUpdate; it is not derived from comparing the version codes.
     */
    private boolean needsUpdate;

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    /**
     * Returns returnedVersionCode, the same value as getReturnedVersionCode.
     */
    public int getAppVersionCode() {
        return returnedVersionCode;
    }

    /**
     * Also changes what getReturnedVersionCode returns, e.g. setAppVersionCode(5) makes
     * getReturnedVersionCode() return 5.
     */
    public void setAppVersionCode(int appVersionCode) {
        this.returnedVersionCode = appVersionCode;
    }

    public int getApiVersionCode() {
        return apiVersionCode;
    }

    public void setApiVersionCode(int apiVersionCode) {
        this.apiVersionCode = apiVersionCode;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWatermark_logo() {
        return watermark_logo;
    }

    public void setWatermark_logo(String watermark_logo) {
        this.watermark_logo = watermark_logo;
    }

    public String getWatermark_position() {
        return watermark_position;
    }

    public void setWatermark_position(String watermark_position) {
        this.watermark_position = watermark_position;
    }

    public String getCountry_ip() {
        return country_ip;
    }

    public void setCountry_ip(String country_ip) {
        this.country_ip = country_ip;
    }

    public String getCh_bg_app() {
        return ch_bg_app;
    }

    public void setCh_bg_app(String ch_bg_app) {
        this.ch_bg_app = ch_bg_app;
    }

    public String getCh_logo() {
        return ch_logo;
    }

    public void setCh_logo(String ch_logo) {
        this.ch_logo = ch_logo;
    }

    public String getCh_footer_logo() {
        return ch_footer_logo;
    }

    public void setCh_footer_logo(String ch_footer_logo) {
        this.ch_footer_logo = ch_footer_logo;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * Reads the same field as getAppVersionCode.
     */
    public int getReturnedVersionCode() {
        return returnedVersionCode;
    }

    /**
     * Whichever of this and setAppVersionCode runs last decides the value, since both write
     * returnedVersionCode.
     */
    public void setReturnedVersionCode(int returnedVersionCode) {
        this.returnedVersionCode = returnedVersionCode;
    }

    public boolean isDismiss() {
        return dismiss;
    }

    public void setDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }
}
