/*
 * Resolves user-facing text by key from a lazily filled static map of messages taken from the
 * app's content data, and declares over eight hundred string constants that name those keys. Every
 * lookup goes through translateOrDefault. It calls loadMessages whenever the map is still null or
 * lacks the requested key, then answers from the map, else from the caller's default, else with
 * the key itself. loadMessages copies each Message from
 * CreateApp.getInstance().getContentfulData() into the shared map, so real text only appears once
 * that content data is non-null. getMenuTitle is a separate pass-through that asks the same
 * content data for a menu slug's title and never touches the map.
 */
package com.syrabex.create.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Message;

import java.util.HashMap;

/**
 * Every member is static and the class has no instance state, so callers use
 * Translations.translate(...) directly. The constants are only names for key strings. No method
 * here reads them, and translate accepts any String, so a key not declared here is looked up in
 * exactly the same way. The constants sit in no grouping order the code relies on, and reordering
 * them changes nothing at run time.
 */
public class Translations {
    /**
     * Each constant holds a key exactly as it must appear in Message.getKey(). Lookup is a plain
     * HashMap get, so matching is exact and case-sensitive. When no loaded message carries the
     * key, translate hands the key back, so translate(DOWNLOAD_CAST_OK_BUTTON) yields the text
     * "download_cast_ok_button" until the content data supplies that key.
     */
    public static final String DOWNLOAD_CAST_OK_BUTTON = "download_cast_ok_button";
    /**
     * The value spells "missmatch" exactly as the constant name does. Lookup is an exact string
     * match, so only a message whose key uses this same spelling will be found. Any other spelling
     * in the content data falls back to the default or to this raw key.
     */
    public static final String LABEL_SIGN_UP_ERROR_PASSWORD_MISSMATCH_CONFIRM_PASSWORD = "label_sign_up_error_password_missmatch_confirm_password";
    public static final String LABEL_ACCOUNT_CHANGE_PRIMARY_PLACEHOLDER = "label_account_change_primary_placeholder";
    public static final String LABEL_PAYMENT_TYPE = "label_payment_type";
    public static final String AUTH_FORGOT_PASSWORD_ENTER_YOUR_EMAIL_ADDRESS = "auth_forgot_password_enter_your_email_address";
    public static final String ACCOUNT_INFO_DATE_OF_BIRTH = "account_info_date_of_birth";
    /**
     * ERROR_NO_INTERNET and ERROR_NO_NETWORK_DESC further down are two unrelated map entries. A
     * message loaded for one never answers a lookup of the other, so each needs its own Message in
     * the content data to show anything but its key.
     */
    public static final String ERROR_NO_INTERNET = "error_no_internet";
    public static final String LABEL_DETAILS_SHOW_LESS = "label_details_show_less";
    /**
     * LABEL_FAVOURITES is a leading part of LABEL_FAVOURITES_EDIT and LABEL_FAVOURITES_REMOVE, but
     * HashMap lookup does no prefix matching. translate("label_favourites") only ever returns the
     * text stored under exactly that key, never text stored under one of the longer keys.
     */
    public static final String LABEL_FAVOURITES = "label_favourites";
    /**
     * This is the first of the keys starting with "error_download_list_". More follow throughout
     * the class, from GEO_BLOCKED down to DRM. They are scattered rather than grouped, and that
     * has no effect: the map holds each as its own entry, and declaration order plays no part in
     * lookup.
     */
    public static final String ERROR_DOWNLOAD_LIST_CONCURRENCY = "error_download_list_concurrency";
    public static final String CUSTOMER_CARE_CONTACT_US_TITLE = "customer_care_contact_us_title";
    public static final String LABEL_PROFILE_SAVE_BUTTON = "label_profile_save_button";
    /**
     * LABEL_PROFILE_GENDER_SELECTOR_TITLE_2, later in the class, holds this same string. Both
     * constants therefore resolve to one map entry and always return identical text, whether that
     * is the loaded message, the caller's default or the raw key.
     */
    public static final String LABEL_PROFILE_GENDER_SELECTOR_TITLE = "label_profile_gender_selector_title";
    public static final String LABEL_LOGGED_IN_ERROR = "label_logged_in_error";
    /**
     * LABEL_PROFILE_ENTER_VALID_USERNAME_2, near the end of the class, holds the same value.
     * Either constant reads the same single entry.
     */
    public static final String LABEL_PROFILE_ENTER_VALID_USERNAME = "label_profile_enter_valid_username";
    public static final String DOWNLOAD_CAST_CANCEL_BUTTON = "download_cast_cancel_button";
    public static final String LABEL_SIGN_UP_ERROR_ENTER_VALID_EMAIL = "label_sign_up_error_enter_valid_email";
    public static final String LABEL_CHANGE_PASSWORD_SECONDARY_PLACEHOLDER = "label_change_password_secondary_placeholder";
    public static final String LABEL_TRANSACTION_ID = "label_transaction_id";
    public static final String AUTH_FORGOT_PASSWORD_RESET = "auth_forgot_password_reset";
    public static final String ACCOUNT_INFO_LABEL_PASSWORD = "account_info_label_password";
    public static final String ERROR_NO_NETWORK_DESC = "error_no_network_desc";
    public static final String LABEL_DETAILS_SHOW_MORE = "label_details_show_more";
    public static final String LABEL_FAVOURITES_EDIT = "label_favourites_edit";
    public static final String ERROR_DOWNLOAD_LIST_GEO_BLOCKED = "error_download_list_geo_blocked";
    public static final String CUSTOMER_CARE_FAQ_TITLE = "customer_care_faq_title";
    public static final String LABEL_PROFILE_CANCEL = "label_profile_cancel";
    /**
     * MALE, FEMALE and OTHER use short lowercase keys. AUTH_REGISTER_MALE and AUTH_REGISTER_FEMALE
     * are separate keys with their own entries, so loading text for one pair gives none for the
     * other. A differently cased key such as "Male" would miss and come back unchanged.
     */
    public static final String MALE = "male";
    public static final String LABEL_SIGN_UP_COMPLETE = "label_sign_up_complete";
    /**
     * MEDIA_TYPE_PREVIEW, MEDIA_TYPE_MOVIE and MEDIA_TYPE_SERIES each have a counterpart ending in
     * "_id" further down. All six are looked up on their own. The _ID entries are whatever the
     * content data stores for those keys, not anything derived from these three.
     */
    public static final String MEDIA_TYPE_PREVIEW = "media_type_preview";
    public static final String DOWNLOAD_CAST_ERROR_DESCRIPTION = "download_cast_error_description";
    public static final String LABEL_SIGN_UP_ERROR_EMAIL_TOO_LONG = "label_sign_up_error_email_too_long";
    /**
     * LABEL_ACCOUNT_NEW_PASSWORD_2, near the end of the class, carries this same string, so the
     * two constants are interchangeable for lookup.
     */
    public static final String LABEL_ACCOUNT_NEW_PASSWORD = "label_account_new_password";
    public static final String LABEL_TRANSACTION_STATUS = "label_transaction_status";
    public static final String AUTH_SEND_LINK_EMAIL_SENT = "auth_send_link_email_sent";
    public static final String ACCOUNT_INFO_LABEL_CHANGE_PASSWORD_REGULARLY = "account_info_label_change_password_regularly";
    /**
     * LABEL_DOWNLOAD_KB, LABEL_DOWNLOAD_MB and LABEL_DOWNLOAD_GB are three independent keys. This
     * class has no logic that picks one of them; each is fetched only when a caller passes it in.
     */
    public static final String LABEL_DOWNLOAD_KB = "label_download_kb";
    public static final String LABEL_DETAILS_SEASON = "label_details_season";
    public static final String LABEL_SETTINGS_STREAM_MOBILE_DATA = "label_settings_stream_mobile_data";
    public static final String ERROR_DOWNLOAD_LIST_ENTITLEMENT = "error_download_list_entitlement";
    /**
     * CUSTOMER_CARE_PRIVACY_TITLE_2 holds this same value, so both constants read one entry. A
     * single Message keyed "customer_care_privacy_title" supplies text for both.
     */
    public static final String CUSTOMER_CARE_PRIVACY_TITLE = "customer_care_privacy_title";
    public static final String LABEL_PROFILE_CREATION_ADD_PROFILE = "label_profile_creation_add_profile";
    public static final String FEMALE = "female";
    public static final String LABEL_HOME_REDIRECTION = "label_home_redirection";
    public static final String MEDIA_TYPE_MOVIE = "media_type_movie";
    public static final String BURGER_MENU_BEFORE_LOGIN_GET_READY_FOR_ALL_THE_NEW_ENTERTAINMENT = "burger_menu_before_login_get_ready_for_all_the_new_entertainment";
    public static final String LABEL_SIGN_UP_PASSWORD_TOO_LONG = "label_sign_up_password_too_long";
    public static final String LABEL_ACCOUNT_RECOVERY_NEW_PASSWORD = "label_account_recovery_new_password";
    public static final String LABEL_EXPIRED_ON = "label_expired_on";
    public static final String AUTH_SEND_LINK_PLEASE_CLICK_ON_THE_LINK = "auth_send_link_please_click_on_the_link";
    public static final String ACCOUNT_INFO_LABEL_CONFIRM_PASSWORD = "account_info_label_confirm_password";
    public static final String ERROR_SELECT_PAYMENT_METHOD = "error_select_payment_method";
    public static final String LABEL_DETAILS_TRAILER = "label_details_trailer";
    public static final String LABEL_DETAILS_MOBILE_DATA_DESCRIPTION = "label_details_mobile_data_description";
    public static final String ERROR_DOWNLOAD_LIST_PREPARING = "error_download_list_preparing";
    public static final String CUSTOMER_CARE_CONTACT_US = "customer_care_contact_us";
    public static final String LABEL_PROFILE_UPDATE_PIN = "label_profile_update_pin";
    public static final String OTHER = "other";
    public static final String LABEL_FORGOT_PASSWORD_CONTACT = "label_forgot_password_contact";
    public static final String MEDIA_TYPE_SERIES = "media_type_series";
    public static final String BURGER_MENU_BEFORE_LOGIN_SIGN_IN_NOW = "burger_menu_before_login_sign_in_now";
    /**
     * The value omits the "error" segment that the constant name has and reads
     * "label_sign_up_password_too_short", in the same form as LABEL_SIGN_UP_PASSWORD_TOO_LONG
     * above. Go by the value, because it is the only string compared against message keys.
     */
    public static final String LABEL_SIGN_UP_ERROR_PASSWORD_TOO_SHORT = "label_sign_up_password_too_short";
    public static final String LABEL_ACCOUNT_RECOVERY_BUTTON = "label_account_recovery_button";
    public static final String LABEL_PURCHASE_OPTION_GOOGLE_PAY = "label_purchase_option_google_pay";
    /**
     * The value contains an apostrophe, "haven't", where the name has "HAVEN_T". A message key
     * must contain that apostrophe for the lookup to hit. Otherwise translate returns this string,
     * apostrophe included.
     */
    public static final String AUTH_SEND_LINK_HAVEN_T_RECEIVE_THE_EMAIL = "auth_send_link_haven't_receive_the_email";
    public static final String ACCOUNT_INFO_LABEL_TELEPHONE = "account_info_label_telephone";
    /**
     * ERROR_SOMETHING_WRONG_2 later carries the identical string. LABEL_SOMETHING_WRONG is a
     * different key with its own entry, so the two can show different text or fall back
     * independently.
     */
    public static final String ERROR_SOMETHING_WRONG = "error_something_wrong";
    public static final String LABEL_DETAILS_PLAY_TRAILER = "label_details_play_trailer";
    public static final String LABEL_SETTINGS_STREAM_QUALITY = "label_settings_stream_quality";
    public static final String ERROR_DOWNLOAD_LIST_LOW_SPACE = "error_download_list_low_space";
    public static final String CUSTOMER_CARE_TERMS_TOS = "customer_care_terms_tos";
    public static final String LABEL_PROFILE_CREATE_KIDS_PIN = "label_profile_create_kids_pin";
    public static final String LABEL_PIN_SETTING_SET_PIN_TITLE = "label_pin_setting_set_pin_title";
    public static final String CUSTOMER_CARE_TERMS_CONTACT_US = "customer_care_terms_contact_us";
    /**
     * Like the MOVIE and SERIES _ID keys, MEDIA_TYPE_PREVIEW_ID goes through translate as any
     * other key does. When its message is missing, the result is the literal
     * "media_type_preview_id", not an identifier.
     */
    public static final String MEDIA_TYPE_PREVIEW_ID = "media_type_preview_id";
    public static final String BURGER_MENU_MENU_SWITCH_TO_KIDS_MODE = "burger_menu_menu_switch_to_kids_mode";
    public static final String LABEL_SIGN_UP_ERROR_MAXIMUM_PASSWORD_CHARACTER = "label_sign_up_error_maximum_password_character";
    public static final String LABEL_CONTACT_US_REDIRECTION_BUTTON = "label_contact_us_redirection_button";
    public static final String LABEL_APPLY_COUPON_PLACEHOLDER = "label_apply_coupon_placeholder";
    public static final String ERROR_ALREADY_REGISTERED = "error_already_registered";
    public static final String ACCOUNT_INFO_LABEL_GENDER = "account_info_label_gender";
    public static final String ERROR_ALREADY_PURCHASED = "error_already_purchased";
    public static final String LABEL_DETAILS_EPISODE_PREFIX = "label_details_episode_prefix";
    public static final String LABEL_SETTINGS_AUTOPLAY_NEXT_EPISODE = "label_settings_autoplay_next_episode";
    public static final String ERROR_DOWNLOAD_LIST_STORAGE = "error_download_list_storage";
    public static final String LABEL_INTRO_SKIP = "label_intro_skip";
    public static final String LABEL_PROFILE_NEW_PROFILE = "label_profile_new_profile";
    public static final String LABEL_PIN_SETTING_SET_PIN_DESCRIPTION = "label_pin_setting_set_pin_description";
    public static final String LABEL_RESET_MIGRATED_TITLE = "label_reset_migrated_title";
    public static final String MEDIA_TYPE_MOVIE_ID = "media_type_movie_id";
    public static final String KIDS_MODE_ENTER_SET_KIDS_MODE_PIN = "kids_mode_enter_set_kids_mode_pin";
    public static final String LABEL_SIGN_UP_ERROR_MINIMUM_PASSWORD_CHARACTER = "label_sign_up_error_minimum_password_character";
    public static final String LABEL_ACCOUNT_RECOVERY_RESET_PASSWORD = "label_account_recovery_reset_password";
    public static final String LABEL_PROMO_CODE = "label_promo_code";
    public static final String LABEL_ERROR_REGISTRATION = "label_error_registration";
    /**
     * This title is split over ACCOUNT_YOUR_PLAN_TITLE_SEGMENT1 and SEGMENT2, which are two
     * separate lookups. One can resolve while the other falls back to its raw key. The same split
     * into separately resolved segments appears for the payment history, comm settings, manage
     * devices, other settings and account info titles.
     */
    public static final String ACCOUNT_YOUR_PLAN_TITLE_SEGMENT1 = "account_your_plan_title_segment1";
    public static final String ERROR_TRANSACTION_FAIL = "error_transaction_fail";
    public static final String LABEL_DETAILS_SEASON_PREFIX = "label_details_season_prefix";
    public static final String LABEL_SETTINGS_DOWNLOAD_MOBILE_DATA = "label_settings_download_mobile_data";
    public static final String ERROR_DOWNLOAD_LIST_NETWORK = "error_download_list_network";
    public static final String LABEL_INTRO_LOGIN = "label_intro_login";
    public static final String LABEL_PROFILE_REDIRECTION_BUTTON = "label_profile_redirection_button";
    public static final String LABEL_PIN_SETTING_CONFIRM_PIN_TITLE = "label_pin_setting_confirm_pin_title";
    public static final String LABEL_RESET_MIGRATED_DESCRIPTION = "label_reset_migrated_description";
    public static final String MEDIA_TYPE_SERIES_ID = "media_type_series_id";
    public static final String KIDS_MODE_FIRST_TIME_THIS_IS_YOUR_FIRST_TIME_HERE = "kids_mode_first_time_this_is_your_first_time_here";
    public static final String LABEL_SIGN_UP_ERROR_MINIMUM_FIRST_NAME_CHARACTER = "label_sign_up_error_minimum_first_name_character";
    public static final String LABEL_ACCOUNT_RECOVERY_CHANGE_PASSWORD = "label_account_recovery_change_password";
    public static final String LABEL_PURCHASE_SUCCESS_TITLE = "label_purchase_success_title";
    public static final String LABEL_SIGNUP_FAILED_USER_EXIST = "label_signup_failed_user_exist";
    public static final String ACCOUNT_YOUR_PLAN_TITLE_SEGMENT2 = "account_your_plan_title_segment2";
    public static final String ERROR_STREAM_FETCH = "error_stream_fetch";
    public static final String LABEL_DETAILS_SEASONS = "label_details_seasons";
    public static final String LABEL_SETTINGS_DOWNLOAD_QUALITY = "label_settings_download_quality";
    public static final String ERROR_DOWNLOAD_LIST_MISSING_FILES = "error_download_list_missing_files";
    /**
     * LABEL_INTRO_NEXT and BUTTON_INTRO_NEXT are distinct keys, as are LABEL_INTRO_GET_STARTED and
     * BUTTON_INTRO_GET_STARTED. Their text is stored and returned separately. BUTTON_INTRO_NEXT is
     * itself repeated by BUTTON_INTRO_NEXT_2, which shares its single entry.
     */
    public static final String LABEL_INTRO_NEXT = "label_intro_next";
    public static final String LABEL_PROFILE_EDIT_PROFILE_NAME = "label_profile_edit_profile_name";
    /**
     * LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_BUTTON_NEXT_2 holds this exact string, so both
     * constants read the same entry and return the same text.
     */
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_BUTTON_NEXT = "label_profile_popup_create_kids_pin_popup_button_next";
    public static final String LABEL_SIGNUP_PASSWORD_TITLE = "label_signup_password_title";
    public static final String LABEL_PROFILE_MAX_CHARACTER_DESCRIPTION = "label_profile_max_character_description";
    public static final String KIDS_MODE_FIRST_TIME_PLEASE_SET_A_PASSCODE_FOR_EXITING_KIDS_MODE = "kids_mode_first_time_please_set_a_passcode_for_exiting_kids_mode";
    public static final String LABEL_SIGN_UP_ERROR_MAXIMUM_FIRST_NAME_CHARACTER = "label_sign_up_error_maximum_first_name_character";
    public static final String LABEL_ACCOUNT_INFO_YOUR_PROFILE = "label_account_info_your_profile";
    public static final String LABEL_PURCHASE_SUCCESS_DESC = "label_purchase_success_desc";
    /**
     * LABEL_SIGN_UP_ERROR_EMAIL_ALREADY_REGISTERED_2 holds the same string.
     * ERROR_ALREADY_REGISTERED and LABEL_SIGNUP_FAILED_USER_EXIST are different keys with entries
     * of their own.
     */
    public static final String LABEL_SIGN_UP_ERROR_EMAIL_ALREADY_REGISTERED = "label_sign_up_error_email_already_registered";
    public static final String ACCOUNT_YOUR_PLAN_CURRENT_PLAN = "account_your_plan_current_plan";
    public static final String ERROR_CONTENT_RESTRICTED = "error_content_restricted";
    /**
     * LABEL_DETAILS_H, LABEL_DETAILS_MIN and LABEL_DETAILS_SEC are short standalone keys. Like
     * every constant here, a missing entry returns the whole key, for example "label_details_h",
     * rather than any shortened fallback.
     */
    public static final String LABEL_DETAILS_H = "label_details_h";
    public static final String LABEL_SETTINGS_DOWNLOAD_STORAGE = "label_settings_download_storage";
    public static final String ERROR_DOWNLOAD_LIST_LOW_SPACE_EXTERNAL = "error_download_list_low_space_external";
    public static final String LABEL_INTRO_GET_STARTED = "label_intro_get_started";
    public static final String LABEL_PROFILE_EDIT_PROFILE_EDIT_PROFILE = "label_profile_edit_profile_edit_profile";
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_DESCRIPTION = "label_profile_popup_create_kids_pin_popup_description";
    /**
     * LABEL_SIGNUP_PASSWORD_DESCRIPTION_2 repeats this value, so the two constants always resolve
     * to the same text.
     */
    public static final String LABEL_SIGNUP_PASSWORD_DESCRIPTION = "label_signup_password_description";
    public static final String LABEL_PROFILE_MIN_CHARACTER_DESCRIPTION = "label_profile_min_character_description";
    public static final String KIDS_MODE_EXIT_EXIT_KIDS_MODE = "kids_mode_exit_exit_kids_mode";
    public static final String LABEL_SIGN_UP_ERROR_MINIMUM_LAST_NAME_CHARACTER = "label_sign_up_error_minimum_last_name_character";
    public static final String LABEL_ACCOUNT_INFO_ABOUT_YOURSELF = "label_account_info_about_yourself";
    public static final String LABEL_SOMETHING_WRONG = "label_something_wrong";
    /**
     * APP_POPUP_RESPONSE_ERROR_MESSAGE_2 holds the identical string and shares this entry.
     */
    public static final String APP_POPUP_RESPONSE_ERROR_MESSAGE = "app_popup_response_error_message";
    public static final String ACCOUNT_YOUR_PLAN_CURRENT_PLAN_END = "account_your_plan_current_plan_end";
    public static final String ERROR_STREAM_UNAUTHORIZED = "error_stream_unauthorized";
    public static final String LABEL_DETAILS_MIN = "label_details_min";
    public static final String LABEL_SETTINGS_INTERNAL = "label_settings_internal";
    public static final String ERROR_DOWNLOAD_LIST_LOW_SPACE_INTERNAL = "error_download_list_low_space_internal";
    public static final String LABEL_RECENTLY_WATCHED_E = "label_recently_watched_e";
    public static final String LABEL_PROFILE_EDIT_PROFILE_KIDS_PROFILE = "label_profile_edit_profile_kids_profile";
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_BUTTON_NEXT_2 = "label_profile_popup_create_kids_pin_popup_button_next";
    public static final String LABEL_SIGNUP_SAVE_BUTTON = "label_signup_save_button";
    public static final String LABEL_SKIP_AD_BUTTON = "label_skip_ad_button";
    /**
     * The value has an uppercase "P" in "Please", while the rest of it is lowercase. HashMap keys
     * are case-sensitive, so a message stored under an all-lowercase key would not match this
     * constant.
     */
    public static final String KIDS_MODE_EXIT_PLEASE_ENTER_A_PASSCODE_FOR_EXITING_KIDS_MODE = "kids_mode_exit_Please_enter_a_passcode_for_exiting_kids_mode";
    public static final String LABEL_SIGN_UP_ERROR_MAXIMUM_LAST_NAME_CHARACTER = "label_sign_up_error_maximum_last_name_character";
    public static final String LABEL_ACCOUNT_INFO_FIRST_NAME = "label_account_info_first_name";
    public static final String LABEL_SOMETHING_WRONG_DESC = "label_something_wrong_desc";
    public static final String ERROR_LOGIN = "error_login";
    public static final String ACCOUNT_PAYMENT_HISTORY_TITLE_SEGMENT1 = "account_payment_history_title_segment1";
    /**
     * BINGE_STARTING_IN and BINGE_SECONDS below have "label_"-prefixed counterparts,
     * LABEL_BINGE_STARTING_IN and LABEL_BINGE_SECONDS. The two sets are different keys, and each
     * set can resolve to different text or fall back independently.
     */
    public static final String BINGE_STARTING_NOW = "binge_starting_now";
    public static final String LABEL_DETAILS_SEC = "label_details_sec";
    public static final String LABEL_SETTINGS_SD_CARD = "label_settings_sd_card";
    public static final String LABEL_RECENTLY_WATCHED_CONTINUE_WATCHING = "label_recently_watched_continue_watching";
    public static final String LABEL_RECENTLY_WATCHED_S = "label_recently_watched_s";
    public static final String LABEL_PROFILE_EDIT_PROFILE_KIDS_PROFILE_DESCRIPTION = "label_profile_edit_profile_kids_profile_description";
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_BUTTON_CANCEL = "label_profile_popup_create_kids_pin_popup_button_cancel";
    public static final String LABEL_SIGNUP_PASSWORD_ERROR = "label_signup_password_error";
    public static final String LABEL_AD_TEXT = "label_ad_text";
    public static final String KIDS_MODE_EXIT_API_ERROR_401 = "kids_mode_exit_api_error_401";
    public static final String LABEL_SIGN_UP_ERROR_EMAIL_ALREADY_REGISTERED_2 = "label_sign_up_error_email_already_registered";
    public static final String LABEL_ACCOUNT_INFO_LAST_NAME = "label_account_info_last_name";
    public static final String LABEL_PURCHASE_SUCCESS_BUTTON = "label_purchase_success_button";
    public static final String LABEL_LOG_IN_ERROR_EMAIL_PASSWORD_INCORRECT = "label_log_in_error_email_password_incorrect";
    public static final String ACCOUNT_PAYMENT_HISTORY_TITLE_SEGMENT2 = "account_payment_history_title_segment2";
    public static final String BINGE_STARTING_IN = "binge_starting_in";
    public static final String LABEL_DETAILS_ADD_FAVOURITE = "label_details_add_favourite";
    public static final String LABEL_SETTINGS_SD = "label_settings_sd";
    /**
     * LABEL_DETAILS_RESUME_2 holds the same value and shares this entry.
     */
    public static final String LABEL_DETAILS_RESUME = "label_details_resume";
    public static final String LABEL_ADD_MY_LIST = "label_add_my_list";
    public static final String LABEL_PROFILE_EDIT_PROFILE_PUSH_NOTIFICATION = "label_profile_edit_profile_push_notification";
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_ONLY_NUMBER_WARNING = "label_profile_popup_create_kids_pin_popup_only_number_warning";
    public static final String LABEL_SIGNUP_PASSWORD_RESET_TITLE = "label_signup_password_reset_title";
    public static final String LABEL_VIDEO_WILL_PLAY_AFTER_AD = "label_video_will_play_after_ad";
    public static final String CATALOG_HOME_RECENT = "catalog_home_recent";
    public static final String LABEL_SIGN_UP_ENTER_VALID_PASSWORD = "label_sign_up_enter_valid_password";
    public static final String LABEL_ACCOUNT_INFO_GENDER = "label_account_info_gender";
    public static final String LABEL_PRODUCT_DETAILS_VALID_UNTIL = "label_product_details_valid_until";
    /**
     * The value of ERROR_CODE is just the key "error_code". It carries no numeric code, and like
     * the rest it is returned verbatim when no message provides text.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ACCOUNT_PAYMENT_HISTORY_VIEW_ALL = "account_payment_history_view_all";
    public static final String BINGE_SECONDS = "binge_seconds";
    public static final String LABEL_ADD_LIKE = "label_add_like";
    public static final String LABEL_SETTINGS_HD = "label_settings_hd";
    public static final String LABEL_RECENTLY_WATCHED_MIN_LEFT = "label_recently_watched_min_left";
    public static final String LABEL_REVERT_RECENT_WATCH = "label_revert_recent_watch";
    public static final String LABEL_PROFILE_EDIT_PROFILE_PUSH_NOTIFICATION_DESCRIPTION = "label_profile_edit_profile_push_notification_description";
    public static final String LABEL_PROFILE_PIN_MUST_BE_SAME = "label_profile_pin_must_be_same";
    public static final String LABEL_SIGNUP_PASSWORD_RESET_SUB_TITLE = "label_signup_password_reset_sub_title";
    public static final String LABEL_AD_SKIP_IN = "label_ad_skip_in";
    public static final String CATALOG_REMAINING_TIME = "catalog_remaining_time";
    public static final String LABEL_LOGIN_INCORRECT_PASSWORD = "label_login_incorrect_password";
    public static final String LABEL_ACCOUNT_INFO_DATE_OF_BIRTH = "label_account_info_date_of_birth";
    /**
     * LABEL_PROFILE_EDIT_PROFILE_BUTTON_SAVE_CHANGES_2 repeats this string. LABEL_SAVE_CHANGES,
     * LABEL_SIGNUP_SAVE_CHANGES and LABEL_PROFILES_SAVE_CHANGES are all distinct keys.
     */
    public static final String LABEL_PROFILE_EDIT_PROFILE_BUTTON_SAVE_CHANGES = "label_profile_edit_profile_button_save_changes";
    public static final String BUTTON_PROCEED = "button_proceed";
    public static final String ACCOUNT_PAYMENT_HISTORY_ORDER_ID = "account_payment_history_order_id";
    public static final String REGISTRATION_EMAIL_HINT = "registration_email_hint";
    public static final String LABEL_REMOVE_LIKE = "label_remove_like";
    public static final String SETTINGS_APP_LANGUAGE = "settings_app_language";
    public static final String LABEL_RECENTLY_WATCHED_HR = "label_recently_watched_hr";
    public static final String LABEL_REMOVE_RECENT_WATCH = "label_remove_recent_watch";
    public static final String LABEL_PROFILE_EDIT_PROFILE_REQUIRE_PIN_PROFILE_EXIT = "label_profile_edit_profile_require_pin_profile_exit";
    public static final String LABEL_PROFILE_POPUP_NEW_KIDS_PIN_CONFIRM_POPUP_TITLE = "label_profile_popup_new_kids_pin_confirm_popup_title";
    public static final String LABEL_SIGNUP_PASSWORD_DESCRIPTION_2 = "label_signup_password_description";
    public static final String TVGUIDE_NO_BROADCAST = "tvguide_no_broadcast";
    public static final String LABEL_CATALOG_SHARE_TITLE = "label_catalog_share_title";
    public static final String LABEL_TITLE_SIGN_UP = "label_title_sign_up";
    public static final String LABEL_ACCOUNT_INFO_START_WATCHING = "label_account_info_start_watching";
    public static final String LABEL_PRODUCT_PURCHASE = "label_product_purchase";
    public static final String BUTTON_NOTIFICATIONS = "button_notifications";
    public static final String ACCOUNT_PAYMENT_HISTORY_PLANS = "account_payment_history_plans";
    public static final String LABEL_PLAYER_SEASON_NO = "label_player_season_no";
    public static final String LABEL_DETAILS_GO = "label_details_go";
    public static final String LABEL_SEARCH_HINT = "label_search_hint";
    public static final String LABEL_RECENTLY_WATCHED_LEFT = "label_recently_watched_left";
    public static final String LABEL_REMOVE_MY_LIST = "label_remove_my_list";
    public static final String LABEL_PROFILE_EDIT_PROFILE_REQUIRE_PIN_PROFILE_EXIT_DESCRIPTION = "label_profile_edit_profile_require_pin_profile_exit_description";
    public static final String LABEL_PROFILE_POPUP_NEW_KIDS_PIN_CONFIRM_POPUP_DESCRIPTION = "label_profile_popup_new_kids_pin_confirm_popup_description";
    public static final String LABEL_SIGNUP_PASSWORD_TOAST = "label_signup_password_toast";
    public static final String LABEL_SUBSCRIPTION_TYPE_ANONYMOUS = "label_subscription_type_anonymous";
    public static final String PAYMENT_TITLE_CC = "payment_title_cc";
    public static final String LABEL_DETAILS_TAB_REPLAY = "label_details_tab_replay";
    public static final String LABEL_ACCOUNT_INFO_SKIP_FOR_NOW = "label_account_info_skip_for_now";
    public static final String LABEL_PRODUCT_PURCHASED = "label_product_purchased";
    public static final String BUTTON_SAVE = "button_save";
    public static final String ACCOUNT_PAYMENT_HISTORY_DOWNLOAD = "account_payment_history_download";
    public static final String LABEL_PLAYER_EPISODE_NO = "label_player_episode_no";
    public static final String LABEL_DETAILS_PLAY = "label_details_play";
    public static final String LABEL_NO_SUGGESTIONS = "label_no_suggestions";
    public static final String LABEL_RECENTLY_WATCHED_SEC = "label_recently_watched_sec";
    public static final String LABEL_MORE_INFO = "label_more_info";
    public static final String LABEL_PROFILE_EDIT_PROFILE_BUTTON_SAVE_CHANGES_2 = "label_profile_edit_profile_button_save_changes";
    public static final String LABEL_PROFILE_POPUP_NEW_KIDS_PIN_CONFIRM_POPUP_BUTTON_DONE = "label_profile_popup_new_kids_pin_confirm_popup_button_done";
    public static final String LABEL_PROFILE_POPUP_WRONG_PIN_POPUP_TITLE = "label_profile_popup_wrong_pin_popup_title";
    public static final String LABEL_SUBSCRIPTION_TYPE_REGISTERED = "label_subscription_type_registered";
    public static final String PAYMENT_TITLE_NETBANKING = "payment_title_netbanking";
    public static final String LABEL_PASSWORD_RESET_RETRY_FAILURE = "label_password_reset_retry_failure";
    public static final String LABEL_ACCOUNT_INFO_FIRST_NAME_INVALID = "label_account_info_first_name_invalid";
    public static final String LABEL_PRODUCT_AUTO_RENEWED = "label_product_auto_renewed";
    public static final String BUTTON_CHANGE_PLAN = "button_change_plan";
    public static final String ACCOUNT_PAYMENT_HISTORY_ITEMS = "account_payment_history_items";
    /**
     * MEDIA_LABEL_ON_NOW and CATALOG_LABEL_ON_NOW are separate keys. Text loaded for one never
     * answers a lookup of the other.
     */
    public static final String MEDIA_LABEL_ON_NOW = "media_label_on_now";
    public static final String LABEL_DETAILS_UPCOMING_BUTTON = "label_details_upcoming_button";
    public static final String LABEL_NO_RECENTS = "label_no_recents";
    public static final String LABEL_RECENTLY_WATCHED_MIN = "label_recently_watched_min";
    /**
     * SUBTITLE_ ends in an underscore, as do AUDIO_, LABEL_RATING_, LABEL_GENRE_, LABEL_TYPE_ and
     * several others. translateOrDefault looks the string up exactly as passed and never appends
     * anything. On its own, this value matches only a message whose key is literally "subtitle_";
     * any longer key has to be built before it is passed in.
     */
    public static final String SUBTITLE_ = "subtitle_";
    public static final String LABEL_PROFILE_EDIT_PROFILE_BUTTON_CANCEL = "label_profile_edit_profile_button_cancel";
    public static final String LABEL_PROFILE_POPUP_NEW_KIDS_PIN_CONFIRM_POPUP_BUTTON_CANCEL = "label_profile_popup_new_kids_pin_confirm_popup_button_cancel";
    public static final String LABEL_PROFILE_POPUP_WRONG_PIN_POPUP_DESCRIPTION = "label_profile_popup_wrong_pin_popup_description";
    public static final String LABEL_SUBSCRIPTION_TYPE_SUBSCRIBED = "label_subscription_type_subscribed";
    public static final String PAYMENT_TITLE_TELCO = "payment_title_telco";
    public static final String LABEL_PASSWORD_RESET_USER_NOT_EXIST = "label_password_reset_user_not_exist";
    public static final String LABEL_ACCOUNT_INFO_LAST_NAME_INVALID = "label_account_info_last_name_invalid";
    public static final String LABEL_PURCHASE_PAYMENT_STATUS = "label_purchase_payment_status";
    public static final String BUTTON_UPDATE_PAYMENT_DETAILS = "button_update_payment_details";
    public static final String ACCOUNT_PAYMENT_HISTORY_PERIOD = "account_payment_history_period";
    public static final String PLAYER_QUALITY_SELECTOR = "player_quality_selector";
    public static final String LABEL_DETAILS_LEAVING_SOON_PREFIX = "label_details_leaving_soon_prefix";
    public static final String LABEL_NO_RESULTS = "label_no_results";
    public static final String LOGOUT_POPUP_TITLE = "logout_popup_title";
    /**
     * AUDIO_ behaves like SUBTITLE_: it is an exact-match key that ends in an underscore. It is
     * distinct from LABEL_AUDIO_LANGUAGES_ and the other audio keys.
     */
    public static final String AUDIO_ = "audio_";
    public static final String LABEL_PROFILE_EDIT_PROFILE_DELETE_POPUP_TITLE = "label_profile_edit_profile_delete_popup_title";
    public static final String LABEL_PROFILE_POPUP_NEW_PIN_CREATED_POPUP_TITLE = "label_profile_popup_new_pin_created_popup_title";
    public static final String LABEL_PROFILE_POPUP_WRONG_PIN_POPUP_BUTTON_CONFIRM = "label_profile_popup_wrong_pin_popup_button_confirm";
    public static final String LABEL_SID = "label_sid";
    public static final String PAYMENT_TITLE_PROMOCODE = "payment_title_promocode";
    public static final String LABEL_LOG_IN_FORGOT_PASSWORD = "label_log_in_forgot_password";
    public static final String LABEL_ACCOUNT_EDIT_PROFILE = "label_account_edit_profile";
    public static final String LABEL_PRODUCT_REMOVE = "label_product_remove";
    public static final String BUTTON_REMOVE = "button_remove";
    public static final String ACCOUNT_PAYMENT_HISTORY_PROMO = "account_payment_history_promo";
    public static final String LABEL_PLAYER_LANGUAGE_OPTIONS = "label_player_language_options";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_PREFIX = "label_details_page_leaving_soon_prefix";
    public static final String SEARCH_RECENT_SEARCH = "search_recent_search";
    public static final String LOGOUT_POPUP_DESCRIPTION = "logout_popup_description";
    public static final String LABEL_LOGIN_OR = "label_login_or";
    public static final String LABEL_PROFILE_EDIT_PROFILE_DELETE_POPUP_DESCRIPTION = "label_profile_edit_profile_delete_popup_description";
    public static final String LABEL_PROFILE_POPUP_NEW_PIN_CREATED_POPUP_DESCRIPTION = "label_profile_popup_new_pin_created_popup_description";
    public static final String LABEL_PROFILE_POPUP_WRONG_PIN_POPUP_BUTTON_CANCEL = "label_profile_popup_wrong_pin_popup_button_cancel";
    public static final String LABEL_WATCH_LIVE = "label_watch_live";
    public static final String FAVOURITES_PAGE_TITLE = "favourites_page_title";
    public static final String LABEL_LOG_IN_SIGN_IN_WITH_FACEBOOK = "label_log_in_sign_in_with_facebook";
    public static final String LABEL_EDIT_PROFILE_DELETE_PROFILE = "label_edit_profile_delete_profile";
    public static final String LABEL_PROMOCODE_APPLY_DESCRIPTION = "label_promocode_apply_description";
    public static final String BUTTON_RESET = "button_reset";
    public static final String ACCOUNT_PAYMENT_HISTORY_TRIAL = "account_payment_history_trial";
    public static final String LABEL_PLAYER_AUDIO_OPTIONS = "label_player_audio_options";
    /**
     * This is the first of twelve month keys, JAN through DEC, spaced down the class to
     * LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_DEC. Each is a separate entry. A month whose message
     * is missing comes back as its raw key while the other months still translate.
     */
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_JAN = "label_details_page_leaving_soon_month_jan";
    public static final String SEARCH_MORE_RESULTS = "search_more_results";
    public static final String LABEL_LOGOUT_CANCEL = "label_logout_cancel";
    public static final String LABEL_LAST_PAYMENT = "label_last_payment";
    public static final String LABEL_PROFILE_DELETE = "label_profile_delete";
    public static final String LABEL_PROFILE_POPUP_NEW_PIN_CREATED_POPUP_BUTTON_OK = "label_profile_popup_new_pin_created_popup_button_ok";
    public static final String LABEL_MISSING_PARAMS = "label_missing_params";
    public static final String LABEL_RATING_SEPARATOR = "label_rating_separator";
    public static final String FAVOURITES_EDIT_PAGE_TITLE = "favourites_edit_page_title";
    public static final String LABEL_LOG_IN_SIGN_IN_WITH_APPLE = "label_log_in_sign_in_with_apple";
    public static final String LABEL_EDIT_PROFILE_PIN_UPDATE_BUTTON = "label_edit_profile_pin_update_button";
    public static final String LABEL_PURCHASE_TOTAL = "label_purchase_total";
    public static final String BUTTON_MORE = "button_more";
    public static final String ACCOUNT_PAYMENT_HISTORY_ITEMS_TEXT2 = "account_payment_history_items_text2";
    /**
     * Although the name ends in DATE_FORMAT, translate treats this as any other key and returns a
     * plain string. When the content data lacks it, the result is "sporting_header_date_format"
     * itself. DETAILS_API_DATE_FORMAT and LABEL_DATE_FORMAT behave the same way.
     */
    public static final String SPORTING_HEADER_DATE_FORMAT = "sporting_header_date_format";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_FEB = "label_details_page_leaving_soon_month_feb";
    public static final String SEARCH_NO_RECENT_SEARCH = "search_no_recent_search";
    public static final String LABEL_LOGOUT_CANCEL_BUTTON = "label_logout_cancel_button";
    public static final String CUSTOMER_CARE_TERMS_TERM_OF_USE = "customer_care_terms_term_of_use";
    public static final String LABEL_PROFILE_EDIT_PROFILE_DELETE_POPUP_BUTTON_CONFIRM = "label_profile_edit_profile_delete_popup_button_confirm";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_TITLE = "label_profile_popup_change_pin_popup_title";
    public static final String LABEL_PASSWORD_UPDATED_DESCRIPTION = "label_password_updated_description";
    /**
     * The value of LABEL_RATING_ is a leading part of the values of LABEL_RATING_TAG_,
     * LABEL_RATING_TITLE and LABEL_RATING_SEPARATOR. No prefix matching takes place, so each is
     * its own entry and needs its own message.
     */
    public static final String LABEL_RATING_ = "label_rating_";
    public static final String FAVOURITES_ADD_TO_FAVOURITE = "favourites_add_to_favourite";
    /**
     * The name ends in _2 but the value does not. Unlike most _2 constants here, no other constant
     * in the class shares this string, and the suffix changes nothing about lookup. The same holds
     * for the two _2 constants right after it.
     */
    public static final String LABEL_LOG_IN_SIGN_IN_WITH_GOOGLE_2 = "label_log_in_sign_in_with_google";
    public static final String LABEL_EDIT_PROFILE_PIN_UPDATE_TITLE_2 = "label_edit_profile_pin_update_title";
    public static final String LABEL_PRODUCT_FALL_OFF_DISCOUNT_2 = "label_product_fall_off_discount";
    public static final String BUTTON_SIGN_IN = "button_sign_in";
    public static final String ACCOUNT_PAYMENT_HISTORY_PERIOD_TEXT1 = "account_payment_history_period_text1";
    public static final String DETAILS_DATE = "details_date";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_MAR = "label_details_page_leaving_soon_month_mar";
    public static final String SEARCH_CLEAR_ALL = "search_clear_all";
    public static final String LOGOUT_POPUP_OK = "logout_popup_ok";
    public static final String CUSTOMER_CARE_PRIVACY_TITLE_2 = "customer_care_privacy_title";
    public static final String LABEL_PROFILE_EDIT_PROFILE_DELETE_POPUP_BUTTON_CANCEL = "label_profile_edit_profile_delete_popup_button_cancel";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_DESCRIPTION = "label_profile_popup_change_pin_popup_description";
    public static final String LABEL_PROFILE_EDIT_ACCOUNTS_CANCEL = "label_profile_edit_accounts_cancel";
    public static final String LABEL_RATING_TAG_ = "label_rating_tag_";
    public static final String FAVOURITES_UNFAVOURITE = "favourites_unfavourite";
    public static final String LABEL_SIGN_UP_SIGN_UP_WITH_GOOGLE = "label_sign_up_sign_up_with_google";
    public static final String LABEL_ACCOUNT_PASSWORD = "label_account_password";
    public static final String LABEL_INFO_CANCEL_SUB_POPUP_DESCRIPTION = "label_info_cancel_sub_popup_description";
    public static final String BUTTON_CONFIRM = "button_confirm";
    public static final String ACCOUNT_COMM_SETTINGS_TITLE_SEGMENT1 = "account_comm_settings_title_segment1";
    public static final String DETAILS_ASSOCIATION = "details_association";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_APR = "label_details_page_leaving_soon_month_apr";
    public static final String LABEL_DOWNLOAD_DOWNLOADING = "label_download_downloading";
    /**
     * LABEL_PROFILE_LOGOUT_2 holds the same value and shares this entry.
     */
    public static final String LABEL_PROFILE_LOGOUT = "label_profile_logout";
    /**
     * LABEL_CHANGE_PASSWORD_TEXT_2 repeats this string exactly.
     */
    public static final String LABEL_CHANGE_PASSWORD_TEXT = "label_change_password_text";
    public static final String LABEL_PROFILE_EDIT_PROFILE_AVATAR_KIDS = "label_profile_edit_profile_avatar_kids";
    /**
     * LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_RESET_2 shares this value. Likewise, the
     * CANCEL_2 constant later shares the value of
     * LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_CANCEL.
     */
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_RESET = "label_profile_popup_forgot_pin_popup_button_reset";
    public static final String LABEL_PROFILE_POPUP_EXIT_KIDS_POPUP_TITLE = "label_profile_popup_exit_kids_popup_title";
    public static final String LABEL_RATING_TITLE = "label_rating_title";
    public static final String ERROR_VIDEO_UNSUPPORTED = "error_video_unsupported";
    public static final String LABEL_LOG_IN_ACCOUNT = "label_log_in_account";
    public static final String LABEL_ACCOUNT_CHANGE = "label_account_change";
    public static final String APP_POPUP_RESPONSE_ERROR_MESSAGE_2 = "app_popup_response_error_message";
    public static final String BUTTON_BACK_TO_HOME = "button_back_to_home";
    public static final String ACCOUNT_COMM_SETTINGS_TITLE_SEGMENT2 = "account_comm_settings_title_segment2";
    public static final String DETAILS_API_DATE_FORMAT = "details_api_date_format";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_MAY = "label_details_page_leaving_soon_month_may";
    public static final String LABEL_DOWNLOAD_MANAGER = "label_download_manager";
    public static final String LABEL_CANCEL_SUB_POPUP_TITLE = "label_cancel_sub_popup_title";
    public static final String LABEL_LIVE = "label_live";
    public static final String LABEL_PROFILE_HAS_BEEN_UPDATED = "label_profile_has_been_updated";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_CANCEL = "label_profile_popup_forgot_pin_popup_button_cancel";
    public static final String LABEL_PROFILE_POPUP_EXIT_KIDS_POPUP_DESCRIPTION = "label_profile_popup_exit_kids_popup_description";
    public static final String LABEL_SETTINGS_NOTIFICATIONS_ENABLE = "label_settings_notifications_enable";
    public static final String SEARCH_FORM_DEFAULT = "search_form_default";
    /**
     * The value puts the words in the order "label_log_in_sign_up", which differs from the
     * constant name. The value is what must match the message key.
     */
    public static final String LABEL_SIGN_UP_LOG_IN = "label_log_in_sign_up";
    public static final String LABEL_ACCOUNT_PURCHASE_HISTORY = "label_account_purchase_history";
    public static final String APP_POPUP_FIRST_SUBSCRIBE_POPUP_TEXT = "app_popup_first_subscribe_popup_text";
    public static final String BUTTON_CANCEL = "button_cancel";
    public static final String ACCOUNT_COMM_SETTINGS_EMAIL_TITLE = "account_comm_settings_email_title";
    public static final String LABEL_DETAILS_STARTS_IN = "label_details_starts_in";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_JUN = "label_details_page_leaving_soon_month_jun";
    public static final String LABEL_DOWNLOAD_MB = "label_download_mb";
    public static final String LABEL_CANCEL_SUB_POPUP_DESCRIPTION = "label_cancel_sub_popup_description";
    public static final String LABEL_WATCH_FROM_START = "label_watch_from_start";
    /**
     * The value has an uppercase "U" in "Username", while LABEL_PROFILE_USERNAME_VALUE_GREATER
     * below is all lowercase. Each must match its message key in exact case.
     */
    public static final String LABEL_PROFILE_USERNAME_VALUE = "label_profile_Username_value";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_TITLE = "label_profile_popup_verify_pin_popup_title";
    public static final String LABEL_PROFILE_POPUP_EXIT_KIDS_POPUP_BUTTON_DONE = "label_profile_popup_exit_kids_popup_button_done";
    public static final String LABEL_SETTINGS_NOTIFICATIONS_DISABLE = "label_settings_notifications_disable";
    public static final String SEARCH_NO_RESULTS = "search_no_results";
    public static final String LABEL_TITLE_LOGIN = "label_title_login";
    public static final String LABEL_ACCOUNT_SUBSCRIPTION_PAGE = "label_account_subscription_page";
    public static final String APP_POPUP_DOWNLOAD_CELLULAR_POPUP = "app_popup_download_cellular_popup";
    public static final String BUTTON_UPDATE = "button_update";
    public static final String ACCOUNT_COMM_SETTINGS_1 = "account_comm_settings_1";
    public static final String DETAILS_DAY = "details_day";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_JUL = "label_details_page_leaving_soon_month_jul";
    public static final String LABEL_DOWNLOAD_SD_CARD = "label_download_sd_card";
    public static final String LABEL_CANCEL_SUB_LOGOUT_CANCEL = "label_cancel_sub_logout_cancel";
    public static final String BUTTON_INTRO_NEXT = "button_intro_next";
    public static final String LABEL_PROFILE_USERNAME_VALUE_GREATER = "label_profile_username_value_greater";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_DESCRIPTION = "label_profile_popup_verify_pin_popup_description";
    public static final String LABEL_PROFILE_POPUP_EXIT_KIDS_POPUP_BUTTON_CANCEL = "label_profile_popup_exit_kids_popup_button_cancel";
    public static final String LABEL_SETTINGS_NOTIFICATIONS_MANAGE = "label_settings_notifications_manage";
    public static final String LABEL_COMPONENT_VIEW_ALL = "label_component_view_all";
    /**
     * SEARCH is the bare key "search". It is distinct from every longer "search_" key, such as
     * SEARCH_NO_RESULTS, and from LABEL_SEARCH_HINT.
     */
    public static final String SEARCH = "search";
    /**
     * The value is spelled "poup", as is the value of LOGIN_POUP_TITLE, while
     * LOGIN_POPUP_DESCRIPTION uses "popup". Each value is compared exactly as written.
     */
    public static final String REGISTRATION_POUP_TITLE = "registration_poup_title";
    public static final String LABEL_ACCOUNT_SUBSCRIPTION_PAGE_VIEW = "label_account_subscription_page_view";
    public static final String APP_POPUP_ERROR_REG_DEVICE = "app_popup_error_reg_device";
    public static final String BUTTON_PREVIEW_TRAILER = "button_preview_trailer";
    public static final String ACCOUNT_MANAGE_DEVICES_TITLE_SEGMENT1 = "account_manage_devices_title_segment1";
    public static final String DETAILS_DAYS = "details_days";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_AUG = "label_details_page_leaving_soon_month_aug";
    public static final String LABEL_DOWNLOAD_AVAILABLE_FOR = "label_download_available_for";
    public static final String LABEL_CANCEL_SUB_POPUP_CONFIRM = "label_cancel_sub_popup_confirm";
    public static final String LABEL_BACK_TO_LIVE = "label_back_to_live";
    public static final String LABEL_PROFILE_CHARACTERS = "label_profile_characters";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_FORGOT_PIN = "label_profile_popup_verify_pin_popup_forgot_pin";
    public static final String LABEL_PROFILE_POPUP_EXIT_KIDS_POPUP_FORGOT_PIN = "label_profile_popup_exit_kids_popup_forgot_pin";
    public static final String LABEL_CONTENT_EXPIRED = "label_content_expired";
    public static final String LABEL_EPG_UP_NEXT = "label_epg_up_next";
    public static final String SEARCH_SUGGESTION = "search_suggestion";
    public static final String LABEL_LOG_IN_ERROR_USERNAME_NOT_FOUND = "label_log_in_error_username_not_found";
    public static final String LABEL_NO_PRODUCT_DESCRIPTION = "label_no_product_description";
    public static final String APP_POPUP_SUBSCRIPTION_CANCEL_ERROR = "app_popup_subscription_cancel_error";
    public static final String BUTTON_SUBSCRIBE = "button_subscribe";
    public static final String ACCOUNT_MANAGE_DEVICES_TITLE_SEGMENT2 = "account_manage_devices_title_segment2";
    public static final String DETAILS_HOUR = "details_hour";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_SEP = "label_details_page_leaving_soon_month_sep";
    public static final String LABEL_DOWNLOAD_EXPIRY_TITLE = "label_download_expiry_title";
    public static final String LABEL_FAIL_TO_CANCEL_SUBSCRIPTION = "label_fail_to_cancel_subscription";
    public static final String LABEL_RESTORE_PURCHASES = "label_restore_purchases";
    public static final String PROFILE_FAILED_CREATE = "profile_failed_create";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_BUTTON_NEXT = "label_profile_popup_verify_pin_popup_button_next";
    public static final String LABEL_PROFILE_ADMIN_POPUP_PRIMARY_BUTTON = "label_profile_admin_popup_primary_button";
    public static final String LABEL_GENRE_ = "label_genre_";
    public static final String LABEL_PLAYER_COMPONENT_VIEW_ALL = "label_player_component_view_all";
    public static final String SEARCH_RESULT_TITLE = "search_result_title";
    public static final String LABEL_FORGOT_PASSWORD_ALRIGHT = "label_forgot_password_alright";
    public static final String LABEL_ACCOUNT_ACCOUNT_INFO = "label_account_account_info";
    public static final String AUTH_REGISTER_PAGE_TITLE = "auth_register_page_title";
    public static final String BUTTON_SUBSCRIBE_WITHOUT_NOW = "button_subscribe_without_now";
    public static final String ACCOUNT_MANAGE_DEVICES_REMOVE_CONFIRMATION_MESSAGE = "account_manage_devices_remove_confirmation_message";
    public static final String DETAILS_HOURS = "details_hours";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_OCT = "label_details_page_leaving_soon_month_oct";
    public static final String LABEL_DOWNLOAD_DAYS = "label_download_days";
    public static final String LABEL_FAIL_TO_REACTIVATE_SUBSCRIPTION = "label_fail_to_reactivate_subscription";
    public static final String LABEL_NOT_SEEING_PASSES = "label_not_seeing_passes";
    public static final String LABEL_NORMAL_KIDS_WARNING_POPUP_TITLE = "label_normal_kids_warning_popup_title";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_BUTTON_CANCEL = "label_profile_popup_verify_pin_popup_button_cancel";
    public static final String LABEL_PROFILE_ADMIN_POPUP_SECONDARY_BUTTON = "label_profile_admin_popup_secondary_button";
    /**
     * LABEL_ROLE_RATING_TOGGLE_DESCRIPTION further down has the value
     * "label_rating_setting_rating_toggle_description". Despite its different name, it pairs by
     * key with this title constant.
     */
    public static final String LABEL_RATING_SETTING_RATING_TOGGLE_TITLE = "label_rating_setting_rating_toggle_title";
    public static final String LABEL_COMPONENT_DURATION_HR = "label_component_duration_hr";
    public static final String LISTING_EMPTY_PAGE = "listing_empty_page";
    public static final String LABEL_FORGOT_PASSWORD_RECOVER_EMAIL = "label_forgot_password_recover_email";
    public static final String LABEL_ACCOUNT_VIEW = "label_account_view";
    public static final String AUTH_REGISTER_PAGE_TAGLINE1 = "auth_register_page_tagline1";
    public static final String BUTTON_SUBMIT = "button_submit";
    public static final String ACCOUNT_OTHER_SETTINGS_TITLE_SEGMENT1 = "account_other_settings_title_segment1";
    public static final String DETAILS_MINUTE = "details_minute";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_NOV = "label_details_page_leaving_soon_month_nov";
    public static final String LABEL_DOWNLOAD_EXPIRED = "label_download_expired";
    public static final String LOGIN_POUP_TITLE = "login_poup_title";
    public static final String LABEL_PURCHASE_MODE_GOOGLE = "label_purchase_mode_google";
    public static final String LABEL_NORMAL_KIDS_WARNING_POPUP_DESC = "label_normal_kids_warning_popup_desc";
    public static final String LABEL_PROFILE_POPUP_VERIFY_PIN_POPUP_WRONG_PIN_TOAST = "label_profile_popup_verify_pin_popup_wrong_pin_toast";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN = "label_profile_popup_forgot_pin";
    public static final String LABEL_ROLE_RATING_TOGGLE_DESCRIPTION = "label_rating_setting_rating_toggle_description";
    public static final String LABEL_COMPONENT_DURATION_DAYS = "label_component_duration_days";
    public static final String LABEL_SIGN_UP_EMAIL = "label_sign_up_email";
    /**
     * LABEL_SIGNUP_ALREADY_SENT_2 holds this same string and shares the entry.
     */
    public static final String LABEL_SIGNUP_ALREADY_SENT = "label_signup_already_sent";
    public static final String LABEL_CHANGE_PASSWORD_TEXT_2 = "label_change_password_text";
    public static final String AUTH_REGISTER_PAGE_TAGLINE2 = "auth_register_page_tagline2";
    public static final String BUTTON_REGISTER_NOW = "button_register_now";
    public static final String ACCOUNT_OTHER_SETTINGS_TITLE_SEGMENT2 = "account_other_settings_title_segment2";
    public static final String DETAILS_MINUTES = "details_minutes";
    public static final String LABEL_DETAILS_PAGE_LEAVING_SOON_MONTH_DEC = "label_details_page_leaving_soon_month_dec";
    public static final String LABEL_DOWNLOAD_TOTAL_STORAGE_USED = "label_download_total_storage_used";
    public static final String LOGIN_POPUP_DESCRIPTION = "login_popup_description";
    public static final String LABEL_PURCHASE_MODE_PAYPAL = "label_purchase_mode_paypal";
    public static final String LABEL_NORMAL_KIDS_WARNING_POPUP_CONFIRM = "label_normal_kids_warning_popup_confirm";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_TITLE = "label_profile_popup_forgot_pin_popup_title";
    public static final String LABEL_PROFILE_POPUP_WRONG_PIN = "label_profile_popup_wrong_pin";
    public static final String LABEL_PROFILE_AGE_RESTRICTION_TITLE = "label_profile_age_restriction_title";
    public static final String LABEL_COMPONENT_DURATION_MIN = "label_component_duration_min";
    public static final String LABEL_SIGN_UP_PASSWORD = "label_sign_up_password";
    public static final String LABEL_BUTTON_SIGN_UP = "label_button_sign_up";
    public static final String LABEL_ACCOUNT_CHANGE_PASSWORD = "label_account_change_password";
    public static final String AUTH_REGISTER_FILL_IN = "auth_register_fill_in";
    public static final String BUTTON_OK = "button_ok";
    public static final String ACCOUNT_OTHER_SETTINGS_LANGUAGE_PREF = "account_other_settings_language_pref";
    public static final String DETAILS_SECOND = "details_second";
    public static final String LABEL_DATE_FORMAT = "label_date_format";
    public static final String LABEL_DOWNLOAD_GB = "label_download_gb";
    public static final String LOGIN_REGISTER = "login_register";
    public static final String LABEL_PURCHASE_MODE_APPLE = "label_purchase_mode_apple";
    public static final String LABEL_NORMAL_KIDS_WARNING_POPUP_CLOSE = "label_normal_kids_warning_popup_close";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_DESCRIPTION = "label_profile_popup_forgot_pin_popup_description";
    public static final String LABEL_PROFILE_ADMIN_POPUP_TITLE = "label_profile_admin_popup_title";
    public static final String LABEL_PIN_SETTING_PROFILE_PIN_TOGGLE_TITLE = "label_pin_setting_profile_pin_toggle_title";
    public static final String LABEL_COMPONENT_DURATION_SEC = "label_component_duration_sec";
    public static final String LABEL_SIGN_UP_CONFIRM_PASSWORD = "label_sign_up_confirm_password";
    public static final String LABEL_FORGOT_PASSWORD_RECOVER_EMAIL_SECONDARY = "label_forgot_password_recover_email_secondary";
    public static final String LABEL_VALIDATE_PASSWORD_TITLE = "label_validate_password_title";
    public static final String AUTH_REGISTER_ENTER_YOUR_EMAIL_ADDRESS = "auth_register_enter_your_email_address";
    public static final String BUTTON_ACTIVATE = "button_activate";
    public static final String ACCOUNT_OTHER_SETTINGS_LANGUAGE = "account_other_settings_language";
    public static final String DETAILS_SECONDS = "details_seconds";
    public static final String LABEL_COMPONENT_MORE_INFO_BUTTON = "label_component_more_info_button";
    public static final String LABEL_DOWNLOAD_INTERNAL = "label_download_internal";
    public static final String LOGIN_LOGIN = "login_login";
    /**
     * LABEL_TYPE_ is a leading part of LABEL_TYPE_MOVIE, LABEL_TYPE_SERIES and LABEL_TYPE_ACTOR.
     * LABEL_SEARCH_ is likewise a leading part of LABEL_SEARCH_TYPE_, LABEL_SEARCH_DIRECTOR and
     * the other search keys. translate matches none of them by prefix, so each complete key needs
     * its own message.
     */
    public static final String LABEL_TYPE_ = "label_type_";
    public static final String LABEL_PROFILE_CREATE_PROFILE_CREATE_PROFILE = "label_profile_create_profile_create_profile";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_RESET_2 = "label_profile_popup_forgot_pin_popup_button_reset";
    public static final String LABEL_PROFILE_ADMIN_POPUP_DESCRIPTION = "label_profile_admin_popup_description";
    public static final String LABEL_PIN_SETTING_PROFILE_PIN_TOGGLE_DESCRIPTION = "label_pin_setting_profile_pin_toggle_description";
    public static final String LABEL_SPORTS_HEADER_DURATION_HRS = "label_sports_header_duration_hrs";
    public static final String LABEL_VALIDATE_PASSWORD_BUTTON = "label_validate_password_button";
    public static final String LABEL_FORGOT_PASSWORD_CHECK_YOUR_EMAIL = "label_forgot_password_check_your_email";
    public static final String LABEL_VALIDATE_PASSWORD_DESCRIPTION = "label_validate_password_description";
    public static final String AUTH_REGISTER_CREATE_A_PASSWORD = "auth_register_create_a_password";
    public static final String BUTTON_REGISTER_ACTIVATE = "button_register_activate";
    public static final String ACCOUNT_OTHER_SETTINGS_RESET_KIDS = "account_other_settings_reset_kids";
    /**
     * DETAILS_DATE_ST, ND, RD and TH are four separate keys. This class contains no logic that
     * chooses among them by a day number.
     */
    public static final String DETAILS_DATE_ST = "details_date_st";
    public static final String LABEL_DETAILS_STREAM_LIVE = "label_details_stream_live";
    public static final String LABEL_DOWNLOAD_EDIT_DOWNLOAD = "label_download_edit_download";
    public static final String LABEL_POP_UP_MAX_DOWNLOAD_EXCEED = "label_pop_up_max_download_exceed";
    public static final String LABEL_SEARCH_ = "label_search_";
    public static final String LABEL_PROFILE_CREATE_PROFILE_PROFILE_NAME = "label_profile_create_profile_profile_name";
    public static final String LABEL_PROFILE_POPUP_FORGOT_PIN_POPUP_BUTTON_CANCEL_2 = "label_profile_popup_forgot_pin_popup_button_cancel";
    public static final String LABEL_PROFILE_PIN_POPUP_PRIMARY_BUTTON = "label_profile_pin_popup_primary_button";
    public static final String LABEL_CHOOSE_PASSWORD = "label_choose_password";
    public static final String LABEL_SPORTS_HEADER_DURATION_DAYS = "label_sports_header_duration_days";
    public static final String LABEL_SIGN_UP_CREATE_ACCOUNT = "label_sign_up_create_account";
    public static final String LABEL_FORGOT_PASSWORD_DIDNOT_GET_EMAIL = "label_forgot_password_didnot_get_email";
    public static final String LABEL_DETAILS_PRODUCT_LIST_TITLE = "label_details_product_list_title";
    public static final String AUTH_REGISTER_CONFIRM_PASSWORD = "auth_register_confirm_password";
    public static final String BUTTON_REMIND_ME = "button_remind_me";
    public static final String ACCOUNT_PAYMENT_CANCEL_PAYMENT = "account_payment_cancel_payment";
    public static final String DETAILS_DATE_ND = "details_date_nd";
    public static final String LABEL_DETAILS_RESUME_2 = "label_details_resume";
    public static final String LABEL_DOWNLOAD_DOWNLOADS = "label_download_downloads";
    public static final String LABEL_GOTO_DOWNLOADS = "label_goto_downloads";
    public static final String LABEL_SEARCH_TYPE_ = "label_search_type_";
    public static final String LABEL_PROFILE_CREATE_PROFILE_KIDS_PROFILE = "label_profile_create_profile_kids_profile";
    public static final String LABEL_FOOTER_REDIRECTION_ERROR = "label_footer_redirection_error";
    public static final String LABEL_PROFILE_PIN_POPUP_SECONDARY_BUTTON = "label_profile_pin_popup_secondary_button";
    public static final String LABEL_PASSWORD_SET_INSTRUCTION = "label_password_set_instruction";
    public static final String LABEL_SPORTS_HEADER_DURATION_MINS = "label_sports_header_duration_mins";
    public static final String LABEL_SIGN_UP_PAGE_HEADER = "label_sign_up_page_header";
    public static final String LABEL_FORGOT_PASSWORD_RESEND_EMAIL = "label_forgot_password_resend_email";
    public static final String LABEL_PURCHASE_HISTORY_TEXT = "label_purchase_history_text";
    public static final String AUTH_REGISTER_FIRST_NAME = "auth_register_first_name";
    public static final String APP_POPUP_LOGIN_MENU_TEXT = "app_popup_login_menu_text";
    public static final String ACCOUNT_PAYMENT_CANCEL_PAYMENT_CONFIRMATION_MESSAGE = "account_payment_cancel_payment_confirmation_message";
    public static final String DETAILS_DATE_RD = "details_date_rd";
    public static final String LABEL_DETAILS_CC = "label_details_cc";
    public static final String LABEL_DOWNLOAD_FAILED = "label_download_failed";
    /**
     * NO and YES hold uppercase values, "NO" and "YES", unlike the lowercase keys elsewhere, so a
     * message key of "no" or "yes" would not match them. LOGIN_POPUP_NO and LOGIN_POPUP_YES are
     * different keys again.
     */
    public static final String NO = "NO";
    public static final String LABEL_TYPE_MOVIE = "label_type_movie";
    public static final String LABEL_PROFILE_CREATE_PROFILE_KIDS_PROFILE_DESCRIPTION = "label_profile_create_profile_kids_profile_description";
    public static final String LABEL_SIGNUP_SAVE_CHANGES = "label_signup_save_changes";
    public static final String LABEL_PROFILE_PIN_POPUP_TERTIARY_BUTTON = "label_profile_pin_popup_tertiary_button";
    public static final String LABEL_SAVE_CHANGES = "label_save_changes";
    public static final String LABEL_SPORTS_HEADER_DURATION_SEC = "label_sports_header_duration_sec";
    public static final String LABEL_SIGN_UP_UNLOCK_EXCLUSIVE_MATCH_AND_LIVE_CONTENT = "label_sign_up_unlock_exclusive_match_and_live_content";
    public static final String LABEL_FORGOT_PASSWORD_IT_IS_ALRIGHT = "label_forgot_password_it_is_alright";
    public static final String LABEL_DETAILS_CHANNEL = "label_details_channel";
    public static final String AUTH_REGISTER_LAST_NAME = "auth_register_last_name";
    public static final String SIGNOUT_MSG = "signout_msg";
    public static final String ERROR_MEDIA_ACCESS_DENIED = "error_media_access_denied";
    public static final String DETAILS_DATE_TH = "details_date_th";
    public static final String LABEL_DETAILS_HD = "label_details_hd";
    public static final String LABEL_DOWNLOAD_PREPARING = "label_download_preparing";
    public static final String YES = "YES";
    public static final String LABEL_TYPE_SERIES = "label_type_series";
    /**
     * This constant and the other CHANGE_PIN _2 constants nearby repeat earlier values. This one
     * matches LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_TITLE, the next _2 matches the DESCRIPTION
     * constant, and the two CONFIRMATION _2 constants match their unsuffixed CONFIRMATION twins.
     */
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_TITLE_2 = "label_profile_popup_change_pin_popup_title";
    public static final String CUSTOMER_CARE_RIGHT_WITHDRAWAL = "customer_care_right_withdrawal";
    public static final String LABEL_PROFILE_PIN_POPUP_TITLE = "label_profile_pin_popup_title";
    public static final String LABEL_PASSWORD_CHANGE_ISSUE_DESC = "label_password_change_issue_desc";
    public static final String LABEL_SETTINGS_VERSION = "label_settings_version";
    public static final String LABEL_SIGN_UP_PAGE_DESCRIPTION = "label_sign_up_page_description";
    public static final String LABEL_FORGOT_PASSWORD_EMAIL = "label_forgot_password_email";
    public static final String LABEL_PRODUCT_PURCHASE_PASS = "label_product_purchase_pass";
    public static final String AUTH_REGISTER_MALE = "auth_register_male";
    public static final String KIDS_MODE_TITLE = "kids_mode_title";
    public static final String ERROR_MEDIA_CONTENT_UNAVAILABLE_IN_YOUR_COUNTRY = "error_media_content_unavailable_in_your_country";
    public static final String LABEL_DETAILS_SUBTITLE_PREFIX = "label_details_subtitle_prefix";
    /**
     * LABEL_SUBTITLE_LANGUAGES_, LABEL_AUDIO_LANGUAGES_ and LABEL_ORIGIN_COUNTRY_ end in an
     * underscore, like SUBTITLE_ and AUDIO_. They are keys distinct from those shorter ones and
     * are looked up exactly as written.
     */
    public static final String LABEL_SUBTITLE_LANGUAGES_ = "label_subtitle_languages_";
    public static final String LABEL_POPUP_DOWNLOAD_LIMIT = "label_popup_download_limit";
    public static final String LABEL_DETAILS_ADD_DOWNLOADS = "label_details_add_downloads";
    public static final String LABEL_SEARCH_DIRECTOR = "label_search_director";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_DESCRIPTION_2 = "label_profile_popup_change_pin_popup_description";
    public static final String LABEL_SIGNUP_RESEND_TITLE = "label_signup_resend_title";
    public static final String LABEL_PROFILE_PIN_POPUP_DESCRIPTION = "label_profile_pin_popup_description";
    public static final String LABEL_FORGOT_PASSWORD_CONTACT_US = "label_forgot_password_contact_us";
    public static final String CAST_DIALOG_OK = "cast_dialog_ok";
    public static final String LABEL_SIGN_UP_SIGN_UP_WITH_FACEBOOK = "label_sign_up_sign_up_with_facebook";
    public static final String LABEL_FORGOT_PASSWORD_SEND_EMAIL = "label_forgot_password_send_email";
    public static final String LABEL_PRODUCT_PURCHASE_PASS_DESC = "label_product_purchase_pass_desc";
    public static final String AUTH_REGISTER_FEMALE = "auth_register_female";
    public static final String DETAILS_LABEL_AUDIO = "details_label_audio";
    public static final String ERROR_MEDIA_CONCURRENCY_LIMIT_VIOLATION_AUTH = "error_media_concurrency_limit_violation_auth";
    public static final String LABEL_DETAILS_EPISODE = "label_details_episode";
    public static final String LABEL_AUDIO_LANGUAGES_ = "label_audio_languages_";
    public static final String LABEL_ERROR_STILL_NOT_WORKING = "label_error_still_not_working";
    public static final String LABEL_DOWNLOAD_NO_PLAY_SD_CARD = "label_download_no_play_sd_card";
    public static final String LABEL_TYPE_ACTOR = "label_type_actor";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_CONFIRMATION_POPUP_TITLE = "label_profile_popup_change_pin_confirmation_popup_title";
    public static final String LABEL_SIGNUP_RESEND_BUTTON = "label_signup_resend_button";
    public static final String LABEL_PROFILE_POPUP_MAX_PROFILES_POPUP_TITLE = "label_profile_popup_max_profiles_popup_title";
    public static final String LABEL_ACCOUNT_DELETE_TITLE = "label_account_delete_title";
    public static final String CAST_DIALOG_ERROR_FETCH_FAIL = "cast_dialog_error_fetch_fail";
    public static final String LABEL_SIGN_UP_SIGN_UP_WITH_APPLE = "label_sign_up_sign_up_with_apple";
    public static final String LABEL_FORGOT_PASSWORD_REMEMBER_NOW = "label_forgot_password_remember_now";
    public static final String LABEL_DETAILS_PRODUCT_ALREADY_PURCHASED_TITLE = "label_details_product_already_purchased_title";
    public static final String AUTH_REGISTER_DATE_OF_BIRTH = "auth_register_date_of_birth";
    public static final String DETAILS_LABEL_SUBTITLES = "details_label_subtitles";
    public static final String ERROR_SHARE_FAILED = "error_share_failed";
    public static final String LABEL_DETAILS_EPISODES = "label_details_episodes";
    public static final String LABEL_ORIGIN_COUNTRY_ = "label_origin_country_";
    public static final String LABEL_ERROR_VIEW_FAQ = "label_error_view_faq";
    public static final String LABEL_DOWNLOAD_SUCCESS = "label_download_success";
    public static final String LABEL_SEARCH_CAST = "label_search_cast";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_CONFIRMATION_POPUP_DESCRIPTION = "label_profile_popup_change_pin_confirmation_popup_description";
    public static final String LABEL_SIGNUP_VERIFY_RESEND_BUTTON = "label_signup_verify_resend_button";
    public static final String LABEL_PROFILE_POPUP_MAX_PROFILES_POPUP_DESCRIPTION = "label_profile_popup_max_profiles_popup_description";
    public static final String LABEL_ACCOUNT_DELETE_DESCRIPTION = "label_account_delete_description";
    public static final String CAST_UNSUPPORTED = "cast_unsupported";
    public static final String LABEL_SIGN_UP_RECEIVE_PROMOTIONAL_MESSAGES = "label_sign_up_receive_promotional_messages";
    public static final String LABEL_FORGOT_PASSWORD_LOG_IN = "label_forgot_password_log_in";
    public static final String LABEL_DETAILS_PRODUCT_OPTIONAL_PURCHASE_TITLE = "label_details_product_optional_purchase_title";
    public static final String AUTH_REGISTER_I_AGREE_TO_TERMS_AND_PRIVACY = "auth_register_i_agree_to_terms_and_privacy";
    public static final String DETAILS_LABEL_GENRES = "details_label_genres";
    public static final String TITLE_SHARE_USING = "title_share_using";
    public static final String LABEL_DETAILS_COUNTRY = "label_details_country";
    public static final String LABEL_PLAYER_SUBTITLES = "label_player_subtitles";
    public static final String LABEL_ERROR_REMOVED_FROM_FAVOURITES = "label_error_removed_from_favourites";
    public static final String BUTTON_INTRO_GET_STARTED = "button_intro_get_started";
    public static final String LABEL_SEARCH_GENRE = "label_search_genre";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_CONFIRMATION_POPUP_TITLE_2 = "label_profile_popup_change_pin_confirmation_popup_title";
    public static final String LABEL_SIGNUP_RESEND_TIME = "label_signup_resend_time";
    public static final String LABEL_PROFILE_POPUP_MAX_PROFILES_POPUP_BUTTON_OK = "label_profile_popup_max_profiles_popup_button_ok";
    public static final String LABEL_ACCOUNT_DELETE_BUTTON = "label_account_delete_button";
    public static final String CAST_PLAYING_ON_TV = "cast_playing_on_tv";
    public static final String LABEL_SIGN_UP_AGREE_TERMS_OF_USE_AND_PRIVACY_POLICY = "label_sign_up_agree_terms_of_use_and_privacy_policy";
    public static final String LABEL_LOGIN_TITLE_DESCRIPTION = "label_login_title_description";
    public static final String LABEL_DETAILS_MATCHES = "label_details_matches";
    public static final String AUTH_REGISTER_I_AGREE_TO_TERMS_AND_PRIVACY2 = "auth_register_i_agree_to_terms_and_privacy2";
    public static final String DETAILS_LABEL_DIRECTOR = "details_label_director";
    public static final String CATALOG_HOME_SEE_MORE = "catalog_home_see_more";
    public static final String LABEL_DETAILS_AVAILABLE_FOR = "label_details_available_for";
    public static final String LABEL_PLAYER_AUDIO = "label_player_audio";
    public static final String LABEL_ERROR_FAILED_REMOVE_FAVOURITES = "label_error_failed_remove_favourites";
    public static final String BUTTON_INTRO_NEXT_2 = "button_intro_next";
    public static final String LABEL_PROFILE_POPUP_TITLE = "label_profile_popup_title";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_CONFIRMATION_POPUP_DESCRIPTION_2 = "label_profile_popup_change_pin_confirmation_popup_description";
    public static final String LABEL_SIGN_UP_LOGIN = "label_sign_up_login";
    public static final String LABEL_PROFILE_ACTIVE_DESCRIPTION = "label_profile_active_description";
    public static final String LABEL_PROVIDER_EMPTY = "label_provider_empty";
    public static final String LABEL_CHROMECAST_CAST_TO = "label_chromecast_cast_to";
    public static final String LABEL_SIGN_UP_OR = "label_sign_up_or";
    public static final String LABEL_LOGIN_SUBTITLE_DESCRIPTION = "label_login_subtitle_description";
    public static final String LABEL_VALID_UNTIL = "label_valid_until";
    public static final String AUTH_REGISTER_I_AGREE_TO_RECEIVE_PROMOTIONAL_MESSAGES = "auth_register_i_agree_to_receive_promotional_messages";
    public static final String DETAILS_LABEL_COUNTRY = "details_label_country";
    public static final String CATALOG_HOME_HIDE = "catalog_home_hide";
    public static final String LABEL_DETAILS_GENRE = "label_details_genre";
    public static final String LABEL_PLAYER_SUBTITLE = "label_player_subtitle";
    public static final String LABEL_ERROR_FAILED_ADD_FAVOURITES = "label_error_failed_add_favourites";
    public static final String LOGIN_POPUP_NO = "login_popup_no";
    public static final String LABEL_PROFILE_POPUP_TITLE_EDIT_PROFILE = "label_profile_popup_title_edit_profile";
    public static final String LABEL_PROFILE_POPUP_CHANGE_PIN_POPUP_BUTTON_DONE = "label_profile_popup_change_pin_popup_button_done";
    public static final String LABEL_SIGNUP_VERIFY_TITLE = "label_signup_verify_title";
    public static final String LABEL_PROFILE_DELETE_PROFILE = "label_profile_delete_profile";
    public static final String LABEL_REELS_MORE_INFO = "label_reels_more_info";
    public static final String CAST_DISCONNECT = "cast_disconnect";
    public static final String LABEL_SIGN_UP_ALREADY_ACCOUNT = "label_sign_up_already_account";
    public static final String LABEL_LOGIN_FAQ = "label_login_faq";
    public static final String LABEL_PRODUCT_SUCCESS = "label_product_success";
    public static final String AUTH_LOGIN_PAGE_TITLE = "auth_login_page_title";
    public static final String DETAILS_LABEL_CAST = "details_label_cast";
    public static final String DOWNLOAD_UNAVAILABLE_FOR_USER = "download_unavailable_for_user";
    public static final String LABEL_DETAILS_CAST = "label_details_cast";
    public static final String LABEL_PLAYER_AUTO = "label_player_auto";
    public static final String LABEL_DOWNLOAD_QUEUED = "label_download_queued";
    public static final String LOGIN_POPUP_YES = "login_popup_yes";
    public static final String LABEL_PROFILE_LOGOUT_2 = "label_profile_logout";
    public static final String LABEL_PROFILE_CREATE_PROFILE_PUSH_NOTIFICATION = "label_profile_create_profile_push_notification";
    public static final String LABEL_SIGNUP_ALREADY_SENT_2 = "label_signup_already_sent";
    public static final String LABEL_PROFILE_ENTER_VALID_USERNAME_2 = "label_profile_enter_valid_username";
    public static final String LABEL_REELS_SHARE = "label_reels_share";
    public static final String CAST_VIDEO_FAIL = "cast_video_fail";
    public static final String LABEL_SIGN_UP_ENTER_LAST_NAME = "label_sign_up_enter_last_name";
    public static final String LABEL_GUEST_REDIRECTION = "label_guest_redirection";
    public static final String LABEL_PRODUCT_EXPIRED_DATE = "label_product_expired_date";
    public static final String AUTH_LOGIN_OR = "auth_login_or";
    public static final String CUSTOMER_CARE_MENU_CUSTOMER_CARE = "customer_care_menu_customer_care";
    public static final String DOWNLOAD_UNAVAILABLE_FOR_ITEM = "download_unavailable_for_item";
    public static final String LABEL_DETAILS_DIRECTOR = "label_details_director";
    public static final String LABEL_PLAYER_NONE = "label_player_none";
    public static final String LABEL_DOWNLOAD_PAUSED = "label_download_paused";
    public static final String CATALOG_RELATED_MATCH = "catalog_related_match";
    public static final String LABEL_PROFILE_SELECTION_TITLE = "label_profile_selection_title";
    public static final String LABEL_PROFILE_CREATE_PROFILE_PUSH_NOTIFICATION_DESCRIPTION = "label_profile_create_profile_push_notification_description";
    public static final String LABEL_SIGNUP_LINK_ERROR = "label_signup_link_error";
    public static final String LABEL_PROFILE_ENTER_SAME_USERNAME_ERROR = "label_profile_enter_same_username_error";
    public static final String LABEL_REELS_WATCHLIST = "label_reels_watchlist";
    public static final String LABEL_CHROMECAST_START_CAST = "label_chromecast_start_cast";
    public static final String LABEL_SIGN_UP_ENTER_FIRST_NAME = "label_sign_up_enter_first_name";
    public static final String LABEL_FORGOT_PASSWORD_EMAIL_NOT_REGISTERED = "label_forgot_password_email_not_registered";
    public static final String LABEL_PRODUCT_EXPIRY_DATE = "label_product_expiry_date";
    public static final String AUTH_LOGIN_EMAIL_ADDRESS = "auth_login_email_address";
    public static final String BUTTON_CLOSE = "button_close";
    public static final String LABEL_POPUP_CHANGE_SETTINGS_MOBILE_DATA = "label_popup_change_settings_mobile_data";
    public static final String LABEL_DETAILS_ORIGINAL_LANGUAGE = "label_details_original_language";
    public static final String LABEL_PLAYER_OFF = "label_player_off";
    public static final String LABEL_DOWNLOAD_LOW_SPACE_TITLE = "label_download_low_space_title";
    public static final String CATALOG_RELATED_MOVIE = "catalog_related_movie";
    public static final String LABEL_PROFILE_MANAGE_DESCRIPTION = "label_profile_manage_description";
    public static final String LABEL_PROFILE_CREATE_PROFILE_REQUIRE_PIN_PROFILE_EXIT = "label_profile_create_profile_require_pin_profile_exit";
    public static final String LABEL_SIGNUP_LINK_DESCRIPTION = "label_signup_link_description";
    public static final String LABEL_PROFILE_ADMIN_CHANGE_TO_KIDS_ERROR_DESCRIPTION = "label_profile_admin_change_to_kids_error_description";
    public static final String LABEL_WATCH_INTRO_BUTTON = "label_watch_intro_button";
    public static final String LABEL_CHROMECAST_CASTING_TO = "label_chromecast_casting_to";
    public static final String LABEL_SIGN_UP_PLEASE_ENTER_DATE_OF_BIRTH = "label_sign_up_please_enter_date_of_birth";
    public static final String LABEL_FORGOT_PASSWORD = "label_forgot_password";
    public static final String LABEL_PRODUCT_REACTIVATE_SUBSCRIPTION = "label_product_reactivate_subscription";
    public static final String AUTH_LOGIN_PASSWORD = "auth_login_password";
    public static final String BUTTON_RETRY = "button_retry";
    public static final String DOWNLOAD_ADD_FAILED = "download_add_failed";
    public static final String LABEL_DETAILS_SUBTITLE_LANGUAGE = "label_details_subtitle_language";
    public static final String LABEL_BINGE_UP_NEXT = "label_binge_up_next";
    /**
     * The value is "label_downloade_low_space_description", which matches the name letter for
     * letter. LABEL_DOWNLOAD_LOW_SPACE_TITLE uses "download", so the two keys do not share that
     * spelling.
     */
    public static final String LABEL_DOWNLOADE_LOW_SPACE_DESCRIPTION = "label_downloade_low_space_description";
    public static final String CATALOG_RELATED_SERIES = "catalog_related_series";
    public static final String LABEL_PROFILE_AGE_CONFIRMATION_DIALOGUE = "label_profile_age_confirmation_dialogue";
    public static final String LABEL_PROFILE_CREATE_PROFILE_REQUIRE_PIN_PROFILE_EXIT_DESCRIPTION = "label_profile_create_profile_require_pin_profile_exit_description";
    public static final String LABEL_SIGNUP_ERROR_SUBTITLE = "label_signup_error_subtitle";
    public static final String LABEL_SWITCH_PROFILE_BEFORE_DELETE_THIS = "label_switch_profile_before_delete_this";
    public static final String LABEL_WATCH_RECAP = "label_watch_recap";
    public static final String LABEL_CHROMECAST_CAST = "label_chromecast_cast";
    public static final String LABEL_SIGN_UP_ENTER_VALID_DATE_OF_BIRTH = "label_sign_up_enter_valid_date_of_birth";
    public static final String LABEL_ACCOUNT_CURRENT_PASSWORD = "label_account_current_password";
    public static final String LABEL_PRODUCT_CANCEL_SUBSCRIPTION = "label_product_cancel_subscription";
    public static final String AUTH_LOGIN_I_FORGOT_MY_PASSWORD = "auth_login_i_forgot_my_password";
    public static final String ACCOUNT_PAGE_TITLE = "account_page_title";
    public static final String DOWNLOAD_ADDED = "download_added";
    public static final String LABEL_DETAILS_AUDIO_LANGUAGE = "label_details_audio_language";
    public static final String LABEL_BINGE_UP_NEXT_ON = "label_binge_up_next_on";
    public static final String ERROR_DOWNLOAD_LIST_PAUSE_DATA_RESTRICTION = "error_download_list_pause_data_restriction";
    public static final String CATALOG_LABEL_ON_NOW = "catalog_label_on_now";
    public static final String LABEL_PROFILES_SAVE_CHANGES = "label_profiles_save_changes";
    public static final String LABEL_PROFILE_CREATE_PROFILE_BUTTON_CREATE_PROFILE = "label_profile_create_profile_button_create_profile";
    public static final String LABEL_PASSWORD_SUCCESS = "label_password_success";
    public static final String LABEL_PROFILE_DELETE_ADMIN_LAST_DESCRIPTION = "label_profile_delete_admin_last_description";
    public static final String LABEL_WATCH_CREDITS = "label_watch_credits";
    public static final String LABEL_BINGE_NOW_PLAYING = "label_binge_now_playing";
    public static final String LABEL_SIGN_UP_PLEASE_ENTER_GENDER = "label_sign_up_please_enter_gender";
    public static final String LABEL_ACCOUNT_NEW_PASSWORD_2 = "label_account_new_password";
    public static final String LABEL_SELECT_SUBSCRIPTION_BUTTON = "label_select_subscription_button";
    /**
     * AUTH_LOGIN_DONT_HAVE_AN_ACCOUNT_SEGMENT1 and SEGMENT2 are separate lookups, like the account
     * title segments. Each falls back to its own key independently.
     */
    public static final String AUTH_LOGIN_DONT_HAVE_AN_ACCOUNT_SEGMENT1 = "auth_login_dont_have_an_account_segment1";
    public static final String ACCOUNT_INFO_TITLE_SEGMENT1 = "account_info_title_segment1";
    public static final String LABEL_DOWNLOAD_EPISODE = "label_download_episode";
    public static final String LABEL_DETAILS_RATING = "label_details_rating";
    public static final String LABEL_BINGE_EPISODE = "label_binge_episode";
    public static final String ERROR_DOWNLOAD_LIST_FETCH = "error_download_list_fetch";
    public static final String LABEL_CATALOG_UNIT_HOUR = "label_catalog_unit_hour";
    public static final String LABEL_PROFILE_KIDS_AVATAR_LABEL = "label_profile_kids_avatar_label";
    public static final String LABEL_PROFILE_CREATE_PROFILE_BUTTON_CANCEL = "label_profile_create_profile_button_cancel";
    public static final String ERROR_SOMETHING_WRONG_2 = "error_something_wrong";
    public static final String LABEL_PROFILE_ADMIN_CANNOT_BE_CHANGED_TO_KIDS = "label_profile_admin_cannot_be_changed_to_kids";
    public static final String LABEL_FREE_CONTENT_AVAILABLE = "label_free_content_available";
    public static final String LABEL_NO_MEDIA_SELECTED = "label_no_media_selected";
    public static final String LABEL_SIGN_UP_PLEASE_ENTER_EMAIL = "label_sign_up_please_enter_email";
    public static final String LABEL_ACCOUNT_RECOVERY_PRIMARY_PLACEHOLDER = "label_account_recovery_primary_placeholder";
    public static final String LABEL_PURCHASE_SUBSCRIPTION_ACTIVE = "label_purchase_subscription_active";
    public static final String AUTH_LOGIN_DONT_HAVE_AN_ACCOUNT_SEGMENT2 = "auth_login_dont_have_an_account_segment2";
    public static final String ACCOUNT_INFO_TITLE_SEGMENT2 = "account_info_title_segment2";
    public static final String LABEL_DOWNLOAD_SEASON = "label_download_season";
    public static final String LABEL_DETAILS_STUDIO = "label_details_studio";
    public static final String LABEL_BINGE_STARTING_IN = "label_binge_starting_in";
    public static final String ERROR_DOWNLOAD_LIST_PARSE = "error_download_list_parse";
    public static final String LABEL_CATALOG_UNIT_MINUTE = "label_catalog_unit_minute";
    /**
     * LABEL_PROFILE_GENDER_SELECTOR_PLACEHOLDER_2 repeats this value, so both constants read one
     * entry.
     */
    public static final String LABEL_PROFILE_GENDER_SELECTOR_PLACEHOLDER = "label_profile_gender_selector_placeholder";
    public static final String LABEL_PROFILE_CREATE_PROFILE_AVATAR_KIDS = "label_profile_create_profile_avatar_kids";
    public static final String LABEL_ERROR_RESET_PASSWORD_RATE_LIMIT = "label_error_reset_password_rate_limit";
    public static final String LABEL_PROFILE_CHANGE_ADULT_TO_KIDS_DESCRIPTION = "label_profile_change_adult_to_kids_description";
    public static final String LABEL_PREMIUM_CONTENT = "label_premium_content";
    public static final String LABEL_PLAYER_STOP_CASTING = "label_player_stop_casting";
    public static final String LABEL_SIGN_UP_PLEASE_ENTER_PASSWORD = "label_sign_up_please_enter_password";
    public static final String LABEL_ACCOUNT_RECOVERY_SECONDARY_PLACEHOLDER = "label_account_recovery_secondary_placeholder";
    public static final String LABEL_ORDER_DATE = "label_order_date";
    public static final String AUTH_FORGOT_PASSWORD_RESET_YOUR_PASSWORD = "auth_forgot_password_reset_your_password";
    public static final String ACCOUNT_INFO_LABEL_EMAIL = "account_info_label_email";
    public static final String ERROR_MEDIA_ACCESS_FAIL = "error_media_access_fail";
    public static final String LABEL_DETAILS_MORE_INFO = "label_details_more_info";
    public static final String LABEL_BINGE_SECONDS = "label_binge_seconds";
    public static final String ERROR_DOWNLOAD_LIST_FORMAT = "error_download_list_format";
    public static final String LABEL_CATALOG_TIME_LEFT_LABEL_SUFFIX = "label_catalog_time_left_label_suffix";
    public static final String LABEL_PROFILE_GENDER_SELECTOR_TITLE_2 = "label_profile_gender_selector_title";
    public static final String LABEL_PROFILE_CREATE_PROFILE_PROFILE_CREATED_TOAST = "label_profile_create_profile_profile_created_toast";
    public static final String LABEL_ERROR_RESET_PASSWORD_CODE_MISMATCH = "label_error_reset_password_code_mismatch";
    public static final String LABEL_PROFILE_TAP_AVATARS_CREATE = "label_profile_tap_avatars_create";
    public static final String LABEL_FREE_CONTENT = "label_free_content";
    /**
     * The value is spelled "tittle", exactly as the name is. A message keyed with a different
     * spelling would not be found through this constant.
     */
    public static final String DOWNLOAD_CAST_ERROR_TITTLE = "download_cast_error_tittle";
    public static final String LABEL_SIGN_UP_PLEASE_ENTER_CONFIRM_PASSWORD = "label_sign_up_please_enter_confirm_password";
    public static final String LABEL_ACCOUNT_CONFIRM_NEW_PASSWORD = "label_account_confirm_new_password";
    public static final String LABEL_ORDER_ID = "label_order_id";
    public static final String AUTH_FORGOT_PASSWORD_FORGOT_YOUR_PASSWORD = "auth_forgot_password_forgot_your_password";
    public static final String ACCOUNT_INFO_LABEL_NAME = "account_info_label_name";
    public static final String ERROR_UNAUTH_RATING = "error_unauth_rating";
    public static final String LABEL_DETAILS_LESS_INFO = "label_details_less_info";
    public static final String LABEL_FAVOURITES_REMOVE = "label_favourites_remove";
    public static final String ERROR_DOWNLOAD_LIST_DRM = "error_download_list_drm";
    public static final String LABEL_EMPTY_PAGE = "label_empty_page";
    public static final String LABEL_PROFILE_GENDER_SELECTOR_PLACEHOLDER_2 = "label_profile_gender_selector_placeholder";
    public static final String LABEL_PROFILE_POPUP_CREATE_KIDS_PIN_POPUP_TITLE = "label_profile_popup_create_kids_pin_popup_title";
    public static final String LABEL_ERROR_RESET_PASSWORD_USER_NOT_EXIST = "label_error_reset_password_user_not_exist";
    public static final String LABEL_PROFILE_SELECT_AVATAR = "label_profile_select_avatar";
    /**
     * This is the shared key-to-text cache for the whole process. It stays null until the first
     * call to translate, translateOrDefault or loadMessages. loadMessages then creates it, and the
     * map is never set back to null or cleared, so entries from an earlier load remain even when a
     * later load no longer contains them. A key mapped to a null value counts as absent in
     * translateOrDefault.
     */
    private static HashMap<String, String> messages;

