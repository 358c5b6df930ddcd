/*
 * Runs the app's launch sequence and decides which screen opens first. onCreate fetches a key and
 * salt from remote config, then builds the shared CommonMethods client. Its security check either
 * blocks the app or, after a short delay, restores the saved session, prepares analytics helpers
 * and plays a bundled splash video. When the video ends, the settings call stores server values
 * and routes the user to an update screen, the profile list, a screen named by a deep link, short
 * link or notification extras, or the main screen. The callbacks share their state through
 * instance fields such as mIntent, userProfile and the parsed IDs.
 */
package com.quanenia.dcn.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.permutive.android.PageTracker;
import com.permutive.android.Permutive;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.CommonMethods;
import privimex.abdelbasset.mangolibrary.CustomObjects.UserSettings;
import privimex.abdelbasset.mangolibrary.Interfaces.SecurityCheckCallback;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.userSettingsCallable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Each step is asynchronous and starts the next one from its callback, in this order: onCreate,
 * initializeCommonMethods, continueIntialization, videoPlay, callApis. The routing branches in
 * callApis start a screen and finish this activity, except the short-link branch, which hands off
 * to getRedirectionPageFromShortenCode.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set up in onCreate. On a successful fetch, its "key" and "salt" strings replace
     * Constants.key and Constants.salt before CommonMethods is built.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    //region Api Calls
    private void callApis() {
        // Asks the settings service whether a forced update is needed. The second argument is true
        // when the Play Services availability check returns 9, the same test
        // initializeCommonMethods uses to pick platform values. This runs only after the splash
        // video completes, or at once if the video could not be set up.
        commonMethods.callSettingsAndForceUpdate(getApplicationContext(), GooglePlayServicesUtil.isGooglePlayServicesAvailable(SplashActivity.this) == 9, false, new userSettingsCallable() {
            @Override
            public void returnNoInternetAccess() {
                Utils.noInternetAccess(SplashActivity.this);
            }

            @Override
            public void returnUserSettings(UserSettings userSettings) {
                // The country code is saved under both Constants.PREF_COUNTRY_CODE and
                // Parameters.user_country_code. getProfileData also writes
                // Parameters.user_country_code, so whichever response is handled last decides that
                // value.
                try {
                    Utils.setPref(Constants.PREF_COUNTRY_IP, userSettings.getCountry_ip(), SplashActivity.this);
                    Utils.setPref(Constants.PREF_COUNTRY_CODE, userSettings.getCountry_code(), SplashActivity.this);
                    Utils.setPref(Constants.PREF_COUNTRY_NAME, userSettings.getCountry_name(), SplashActivity.this);

                    Utils.setPref(Parameters.user_country_code, userSettings.getCountry_code(), SplashActivity.this);

                    Utils.setPref(Parameters.ch_logo, userSettings.getCh_logo(), SplashActivity.this);
                    Utils.setPref(Parameters.ch_footer_logo, userSettings.getCh_footer_logo(), SplashActivity.this);
                    Utils.setPref(Parameters.watermark_logo, userSettings.getWatermark_logo(), SplashActivity.this);
                    Utils.setPref(Parameters.watermark_position, userSettings.getWatermark_position(), SplashActivity.this);
                    Utils.setPref(Parameters.subscription_enabled, userSettings.getSubscription(), SplashActivity.this);
                    try {
                        // Routing priority: a required update comes first, then a selected profile
                        // or a logged-in session, then a deep link URI, then notification extras.
                        // MainActivity opens when none of these apply.
                        if (userSettings.isNeedsUpdate()) {
                            //  we will go to force update
                            mIntent = new Intent(SplashActivity.this, UpdateActivity.class);
                            // The server's dismiss flag reaches UpdateActivity as the "dismiss"
                            // extra.
                            mIntent.putExtra("dismiss", userSettings.isDismiss());
                        } else {
                            Bundle bundle = new Bundle();
                            // userProfile is set only by getProfileData, which runs only for a
                            // saved logged-in session. It is non-null here only if that profile
                            // response was handled before these settings arrived and a stored
                            // profile token matched.
                            if (userProfile != null) {
                                //user have already selected a profile from the profile screen
                                //get userInfo with the selected profile token in preferences
                                Utils.loginWithNewProfile(SplashActivity.this, userProfile, true);
                            } else {

                                // A logged-in user without a matched profile is sent to the
                                // profile list inside MainActivity. The preference is compared as
                                // text, so only "true" in any letter case counts.
                                if (Utils.getPref(Parameters.logged_in, SplashActivity.this).equalsIgnoreCase("true")) {
                                    mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    bundle.putString("Fragment", "ProfilesFragment");
                                    mIntent.putExtras(bundle);
                                    startActivity(mIntent);
                                    // Passing 0 for both animations switches screens with no
                                    // transition; the link and notification branches below repeat
                                    // this.
                                    overridePendingTransition(0, 0);
                                    finish();
                                    return;
                                }
                            }
                            // This is the URI the activity was launched with. It is also reached
                            // after loginWithNewProfile, because that branch does not return.
                            Uri data = getIntent().getData();
                            if (data != null) {
                                // The checks run in this order and match by substring, so a URI
                                // containing "radio/show/" skips this branch even though it also
                                // contains "show/". The ID is the text between "show/" and the
                                // next slash: ".../show/123/title" gives "123". If no slash
                                // follows, indexOf returns -1, substring throws, and the outer
                                // catch opens MainActivity.
                                if (data.toString().contains("show/") && !data.toString().contains("radio/show/")) {
                                    showID = data.toString().substring(data.toString().indexOf("show/") + "show/".length());
                                    showID = showID.substring(0, showID.indexOf("/"));
                                    mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    bundle.putString("Fragment", "ShowFragment");
                                    bundle.putString("show_id", showID);
                                    mIntent.putExtras(bundle);
                                    startActivity(mIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                    return;
                                } else if (data.toString().contains("video/")) {
                                    idVideo = data.toString().substring(data.toString().indexOf("video/") + "video/".length());
                                    idVideo = idVideo.substring(0, idVideo.indexOf("/"));
                                    mIntent = new Intent(SplashActivity.this, VideoActivity.class);
                                    mIntent.putExtra("video_id", idVideo);
                                    startActivity(mIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                    return;
                                } else if (data.toString().contains("radio/show/")) {
                                    // These branches rethrow their own parse errors to the outer
                                    // handler, which opens MainActivity.
                                    try {
                                        // For example, ".../radio/show/55/x" yields show_id "55",
                                        // which opens in NewRadioFragment.
                                        showID = data.toString().substring(data.toString().indexOf("radio/show/") + "radio/show/".length());
                                        showID = showID.substring(0, showID.indexOf("/"));
                                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                        bundle.putString("Fragment", "NewRadioFragment");
                                        bundle.putString("show_id", showID);
                                        mIntent.putExtras(bundle);
                                        startActivity(mIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    return;
                                } else if (data.toString().contains("radio/audio/")) {
                                    try {
                                        // Same parsing, but the ID is stored under "audio_id", so
                                        // NewRadioFragment receives an audio ID instead of a show
                                        // ID.
                                        showID = data.toString().substring(data.toString().indexOf("radio/audio/") + "radio/audio/".length());
                                        showID = showID.substring(0, showID.indexOf("/"));
                                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                        bundle.putString("Fragment", "NewRadioFragment");
                                        bundle.putString("audio_id", showID);
                                        mIntent.putExtras(bundle);
                                        startActivity(mIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    return;
                                } else if (data.toString().contains("live/")) {
                                    try {
                                        // Live links reuse the "show_id" key for the ID that
                                        // follows "live/".
                                        showID = data.toString().substring(data.toString().indexOf("live/") + "live/".length());
                                        showID = showID.substring(0, showID.indexOf("/"));
                                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                        bundle.putString("Fragment", "LiveFragment");
                                        bundle.putString("show_id", showID);
                                        mIntent.putExtras(bundle);
                                        startActivity(mIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    return;
                                } else if (data.toString().contains("s/")) {
                                    showID = data.toString().substring(data.toString().indexOf("s/") + "s/".length());
                                    getRedirectionPageFromShortenCode(showID);
                                    return;
                                }
                            } else {
                                // Without a URI, any extras are treated as a notification payload,
                                // and each recognised key fills one field. String concatenation
                                // turns a null extra into the text "null".
                                if (getIntent().getExtras() != null) {
                                    notification_info = true;
                                    for (String key : getIntent().getExtras().keySet()) {
                                        try {
                                            String value = getIntent().getExtras().get(key) + "";
                                            Utils.log("notification_info", key + "\t" + value);
                                            // Key names match without case. channel_id alone is
                                            // read with getString, which yields null when that
                                            // extra is not a String, instead of using the
                                            // concatenated value.
                                            if (key.equalsIgnoreCase("video_id"))
                                                video_id = value;
                                            else if (key.equalsIgnoreCase("show_id"))
                                                show_id = value;
                                            else if (key.equalsIgnoreCase("season_id"))
                                                season_id = value;
                                            else // channel_id
                                                if (key.equalsIgnoreCase("channel_id"))
                                                    channel_id = getIntent().getExtras().getString("channel_id");
                                                else if (key.equalsIgnoreCase("is_radio"))
                                                    is_radio = value;
                                                else if (key.equalsIgnoreCase("audio_id"))
                                                    audio_id = value;
                                        } catch (Exception e) {
                                            // A failure on one key is logged and the loop moves on
                                            // to the next key.
                                            e.printStackTrace();
                                        }
                                    }

                                    // This is the default target when none of the checks below
                                    // match: MainActivity with whatever the bundle holds, possibly
                                    // nothing.
                                    mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    // Priority among extras: a non-blank video_id wins, then a
                                    // channel_id with no show_id, then a show_id. Blank here means
                                    // "" or a single space.
                                    if (video_id != null && !video_id.equalsIgnoreCase("") && !video_id.equalsIgnoreCase(" ")) {
                                        mIntent = new Intent(SplashActivity.this, VideoActivity.class);
                                        mIntent.putExtra("video_id", video_id);
                                        startActivity(mIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                        return;
                                    } else if (channel_id != null && (show_id == null || show_id.equalsIgnoreCase(""))) {
                                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                                        bundle.putString("Fragment", "LiveFragment");
                                        bundle.putString("show_id", channel_id);
                                        bundle.putString("is_radio", is_radio);
                                        mIntent.putExtras(bundle);
                                        startActivity(mIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                        return;
                                    } else if (show_id != null && !show_id.equalsIgnoreCase("") && !show_id.equalsIgnoreCase(" ")) {
                                        // Season and audio values are added only for show
                                        // notifications. is_radio equal to "1" selects
                                        // NewRadioFragment with audio_id; any other value selects
                                        // ShowFragment.
                                        if (season_id != null && !season_id.equalsIgnoreCase("") && !season_id.equalsIgnoreCase(" ")) {
                                            bundle.putString("season_id", season_id);
                                        }
                                        if (is_radio != null && is_radio.equalsIgnoreCase("1")) {
                                            bundle.putString("Fragment", "NewRadioFragment");
                                            bundle.putString("audio_id", audio_id);
                                        } else {
                                            bundle.putString("Fragment", "ShowFragment");
                                        }
                                        bundle.putString("show_id", show_id);
                                    }
                                    mIntent.putExtras(bundle);
                                    startActivity(mIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                    return;
                                }
                            }
                            // Reached when the URI matched no pattern, or when there was neither a
                            // URI nor any extras.
                            mIntent = new Intent(SplashActivity.this, MainActivity.class);
                        }
                        // finish only schedules this activity's destruction, so the startActivity
                        // call after it still runs.
                        finish();
                        startActivity(mIntent);

                    } catch (Exception e) {
                        // Any exception during routing, including the rethrown parse errors, falls
                        // back to MainActivity.
                        e.printStackTrace();
                        mIntent = new Intent(SplashActivity.this, MainActivity.class);
                        finish();
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    // An error while saving the settings skips routing entirely; it is only
                    // logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void returnString(String string) {
            }

            @Override
            public void returnFail(Throwable failMessage) {
                // A failed settings call still lets the user into MainActivity.
                mIntent = new Intent(SplashActivity.this, MainActivity.class);
                finish();
                startActivity(mIntent);
            }
        });
    }

    /**
     * Called only from the security check's onSuccess, 400 ms after it fires.
     */
    private void continueIntialization() {
        // The device's ANDROID_ID is the identifier passed for the topic subscription. The same
        // value goes to the CommonMethods constructor and is logged in videoPlay.
        final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        commonMethods.startTopicFirebase(SplashActivity.this, true, android_id);
        try {
            // Player setup errors are ignored, so a player failure does not stop the launch.
            exoPlayer = findViewById(R.id.exoPlayer);
            exoPlayer.initializePlayer(false);
        } catch (Exception e) {
        }
        // The signed-in user that a sign-in stored (a sign-out deletes the id) is the main screen's
        // user again; a guest's is "".
        Constants.CHANNEL_USER_ID = Utils.getPref(Constants.PREFERENCE_USER_ID, SplashActivity.this);
        Constants.USER_NAME = Utils.getPref(Constants.PREFERENCE_USER_NAME, SplashActivity.this);
        Constants.USER_EMAIL = Utils.getPref(Constants.PREFERENCE_USER_EMAIL, SplashActivity.this);
        // For a saved session, the stored tokens and IDs are pushed into commonMethods before
        // getProfileData issues its request through that same object.
        if (Utils.getPref(Parameters.logged_in, SplashActivity.this).equalsIgnoreCase("true")) {
            commonMethods.setUserToken(Utils.getPref(Parameters.user_token, SplashActivity.this));
            commonMethods.setChannelUserId(Utils.getPref(Parameters.user_logged_in_id, SplashActivity.this));
            commonMethods.setProfileToken(Utils.getPref(Parameters.user_sub_profile_token, SplashActivity.this));

            commonMethods.setProfileId(Utils.getPref(Parameters.user_sub_profile_id, SplashActivity.this));
            Utils.log("profile_id", Utils.getPref(Parameters.user_sub_profile_id, SplashActivity.this));
            getProfileData();
        }
        // The locale is set here from Utils.isEnglishLanguge and then set again below from the
        // saved PREF_LANG value. The second call runs last.
        if (Utils.isEnglishLanguge(SplashActivity.this)) {
            NoInternetActivity.setLocale(SplashActivity.this, "en");
        } else {
            NoInternetActivity.setLocale(SplashActivity.this, "ar");
        }


        // Builds or reuses the static Permutive instance, then turns on its developer mode.
        permutive = getPermutive();
        permutive.setDeveloperMode(true);
        // The "" concatenation turns a missing preference into the text "null" instead of passing
        // null.
        NoInternetActivity.setLocale(SplashActivity.this, Utils.getPref(Constants.PREF_LANG, SplashActivity.this) + "");
        // Notification permission is requested at runtime only from Android 13 (TIRAMISU) on. The
        // request is not awaited, so the splash video starts right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);

        }
        // Starting the video is what eventually triggers callApis.
        videoPlay();
    }

    /**
     * Refreshes the logged-in user's details and profile list. This is also where userProfile is
     * chosen for callApis.
     */
    private void getProfileData() {
        if (commonMethods != null) {
            commonMethods.callProfile(SplashActivity.this, "yes", new globalCallable() {
                @Override
                public void returnNoInternetAccess() {

                }

                @Override
                public void returnString(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only an object under "data" counts as success. An "INVALID_TOKEN" error
                        // instead clears all stored session values with Utils.removeAllParams.
                        if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                            JSONObject data = new JSONObject(response).getJSONObject("data");
                            Utils.setPref(Parameters.user_firstName, data.getString("firstname"), SplashActivity.this);
                            Utils.setPref(Parameters.user_email, data.getString("email"), SplashActivity.this);
                            // The country code is saved only when Utils.checkIfStringEmpty returns
                            // true for it.
                            if (Utils.checkIfStringEmpty(data.getString("country_code")))
                                Utils.setPref(Parameters.user_country_code, data.getString("country_code"), SplashActivity.this);
                            Utils.setPref(Parameters.user_gender, data.getString("gender"), SplashActivity.this);
                            // Picks the stored profile whose token matches the saved sub-profile
                            // token, comparing without case. Entries rejected by
                            // checkIfStringEmpty are skipped, and if several match, the last one
                            // wins.
                            ArrayList<UserProfile> userProfileArrayList = Utils.addProfilesIntoPreferences(data, SplashActivity.this);
                            for (int i = 0; i < userProfileArrayList.size(); i++) {
                                if (Utils.checkIfStringEmpty(userProfileArrayList.get(i).getProfile_token()))
                                    if (userProfileArrayList.get(i).getProfile_token().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_token, SplashActivity.this))) {
                                        userProfile = userProfileArrayList.get(i);
                                    }
                            }
                        } else if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("INVALID_TOKEN")) {
                            Utils.removeAllParams(SplashActivity.this);
                        }
                        // Runs after either branch above, with an empty completion callback.
                        Utils.updateUserSubscription(SplashActivity.this, () -> {
                        });
                    } catch (Exception e) {
                        // Any parse failure, such as a missing "firstname" field, also clears the
                        // saved session.
                        e.printStackTrace();
                        Utils.removeAllParams(SplashActivity.this);
                    }
                }

                @Override
                public void returnFail(Throwable failMessage) {
                    // Only a failure whose message contains "reason phrase: Forbidden" clears the
                    // session. A null message counts as no match.
                    if (Objects.toString(failMessage.getMessage(), "").contains("reason phrase: Forbidden")) {
                        Utils.removeAllParams(SplashActivity.this);
                    }
                }
            });
        }
    }
    //endregion

    //region VideoPlay
    private int getRawResIdByName(String resName) {
        // getIdentifier looks the name up among this package's raw resources and returns 0 when
        // there is no match.
        final String pkgName = getPackageName();
        return getResources().getIdentifier(resName, "raw", pkgName);
    }

    private void videoPlay() {
        Utils.log("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        videoView = (VideoView) findViewById(R.id.videoView);
        try {
            final int id = getRawResIdByName("video");
            // The android.resource URI built from the numeric ID points the VideoView at the
            // bundled clip.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + id));
            videoView.requestFocus();
            videoView.setOnPreparedListener(mediaPlayer -> {
                // Scales the view so the video covers it on both axes. A 1920x1080 video (ratio
                // 1.78) in a 1080x1920 view (ratio 0.5625) gives scaleX of about 3.16, so the
                // width is stretched. A video of ratio 0.5 in the same view gives scaleX of about
                // 0.89, so the height is scaled by 1.125 instead.
                float videoRatio = mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
                float screenRatio = videoView.getWidth() / (float) videoView.getHeight();
                float scaleX = videoRatio / screenRatio;
                if (scaleX >= 1f) {
                    videoView.setScaleX(scaleX);
                } else {
                    videoView.setScaleY(1f / scaleX);
                }
                videoView.start();
            });
// The splash video only plays once
            videoView.setOnCompletionListener(mediaPlayer -> {
                Bundle bundle = new Bundle();
                // Logs the splash as a screen view in Firebase Analytics before the settings call.
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getString(R.string.screen_name_splash));
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SplashActivity");
                FirebaseAnalytics.getInstance(SplashActivity.this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
                callApis();
            });
        } catch (Exception e) {
            // If the video cannot be set up, the settings call runs immediately so the launch
            // still proceeds.
            e.printStackTrace();
            callApis();
        }
    }
    //endregion

    // region Parameters

    private final int NOTIFICATION_REQUEST_CODE = 123;
    /**
     * Holds the next screen's Intent. Several callbacks overwrite it before starting it.
     */
    Intent mIntent = null;
    boolean paused;
    /**
     * The first three flags are passed into CommonMethods, and initializeCommonMethods sets all
     * three to false. doNotRun is set when the security check fails; notification_info is set when
     * extras are read.
     */
    boolean devUpdateOnlineAndCompletionRate, debugApp, appIsDev, doNotRun, notification_info;
    /**
     * The profile matched by getProfileData and read by callApis.
     */
    UserProfile userProfile;
    /**
     * IDs parsed from links and notification extras. They are fields so the anonymous callbacks
     * can assign them.
     */
    String video_id, show_id, season_id, channel_id, audio_id, is_radio, showID, idVideo;
    VideoView videoView;
    /**
     * Static, so other code can reach the client built here. getProfileData checks it for null
     * because the constructor call may have thrown.
     */
    public static CommonMethods commonMethods;
    public static PageTracker pageTracker;

    //endregion

    //region Permutive

    public Permutive getPermutive() {
        // Lazily builds the instance once. The second null check inside the lock keeps two callers
        // from both building it. The field is static, so the instance outlives this activity.
        if (permutive == null) {
            synchronized (this) {
                if (permutive == null) {
                    permutive = new Permutive.Builder().context(this)
                            .apiKey(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                            .workspaceId(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                            .build(); // Builds the Permutive instance
                }
            }
        }
        return permutive;
    }

    public static Permutive permutive;
    //endregion

    //region initliization
    private void initializeCommonMethods() {
        String device_type;
        // "tablet" or "mobile" is sent to CommonMethods as the device type.
        device_type = Utils.isTablet(SplashActivity.this) ? "tablet" : "mobile";

        appIsDev = false;
        devUpdateOnlineAndCompletionRate = false;
        debugApp = false;
        if (devUpdateOnlineAndCompletionRate) {
            Constants.UpdateOnline_CompletionRateindexURL = "https://dev.admin.example/analytics/index.php/";
        }
        // Records in preferences that the app has been launched.
        Utils.setPref(Parameters.launched_app, "true", SplashActivity.this);
        // Same availability test as callApis. A result of 9 selects the platform values the code
        // labels Huawei; any other result selects the Android ones.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(SplashActivity.this) == 9) {
            //huawei
            Constants.deviceUpdateOnline = "13";
            Constants.platformCompletionRate = "Huawei";
        } else {
            //google
            Constants.deviceUpdateOnline = "3";
            Constants.platformCompletionRate = "Android";
        }
        try {
            // CommonMethods is built with the key and salt from the remote config fetch, which is
            // why this runs only from that fetch's completion. A constructor exception is only
            // logged, and nothing further runs.
            commonMethods = new CommonMethods(Constants.key, Constants.user_id, "android", Constants.APP_ID, null, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), device_type, appIsDev, devUpdateOnlineAndCompletionRate, false, appIsDev, SplashActivity.this, debugApp, false, Constants.salt, new SecurityCheckCallback() {
                private void continueAfterFail() {

                    continueIntialization();
                }

                @Override
                public void onFail() {
                    // A failed security check sends the user to YouShallNotPassActivity and
                    // finishes, so continueIntialization never runs.
                    doNotRun = true;
                    startActivity(new Intent(SplashActivity.this, YouShallNotPassActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void onSuccess() {
                    try {
                        // Continues on the main thread after 400 ms. continueIntialization touches
                        // views, which must happen on that thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            continueIntialization();
                        }, 400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


//    endregion



    CustomExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Forces light mode app-wide through the default night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused from cache for up to 3600 seconds before another network
        // fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // On failure, Constants.key and Constants.salt keep their current values.
                        // initializeCommonMethods runs in both cases.
                        if (task.isSuccessful()) {
                            Constants.key = mFirebaseRemoteConfig.getString("key");
                            Constants.salt = mFirebaseRemoteConfig.getString("salt");
                        }
                        initializeCommonMethods();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Records that the activity went into the background.
        paused = true;
        super.onPause();
    }

    /**
     * Resolves a short-link code to its full URL through the API, then opens the screen that URL
     * names.
     */
    private void getRedirectionPageFromShortenCode(String short_code) {
        RequestParams params = new RequestParams();
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("short_code", short_code);
        params.add("app_id", "1");
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/shorten_url/get_full_url";
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    Utils.log("getRedirectionPageFromShortenCode", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without "data" returns without navigating, so the splash remains.
                    if (!jsonObject.has("data")) {
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    String full_url = data.getString("full_url");
                    Bundle bundle = new Bundle();
                    // The branch order here differs from the deep-link checks in callApis: show,
                    // video, live, radio show, radio audio. The show test excludes "radio/show"
                    // even without a trailing slash.
                    if (full_url.contains("show/") && !full_url.contains("radio/show")) {
                        try {
                            showID = full_url.substring(full_url.indexOf("show/") + "show/".length());
                            // If no slash follows the ID, the exception is logged and the method
                            // returns without opening a screen. Each branch below handles errors
                            // the same way.
                            showID = showID.substring(0, showID.indexOf("/"));
                            mIntent = new Intent(SplashActivity.this, MainActivity.class);
                            bundle.putString("Fragment", "ShowFragment");
                            bundle.putString("show_id", showID);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (full_url.contains("video/")) {
                        try {
                            mIntent = new Intent(SplashActivity.this, VideoActivity.class);
                            try {
                                // Takes the URL from the host name in the literal onward and
                                // splits it on "/". Index 0 is that host, so splitting
                                // "host/en/video/123/title/45" gives "45" at index 5. A value
                                // containing at least one digit is passed as the "position" extra;
                                // any failure here simply leaves it out.
                                String urlSubstring = full_url.substring(full_url.indexOf("awaan.ae"));
                                String[] urlParams = urlSubstring.split("/");
                                if (urlParams.length > 4) {
                                    String videoPositionParam = urlParams[5];
                                    if (videoPositionParam.matches(".*[0-9].*")) {
                                        mIntent.putExtra("position", "" + videoPositionParam);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The video ID is read after "video/" whether or not a position was
                            // found; in the example above it is "123".
                            idVideo = full_url.substring(full_url.indexOf("video/") + "video/".length());
                            idVideo = idVideo.substring(0, idVideo.indexOf("/"));
                            mIntent.putExtra("video_id", idVideo);

                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (full_url.contains("live/")) {
                        try {
                            showID = full_url.substring(full_url.indexOf("live/") + "live/".length());
                            showID = showID.substring(0, showID.indexOf("/"));
                            mIntent = new Intent(SplashActivity.this, MainActivity.class);
                            bundle.putString("Fragment", "LiveFragment");
                            bundle.putString("show_id", showID);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (full_url.contains("radio/show/")) {
                        try {
                            showID = full_url.substring(full_url.indexOf("radio/show/") + "radio/show/".length());
                            showID = showID.substring(0, showID.indexOf("/"));
                            mIntent = new Intent(SplashActivity.this, MainActivity.class);
                            bundle.putString("Fragment", "NewRadioFragment");
                            bundle.putString("show_id", showID);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (full_url.contains("radio/audio/")) {
                        try {
                            showID = full_url.substring(full_url.indexOf("radio/audio/") + "radio/audio/".length());
                            showID = showID.substring(0, showID.indexOf("/"));
                            mIntent = new Intent(SplashActivity.this, MainActivity.class);
                            bundle.putString("Fragment", "NewRadioFragment");
                            bundle.putString("audio_id", showID);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the splash stays as it is.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


}
