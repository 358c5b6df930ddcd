/*
 * Plays one video in a custom ExoPlayer view, after loading the saved resume position and the
 * video's details from the backend. onCreate sends the resume-position and full-video requests
 * back to back, with no ordering between them. The full-video response fills the title, stream
 * URL, DRM key, subtitles and next-episode controls, then either requests the show's episode list
 * or calls passParametersToExoPlayer directly; the show request also ends in
 * passParametersToExoPlayer, even on failure. That method shows the resume prompt or calls
 * startPlayer, which starts a one-second analytics poll and a one-minute online heartbeat that
 * share the activity's fields and permuitiveObject.
 */
package com.quanenia.dcn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.PermuitiveObject;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.exoplayer2.MediaItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.tv.exoplayermodule.models.ExoPlayerInfo;
import com.my.tv.exoplayermodule.models.SubtitleModel;
import com.my.tv.exoplayermodule.models.VideoInfo;
import com.my.tv.exoplayermodule.models.exoplayerShow;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The loopj response handlers are created on the main thread, so their callbacks run there one at
 * a time and can touch views and the shared fields directly.
 */
public class VideoActivity extends AppCompatActivity {

    CustomExoPlayer exoPlayer;
    List<MediaItem> mediaItemList = new ArrayList<>();
    List<exoplayerShow> exoplayerShowList = new ArrayList<>();
    List<SubtitleModel> subtitleList = new ArrayList<>();
    /**
     * The sentVideoAd and sentVideoPlay flags mark that a start event was sent for the current ad
     * or content. The three quartile flags stop each 25/50/75 event from repeating, and they are
     * reset whenever playback switches between ad and content.
     */
    boolean selectedEnglish, sentFifty, sentSeventyFive, sentTwentyFive, sentVideoAd, sentVideoPlay;
    RelativeLayout rl_resume_start;
    /**
     * Resume offset in milliseconds: getResumeWatching multiplies the server's seconds by 1000,
     * and 0 means play from the start.
     */
    int positionofEpisode;
    /**
     * pressed records a tap on either prompt button so the prompt is not shown again. paused is
     * set by onPause. stop tells onResume to restart the heartbeat. passedParameters hands the
     * final passParametersToExoPlayer call to the show request.
     */
    boolean pressed, paused, stop, passedParameters;
    TextView title_resume;
    Button start_resume, start_over;
    Resources resources;
    /**
     * Heartbeat period in milliseconds, one minute.
     */
    private static final int INTERVAL = 60000;
    Random rnd = new Random();
    /**
     * Always an eight-digit number, from 10000000 to 99999999, because nextInt(90000000) returns 0
     * to 89999999 before the 10000000 is added.
     */
    int random_number;
    /**
     * Apart from next_episode_percent, which starts as "90", these strings stay null until the
     * intent or an API response sets them. The code that reads them must allow for null.
     */
    String video_id, season_id, title, ads_tag, categories_names, description, skip_intro, channel_id, show_id, channel_id_Base64,
            playbackURL, drm_key, selected_language, session_id, next_episode_percent = "90", seasonNumber, seasonName, showTitle;
    /**
     * Intro length in seconds. It stays 0 when the response gives no usable value, and 0 disables
     * both the skip button and the auto-seek.
     */
    int skip_duration = 0;
    /**
     * One analytics payload, filled by both API responses and by the seek poll, and sent by every
     * Utils.trackVideo call in this class.
     */
    PermuitiveObject permuitiveObject = new PermuitiveObject();

    /**
     * Drives mSeekRunnable once per second, from startPlayer until onDestroy.
     */
    private final Handler seekHandler = new Handler();

    /**
     * Heartbeat loop: mHandlerTask sends UpdateOnline and reposts itself every INTERVAL until
     * stopRepeatingTask removes it.
     */
    Handler mHandler = new Handler();
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            // A video id of "0" still keeps the loop running, but no online update is sent for it.
            if (!video_id.equalsIgnoreCase("0")) {
                UpdateOnline();
            }

