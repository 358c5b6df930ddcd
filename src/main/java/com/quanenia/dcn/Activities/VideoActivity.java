/*
 * Plays one catalogue video in a full-screen custom ExoPlayer view and reports what the viewer
 * does with it to several backend endpoints and analytics. onCreate reads the intent extras,
 * refreshes the subscription state and starts two independent requests: one for the saved resume
 * position and one for the video's details. The details handler fills the shared fields (titles,
 * season names, playback and DRM URLs, skip seconds, next episode) and then either calls
 * callPlusShowApi, which later calls passParametersToExoPlayer, or calls passParametersToExoPlayer
 * directly. That method either shows the resume/start-over overlay or calls startPlayer, which
 * starts a one-second analytics tick and the repeating online-session report. Lifecycle callbacks
 * pause, resume and stop these loops, save the resume position and enter picture-in-picture.
 */
package com.quanenia.dcn.Activities;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Rational;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.quanenia.dcn.data.PermuitiveObject;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.interfaces.SimpleDoneCallback;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.MimeTypes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.tv.exoplayermodule.models.SubtitleModel;
import com.my.tv.exoplayermodule.models.VideoInfo;
import com.my.tv.exoplayermodule.models.exoplayerShow;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.exoplayermodule.utils.UtilMethods;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most fields are filled from network responses on the main thread and read later by listeners and
 * Runnables, so their values depend on which request has already answered.
 */
public class VideoActivity extends AppCompatActivity {
    /**
     * Rebuilt from scratch in passParametersToExoPlayer with a single item, then handed to the
     * cast support in startPlayer.
     */
    List<MediaItem> mediaItemList = new ArrayList<>();
    /**
     * Filled in response order by callPlusShowApi, so an index here matches the position the
     * episode adapter reports on click.
     */
    List<exoplayerShow> exoplayerShowList = new ArrayList<>();
    /**
     * Filled from the subtitle_tracks array. The player receives either this list or null when the
     * array is missing or empty.
     */
    List<SubtitleModel> subtitleList = new ArrayList<>();
    /**
     * Percentage kept as a string; starts at "90" and is replaced from
     * player_info.next_episode_percent only when the response also has a non-empty next list.
     */
    String next_episode_percent = "90";
    TextView title_resume;
    CustomExoPlayer exoPlayer;
    CardView start_resume_cardView, start_over_cardView;
    TextView start_resume, start_over;
    RelativeLayout rl_resume_start;
    /**
     * pressed becomes true once the user picks resume or start over, which keeps
     * passParametersToExoPlayer from showing the overlay again. paused is set in onPause and
     * consumed in onResume to restart the online-session task.
     */
    boolean pressed, paused, pipMode;
    /**
     * Copied from the resumeWatching intent extra; when true the resume overlay clicks its own
     * resume button instead of waiting for the user.
     */
    boolean resumeWatching;
    /**
     * Set when the video has a parent show, so callPlusShowApi, not callFullVideoAPI, becomes
     * responsible for calling passParametersToExoPlayer.
     */
    boolean passedParameters;
    /**
     * Saved resume position in milliseconds, converted from the seconds the server returns. Zero
     * means no prompt and is also what start over sets.
     */
    int positionofEpisode;
    /**
     * Set when the user chooses resume on the overlay.
     */
    boolean resumePosition;
    boolean stop;
    /**
     * Next episode, built from the first element of the response's next array. Null means there is
     * none; then both next-episode controls just finish the activity and isVod is false.
     */
    exoplayerShow exoplayerShow;
    /**
     * Chosen once in onCreate; selects between the _en and _ar fields of every JSON response.
     */
    boolean selectedEnglish;
    /**
     * True only when the activity was started for a following episode, in which case onCreate
     * skips the subscription refresh and reads the cached state.
     */
    boolean dont_call_subscription;
    /**
     * Created in onCreate and shared by the media-button receiver and onPause, so both update the
     * same action list and aspect ratio.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Receives the ACTION_MEDIA_BUTTON broadcasts fired by the picture-in-picture play/pause
     * action and toggles playback.
     */
    private BroadcastReceiver receiver;
    /**
     * Set by the player's prepared callback; checkifAdEnded keeps polling until this is true.
     */
    boolean isPrepared;
    /**
     * Set when the skip_intro extra is present, whatever its text.
     */
    boolean skipTheIntro;