    /**
     * Shorthand for translateOrDefault with a null default, so a key with no text comes back as
     * the key string itself. For example, translate(BUTTON_OK) returns "button_ok" when no loaded
     * message has that key. translate(null) returns null unless some loaded Message had a null
     * key, because HashMap accepts a null key in get and the key is what gets returned.
     */
    public static String translate(String key) {
        return translateOrDefault(key, null);
    }

    /**
     * Answers in three tiers: the text from messages, else defaultValue when it is non-null, else
     * the key. Worked case: with "button_ok" mapped to "Okay", translateOrDefault(BUTTON_OK, "OK")
     * gives "Okay". With no such entry it gives "OK", and with a null default it gives
     * "button_ok".
     */
    public static String translateOrDefault(String key, String defaultValue) {
        // The null test comes first so that get is never called on a null map. The method loads
        // lazily on first use, and it also reloads for any key not yet in the map, so text appears
        // once the content data becomes available after an earlier miss. As a consequence, each
        // lookup of a key the content data never supplies runs loadMessages again and walks the
        // full message list each time.
        if (messages == null || messages.get(key) == null) {
            // loadMessages leaves messages non-null afterwards, even when getContentfulData()
            // returns null. That is what lets the get calls that follow run without their own null
            // check.
            loadMessages();
        }
        // Looks the key up again after a possible reload. A non-null value here is the translated
        // text. A key present with a null value fails this test and falls through, just like an
        // absent key.
        if (messages.get(key) != null) {
            return messages.get(key);
        }
        // The caller's fallback wins over the key only when it is non-null. translate passes null,
        // so for translate this branch is skipped and the key is returned.
        if (defaultValue != null) {
            return defaultValue;
        }
        // Returning the key rather than null means a missing entry shows its raw key string, for
        // example "label_no_results" for LABEL_NO_RESULTS. Callers therefore never get null from
        // here for a non-null key.
        return key;
    }