            // Reposts unconditionally, so only removeCallbacks in stopRepeatingTask ends the loop.
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * Runs once per second and reads player state through callCallbackMethod. It copies ad
     * metadata into permuitiveObject, chooses the analytics event for this tick, and sends at most
     * one quartile event per tick.
     */
    Runnable mSeekRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                exoPlayer.callCallbackMethod((ExoPlayerInfo info) -> {
                    // While an ad is playing, its metadata and the player's current duration are
                    // copied so that every tracked event carries the ad details.
                    if (info.isAdPlayed()) {
                        permuitiveObject.setPlayingAd(true);
                        permuitiveObject.setAdDuration(exoPlayer.duration + "");
                        permuitiveObject.setAdID(info.getAdID());
                        permuitiveObject.setAdTitle(info.getAdTitle());
                        permuitiveObject.setAdLineItemName(info.getItemName());
                        permuitiveObject.setAdCreativeName(info.getAdCreativeName());
                        permuitiveObject.setAdCreativeID(info.getAdCreativeAdID());
                        permuitiveObject.setAdWrapper(info.getAdWrapperID());
                    } else
                        permuitiveObject.setPlayingAd(false);
                    // While the activity is not paused, a paused ad is restarted on the next
                    // one-second tick, so an ad cannot stay paused.
                    if (info.isPaused()) {
                        if (info.isAdPlayed() && !paused)
                            exoPlayer.playMedia();
                    } else {
                        // Event choice: the first ad tick sends VideoAdPlay and clears event, so
                        // no quartile fires on that tick; later ad ticks use VideoAdProgress. The
                        // first content tick sends VideoPlay and keeps event as "VideoPlay"; later
                        // content ticks use VideoProgress. Any other combination sends nothing.
                        permuitiveObject.setEnriched_dataDuration(exoPlayer.duration + "");
                        String event = "VideoPlay";
                        if (info.isAdPlayed() && info.getVideo_event().equalsIgnoreCase("VideoAdPlay") && !sentVideoAd) {
                            // A new ad break resets the content flags, so content after the ad
                            // starts again with a fresh VideoPlay and fresh quartiles.
                            sentVideoPlay = false;
                            sentTwentyFive = false;
                            sentFifty = false;
                            sentSeventyFive = false;
                            Utils.trackVideo("VideoAdPlay", permuitiveObject);
                            sentVideoAd = true;
                            event = "";
                        } else if (info.isAdPlayed() && info.getVideo_event().equalsIgnoreCase("VideoAdPlay")) {
                            event = "VideoAdProgress";
                        } else if (!info.isAdPlayed() && info.getVideo_event().equalsIgnoreCase("VideoPlay")) {
                            // Returning to content re-arms the ad-start event for the next ad
                            // break.
                            sentVideoAd = false;
                            if (sentVideoPlay)
                                event = "VideoProgress";
                            else {
                                sentTwentyFive = false;
                                sentFifty = false;
                                sentSeventyFive = false;
                                sentVideoPlay = true;
                                Utils.trackVideo("VideoPlay", permuitiveObject);
                            }
                        } else
                            event = "";
                        // Fraction of the current item played. For example, a position of 30000
                        // out of a duration of 100000 gives 0.30.
                        double progress = (double) exoPlayer.current_position / (double) exoPlayer.duration;

                        //Getting percentage of progress of playback and sending event when passing 25%,50%,75%
                        permuitiveObject.setProgress("");
                        // The windows are above 0.24 and below 0.49 for 0.25, above 0.49 and below
                        // 0.74 for 0.5, and above 0.74 for 0.75. At 0.30 the 0.25 event fires
                        // once. A jump straight from 0.1 to 0.8 fires only 0.75, and a value of
                        // exactly 0.49 or 0.74 falls in no window.
                        if (progress > 0.24 && !event.equalsIgnoreCase("") && progress < 0.49 && !sentTwentyFive) {
                            sentTwentyFive = true;
                            permuitiveObject.setProgress("0.25");
                            Utils.trackVideo(event, permuitiveObject);
                        } else if (progress > 0.49 && !event.equalsIgnoreCase("") && progress < 0.74 && !sentFifty) {
                            sentFifty = true;
                            permuitiveObject.setProgress("0.5");
                            Utils.trackVideo(event, permuitiveObject);
                        } else if (progress > 0.74 && !event.equalsIgnoreCase("") && !sentSeventyFive) {
                            sentSeventyFive = true;
                            permuitiveObject.setProgress("0.75");
                            Utils.trackVideo(event, permuitiveObject);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Schedules the next tick one second later. onDestroy removes it.
            seekHandler.postDelayed(mSeekRunnable, 1000);
        }
    };

    /**
     * Sets up the views and the language, reads the intent extras, builds the session id, wires
     * the prompt buttons, then sends the two startup requests. Playback starts later, from a
     * response callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Utils.hideSystemUI(this);

        exoPlayer = findViewById(R.id.exoPlayer);
        rl_resume_start = findViewById(R.id.rl_resume_start);
        start_over = findViewById(R.id.start_over);
        start_resume = findViewById(R.id.start_resume);
        title_resume = findViewById(R.id.title_resume);
        exoPlayer.initializePlayer();


        exoPlayer.mBtnBack.setOnClickListener(view -> onBackPressed());


        Intent intent = getIntent();

        // Any stored language other than PREF_EN selects Arabic.
        selectedEnglish = Utils.getPref(Constants.PREF_LANG, this).equals(Constants.PREF_EN);

        if (selectedEnglish) {
            selected_language = "English";
            // Localized Resources let the prompt and season strings follow the app's language
            // setting instead of the device locale.
            resources = getLocalizedResources(this, Locale.ENGLISH);
            exoPlayer.linear_genres.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            selected_language = "Arabic";
            resources = getLocalizedResources(this, new Locale("ar"));
            exoPlayer.linear_genres.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        title_resume.setText(resources.getText(R.string.would_u_like_resume));
        start_resume.setText(resources.getText(R.string.resume_watching));
        start_over.setText(resources.getText(R.string.start_over));

        // Extras only overwrite a field when present. A missing video_id leaves the field null,
        // and it is later sent as is in the requests.
        if (intent.getStringExtra("video_id") != null) {
            video_id = intent.getStringExtra("video_id");
        }
        if (intent.getStringExtra("season_id") != null) {
            season_id = intent.getStringExtra("season_id");
        }
        if (intent.getStringExtra("skip_intro") != null) {
            skip_intro = intent.getStringExtra("skip_intro");
        }
        random_number = rnd.nextInt(90000000) + 10000000;
        // Four copies of the same eight digits, giving a 32-digit string. For example, 12345678
        // gives "12345678123456781234567812345678". It identifies this playback in the heartbeat
        // and in the analytics play id.
        session_id = "" + random_number + random_number + random_number + random_number;

        // Resume hides the prompt and starts playback. The seek to positionofEpisode is posted two
        // seconds after startPlayer has given the player its source.
        start_resume.setOnClickListener(v -> {
            pressed = true;
            rl_resume_start.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                exoPlayer.passPosition(positionofEpisode);
            }, 2000);
            startPlayer();
        });

        // Start over clears the saved offset before starting, so nothing seeks.
        start_over.setOnClickListener(v -> {
            pressed = true;
            positionofEpisode = 0;
            rl_resume_start.setVisibility(View.GONE);
            startPlayer();
        });

        // Both requests are in flight together. The prompt appears only if the resume response has
        // set positionofEpisode before passParametersToExoPlayer runs.
        getResumeWatching();
        callFullVideoAPI();
    }

    /**
     * Gives the player its stream, ad tag and DRM URL, then starts the analytics poll and the
     * heartbeat. A plain-URL stream leaves drm_key null, so it becomes an empty string here.
     */
    private void startPlayer() {
        if (drm_key == null)
            drm_key = "";
        exoPlayer.setSource(Uri.parse(playbackURL), null, ads_tag, drm_key);
        exoPlayer.logo_app.setImageDrawable(getDrawable(R.mipmap.logo));
        seekHandler.post(mSeekRunnable);
        startRepeatingTask();
    }

    @Override
    protected void onPause() {
        // paused is set first so that the poll stops restarting paused ads. The resume position is
        // saved before pauseMedia, using the live position.
        paused = true;
        setResumePosition();
        stopRepeatingTask();


        exoPlayer.mNextVideosLayout.setVisibility(View.GONE);
        exoPlayer.mControlsFrame.setVisibility(View.GONE);


        exoPlayer.pauseMedia();
        Utils.showSystemUI(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (paused && exoPlayer.mBtnInfo.getCardBackgroundColor().equals("#00000000")) {
            exoPlayer.playMedia();
        } else
            paused = false;

        Utils.hideSystemUI(this);

        // Only a prior stopRepeatingTask sets stop. Restarting runs the task at once, so one
        // online update is sent immediately on return.
        if (stop) {
            stop = false;
            startRepeatingTask();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ends the one-second poll. The heartbeat has already been removed by onPause, which runs
        // before destruction.
        seekHandler.removeCallbacks(mSeekRunnable);
        super.onDestroy();
    }

    /**
     * Copies the configuration before changing its locale, so the activity's own resources keep
     * their configuration. Only the returned Resources use the new locale.
     */
    Resources getLocalizedResources(Context context, Locale locale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Fetches the video record with up to ten next videos. A non-empty CHANNEL_USER_ID is sent as
     * channel_userid; otherwise device_id is sent.
     */
    private void callFullVideoAPI() {
        RequestParams params = new RequestParams();
        params.add("user_id", Constants.user_id);
        params.add("key", Constants.key);
        params.add("id", video_id + "");
        params.add("need_next_videos_limit", "10");

        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else
            params.put("device_id", Constants.DEVICE_ID);

        params.put("app_id", Constants.APP_ID);

        final AsyncHttpClient client = new AsyncHttpClient();
        String api = Constants.indexURL + "nand/fullVideo";
        Utils.log("fullVideo", api + "?" + params);
        client.get(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);

                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        // Intro length comes from skip_duration, falling back to
                        // cat_skip_duration. The text "null" or an empty string is ignored. A
                        // parse error is caught by the inner try and also skips setUrl, but the
                        // rest of the response is still processed.
                        if (jsonObject.has("skip_duration") && !jsonObject.getString("skip_duration").equalsIgnoreCase("null") && !jsonObject.getString("skip_duration").equalsIgnoreCase("")) {
                            skip_duration = Integer.parseInt(jsonObject.getString("skip_duration"));
                        } else {
                            if (jsonObject.has("cat_skip_duration") && !jsonObject.getString("cat_skip_duration").equalsIgnoreCase("null") && !jsonObject.getString("cat_skip_duration").equalsIgnoreCase("")) {
                                skip_duration = Integer.parseInt(jsonObject.getString("cat_skip_duration"));
                            }
                        }
                        permuitiveObject.setUrl(Constants.websiteLink + "video/" + jsonObject.getString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A category_id in the response replaces any season_id from the intent, and it
                    // is passed on to the show request and to next-episode launches.
                    if (jsonObject.has("category_id") && !jsonObject.getString("category_id").equalsIgnoreCase("")) {
                        season_id = jsonObject.getString("category_id");
                    }

                    if (jsonObject.has("channel_id") && !jsonObject.getString("channel_id").equalsIgnoreCase("")) {
                        channel_id = jsonObject.getString("channel_id");
                        // The Base64 form of the channel id is what UpdateOnline sends as
                        // channelid.
                        channel_id_Base64 = Utils.toBase64(channel_id);
                    }


                    if (jsonObject.has("test_extra_ads_tag") && !jsonObject.getString("test_extra_ads_tag").equalsIgnoreCase("")) {
                        ads_tag = jsonObject.getString("test_extra_ads_tag");
                    }

                    if (skip_duration != 0) {
                        exoPlayer.getSkipIntroSecond(skip_duration + "");
                    }

                    // skip_intro is set only by next-episode launches. One second after the
                    // response, the player seeks past the intro: a skip_duration of 45 seeks to
                    // 45000 ms.
                    if (skip_intro != null) {
                        if (skip_duration != 0) {

                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                exoPlayer.seekTo(skip_duration * 1000);
                            }, 1000);
                        }
                    }

                    // playbackURL is either an object holding a DASH URL and a Widevine license
                    // URL, or a plain string. In the string case drm_key stays null.
                    if (jsonObject.get("playbackURL") instanceof JSONObject) {
                        playbackURL = jsonObject.getJSONObject("playbackURL").getString("dash_url");
                        drm_key = jsonObject.getJSONObject("playbackURL").getString("widevine_key_url");
                    } else {
                        playbackURL = jsonObject.getString("playbackURL");
                    }

                    // Under a parent whose parent_id matches MOVIES_ID only the title is taken.
                    // Any other parent, or no parent, also takes the season from cat_en or cat_ar
                    // unless that is the text "null". seasonName is the single_season string, a
                    // space, then that value.
                    if (jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {
                        if (jsonObject.getJSONObject("parent").getString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID)) {
                            if (selectedEnglish)
                                title = jsonObject.getString("title_en");
                            else
                                title = jsonObject.getString("title_ar");
                        } else {
                            if (selectedEnglish) {
                                title = jsonObject.getString("title_en");
                                if (jsonObject.getString("cat_en") != null && !jsonObject.getString("cat_en").equalsIgnoreCase("null")) {
                                    seasonNumber = jsonObject.getString("cat_en");
                                    seasonName = resources.getString(R.string.single_season) + " " + jsonObject.getString("cat_en");
                                }
                            } else {
                                title = jsonObject.getString("title_ar");
                                if (jsonObject.getString("cat_ar") != null && !jsonObject.getString("cat_ar").equalsIgnoreCase("null")) {
                                    seasonNumber = jsonObject.getString("cat_ar");
                                    seasonName = resources.getString(R.string.single_season) + " " + jsonObject.getString("cat_ar");
                                }
                            }
                        }
                    } else {
                        if (selectedEnglish) {
                            title = jsonObject.getString("title_en");
                            if (jsonObject.getString("cat_en") != null && !jsonObject.getString("cat_en").equalsIgnoreCase("null")) {
                                seasonNumber = jsonObject.getString("cat_en");
                                seasonName = resources.getString(R.string.single_season) + " " + jsonObject.getString("cat_en");
                            }
                        } else {
                            title = jsonObject.getString("title_ar");
                            if (jsonObject.getString("cat_ar") != null && !jsonObject.getString("cat_ar").equalsIgnoreCase("null")) {
                                seasonNumber = jsonObject.getString("cat_ar");
                                seasonName = resources.getString(R.string.single_season) + " " + jsonObject.getString("cat_ar");
                            }
                        }
                    }

                    permuitiveObject.setVideoTitle(title);
                    permuitiveObject.setVideoID(video_id + "");


                    // A parent object means the video belongs to a show, so the episode list is
                    // requested and passedParameters passes the final step to that response.
                    // Because callbacks run on the main thread, that response cannot arrive until
                    // this handler has finished setting the description and subtitles.
                    if (jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {

                        show_id = jsonObject.getJSONObject("parent").getString("id");

                        callPlusShowApi(show_id, season_id, "1");
                        passedParameters = true;
                    } else
                        exoPlayer.next_episodeButton.setVisibility(View.GONE);


                    // The English description is used when English is selected and it is
                    // non-empty. Otherwise a non-empty Arabic description is used in either
                    // language.
                    if (selectedEnglish && jsonObject.has("description_en") && !jsonObject.getString("description_en").equalsIgnoreCase("")) {
                        description = jsonObject.getString("description_en");
                    } else if (jsonObject.has("description_ar") && !jsonObject.getString("description_ar").equalsIgnoreCase("")) {
                        description = jsonObject.getString("description_ar");
                    }

                    // A still-empty description falls back to the parent's description in the
                    // selected language.
                    if (description == null || description.trim().equalsIgnoreCase("")) {
                        if (jsonObject.has("parent") && jsonObject.get("parent") instanceof JSONObject) {
                            if (selectedEnglish) {
                                description = jsonObject.getJSONObject("parent").getString("description_en");
                            } else {
                                description = jsonObject.getJSONObject("parent").getString("description_ar");
                            }
                        }
                    }

                    permuitiveObject.setVideoDescription(description);

                    // With no description there is nothing to show, so the info button is removed.
                    if (description == null || description.trim().length() == 0) {
                        exoPlayer.btn_info.setVisibility(View.GONE);
                    }


                    //For Subtitles
                    if (jsonObject.has("subtitle_tracks") && jsonObject.get("subtitle_tracks") instanceof JSONArray) {
                        if (jsonObject.getJSONArray("subtitle_tracks").length() > 0) {
                            for (int i = 0; i < jsonObject.getJSONArray("subtitle_tracks").length(); i++) {

                                JSONObject json = jsonObject.getJSONArray("subtitle_tracks").getJSONObject(i);

                                SubtitleModel subtitleModel = new SubtitleModel();
                                subtitleModel.setKind(json.getString("kind"));
                                subtitleModel.setLabel(json.getString("label"));
                                subtitleModel.setSrcLang(json.getString("srclang"));
                                subtitleModel.setSrc(json.getString("src"));
                                subtitleModel.setDefault(json.getBoolean("default"));
                                subtitleList.add(subtitleModel);

                            }

                            exoPlayer.setSubtitleList(subtitleList);

                        } else {
                            exoPlayer.setSubtitleList(null);
                        }
                    } else {
                        exoPlayer.setSubtitleList(null);
                    }

                    //For next episode
                    if (jsonObject.has("next") && jsonObject.get("next") instanceof JSONArray) {
                        if (jsonObject.getJSONArray("next").length() > 0) {

                            JSONArray videos = jsonObject.getJSONArray("next");
                            exoplayerShow details = new exoplayerShow();
                            if (selectedEnglish) {
                                details.setShowName(videos.getJSONObject(0).getString("title_en"));
                                details.setDesc(videos.getJSONObject(0).getString("description_en"));
                            } else {
                                details.setDesc(videos.getJSONObject(0).getString("description_ar"));
                                details.setShowName(videos.getJSONObject(0).getString("title_ar"));
                            }
                            details.setImageURL(videos.getJSONObject(0).getString("img"));
                            details.setTime(videos.getJSONObject(0).getString("duration"));
                            details.setURL(videos.getJSONObject(0).getString("id"));
                            exoPlayer.setNextVideoDetail(details.getShowName(), Constants.analyticsURL + details.getImageURL(), next_episode_percent);

                            if (jsonObject.has("player_info") && jsonObject.get("player_info") instanceof JSONObject) {
                                if (jsonObject.getJSONObject("player_info").has("next_episode_percent")) {
                                    next_episode_percent = jsonObject.getJSONObject("player_info").getString("next_episode_percent");
                                }
                            }

                            // Both controls open a new VideoActivity for the next id with
                            // skip_intro set, so the new player seeks past the intro. finish()
                            // closes this one, so back does not return to it.
                            exoPlayer.play_next_episode.setOnClickListener(v -> {
                                Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                                intent.putExtra("video_id", details.getURL());
                                intent.putExtra("skip_intro", "true");
                                intent.putExtra("season_id", season_id);
                                startActivity(intent);
                                finish();
                            });

                            exoPlayer.next_episode_image.setOnClickListener(v -> {
                                Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                                intent.putExtra("video_id", details.getURL());
                                intent.putExtra("skip_intro", "true");
                                intent.putExtra("season_id", season_id);
                                startActivity(intent);
                                finish();
                            });

                        } else {
                            exoPlayer.play_next_episode.setVisibility(View.GONE);
                        }
                    } else {
                        exoPlayer.play_next_episode.setVisibility(View.GONE);
                    }


                    // No parent, so no show request was made and playback setup happens here.
                    if (!passedParameters) {
                        passParametersToExoPlayer();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only printed, and the player is never given a source.
                error.printStackTrace();
            }
        });
    }

    /**
     * Requests one page of the show's episodes, up to 10, plus genre data. The response fills
     * analytics fields and the episode list, then calls passParametersToExoPlayer, which also runs
     * on a parse error or a request failure.
     */
    private void callPlusShowApi(String show_id, String seasonid, String page) {
        RequestParams params = new RequestParams();
        params.add("user_id", Constants.user_id);
        params.add("key", Constants.key);
        // A null season is left out of the request.
        if (seasonid != null)
            params.add("season", "" + seasonid);
        params.add("show_id", show_id + "");
        params.add("limit_also", "10");
        params.add("page", page + "");
        params.add("limit", "10");
        params.put("need_genre", "yes");
        params.add("filter_also_on_channel_id", "");
        params.add("need_related_with_genre_id", "yes");
        params.put("app_id", Constants.APP_ID);

        final AsyncHttpClient client = new AsyncHttpClient();
        String api = Constants.indexURL + "plus/show";
        Utils.log("plus/show", api + "?" + params);
        client.get(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody);

                    JSONObject jsonObject = new JSONObject(response);

                    //setting values
                    permuitiveObject.setType("Video");
                    permuitiveObject.setSearchTerm("");
                    permuitiveObject.setUserCountry(Utils.getPref(Constants.PREF_COUNTRY_NAME, VideoActivity.this));
                    permuitiveObject.setUserAge("");
                    permuitiveObject.setUserGender("");
                    permuitiveObject.setEnriched_dataPlay_id(session_id);
                    permuitiveObject.setEnriched_dataEpisode(video_id + "");

                    // Only the first season's id is sent as the analytics season.
                    if (jsonObject.has("seasons")) {
                        JSONObject seasonOb = jsonObject.getJSONArray("seasons").getJSONObject(0);
                        permuitiveObject.setEnriched_dataSeason(seasonOb.getString("id"));
                    } else
                        permuitiveObject.setEnriched_dataSeason("");

                    //the publish time is the show's creation time
                    JSONObject cat = jsonObject.getJSONObject("cat");
                    String time = cat.getString("create_time");
                    // Parsed with the device's default time zone and locale. A ParseException goes
                    // to the outer catch, which skips the episode list and then calls
                    // passParametersToExoPlayer.
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = formatter.parse(time);
                    // Output is date 'T' time, then a dot and an RFC 822 zone offset such as
                    // "+0300". Z gives a zone, not milliseconds.
                    DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.Z");
                    time = outputFormat.format(date);
                    permuitiveObject.setPublished_at(time);

                    // parent_id matching MOVIES_ID gives "movie", matching SERIES_ID gives
                    // "series", and anything else gives "shows". With no parent_id the type is
                    // left unset.
                    if (cat.has("parent_id")) {
                        if (cat.getString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID))
                            permuitiveObject.setEnriched_dataType("movie");
                        else if (cat.getString("parent_id").equalsIgnoreCase(Constants.SERIES_ID))
                            permuitiveObject.setEnriched_dataType("series");
                        else
                            permuitiveObject.setEnriched_dataType("shows");
                    }

                    // Each entry becomes an exoplayerShow, and the one whose id equals video_id
                    // (ignoring case) is marked pressed so the list can highlight the current
                    // episode.
                    if (jsonObject.has("videos") && jsonObject.get("videos") instanceof JSONArray) {
                        JSONArray videosArray = jsonObject.getJSONArray("videos");
                        for (int i = 0; i < videosArray.length(); i++) {
                            exoplayerShow details = new exoplayerShow();
                            if (selectedEnglish) {
                                details.setShowName(videosArray.getJSONObject(i).getString("title_en"));
                                details.setDesc(videosArray.getJSONObject(i).getString("description_en"));
                            } else {
                                details.setShowName(videosArray.getJSONObject(i).getString("title_ar"));
                                details.setDesc(videosArray.getJSONObject(i).getString("description_ar"));
                            }
                            details.setImageURL(videosArray.getJSONObject(i).getString("img"));
                            details.setTime(videosArray.getJSONObject(i).getString("duration"));
                            details.setURL(videosArray.getJSONObject(i).getString("id"));

                            if (videosArray.getJSONObject(i).getString("id").equalsIgnoreCase(video_id)) {
                                details.setPressed(true);
                            }
                            exoplayerShowList.add(details);
                        }

                        // An empty videos array leaves nothing to browse, so the episode button is
                        // hidden.
                        if (exoplayerShowList == null || exoplayerShowList.size() < 1)
                            exoPlayer.next_episodeButton.setVisibility(View.GONE);

                        exoPlayer.setNextVideos(exoplayerShowList);

                        // Picking an episode opens a new VideoActivity without skip_intro, so it
                        // plays from the start or the resume point and does not seek past the
                        // intro.
                        exoPlayer.nextEpisodesAdapter.setClickListener((view, position) -> {
                            Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                            intent.putExtra("video_id", exoplayerShowList.get(position).getURL());
                            intent.putExtra("season_id", season_id);
                            startActivity(intent);
                            finish();
                        });
                    } else
                        exoPlayer.next_episodeButton.setVisibility(View.GONE);


                    // categories_names comes from genre_details (title_en or title) and is also
                    // the genres text shown by passParametersToExoPlayer.
                    if (jsonObject.has("cat") && jsonObject.get("cat") instanceof JSONObject) {
                        if (selectedEnglish) {
                            showTitle = jsonObject.getJSONObject("cat").getString("title_ar");
                            permuitiveObject.setEnriched_dataLanguage("عربي");
                            if (jsonObject.getJSONObject("cat").has("genre_details") && jsonObject.getJSONObject("cat").get("genre_details") instanceof JSONObject) {
                                categories_names = jsonObject.getJSONObject("cat").getJSONObject("genre_details").getString("title_en");
                            }
                        } else {
                            showTitle = jsonObject.getJSONObject("cat").getString("title_en");
                            permuitiveObject.setEnriched_dataLanguage("English");
                            if (jsonObject.getJSONObject("cat").has("genre_details") && jsonObject.getJSONObject("cat").get("genre_details") instanceof JSONObject) {
                                categories_names = jsonObject.getJSONObject("cat").getJSONObject("genre_details").getString("title");
                            }
                        }

                        permuitiveObject.setEnriched_dataName(showTitle);
                        permuitiveObject.setEnriched_dataShowGenre(categories_names);
                    }

                    //Pass Show/Movie Name, Genres, Title, Season, episode etc to exoplayer.

                    passParametersToExoPlayer();

                    // The share listener is attached only here, so videos without a parent object
                    // get no share action.
                    exoPlayer.share.setOnClickListener(v -> {
                        shortenURL();

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Even after a parse error the player is set up with whatever fields were
                    // already filled.
                    passParametersToExoPlayer();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                passParametersToExoPlayer();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Utils.hideSystemUI(this);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Makes a title safe for a URL path segment: punctuation is removed, '.' and '_' become '-',
     * runs of up to four spaces collapse to one, and "--" becomes "-". For example, "Hello, World!
     * Part_2." becomes "Hello World Part-2-".
     */
    private String fixTitle(String title) {
        title = title.replaceAll("\"", "");
        title = title.replaceAll("%", "");
        title = title.replaceAll("/", "");
        title = title.replaceAll("!", "");
        title = title.replaceAll("/", "");
        title = title.replaceAll("\\.", "-");
        title = title.replaceAll("_", "-");
        title = title.replaceAll("#", "");
        title = title.replaceAll("\\+", "");
        title = title.replaceAll("&", "");
        title = title.replaceAll("\\$", "");
        title = title.replaceAll("=", "");
        title = title.replaceAll(";", "");
        title = title.replaceAll(":", "");
        title = title.replaceAll("\\?", "");
        title = title.replaceAll(",", "");
        title = title.replaceAll("<", "");
        title = title.replaceAll(">", "");
        title = title.replaceAll(";", "");
        title = title.replaceAll("  ", " ");
        title = title.replaceAll("  ", " ");
        title = title.replaceAll(";", "");
        title = title.replaceAll("--", "-");


        return title;
    }

    /**
     * Skipped while the resume prompt is showing or before the player knows a duration, so that a
     * zero position cannot overwrite the saved one. Positions are sent in whole seconds: 125500 ms
     * becomes 125. Both responses are ignored.
     */
    private void setResumePosition() {
        if (rl_resume_start.getVisibility() == View.VISIBLE || exoPlayer.duration <= 0)
            return;
        long position = exoPlayer.current_position / 1000;
        long duration = exoPlayer.duration / 1000;

        // The completion report is sent first, with the same second values.
        completionRate(position, duration);

        RequestParams params = new RequestParams();
        params.add("position", String.valueOf(exoPlayer.current_position / 1000));
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("video_id", video_id);
        params.put("app_id", Constants.APP_ID);
        String channel_userid = Utils.getPref(Constants.PREFERENCE_USER_ID, this);
        // ANDROID_ID identifies the device for the saved position, alongside the stored channel
        // user id, which is sent as empty when missing.
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        params.add("channel_userid", channel_userid == null ? "" : channel_userid);
        params.add("device_id", device_id);

        final AsyncHttpClient client = new AsyncHttpClient();
        String api = Constants.indexURL + "nand/setResumePosition";
        Utils.log("setResumePosition LINK", api + "?" + params);

        client.post(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Reports watch progress in seconds. Within five seconds of the end counts as completed and
     * reports the full duration: duration 1200 with position 1197 sends yes and 1200, while
     * position 1100 sends no and 1100.
     */
    private void completionRate(long position, long duration/*In seconds*/) {

        String completedTime = Utils.getTimeFromMilli(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        RequestParams params = new RequestParams();
        params.add("channelid", channel_id);
        params.add("duration", String.valueOf(duration));
        String channel_userid = Utils.getPref(Constants.PREFERENCE_USER_ID, this);
        if (channel_userid == null)
            channel_userid = "";
        if (duration - position < 5) {
            params.add("is_completed", "yes");
            params.add("paused", String.valueOf(duration));
        } else {
            params.add("is_completed", "no");
            params.add("paused", String.valueOf(position));
        }

        params.put("channel_userid", channel_userid);
        params.add("videoid", video_id);
        params.add("time", completedTime);
        params.add("platform", Constants.platformCompletionRate + "");
        params.add("parent_url", "");
        params.put("app_id", Constants.APP_ID);
        params.add("country", Utils.getPref(Constants.PREF_COUNTRY_CODE, this));
        params.add("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, this));
        final AsyncHttpClient client = new AsyncHttpClient();
        // key and user_id go in the query string of the URL. All other fields go in the POST body.
        String api = Constants.UpdateOnline_CompletionRateindexURL + "nand/?scope=player&action=completionrate&key=" + Constants.key + "&user_id=" + Constants.user_id;
        Utils.log("completionrate", api + "?" + params);

        client.post(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * Loads the saved position in seconds and stores it as milliseconds: "90" becomes 90000. The
     * text "null" or an unparsable value gives 0. A missing key leaves the previous value, which
     * is 0 at start.
     */
    private void getResumeWatching() {

        RequestParams params = new RequestParams();
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("video_id", video_id);
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);

        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        params.add("device_id", device_id);
        params.put("app_id", Constants.APP_ID);

        final AsyncHttpClient client = new AsyncHttpClient();

        String api = Constants.indexURL + "nand/getResumePosition";
        Utils.log("getResumePosition LINK", api + "?" + params);

        client.get(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);
                Utils.log("ResumePosition", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("position").equalsIgnoreCase("null"))
                        positionofEpisode = 0;

                    else {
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

            }

        });

    }

    /**
     * Heartbeat report for this session and video. The user id is Base64-encoded, and
     * Base64.DEFAULT output ends with a line break that is sent as part of the value.
     */
    void UpdateOnline() {
        byte[] bytes = new byte[0];
        try {
            bytes = Constants.user_id.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String encodedUserId = Base64.encodeToString(bytes, Base64.DEFAULT);

        RequestParams params = new RequestParams();
        long position = exoPlayer.current_position / 1000;

        // channel_id_Base64 stays null until the full-video response supplies channel_id.
        params.add("channelid", channel_id_Base64);
        params.add("sessionid", session_id);
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_user_id", Constants.CHANNEL_USER_ID);

        params.add("key", Constants.key);
        params.add("userid", encodedUserId);
        params.add("videoid", video_id);
        params.add("browserOS", "android");
        params.add("domain", "");
        params.add("device", "3");
        params.put("app_id", Constants.APP_ID);


        final AsyncHttpClient client = new AsyncHttpClient();
        String api = Constants.UpdateOnline_CompletionRateindexURL + "crosssitestats/UpdateOnline";
        Utils.log("UpdateOnline", api + "?" + params);
        client.post(api, params, new AsyncHttpResponseHandler() {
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
     * Builds the public page URL from the video id and the cleaned title, asks the backend for a
     * short link, then opens the system share chooser. Only the presence of a success key is
     * checked, not its value.
     */
    private void shortenURL() {

        String fixedTitle = fixTitle(title);

        String api = Constants.indexURL + "endpoint/shorten_url/generate";

        RequestParams params = new RequestParams();
        params.add("full_url", Constants.websiteLink + "video/" + video_id + "" + "/" + fixedTitle);
        params.add("video_id", video_id);
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.put("app_id", Constants.APP_ID);

        final AsyncHttpClient client = new AsyncHttpClient();
        client.post(api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                String response = new String(responseBody);
                Utils.log("Share", response);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("success")) {

                        // A response with success but no data.full_shorten_link throws into the
                        // catch below, and no share sheet appears.
                        String shorten_URL = jsonObject.getJSONObject("data").getString("full_shorten_link");

                        String shareBody = ("Check out " + title + " via @sampletv " + shorten_URL);
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.setType("text/plain");
                        Intent chooser = Intent.createChooser(sharingIntent, null);
                        startActivity(chooser);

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

    /**
     * Final setup step: queues the stream as a Cast media item, passes title, description, season
     * and genres to the player, then either shows the resume prompt or starts playback. The prompt
     * appears only when a saved offset exists and no prompt button was tapped; choosing a button
     * calls startPlayer.
     */
    private void passParametersToExoPlayer() {
        try {
            MediaItem.Builder mediaItem = new MediaItem.Builder();
            mediaItem.setUri(Uri.parse(playbackURL));
            // The MIME type is fixed as video/mp4 for every stream, including DASH URLs.
            mediaItem.setMimeType("video/mp4");
            mediaItemList.add(mediaItem.build());
            exoPlayer.passCastEpisodes(mediaItemList);
            VideoInfo info = new VideoInfo();
            info.setTitle(title);
            info.setBio(description);
            if (seasonName != null)
                info.setSeason_episode(seasonName);
            if (categories_names != null)
                info.setGenres(categories_names);
            exoPlayer.passVideoInfo(info);

            if (positionofEpisode > 0 && !pressed) {
                exoPlayer.pauseMedia();
                rl_resume_start.setVisibility(View.VISIBLE);
            } else
                startPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the task at once on the calling thread, so one update is sent immediately and the next
     * one a minute later.
     */
    public void startRepeatingTask() {
        mHandlerTask.run();
    }

    /**
     * Sets stop so that onResume knows to restart the loop, then drops the pending repost.
     */
    void stopRepeatingTask() {
        stop = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }
}