    /**
     * Start position in seconds from the position intent extra; runnableResumeWatching multiplies
     * it by 1000 before seeking.
     */
    int startPosition;
    /**
     * Forces portrait and shows the four-box PIN popup for leaving kids mode. A four-character PIN
     * is checked with the server; on success the current video id and page name are stored and
     * MainActivity is started on ProfilesFragment. A wrong PIN, a bad response, no connection or a
     * failed request each go back from this screen, and forgot just finishes it.
     */
    private void ShowPopUpKids() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Utils.exitKidsModePinPopup(this, true, new Utils.pinProfileCallback() {
            @Override
            public void continuePressed(String pin_code, EditText box1_pin, EditText box2_pin, EditText box3_pin, EditText box4_pin) {
                // Only the length is checked locally, so any four characters reach the server and
                // anything else shows a toast and leaves.
                if (pin_code.length() == 4) {
                    SplashActivity.commonMethods.callCheckPinCode(pin_code, new globalCallable() {
                        @Override
                        public void returnString(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The success key must hold the text true, compared without case;
                                // any other value is treated as a wrong PIN.
                                if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                    // The same pair of preferences, content id and VideoFragment,
                                    // is written by the login prompt path in callFullVideoAPI.
                                    Utils.setPref(Parameters.logged_in_content_id, video_id, VideoActivity.this);
                                    Utils.setPref(Parameters.logged_in_content_page, "VideoFragment", VideoActivity.this);
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(VideoActivity.this, MainActivity.class);
                                    bundle.putString("Fragment", "ProfilesFragment");
                                    intent.putExtras(bundle);
                                    // NEW_TASK together with CLEAR_TASK removes every existing
                                    // activity of the task, so MainActivity becomes its only one
                                    // and back cannot return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(VideoActivity.this, "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onBackPressed();
                                Toast.makeText(VideoActivity.this, "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // No connection and a failed request both leave silently, with no toast,
                        // unlike the wrong-PIN case.
                        @Override
                        public void returnNoInternetAccess() {
                            onBackPressed();
                        }

                        @Override
                        public void returnFail(Throwable error) {
                            onBackPressed();
                        }
                    });
                } else {
                    Toast.makeText(VideoActivity.this, "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            }

            @Override
            public void forgotPressed(String text) {
                finish();
            }
        });
    }
    String video_id, channel_id, show_id, description;
    /**
     * Sent by UpdateOnline as channelid. When the response has no channel_id it is the Base64 form
     * of "0" rather than null.
     */
    String channel_id_Base64;
    String season_id;
    /**
     * Random value created once per activity in onCreate; it identifies the viewing session in
     * UpdateOnline and is the analytics play id.
     */
    String session_id;
    /**
     * True when the response has catchup equal to "1"; it hides the share button and switches the
     * screen name to the catch-up form.
     */
    boolean catchup;
    String categories_names;
    String seasonNumber, seasonName, seasonNameOnly;
    String showTitle, showImage, catTitle;
    String title;
    /**
     * Either the plain playbackURL string or, when playbackURL is an object, its dash_url field.
     */
    String playbackURL;
    /**
     * Only set when playbackURL is an object; startPlayer turns a null value into an empty string
     * before passing it to the player.
     */
    String drm_key;
    String selected_language;
    /**
     * Only its presence is used; the next-episode launchers put "true" here.
     */
    String skip_intro;
    /**
     * Intro length in seconds; 0 means checkifAdEnded does no intro seek. Example: 45 becomes a
     * seek to 45000 ms.
     */
    int skip_duration = 0;
    /**
     * Defaults to 1 when neither skip_outro nor cat_skip_outro is usable; passed to the player as
     * a number and, as text, with the next-video details.
     */
    int skip_outro = 1;
    /**
     * Requests the full details of video_id with up to 10 following videos and runs a chain of
     * checks on the answer that can stop early: kids restriction, country rules for the video and
     * its parent, and VIP login. Only after those pass does it fill the shared fields, the
     * subtitle and next-episode data and the listeners, and finally start playback directly or
     * through callPlusShowApi. The subscription profile id is sent when stored; otherwise the
     * device id identifies the viewer.
     */
    private void callFullVideoAPI() {
        Utils.log("callFullVideo", video_id);
        RequestParams params = new RequestParams();
        params.add("user_id", Constants.user_id);
        params.add("key", Constants.key);
        params.add("kids_mode", ConstantsMangoLibrary.kids_mode);
        params.add("id", video_id + "");
        params.add("need_next_videos_limit", "10");
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, this))) {
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, this));
        } else {
            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "nand/fullVideo";
        Utils.log("fullVideo", url + "?" + params);
        // AsyncHttpResponseHandler delivers its callbacks on the looper of the thread that created
        // it, here the main thread, so the handler can update views directly.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    Utils.log("fullVideo", response);
                    // A body of the literal text null in kids mode means the video is not
                    // available to the child profile, so the PIN popup is shown.
                    if (response.equalsIgnoreCase("null")) {
                        if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
                            ShowPopUpKids();
                        }
                    }
                    final JSONObject jsonObject = new JSONObject(response);
                    // The kids restriction only opens the popup; parsing continues, so later
                    // checks and field assignments still run behind it.
                    if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("KIDS_NOT_ALLOWED")) {
                        ShowPopUpKids();
                    }
                    // Country rules are checked for the video and then for its parent object. A
                    // failure shows a message and returns before any playback field is set, so
                    // nothing is ever played.
                    if (jsonObject.has("geo_status") && jsonObject.has("geo_countries")) {
                        if (!Utils.AllowCountry(jsonObject.optString("geo_status"), jsonObject.optString("geo_countries"), VideoActivity.this)) {
                            Utils.showMessage(VideoActivity.this, getString(R.string.this_channel_is_not_allowed_in_your_country), true);
                            return;
                        }
                    }
                    if (jsonObject.has("parent") && jsonObject.getJSONObject("parent").has("geo_status") && jsonObject.getJSONObject("parent").has("geo_countries")) {
                        if (!Utils.AllowCountry(jsonObject.getJSONObject("parent").optString("geo_status"), jsonObject.getJSONObject("parent").optString("geo_countries"), VideoActivity.this)) {
                            Utils.showMessage(VideoActivity.this, getString(R.string.this_channel_is_not_allowed_in_your_country), true);
                            return;
                        }
                    }
                    // VIP videos need the logged_in preference to read true. Otherwise the screen
                    // turns portrait, a login prompt appears, and each of its three buttons
                    // finishes the activity, the first two after storing the video id and page.
                    if (jsonObject.has("vip") && jsonObject.optString("vip").equalsIgnoreCase(Constants.vip_on)) {
                        if (!Utils.getPref(Parameters.logged_in, VideoActivity.this).equalsIgnoreCase("true")) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            Utils.showLoginMessage(VideoActivity.this, new Utils.forceLoginCallback() {
                                @Override
                                public void loginButtonPressed() {
                                    Utils.setPref(Parameters.logged_in_content_id, video_id, VideoActivity.this);
                                    Utils.setPref(Parameters.logged_in_content_page, "VideoFragment", VideoActivity.this);
                                    finish();
                                }

                                @Override
                                public void createAccountPressed() {
                                    Utils.setPref(Parameters.logged_in_content_id, video_id, VideoActivity.this);
                                    Utils.setPref(Parameters.logged_in_content_page, "VideoFragment", VideoActivity.this);
                                    finish();
                                }

                                @Override
                                public void backButtonPressed() {
                                    finish();

                                }
                            });
                            return;
                        }
                    }
                    // Separate try so a non-numeric skip value only loses the remaining skip
                    // values and the analytics URL, not the rest of the setup. Video-level values
                    // win over category ones; for example skip_duration empty and
                    // cat_skip_duration "45" gives 45 seconds.
                    try {
                        // optString returns "null" or "" for JSON null or an empty value, so both
                        // are screened out before parseInt.
                        if (jsonObject.has("skip_duration") && !jsonObject.optString("skip_duration").equalsIgnoreCase("null") && !jsonObject.optString("skip_duration").equalsIgnoreCase("")) {
                            skip_duration = Integer.parseInt(jsonObject.optString("skip_duration"));
                        } else if (jsonObject.has("cat_skip_duration") && !jsonObject.optString("cat_skip_duration").equalsIgnoreCase("null") && !jsonObject.optString("cat_skip_duration").equalsIgnoreCase("")) {
                            skip_duration = Integer.parseInt(jsonObject.optString("cat_skip_duration"));
                        }
                        if (jsonObject.has("skip_outro") && Utils.checkIfStringEmpty(jsonObject.optString("skip_outro"))) {
                            skip_outro = Integer.parseInt(jsonObject.optString("skip_outro"));
                        } else if (jsonObject.has("cat_skip_outro") && Utils.checkIfStringEmpty(jsonObject.optString("cat_skip_outro"))) {
                            skip_outro = Integer.parseInt(jsonObject.optString("cat_skip_outro"));
                        }
                        permuitiveObject.setUrl(Constants.websiteLink + "video/" + jsonObject.optString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonObject.has("geo_status") && jsonObject.has("geo_countries")) {
                        if (!Utils.AllowCountry(jsonObject.optString("geo_status"), jsonObject.optString("geo_countries"), VideoActivity.this)) {
                            Utils.showMessage(VideoActivity.this, getString(R.string.this_channel_is_not_allowed_in_your_country), true);
                            return;
                        }
                    }
                    if (jsonObject.has("parent") && jsonObject.getJSONObject("parent").has("geo_status") && jsonObject.getJSONObject("parent").has("geo_countries")) {
                        if (!Utils.AllowCountry(jsonObject.getJSONObject("parent").optString("geo_status"), jsonObject.getJSONObject("parent").optString("geo_countries"), VideoActivity.this)) {
                            Utils.showMessage(VideoActivity.this, getString(R.string.this_channel_is_not_allowed_in_your_country), true);
                            return;
                        }
                    }
                    // The watermark appears only when both the position and the logo preferences
                    // pass checkIfStringEmpty; the logo path is appended to analyticsURL.
                    String watermarkPosition = Utils.getPref(Parameters.watermark_position, VideoActivity.this);
                    String watermarkLogo = Utils.getPref(Parameters.watermark_logo, VideoActivity.this);
                    if (Utils.checkIfStringEmpty(watermarkPosition) && Utils.checkIfStringEmpty(watermarkLogo)) {
                        exoPlayer.passPositionOfWaterMark(watermarkPosition, Constants.analyticsURL + watermarkLogo);
                        exoPlayer.fl_watermark.setVisibility(View.VISIBLE);
                        exoPlayer.fl_watermark.setTag("watermark");
                    }
                    // A non-empty category_id replaces the season_id that came with the intent; it
                    // is later sent to callPlusShowApi and passed on to the next episode.
                    if (jsonObject.has("category_id") && !jsonObject.optString("category_id").equalsIgnoreCase("")) {
                        season_id = jsonObject.optString("category_id");
                    }
                    exoPlayer.btn_skip_intro.setText(getString(R.string.skip_intro));
                    if (jsonObject.has("channel_id") && !jsonObject.optString("channel_id").equalsIgnoreCase("")) {
                        channel_id = jsonObject.optString("channel_id");
                        channel_id_Base64 = Utils.toBase64(channel_id);
                    } else {
                        channel_id_Base64 = Utils.toBase64("0");
                    }
                    if (jsonObject.has("catchup") && jsonObject.optString("catchup").equalsIgnoreCase("1")) {
                        catchup = true;
                        exoPlayer.btn_share.setVisibility(View.GONE);
                    }
                    // A non-empty extra_ads_tag becomes the ad tag passed to setSource; otherwise
                    // ads_tag stays null, which also makes UpdateOnline report advertised_view 0.
                    if (jsonObject.has("extra_ads_tag") && !jsonObject.optString("extra_ads_tag").equalsIgnoreCase("")) {
                        ads_tag = jsonObject.optString("extra_ads_tag");
                    }
                    // playbackURL is either an object carrying a DASH URL and a Widevine license
                    // URL, or a plain string, in which case drm_key keeps its previous value.
                    if (jsonObject.get("playbackURL") instanceof JSONObject) {
                        playbackURL = jsonObject.getJSONObject("playbackURL").optString("dash_url");
                        drm_key = jsonObject.getJSONObject("playbackURL").optString("widevine_key_url");
                    } else {
                        playbackURL = jsonObject.optString("playbackURL");
                    }
                    // With a parent object the show title follows the app language and the
                    // thumbnail comes from the parent. Movies only set seasonNameOnly, while other
                    // parents also set seasonNumber and seasonName. Example: cat_en "2" gives
                    // seasonName as the single_season string, a space, then 2.
                    if (jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {
                        if (Utils.isEnglishLanguge(VideoActivity.this)) {
                            showTitle = jsonObject.getJSONObject("parent").optString("title_en");
                        } else {
                            showTitle = jsonObject.getJSONObject("parent").optString("title_ar");
                        }
                        if (jsonObject.getJSONObject("parent").optString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID)) {
                            showImage = jsonObject.getJSONObject("parent").optString("thumbnail");
                            if (selectedEnglish) {
                                title = jsonObject.optString("title_en");
                                seasonNameOnly = jsonObject.optString("cat_en");
                            } else {
                                title = jsonObject.optString("title_ar");
                                seasonNameOnly = jsonObject.optString("cat_ar");
                            }
                        } else {
                            showImage = jsonObject.getJSONObject("parent").optString("thumbnail");
                            if (selectedEnglish) {
                                title = jsonObject.optString("title_en");
                                // optString returns an empty string for a missing key, so the
                                // literal text null is the value this check actually screens out.
                                if (jsonObject.optString("cat_en") != null && !jsonObject.optString("cat_en").equalsIgnoreCase("null")) {
                                    seasonNumber = jsonObject.optString("cat_en");
                                    seasonName = getString(R.string.single_season) + " " + jsonObject.optString("cat_en");
                                    seasonNameOnly = jsonObject.optString("cat_en");
                                }
                            } else {
                                title = jsonObject.optString("title_ar");
                                if (jsonObject.optString("cat_ar") != null && !jsonObject.optString("cat_ar").equalsIgnoreCase("null")) {
                                    seasonNumber = jsonObject.optString("cat_ar");
                                    seasonName = getString(R.string.single_season) + " " + jsonObject.optString("cat_ar");
                                    seasonNameOnly = jsonObject.optString("cat_ar");
                                }
                            }
                        }
                    } else {
                        if (selectedEnglish) {
                            title = jsonObject.optString("title_en");
                            if (jsonObject.optString("cat_en") != null && !jsonObject.optString("cat_en").equalsIgnoreCase("null")) {
                                seasonNumber = jsonObject.optString("cat_en");
                                seasonName = getString(R.string.single_season) + " " + jsonObject.optString("cat_en");
                                seasonNameOnly = jsonObject.optString("cat_en");
                            }
                        } else {
                            title = jsonObject.optString("title_ar");
                            if (jsonObject.optString("cat_ar") != null && !jsonObject.optString("cat_ar").equalsIgnoreCase("null")) {
                                seasonNumber = jsonObject.optString("cat_ar");
                                seasonName = getString(R.string.single_season) + " " + jsonObject.optString("cat_ar");
                                seasonNameOnly = jsonObject.optString("cat_ar");
                            }
                        }
                    }
                    // catTitle is only used in the screen name sent to analytics.
                    if (jsonObject.has("parent_cat")) {
                        if (Utils.isEnglishLanguge(VideoActivity.this)) {
                            catTitle = jsonObject.getJSONObject("parent_cat").optString("title_en");
                        } else {
                            catTitle = jsonObject.getJSONObject("parent_cat").optString("title_ar");
                        }
                    }
                    permuitiveObject.setVideoTitle(title);
                    permuitiveObject.setVideoID(video_id + "");
                    // With a parent show the episode list is requested for page 1 and
                    // passedParameters is raised, so the later branch does not start playback a
                    // second time. Without one the next-episode button is hidden.
                    if (jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {
                        show_id = jsonObject.getJSONObject("parent").optString("id");
                        callPlusShowApi(show_id, season_id, "1");
                        passedParameters = true;
                    } else {
                        exoPlayer.next_episodeButton.setVisibility(View.GONE);
                    }
                    // An English user with an empty description_en falls through to
                    // description_ar. When the result is still null, "null" or blank and a parent
                    // exists, the parent's description in the app language is used.
                    if (selectedEnglish && jsonObject.has("description_en") && !jsonObject.optString("description_en").equalsIgnoreCase("")) {
                        description = jsonObject.optString("description_en");
                    } else if (jsonObject.has("description_ar") && !jsonObject.optString("description_ar").equalsIgnoreCase("")) {
                        description = jsonObject.optString("description_ar");
                    }
                    if ((description == null || description.trim().equalsIgnoreCase("null") || description.trim().equalsIgnoreCase("")) && jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {
                        if (selectedEnglish) {
                            description = jsonObject.getJSONObject("parent").optString("description_en");
                        } else {
                            description = jsonObject.getJSONObject("parent").optString("description_ar");
                        }
                    }
                    permuitiveObject.setVideoDescription(description);
                    // The info button is hidden when no usable description remains after the
                    // fallbacks.
                    if (description == null || description.trim().equalsIgnoreCase("null") || description.trim().length() == 0) {
                        exoPlayer.btn_info.setVisibility(View.GONE);
                    }
                    // Each track object is mapped to a SubtitleModel; default is read with
                    // getBoolean, so every track must carry that key for the list to be built.
                    if (jsonObject.has("subtitle_tracks") && jsonObject.get("subtitle_tracks") instanceof JSONArray && jsonObject.getJSONArray("subtitle_tracks").length() > 0) {
                        for (int i = 0; i < jsonObject.getJSONArray("subtitle_tracks").length(); i++) {
                            JSONObject subTitleJsonObject = jsonObject.getJSONArray("subtitle_tracks").getJSONObject(i);
                            SubtitleModel subtitleModel = new SubtitleModel();
                            subtitleModel.setKind(subTitleJsonObject.optString("kind"));
                            subtitleModel.setLabel(subTitleJsonObject.optString("label"));
                            subtitleModel.setSrcLang(subTitleJsonObject.optString("srclang"));
                            subtitleModel.setSrc(subTitleJsonObject.optString("src"));
                            subtitleModel.setDefault(subTitleJsonObject.getBoolean("default"));
                            subtitleList.add(subtitleModel);
                        }
                        exoPlayer.setSubtitleList(subtitleList);
                    } else {
                        exoPlayer.setSubtitleList(null);
                    }

                    // Only the first entry of next becomes the next episode. In English its name
                    // is stored with the show title and " - " in front, in Arabic just the episode
                    // title; its id is stored as the URL used to launch it.
                    if (jsonObject.has("next") && jsonObject.get("next") instanceof JSONArray && jsonObject.getJSONArray("next").length() > 0) {
                        JSONArray next = jsonObject.getJSONArray("next");
                        exoplayerShow = new exoplayerShow();
                        if (selectedEnglish) {
                            exoplayerShow.setShowName(showTitle + " - " + next.getJSONObject(0).optString("title_en"));
                            exoplayerShow.setDesc(next.getJSONObject(0).optString("description_en"));
                        } else {
                            exoplayerShow.setDesc(next.getJSONObject(0).optString("description_ar"));
                            exoplayerShow.setShowName(next.getJSONObject(0).optString("title_ar"));
                        }
                        exoplayerShow.setImageURL(next.getJSONObject(0).optString("img"));
                        exoplayerShow.setTime(next.getJSONObject(0).optString("duration"));
                        exoplayerShow.setURL(next.getJSONObject(0).optString("id"));
                        if (jsonObject.has("player_info") && jsonObject.get("player_info") instanceof JSONObject) {
                            if (jsonObject.getJSONObject("player_info").has("next_episode_percent")) {
                                next_episode_percent = jsonObject.getJSONObject("player_info").optString("next_episode_percent");
                            }
                        }
                        // The player receives the show title joined with the stored name, the
                        // image URL prefixed with analyticsURL and skip_outro as text.
                        exoPlayer.setNextVideoDetail(showTitle + " - " + exoplayerShow.getShowName(), Constants.analyticsURL + exoplayerShow.getImageURL(), String.valueOf(skip_outro));
                    } else {
                        // nullEpisode tells the player that no following episode exists;
                        // exoplayerShow stays null, so the click handlers below just finish.
                        exoPlayer.nullEpisode = true;
                        exoPlayer.play_next_episode.setVisibility(View.GONE);
                    }
                    // Both next-episode controls start a fresh VideoActivity for the next id with
                    // skip_intro and dont_call_subscription set and the current season id, then
                    // finish this one. The completion listener reaches this path by clicking
                    // next_episode_image.
                    exoPlayer.play_next_episode.setOnClickListener(view -> {
                        if (exoplayerShow != null) {
                            Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                            intent.putExtra("video_id", exoplayerShow.getURL());
                            intent.putExtra("skip_intro", "true");
                            intent.putExtra("dont_call_subscription", true);
                            intent.putExtra("season_id", season_id);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    });
                    exoPlayer.next_episode_image.setOnClickListener(view -> {
                        if (exoplayerShow != null) {
                            Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                            intent.putExtra("video_id", exoplayerShow.getURL());
                            intent.putExtra("skip_intro", "true");
                            intent.putExtra("dont_call_subscription", true);
                            intent.putExtra("season_id", season_id);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    });
                    // A video counts as VOD for the skip settings only when it has a following
                    // episode.
                    boolean isVod;
                    isVod = exoplayerShow != null;
                    exoPlayer.setSkipIntroSecond(skip_duration + "", skip_outro, isVod);
                    UtilMethods.LogMethod("seek1212_current", String.valueOf(skip_outro));
                    if (skip_intro != null) {
                        skipTheIntro = true;
                    }
                    // When no parent show was found, nothing else will start playback, so this
                    // handler starts it and sends the screen name itself; otherwise
                    // callPlusShowApi does both.
                    if (passedParameters == false) {
                        passParametersToExoPlayer();
                        if (!catchup) {
                            Utils.sendScreenName(VideoActivity.this, getString(R.string.screen_name_video) + catTitle + " - " + showTitle + " - " + seasonNameOnly + " - " + title);
                        } else {
                            Utils.sendScreenName(VideoActivity.this, getString(R.string.screen_name_catchup) + " - " + title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    String response = new String(responseBody);
                    final JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("KIDS_NOT_ALLOWED")) {
                        ShowPopUpKids();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Filled after the subscription state is known in onCreate; passed to the player to hide ads
     * and reported by UpdateOnline.
     */
    boolean subscribedHideAds;
    String ads_tag = null;
    Random rnd = new Random();
    /**
     * Single analytics payload shared by both requests and the one-second tick, which mutate it
     * before each trackVideo call.
     */
    PermuitiveObject permuitiveObject = new PermuitiveObject();
    /**
     * One-shot guard for the video_ended event in the playback update listener.
     */
    boolean is_video_ended;

    /**
     * Loads the show's episode list and analytics fields, then starts playback. A missing "cat"
     * object, an unparsable create_time or a request failure still starts playback, without the
     * episode list.
     */
    private void callPlusShowApi(final String show_id, final String season, final String pageNumber) {
        RequestParams params = new RequestParams();
        params.add("user_id", Constants.user_id);
        params.add("key", Constants.key);

        // The season parameter is omitted when no season id is known, rather than being sent as
        // text.
        if (season != null) {
            params.add("season", season + "");
        }
        params.add("show_id", show_id + "");
        params.add("limit_also", "10");
        params.add("page", pageNumber + "");
        // Asks for up to 1000 videos on the requested page, so the episode list is normally
        // complete in one call.
        params.add("limit", "1000");
        params.add("need_trailer", "yes");
        params.put("need_genre", "yes");
        params.add("filter_also_on_channel_id", "");
        params.add("need_related_with_genre_id", "yes");
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "plus/show";
        Utils.log("plus/show", url + "?" + params);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(response);
                    permuitiveObject.setType("Video");
                    permuitiveObject.setSearchTerm("");
                    permuitiveObject.setUserCountry(Utils.getPref(Constants.PREF_COUNTRY_NAME, VideoActivity.this));
                    permuitiveObject.setUserAge("");
                    permuitiveObject.setUserGender("");
                    permuitiveObject.setEnriched_dataPlay_id(session_id);
                    permuitiveObject.setEnriched_dataEpisode(video_id + "");
                    // Only the first season's id is reported to analytics; without a seasons key
                    // an empty string is used.
                    if (jsonObject.has("seasons")) {
                        JSONObject season = jsonObject.getJSONArray("seasons").getJSONObject(0);
                        permuitiveObject.setEnriched_dataSeason(season.getString("id"));
                    } else {
                        permuitiveObject.setEnriched_dataSeason("");
                    }

                    JSONObject cat = jsonObject.getJSONObject("cat");
                    String create_time = cat.getString("create_time");
                    // Both formats use the device's default time zone. The parsed create_time is
                    // rewritten with a T between date and time, a dot after the seconds and the
                    // zone offset that Z produces, such as +0400.
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.Z");
                    String output = formatter.format(parser.parse(create_time));
                    permuitiveObject.setPublished_at(output);
                    // parent_id maps to movie or series when it matches those constants and to
                    // shows for any other id; without parent_id the type stays unset.
                    if (cat.has("parent_id")) {
                        if (cat.getString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID)) {
                            permuitiveObject.setEnriched_dataType("movie");
                        } else if (cat.getString("parent_id").equalsIgnoreCase(Constants.SERIES_ID)) {
                            permuitiveObject.setEnriched_dataType("series");
                        } else {
                            permuitiveObject.setEnriched_dataType("shows");
                        }
                    }
                    // The episode list is only built when there is more than one video; a
                    // single-video show hides the next-episode button. The entry whose id matches
                    // video_id, ignoring case, is marked pressed.
                    if ((jsonObject.has("videos") && jsonObject.get("videos") instanceof JSONArray) && jsonObject.getJSONArray("videos").length() > 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("videos");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            exoplayerShow exoplayershow = new exoplayerShow();
                            if (selectedEnglish) {
                                exoplayershow.setShowName(jsonArray.getJSONObject(i).getString("title_en"));
                                exoplayershow.setDesc(jsonArray.getJSONObject(i).getString("description_en"));
                            } else {
                                exoplayershow.setShowName(jsonArray.getJSONObject(i).getString("title_ar"));
                                exoplayershow.setDesc(jsonArray.getJSONObject(i).getString("description_ar"));
                            }
                            exoplayershow.setImageURL(jsonArray.getJSONObject(i).getString("img"));
                            exoplayershow.setTime(jsonArray.getJSONObject(i).getString("duration"));
                            exoplayershow.setURL(jsonArray.getJSONObject(i).getString("id"));
                            if (jsonArray.getJSONObject(i).getString("id").equalsIgnoreCase(video_id)) {
                                exoplayershow.setPressed(true);
                            }
                            exoplayerShowList.add(exoplayershow);
                        }
                        if (exoplayerShowList == null || exoplayerShowList.size() < 1) {
                            exoPlayer.next_episodeButton.setVisibility(View.GONE);
                        }
                        exoPlayer.setNextVideos(exoplayerShowList);
                        // Tapping an episode opens it in a new VideoActivity and finishes this
                        // one; unlike the next-episode button, no skip_intro extra is passed.
                        exoPlayer.nextEpisodesAdapter.setClickListener((view, position) -> {
                            Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                            intent.putExtra("video_id", exoplayerShowList.get(position).getURL());
                            intent.putExtra("season_id", season_id);
                            intent.putExtra("dont_call_subscription", true);
                            startActivity(intent);
                            finish();
                        });
                    } else {
                        exoPlayer.next_episodeButton.setVisibility(View.GONE);
                    }
                    // The show title from cat replaces the one from callFullVideoAPI. The genre
                    // comes from title_en in English but from the title key otherwise, and the
                    // language label is set for analytics.
                    if (jsonObject.has("cat") && jsonObject.get("cat") instanceof JSONObject) {
                        if (selectedEnglish) {
                            showTitle = jsonObject.getJSONObject("cat").getString("title_en");
                            permuitiveObject.setEnriched_dataLanguage("English");
                            if (jsonObject.getJSONObject("cat").has("genre_details") && jsonObject.getJSONObject("cat").get("genre_details") instanceof JSONObject) {
                                categories_names = jsonObject.getJSONObject("cat").getJSONObject("genre_details").getString("title_en");
                            }
                        } else {
                            showTitle = jsonObject.getJSONObject("cat").getString("title_ar");
                            permuitiveObject.setEnriched_dataLanguage("عربي");
                            if (jsonObject.getJSONObject("cat").has("genre_details") && jsonObject.getJSONObject("cat").get("genre_details") instanceof JSONObject) {
                                categories_names = jsonObject.getJSONObject("cat").getJSONObject("genre_details").getString("title");
                            }
                        }
                        permuitiveObject.setEnriched_dataName(showTitle);
                        permuitiveObject.setEnriched_dataShowGenre(categories_names);
                    }
                    if (!catchup) {
                        Utils.sendScreenName(VideoActivity.this, getString(R.string.screen_name_video) + catTitle + " - " + showTitle + " - " + seasonNameOnly + " - " + title);
                    } else {
                        Utils.sendScreenName(VideoActivity.this, getString(R.string.screen_name_catchup) + " - " + title);
                    }
                    // Playback starts only after all fields above are set; the share button gets
                    // its click listener only on this success path.
                    passParametersToExoPlayer();
                    exoPlayer.share.setOnClickListener(view -> {
                        shortenURL();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    passParametersToExoPlayer();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                passParametersToExoPlayer();
            }
        });
    }
    Handler handlerResumeWatching = new Handler();
    // Seeks to the requested start position once no ad is playing
    Runnable runnableResumeWatching = new Runnable() {
        @Override
        public void run() {
            if (!exoPlayer.playingAD) {
                exoPlayer.passPosition(startPosition * 1000);
                // Clears any copy still queued, so once the seek is done no later run repeats it.
                handlerResumeWatching.removeCallbacks(runnableResumeWatching);
            } else {
                handlerResumeWatching.postDelayed(runnableResumeWatching, 1000);
            }
        }
    };

    /**
     * Polls every second until no ad is playing and the player is prepared, then waits 500 ms and
     * seeks once. A chosen resume position takes precedence over the intro skip; with resume false
     * and skip_duration 0 nothing is done. Example: skip_duration 45 seeks to 45000 ms; the resume
     * position is already in milliseconds.
     */
    private void checkifAdEnded(boolean resumePosition) {
        if (!exoPlayer.playingAD && isPrepared) {
            if (resumePosition) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                                    exoPlayer.seekTo(positionofEpisode);
                                },
                                500);
            } else if (skip_duration != 0) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                                    exoPlayer.seekTo(skip_duration * 1000);
                                },
                                500);
            }
        } else {
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                                checkifAdEnded(resumePosition);
                            },
                            1000);
        }
    }

    /**
     * One-shot guards for the analytics events; each start of an ad or of the content clears the
     * milestone flags, so milestones are counted again for each.
     */
    boolean sentVideoAd;
    boolean sentVideoPlay, sentTwentyFive, sentFifty, sentSeventyFive;
    /**
     * Drives mSeekRunnable. It is only emptied in onDestroy, so the tick keeps running while the
     * activity is paused or in picture-in-picture.
     */
    private Handler seekHandler = new Handler();

    // Reports ad and video playback progress to analytics every second
    Runnable mSeekRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The player hands back a snapshot of its state through this callback; any
                // exception inside is dropped, but the next tick is still scheduled below.
                exoPlayer.callCallbackMethod(exoPlayerInfo -> {
                    try {
                        String progressEvent = "VideoPlay";
                        // Ad metadata is copied into the payload on every ad tick; for content
                        // only the playing-ad flag is cleared, so the last ad fields remain in the
                        // object.
                        if (exoPlayerInfo.isAdPlayed()) {
                            permuitiveObject.setPlayingAd(true);
                            permuitiveObject.setAdDuration(exoPlayer.duration + "");
                            permuitiveObject.setAdID(exoPlayerInfo.getAdID());
                            permuitiveObject.setAdTitle(exoPlayerInfo.getAdTitle());
                            permuitiveObject.setAdLineItemName(exoPlayerInfo.getItemName());
                            permuitiveObject.setAdCreativeName(exoPlayerInfo.getAdCreativeName());
                            permuitiveObject.setAdCreativeID(exoPlayerInfo.getAdCreativeAdID());
                            permuitiveObject.setAdWrapper(exoPlayerInfo.getAdWrapperID());
                        } else {
                            permuitiveObject.setPlayingAd(false);
                        }
                        // A paused ad is resumed by the tick itself, and nothing is reported while
                        // the player is paused.
                        if (exoPlayerInfo.isPaused()) {
                            if (exoPlayerInfo.isAdPlayed()) {
                                exoPlayer.playMedia();
                            }
                        } else {
                            permuitiveObject.setEnriched_dataDuration(exoPlayer.duration + "");
                            // The first ad tick sends VideoAdPlay and blocks milestones for that
                            // tick; later ad ticks use VideoAdProgress. For content the first tick
                            // sends VideoPlay, and progressEvent keeps its initial VideoPlay
                            // value, so a milestone crossed on that same tick is reported under
                            // VideoPlay; later ticks use VideoProgress.
                            if (exoPlayerInfo.isAdPlayed() && exoPlayerInfo.getVideo_event().equalsIgnoreCase("VideoAdPlay") && !sentVideoAd) {
                                sentVideoPlay = false;
                                sentTwentyFive = false;
                                sentFifty = false;
                                sentSeventyFive = false;
                                Utils.trackVideo("VideoAdPlay", permuitiveObject);
                                sentVideoAd = true;
                                progressEvent = "";
                            } else if (exoPlayerInfo.isAdPlayed() && exoPlayerInfo.getVideo_event().equalsIgnoreCase("VideoAdPlay")) {
                                progressEvent = "VideoAdProgress";
                            } else if (!exoPlayerInfo.isAdPlayed() && exoPlayerInfo.getVideo_event().equalsIgnoreCase("VideoPlay")) {
                                sentVideoAd = false;
                                if (sentVideoPlay) {
                                    progressEvent = "VideoProgress";
                                } else {
                                    sentTwentyFive = false;
                                    sentFifty = false;
                                    sentSeventyFive = false;
                                    sentVideoPlay = true;
                                    Utils.trackVideo("VideoPlay", permuitiveObject);
                                }
                            } else {
                                progressEvent = "";
                            }
                            // Both values come from the player at this tick, so during an ad the
                            // ratio is the ad's progress. Example: 300000 of 1000000 ms gives 0.3,
                            // inside the first band. With a zero position and duration the ratio
                            // is NaN and matches no band.
                            double percentage_watched = (double) exoPlayer.current_position / (double) exoPlayer.duration;
                            permuitiveObject.setProgress("");
                            // The bands have exclusive bounds and form an else-if chain, so at
                            // most one milestone is sent per tick. A value of exactly 0.49 or 0.74
                            // matches none. A seek straight past a band means that band's event is
                            // never sent. An empty progressEvent, set on the first ad tick or for
                            // unknown events, blocks all milestones for that tick.
                            if (percentage_watched > 0.24 && !progressEvent.equalsIgnoreCase("") && percentage_watched < 0.49 && !sentTwentyFive) {
                                sentTwentyFive = true;
                                permuitiveObject.setProgress("0.25");
                                Utils.trackVideo(progressEvent, permuitiveObject);
                            } else if (percentage_watched > 0.49 && !progressEvent.equalsIgnoreCase("") && percentage_watched < 0.74 && !sentFifty) {
                                sentFifty = true;
                                permuitiveObject.setProgress("0.5");
                                Utils.trackVideo(progressEvent, permuitiveObject);
                            } else if (percentage_watched > 0.74 && !progressEvent.equalsIgnoreCase("") && !sentSeventyFive) {
                                sentSeventyFive = true;
                                permuitiveObject.setProgress("0.75");
                                Utils.trackVideo(progressEvent, permuitiveObject);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduled unconditionally, even after an exception, so the tick lasts until
            // onDestroy removes it.
            seekHandler.postDelayed(mSeekRunnable, 1000);
        }
    };


    /**
     * Builds the single play/pause action shown in picture-in-picture; its icon shows pause while
     * media plays and play otherwise. The pause flag only picks request code 0 or 1, so the two
     * states get distinct PendingIntents. Android 12 and later require an explicit mutability
     * flag, hence FLAG_IMMUTABLE there and FLAG_UPDATE_CURRENT on older versions. The broadcast
     * carries only ACTION_MEDIA_BUTTON, which the receiver registered in onCreate listens for.
     */
    private ArrayList<RemoteAction> makeActionsPip(boolean pause) {
        final ArrayList<RemoteAction> actions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (exoPlayer.isMediaPlaying()) {
                final RemoteAction action =
                        new RemoteAction(
                                Icon.createWithResource(this,
                                        R.drawable.ic_pause_white),
                                "Play/Pause", "Play/Pause",
                                PendingIntent.getBroadcast(this, pause ? 0 : 1, new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_IMMUTABLE));
                actions.add(action);
            } else {
                final RemoteAction action =
                        new RemoteAction(
                                Icon.createWithResource(this,
                                        R.drawable.ic_play_svg),
                                "Play/Pause", "Play/Pause",
                                PendingIntent.getBroadcast(this, pause ? 0 : 1, new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_IMMUTABLE));
                actions.add(action);
            }
        } else {
            if (exoPlayer.isMediaPlaying()) {
                final RemoteAction action =
                        new RemoteAction(
                                Icon.createWithResource(this,
                                        R.drawable.ic_pause_white),
                                "Play/Pause", "Play/Pause",
                                PendingIntent.getBroadcast(this, pause ? 0 : 1, new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT));
                actions.add(action);
            } else {
                final RemoteAction action =
                        new RemoteAction(
                                Icon.createWithResource(this,
                                        R.drawable.ic_play_svg),
                                "Play/Pause", "Play/Pause",
                                PendingIntent.getBroadcast(this, pause ? 0 : 1, new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT));
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Turns the collected fields into the one cast media item and the player's info panel,
     * registers the analytics listeners, and then decides how playback begins. Any exception stops
     * here without starting the player.
     */
    private void passParametersToExoPlayer() {
        try {
            mediaItemList = new ArrayList<>();
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(Uri.parse(playbackURL));
            MediaMetadata.Builder mediaBuilder = new MediaMetadata.Builder();
            mediaBuilder.setDescription(description);
            // The header joins the show title and the episode title with a space; with only a
            // title it keeps a leading space, for example " Ep 1".
            String header = "";
            if (Utils.checkIfStringEmpty(showTitle)) {
                header = showTitle;
            }
            if (Utils.checkIfStringEmpty(title)) {
                header += " " + title;
            }
            mediaBuilder.setTitle(header);
            mediaBuilder.setSubtitle(seasonName);
            mediaBuilder.setAlbumArtist("https://cdn.example/analytics/" + showImage);
            builder.setMediaMetadata(mediaBuilder.build());
            // The MIME type is always set to MP4 for the cast item, whatever kind of stream
            // playbackURL points to.
            builder.setMimeType(MimeTypes.VIDEO_MP4);
            mediaItemList.add(builder.build());
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setTitle(header);
            videoInfo.setBio(description);
            if (seasonName != null) {
                videoInfo.setSeason_episode(seasonName);
            }
            if (categories_names != null) {
                videoInfo.setGenres(categories_names);
            }
            exoPlayer.passVideoInfo(videoInfo);
            // Only pauses are reported; the resume side of the callback sends nothing.
            exoPlayer.setOnPlayPauseListener(resume -> {
                if (!resume) {
                    setParamsVideos("video_pause");
                }
            });
            exoPlayer.setOnPreparedListener(new CustomExoPlayer.onPreparedInterface() {
                @Override
                public void onPrepared() {
                    // isPrepared is raised here so checkifAdEnded can perform its delayed seek.
                    setParamsVideos("video_play");
                    isPrepared = true;
                }
            });
            exoPlayer.setOnSkipBtnClickListener(() -> {
                setParamsVideos("skip_intro");
            });

            // completionRate must run before sentCompletion becomes true, because afterwards both
            // completionRate and UpdateOnline return at once. The online task is stopped, then the
            // next-episode control is clicked, which opens the next episode or finishes when there
            // is none.
            exoPlayer.setonCompleteListener(new CustomExoPlayer.onCompletionInterface() {
                @Override
                public void onComplete() {
                    UpdateOnline();
                    completionRate(exoPlayer.current_position / 1000, exoPlayer.duration / 1000);
                    mHandler.removeCallbacks(mHandlerTask);
                    sentCompletion = true;
                    exoPlayer.next_episode_image.callOnClick();
                }
            });
            // The else-if chain sends at most one milestone per update, the lowest unsent one.
            // Example: after a jump from 5% to 95% the next nine updates send complete_10 through
            // complete_90 one by one. video_ended fires only after all nine, once less than 5 of
            // the listener's units remain.
            exoPlayer.setOnPlaybackUpdateListener((current_position, total_duration) -> {
                if (current_position > 0.10 * total_duration && !complete_10) {
                    complete_10 = true;
                    setParamsVideos("complete_10");
                } else if (current_position > 0.20 * total_duration && !complete_20) {
                    complete_20 = true;
                    setParamsVideos("complete_20");
                } else if (current_position > 0.30 * total_duration && !complete_30) {
                    complete_30 = true;
                    setParamsVideos("complete_30");
                } else if (current_position > 0.40 * total_duration && !complete_40) {
                    complete_40 = true;
                    setParamsVideos("complete_40");
                } else if (current_position > 0.50 * total_duration && !complete_50) {
                    complete_50 = true;
                    setParamsVideos("complete_50");
                } else if (current_position > 0.60 * total_duration && !complete_60) {
                    complete_60 = true;
                    setParamsVideos("complete_60");
                } else if (current_position > 0.70 * total_duration && !complete_70) {
                    complete_70 = true;
                    setParamsVideos("complete_70");
                } else if (current_position > 0.80 * total_duration && !complete_80) {
                    complete_80 = true;
                    setParamsVideos("complete_80");
                } else if (current_position > 0.90 * total_duration && !complete_90) {
                    complete_90 = true;
                    setParamsVideos("complete_90");
                } else if ((total_duration - current_position) < 5 && !is_video_ended) {
                    is_video_ended = true;
                    setParamsVideos("video_ended");
                }
            });

            // The saved position comes from getResumeWatching, which runs in parallel with the
            // details request; if it has not answered yet, positionofEpisode is still 0 and
            // playback starts without the prompt.
            if (positionofEpisode > 0 && !pressed && startPosition == 0) { // saved position exists: ask to resume or start over
                exoPlayer.pauseMedia();
                rl_resume_start.setVisibility(View.VISIBLE);
                if (resumeWatching) {
                    // With the resumeWatching extra, clicking the resume card hides the overlay,
                    // starts the player and schedules the seek to the saved position.
                    start_resume_cardView.callOnClick();
                }
            } else if (startPosition > 0) { // explicit start position passed in the intent
                rl_resume_start.setVisibility(View.GONE);
                // Runs once right away: it seeks at once if no ad is playing, or starts polling
                // each second; startPlayer follows either way.
                runnableResumeWatching.run();
                startPlayer();
            } else {
                startPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot flags for the ten-percent milestones; they are never cleared, so each is sent at
     * most once per activity.
     */
    boolean complete_10, complete_20, complete_30, complete_40, complete_50, complete_60, complete_70, complete_80, complete_90;

    /**
     * Posts the site URL built from the video id and a cleaned title to the shortener, then opens
     * the system share chooser with a message holding the title and the returned short link.
     * Nothing is shown when the response lacks success or cannot be parsed, or when the request
     * fails.
     */
    private void shortenURL() {
        String fixedTitle = fixTitle(title);
        RequestParams params = new RequestParams();
        params.add("full_url", Constants.websiteLink + "video/" + video_id + "/" + fixedTitle);
        params.add("video_id", video_id);
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.put("app_id", Constants.APP_ID);
        String url = Constants.indexURL + "endpoint/shorten_url/generate";
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Utils.log("Share", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("success")) {
                        String shareMSG = "Check out " + title + " via @videoapp " + jsonObject.getJSONObject("data").getString("full_shorten_link");
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMSG);
                        sendIntent.setType("text/plain");
                        Intent shareIntent = Intent.createChooser(sendIntent, null);
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        });
    }

    // Strips characters that are not wanted in the share URL slug
    private String fixTitle(String video_name) {
        // Order matters: dots and underscores become dashes before runs of two dashes are reduced
        // in a single pass. Double spaces are halved twice, so three or four spaces end as one.
        // Example: "A.B_C: Part 1!" gives "A-B-C Part 1".
        String fixed_title = video_name.replaceAll("\"", "");
        fixed_title = fixed_title.replaceAll("%", "");
        fixed_title = fixed_title.replaceAll("/", "");
        fixed_title = fixed_title.replaceAll("!", "");
        fixed_title = fixed_title.replaceAll("/", "");
        fixed_title = fixed_title.replaceAll("\\.", "-");
        fixed_title = fixed_title.replaceAll("_", "-");
        fixed_title = fixed_title.replaceAll("#", "");
        fixed_title = fixed_title.replaceAll("\\+", "");
        fixed_title = fixed_title.replaceAll("&", "");
        fixed_title = fixed_title.replaceAll("\\$", "");
        fixed_title = fixed_title.replaceAll("=", "");
        fixed_title = fixed_title.replaceAll(";", "");
        fixed_title = fixed_title.replaceAll(":", "");
        fixed_title = fixed_title.replaceAll("\\?", "");
        fixed_title = fixed_title.replaceAll(",", "");
        fixed_title = fixed_title.replaceAll("<", "");
        fixed_title = fixed_title.replaceAll(">", "");
        fixed_title = fixed_title.replaceAll(";", "");
        fixed_title = fixed_title.replaceAll("  ", " ");
        fixed_title = fixed_title.replaceAll("  ", " ");
        fixed_title = fixed_title.replaceAll(";", "");
        fixed_title = fixed_title.replaceAll("--", "-");
        return fixed_title;
    }
    /**
     * Values are in seconds. Within 30 seconds of the end the view counts as completed and the
     * paused field reports the full duration. Example: duration 1200, position 1180 sends yes and
     * 1200; position 600 sends no and 600. Responses are ignored.
     */
    private void completionRate(long current_position, long duration) {
        if (sentCompletion) return;
        // The local time is sent as text in the yyyy-MM-dd HH:mm:ss pattern.
        String current_time = Utils.getTimeFromMilli(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        RequestParams params = new RequestParams();
        params.add("channelid", channel_id);
        params.add("duration", String.valueOf(duration));
        if ((duration - current_position) < 30) {
            params.add("is_completed", "yes");
            params.add("paused", String.valueOf(duration));
        } else {
            params.add("is_completed", "no");
            params.add("paused", String.valueOf(current_position));
        }
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, this))) {
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, this));
        }
        params.add("videoid", video_id);
        params.add("time", current_time);
        params.add("platform", Constants.platformCompletionRate + "");
        params.add("parent_url", "");
        params.add("country", Utils.getPref(Constants.PREF_COUNTRY_NAME, this));
        params.add("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, this));
        String completionRate = "nand/";
        // key and user_id travel in the query string, while the other fields are sent in the POST
        // body.
        String url = Constants.UpdateOnline_CompletionRateindexURL + completionRate + "?scope=player&action=completionrate&key=" + Constants.key + "&user_id=" + Constants.user_id;
        Utils.log("completionRate", url + "?" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Fetches the saved position in seconds and stores it in milliseconds. The text null and any
     * non-integer value both give 0; a failed request leaves the previous value, 0 on a fresh
     * activity. The answer is only used if it arrives before passParametersToExoPlayer runs.
     */
    private void getResumeWatching() {
        String urlSetResumePosition = "nand/getResumePosition";
        RequestParams params = new RequestParams();
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("video_id", video_id);
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, this))) {
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, this));
        }
        params.add("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + urlSetResumePosition, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Utils.log("ResumePosition", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("position").equalsIgnoreCase("null")) {
                        positionofEpisode = 0;
                    } else {
                        try {
                            positionofEpisode = Integer.parseInt(jsonObject.getString("position"));
                            positionofEpisode = positionofEpisode * 1000;
                        } catch (Exception e) {
                            positionofEpisode = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String response = responseBody != null ? new String(responseBody) : "";
                Utils.log("ResumePosition", response);
            }
        });

    }

    /**
     * Saves nothing while the resume overlay is still shown or before the player knows a duration.
     * Each save also reports the completion rate first; the position is sent in whole seconds.
     */
    private void setResumePosition() {
        if (rl_resume_start.getVisibility() == View.VISIBLE || exoPlayer.duration <= 0)
            return;
        completionRate(exoPlayer.current_position / 1000, exoPlayer.duration / 1000);
        String urlSetResumePosition = "nand/setResumePosition";
        RequestParams params = new RequestParams();
        params.add("position", String.valueOf(exoPlayer.current_position / 1000));
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("video_id", video_id);
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, this))) {
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, this));
        }
        // The device is identified by the ANDROID_ID setting here and in getResumeWatching, not by
        // Constants.DEVICE_ID.
        params.add("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + urlSetResumePosition, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Hands the stream, ad tag and DRM license URL to the player, records the item for casting,
     * and starts both the one-second analytics tick and the online-session task. Each call posts
     * another tick, so the number of calls decides how many ticks run.
     */
    private void startPlayer() {
        if (drm_key == null) {
            drm_key = "";
        }
        exoPlayer.setSource(Uri.parse(playbackURL), null, ads_tag, drm_key);
        exoPlayer.logo_app.setImageDrawable(getDrawable(R.drawable.awaan_logo));
        Utils.setPref(Parameters.casting_item_id, video_id, getApplicationContext());
        Utils.setPref(Parameters.casting_item_show, show_id, getApplicationContext());
        exoPlayer.passCastEpisodes(mediaItemList);
        seekHandler.post(mSeekRunnable);
        startRepeatingTask();
    }
    Handler mHandler = new Handler();
    boolean sentCompletion;

    /**
     * The locale is applied before setContentView so the inflated layout and the getString calls
     * use the chosen language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isEnglishLanguge(this)) {
            NoInternetActivity.setLocale(this, "en");
        } else {
            NoInternetActivity.setLocale(this, "ar");
        }
        setContentView(R.layout.activity_video);
        Utils.hideSystemUI(VideoActivity.this);
        exoPlayer = findViewById(R.id.exoPlayer);
        exoPlayer.mBtnBack.setOnClickListener(view -> {
            onBackPressed();
        });
        // Auto-enter, available from Android 12, lets the system enter picture-in-picture on its
        // own when the user leaves the app; onPause also requests it explicitly.
        mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPictureInPictureParamsBuilder.setAutoEnterEnabled(true);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (exoPlayer.isMediaPlaying()) {
                        exoPlayer.pauseMedia();
                    } else {
                        exoPlayer.playMedia();
                    }
                    mPictureInPictureParamsBuilder
                            .setActions(makeActionsPip(exoPlayer.isMediaPlaying()));
                    setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which is where
        // the picture-in-picture PendingIntents come from.
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        Intent intent = getIntent();
        // A location extra plays that URI directly with the title from the intent and returns
        // early, so no subscription refresh, resume lookup, details request or analytics loop is
        // started for it.
        if (intent.getStringExtra("location") != null) {
            exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
            exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
            if (Utils.isEnglishLanguge(this) && intent.getStringExtra("title_en") != null) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setTitle(intent.getStringExtra("title_en"));
                exoPlayer.passVideoInfo(videoInfo);
            } else if (intent.getStringExtra("title_ar") != null) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setTitle(intent.getStringExtra("title_ar"));
                exoPlayer.passVideoInfo(videoInfo);
            }
            exoPlayer.initializePlayerNoCast();
            exoPlayer.setSource(Uri.parse(intent.getStringExtra("location")), null, "", "locall");
            exoPlayer.shouldShowNextVideoLayout = false;
            exoPlayer.setNextVideoDetail(null, null, "100");
            exoPlayer.casting = false;
            exoPlayer.setVisibility(View.VISIBLE);
            exoPlayer.bottom_icons.setVisibility(View.GONE);
            return;
        }
        exoPlayer.initializePlayer(Utils.isEnglishLanguge(this));
        rl_resume_start = findViewById(R.id.rl_resume_start);
        start_over = findViewById(R.id.start_over);
        start_resume = findViewById(R.id.start_resume);
        start_resume_cardView = findViewById(R.id.start_resume_cardView);
        start_over_cardView = findViewById(R.id.start_over_cardView);
        title_resume = findViewById(R.id.title_resume);
        selectedEnglish = Utils.isEnglishLanguge(VideoActivity.this);
        if (selectedEnglish) {
            selected_language = "English";
        } else {
            selected_language = "Arabic";
        }
        exoPlayer.watchWithoutAdsTextView.setText(getString(R.string.watch_without_ads));
        exoPlayer.nextEpisodeTextView.setText(getString(R.string.next_episode));
        exoPlayer.watchCreditsTextView.setText(getString(R.string.watch_credits));
        exoPlayer.nextEpisodeString = getString(R.string.next_episode_starts_in);
        title_resume.setText(getText(R.string.would_u_like_resume));
        start_resume.setText(getText(R.string.resume_watching));
        start_over.setText(getText(R.string.start_over));
        // The position extra is parsed as whole seconds; a value that is not an integer throws
        // from onCreate.
        if (intent.getStringExtra("position") != null) {
            startPosition = Integer.parseInt(intent.getStringExtra("position"));
        }
        if (intent.getStringExtra("video_id") != null) {
            video_id = intent.getStringExtra("video_id");
        }
        if (intent.getStringExtra("season_id") != null) {
            season_id = intent.getStringExtra("season_id");
        }
        if (intent.getStringExtra("skip_intro") != null) {
            skip_intro = intent.getStringExtra("skip_intro");
        }
        // Only a true value is copied, so the field keeps its false default otherwise.
        if (intent.getBooleanExtra("dont_call_subscription", false)) {
            dont_call_subscription = intent.getBooleanExtra("dont_call_subscription", false);
        }
        resumeWatching = intent.getBooleanExtra("resumeWatching", false);
        if (!Utils.checkIfSubscriptionEnabled(this)) {
            exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
            exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
        }
        if (!Utils.checkIfSubscriptionEnabled(this)) {
            exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
            exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
        }
        // Unless the activity was opened for a following episode, the subscription is refreshed
        // first and ads are hidden or shown once it answers. Subscribe buttons are hidden in kids
        // mode or when subscriptions are off; a tap stores the redirect preference and goes back.
        if (!dont_call_subscription) {
            Utils.updateUserSubscription(VideoActivity.this, new SimpleDoneCallback() {
                @Override
                public void returnDone() {
                    subscribedHideAds = Utils.checkIfUserIsSubscribed(VideoActivity.this);
                    exoPlayer.hideAdsInPlayer(subscribedHideAds, Utils.isEnglishLanguge(VideoActivity.this));
                    if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes") || !Utils.checkIfSubscriptionEnabled(VideoActivity.this)) {
                        exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
                        exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
                    }
                    exoPlayer.linearLayoutSubscribeArabic.setOnClickListener(v -> {
                        Utils.setPref(Parameters.redirect_to_subscribe_page, "1", VideoActivity.this);
                        onBackPressed();
                    });
                    exoPlayer.linearLayoutSubscribeEnglish.setOnClickListener(v -> {
                        Utils.setPref(Parameters.redirect_to_subscribe_page, "1", VideoActivity.this);
                        onBackPressed();
                    });
                }
            });
        } else {
            subscribedHideAds = Utils.checkIfUserIsSubscribed(VideoActivity.this);
            exoPlayer.hideAdsInPlayer(subscribedHideAds, Utils.isEnglishLanguge(VideoActivity.this));
            if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes") || !Utils.checkIfSubscriptionEnabled(VideoActivity.this)) {
                exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
                exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
            }
        }
        // A new session id per activity means every episode opened through the next-episode path
        // reports as a separate session.
        session_id = Utils.generateRandom();
        Utils.log("session_id", session_id);
        // Resume starts the player and then waits, through checkifAdEnded, for the end of any ad
        // and for preparation before seeking to the saved position.
        start_resume_cardView.setOnClickListener(v -> {
            pressed = true;
            rl_resume_start.setVisibility(View.GONE);
            resumePosition = true;
            startPlayer();
            checkifAdEnded(true);
        });
        // Start over clears the saved position and starts playback without calling checkifAdEnded,
        // so no intro skip is requested on this path.
        start_over_cardView.setOnClickListener(v -> {
            pressed = true;
            positionofEpisode = 0;
            rl_resume_start.setVisibility(View.GONE);
            startPlayer();
        });
        // Both requests run at the same time and may answer in either order; the resume position
        // only matters if it arrives before playback begins.
        try {
            getResumeWatching();
            callFullVideoAPI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Periodically reports the online viewing session
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            // A video id of "0" is never reported; the task still re-posts itself at the
            // configured interval.
            if (!video_id.equals("0")) {
                UpdateOnline();
            }
            mHandler.postDelayed(mHandlerTask, Constants.Update_Online_Interval);
        }
    };

    /**
     * Reports the viewing session with the user id Base64-encoded without line breaks and the
     * channel id already in Base64. advertised_view is 0 when the viewer is subscribed or when
     * ads_tag fails checkIfStringEmpty, and 1 otherwise. Once completion has been sent, no further
     * reports go out.
     */
    void UpdateOnline() {
        if (sentCompletion) return;
        byte[] bytes = new byte[0];
        try {
            bytes = Constants.user_id.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String userId = Base64.encodeToString(bytes, Base64.NO_WRAP);
        RequestParams params = new RequestParams();
        String current_position = (exoPlayer.current_position / 1000) + "";
        params.add("channelid", channel_id_Base64);
        params.add("sessionid", session_id);
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, this))) {
            params.put("channel_user_id", Utils.getPref(Parameters.user_sub_profile_id, this));
        }
        if (subscribedHideAds == true || !Utils.checkIfStringEmpty(ads_tag)) {
            params.add("advertised_view", "0");
        } else {
            params.add("advertised_view", "1");
        }
        params.add("key", Constants.key);
        params.add("userid", userId);
        params.add("videoid", video_id);
        params.add("browserOS", "android");
        params.add("domain", "");
        params.add("device", Constants.deviceUpdateOnline + "");
        String urlSetResumePosition = "crosssitestats/UpdateOnline";
        String url = Constants.UpdateOnline_CompletionRateindexURL + urlSetResumePosition;
        Utils.log("UpdateOnline", session_id + " " + channel_id + "\n" + url + "?" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * The first report goes out immediately on the calling thread, and the task then re-posts
     * itself on mHandler.
     */
    public void startRepeatingTask() {
        mHandlerTask.run();
    }

    /**
     * Removes any queued run, so the online task stays stopped until startRepeatingTask is called
     * again from onResume or startPlayer.
     */
    void stopRepeatingTask() {
        stop = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    /**
     * If this screen is the only activity in its task, back opens MainActivity with no transition
     * instead of leaving the app. getRunningTasks still returns the caller's own tasks on current
     * Android versions, which is all this check needs. Any exception falls back to the normal back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            if (taskInfo != null && taskInfo.size() > 0) {
                if (taskInfo.get(0).numActivities == 1 && taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                    startActivity(new Intent(this, MainActivity.class));
                    super.overridePendingTransition(0, 0);
                    finish();
                    return;
                }
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }

    }

    /**
     * Stops the analytics tick and releases the player; the online task has already been stopped
     * in onPause.
     */
    @Override
    protected void onDestroy() {
        seekHandler.removeCallbacks(mSeekRunnable);
        try {
            if (exoPlayer != null) {
                exoPlayer.resetMedia();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Order matters: a playing ad is marked paused, the resume position and completion are saved,
     * the online task is stopped and one final online report is sent, overlays are hidden, and
     * picture-in-picture is requested at 16:9 with the play/pause action matching the current
     * state. Errors are caught so super.onPause always runs.
     */
    @Override
    protected void onPause() {
        try {
            if (exoPlayer.playingAD) {
                exoPlayer.pauseAd = true;
            }
            paused = true;
            setResumePosition();
            stopRepeatingTask();
            UpdateOnline();
            exoPlayer.removeCastingListeners();
            exoPlayer.mNextVideosLayout.setVisibility(View.GONE);
            exoPlayer.mControlsFrame.setVisibility(View.GONE);
            try {
                mPictureInPictureParamsBuilder
                        .setActions(makeActionsPip(exoPlayer.isMediaPlaying()));
                Rational aspectRatio = new Rational(16, 9);
                mPictureInPictureParamsBuilder
                        .setAspectRatio(aspectRatio).build();
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Controls are hidden on entering picture-in-picture, and the player is told the mode in
        // both directions.
        if (isInPictureInPictureMode) {
            exoPlayer.mControlsFrame.setVisibility(View.GONE);
        }
        exoPlayer.setPipMode(isInPictureInPictureMode);
    }

    /**
     * Locks landscape, hides the system bars and lets a paused ad continue. After a pause the
     * online-session task restarts and casting listeners are restored when casting.
     */
    @Override
    protected void onResume() {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            Utils.hideSystemUI(VideoActivity.this);
            exoPlayer.pauseAd = false;
            if (paused && exoPlayer.mBtnInfo.getCardBackgroundColor().equals("#00000000"))
                exoPlayer.playMedia();
            if (exoPlayer.casting) exoPlayer.resumeCastingListeners();
            if (paused) {
                paused = false;
                startRepeatingTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The system bars are shown again and playback is paused when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        Utils.showSystemUI(VideoActivity.this);
        exoPlayer.pauseMedia();
        super.onStop();
    }

    /**
     * Hiding the system bars on every focus change keeps them hidden after dialogs or the
     * notification shade close.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Utils.hideSystemUI(VideoActivity.this);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sends one named player event with the current title, show, season and category; Trailer is
     * always no because this screen plays full videos.
     */
    public void setParamsVideos(String type) {
        Bundle params = new Bundle();
        params.putString("Video", title);
        params.putString("Show", showTitle);
        params.putString("Season", seasonName);
        params.putString("Category", catTitle);
        params.putString("Trailer", "no");
        Utils.setEvent(this, params, type);
    }

}
