package com.quanenia.dcn.global;

/**
 * Preference keys under which the signed-in user, the chosen profile and the settings the server
 * sends are stored (read and written with Utils.getPref / Utils.setPref).
 */
public class Parameters {
    public static final String logged_in = "logged_in";
    public static final String user_token = "user_token";
    public static final String user_logged_in_id = "user_logged_in_id";
    public static final String user_sub_profile_id = "user_sub_profile_id";
    public static final String user_sub_profile_token = "user_sub_profile_token";
    public static final String user_firstName = "user_firstName";
    public static final String user_email = "user_email";
    public static final String user_gender = "user_gender";
    public static final String user_country_code = "user_country_code";
    public static final String mobile = "mobile";
    public static final String password = "password";
    public static final String remember = "remember";
    public static final String social_login = "social_login";
    public static final String launched_app = "launched_app";
    public static final String logged_in_content_id = "logged_in_content_id";
    public static final String logged_in_content_page = "logged_in_content_page";
    public static final String redirect_to_subscribe_page = "redirect_to_subscribe_page";
    public static final String go_to_downloads = "go_to_downloads";
    public static final String show_bars = "show_bars";
    public static final String announcements_list = "announcements_list";
    public static final String casting_item_id = "casting_item_id";
    public static final String casting_item_show = "casting_item_show";
    public static final String ch_logo = "ch_logo";
    public static final String ch_footer_logo = "ch_footer_logo";
    public static final String watermark_logo = "watermark_logo";
    public static final String watermark_position = "watermark_position";
    public static final String subscription_enabled = "subscription_enabled";
}
