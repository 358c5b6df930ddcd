/*
 * Plays one audio episode of a show and lists that show's published episodes so another one can be
 * picked. onResume starts the load. If only an episode id is known, getShowFromAudioID first finds
 * its parent show. getProgrammesDetails then fills the header, rating, favourite state and season
 * tabs, and calls getVideos, which builds the episode list, picks the episode to play and calls
 * getRadio; that fetches the stream URL, passes the VIP and kids-mode checks, and hands a fresh
 * MediaPlayer to passPodcastInfo. Once prepared, the player drives two handler loops: a one-second
 * seek-bar refresh and a periodic UpdateOnline heartbeat. The fields mediaPlayer, prepared, paused
 * and stopped are shared by every control and loop, and radioID, channel_id and session_id must be
 * set before getRadio because the reporting calls read them.
 */
package com.quanenia.dcn.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.adapter.RadioImageAdapter;
import com.quanenia.dcn.adapter.SeasonsAdapter;
import com.quanenia.dcn.data.PodcastInfo;
import com.quanenia.dcn.data.RadioProgramData;
import com.quanenia.dcn.data.Season;
import com.quanenia.dcn.data.SeasonTab;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.willy.ratingbar.ScaleRatingBar;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playback state lives in three flags: prepared is true only between a completed prepare and the
 * next release, stop or error; paused is set by onPause; stopped is set by onStop. Any code that
 * touches the player checks these flags first.
 */
