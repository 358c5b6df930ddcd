/*
 * Plays live TV channels and live radio stations on one page: two tabs choose the list, a
 * horizontal icon menu picks an entry, and a vertical list under the player shows the current and
 * upcoming programmes. Lists, schedules and stream URLs come back through
 * SplashActivity.commonMethods callbacks. Their JSON fills ItemCarousel objects in
 * itemCarouselArrayList, and callExoPlayer, getPlayBackURL or getRadioStreamURL then load the
 * chosen stream into the CustomExoPlayer. While something plays, mHandlerTask sends a viewing
 * report through UpdateOnline at a fixed interval under a per-selection session_id, and the
 * server's reply can stop playback. Radio keeps playing off screen through a foreground service
 * and a notification that mHandlerNotification refreshes, whereas video is paused in onStop and
 * may move into picture-in-picture from onPause; flags such as paused, notPlayedVideo,
 * playingRadio, isLeavingChannel and the static onStopCalled tie the lifecycle callbacks to these
 * asynchronous paths.
 */
package com.quanenia.dcn.fragments;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Adapters.CircleImageAdapter;
import com.quanenia.dcn.Adapters.LiveShowsAdapter;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.quanenia.dcn.interfaces.SimpleDoneCallback;
import com.quanenia.dcn.services.MyForegroundService;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFragment extends Fragment {

    /**
     * Integer id passed to both notificationManager.notify and cancel, so the radio notification
     * is replaced in place on every poll and removed by the same id.
     */
    public static final int NOTIFICATION_CHANNEL_ID = 213213;
    public static final String CHANNEL_ID = "RadioChannel";
    /**
     * Set when a station finishes preparing, to its title in the UI language; public and static,
     * so it is readable outside this instance.
     */
    public static String titleLiveRadio = "";
    /**
     * Neither notification nor collapsedView is assigned in this class. mHandlerNotification
     * changes the play button image on collapsedView and re-posts notification, so both must be
     * set before the poll starts. If either is null, the exception lands in the poll's catch and
     * the loop ends.
     */
    public static Notification notification;
    /**
     * Written from the background thread started in getRadioStreamURL once the station icon has
     * been downloaded; it stays null when the download fails.
     */
    public static Bitmap finalBitmapRadio;
    public static RemoteViews collapsedView;
    /**
     * One flag shared by every instance. When it is true, the notification poll shuts the radio
     * down and onPause does not enter picture-in-picture. It is cleared by onResume, by
     * getRadioStreamURL and by callExoPlayer's delayed restart.
     */
    public static boolean onStopCalled;
    Random rnd = new Random();
    CustomExoPlayer exoPlayer;
    LiveShowsAdapter liveShowsAdapter;
    CircleImageAdapter circleImageAdapter;
    RecyclerView menu_recyclerview, shows_recyclerview;
    /**
     * Holds whichever list was loaded last: TV channels from getChannels or stations from
     * getRadios. Adapter positions and the pos arguments below index into it. ItemCarousel fields
     * are reused: for channels, list_type carries the playback URL (in schedule rows it carries a
     * label such as On Air), aspect_ratio carries extra_ads_tag, name carries digital_rights, and
     * is_radio marks the highlighted entry with "1".
     */
    ArrayList<ItemCarousel> itemCarouselArrayList, channelShowsList;
    /**
     * selectedPosition indexes a channel and selectedPositionRadio a station. Each is written only
     * when an id matches, so an unmatched id leaves the previous value in place. getRadios resets
     * selectedPosition to 0 but never selectedPositionRadio.
     */
    int selectedPosition = 0, selectedPositionRadio = 0;
    List<MediaItem> mediaItemList = new ArrayList<>();
    /**
     * title is always the Arabic title of the current entry, because every assignment uses
     * getTitle_ar, and it feeds the share text. selectedChannelID starts as the id requested from
     * outside and then tracks the current entry. is_radio_global is "1" when the page should open
     * on the radio tab.
     */
    String title, selectedChannelID, is_radio_global;
    View channel_view, radio_view;
    TextView tv_channels, tv_radio;
    /**
     * playbackURLPaused and ads_tag keep a stream chosen while the page was paused until onResume
     * loads it; ads_tag also decides advertised_view in UpdateOnline. selectedID is the id
     * UpdateOnline reports, session_id is the random session sent with it, and channelName is the
     * title attached to analytics events.
     */
    String playbackURLPaused, ads_tag,
            selectedID, session_id, channelName;
    /**
     * paused is true from onPause to onResume. isLeavingChannel makes UpdateOnline ignore the
     * reply. playingRadio makes onPause and onStop leave playback running. notPlayedVideo is set
     * by getRadios and whenever a stream is held back while paused, and it blocks
     * picture-in-picture entry and the landscape quality button.
     */
    boolean paused, isLeavingChannel, pipMode, playingRadio, notPlayedVideo;
    boolean fullscreen;
    /**
     * Filled from Utils.checkIfUserIsSubscribed after the subscription refresh in onViewCreated;
     * while true, UpdateOnline reports advertised_view "0".
     */
    boolean subscribedHideAds;
    /**
     * Bound to the looper of the thread that constructs the fragment. Both runnables below repost
     * themselves through it, and removeCallbacks on it is the only way they are stopped.
     */
    Handler mHandler = new Handler();
    /**
     * Heartbeat: reports the current selection, then schedules itself again after
     * Constants.Update_Online_Interval, so a single run() call keeps it going until
     * removeCallbacks. Calling run() while a post is already queued would start a second chain,
     * which is why every restart below removes callbacks first.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            // An id of "0" skips the report, but the chain still reschedules itself.
            if (!selectedID.equals("0")) {
                UpdateOnline();
            }
            mHandler.postDelayed(mHandlerTask, Constants.Update_Online_Interval);
        }
    };

    /**
     * Radio notification poll, started 100 ms after a station is prepared. Every 500 ms it makes
     * the player follow Constants.isRadioPlaying (which the player's play/pause listener also
     * writes), swaps the notification button image to match, and re-posts the notification under
     * the same id.
     */
    Runnable mHandlerNotification = new Runnable() {
        @Override
        public void run() {
            try {
                if (exoPlayer != null && !onStopCalled) {
                    if (Constants.isRadioPlaying) {
                        collapsedView.setImageViewResource(R.id.play_radio_mini_player_notification, R.drawable.ic_notification_pause);
                        exoPlayer.playMedia();
                    } else {
                        exoPlayer.pauseMedia();
                        collapsedView.setImageViewResource(R.id.play_radio_mini_player_notification, R.drawable.ic_play_svg);

                    }
                    MyForegroundService.notificationManager.notify(NOTIFICATION_CHANNEL_ID, notification);
                    mHandler.postDelayed(mHandlerNotification, 500);
                } else {
                    // Reached once the player is gone or onStopCalled is raised (by the channels
                    // tab, a video onStop, onDestroy or stopRadioMiniPlayer). Without
                    // rescheduling, the poll ends here, and only the onStopCalled case also tears
                    // the radio down.
                    MyForegroundService.notificationManager.cancel(NOTIFICATION_CHANNEL_ID);
                    if (onStopCalled) stopRadioMiniPlayer();
                }


            } catch (Exception e) {
                // An exception here skips the re-post, so it also ends the poll.
                e.printStackTrace();
            }
        }
    };
    /**
     * Built in onViewCreated and set to null by onStop or by onPause's fallback branch. onPause
     * and onResume check it for null, so after that this fragment no longer enters
     * picture-in-picture on its own.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Listens for ACTION_MEDIA_BUTTON, the action the picture-in-picture button broadcasts. It is
     * registered in onViewCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver;

    public LiveFragment() {
        // Required empty public constructor
    }

    /**
     * Fields set by these constructors are lost when the system recreates the fragment, because
     * recreation uses the empty constructor; onCreate then falls back to the arguments bundle.
     */
    public LiveFragment(String selectedChannelID) {
        this.selectedChannelID = selectedChannelID;
    }

    public LiveFragment(String selectedChannelID, String is_radio_global) {
        this.selectedChannelID = selectedChannelID;
        this.is_radio_global = is_radio_global;
    }

    public static LiveFragment newInstance(String param1, String param2) {
        return new LiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened by name, the page is handed its channel as "channel_id" (banners) or "show_id" (live links).
        Bundle arguments = getArguments();
        // Fills selectedChannelID only when no constructor set it. "channel_id" wins and "show_id"
        // is the fallback, so with both absent the id stays null.
        if (arguments != null && selectedChannelID == null)
            selectedChannelID = arguments.getString("channel_id", arguments.getString("show_id"));
    }

    /**
     * Plays itemCarouselArrayList[pos] from its cached list_type URL after three gates, in order.
     * digital_rights "0" blanks the player with a message, a blocked country does the same, and a
     * premium entry for a logged-out user opens the login prompt. Only past all three is the
     * heartbeat restarted and the stream started; while the page is paused, the URL and ads tag
     * are parked for onResume instead.
     */
    private void callExoPlayer(int pos) {
        try {
            if (itemCarouselArrayList.get(pos).getName() != null && itemCarouselArrayList.get(pos).getName().equalsIgnoreCase("0")) {
                // Setting an empty URI is how every path in this class clears the player.
                exoPlayer.setSource(Uri.parse(""), null, "", "");
                Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_online));
            } else if (!Utils.AllowCountry(itemCarouselArrayList.get(pos).getGeo_status(), itemCarouselArrayList.get(pos).getGeo_countries(), getContext())) {
                exoPlayer.setSource(Uri.parse(""), null, "", "");
                Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_in_your_country));
            } else if (itemCarouselArrayList.get(pos).getVip() != null && itemCarouselArrayList.get(pos).getVip().equalsIgnoreCase(Constants.vip_on) && !Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true")) {
                // The prompt leaves the player as it was until the user answers. Back blanks it;
                // both account buttons go back and store this entry's id and the page name
                // "LiveFragment" in preferences.
                Utils.showLoginMessage(getContext(), new Utils.forceLoginCallback() {
                    @Override
                    public void backButtonPressed() {
                        exoPlayer.setSource(Uri.parse(""), null, "", "");
                    }

                    @Override
                    public void createAccountPressed() {
                        if (getActivity() != null && getContext() != null) {

                            getActivity().onBackPressed();
                            Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                            Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                        }
                    }

                    @Override
                    public void loginButtonPressed() {
                        if (getActivity() != null && getContext() != null) {
                            getActivity().onBackPressed();
                            Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                            Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                        }
                    }
                });

            } else {
                // The heartbeat is stopped and restarted one second later with a new session_id.
                // Any report sent in between still carries the previous session. A page left
                // within that second (onStop no longer reaches this post) restarts nothing.
                mHandler.removeCallbacks(mHandlerTask);

                Handler h1 = new Handler(Looper.getMainLooper());
                h1.postDelayed(() -> {
                    if (!isAdded()) return;
                    session_id = Utils.generateRandom();
                    // Cleared here because the channels tab raises onStopCalled before loading,
                    // and onPause's picture-in-picture check needs it false.
                    onStopCalled = false;
                    mHandlerTask.run();
                }, 1000);
                // The cast button is shown for channels; getRadioStreamURL hides it again for
                // stations.
                exoPlayer.mMediaRouteButton.setVisibility(View.VISIBLE);
                if (getActivity() != null && !paused) {
                    // For channels, aspect_ratio holds extra_ads_tag. It goes to setSource as the
                    // third argument and later decides advertised_view in UpdateOnline.
                    ads_tag = itemCarouselArrayList.get(pos).getAspect_ratio();
                    if (Utils.isEnglishLanguge(getContext())) {
                        channelName = itemCarouselArrayList.get(pos).getTitle_en();
                    } else {
                        channelName = itemCarouselArrayList.get(pos).getTitle_ar();
                    }
                    exoPlayer.setSource(Uri.parse(itemCarouselArrayList.get(pos).getList_type()), null, "" + itemCarouselArrayList.get(pos).getAspect_ratio(), "");
                    exoPlayer.playMedia();
                    // Both listeners are replaced on every selection, so events carry the current
                    // channelName. onPrepared re-checks paused because the page may have been
                    // paused while the stream was still preparing.
                    exoPlayer.setOnPreparedListener(new CustomExoPlayer.onPreparedInterface() {
                        @Override
                        public void onPrepared() {
                            setParamsVideos("live_play");
                            if (paused) {
                                exoPlayer.pauseMedia();
                                setParamsVideos("live_pause");
                            }
                        }
                    });
                    // Only pauses are reported from here; plays are reported from onPrepared.
                    exoPlayer.setOnPlayPauseListener(isPlaying -> {
                        if (!isPlaying) {
                            setParamsVideos("live_pause");
                        }
                    });


                    // Hands the same entry to the cast layer as a one-item queue.
                    passCastEpisode(pos);
                } else {
                    // Parked for onResume, which loads playbackURLPaused with ads_tag;
                    // notPlayedVideo then stays set until getChannels clears it.
                    notPlayedVideo = true;
                    ads_tag = "" + itemCarouselArrayList.get(pos).getAspect_ratio();
                    playbackURLPaused = itemCarouselArrayList.get(pos).getList_type();
                }
                // A late second pause for the case where paused became true within 300 ms of this
                // call.
                Handler h2 = new Handler(Looper.getMainLooper());
                h2.postDelayed(() -> {
                    if (paused) {
                        exoPlayer.pauseMedia();
                    }
                }, 300);

            }
        } catch (Exception e) {
            // Any exception, such as a pos outside the current list, is only logged and leaves the
            // player as it was.
            e.printStackTrace();
        }
    }

    /**
     * Turns a title into a URL path segment. It deletes quotes, %, /, !, #, +, &, $, =, ;, :, ?,
     * commas and angle brackets, turns dots and underscores into hyphens, keeps spaces, and then
     * shrinks doubled spaces and hyphens. Example: "Dr. A_B: Q&A" becomes "Dr- A_B: Q&A", then
     * "Dr- A-B: Q&A", then "Dr- A-B: QA", and finally "Dr- A-B QA".
     */
    private String fixTitle(String title) {
        String titlefull = title
                .replaceAll("\"", "")
                .replaceAll("%", "")
                .replaceAll("/", "")
                .replaceAll("!", "")
                .replaceAll("/", "")
                .replaceAll("\\.", "-")
                .replaceAll("_", "-")
                .replaceAll("#", "")
                .replaceAll("\\+", "")
                .replaceAll("&", "")
                .replaceAll("\\$", "")
                .replaceAll("=", "")
                .replaceAll(";", "")
                .replaceAll(":", "")
                .replaceAll("\\?", "")
                .replaceAll(",", "")
                .replaceAll("<", "")
                .replaceAll(">", "")
                .replaceAll(";", "")
                .replaceAll("  ", " ")
                .replaceAll("  ", " ")
                .replaceAll(";", "")
                .replaceAll("--", "-");
        // Each double-space pass halves a run of spaces, so four spaces end as one and eight end
        // as two. The single hyphen pass turns "a_.b", already "a--b" by then, into "a-b", but
        // three hyphens in a row still leave two.
        return titlefull;
    }

    /**
     * Used when a channel id arrives without its type. It asks for the channel's details and opens
     * the radio tab when isRadio is "1", otherwise the channels tab; a failed request falls back
     * to is_radio_global. With no internet neither tab is clicked, so nothing loads, and nothing
     * runs at all when SplashActivity.commonMethods or the activity is missing.
     */
    private void getChannelDetails() {
        if (SplashActivity.commonMethods != null && getActivity() != null)
            SplashActivity.commonMethods.callGetChannelDetails(getActivity(), selectedChannelID, 0, false, false, false, new globalCallable() {
                @Override
                public void returnString(String string) {
                    try {
                        JSONObject object = new JSONObject(string);
                        if (object.has("isRadio") && object.getString("isRadio").equalsIgnoreCase("1")) {
                            tv_radio.callOnClick();
                            is_radio_global = object.getString("isRadio");
                        } else {
                            tv_channels.callOnClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnFail(Throwable throwable) {
                    if (is_radio_global != null && is_radio_global.equalsIgnoreCase("1")) {
                        tv_radio.callOnClick();
                    } else {
                        tv_channels.callOnClick();
                    }

                }

                @Override
                public void returnNoInternetAccess() {

                }
            });
    }

    /**
     * Fills the programme list under the player for a TV channel: at most one row from the first
     * "now" entry, then one row per "next" entry in server order. The single title goes into both
     * language fields. The time reads "UAE - " plus start_time, then " | GMT - " plus what
     * Utils.timeTOGMT returns for it. A new adapter is attached on every reply.
     */
    private void getChannelShows(String id) {
        SplashActivity.commonMethods.callPlusLive(getContext(), "2", id, new globalCallable() {
            @Override
            public void returnString(String string) {
                try {
                    Utils.log("callPlusLive", string + "");
                    channelShowsList = new ArrayList<>();
                    JSONObject scheduleObject = new JSONObject(string);
                    // The instanceof and length checks let "now" or "next" be absent, non-array or
                    // empty without throwing; those sections just add no rows.
                    if (scheduleObject.has("now") && scheduleObject.get("now") instanceof JSONArray && scheduleObject.getJSONArray("now").length() > 0) {
                        JSONArray array = scheduleObject.getJSONArray("now");
                        ItemCarousel itemCarousel = new ItemCarousel();
                        itemCarousel.setTitle_ar(array.getJSONObject(0).getString("title"));
                        itemCarousel.setTitle_en(array.getJSONObject(0).getString("title"));
                        itemCarousel.setImg(array.getJSONObject(0).getString("img"));
                        if (Utils.isEnglishLanguge(getContext())) {
                            itemCarousel.setList_type("On Air");
                        } else {
                            itemCarousel.setList_type("على الهواء");
                        }
                        itemCarousel.setDuration("UAE - " + array.getJSONObject(0).getString("start_time") + " | GMT - " + Utils.timeTOGMT(array.getJSONObject(0).getString("start_time")));
                        channelShowsList.add(itemCarousel);
                    }
                    if (scheduleObject.has("next") && scheduleObject.get("next") instanceof JSONArray && scheduleObject.getJSONArray("next").length() > 0) {
                        JSONArray array = scheduleObject.getJSONArray("next");

                        for (int i = 0; i < array.length(); i++) {
                            ItemCarousel itemCarousel = new ItemCarousel();
                            itemCarousel.setTitle_ar(array.getJSONObject(i).getString("title"));
                            itemCarousel.setTitle_en(array.getJSONObject(i).getString("title"));
                            itemCarousel.setImg(array.getJSONObject(i).getString("img"));

                            // In English the first upcoming row is labelled "Next Show" and the
                            // rest "Next"; Arabic uses one label for all of them.
                            if (Utils.isEnglishLanguge(getContext())) {
                                if (i == 0) {
                                    itemCarousel.setList_type("Next Show");
                                } else {
                                    itemCarousel.setList_type("Next");
                                }
                            } else {
                                itemCarousel.setList_type("بعد قليل");
                            }
                            itemCarousel.setDuration("UAE - " + array.getJSONObject(i).getString("start_time") + " | GMT - " + Utils.timeTOGMT(array.getJSONObject(i).getString("start_time")));
                            channelShowsList.add(itemCarousel);
                        }
                    }
                    liveShowsAdapter = new LiveShowsAdapter(getActivity(), channelShowsList);
                    // The schedule scrolls vertically.
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    shows_recyclerview.setLayoutManager(horizontalLayoutManager);
                    shows_recyclerview.setAdapter(liveShowsAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void returnFail(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void returnNoInternetAccess() {

            }
        });
    }

    /**
     * Same parsing and adapter setup as getChannelShows, but for a station, requested with "audio"
     * and "live". Failures are dropped silently, so the previous schedule stays on screen.
     */
    private void getChannelShowsRadio(String id) {
        SplashActivity.commonMethods.callNand_Scope_Action_Channel_id(getContext(), id, "audio", "live", new globalCallable() {
            @Override
            public void returnString(String string) {
                try {
                    Utils.log("callPlusLive", string + "");
                    channelShowsList = new ArrayList<>();
                    JSONObject scheduleObject = new JSONObject(string);
                    if (scheduleObject.has("now") && scheduleObject.get("now") instanceof JSONArray && scheduleObject.getJSONArray("now").length() > 0) {
                        JSONArray array = scheduleObject.getJSONArray("now");
                        ItemCarousel itemCarousel = new ItemCarousel();
                        itemCarousel.setTitle_ar(array.getJSONObject(0).getString("title"));
                        itemCarousel.setTitle_en(array.getJSONObject(0).getString("title"));
                        itemCarousel.setImg(array.getJSONObject(0).getString("img"));
                        if (Utils.isEnglishLanguge(getContext())) {
                            itemCarousel.setList_type("On Air");
                        } else {
                            itemCarousel.setList_type("على الهواء");
                        }
                        itemCarousel.setDuration("UAE - " + array.getJSONObject(0).getString("start_time") + " | GMT - " + Utils.timeTOGMT(array.getJSONObject(0).getString("start_time")));
                        channelShowsList.add(itemCarousel);
                    }
                    if (scheduleObject.has("next") && scheduleObject.get("next") instanceof JSONArray && scheduleObject.getJSONArray("next").length() > 0) {
                        JSONArray array = scheduleObject.getJSONArray("next");

                        for (int i = 0; i < array.length(); i++) {
                            ItemCarousel itemCarousel = new ItemCarousel();
                            itemCarousel.setTitle_ar(array.getJSONObject(i).getString("title"));
                            itemCarousel.setTitle_en(array.getJSONObject(i).getString("title"));
                            itemCarousel.setImg(array.getJSONObject(i).getString("img"));

                            if (Utils.isEnglishLanguge(getContext())) {
                                if (i == 0) {
                                    itemCarousel.setList_type("Next Show");
                                } else {
                                    itemCarousel.setList_type("Next");
                                }
                            } else {
                                itemCarousel.setList_type("بعد قليل");
                            }
                            itemCarousel.setDuration("UAE - " + array.getJSONObject(i).getString("start_time") + " | GMT - " + Utils.timeTOGMT(array.getJSONObject(i).getString("start_time")));
                            channelShowsList.add(itemCarousel);
                        }
                    }
                    liveShowsAdapter = new LiveShowsAdapter(getActivity(), channelShowsList);
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    shows_recyclerview.setLayoutManager(horizontalLayoutManager);
                    shows_recyclerview.setAdapter(liveShowsAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable throwable) {
            }

            @Override
            public void returnNoInternetAccess() {

            }
        });
    }


    /**
     * Switches the page to TV: it clears the radio flags, hides the station artwork and requests
     * the full channel list. Each channel becomes an ItemCarousel. The entry whose id equals
     * selectedChannelID, or index 0 when none was requested, is highlighted; its schedule is
     * loaded, a report is sent and callExoPlayer starts it. The menu adapter is attached last, and
     * its click handler switches channels through getPlayBackURL.
     */
    private void getChannels() {
        playingRadio = false;
        // Cleared so that onPause may offer picture-in-picture again and landscape shows the
        // quality button.
        notPlayedVideo = false;
        exoPlayer.background_player.setVisibility(View.GONE);
        try {
            if (getActivity() != null) {
                SplashActivity.commonMethods.callChannelDetails(getActivity(), true, true, true, true, "0", "", "", new globalCallable() {
                    @Override
                    public void returnString(String string) {
                        try {
                            Utils.log("getChannels", string);
                            JSONArray channelsArray = new JSONArray(string);
                            itemCarouselArrayList = new ArrayList<>();

                            for (int i = 0; i < channelsArray.length(); i++) {
                                JSONObject channelObject = channelsArray.getJSONObject(i);
                                ItemCarousel itemCarousel = new ItemCarousel();
                                // Geo fields are stored only for channels blocked in this country.
                                // Allowed channels leave them unset, and later Utils.AllowCountry
                                // calls receive those unset values.
                                if (!Utils.AllowCountry(channelObject.optString("geo_status"), channelObject.optString("geo_countries"), getContext())) {
                                    itemCarousel.setGeo_status(channelObject.optString("geo_status"));
                                    itemCarousel.setGeo_countries(channelObject.optString("geo_countries"));
                                }
                                itemCarousel.setImg(channelObject.getString("live_icon"));
                                itemCarousel.setTitle_en(channelObject.getString("title_en"));
                                itemCarousel.setTitle_ar(channelObject.getString("title_ar"));
                                itemCarousel.setId(channelObject.getString("id"));
                                // For channels, list_type holds the playback URL that
                                // callExoPlayer and passCastEpisode read.
                                itemCarousel.setList_type(channelObject.getString("playbackURL"));
                                if (channelObject.has("extra_ads_tag")) {
                                    itemCarousel.setAspect_ratio(channelObject.getString("extra_ads_tag"));
                                }
                                itemCarousel.setThumbnail(channelObject.getString("cover"));
                                if (channelObject.has("premuim")) {
                                    itemCarousel.setVip(channelObject.getString("premuim"));
                                }
                                // Only the first "live" entry is read. Its digital_rights goes
                                // into name, which callExoPlayer treats as not allowed online when
                                // it is "0". A schedule_geo that excludes this country overrides
                                // the channel's geo fields with "not_allowed".
                                if (channelObject.has("live") && channelObject.get("live") instanceof JSONArray && channelObject.getJSONArray("live").length() > 0) {
                                    if (channelObject.getJSONArray("live").getJSONObject(0).has("digital_rights")) {
                                        itemCarousel.setName(channelObject.getJSONArray("live").getJSONObject(0).getString("digital_rights"));

                                    }
                                    if (channelObject.getJSONArray("live").getJSONObject(0).has("schedule_geo")) {
                                        if (!Utils.AllowCountry("not_allowed", channelObject.getJSONArray("live").getJSONObject(0).optString("schedule_geo"), getContext())) {
                                            itemCarousel.setGeo_status("not_allowed");
                                            itemCarousel.setGeo_countries(channelObject.getJSONArray("live").getJSONObject(0).optString("schedule_geo"));
                                        }
                                    }
                                }
                                // Matching ignores case. With no match, selectedPosition keeps its
                                // earlier value.
                                if (selectedChannelID != null) {
                                    if (selectedChannelID.equalsIgnoreCase(itemCarousel.getId())) {
                                        selectedPosition = i;
                                    }
                                }
                                itemCarouselArrayList.add(itemCarousel);
                            }
                            // A non-empty requested id selects selectedPosition, while null or ""
                            // falls back to the first channel. An empty list throws at the get
                            // call, and the catch leaves the menu without an adapter.
                            if (selectedChannelID != null && !selectedChannelID.equalsIgnoreCase("")) {
                                // is_radio serves as the selection marker here: the click handler
                                // below sets it to "1" for the chosen entry and "0" for all the
                                // others.
                                itemCarouselArrayList.get(selectedPosition).setIs_radio("1");
                                getChannelShows(itemCarouselArrayList.get(selectedPosition).getId());
                                title = itemCarouselArrayList.get(selectedPosition).getTitle_ar();
                                selectedChannelID = itemCarouselArrayList.get(selectedPosition).getId();
                                if (Utils.isEnglishLanguge(getContext())) {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(selectedPosition).getTitle_en());
                                } else {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(selectedPosition).getTitle_ar());
                                }
                                // Sent before selectedID is set below, so it reports the earlier
                                // selection, or returns early when there was none.
                                UpdateOnline();
                                selectedID = itemCarouselArrayList.get(selectedPosition).getId();
                                callExoPlayer(selectedPosition);
                                // Delayed because the adapter is attached only further down in
                                // this callback, and scrolling before that finds no items.
                                new android.os.Handler(Looper.getMainLooper())
                                        .postDelayed(
                                                () -> menu_recyclerview.smoothScrollToPosition(selectedPosition),
                                                500);
                            } else {
                                itemCarouselArrayList.get(0).setIs_radio("1");
                                getChannelShows(itemCarouselArrayList.get(0).getId());
                                title = itemCarouselArrayList.get(0).getTitle_ar();
                                selectedChannelID = itemCarouselArrayList.get(0).getId();
                                if (Utils.isEnglishLanguge(getContext())) {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(0).getTitle_en());
                                } else {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(0).getTitle_ar());
                                }
                                selectedID = itemCarouselArrayList.get(0).getId();
                                callExoPlayer(0);
                            }


                            circleImageAdapter = new CircleImageAdapter(getContext(), itemCarouselArrayList);
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            menu_recyclerview.setLayoutManager(horizontalLayoutManager);
                            menu_recyclerview.setAdapter(circleImageAdapter);
                            // Switching channels re-fetches the list through getPlayBackURL rather
                            // than reusing the cached URL. It then redraws every menu item so the
                            // highlight moves.
                            circleImageAdapter.setClickListener((view, position) -> {
                                for (int i = 0; i < itemCarouselArrayList.size(); i++) {
                                    if (i == position) {
                                        itemCarouselArrayList.get(i).setIs_radio("1");
                                    } else {
                                        itemCarouselArrayList.get(i).setIs_radio("0");
                                    }
                                }
                                if (Utils.isEnglishLanguge(getContext())) {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(position).getTitle_en());
                                } else {
                                    Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(position).getTitle_ar());
                                }
                                title = itemCarouselArrayList.get(position).getTitle_ar();
                                selectedChannelID = itemCarouselArrayList.get(position).getId();

                                getChannelShows(itemCarouselArrayList.get(position).getId());
                                getPlayBackURL(itemCarouselArrayList.get(position).getId(), position);
                                circleImageAdapter.notifyItemRangeChanged(0, itemCarouselArrayList.size());
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void returnFail(Throwable e) {

                    }

                    @Override
                    public void returnNoInternetAccess() {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the channel at pos with a freshly fetched playback URL. The full list is requested
     * again, and the object with the same id supplies playbackURL and extra_ads_tag, while the
     * geo, rights and premium gates still read the cached entry at pos. The new URL is written
     * back into that entry for passCastEpisode and later callExoPlayer calls. When no object
     * matches id, nothing happens.
     */
    private void getPlayBackURL(String id, int pos) {
        SplashActivity.commonMethods.callChannelDetails(getActivity(), true, true, true, true, "0", "", "", new globalCallable() {
            @Override
            public void returnString(String string) {
                try {
                    Utils.log("getPlayBackURL", string);
                    JSONArray array = new JSONArray(string);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("id").equalsIgnoreCase(id)) {
                            // Geo is checked before digital rights here, the reverse of
                            // callExoPlayer, which only changes which message shows when both
                            // fail.
                            if (Utils.AllowCountry(itemCarouselArrayList.get(pos).getGeo_status(), itemCarouselArrayList.get(pos).getGeo_countries(), getContext())) {
                                if (itemCarouselArrayList.get(pos).getName() != null && itemCarouselArrayList.get(pos).getName().equalsIgnoreCase("0")) {
                                    exoPlayer.setSource(Uri.parse(""), null, "", "");
                                    Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_online));
                                } else if (itemCarouselArrayList.get(pos).getVip() != null && itemCarouselArrayList.get(pos).getVip().equalsIgnoreCase(Constants.vip_on) && !Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true")) {
                                    Utils.showLoginMessage(getContext(), new Utils.forceLoginCallback() {
                                        @Override
                                        public void backButtonPressed() {
                                            exoPlayer.setSource(Uri.parse(""), null, "", "");
                                        }

                                        @Override
                                        public void createAccountPressed() {
                                            getActivity().onBackPressed();
                                            Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                                            Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                                        }

                                        @Override
                                        public void loginButtonPressed() {
                                            getActivity().onBackPressed();
                                            Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                                            Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                                        }
                                    });

                                } else {
                                    // Marks the switch so the reply to the report sent next, which
                                    // is still for the previous channel, cannot blank the new
                                    // stream. The delayed task below clears the flag after a
                                    // second and starts a fresh session.
                                    isLeavingChannel = true;
                                    //update online
                                    UpdateOnline();
                                    selectedID = id;
                                    mHandler.removeCallbacks(mHandlerTask);

                                    Handler h1 = new Handler(Looper.getMainLooper());
                                    h1.postDelayed(() -> {
                                        if (!isAdded()) return;
                                        isLeavingChannel = false;
                                        session_id = Utils.generateRandom();
                                        mHandlerTask.run();
                                    }, 1000);

                                    exoPlayer.mMediaRouteButton.setVisibility(View.VISIBLE);
                                    // Unlike getChannels, this path requires extra_ads_tag.
                                    // Without it getString throws, and the catch below leaves the
                                    // previous stream loaded.
                                    ads_tag = object.getString("extra_ads_tag");
                                    itemCarouselArrayList.get(pos).setList_type(object.getString("playbackURL"));


                                    if (Utils.isEnglishLanguge(getContext())) {
                                        channelName = itemCarouselArrayList.get(pos).getTitle_en();
                                    } else {
                                        channelName = itemCarouselArrayList.get(pos).getTitle_ar();
                                    }
                                    // While paused, the URL is only parked for onResume; the
                                    // ads_tag stored just above goes with it.
                                    if (!paused) {
                                        exoPlayer.setSource(Uri.parse(object.getString("playbackURL")), null, ads_tag, "");
                                        exoPlayer.playMedia();
                                        exoPlayer.setOnPreparedListener(new CustomExoPlayer.onPreparedInterface() {
                                            @Override
                                            public void onPrepared() {
                                                setParamsVideos("live_play");
                                                if (paused) {
                                                    exoPlayer.pauseMedia();
                                                    setParamsVideos("live_pause");
                                                }
                                            }
                                        });
                                        exoPlayer.setOnPlayPauseListener(isPlaying -> {
                                            if (!isPlaying) {
                                                setParamsVideos("live_pause");
                                            }
                                        });
                                        passCastEpisode(pos);
                                    } else {
                                        notPlayedVideo = true;
                                        playbackURLPaused = object.getString("playbackURL");
                                    }
                                }
                            } else {
                                Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                exoPlayer.setSource(Uri.parse(""), null, "", "");

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable e) {

            }

            @Override
            public void returnNoInternetAccess() {

            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    /**
     * Wires the page once its views exist, then chooses what loads first: the kids-mode PIN
     * prompt, a type lookup for a channel id that came without its type, or a direct click on the
     * radio or channels tab.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_channels = view.findViewById(R.id.tv_channels);
        tv_radio = view.findViewById(R.id.tv_radio);
        exoPlayer = view.findViewById(R.id.exoPlayer);
        menu_recyclerview = view.findViewById(R.id.menu_recyclerview);
        shows_recyclerview = view.findViewById(R.id.shows_recyclerview);
        channel_view = view.findViewById(R.id.channel_view);
        radio_view = view.findViewById(R.id.radio_view);

        // Live mode with the next-video panel turned off.
        exoPlayer.initializePlayer(true);
        exoPlayer.setPlayerLiveMode(true);
        exoPlayer.shouldShowNextVideoLayout = false;
        exoPlayer.setNextVideoDetail(null, null, "100");

        // pip
        mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);

        // Toggles playback on each media-button broadcast, which the picture-in-picture button
        // sends. It then rebuilds the picture-in-picture actions so the icon follows the new
        // state; a null activity or builder ends in the catch.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                try {
                    if (exoPlayer.isMediaPlaying()) {
                        exoPlayer.pauseMedia();
                    } else {
                        exoPlayer.playMedia();
                    }
                    mPictureInPictureParamsBuilder.setActions(makeActionsPip(exoPlayer.isMediaPlaying()));
                    getActivity().setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which includes the
        // PendingIntents built in makeActionsPip.
        getActivity().registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Dividing by 1.77 gives roughly 16:9; a 1080 px wide screen gets a 610 px tall player.
        int height = (int) (displayMetrics.widthPixels / 1.77);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) exoPlayer.getLayoutParams();
        params.height = height;
        exoPlayer.setLayoutParams(params);

        exoPlayer.share_live.setOnClickListener(v -> {
            shortenURL();
        });
        // Manual rotate button: it flips between sensor landscape and portrait and hides or shows
        // the two lists itself, on top of what onConfigurationChanged does.
        exoPlayer.mOrientationChange.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((MainActivity) getActivity()).hideCastItems(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                Utils.hideSystemUI(getActivity());
                menu_recyclerview.setVisibility(View.GONE);
                shows_recyclerview.setVisibility(View.GONE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((MainActivity) getActivity()).hideCastItems(false);
                MainActivity.hideCastButton(true);
                Utils.showSystemUI(getActivity());
                menu_recyclerview.setVisibility(View.VISIBLE);
                shows_recyclerview.setVisibility(View.VISIBLE);
            }
        });

        onClickListeners();

        // Applied once now from current state and again after the subscription refresh below.
        if(!Utils.checkIfSubscriptionEnabled(getContext())){
            exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
            exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
        }

        // After the user's subscription is refreshed, the player hides ads for subscribers and
        // subscribedHideAds is updated for UpdateOnline. Exceptions inside are ignored, but the
        // menu's subscribe button is still refreshed.
        Utils.updateUserSubscription(getContext(), new SimpleDoneCallback() {
            @Override
            public void returnDone() {
                try {
                    subscribedHideAds = Utils.checkIfUserIsSubscribed(getContext());
                    exoPlayer.hideAdsInPlayer(subscribedHideAds, false);
                    if(!Utils.checkIfSubscriptionEnabled(getContext())){
                        exoPlayer.linearLayoutSubscribeArabic.setVisibility(View.GONE);
                        exoPlayer.linearLayoutSubscribeEnglish.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).refreshSubscribeButtonInMenu();
                }
            }
        });

        // In kids mode, the PIN is checked before anything is loaded
        if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
            Utils.exitKidsModePinPopup(getContext(), true, new Utils.pinProfileCallback() {
                @Override
                public void continuePressed(String pin, EditText pin1, EditText pin2, EditText pin3, EditText pin4) {
                    // Only a four-character PIN is sent to the server; any other length shows a
                    // message and goes back.
                    if (pin.length() == 4) {
                        SplashActivity.commonMethods.callCheckPinCode(pin, new globalCallable() {
                            @Override
                            public void returnString(String string) {
                                try {
                                    JSONObject object = new JSONObject(string);
                                    // On success the channel id and page name are stored first,
                                    // then MainActivity is restarted on ProfilesFragment and the
                                    // current activity finishes.
                                    if (object.has("success") && object.getString("success").equalsIgnoreCase("true")) {
                                        Utils.setPref(Parameters.logged_in_content_id, selectedChannelID, getContext());
                                        Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());


                                        Bundle bn = new Bundle();
                                        Intent mIntent = new Intent(getContext(), MainActivity.class);
                                        bn.putString("Fragment", "ProfilesFragment");
                                        mIntent.putExtras(bn);
                                        // NEW_TASK with CLEAR_TASK removes the existing
                                        // activities, so the restarted MainActivity is alone in
                                        // its task.
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(mIntent);
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    } else {
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                            Utils.hideKeyboard(getActivity());
                                            getActivity().onBackPressed();
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (getActivity() != null) {
                                        Utils.hideKeyboard(getActivity());
                                        getActivity().onBackPressed();
                                        Toast.makeText(getActivity(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }

                            @Override
                            public void returnFail(Throwable throwable) {
                                if (getActivity() != null) {
                                    Utils.hideKeyboard(getActivity());
                                    getActivity().onBackPressed();
                                }

                            }

                            @Override
                            public void returnNoInternetAccess() {
                                if (getActivity() != null) {
                                    getActivity().onBackPressed();
                                }

                            }
                        });
                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
                            Utils.hideKeyboard(getActivity());
                            getActivity().onBackPressed();
                        }
                    }
                }

                @Override
                public void forgotPressed(String pin) {
                    if (getActivity() != null) {
                        Utils.hideKeyboard(getActivity());
                        getActivity().onBackPressed();
                    }
                }
            });
            // A channel was given without its type, so look it up
        } else if (selectedChannelID != null && is_radio_global == null) {
            getChannelDetails();
        }
        else {
            // "1" opens the radio tab; null or any other value opens TV.
            if (is_radio_global != null && is_radio_global.equalsIgnoreCase("1")) {
                tv_radio.callOnClick();
            } else {
                tv_channels.callOnClick();
            }
        }
    }

    /**
     * Logs an analytics event named event_name with the current channelName attached; play and
     * pause events come from the player listeners set on each selection.
     */
    public void setParamsVideos(String event_name) {
        Bundle params = new Bundle();
        params.putString("Channel", channelName);
        Utils.setEvent(getContext(), params, event_name);
    }

    /**
     * Entering picture-in-picture hides the control frame; leaving it does not show the frame
     * again here.
     */
    public void setPipMode(boolean pip) {
        pipMode = pip;
        exoPlayer.setPipMode(pip);
        if (pip) {
            exoPlayer.mControlsFrame.setVisibility(View.GONE);
        }
    }

    /**
     * While playingRadio is set, nothing here runs, so the station keeps playing off screen. For
     * video, it marks the page paused, removes the cast listeners, tries picture-in-picture on a
     * later main-loop turn, sends a last report whose reply is ignored, and hands the activity
     * back its portrait layout and navigation.
     */
    @Override
    public void onPause() {
        if (playingRadio) {
            super.onPause();
            return;
        }
        paused = true;
        if (exoPlayer != null && exoPlayer.isMediaPlaying()) {
            // An ad in progress is flagged to pause; onResume clears the flag.
            if(exoPlayer.playingAD){
                exoPlayer.pauseAd = true;
            }
            exoPlayer.removeCastingListeners();
        }
        try {
            // The posted task runs on a later turn of the main loop, so if onStop has run first,
            // its onStopCalled and null builder stop picture-in-picture.
            Handler h1 = new Handler(Looper.getMainLooper());
            h1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Picture-in-picture is entered by hand only for video that actually
                        // started (notPlayedVideo false) while the builder still exists.
                        // Auto-enter is switched off so the system does not enter a second time,
                        // and playback is forced on so the small window is not frozen.
                        if (exoPlayer != null && !onStopCalled && !notPlayedVideo && mPictureInPictureParamsBuilder != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                mPictureInPictureParamsBuilder.setAutoEnterEnabled(false);
                            }
                            if (!exoPlayer.isMediaPlaying()) {
                                exoPlayer.playMedia();
                            }
                            mPictureInPictureParamsBuilder.setActions(makeActionsPip(exoPlayer.isMediaPlaying()));

                            Rational aspectRatio = new Rational(16, 9);
                            mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
                            // The window is always 16:9, whatever the stream's shape.
                            getActivity().enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                        } else {
                            try {
                                if (mPictureInPictureParamsBuilder != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        mPictureInPictureParamsBuilder.setAutoEnterEnabled(false);
                                    }
                                    // Dropping the builder means later onPause calls skip
                                    // picture-in-picture and onResume no longer re-enables
                                    // auto-enter for this fragment.
                                    mPictureInPictureParamsBuilder = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Set before the report so its reply cannot blank the player; onResume clears it.
        isLeavingChannel = true;
        mHandler.removeCallbacks(mHandlerTask);
        UpdateOnline();
        if (getActivity() != null) {
            // Restores portrait, the top bar, the bottom navigation and the cast button, and
            // clears the bottom navigation selection with -1.
            MainActivity.hideCastButton(false);
            MainActivity.setBottomNavigationViewItem(-1);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((MainActivity) getActivity()).showBottomNavigation();
            ((MainActivity) getActivity()).showTopBar();
        }
        super.onPause();
    }

    /**
     * Undoes onPause. It clears paused, isLeavingChannel and onStopCalled, records this page in
     * shown, re-enables picture-in-picture auto-enter, loads a stream chosen while paused, and
     * resumes playback and cast listeners. The heartbeat is restarted only by a new selection, not
     * here. Everything up to the bottom navigation item sits in one try whose exceptions are
     * dropped, so an early failure skips the remaining steps.
     */
    @Override
    public void onResume() {
        try {

            paused = false;
            isLeavingChannel = false;
            onStopCalled = false;
            // A weak reference lets the static setLiveAfterAds reach the visible page without
            // keeping a destroyed fragment in memory.
            shown = new java.lang.ref.WeakReference<>(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mPictureInPictureParamsBuilder != null) {
                mPictureInPictureParamsBuilder.setAutoEnterEnabled(true);
            }
            if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
                tv_channels.setVisibility(View.GONE);
                tv_radio.setVisibility(View.GONE);
            }
            ((MainActivity) this.getActivity()).showPodcastPlayer(false, true);
            MainActivity.hideCastButton(true);
            if (exoPlayer != null) {
                // notPlayedVideo stays true after this, so picture-in-picture and the quality
                // button stay off until the next getChannels.
                if (notPlayedVideo && playbackURLPaused != null) {
                    exoPlayer.setSource(Uri.parse(playbackURLPaused), null, ads_tag, null);
                    playbackURLPaused = null;
                    exoPlayer.setOnPreparedListener(new CustomExoPlayer.onPreparedInterface() {
                        @Override
                        public void onPrepared() {
                            setParamsVideos("live_play");
                        }
                    });
                    exoPlayer.setOnPlayPauseListener(isPlaying -> {
                        if (!isPlaying) {
                            setParamsVideos("live_pause");
                        }
                    });
                }
                // playMedia runs even when nothing was parked, resuming whatever source the player
                // already holds.
                exoPlayer.pauseAd = false;
                exoPlayer.playMedia();
                if (exoPlayer.casting) {
                    exoPlayer.resumeCastingListeners();
                }
            }
            if (Utils.isEnglishLanguge(getContext())) {
                exoPlayer.linearLayoutSubscribeArabic.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                exoPlayer.linearLayoutSubscribeArabic.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            exoPlayer.linearLayoutSubscribeArabic.setOnClickListener(v -> {
                Utils.showPopUpSubscription(getContext());
            });
            exoPlayer.watchWithoutAdsTextView.setText(getString(R.string.watch_without_ads));
        } catch (Exception e) {
        }
        if (getActivity() != null) {
            MainActivity.setBottomNavigationViewItem(1);
        }
        super.onResume();
    }

    /**
     * Builds a one-item cast queue for the channel at pos. It carries the channel's URL, its title
     * in the UI language, the parent name as subtitle, and the thumbnail URL in the album artist
     * field. The item id is stored under casting_item_id, and the MIME type is VIDEO_MP4 for every
     * channel.
     */
    private void passCastEpisode(int pos) {
        try {
            mediaItemList = new ArrayList<>();
            MediaItem mediaItem = null;
            MediaItem.Builder mediaBuilder = new MediaItem.Builder();
            mediaBuilder.setUri(Uri.parse(itemCarouselArrayList.get(pos).getList_type()));
            MediaMetadata.Builder MediaMetadatabuild = new MediaMetadata.Builder();
            if (Utils.isEnglishLanguge(getContext())) {
                MediaMetadatabuild.setTitle(itemCarouselArrayList.get(pos).getTitle_en());
            } else {
                MediaMetadatabuild.setTitle(itemCarouselArrayList.get(pos).getTitle_ar());
            }
            MediaMetadatabuild.setSubtitle(itemCarouselArrayList.get(pos).getParent_name());
            Utils.setPref(Parameters.casting_item_id, itemCarouselArrayList.get(pos).getId(), getContext());


            if (itemCarouselArrayList.get(pos).getThumbnail() != null) {
                // A thumbnail starting with "http" (which also covers "https") is used as is; any
                // other value is prefixed with Constants.analyticsURL.
                if (itemCarouselArrayList.get(pos).getThumbnail().startsWith("http")) {
                    MediaMetadatabuild.setAlbumArtist(itemCarouselArrayList.get(pos).getThumbnail());
                } else {
                    MediaMetadatabuild.setAlbumArtist(Constants.analyticsURL + itemCarouselArrayList.get(pos).getThumbnail());
                }
            }
            mediaBuilder.setMediaMetadata(MediaMetadatabuild.build());
            mediaBuilder.setMimeType(MimeTypes.VIDEO_MP4);
            mediaItem = mediaBuilder.build();
            mediaItemList.add(mediaItem);
            exoPlayer.passCastEpisodes(mediaItemList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For video: raises onStopCalled, pauses, disables picture-in-picture for the rest of this
     * fragment's life and stops the heartbeat. Radio returns early so the stream and its
     * notification continue. Exceptions are swallowed, so super.onStop always runs.
     */
    @Override
    public void onStop() {
        try {
            if (playingRadio) {
                super.onStop();
                return;
            }
            onStopCalled = true;

            if (exoPlayer != null) {
                // Paused rather than released, so onResume can play the same source again.
                exoPlayer.pauseMedia();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mPictureInPictureParamsBuilder != null) {
                mPictureInPictureParamsBuilder.setAutoEnterEnabled(false);
            }
            mPictureInPictureParamsBuilder = null;

            mHandler.removeCallbacks(mHandlerTask);
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Pairs with registerReceiver in onViewCreated; clearing the field prevents a second
     * unregister if the view is destroyed again.
     */
    @Override
    public void onDestroyView() {
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Raising onStopCalled makes any queued notification poll shut itself down.
     * stopRadioMiniPlayer then cancels the notification, resets the player and stops the
     * foreground service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onStopCalled = true;
        stopRadioMiniPlayer();
    }

    /**
     * Returns one picture-in-picture action that broadcasts ACTION_MEDIA_BUTTON, which the
     * receiver from onViewCreated turns into a play/pause toggle. The icon follows
     * exoPlayer.isMediaPlaying() at call time, showing pause while playing. The request code
     * follows the playing argument, 0 when true and 1 when false, so the two states use separate
     * PendingIntents. Android 12 and later require a mutability flag and get FLAG_IMMUTABLE;
     * earlier versions use FLAG_UPDATE_CURRENT.
     */
    private ArrayList<RemoteAction> makeActionsPip(boolean playing) {
        ArrayList<RemoteAction> actions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (exoPlayer.isMediaPlaying()) {
                RemoteAction pause = new RemoteAction(Icon.createWithResource(getContext(), R.drawable.ic_pause_white),
                        "Play/Pause", "Play/Pause",
                        PendingIntent.getBroadcast(getContext(), !playing ? 1 : 0,
                                new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_IMMUTABLE));
                actions.add(pause);
            } else {
                RemoteAction pause = new RemoteAction(Icon.createWithResource(getContext(), R.drawable.ic_play_svg),
                        "Play/Pause", "Play/Pause",
                        PendingIntent.getBroadcast(getContext(), !playing ? 1 : 0,
                                new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_IMMUTABLE));
                actions.add(pause);
            }
        } else {
            if (exoPlayer.isMediaPlaying()) {
                RemoteAction pause = new RemoteAction(Icon.createWithResource(getContext(), R.drawable.ic_pause_white),
                        "Play/Pause", "Play/Pause",
                        PendingIntent.getBroadcast(getContext(), !playing ? 1 : 0,
                                new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT));
                actions.add(pause);
            } else {
                RemoteAction pause = new RemoteAction(Icon.createWithResource(getContext(), R.drawable.ic_play_svg),
                        "Play/Pause", "Play/Pause",
                        PendingIntent.getBroadcast(getContext(), !playing ? 1 : 0,
                                new Intent().setAction(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_UPDATE_CURRENT));
                actions.add(pause);
            }
        }
        return actions;
    }

    /**
     * The channels tab raises onStopCalled before loading, so a running radio notification poll
     * cancels the notification and calls stopRadioMiniPlayer on its next tick. callExoPlayer's
     * delayed restart clears the flag a second later.
     */
    private void onClickListeners() {
        tv_channels.setOnClickListener(v -> {
            setSelectedTab(channel_view, radio_view);
            onStopCalled = true;
            getChannels();
        });

        tv_radio.setOnClickListener(v -> {
            setSelectedTab(radio_view, channel_view);
            getRadios();
        });
    }

    /**
     * Shows the first view and hides the second, marking which tab is active.
     */
    private void setSelectedTab(View v, View v2) {
        v.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
    }

    /**
     * Switches the page to radio. It resets selectedPosition and sets notPlayedVideo, which keeps
     * picture-in-picture and the quality button off for stations, then asks for the list of live
     * audio channels. The station matching selectedChannelID is chosen when the page was opened as
     * radio, otherwise the first one, and its schedule and stream are requested. The menu's click
     * handler stops the current station before starting the next.
     */
    private void getRadios() {
        selectedPosition = 0;
        notPlayedVideo = true;
        if (SplashActivity.commonMethods != null && getContext() != null) {
            SplashActivity.commonMethods.callNand_Scope_Action_Channel_id(getContext(), "", "audio", "live_channels", new globalCallable() {
                @Override
                public void returnString(String string) {
                    try {
                        Utils.log("getRadios", string);
                        JSONArray channelsArray = new JSONArray(string);
                        itemCarouselArrayList = new ArrayList<>();

                        for (int i = 0; i < channelsArray.length(); i++) {
                            JSONObject radioObject = channelsArray.getJSONObject(i);
                            ItemCarousel itemCarousel = new ItemCarousel();
                            itemCarousel.setGeo_status(radioObject.optString("geo_status"));
                            itemCarousel.setGeo_countries(radioObject.optString("geo_countries"));
                            itemCarousel.setThumbnail(radioObject.getString("secondary_thumbnail"));
                            itemCarousel.setImg(radioObject.getString("icon"));
                            itemCarousel.setTitle_en(radioObject.getString("title_en"));
                            itemCarousel.setTitle_ar(radioObject.getString("title_ar"));
                            // Unlike channels, "premuim" is required here; a station without it
                            // throws, and the catch drops the whole list.
                            itemCarousel.setVip(radioObject.getString("premuim"));
                            itemCarousel.setId(radioObject.getString("id"));
                            if (selectedChannelID != null && itemCarousel.getId().equalsIgnoreCase(selectedChannelID)) {
                                selectedPositionRadio = i;
                            }
                            itemCarouselArrayList.add(itemCarousel);
                        }
                        // When selectedPositionRadio is 0, the else branch picks index 0 too, so
                        // both branches agree in that case.
                        if (is_radio_global != null && is_radio_global.equalsIgnoreCase("1") && selectedPositionRadio != 0) {
                            itemCarouselArrayList.get(selectedPositionRadio).setIs_radio("1");
                            selectedChannelID = itemCarouselArrayList.get(selectedPositionRadio).getId();
                            title = itemCarouselArrayList.get(selectedPositionRadio).getTitle_ar();
                            getChannelShowsRadio(itemCarouselArrayList.get(selectedPositionRadio).getId());
                            getRadioStreamURL(itemCarouselArrayList.get(selectedPositionRadio).getId(), selectedPositionRadio);
                        } else {
                            itemCarouselArrayList.get(0).setIs_radio("1");
                            selectedChannelID = itemCarouselArrayList.get(0).getId();
                            title = itemCarouselArrayList.get(0).getTitle_ar();
                            getChannelShowsRadio(itemCarouselArrayList.get(0).getId());
                            getRadioStreamURL(itemCarouselArrayList.get(0).getId(), 0);
                        }
                        if (Utils.isEnglishLanguge(getContext())) {
                            Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(0).getTitle_en());
                        } else {
                            Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(0).getTitle_ar());
                        }
                        Glide.with(getContext()).load("https://cdn.example/analytics/" + itemCarouselArrayList.get(selectedPositionRadio).getThumbnail()).into(exoPlayer.background_player_imageView);
                        // The station artwork is loaded behind the player and the background layer
                        // shown, which getChannels hides again.
                        exoPlayer.background_player.setVisibility(View.VISIBLE);

                        circleImageAdapter = new CircleImageAdapter(getContext(), itemCarouselArrayList);
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        menu_recyclerview.setLayoutManager(horizontalLayoutManager);
                        menu_recyclerview.setAdapter(circleImageAdapter);
                        circleImageAdapter.setClickListener((view, position) -> {
                            for (int i = 0; i < itemCarouselArrayList.size(); i++) {
                                if (i == position) {
                                    itemCarouselArrayList.get(i).setIs_radio("1");
                                } else {
                                    itemCarouselArrayList.get(i).setIs_radio("0");
                                }
                            }
                            title = itemCarouselArrayList.get(position).getTitle_ar();
                            selectedChannelID = itemCarouselArrayList.get(position).getId();
                            // The current station, its notification and its service are stopped
                            // before the next stream is requested.
                            stopRadioMiniPlayer();
                            getChannelShowsRadio(itemCarouselArrayList.get(position).getId());
                            getRadioStreamURL(itemCarouselArrayList.get(position).getId(), position);
                            if (Utils.isEnglishLanguge(getContext())) {
                                Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(position).getTitle_en());
                            } else {
                                Utils.sendScreenName(getContext(), getString(R.string.screen_name_live) + itemCarouselArrayList.get(position).getTitle_ar());
                            }
                            Glide.with(getContext()).load("https://cdn.example/analytics/" + itemCarouselArrayList.get(position).getThumbnail()).into(exoPlayer.background_player_imageView);
                            exoPlayer.background_player.setVisibility(View.VISIBLE);

                            circleImageAdapter.notifyItemRangeChanged(0, itemCarouselArrayList.size());
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnFail(Throwable throwable) {

                }

                @Override
                public void returnNoInternetAccess() {

                }
            });
        }

    }

    /**
     * Starts the station at pos. It sets playingRadio so onPause and onStop leave it playing,
     * loads the station icon on a background thread, and asks for the stream URL. The reply passes
     * the same geo and premium gates as channels, restarts the heartbeat with a new session, turns
     * casting off and plays the "URL" field. Once prepared, it starts MyForegroundService and, 100
     * ms later, the notification poll.
     */
    private void getRadioStreamURL(String id, int pos) {
        playingRadio = true;
        // Cleared so the notification poll keeps running once it starts.
        onStopCalled = false;
        // The station icon is fetched on a background thread while the stream is requested.
        String imageURL = Constants.analyticsURL + itemCarouselArrayList.get(pos).getImg();
        // Nothing waits for this thread; code that reads finalBitmapRadio before it ends sees the
        // previous value or null.
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = loadImage(imageURL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finalBitmapRadio = bitmap;
        }).start();
        SplashActivity.commonMethods.callNand_Scope_Action_Channel_id(getContext(), id, "audio", "get_channel_stream_url", new globalCallable() {
            @Override
            public void returnString(String string) {
                try {
                    // Sent before selectedID is updated below, so it reports the previously
                    // selected id; its reply is ignored while isLeavingChannel is true.
                    isLeavingChannel = true;
                    UpdateOnline();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> isLeavingChannel = false, 1000);
                    if (Utils.AllowCountry(itemCarouselArrayList.get(pos).getGeo_status(), itemCarouselArrayList.get(pos).getGeo_countries(), getContext())) {
                        if (itemCarouselArrayList.get(pos).getVip() != null && itemCarouselArrayList.get(pos).getVip().equalsIgnoreCase(Constants.vip_on) && !Utils.getPref(Parameters.logged_in, getContext()).equalsIgnoreCase("true")) {
                            Utils.showLoginMessage(getContext(), new Utils.forceLoginCallback() {
                                @Override
                                public void backButtonPressed() {
                                    exoPlayer.setSource(Uri.parse(""), null, "", "");
                                }

                                @Override
                                public void createAccountPressed() {
                                    getActivity().onBackPressed();
                                    Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                                    Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                                }

                                @Override
                                public void loginButtonPressed() {
                                    getActivity().onBackPressed();
                                    Utils.setPref(Parameters.logged_in_content_id, itemCarouselArrayList.get(pos).getId(), getContext());
                                    Utils.setPref(Parameters.logged_in_content_page, "LiveFragment", getContext());
                                }
                            });

                        } else {
                            //Record the session id
                            selectedID = id;
                            // Same stop-and-restart of the heartbeat as for channels, with a fresh
                            // session_id after one second.
                            mHandler.removeCallbacks(mHandlerTask);

                            Handler h1 = new Handler(Looper.getMainLooper());
                            h1.postDelayed(() -> {
                                session_id = Utils.generateRandom();
                                mHandlerTask.run();
                            }, 1000);

                            JSONObject object = new JSONObject(string);
                            // The reply must carry "URL"; otherwise getString throws, the catch
                            // logs it and nothing plays.
                            String url = object.getString("URL");
                            // Stations are not cast: the cast button is hidden and any cast
                            // session is ended before local playback.
                            exoPlayer.mMediaRouteButton.setVisibility(View.GONE);
                            exoPlayer.casting = false;
                            exoPlayer.stopCasting();
                            if (!paused) {
                                exoPlayer.setSource(Uri.parse(url), null, "", "");
                                exoPlayer.playMedia();
                                exoPlayer.setOnPreparedListener(new CustomExoPlayer.onPreparedInterface() {
                                                                    @Override
                                                                    public void onPrepared() {
                                                                        if (paused) {
                                                                            exoPlayer.pauseMedia();
                                                                        }
                                                                        // The radio state starts as playing; the poll reads
                                                                        // this value on every tick.
                                                                        Constants.isRadioPlaying = true;


                                                                        if (Utils.isEnglishLanguge(getContext())) {
                                                                            titleLiveRadio = itemCarouselArrayList.get(pos).getTitle_en();
                                                                        } else {
                                                                            titleLiveRadio = itemCarouselArrayList.get(pos).getTitle_ar();
                                                                        }

                                                                        // ContextCompat uses startForegroundService on
                                                                        // Android 8 and later and startService before that.
                                                                        Intent intent_db = new Intent(getContext(), MyForegroundService.class);
                                                                        ContextCompat.startForegroundService(getContext(), intent_db);
                                                                        // The poll starts 100 ms after the service start
                                                                        // request.
                                                                        Handler h1 = new Handler(Looper.getMainLooper());
                                                                        h1.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mHandlerNotification.run();
                                                                            }
                                                                        }, 100);
                                                                    }
                                                                }
                                );
                                // Mirrors the player's own play/pause into
                                // Constants.isRadioPlaying, so the poll keeps the notification
                                // icon in step with it.
                                exoPlayer.setOnPlayPauseListener(new CustomExoPlayer.onPlayPausedInterface() {
                                                                     @Override
                                                                     public void onPlayPause(boolean playPause) {
                                                                         if (playPause) {
                                                                             Constants.isRadioPlaying = true;
                                                                         } else {
                                                                             Constants.isRadioPlaying = false;
                                                                         }
                                                                     }
                                                                 }
                                );
                            } else {
                                // Held for onResume with an empty ads tag.
                                notPlayedVideo = true;
                                ads_tag = "";
                                playbackURLPaused = url;
                            }
                        }
                    } else {
                        Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                        exoPlayer.setSource(Uri.parse(""), null, "", "");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable throwable) {

            }

            @Override
            public void returnNoInternetAccess() {

            }
        });
    }

    /**
     * Downloads and decodes one image over HttpURLConnection. It returns null when the request
     * fails with an IOException or when the bytes do not decode as an image. The StrictMode call
     * allows network work on the calling thread and changes that thread's policy for good; here
     * the caller is the background thread in getRadioStreamURL.
     */
    private Bitmap loadImage(String imageURL) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imageURL);


            Log.d("MyWidget", "Opening connection to: " + imageURL);
            // Wrapped by Firebase Performance so the request is measured; the result is still used
            // as an HttpURLConnection.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            conn.setDoInput(true);
            // Connect and read each time out after 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            return bitmap;
        } catch (IOException ie) {
            Log.e("MyWidget", "Error in loadImage", ie);
            ie.printStackTrace();
            return bitmap;
        } finally {
            // Disconnects on both the success and the failure path, after the stream has been
            // decoded.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Tears the radio down. It removes the notification, raises onStopCalled and clears
     * playingRadio so the lifecycle callbacks treat the page as video again, then resets the
     * player and stops both handler chains and the foreground service. An exception, such as a
     * missing context after detach, is only logged, and the steps after it are skipped.
     */
    public void stopRadioMiniPlayer() {
        try {

            MyForegroundService.notificationManager.cancel(NOTIFICATION_CHANNEL_ID);
            onStopCalled = true;
            playingRadio = false;
            if (exoPlayer != null) {
                // Clears the player's media, so an ended station leaves nothing to resume.
                exoPlayer.resetMedia();
            }
            mHandler.removeCallbacks(mHandlerTask);
            mHandler.removeCallbacks(mHandlerNotification);
            Intent intent_db = new Intent(getContext(), MyForegroundService.class);
            getContext().stopService(intent_db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last LiveFragment to reach onResume; it is not cleared on pause, which is why
     * setLiveAfterAds also checks isAdded.
     */
    private static java.lang.ref.WeakReference<LiveFragment> shown;

    /**
     * Reports only the state toggled by showFullScreen; the orientation button and rotation do not
     * change it.
     */
    public boolean fullScreenTest() {
        return fullscreen;
    }

    /**
     * The video player's full-screen button: turns the screen the way the orientation button does,
     * and onConfigurationChanged lays the page out for it.
     */
    public void showFullScreen() {
        // The first call requests sensor landscape, the next portrait, alternating from there.
        fullscreen = !fullscreen;
        getActivity().setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Called once all ads have played: the live page on screen sends its viewing report again.
     */
    public static void setLiveAfterAds() {
        // Does nothing when no page has resumed, the page has been collected, or it is no longer
        // attached.
        LiveFragment fragment = shown == null ? null : shown.get();
        if (fragment != null && fragment.isAdded())
            fragment.UpdateOnline();
    }

    /**
     * Posts one viewing report for selectedID and reacts to the reply. The form carries the
     * channel id through Utils.toBase64, session_id, the sub-profile id when set, the key, the
     * Base64 user id, an advertised_view flag, the OS and the device. A reply with isLive "0"
     * blanks the player and shows a message picked by its error field, unless isLeavingChannel is
     * set.
     */
    void UpdateOnline() {
        // Returns before any request unless Utils.checkIfStringEmpty accepts selectedID, the same
        // test used below for the sub-profile id and ads_tag.
        if (!Utils.checkIfStringEmpty(selectedID)) return;

        // NO_WRAP keeps the encoded user id on one line, without the trailing newline the default
        // flag adds.
        String userID = Base64.encodeToString(Constants.user_id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        RequestParams rp = new RequestParams();
        rp.add("channelid", Utils.toBase64(selectedID));
        // session_id is null until a delayed restart after a selection first assigns it.
        rp.add("sessionid", session_id);
        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
            rp.put("channel_user_id", Utils.getPref(Parameters.user_sub_profile_id, getContext()));
        }
        rp.add("key", Constants.key);
        rp.add("userid", userID);
        // "1" only for a user without the ad-free subscription on a channel whose ads_tag passes
        // the check; a subscriber always sends "0".
        if (!subscribedHideAds && Utils.checkIfStringEmpty(ads_tag)) {
            rp.add("advertised_view", "1");
        } else {
            rp.add("advertised_view", "0");
        }
        rp.add("browserOS", "android");
        rp.add("domain", "");
        rp.add("device", Constants.deviceUpdateOnline + "");
        AsyncHttpClient browserclient = new AsyncHttpClient();
        browserclient.post(Constants.UpdateOnline_CompletionRateindexURL + "crosssitestats/UpdateOnline", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                try {
                    Utils.log("UpdateOnline", new String(response));
                    JSONObject object = new JSONObject(new String(response));
                    // Replies that arrive while the page is switching or paused are parsed but
                    // never acted on.
                    if (!isLeavingChannel) {
                        if (object.has("isLive") && object.getString("isLive").equalsIgnoreCase("0")) {
                            exoPlayer.setSource(Uri.parse(""), null, "", "");
                            // isLive "0" without an error field blanks the player with no message.
                            if (object.has("error")) {
                                if (object.getString("error").equalsIgnoreCase("no_digital_rights")) {
                                    Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_online));
                                } else if (object.getString("error").equalsIgnoreCase("geo_blocked")) {
                                    Utils.showMessage(getContext(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                                } else {
                                    Utils.showMessage(getContext(), getString(R.string.something_went_wrong));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failed reports are only logged; nothing is retried here.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Runs only when the activity handles orientation changes itself instead of being recreated.
     * Landscape gives the player the whole screen and hides the lists, navigation, system bars and
     * cast items; the quality button appears only when notPlayedVideo is false, so never for
     * stations. Portrait restores the lists and bars and the width/1.77 player height from
     * onViewCreated.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            menu_recyclerview.setVisibility(View.GONE);
            shows_recyclerview.setVisibility(View.GONE);
            ((MainActivity) this.getActivity()).hideBottomNavigation();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) exoPlayer.getLayoutParams();
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            exoPlayer.setLayoutParams(params);

            Utils.hideSystemUI(getActivity());
            if (!notPlayedVideo) {
                exoPlayer.mBtnQuality.setVisibility(View.VISIBLE);
            }
            ((MainActivity) getActivity()).hideTopBar();
            ((MainActivity) getActivity()).hideCastItems(true);

        } else {
            menu_recyclerview.setVisibility(View.VISIBLE);
            shows_recyclerview.setVisibility(View.VISIBLE);
            ((MainActivity) this.getActivity()).showTopBar();
            ((MainActivity) this.getActivity()).showBottomNavigation();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = (int) (displayMetrics.widthPixels / 1.77);
            exoPlayer.mBtnQuality.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) exoPlayer.getLayoutParams();
            params.height = height;
            exoPlayer.setLayoutParams(params);
            Utils.showSystemUI(getActivity());
            ((MainActivity) getActivity()).hideCastItems(false);

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shares the current selection. It builds Constants.websiteLink + "live/" + selectedChannelID
     * + "/" + the cleaned title, asks the shortening endpoint for a short link, and opens the
     * system share sheet with it. For id "12" and title "a_.b", the full URL ends in
     * "live/12/a-b".
     */
    private void shortenURL() {
        // title always holds the Arabic title, so both the link and the share text use it whatever
        // the UI language; nothing happens before a first selection sets it.
        if (title != null) {
            String titlefull = fixTitle(title);
            String liveSharingLink = Constants.websiteLink + "live/" + selectedChannelID + "/" + titlefull;
            RequestParams params = new RequestParams();
            params.add("full_url", liveSharingLink);
            params.add("key", Constants.key);
            params.add("user_id", Constants.user_id);
            params.put("app_id", Constants.APP_ID);
            String url = Constants.indexURL + "endpoint/shorten_url/generate";
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    String r = new String(response);
                    Utils.log("Share", r);
                    try {
                        JSONObject object = new JSONObject(r);

                        // Only the presence of "success" is checked; the link is then read from
                        // data.full_shorten_link, and a reply without it ends in the catch.
                        if (object.has("success")) {
                            String shareLink = object.getJSONObject("data").getString("full_shorten_link");
                            String share = "Check out " + title + " via @sampleapp " + shareLink;
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, share);
                            intent.setType("text/plain");
                            Intent shareIntent = Intent.createChooser(intent, null);
                            // Fragment.startActivity throws when the page has been detached by the
                            // time the reply arrives; the catch logs it.
                            startActivity(shareIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    throwable.printStackTrace();

                }
            });
        }

    }
}