    /**
     * Does not use the messages map or the key constants. It asks the content data directly on
     * each call, so it reflects the current content data even if loadMessages has never run. It
     * returns null when getContentfulData() is null, unlike translate, which falls back to the
     * key; callers must handle that null.
     */
    public static String getMenuTitle(String menuSlug) {
        // getContentfulData() is called twice, once for this check and once for the lookup. The
        // null check guards only against missing content data, not against a null menuSlug.
        if (CreateApp.getInstance().getContentfulData() != null) {
            // Whatever getTitleForMenuSlug returns for this slug is passed back unchanged, with no
            // fallback to the slug or to the messages map.
            return CreateApp.getInstance().getContentfulData().getTitleForMenuSlug(menuSlug);
        }
        return null;
    }

    /**
     * Public, so callers outside this class can trigger a reload, and translateOrDefault also
     * calls it on every miss. It merges rather than replaces: existing entries are overwritten
     * only by messages with the same key, and none are removed. With no content data it only makes
     * sure the map exists.
     */
    public static void loadMessages() {
        // Creates the map only on the first call. Later calls keep the same HashMap instance and
        // its earlier entries, which is why a reload adds to the map and never shrinks it.
        if (messages == null) {
            messages = new HashMap<>();
        }
        // When content data is not yet available, the method returns with the map possibly still
        // empty. translateOrDefault then falls back to the default or the key, and tries to load
        // again on the next lookup of that key.
        if (CreateApp.getInstance().getContentfulData() != null) {
            // Iterates the collection returned by getMessages(). When two messages share a key,
            // the one that comes later in iteration order supplies the value. Keys are stored
            // exactly as getKey() returns them, which is why the constants above must match in
            // case and spelling.
            for (Message message : CreateApp.getInstance().getContentfulData().getMessages()) {
                // put accepts a null value. Such an entry is stored, but translateOrDefault treats
                // it as missing and reloads on each lookup of that key, then returns the default
                // or the key.
                messages.put(message.getKey(), message.getValue());
            }
        }
    }
}