public class NewRadioFragment extends Fragment {
    /**
     * Arabic show title taken from the getVideos response; the share button passes it to
     * shortenURLShow whatever the UI language.
     */
    String title_ar;
    /**
     * The show's root_title from getVideos, used only inside analytics screen-name strings; until
     * getVideos fills it in, it is null and prints as "null".
     */
    String cat_title;
    /**
     * Show title in the current UI language, read from getVideos and used in analytics screen
     * names.
     */
    String showTitle;
    /**
     * The current player. getRadio replaces it for each episode, and it is released in onStop, on
     * completion, on error and before another episode starts, so callers check it for null and
     * check prepared before using it.
     */
    MediaPlayer mediaPlayer;
    MaterialCardView x_button_card_popup_radio;
    LinearLayout popup_radio_episodes;
    /**
     * One PodcastInfo reused for every episode: getRadio overwrites its URL, and getVideos or an
     * episode tap overwrites its image and titles.
     */
    PodcastInfo podcastInfo = new PodcastInfo();
    /**
     * Path of the show's cover image, with app_thumbnail preferred over thumbnail. It is also the
     * last fallback image for episodes that have neither their own img nor a cat_thumbnail.
     */
    String coverImg = "";
    /**
     * Show title in the UI language, shown in main_title.
     */
    String title = "";
    /**
     * Show-level VIP flag from getVideos; it becomes the default for episodes whose own vip is not
     * "1".
     */
    String vip;
    String category = "";
    String season = "";
    /**
     * Sent as the season parameter of getVideos; with its empty-string default, that request
     * carries an empty season value.
     */
    String season_id = "";
    /**
     * Favourite marker from the server. A null value, "null" or "-1" means not a favourite.
     * updateFavourite flips it locally between "-1" and "0".
     */
    String faved;
    String channel_id;
    /**
     * Base64 form of channel_id, filled in together with it; UpdateOnline sends this form, while
     * completionRate sends the plain channel_id.
     */
    String channel_id_Base64;
    /**
     * Set after a rateShow response. While it is true, the next rating-change callback only clears
     * it and sends nothing, so the server's average written back into the bar does not trigger
     * another rating.
     */
    boolean updated;
    /**
     * Last known average rating. It is put back on the bar when a guest tries to rate or when a
     * rating response cannot be used.
     */
    float ratings_avg;
    ArrayList<Season> mSeason = new ArrayList<>();
    /**
     * One tab per season from getProgrammesDetails, with only the first marked selected. The first
     * tab's name goes into the analytics screen names, so getVideos needs at least one entry.
     */
    ArrayList<SeasonTab> seasonTabArrayList = new ArrayList<>();
    /**
     * Drives mSeekRunnablePodcast. It is created on the thread that builds the fragment, normally
     * the main thread, so the runnable may update views.
     */
    private Handler seekHandler = new Handler();
    /**
     * Index into programsdetailList of the episode to play. getVideos sets it from an audio_id
     * match and a tap sets it from the tapped row; it keeps its value across reloads.
     */
    int selectedPosition = 0;
    int radioPosition = 0;
    /**
     * Resume offset in seconds for the episode about to play, taken from its completion_position.
     * The prepared callback seeks there only when it is above zero.
     */
    int completionPositionSeconds = 0;
    /**
     * Random id created for each episode start and sent with every UpdateOnline call for that
     * episode.
     */
    String session_id;
    RecyclerView recyclerView_Radio;
    /**
     * Only the episodes whose publish is "yes", in server order; adapter positions and
     * selectedPosition index this list.
     */
    private List<RadioProgramData> programsdetailList;
    Bundle bundle;
    ImageView main_image;
    TextView main_title;
    TextView main_desc;
    String show_id;
    String audio_id;
    TextView numberOfRating;
    TextView takyeem_albernamej;
    SeekBar main_seekbar;
    TextView elapsed_time;
    TextView remaining_time;
    TextView main_episode_title;
    ImageView main_share;
    ImageView main_more_episodes;
    ImageView main_play_image;
    ImageView main_rewind;
    ImageView main_forward;
    TextView main_speed;
    ImageView main_favourite;
    boolean paused;
    boolean stopped;
    boolean prepared;
    Dialog dialog;
    ProgressBar podcast_PB;
    ConstraintLayout main_constraint_podcast;
    RecyclerView recyclerview_seasons;
    ScaleRatingBar scaleRatingBar;
    /**
     * Seek-bar refresh loop. Each run reposts itself 1000 ms later, but only while the player
     * exists, is prepared, and is neither paused nor stopped. When a guard fails the loop ends
     * without reposting, so onResume or the prepared callback has to post it again.
     */
    Runnable mSeekRunnablePodcast = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer == null || paused || stopped || !prepared) {
                    return;
                }
                elapsed_time.setText(Utils.convertMiliToTime(mediaPlayer.getCurrentPosition()));
                // Remaining time is duration minus position: with a 600000 ms episode at 150000
                // ms, this shows the time for 450000 ms.
                remaining_time.setText(Utils.convertMiliToTime(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                // The maximum is set on every tick, because the duration is only valid once the
                // player is prepared.
                main_seekbar.setMax(mediaPlayer.getDuration());
                main_seekbar.setProgress(mediaPlayer.getCurrentPosition());
                seekHandler.postDelayed(mSeekRunnablePodcast, 1000);
            } catch (Exception e) {
                // Any exception, such as one from a player in a state where it cannot report its
                // position, stops the loop for good.
                seekHandler.removeCallbacks(mSeekRunnablePodcast);
            }
        }
    };
    Handler mHandler = new Handler();
    /**
     * Listening heartbeat. It calls UpdateOnline unless radioID is "0", then always reschedules
     * itself after Constants.Update_Online_Interval ms. It is started by a direct run() in the
     * prepared callback and removed on pause, on completion, on an episode change and before
     * getVideos starts a new episode.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            if (!radioID.equals("0"))
                UpdateOnline();
            mHandler.postDelayed(mHandlerTask, Constants.Update_Online_Interval);
        }
    };
    /**
     * Id of the episode now loaded. It is sent as videoid to UpdateOnline and completionRate and
     * as audio_id to setResumePosition.
     */
    String radioID;

    /**
     * No-argument constructor, which the framework uses to recreate the fragment; ids then come
     * only from the arguments bundle read in onCreate.
     */
    public NewRadioFragment() {

    }

    public NewRadioFragment(String show_id) {
        this.show_id = show_id;
    }

    /**
     * Opens a show with a given episode preselected: getVideos looks for audio_id in the episode
     * list and starts it if it is there.
     */
    public NewRadioFragment(String show_id, String audio_id) {
        this.show_id = show_id;
        this.audio_id = audio_id;
    }


    public static NewRadioFragment newInstance(String param1, String param2) {
        NewRadioFragment fragment = new NewRadioFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opened by name (Utils.pushFragment), the show or episode comes as "show_id" or "audio_id".
        if (show_id == null && audio_id == null && getArguments() != null) {
            show_id = getArguments().getString("show_id");
            audio_id = getArguments().getString("audio_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_radio, container, false);
    }

    @Override
    public void onPause() {
        try {
            ((MainActivity) getActivity()).hideCastItems(false);
            if (mediaPlayer != null) {
                // Order matters: the heartbeat is removed first, then position and progress are
                // reported while the player still holds its current position, and only then is the
                // player paused.
                mHandler.removeCallbacks(mHandlerTask);
                setResumePosition();
                // Positions are whole seconds from integer division, so 125400 ms is reported as
                // 125.
                completionRate((long) (mediaPlayer.getCurrentPosition() / 1000), (long) (mediaPlayer.getDuration() / 1000));
                UpdateOnline();
                mediaPlayer.pause();
                paused = true;
                // The paused flag alone would end the seek loop on its next tick; removing it here
                // also drops the tick that is already queued.
                seekHandler.removeCallbacks(mSeekRunnablePodcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            ((MainActivity) getActivity()).hideCastItems(true);
            // paused set by onPause means the same player can resume in place. After onStop has
            // released the player, start() throws instead, and the catch below reloads the show
            // from the start.
            if (paused) {
                mediaPlayer.start();
                // The tick runs a second from now, after the flags below are cleared, so its guard
                // lets it through.
                seekHandler.postDelayed(mSeekRunnablePodcast, 1000);
            } else {
                // Without a show id only the episode id is known; getShowFromAudioID resolves its
                // parent show and then calls getProgrammesDetails.
                if (show_id != null) {
                    getProgrammesDetails(show_id);
                } else {
                    getShowFromAudioID(audio_id);
                }
            }
            // Both flags are cleared on every path, so the seek loop and the play button accept
            // the player again.
            paused = false;
            stopped = false;
        } catch (Exception e) {
            // On failure the flags are reset the same way and a full reload runs, creating a new
            // player through getRadio.
            paused = false;
            stopped = false;
            if (show_id != null) {
                getProgrammesDetails(show_id);
            } else {
                getShowFromAudioID(audio_id);
            }
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        try {
            if (mediaPlayer != null) {
                // Release frees the native player. prepared = false and stopped = true make every
                // guard skip it until getRadio creates a new one.
                mediaPlayer.release();
                prepared = false;
                stopped = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView_Radio = view.findViewById(R.id.recyclerView_Radio);
        takyeem_albernamej = view.findViewById(R.id.takyeem_albernamej);
        recyclerview_seasons = view.findViewById(R.id.recyclerview_seasons);
        main_image = view.findViewById(R.id.main_image);
        main_title = view.findViewById(R.id.main_title);
        main_desc = view.findViewById(R.id.main_desc);
        main_seekbar = view.findViewById(R.id.main_seekbar);
        elapsed_time = view.findViewById(R.id.elapsed_time);
        remaining_time = view.findViewById(R.id.remaining_time);
        main_episode_title = view.findViewById(R.id.main_episode_title);
        main_share = view.findViewById(R.id.main_share);
        main_play_image = view.findViewById(R.id.main_play_image);
        main_rewind = view.findViewById(R.id.main_rewind);
        main_forward = view.findViewById(R.id.main_forward);
        main_speed = view.findViewById(R.id.main_speed);
        main_favourite = view.findViewById(R.id.main_favourite);
        popup_radio_episodes = view.findViewById(R.id.popup_radio_episodes);
        x_button_card_popup_radio = view.findViewById(R.id.x_button_card_popup_radio);
        main_more_episodes = view.findViewById(R.id.main_more_episodes);
        main_constraint_podcast = view.findViewById(R.id.main_constraint_podcast);
        podcast_PB = view.findViewById(R.id.podcast_PB);
        scaleRatingBar = view.findViewById(R.id.scaleRatingBar);
        numberOfRating = view.findViewById(R.id.numberOfRating);
        // Placeholder rating labels of 0 until the details arrive. In English the label reads
        // "<program rating> 0/5" and the bar runs left to right; in any other language the number
        // comes first and the bar is right to left.
        if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("en")) {
            takyeem_albernamej.setText(getString(R.string.program_rating) + " " + 0 + "/5");
            numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + 0 + ")");
            scaleRatingBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            takyeem_albernamej.setText(" " + 0 + "/5 " + getString(R.string.program_rating));
            numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + 0 + ") ");
            scaleRatingBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // If the panel is already showing, slideUpDown plays the downward animation and hides it,
        // and the next line shows it again; otherwise the panel slides up.
        main_more_episodes.setOnClickListener(v1 -> {
            slideUpDown();
            popup_radio_episodes.setVisibility(View.VISIBLE);
        });
        x_button_card_popup_radio.setOnClickListener(v1 -> {
            // slideUpDown toggles on the current visibility, so this hides the panel when it is
            // showing.
            slideUpDown();
        });
        main_speed.setOnClickListener(v1 -> {
            showPlaybackSpeedPopUp();
        });
        main_favourite.setOnClickListener(v -> {
            addToList();
        });
    }

    private void showPlaybackSpeedPopUp() {
        // A Dialog needs a live activity window, so nothing is shown while the fragment is
        // detached or its activity is finishing.
        if (getActivity() == null || !(getActivity() instanceof Activity) || getActivity().isFinishing())
            return;

        // A local dialog that hides the field of the same name, so the login popup stored in the
        // field is left alone.
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.popup_playback_speed);
        MaterialCardView point_five_button = dialog.findViewById(R.id.point_five_button);
        MaterialCardView one_button = dialog.findViewById(R.id.one_button);
        MaterialCardView one_point_five_button = dialog.findViewById(R.id.one_point_five_button);
        MaterialCardView two_button = dialog.findViewById(R.id.two_button);
        MaterialCardView x_button_card = dialog.findViewById(R.id.x_button_card);

        point_five_button.setOnClickListener(view -> {
            // Every speed option closes the popup first and changes nothing until the player is
            // prepared.
            dialog.dismiss();
            if (!prepared)
                return;
            // Once the player is prepared, setting a non-zero speed also starts playback on
            // Android, which is why the pause icon is shown after it.
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.5f));
            main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
            main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

            // The label shows the chosen multiplier; it is set only when the speed was actually
            // applied.
            main_speed.setText("0.5x");
        });

        one_button.setOnClickListener(view -> {
            dialog.dismiss();
            if (!prepared)
                return;
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.0f));
            main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
            main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

            main_speed.setText("1x");
        });

        one_point_five_button.setOnClickListener(view -> {
            dialog.dismiss();
            if (!prepared)
                return;
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(1.5f));
            main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
            main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

            main_speed.setText("1.5x");
        });

        two_button.setOnClickListener(view -> {
            dialog.dismiss();
            if (!prepared)
                return;
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(2.0f));
            main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
            main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

            main_speed.setText("2x");
        });

        x_button_card.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // A transparent window background lets the layout's own shape show, and MATCH_PARENT gives
        // the popup full width.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void getProgrammesDetails(String show_id) {
        // Loading state: the spinner is shown and the player area hidden. Only the prepared
        // callback in passPodcastInfo reverses this.
        podcast_PB.setVisibility(View.VISIBLE);
        main_constraint_podcast.setVisibility(View.GONE);
        if (Utils.isNetworkAvailable(getActivity())) {
            // Stored so that getVideos, rating, sharing and favourites all act on this show.
            this.show_id = show_id;
            RequestParams params = new RequestParams();
            params.put("scope", "audio");
            params.put("action", "show");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("show_id", show_id);
            params.put("season", "");
            params.put("cast", "1");
            params.put("times", "yes");
            params.put("need_ordered_audios", "yes");
            params.put("need_avg_rating", "yes");
            params.put("p", "1");
            params.put("limit", "100");
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, getContext()));
            params.put("app_id", Constants.APP_ID);
            Utils.log("getProgrammesDetails", Constants.API_BASE_URL + "nand?" + params);
            // loopj client with response-fix off and ports 80 and 443. Its handler callbacks run
            // on the calling thread's looper, so the views can be updated directly.
            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // called before request is started
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    String res = new String(response);
                    try {
                        JSONObject response_jasonObj = new JSONObject(res);

                        // org.json returns the text "null" for a JSON null, so that text is
                        // treated as "no rating".
                        if (response_jasonObj.getJSONObject("cat").has("ratings_avg") && !response_jasonObj.getJSONObject("cat").optString("ratings_avg").equalsIgnoreCase("null")) {
                            ratings_avg = (float) response_jasonObj.getJSONObject("cat").optDouble("ratings_avg");
                            scaleRatingBar.setRating(ratings_avg);
                            if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("en")) {
                                // The label cuts the average to an int while the bar keeps the
                                // fraction: 3.8 shows as "3/5" over a bar at 3.8.
                                takyeem_albernamej.setText(getString(R.string.program_rating) + " " + (int) ratings_avg + "/5");
                            } else
                                takyeem_albernamej.setText(" " + (int) ratings_avg + "/5 " + getString(R.string.program_rating));
                        }
                        // The country check runs only when both geo fields are present. If
                        // Utils.AllowCountry rejects the country, a message is shown and the
                        // method returns before the favourite icon, header, seasons and episode
                        // list are filled in, so the spinner stays visible and nothing plays.
                        if (response_jasonObj.getJSONObject("cat").has("geo_countries") && response_jasonObj.getJSONObject("cat").has("geo_status"))
                            if (!Utils.AllowCountry(response_jasonObj.getJSONObject("cat").optString("geo_status"), response_jasonObj.getJSONObject("cat").optString("geo_countries"), getContext())) {
                                Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_in_your_country), true);
                                return;
                            }

                        // faved is overwritten only when the key is present; otherwise it keeps
                        // its earlier value.
                        if (response_jasonObj.getJSONObject("cat").has("faved_id"))
                            faved = response_jasonObj.getJSONObject("cat").optString("faved_id");

                        // The "dislike" icon marks a show that is already a favourite, and tapping
                        // it removes the show; the "like" icon offers to add it.
                        if (faved != null && !faved.equalsIgnoreCase("null") && !faved.equalsIgnoreCase("-1")) {
                            main_favourite.setImageDrawable(getActivity().getDrawable(R.drawable.ic_dislike_podcast));
                        } else {
                            main_favourite.setImageDrawable(getActivity().getDrawable(R.drawable.ic_like_podcast));
                        }

                        if (response_jasonObj.getJSONObject("cat").has("rating_count")) {
                            // Both language branches produce the same text, for example "<number
                            // of reviews> (12)".
                            if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("en")) {
                                numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + response_jasonObj.getJSONObject("cat").optInt("rating_count") + ")");
                            } else
                                numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + response_jasonObj.getJSONObject("cat").optInt("rating_count") + ")");
                        }

                        // The listener is set again on every successful load and replaces the
                        // previous one.
                        scaleRatingBar.setOnRatingChangeListener((ratingBar1, rating, fromUser) -> {
                            if (fromUser && !updated) {
                                // Only a logged-in user sends a rating; a guest's touch is undone
                                // by restoring the last average, and the login popup opens.
                                if (Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true")) {
                                    rateShow(rating);
                                } else {
                                    scaleRatingBar.setRating(ratings_avg);
                                    showPopUp();
                                }
                            } else {
                                if (updated) {
                                    updated = false;
                                }
                            }
                        });


                        // thumbnail is the base value. A non-empty app_thumbnail that is not
                        // "null" replaces it, and if neither key is present coverImg keeps its
                        // earlier value.
                        if (response_jasonObj.getJSONObject("cat").has("thumbnail")) {
                            coverImg = response_jasonObj.getJSONObject("cat").optString("thumbnail");
                        }
                        if (response_jasonObj.getJSONObject("cat").has("app_thumbnail") && !response_jasonObj.getJSONObject("cat").optString("app_thumbnail").isEmpty() && !response_jasonObj.getJSONObject("cat").optString("app_thumbnail").equalsIgnoreCase("null")) {
                            coverImg = response_jasonObj.getJSONObject("cat").optString("app_thumbnail");
                        }

                        // Glide loads the relative image path under a fixed media base. The same
                        // logo is used as placeholder and error image, and DiskCacheStrategy.ALL
                        // caches both the source and the cropped result.
                        Glide
                                .with(getActivity())
                                .load("https://media.example/analytics/" + coverImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.awaan_logo)
                                .error(R.drawable.awaan_logo)
                                .centerCrop()
                                .into(main_image);


                        // Lets a long description scroll inside its own TextView.
                        main_desc.setMovementMethod(new ScrollingMovementMethod());
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                            title = response_jasonObj.getJSONObject("cat").optString("title_en");
                            // The description is shown when Utils.checkIfStringEmpty returns true
                            // for it; otherwise the text is cleared.
                            if (Utils.checkIfStringEmpty(response_jasonObj.getJSONObject("cat").optString("description_en")))
                                main_desc.setText(response_jasonObj.getJSONObject("cat").optString("description_en"));
                            else main_desc.setText("");
                        } else {
                            title = response_jasonObj.getJSONObject("cat").optString("title_ar");
                            if (Utils.checkIfStringEmpty(response_jasonObj.getJSONObject("cat").optString("description_ar")))
                                main_desc.setText(response_jasonObj.getJSONObject("cat").optString("description_ar"));
                            else main_desc.setText("");
                        }

                        main_title.setText(title);
                        category = response_jasonObj.getJSONObject("cat").optString("root_title");

                        mSeason = new ArrayList<>();
                        // The response text is parsed again. getJSONArray throws when "seasons" is
                        // missing, and that ends the handler before getVideos, so no episode list
                        // and no playback follow.
                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray seasons = jsonObject.getJSONArray("seasons");
                        for (int i = 0; i < seasons.length(); i++) {
                            JSONObject object = seasons.getJSONObject(i);
                            Season season = new Season();
                            // getString throws on a missing key, so a season without any one of
                            // these six fields aborts the whole handler.
                            season.setId(object.getString("id"));
                            season.setTitleEn(object.getString("title_en"));
                            season.setTitleAr(object.getString("title_ar"));
                            season.setCover(object.getString("cover"));
                            season.setBg(object.getString("bg"));
                            season.setSmartTV(object.getString("smartTV"));

                            mSeason.add(season);


                            if (season_id != null) {
                                if (season_id.equals(object.getString("id"))) {

                                }

                            }
                        }

                        // One tab per season, in the UI language, with only the first selected:
                        // three seasons give true, false, false.
                        seasonTabArrayList = new ArrayList<>();
                        for (int i = 0; i < mSeason.size(); i++) {
                            if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                                seasonTabArrayList.add(new SeasonTab(mSeason.get(i).getTitleEn(), i == 0));
                            } else {
                                seasonTabArrayList.add(new SeasonTab(mSeason.get(i).getTitleAr(), i == 0));
                            }

                        }

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        SeasonsAdapter adapter = new SeasonsAdapter(getContext(), seasonTabArrayList);
                        recyclerview_seasons.setLayoutManager(layoutManager);
                        recyclerview_seasons.setAdapter(adapter);
                        adapter.setClickListener((view, position) -> {

                        });

                        // The episode list is requested only after the details above were parsed
                        // without an exception.
                        getVideos(show_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    private void getRadio(String id, String vip) {
        // The spinner is shown again because a new player is about to be prepared; the prepared
        // callback hides it.
        podcast_PB.setVisibility(View.VISIBLE);
        main_constraint_podcast.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("scope", "audio");
        params.put("action", "get_playback_url");
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("id", id);
        params.put("app_id", Constants.APP_ID);
        new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String res = new String(response);
                try {

                    // A VIP episode (vip equal to Constants.vip_on) needs a logged-in user. A
                    // guest gets the login prompt, and whichever button is pressed the fragment
                    // goes back, so nothing plays.
                    if (vip != null && vip.equalsIgnoreCase(Constants.vip_on))
                        if (!(Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true"))) {
                            Utils.showLoginMessage(getContext(), new Utils.forceLoginCallback() {
                                @Override
                                public void backButtonPressed() {
                                    getActivity().onBackPressed();
                                }

                                @Override
                                public void createAccountPressed() {
                                    getActivity().onBackPressed();
                                    // Before leaving, the episode id and this page's name are
                                    // stored in preferences under the logged-in content keys.
                                    Utils.setPref(Parameters.logged_in_content_id, id, getContext());
                                    Utils.setPref(Parameters.logged_in_content_page, "NewRadioFragment", getContext());
                                }

                                @Override
                                public void loginButtonPressed() {
                                    getActivity().onBackPressed();
                                    Utils.setPref(Parameters.logged_in_content_id, id, getContext());
                                    Utils.setPref(Parameters.logged_in_content_page, "NewRadioFragment", getContext());
                                }
                            });
                            return;
                        }

                    // In kids mode the PIN popup replaces playback. The return after it means no
                    // player is ever created on this path, whatever the PIN check decides.
                    if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
                        Utils.exitKidsModePinPopup(getContext(), true, new Utils.pinProfileCallback() {
                            @Override
                            public void continuePressed(String password, EditText etCommentOne, EditText etOTPOne, EditText etOTPTwo, EditText etOTPThree) {
                                // Only a four-character PIN is checked by the server; any other
                                // length shows a toast and goes back.
                                if (password.length() == 4) {
                                    SplashActivity.commonMethods.callCheckPinCode(password, new globalCallable() {
                                        @Override
                                        public void returnFail(Throwable error) {
                                            if (getActivity() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }

                                        @Override
                                        public void returnNoInternetAccess() {
                                            if (getActivity() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }

                                        @Override
                                        public void returnString(String string) {
                                            try {

                                                JSONObject jsonObject = new JSONObject(string);
                                                // Only the text "true" under "success" counts as a
                                                // correct PIN.
                                                if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                    Utils.setPref(Parameters.logged_in_content_id, id, getContext());
                                                    Utils.setPref(Parameters.logged_in_content_page, "NewRadioFragment", getContext());
                                                    Bundle bundle = new Bundle();
                                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                                    bundle.putString("Fragment", "ProfilesFragment");
                                                    intent.putExtras(bundle);
                                                    // NEW_TASK together with CLEAR_TASK starts
                                                    // MainActivity in a fresh task on ProfilesFragment,
                                                    // dropping the current back stack.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    ((MainActivity) getActivity()).finish();
                                                } else {
                                                    Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                                    getActivity().onBackPressed();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                getActivity().onBackPressed();
                                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } else {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
                                        getActivity().onBackPressed();
                                    }
                                }
                            }

                            @Override
                            public void forgotPressed(String password) {
                                getActivity().onBackPressed();
                            }
                        });
                        return;
                    } else {
                        JSONObject response_jasonObj = new JSONObject(res);
                        // getString throws when playback_url is missing, and then no player is
                        // created.
                        String url = response_jasonObj.getString("playback_url");


                        podcastInfo.setUrl(url);

                        // A fresh player for each episode. The previous one was released before
                        // this point, either by an episode tap or by onStop, and prepared stays
                        // false until the new one finishes preparing.
                        mediaPlayer = new MediaPlayer();
                        prepared = false;
                        passPodcastInfo(mediaPlayer, podcastInfo, main_seekbar, main_play_image, main_rewind, main_forward, main_speed, elapsed_time, remaining_time, false);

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
     * Loads the URL from podcastInfo into the given player and prepares it asynchronously. All the
     * controls are wired only inside the prepared callback, so none of them acts on a player that
     * has not finished preparing.
     */
    public void passPodcastInfo(MediaPlayer mediaPlayer, PodcastInfo podcastInfo, SeekBar main_seekbar, ImageView main_play_image, ImageView main_rewind, ImageView main_forward,
                                TextView main_speed, TextView elapsed_time, TextView remaining_time, boolean FullscreenPodcast) {
        try {

            this.mediaPlayer = mediaPlayer;
            String url = podcastInfo.getUrl();
            main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);
            // The stream type has to be set before preparing for it to take effect.
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // If setDataSource fails, the player stays idle, prepareAsync below throws, and
                // the outer catch ends the setup with the loading state still on screen.
                this.mediaPlayer.setDataSource(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Preparation completes later through the looper, so the listener attached on the next
            // line is in place before its callback can run.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(mp -> {
                // If the fragment was paused while preparing, the player is stopped and prepared
                // stays false. A later onResume then hits the start() failure and falls through to
                // a full reload.
                if (!paused) {
                    prepared = true;
                    podcast_PB.setVisibility(View.GONE);
                    main_constraint_podcast.setVisibility(View.VISIBLE);
                    mp.start();
                    if (completionPositionSeconds > 0) {
                        // The resume offset is stored in seconds and seekTo takes milliseconds: 95
                        // becomes 95000.
                        mp.seekTo(completionPositionSeconds * 1000);
                    }
                    main_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            try {
                                MediaPlayer player = NewRadioFragment.this.mediaPlayer;
                                // Only drags by the user seek. The player is read from the field,
                                // so a drag always acts on the current player, and a zero duration
                                // skips the seek.
                                if (b && player != null && player.getDuration() > 0) {
                                    if (prepared) {
                                        player.seekTo(i);
                                        elapsed_time.setText(Utils.convertMiliToTime(player.getCurrentPosition()));
                                        remaining_time.setText(Utils.convertMiliToTime(player.getDuration() - player.getCurrentPosition()));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    main_rewind.setOnClickListener(v -> {
                        if (this.mediaPlayer != null && (prepared)) {
                            // Rewind moves back 15000 ms from the current position, for example
                            // from 60000 to 45000, then refreshes the labels and the bar at once
                            // instead of waiting for the next tick.
                            this.mediaPlayer.seekTo(this.mediaPlayer.getCurrentPosition() - 15000);
                            elapsed_time.setText(Utils.convertMiliToTime(this.mediaPlayer.getCurrentPosition()));
                            remaining_time.setText(Utils.convertMiliToTime(this.mediaPlayer.getDuration() - this.mediaPlayer.getCurrentPosition()));
                            main_seekbar.setMax(this.mediaPlayer.getDuration());
                            main_seekbar.setProgress(this.mediaPlayer.getCurrentPosition());
                        }
                    });
                    main_forward.setOnClickListener(v -> {
                        if (this.mediaPlayer != null && (prepared)) {
                            // Forward moves 15000 ms ahead, for example from 60000 to 75000, with
                            // the same immediate refresh.
                            this.mediaPlayer.seekTo(this.mediaPlayer.getCurrentPosition() + 15000);
                            elapsed_time.setText(Utils.convertMiliToTime(this.mediaPlayer.getCurrentPosition()));
                            remaining_time.setText(Utils.convertMiliToTime(this.mediaPlayer.getDuration() - this.mediaPlayer.getCurrentPosition()));
                            main_seekbar.setMax(this.mediaPlayer.getDuration());
                            main_seekbar.setProgress(this.mediaPlayer.getCurrentPosition());
                        }
                    });
                    try {
                        if (getActivity() != null)
                            main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
                    } catch (Exception e) {

                    }
                    main_play_image.setOnClickListener(v -> {
                        try {
                            Utils.log("main_play_image_prepared", prepared + "");
                            // Taps are ignored until the player is prepared and while the fragment
                            // is paused or stopped.
                            if (this.mediaPlayer == null || paused || stopped || !prepared)
                                return;
                            if (this.mediaPlayer.isPlaying()) {
                                this.mediaPlayer.pause();
                                main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_play_white));
                                main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                            } else {
                                this.mediaPlayer.start();
                                main_play_image.setImageDrawable(getActivity().getDrawable(R.drawable.ic_pause_white));
                                main_play_image.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while toggling reloads the whole show, which ends by
                            // creating a new player.
                            getProgrammesDetails(show_id);
                        }
                    });
                    // The first seek tick runs at once, and run() sends one heartbeat immediately
                    // and schedules the rest.
                    seekHandler.post(mSeekRunnablePodcast);
                    mHandlerTask.run();
                } else {
                    mp.stop();
                }
            });
            this.mediaPlayer.setOnCompletionListener(mp -> {
                // A player that is no longer prepared was already handled by the error listener or
                // the episode switch, so nothing is reported twice.
                if (!prepared)
                    return;

                // At completion the position is close to the duration, so completionRate normally
                // reports is_completed "yes".
                completionRate((long) (this.mediaPlayer.getCurrentPosition() / 1000), (long) (this.mediaPlayer.getDuration() / 1000));
                UpdateOnline();
                mHandler.removeCallbacks(mHandlerTask);
                this.mediaPlayer.stop();
                // After release the next seek tick throws, and its catch removes the loop.
                this.mediaPlayer.release();
                prepared = false;
            });
            this.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.stop();
                mp.release();
                prepared = false;
                // Returning false tells MediaPlayer the error was not handled, so it also calls
                // the completion listener, which sees prepared already false and returns.
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a listening heartbeat for the current episode, identified by the Base64 channel id,
     * the session id and radioID. The response is ignored and failures are only printed.
     */
    void UpdateOnline() {
        String encodedIDuserid = "";
        byte[] data = new byte[0];
        try {
            data = Constants.user_id.getBytes("UTF-8");
            // NO_WRAP keeps the encoded user id on one line so it can be sent as a single form
            // value.
            encodedIDuserid = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.add("channelid", channel_id_Base64);
        params.add("sessionid", session_id);
        // Without a context, for example after detaching, the sub-profile field is left out and
        // the rest is still sent.
        if (getContext() != null)
            if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                params.put("channel_user_id", Utils.getPref(Parameters.user_sub_profile_id, getContext()));
            }
        params.add("key", Constants.key);
        params.add("userid", encodedIDuserid);
        params.add("videoid", radioID);
        params.add("browserOS", "android");
        params.add("domain", "");
        params.add("device", Constants.deviceUpdateOnline + "");
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.UpdateOnline_CompletionRateindexURL + "crosssitestats/UpdateOnline";

        Utils.log("UpdateOnline", session_id + "\n" + url + "?" + params);
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Flips the local favourite state and its icon at once, before the server answers. A faved
     * value of "12" becomes "-1" with the like icon, and "-1" becomes "0" with the dislike icon.
     * addToList calls it again to undo the flip when the server refuses.
     */
    private void updateFavourite() {
        if (faved != null && !faved.equalsIgnoreCase("null") && !faved.equalsIgnoreCase("-1")) {
            faved = "-1";
            main_favourite.setImageDrawable(getActivity().getDrawable(R.drawable.ic_like_podcast));
        } else {
            faved = "0";
            main_favourite.setImageDrawable(getActivity().getDrawable(R.drawable.ic_dislike_podcast));
        }
    }

    /**
     * Reports how far into the episode the listener got, in whole seconds. With a duration of 600
     * and a position of 590, the 10 seconds left are compared with
     * Constants.Completion_Time_Seconds; if 10 is below it, the episode counts as complete and the
     * full 600 is sent as the paused point, otherwise 590 is sent with is_completed "no".
     */
    private void completionRate(long current_position_seconds, long duration_seconds) {
        // The device's current time as "yyyy-MM-dd HH:mm:ss", sent with the report.
        String time = Utils.getTimeFromMilli(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        RequestParams params = new RequestParams();
        params.add("channelid", channel_id);
        params.add("duration", String.valueOf(duration_seconds));
        if ((duration_seconds - current_position_seconds) < Constants.Completion_Time_Seconds) {
            params.add("is_completed", "yes");
            params.add("paused", String.valueOf(duration_seconds));
        } else {
            params.add("is_completed", "no");
            params.add("paused", String.valueOf(current_position_seconds));
        }
        // requireContext throws once the fragment is detached, so this may only run while it is
        // attached.
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, requireContext())))
            params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, requireContext()));
        params.add("videoid", radioID);
        params.add("time", time);
        params.add("platform", "" + Constants.platformCompletionRate);
        params.add("parent_url", "");
        params.add("country", Utils.getPref(Constants.PREF_COUNTRY_NAME, getContext()));
        params.add("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, getContext()));
        AsyncHttpClient client = new AsyncHttpClient();
        // scope, action, key and user_id go in the query string; everything else goes in the POST
        // body.
        String url = Constants.UpdateOnline_CompletionRateindexURL + "nand/?scope=player&action=completionrate&key=" + Constants.key + "&user_id=" + Constants.user_id;

        Utils.log("completionRate", url + "?" + params);
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Login prompt shown when a guest tries to rate. A popup that is already open is dismissed
     * first so that two never stack.
     */
    private void showPopUp() {
        if (getActivity() == null || !(getActivity() instanceof Activity) || getActivity().isFinishing())
            return;
        if (dialog != null)
            dialog.dismiss();

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.popup_alert);
        TextView txtTitle = dialog.findViewById(R.id.title_popup);
        txtTitle.setText(getActivity().getString(R.string.please_login_first));
        MaterialCardView positiveBTN = dialog.findViewById(R.id.positive_button);
        MaterialCardView negativeBTN = dialog.findViewById(R.id.negative_button);
        MaterialCardView x_button_card = dialog.findViewById(R.id.x_button_card);
        positiveBTN.setOnClickListener(view -> {
            ((MainActivity) getActivity()).replaceFragments(new LoginFragment());
            dialog.dismiss();
        });

        negativeBTN.setOnClickListener(view -> {
            dialog.dismiss();
        });
        x_button_card.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Toggles the show's favourite state. Guests only get a message. Logged-in users see the icon
     * flip at once, the request is sent, and any response that does not confirm success flips it
     * back.
     */
    private void addToList() {
        if (!Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true")) {
            Utils.showMessage(getContext(), getActivity().getString(R.string.please_login_first));
            return;
        }
        updateFavourite();
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("category_id", show_id);
        params.put("app_id", Constants.APP_ID);
        // The profile token is sent as a form field named X-API-KEY, not as an HTTP header.
        params.put("X-API-KEY", Utils.getPref(Parameters.user_sub_profile_token, getContext()));
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/channel_users/favorite_shows";
        client.post(url, params, new AsyncHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A "Forbidden" reason phrase in the error clears the stored parameters. Whatever
                // happened, the state is then set to not-favourite with the like icon.
                if (e != null && e.getMessage() != null && e.getMessage().contains("reason phrase: Forbidden")) {
                    Utils.removeAllParams(requireContext());
                }
                faved = "-1";
                main_favourite.setImageDrawable(getActivity().getDrawable(R.drawable.ic_like_podcast));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                try {
                    JSONObject response_jasonObj = new JSONObject(new String(response));
                    if (response_jasonObj.has("success")) {
                        // A success of false undoes the optimistic flip; true keeps it.
                        if (!response_jasonObj.getBoolean("success"))
                            updateFavourite();
                    } else {
                        // Without a success key, an INVALID_TOKEN error clears the stored
                        // parameters, and the flip is undone in both cases.
                        if (response_jasonObj.has("error") && response_jasonObj.getString("error").equalsIgnoreCase("INVALID_TOKEN")) {
                            Utils.removeAllParams(requireContext());
                        }
                        updateFavourite();
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed logs the user out and undoes the flip.
                    Utils.removeAllParamsAndLogOutUser(getContext());
                    e.printStackTrace();
                    updateFavourite();
                }
            }
        });
    }

    /**
     * Finds the show that owns an episode id and then loads that show. Nothing happens when
     * "audio" or its "parent" is not a JSON object, or when the request fails.
     */
    private void getShowFromAudioID(String audio_id) {
        RequestParams params = new RequestParams();
        params.put("scope", "audio");
        params.put("action", "audio_details");
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("id", audio_id);
        params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, getContext()));
        params.put("app_id", Constants.APP_ID);
        Utils.log("getShowFromAudioID", Constants.API_BASE_URL + "nand?" + params);
        new AsyncHttpClient(false, 80, 443).get(getContext(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // called when response HTTP status is "200 OK"
                    String res = new String(response);
                    JSONObject response_jasonObj = new JSONObject(res);

                    if (response_jasonObj.has("audio") && response_jasonObj.get("audio") instanceof JSONObject) {
                        if (response_jasonObj.getJSONObject("audio").has("parent") && response_jasonObj.getJSONObject("audio").get("parent") instanceof JSONObject) {
                            show_id = response_jasonObj.getJSONObject("audio").getJSONObject("parent").getString("id");
                            getProgrammesDetails(show_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

            }
        });
    }

    public void slideUpDown() {
        // Toggles the episode panel on its visibility: a hidden panel slides up and becomes
        // visible, a visible one slides down and is hidden.
        if (View.GONE == popup_radio_episodes.getVisibility()) {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
            popup_radio_episodes.startAnimation(slideUp);
            popup_radio_episodes.setVisibility(View.VISIBLE);
        } else {
            Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
            popup_radio_episodes.startAnimation(slideUp);
            popup_radio_episodes.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the player's position in whole seconds so the episode can resume there later; 42900 ms
     * is sent as 42. The caller must make sure the player exists and the fragment is attached,
     * because requireContext throws otherwise.
     */
    private void setResumePosition() {
        RequestParams params = new RequestParams();
        params.add("position", String.valueOf(mediaPlayer.getCurrentPosition() / 1000));
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("audio_id", radioID);
        // The token is added only when Utils.checkIfStringEmpty returns true for the stored value.
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_token, requireContext())))
            params.add("X-API-KEY", Utils.getPref(Parameters.user_sub_profile_token, requireContext()));
        // The device is identified by the platform's ANDROID_ID.
        params.add("device_id", Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/channel_users/set_audio_resume_position";
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Builds the show's public address from Constants.websiteLink, "radio/show/", the show id and
     * the title cleaned by Utils.fixTitle, then asks the shortener for a short link. Show 42
     * becomes "<websiteLink>radio/show/42/<cleaned title>".
     */
    private void shortenURLShow(String show_title, String show_id) {
        String title_fixed = Utils.fixTitle(show_title);
        RequestParams params = new RequestParams();
        params.add("full_url", Constants.websiteLink + "radio/show/" + show_id + "/" + title_fixed);
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.indexURL + "endpoint/shorten_url/generate";
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String res = new String(response);
                Utils.log("Share", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only the presence of the success key is checked, not its value. data and
                    // full_shorten_link are still required, and a missing one throws into the
                    // catch, so no share sheet opens.
                    if (jsonObject.has("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String Body = "Check out " + show_title + " via @exampleapp " + data.getString("full_shorten_link");

                        //share
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, Body);
                        sharingIntent.setType("text/plain");

                        // A chooser with no title lets the user pick the app that receives the
                        // text.
                        sharingIntent = Intent.createChooser(sharingIntent, null);
                        getActivity().startActivity(sharingIntent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the user's rating, cut to an int (3.5 is sent as 3), and shows the server's new
     * average and count.
     */
    private void rateShow(float rating) {

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("rated_id", "" + show_id);
        params.put("rate_value", "" + (int) rating);
        params.put("rate_type ", "0");
        params.put("X-API-KEY", Utils.getPref(Parameters.user_sub_profile_token, getContext()));
        params.put("app_id", Constants.APP_ID);
        String url = Constants.API_BASE_URL + "endpoint/channel_users/rate";
        Utils.log("rateShow", url + "?" + params);
        new AsyncHttpClient(false, 80, 443).post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String res = new String(response);
                try {
                    JSONObject response_jasonObj = new JSONObject(res);
                    // Set before the bar is updated, so the change callback caused by setRating
                    // below does not send another rating.
                    updated = true;
                    if (response_jasonObj.has("data") && (response_jasonObj.get("data") instanceof JSONObject)) {
                        Utils.hapticFeedback(getContext(), true);
                        ratings_avg = (float) response_jasonObj.getJSONObject("data").getDouble("ratings_avg");
                        scaleRatingBar.setRating(ratings_avg);
                        if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("en")) {
                            takyeem_albernamej.setText(getString(R.string.program_rating) + " " + (int) ratings_avg + "/5");
                        } else
                            takyeem_albernamej.setText(" " + (int) ratings_avg + "/5 " + getString(R.string.program_rating));

                        if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("en")) {
                            numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + response_jasonObj.getJSONObject("data").getInt("rating_count") + ")");
                        } else
                            numberOfRating.setText(getString(R.string.number_of_reviews) + " (" + response_jasonObj.getJSONObject("data").getInt("rating_count") + ")");

                    } else {
                        // A response without a data object puts the bar back on the last known
                        // average.
                        scaleRatingBar.setRating(ratings_avg);
                    }
                } catch (Exception e) {
                    updated = true;
                    scaleRatingBar.setRating(ratings_avg);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Loads the episodes of the show, filtered by season_id and with completion positions, builds
     * the list and its tap handling, and starts the preselected episode. It runs only after
     * getProgrammesDetails has filled coverImg and seasonTabArrayList.
     */
    private void getVideos(String show_id) {
        RequestParams params = new RequestParams();
        params.put("scope", "audio");
        params.put("action", "show");
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("show_id", show_id);
        params.put("season", season_id);
        params.put("cast", "1");
        params.put("times", "yes");
        params.put("need_ordered_audios", "yes");
        // Asks for each episode's completion_position, which becomes its resume offset.
        params.put("need_completion", "yes");
        if (Utils.isEnglishLanguge(getContext()))
            params.put("lang", "en");
        else params.put("lang", "ar");
        params.put("p", "1");
        params.put("limit", "100");
        params.put("app_id", Constants.APP_ID);
        params.put("channel_userid", Utils.getPref(Parameters.user_sub_profile_id, getContext()));
        Utils.log("getVideos", Constants.API_BASE_URL + "nand?" + params);
        new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String res = new String(response);

                try {
                    JSONObject response_jasonObj = new JSONObject(res);
                    title_ar = response_jasonObj.getJSONObject("cat").getString("title_ar");
                    if (Utils.isEnglishLanguge(getContext())) {
                        showTitle = response_jasonObj.getJSONObject("cat").getString("title_en");
                    } else
                        showTitle = response_jasonObj.getJSONObject("cat").getString("title_ar");

                    programsdetailList = new ArrayList<>();
                    JSONArray contactArray = response_jasonObj.getJSONArray("audio");
                    // getString throws when the show has no vip key, and then the whole list is
                    // skipped.
                    vip = response_jasonObj.getJSONObject("cat").getString("vip");
                    for (int i = 0; i < contactArray.length(); i++) {
                        RadioProgramData contactObj = new RadioProgramData();
                        contactObj.id = contactArray.getJSONObject(i).getString("id");
                        // The index recorded is the list size before this episode is added, so it
                        // counts only published episodes. If the matching episode turns out to be
                        // unpublished, the index points at the next published one.
                        if (audio_id != null) {
                            if (contactObj.id.equalsIgnoreCase(audio_id))
                                selectedPosition = programsdetailList.size();
                        }

                        // Image fallback: the episode's img, otherwise cat_thumbnail, otherwise
                        // the show cover. The values "null", "" and "0" all count as missing.
                        if (contactArray.getJSONObject(i).optString("img").equalsIgnoreCase("null") || contactArray.getJSONObject(i).optString("img").equalsIgnoreCase("") || contactArray.getJSONObject(i).optString("img").equalsIgnoreCase("0")) {
                            if (contactArray.getJSONObject(i).optString("cat_thumbnail").equalsIgnoreCase("") || contactArray.getJSONObject(i).optString("cat_thumbnail").equalsIgnoreCase("null") || contactArray.getJSONObject(i).optString("cat_thumbnail").equalsIgnoreCase("0"))
                                contactObj.img = coverImg;
                            else contactObj.img = contactArray.getJSONObject(i).optString("cat_thumbnail");
                        } else {
                            contactObj.img = contactArray.getJSONObject(i).optString("img");
                        }
                        contactObj.url = contactArray.getJSONObject(i).optString("url");
                        contactObj.ar_title = contactArray.getJSONObject(i).optString("title_ar");
                        contactObj.en_title = contactArray.getJSONObject(i).optString("title_en");
                        contactObj.ch_id = contactArray.getJSONObject(i).optString("channel_id");
                        contactObj.description_en = contactArray.getJSONObject(i).optString("description_en");
                        contactObj.description_ar = contactArray.getJSONObject(i).optString("description_ar");
                        contactObj.duration = contactArray.getJSONObject(i).optString("duration");
                        // optInt gives 0 when the key is missing, which means starting from the
                        // beginning.
                        contactObj.completionPositionSeconds = contactArray.getJSONObject(i).optInt("completion_position");
                        // Marks the row whose index equals selectedPosition; with the default 0
                        // and no audio_id match, the first published episode is marked.
                        contactObj.selected = (selectedPosition == programsdetailList.size());

                        // An episode's own vip wins only when it is "1"; any other value means the
                        // show's vip applies.
                        if (contactArray.getJSONObject(i).has("vip") && contactArray.getJSONObject(i).optString("vip").equalsIgnoreCase("1"))
                            contactObj.vip = contactArray.getJSONObject(i).optString("vip");
                        else
                            contactObj.vip = vip;

                        // Unpublished episodes are dropped; the geo fields are copied only for the
                        // episodes that are kept.
                        if (contactArray.getJSONObject(i).optString("publish").equalsIgnoreCase("yes")) {
                            contactObj.geo_countries = contactArray.getJSONObject(i).optString("geo_countries");
                            contactObj.geo_status = contactArray.getJSONObject(i).optString("geo_status");
                            programsdetailList.add(contactObj);
                        }
                    }
                    RadioImageAdapter adapter = new RadioImageAdapter(getActivity(), programsdetailList);
                    // A grid with one column lays the episodes out as a single vertical list.
                    recyclerView_Radio.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    recyclerView_Radio.setAdapter(adapter);
                    adapter.setClickListener((view, position) -> {
                        // A tap moves the selection mark to the tapped row only and redraws the
                        // list.
                        selectedPosition = position;
                        for (int i = 0; i < programsdetailList.size(); i++) {
                            programsdetailList.get(i).selected = (position == i);
                        }
                        adapter.notifyDataSetChanged();

                        podcast_PB.setVisibility(View.VISIBLE);
                        main_constraint_podcast.setVisibility(View.GONE);
                        // Progress for the outgoing episode is reported only when its player had
                        // finished preparing.
                        try {
                            if (mediaPlayer != null)
                                if (prepared) {
                                    UpdateOnline();
                                    completionRate((long) (mediaPlayer.getCurrentPosition() / 1000), (long) (mediaPlayer.getDuration() / 1000));
                                }
                        } catch (Exception e) {

                        }
                        // The heartbeat for the old episode stops here; the new player's prepared
                        // callback starts it again.
                        mHandler.removeCallbacks(mHandlerTask);
                        popup_radio_episodes.setVisibility(View.GONE);
                        // The switch runs 300 ms later on the main looper, after the panel is
                        // hidden.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            radioPosition = position;
                            try {
                                // stop is tried on its own, so release still runs even if stop
                                // throws in the player's current state; the outer try also absorbs
                                // a null player.
                                try {
                                    mediaPlayer.stop();
                                } catch (Exception e) {
                                }
                                mediaPlayer.release();
                                prepared = false;
                            } catch (Exception e) {
                            }
                            try {
                                podcastInfo.setImage(programsdetailList.get(position).img);
                                podcastInfo.setTitle_en(programsdetailList.get(position).en_title);
                                podcastInfo.setTitle_ar(programsdetailList.get(position).ar_title);
                                Glide
                                        .with(getActivity())
                                        .load("https://media.example/analytics/" + programsdetailList.get(position).img)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.awaan_logo)
                                        .error(R.drawable.awaan_logo)
                                        .centerCrop()
                                        .into(main_image);
                                if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                                    main_episode_title.setText(programsdetailList.get(position).en_title);
                                } else {
                                    main_episode_title.setText(programsdetailList.get(position).ar_title);
                                }

                                // The screen name goes out one second later, and only while
                                // attached and when at least one season tab exists.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    if (getContext() == null || seasonTabArrayList.isEmpty())
                                        return;
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_audio) + " - " + cat_title + " - " + showTitle + " - " + seasonTabArrayList.get(0).getName() + " - " + main_episode_title.getText().toString());
                                }, 1000);
                                // The ids that UpdateOnline and completionRate read are switched
                                // to the new episode before getRadio creates its player, and a new
                                // session id starts.
                                radioID = programsdetailList.get(position).id;
                                channel_id = programsdetailList.get(position).ch_id;
                                channel_id_Base64 = Utils.toBase64(channel_id);
                                session_id = Utils.generateRandom();
                                // selectedPosition equals position here because of the assignment
                                // at the start of the tap handler.
                                completionPositionSeconds = programsdetailList.get(selectedPosition).completionPositionSeconds;
                                getRadio(programsdetailList.get(position).id, programsdetailList.get(position).vip);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 300);
                    });
                    main_share.setOnClickListener(v -> {
                        shortenURLShow(title_ar, show_id);
                    });
                    // Initial episode: the audio_id match, or otherwise whatever selectedPosition
                    // already holds. An empty list makes get throw, so nothing plays.
                    radioPosition = selectedPosition;
                    podcastInfo.setImage(programsdetailList.get(selectedPosition).img);
                    podcastInfo.setTitle_en(programsdetailList.get(selectedPosition).en_title);
                    podcastInfo.setTitle_ar(programsdetailList.get(selectedPosition).ar_title);
                    if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                        main_episode_title.setText(podcastInfo.getTitle_en());
                    } else {
                        main_episode_title.setText(podcastInfo.getTitle_ar());
                    }

                    if (response_jasonObj.getJSONObject("cat").has("root_title"))
                        cat_title = response_jasonObj.getJSONObject("cat").getString("root_title");
                    // Once detached, no analytics are sent and playback does not start.
                    if (getContext() == null)
                        return;

                    // Needs at least one season tab. With none, get(0) throws into the catch
                    // before getRadio, and the spinner stays.
                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_podcast_detail) + " - " + cat_title + " - " + showTitle + " - " + seasonTabArrayList.get(0).getName());
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (getContext() == null)
                            return;
                        Utils.sendScreenName(getContext(), getString(R.string.screen_name_audio) + " - " + cat_title + " - " + showTitle + " - " + seasonTabArrayList.get(0).getName() + " - " + main_episode_title.getText().toString());
                    }, 1000);

                    // Each prepared callback starts the heartbeat with run(), so clearing pending
                    // posts first keeps it from running twice.
                    mHandler.removeCallbacks(mHandlerTask);
                    radioID = programsdetailList.get(selectedPosition).id;
                    channel_id = programsdetailList.get(selectedPosition).ch_id;
                    channel_id_Base64 = Utils.toBase64(channel_id);
                    // The preselected episode's saved position becomes the offset that the
                    // prepared callback seeks to.
                    completionPositionSeconds = programsdetailList.get(selectedPosition).completionPositionSeconds;
                    session_id = Utils.generateRandom();
                    // Starts the VIP and kids-mode checks and then playback of the preselected
                    // episode.
                    getRadio(programsdetailList.get(selectedPosition).id, programsdetailList.get(selectedPosition).vip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });
    }
}
