package com.quanenia.dcn.global;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.MediaController;

import com.quanenia.dcn.videoad.VideoPlayer;

import java.util.ArrayList;

/**
 * App-wide settings of the dcn front end: the API hosts and credentials, preference keys, content
 * ids and the few values that screens share while the app runs (the signed-in user, the radio and
 * download state).
 */
public class Constants {

    // region Api
    public static final String API_BASE_URL = "https://admin.video-platform.example/analytics/index.php/";
    public static final String indexURL = API_BASE_URL;
    public static final String analyticsURL = "https://admin.video-platform.example/analytics/";
    public static String UpdateOnline_CompletionRateindexURL = "https://dev.admin.example/analytics/index.php/";
    public static final String index_URL_BEACON = "https://dev.admin.example/analytics/index.php/";
    public static final String RADIO_SHARE_URL = "http://www.radio-portal.example/catchup";
    public static final String websiteLink = "https://www.media-portal.example/";
    public static final String websitePodcastImageLink = "https://www.media-portal.example/";
    public static final String avatar_default_image_url = "https://cdn.example/avatar/default.png";
    public static final String SHARING_TITLE = " on DCN: ";

    // Replaced by the remote config values when their fetch succeeds.
    public static String key = "dcn-app-key";
    public static String salt = "";
    public static final String user_id = "20";
    public static final String APP_ID = "1";
    public static final String permutive_Project_ID = "00000000-0000-0000-0000-000000000000";
    public static final String permutive_Api_Key = "00000000-0000-0000-0000-000000000001";

    // Set by the splash for Google or Huawei devices.
    public static String platformCompletionRate = "Android";
    public static String deviceUpdateOnline = "3";
    public static final String platformUpdateOnline = "Android";
    public static final int Update_Online_Interval = 60000;
    public static final int Completion_Time_Seconds = 30;
    public static final int PAGE = 1;
    public static final int LIMIT = 20;
    // endregion

    // region Content ids and sections
    public static final String MOVIES_ID = "208109";
    public static final String SERIES_ID = "208108";
    public static final String CARTOON_ID = "30348";
    public static final String BBC_ID = "";
    public static final String Programs_Banner_ID = "2";
    public static final String Cartoons_Banner_ID = "3";
    public static final String vip_on = "yes";
    public static final String LIVE_SECTION = "yes";
    public static final String CATCHUP_SECTION = "yes";
    public static final String PROGRAM_SECTION = "yes";
    public static final String LIVE_RADIO = "yes";
    public static final String CATCHUP_RADIO = "yes";
    public static boolean trialKidsMode = false;
    // endregion

    // region Preference keys
    public static final String PREF_LANG = "PREF_LANG";
    public static final String PREF_EN = "en";
    public static final String PREF_AR = "ar";
    public static final String PREF_THEME_COLOR = "PREF_THEME_COLOR";
    public static final String PREF_SOCIAL_LOGIN = "PREF_SOCIAL_LOGIN";
    public static final String PREF_COUNTRY_IP = "PREF_COUNTRY_IP";
    public static final String PREF_COUNTRY_CODE = "PREF_COUNTRY_CODE";
    public static final String PREF_COUNTRY_NAME = "PREF_COUNTRY_NAME";
    public static final String PREF_IS_AUTH = "PREF_IS_AUTH";
    public static final String PREF_GMT = "PREF_GMT";
    public static final String PREF_AUTO_PLAY = "PREF_AUTO_PLAY";
    public static final String PREF_FIRST_OPEN = "PREF_FIRST_OPEN";
    public static final String PREFERENCE_USER_ID = "PREFERENCE_USER_ID";
    public static final String PREFERENCE_USER_NAME = "PREFERENCE_USER_NAME";
    public static final String PREFERENCE_USER_EMAIL = "PREFERENCE_USER_EMAIL";
    public static final String PREFERENCE_USER_PHONE = "PREFERENCE_USER_PHONE";
    public static final String PREFERENCE_USER_PIC = "PREFERENCE_USER_PIC";
    public static final String PREFERENCE_USER_TOKEN = "PREFERENCE_USER_TOKEN";
    public static final String NotificationRedirect = "NotificationRedirect";
    public static final String DOWNLOAD_IN_PROGRESS = "DOWNLOAD_IN_PROGRESS";
    public static final String category_id = "category_id";
    public static final String awaan_downloads = "awaan_downloads";
    // endregion

    // region The signed-in user
    public static String CHANNEL_USER_ID = "";
    public static String USER_TOKEN = "";
    public static String USER_NAME = "";
    public static String USER_EMAIL = "";
    public static String USER_PHONE = "";
    public static String USER_PIC = "";
    public static String GENDER = "";
    public static String Age = "";
    public static String DEVICE_ID = "";
    public static int THEME_COLOR = Color.parseColor("#1B3A5C");
    // endregion

    // region Shared play and download state
    public static Context context;
    public static boolean isRadioPlaying = false;
    public static boolean RADIO_LIST_PLAY = false;
    public static int RADIO_LIST_INDEX = 10000;
    public static boolean VIDEO_PLAY = false;
    public static int CATCH_UP_LIST_ITEM = -1;
    public static int liveVideoIndex = 0;
    public static String LIVE_CHANNEL_ID = "";
    public static String LIVE_CHANNEL_URL = "";
    public static MediaController mMediaController;
    public static VideoPlayer CUSTOM_PLAYER;
    public static ArrayList<String> SHAKE_LIST = new ArrayList<>();
    public static ArrayList<String> fileList = new ArrayList<>();
    public static int DOWNLOAD_PROGRESS = 0;
    public static String DOWNLOAD_TITLE = "";
    public static final String download_failed = "failed";
    public static final String download_finished = "finished";
    public static final String MY_VIDEOS = "MyVideos";
    // endregion

    // region Look
    public static final int DIALOG_TYPE = ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT;
    public static final String FONT_NEW_DUBAI_LIGHT = "fonts/NewDubai-Light.otf";
    public static final String FONT_NEW_DUBAI_BOLD = "fonts/NewDubai-Bold.otf";
    public static final String FONT_CANDAL = "fonts/Candal.ttf";
    public static final String[] EN_MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};
    public static final String[] AR_MONTHS = {"يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو", "يوليو",
            "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"};
    // endregion
}
