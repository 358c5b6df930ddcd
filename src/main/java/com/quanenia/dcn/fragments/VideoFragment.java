/*
 * Drives a show or movie detail screen: it loads show metadata and seasons, lists the chosen
 * season's episodes and recommendations, fetches details for one video, plays a muted trailer in
 * the header, and handles sharing, favourites, rating, playback speed and downloading. onResume
 * calls init, which reads the arguments and starts either Shows, for a show id, or Videos, for a
 * video id. Shows builds the season lists and leads to getVideos, which fills the episode lists
 * and then calls Videos and TrailerVideos. Videos stores the response in videoObject,
 * SelectedVideo and nextVideo, and passes it to VideoPlayFunction only while playList is true. The
 * network callbacks write straight into shared fields such as video_id, cat_id, season_id, movie
 * and fav, so later requests read whatever the last response left there.
 */
package com.quanenia.dcn.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.CastVideoActivity;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.adapter.AlsoAdapter;
import com.quanenia.dcn.adapter.MoreVideoAdapter;
import com.quanenia.dcn.adapter.RelatedVideoAdapter;
import com.quanenia.dcn.adapter.SeasonsAdapter;
import com.quanenia.dcn.data.Favorite;
import com.quanenia.dcn.data.PermuitiveObject;
import com.quanenia.dcn.data.Season;
import com.quanenia.dcn.data.SeasonTab;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.quanenia.dcn.view.Bold_Font_TextView;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every view registered in initListners, routing them through the
 * switch in onClick, and as a touch listener that forwards events to gestureDetector.
 */
public class VideoFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Every BindView field is filled by ButterKnife.bind in onCreateView and is null before that
     * call, so none of them may be touched from a constructor or field initialiser; each id must
     * exist in fragment_video.
     */
    @BindView(R.id.video_back)
    ImageView video_back;
    @BindView(R.id.img_top_10)
    ImageView img_top_10;
    @BindView(R.id.tableRowTop10)
    TableRow tableRowTop10;
    @BindView(R.id.video_title_img)
    ImageView video_title_img;
    @BindView(R.id.titleVideo)
    TextView titleVideo;
    @BindView(R.id.ramadan_icon)
    ImageView ramadan_icon;

    @BindView(R.id.video_share)
    ImageView video_share;
    @BindView(R.id.download_video)
    ImageView video_download;
    @BindView(R.id.video_play_icon)
    ImageView video_play_icon;
    @BindView(R.id.play_pause_video)
    ImageView play_pause_video;
    @BindView(R.id.video_img_back)
    ImageView video_img_back;
    @BindView(R.id.more_episode)
    ImageView more_episode;
    @BindView(R.id.adCounter)
    TextView adCounter;
    @BindView(R.id.progressBar_trailer)
    ProgressBar progressBar_trailer;
    @BindView(R.id.video_layout_data)
    LinearLayout video_layout_data;

    @BindView(R.id.endTime_text)
    TextView endTime_text;
    @BindView(R.id.currentTime_text)
    TextView currentTime_text;
    @BindView(R.id.video_seekbar)
    SeekBar video_seekbar;
    @BindView(R.id.video_forward)
    ImageView video_forward;
    @BindView(R.id.sound_image)
    ImageView sound_image;
    @BindView(R.id.video_player_parent)
    RelativeLayout video_player_parent;
    @BindView(R.id.video_rate)
    RatingBar video_rate;
    @BindView(R.id.video_rating)
    TextView video_rating;
    @BindView(R.id.video_comment)
    TextView video_comment;
    @BindView(R.id.video_fav)
    TextView video_fav;
    @BindView(R.id.video_description)
    TextView video_description;
    @BindView(R.id.video_category)
    TextView video_category;
    @BindView(R.id.video_title)
    TextView video_title;
    @BindView(R.id.imageView_Calender)
    ImageView imageView_Calender;
    @BindView(R.id.bt_trailer)
    Button bt_trailer;
    @BindView(R.id.progressBar_video)
    ProgressBar progressBar_video;
    @BindView(R.id.bt_video_play)
    TextView bt_video_play;
    /**
     * Recommendations for the "more like this" list, rebuilt by getVideos from the response's also
     * array or, for movies with nothing there, by Videos from related; click handlers index it by
     * adapter position, so it must stay the list the current adapter was built with.
     */
    ArrayList<Video> alsoArray;
    @BindView(R.id.recyclerview_related_shows)
    RecyclerView recyclerview_related_shows;
    @BindView(R.id.recyclerview_more_like)
    RecyclerView recyclerview_more_like;
    @BindView(R.id.rl_video_forward_back)
    RelativeLayout rl_video_forward_back;
    @BindView(R.id.bt_load_more)
    Button bt_load_more;
    @BindView(R.id.recycleview_more_video)
    RecyclerView recycleview_more_video;
    @BindView(R.id.tr_also)
    TableRow tr_also;
    @BindView(R.id.tr_episodes)
    TableRow tr_episodes;
    @BindView(R.id.no_episodes_textview)
    TextView no_episodes_textview;
    @BindView(R.id.also_view)
    TextView also_view;
    @BindView(R.id.epi_view)
    TextView epi_view;
    @BindView(R.id.tv_also)
    TextView tv_also;
    @BindView(R.id.tv_episodes)
    TextView tv_episodes;

    @BindView(R.id.adiff)
    TextView adiff;
    @BindView(R.id.exoPLayer_trailer)
    CustomExoPlayer exoPlayer_trailer;

    @BindView(R.id.black_cover)
    RelativeLayout black_cover;
    @BindView(R.id.customUi)
    RelativeLayout customUi;
    @BindView(R.id.parent_video_rl)
    RelativeLayout parent_video_rl;

    @BindView(R.id.tv_video_hd)
    TextView tv_video_hd;
    @BindView(R.id.tv_video_parental_card)
    CardView tv_video_parental_card;
    @BindView(R.id.tv_video_hd_card)
    CardView tv_video_hd_card;
    @BindView(R.id.tv_video_cat_year)
    TextView tv_video_cat_year;
    @BindView(R.id.tv_video_cat)
    TextView tv_video_cat;
    @BindView(R.id.tv_video_parental)
    TextView tv_video_parental;

    @BindView(R.id.card_play)
    MaterialCardView cardView_play;
    @BindView(R.id.card_share)
    MaterialCardView card_share;

    @BindView(R.id.card_my_list)
    ConstraintLayout card_my_list;
    @BindView(R.id.tv_seasons)
    TextView tv_seasons;
    LinearLayout lin_season;
    /**
     * Playback address of the last video prepared by VideoPlayFunction, copied from the
     * playbackURL field of the fullVideo response.
     */
    String URL;
    GestureDetector gestureDetector;
    /**
     * Last successful fullVideo response; the trailer button and the play card reuse it without
     * another request, and it stays null until Videos has succeeded once.
     */
    JSONObject videoObject;
    @BindView(R.id.video_linear_parent)
    LinearLayout video_linear_parent;
    /**
     * Download address taken from the mediaURL field of the fullVideo response; the download
     * button passes it to DownloadFileFromURL, and it stays null when no response has carried that
     * field.
     */
    String mVideoURL;
    @BindView(R.id.top_video_img)
    ImageView top_video_img;
    @BindView(R.id.top_back_video)
    ImageView top_back_video;
    @BindView(R.id.top_search_video)
    ImageView top_search_video;
    @BindView(R.id.image_share)
    ImageButton image_share;
    @BindView(R.id.image_my_list)
    ImageView image_my_list;

    @BindView(R.id.tr_video_icons)
    TableRow tr_video_icons;
    @BindView(R.id.tr_fav_ramadan)
    TableRow tr_fav_ramadan;
    @BindView(R.id.rl_top_video)
    RelativeLayout rl_top_video;
    @BindView(R.id.tr_video_cat)
    LinearLayout tr_video_cat;
    @BindView(R.id.skipButton)
    Button skipButton;
    @BindView(R.id.video_cast)
    TextView video_cast;
    @BindView(R.id.skip_intro_bt)
    Button skip_intro_bt;

    @BindView(R.id.rl_resume_start)
    RelativeLayout rl_resume_start;

    @BindView(R.id.start_resume)
    Button start_resume;
    @BindView(R.id.start_over)
    Button start_over;
    @BindView(R.id.next_episode)
    RelativeLayout next_episode;
    @BindView(R.id.next_episode_img)
    ImageView next_episode_img;

    @BindView(R.id.next_episode_text)
    TextView next_episode_text;
    @BindView(R.id.next_episode_close)
    ImageView next_episode_close;
    @BindView(R.id.cardview_playbackSpeed)
    CardView cardview_playbackSpeed;
    @BindView(R.id.playbackSpeed)
    TextView playbackSpeed;
    @BindView(R.id.top_video_img_icon)
    ImageView top_video_img_icon;
    @BindView(R.id.layout_episodes)
    LinearLayout layout_episodes;
    @BindView(R.id.layout_more_like)
    LinearLayout layout_more_like;
    @BindView(R.id.top_video_img_rl)
    ConstraintLayout top_video_img_rl;
    @BindView(R.id.top_video_trailer_rl)
    ConstraintLayout top_video_trailer_rl;
    @BindView(R.id.rate_lin)
    LinearLayout rate_lin;
    @BindView(R.id.cross_rating)
    ImageView cross_rating;
    @BindView(R.id.set_video_rating)
    RatingBar set_video_rating;
    LinearLayout watch_favourite_linear;
    @BindView(R.id.nestScroll)
    NestedScrollView nestScroll;

    @BindView(R.id.seasons)
    Spinner seasonSpinner;

   @BindView(R.id.show_share_ramadan)
    ImageView show_share_ramadan;
    @BindView(R.id.x_image)
    ImageView x_image;
    TableRow tableRow_seasons;
    TextView text_season;
    /**
     * cat_id is the show id sent as show_id in every plus/show request, video_id the episode whose
     * details are shown, and the top10 strings hold the ranking fields from the cat object of the
     * last getVideos response.
     */
    String cat_id, top10, top10_in, top10_in_en, top10_order, video_id;
    /**
     * Strings without the _ar suffix follow the UI language, while the _ar copies are always the
     * Arabic titles sent with analytics events; movie is non-null for films, set from the
     * arguments or to "yes" by Shows, and switches several branches; redirect_video equal to
     * "true" makes the first Videos response reload the parent show.
     */
    String cat_title = "", show_title = "", video_id_watch = "", season_name = "", TITLE = "", Channel_title = "", Channel_id = "", movie = "", season_id, redirect_video = "",
            like = "", cat_title_ar = "", show_title_ar = "", season_name_ar = "", TITLE_ar = "", Channel_title_ar = "";
    RelativeLayout topBar;

    /**
     * isfullscreen is flipped by showFullScreen, geoVideos records that an item was dropped by the
     * country filter, and ramadan is set when the show is marked coming soon, which suppresses the
     * empty-episodes message.
     */
    boolean isfullscreen = false, isTrailer = false, mAllowedGeoShow = true, mAllowedGeoVideo = true, geoVideos, played, ramadan;
    LinearLayout bottomBar;
    /**
     * height is the screen height captured in init and used as the full-screen player height;
     * resumeVideo holds the resume point in milliseconds and skip_intro is reset for each new
     * video.
     */
    int height, skip_intro = 0, resumeVideo = 0;
    Random rnd = new Random();
    String android_id;
    /**
     * Season titles in the UI language, kept in the same order as mSeason so one index refers to
     * the same season in the spinner, the season dialog and the tab row.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<Season> mSeason = new ArrayList<>();
    /**
     * random_number is the eight-digit value drawn by each Videos call and reused by UpdateOnline;
     * nextIndex is the list position just after the current episode, passed to setNextVideo.
     */
    int random_number, comment_count = 0, publish_progress = 0, seekTo = 0, nextIndex = 1;
    /**
     * playList decides whether a Videos response goes on to VideoPlayFunction; fav mirrors whether
     * the show is in the user's list and is shared by both favourite buttons; sharing_video marks
     * that the share chooser is open so onPause and onResume skip their usual work.
     */
    boolean playList, fav = false, paused, playedTrailer, pressedBack, resumeAfterAd, closeClicked = false, orientation, sharing_video, play_video, startTracking;
    /**
     * mVideos holds the allowed episodes for the horizontal strip, while showVideosList feeds the
     * main episode list, is replaced by the trailer alone for movies, and grows with each
     * getVideosMore page.
     */
    ArrayList<Video> mVideos = new ArrayList<>(), showVideosList = new ArrayList<>();

    /**
     * nextVideo is built from the first entry of the next array in a fullVideo response and keeps
     * its old value when a later response has none; SelectedVideo is the video handed to the cast
     * screen and starts as an empty Video.
     */
    Video nextVideo, SelectedVideo = new Video();
    long pausedPosition;
    ImageView icBack, top_logo;
    /**
     * Seasons from the last Shows response that passed the country filter; getVideos searches it
     * for the selected season's image.
     */
    List<Season> seasons = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    RelatedVideoAdapter mShowDetailAdapter;
    private boolean isAds = false;

    /**
     * Paging for the episode list: the first page asks for 50 and totalSize starts at 49, so the
     * load-more button appears only once more than 49 episodes are listed, that is a full page;
     * each press adds 50, so after page two it needs more than 99.
     */
    int currentPage = 1, totalSize = 49, progress = 0;
    boolean progress_stop = true;

    ArrayList<Integer> progress_keeper = new ArrayList<>();
    /**
     * One flag per ten-percent milestone; setVideoProgressComplete sets each the first time that
     * milestone is reported and removeCompleteBooleans clears them all for the next video.
     */
    private boolean is_ten_percent_call = false, is_twenty_percent_call = false, is_thirty_percent_call = false,
            is_forty_percent_call = false, is_fifty_percent_call = false, is_sixty_percent_call = false,
            is_seventy_percent_call = false, is_eighty_percent_call = false, is_ninety_percent_call = false;
    @BindView(R.id.episodes_chooser)
    RelativeLayout episodes_chooser;
    /**
     * Cleared when the user opens an episode, so a trailer whose delayed start fires afterwards
     * gets its source but is not shown or played.
     */
    boolean playTrailer = true;
    /**
     * Index of the season highlighted in the season dialog; choosing that same index again only
     * closes the dialog.
     */
    int selectedPosition = 0;
    RecyclerView recyclerview_seasons;
    SeasonsAdapter seasonsAdapter;
    ArrayList<SeasonTab> seasonTabArrayList;
    public MediaRouteButton mMediaRouteButton;
    ProgressBar progress_show;
    /**
     * Inflates the layout, binds the views, prepares the two recycler views, wires the trailer's
     * mute and close buttons, marks the window secure and styles the cast button; arguments and
     * data are not read here but in init, which onResume runs afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, rootView);
        watch_favourite_linear = rootView.findViewById(R.id.watch_favourite_linear);
        text_season = rootView.findViewById(R.id.text_season);
        tableRow_seasons = rootView.findViewById(R.id.tableRow_seasons);
        progress_show = rootView.findViewById(R.id.progress_show);
        Utils.checkLanguage(getActivity());
        // A one-column grid with the spacing decoration below lays the episodes out as a single
        // vertical list with a 5dp gap.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerview_related_shows.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_5dp), 1));
        recyclerview_related_shows.setLayoutManager(gridLayoutManager);
        recyclerview_related_shows.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the surrounding NestedScrollView scrolls the whole
        // page instead of each list scrolling on its own.
        recyclerview_related_shows.setNestedScrollingEnabled(false);

        recyclerview_more_like.setItemAnimator(new DefaultItemAnimator());
        recyclerview_more_like.setNestedScrollingEnabled(false);

        // Volume 0 is the muted state set when a trailer starts; a tap unmutes to full volume and
        // shows the volume icon, while any other volume is muted and shows the mute icon.
        sound_image.setOnClickListener(v -> {
            if (exoPlayer_trailer != null) {
                if (exoPlayer_trailer.getVolume() == 0) {
                    sound_image.setImageDrawable(getActivity().getDrawable(R.drawable.volume));
                    exoPlayer_trailer.setVolume(1);
                } else {
                    exoPlayer_trailer.setVolume(0);
                    sound_image.setImageDrawable(getActivity().getDrawable(R.drawable.mute));
                }
            }
        });

        // Closing the trailer pauses and resets the player and puts the poster image, with its
        // overlay, back in place of the trailer container.
        x_image.setOnClickListener(v -> {
            if (exoPlayer_trailer != null) {
                exoPlayer_trailer.pauseMedia();
                exoPlayer_trailer.resetMedia();
                top_video_img.setVisibility(View.VISIBLE);
                top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
                top_video_trailer_rl.setVisibility(View.GONE);
            }
        });
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; onDestroy sets
        // the same flag again on the host activity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // At this point SelectedVideo is still the empty Video created with the field, because no
        // fullVideo response has arrived yet.
        GoogleCastSetup.shared().loadVideoInGoogleCast(SelectedVideo, rootView);

        mMediaRouteButton = rootView.findViewById(R.id.media_route_button);
        // The remote indicator drawable is read from the MediaRouteButton styleable under the
        // MediaRouter theme; the TypedArray is recycled straight after reading, and the drawable
        // is then tinted white before being set on the button.
        TypedArray mediaRouteButtonStyle = new ContextThemeWrapper(
                rootView.getContext(), R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable drawable = mediaRouteButtonStyle.getDrawable(2);
        mediaRouteButtonStyle.recycle();
        DrawableCompat.setTint(drawable, getResources().getColor(R.color.white));
        mMediaRouteButton.setRemoteIndicatorDrawable(drawable);

        mMediaRouteButton.setVisibility(View.VISIBLE);
        CastButtonFactory.setUpMediaRouteButton(getContext(), mMediaRouteButton);

        // Each tap on the cast button repeats the same setUpMediaRouteButton call made just above.
        mMediaRouteButton.setOnClickListener(v -> CastButtonFactory.setUpMediaRouteButton(getContext(), mMediaRouteButton));
        return rootView;
    }

    /**
     * Registers the fragment as click listener on its buttons and wires the rating bar, back arrow
     * and search icon; onResume runs it after init every time, because icBack is only looked up in
     * init and would be null otherwise.
     */
    void initListners() {

        next_episode_close.setOnClickListener(this);
        video_comment.setOnClickListener(this);
        video_share.setOnClickListener(this);
        video_fav.setOnClickListener(this);
        video_rating.setOnClickListener(this);
        rate_lin.setOnClickListener(this);
        cross_rating.setOnClickListener(this);
        video_play_icon.setOnClickListener(this);
        more_episode.setOnClickListener(this);
        cardView_play.setOnClickListener(this);
        video_img_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        card_share.setOnClickListener(this);
        show_share_ramadan.setOnClickListener(this);
        cardview_playbackSpeed.setOnClickListener(this);
        playbackSpeed.setOnClickListener(this);
        card_my_list.setOnClickListener(this);
        image_my_list.setOnClickListener(this);
        bt_load_more.setOnClickListener(this);
        tv_also.setOnClickListener(this);
        tv_episodes.setOnClickListener(this);
        bt_trailer.setOnClickListener(this);
        skip_intro_bt.setOnClickListener(this);

        // Every rating change, including one made by dragging, is sent at once as a string, so a
        // rating of 3.5 posts "3.5" through setRating.
        set_video_rating.setOnRatingBarChangeListener((ratingBar, fl, b) -> setRating(fl + ""));

        // The back arrow lives in the activity's shared top bar, so it is hidden and the logo
        // restored before the back press is handed to the activity.
        icBack.setOnClickListener(view -> {
            icBack.setVisibility(View.GONE);
            top_logo.setVisibility(View.VISIBLE);
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        top_search_video.setOnClickListener(view -> Utils.pushFragment(getActivity(), "SearchFragment", R.id.main_fragment, true, null));
    }

    /**
     * Looks up the activity's top-bar views, puts the trailer player into trailer mode, reads the
     * arguments and starts loading; it runs on every onResume, so coming back to the fragment
     * reloads the data. getArguments must be non-null, since any exception here is only caught by
     * the try in onResume.
     */
    void init() {

        top_logo = getActivity().findViewById(R.id.top_menu);
        icBack = getActivity().findViewById(R.id.top_back);
        TextView tv = getActivity().findViewById(R.id.top_title);
        tv.setText("");

        exoPlayer_trailer.initializePlayerNoCast();
        exoPlayer_trailer.setPlayerTrailerMode(true);

        Bundle bundle = getArguments();
        cat_id = bundle.getString("cat_id");
        video_id_watch = bundle.getString("video_id_watch");
        video_id = bundle.getString("video_id");
        // A missing video_id falls back to video_id_watch, the episode given to resume watching.
        if (video_id == null)
            video_id = video_id_watch;
        season_id = bundle.getString("season_id");
        movie = bundle.getString("movie");
        redirect_video = bundle.getString("redirect_video");
        // A show id takes priority: with cat_id the whole show is loaded and Videos follows from
        // getVideos; only without one is a single video fetched directly.
        if (cat_id != null)
            Shows(cat_id);
        else if (video_id != null)
            Videos(video_id);
        topBar = getActivity().findViewById(R.id.top_bar);
        bottomBar = getActivity().findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        height = Utils.getScreenHeight(getActivity());
        // Downloads require a signed-in user, a non-empty CHANNEL_USER_ID; a new download starts
        // only when the DOWNLOAD_IN_PROGRESS preference is false and TITLE is not already in
        // fileList, otherwise the tap does nothing.
        video_download.setOnClickListener(view -> {
            if (Constants.CHANNEL_USER_ID.length() < 1) {
                Utils.showMessage(getActivity(), getActivity().getString(R.string.please_login_first));
            } else {
                if (!Utils.getBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, getActivity()) && !Constants.fileList.contains(TITLE)) {
                    Constants.DOWNLOAD_TITLE = TITLE;
                    Constants.DOWNLOAD_PROGRESS = 0;
                    showHideImage();
                    Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, true, getActivity());
                    Utils.showMessage(getActivity(), getString(R.string.download_msg));
                    new DownloadFileFromURL().execute(mVideoURL);
                }
            }
        });

        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));

        topBar.setVisibility(View.VISIBLE);
        icBack.setVisibility(View.GONE);
        top_logo.setVisibility(View.VISIBLE);
    }

    /**
     * Opens CastVideoActivity with SelectedVideo serialised into the extras under "Bundle_Video",
     * so the cast screen receives whichever video the last Videos response stored.
     */
    public void lunchCastActivity() {
        Intent intent = new Intent(getActivity(), CastVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Bundle_Video", SelectedVideo);
        intent.putExtras(bundle);
        startActivity(intent);
        Log.e("Click", "OK2");

    }


    @Override
    public void onResume() {

        try {
            init();
            initListners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).selectedBottomNavigation(-1);

        // Returning from the share chooser only clears the flag set in getShortUrl; every other
        // resume re-applies the language and recomputes orientation, which is true when the
        // language preference equals PREF_EN and selects English text and left-to-right layout
        // throughout.
        if (sharing_video) {
            sharing_video = false;
        } else {
            Utils.checkLanguage(getActivity());
            if (getActivity() != null)
                orientation = Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN) ? true : false;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            topBar.setVisibility(View.VISIBLE);
            icBack.setVisibility(View.GONE);
            top_logo.setVisibility(View.VISIBLE);

            video_player_parent.setVisibility(View.GONE);
            rl_top_video.setVisibility(View.GONE);
            TextView tv = getActivity().findViewById(R.id.top_title);
            tv.setText("");
            getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (!sharing_video) {
            try {
                GoogleCastSetup.shared().removeSessionManagerListener();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (video_player_parent.getVisibility() != View.VISIBLE)
                paused = true;

            stopRepeatingTask();

        }

        super.onPause();
    }

    /**
     * Clears all nine milestone flags so the next video reports its percentages again;
     * setParamsVideos calls it on a video_ended event.
     */
    private void removeCompleteBooleans() {
        is_ten_percent_call = false;
        is_twenty_percent_call = false;
        is_thirty_percent_call = false;
        is_forty_percent_call = false;
        is_fifty_percent_call = false;
        is_sixty_percent_call = false;
        is_seventy_percent_call = false;
        is_eighty_percent_call = false;
        is_ninety_percent_call = false;
    }

    /**
     * Returns at most one milestone per call, the lowest ten-percent step under progress not yet
     * reported, or 0 when there is none. With progress 35 and no flags set, three calls return 10,
     * 20 and 30 and a fourth returns 0; progress is a percentage, and the first test needs it
     * above 9.
     */
    private int setVideoProgressComplete(int progress) {
        int complete = 0;
        try {
            if (progress > 0 && progress > 9 && !is_ten_percent_call) {
                complete = 10;
                is_ten_percent_call = true;
            } else if (progress > 19 && !is_twenty_percent_call) {
                complete = 20;
                is_twenty_percent_call = true;
            } else if (progress > 29 && !is_thirty_percent_call) {
                complete = 30;
                is_thirty_percent_call = true;
            } else if (progress > 39 && !is_forty_percent_call) {
                complete = 40;
                is_forty_percent_call = true;
            } else if (progress > 49 && !is_fifty_percent_call) {
                complete = 50;
                is_fifty_percent_call = true;
            } else if (progress > 59 && !is_sixty_percent_call) {
                complete = 60;
                is_sixty_percent_call = true;
            } else if (progress > 69 && !is_seventy_percent_call) {
                complete = 70;
                is_seventy_percent_call = true;
            } else if (progress > 79 && !is_eighty_percent_call) {
                complete = 80;
                is_eighty_percent_call = true;
            } else if (progress > 89 && !is_ninety_percent_call) {
                complete = 90;
                is_ninety_percent_call = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    /**
     * Reports the current viewer as online for video_id, sending the user id and channel id
     * Base64-encoded together with the random value; the response is ignored either way.
     */
    void UpdateOnline() {

        String rand;
        // Starting with random_number plus "" turns the sum into string concatenation, so the
        // number is written four times, for example 12345678 gives a 32-digit string made of four
        // copies of it.
        rand = random_number + "" + random_number + random_number + random_number;
        byte[] data = Constants.user_id.getBytes(StandardCharsets.UTF_8);
        byte[] dataChannelId = Channel_id.getBytes(StandardCharsets.UTF_8);
        // Base64.DEFAULT adds line breaks and a trailing newline to the encoded text, and that
        // text is sent as is.
        String Channel_id1 = Base64.encodeToString(dataChannelId, Base64.DEFAULT);
        String ChannelUserId1 = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        // A missing stored user id is sent as an empty string instead of null.
        if (ChannelUserId1 == null)
            ChannelUserId1 = "";
        String user_id = Base64.encodeToString(data, Base64.DEFAULT);

        Call<Object> updateOnline = RestClient.getApiServiceUpdateOnline().UpdateOnline(Constants.key,
                user_id, "" + Constants.platformUpdateOnline, video_id, Channel_id1, rand, "", "" + Constants.deviceUpdateOnline, ChannelUserId1, Constants.APP_ID);
        updateOnline.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
        // enqueue has already sent the call; request only returns the underlying HTTP request and
        // does not send it again.
        updateOnline.request();
    }

    /**
     * Heartbeat period in milliseconds: 60000 is one minute between online reports.
     */
    private int mInterval = 60000;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment.
     */
    Handler mHandler = new Handler();
    Handler videoPositionListner = new Handler();

    // Reports the online status every interval while a video with a channel is selected
    Runnable mHandlerTask = new Runnable() {

        @Override
        public void run() {

            // A null or "0" video id, or an empty channel id, skips this report but the task still
            // reschedules itself below.
            if (video_id != null && !video_id.equals("0") && Channel_id.length() > 0)
                UpdateOnline();

            // Rescheduling from inside run keeps the heartbeat going every minute until
            // stopRepeatingTask removes the pending post.
            mHandler.postDelayed(mHandlerTask, mInterval);
        }
    };

    /**
     * Runs the first report at once on the caller's thread and schedules the next one; each call
     * starts a further chain of posts, while stopRepeatingTask removes every pending post of
     * mHandlerTask.
     */
    public void startRepeatingTask() {
        mHandlerTask.run();
    }

    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    /**
     * Lets callers such as the host activity ask whether the full-screen player is showing.
     */
    public boolean fullScreenTest() {
        return isfullscreen;
    }

    /**
     * Toggles between the detail layout and a full-height player container. Leaving restores the
     * bars, stops the heartbeat, hides the player, forces portrait and shows the details again one
     * second later; entering starts the heartbeat, hides the bars and details, stretches the
     * player, allows both landscape directions and stops the trailer.
     */
    public void showFullScreen() {
        if (isfullscreen) {
            isfullscreen = false;
            Constants.VIDEO_PLAY = false;
            try {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                stopRepeatingTask();

                video_player_parent.setVisibility(View.GONE);
                skip_intro_bt.setVisibility(View.GONE);
                Utils.showBottomNavigation(getActivity().getWindow());
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The details come back after a 1000 ms delay rather than together with the other
                // views in this branch.
                new Handler().postDelayed(() -> video_linear_parent.setVisibility(View.VISIBLE), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isfullscreen = true;
            Constants.VIDEO_PLAY = true;
            try {
                startRepeatingTask();
                topBar.setVisibility(View.GONE);
                rl_top_video.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                video_linear_parent.setVisibility(View.GONE);
                video_player_parent.setVisibility(View.VISIBLE);
                // The height captured in init, with zero margins, makes the player fill the
                // screen; requestLayout applies the changed layout params.
                video_player_parent.getLayoutParams().height = height;
                ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams()).setMargins(0, 0, 0, 0);
                video_player_parent.requestLayout();
                // requireActivity throws if the fragment is detached, and the catch below then
                // skips the remaining steps.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                top_video_img.setVisibility(View.VISIBLE);
                top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
                top_video_trailer_rl.setVisibility(View.GONE);
                if (exoPlayer_trailer != null) {
                    exoPlayer_trailer.setVisibility(View.GONE);
                    exoPlayer_trailer.pauseMedia();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Colours the download icon red and hides the activity's download message 3 seconds later; the
     * message view is looked up from the activity, not from this fragment's layout.
     */
    void showHideImage() {
        Utils.ColorRed(getActivity(), video_download);
        ImageView download_video_message = getActivity().findViewById(R.id.download_video_message);
        new Handler().postDelayed(() -> download_video_message.setVisibility(View.GONE), 3000);
    }

    /**
     * Loads the whole show in one plus/show request with limit 1000 and 20 recommendations. On
     * success it fills the cast line, marks the Ramadan icon, builds the country-filtered season
     * list, reports the screen, picks the season to open and fills the spinner and dialog data;
     * season episodes are loaded by getVideos, directly only when there are no seasons and
     * otherwise through the spinner selection.
     */
    private void Shows(String cat_id) {
        // Clearing playList means the Videos request triggered later by getVideos shows details
        // without calling VideoPlayFunction.
        playList = false;

        nestScroll.smoothScrollTo(0, 0);
        top_video_img.setImageDrawable(getActivity().getDrawable(R.mipmap.logo));
        video_linear_parent.setVisibility(View.GONE);
        progress_show.setVisibility(View.VISIBLE);
        Utils.checkLanguage(getActivity());
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("season", "");
        // The request uses the field this.cat_id, not the parameter; every caller assigns cat_id
        // before calling, so both hold the same id.
        params.put("show_id", this.cat_id);
        Log.d("show_id", this.cat_id);
        params.put("p", Constants.PAGE);
        params.put("limit", "1000");
        params.put("need_completion", "yes");
        // Signed-in users are identified by channel_userid, guests by device_id; this split
        // repeats in every request below.
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {
            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("limit_also", "20");
        params.put("need_trailer", "yes");
        params.put("need_like", "yes");
        params.put("need_genre", "yes");
        params.put("cast", "yes");
        params.put("need_avg_rating", "yes");
        params.put("need_avg_videos_duration", "yes");
        params.put("need_production_year", "yes");
        params.put("app_id", Constants.APP_ID);
        Utils.log("Shows", Constants.API_BASE_URL+"plus/show?" + params);
        // The two numbers are the HTTP and HTTPS ports the client uses.
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.get(Constants.API_BASE_URL+"plus/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The bytes are decoded with the platform default charset, which on Android is
                // UTF-8.
                String resp = new String(response);



                try {
                    seasons = new ArrayList<>();
                    final JSONObject obj = new JSONObject(resp);
                    try {
                        // The cast block is optional and read only when it is an object; any error
                        // inside is caught locally, so it can drop the cast line but not the rest
                        // of the page.
                        if (obj.has("cast") && obj.get("cast") instanceof JSONObject) {
                            video_cast.setText(getString(R.string.actors));
                            StringBuilder builder = new StringBuilder();
                            JSONObject castObject = obj.getJSONObject("cast");
                            for (int i = 0; i < castObject.getJSONArray("actor").length(); i++) {
                                // English mode joins the fullname_en values with ", " and Arabic
                                // mode the fullname values with the Arabic comma and a space;
                                // names that are empty, a single space or "0" are skipped.
                                if (orientation) {

                                    if (!castObject.getJSONArray("actor").getJSONObject(i).getString
                                            ("fullname_en").equalsIgnoreCase("")&&
                                            !castObject.getJSONArray("actor").getJSONObject(i).getString
                                                    ("fullname_en").equalsIgnoreCase(" ")&&
                                            !castObject.getJSONArray("actor").getJSONObject(i).getString
                                                    ("fullname_en").equalsIgnoreCase("0")
                                    )
                                    builder.append(castObject.getJSONArray("actor").getJSONObject(i)
                                            .getString("fullname_en") + ", ");


                                } else {
                                    if (!castObject.getJSONArray("actor").getJSONObject(i).getString
                                            ("fullname").equalsIgnoreCase("")&&
                                            !castObject.getJSONArray("actor").getJSONObject(i).getString
                                                    ("fullname").equalsIgnoreCase(" ")&&
                                            !castObject.getJSONArray("actor").getJSONObject(i).getString
                                                    ("fullname").equalsIgnoreCase("0")){
                                        builder.append(castObject.getJSONArray("actor").getJSONObject(i)
                                                .getString("fullname") + "،" + " ");
                                    }


                                }
                            }
                            // Only the final character, the trailing space of the last separator,
                            // is removed; with no names the builder is empty, delete throws, and
                            // the catch leaves video_cast with its earlier visibility.
                            builder.delete(builder.length() - 1, builder.length());
                            video_cast.setVisibility(View.VISIBLE);
                            video_cast.setText(video_cast.getText().toString() + " " + builder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The cat object is required; without it the outer catch runs, leaving the
                    // details hidden and the spinner empty.
                    JSONObject catOBJ = obj.getJSONObject("cat");
                    if (catOBJ.has("parent_id")) {
                        // A parent_id equal to MOVIES_ID turns the show into a movie, which skips
                        // the season parsing below and makes getVideos request without a season.
                        if (catOBJ.getString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID))
                            movie = "yes";
                        // The Ramadan icon appears when the stored Ramadan id matches the
                        // parent_id or any entry of categories_ids; it is only ever shown here,
                        // never hidden.
                        if (Utils.getPref("PREF_RAMADAN_ID", getContext()) != null && catOBJ.getString("parent_id").equalsIgnoreCase(Utils.getPref("PREF_RAMADAN_ID", getContext()))) {
                            ramadan_icon.setVisibility(View.VISIBLE);
                        }
                    }
                    if (catOBJ.has("categories_ids") && catOBJ.get("categories_ids") instanceof JSONArray) {
                        for (int i = 0; i < catOBJ.getJSONArray("categories_ids").length(); i++) {
                            if (Utils.getPref("PREF_RAMADAN_ID", getContext()) != null && catOBJ.getJSONArray("categories_ids").getString(i).equalsIgnoreCase(Utils.getPref("PREF_RAMADAN_ID", getContext()))) {
                                ramadan_icon.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    seasons = new ArrayList<>();
                    // Seasons are parsed only for shows, because movies have no season selection.
                    if (movie == null) {
                        JSONArray jsonArrayVs = new JSONObject(resp).getJSONArray("seasons");
                        for (int j = 0; j < jsonArrayVs.length(); j++) {
                            JSONObject jsonObject = jsonArrayVs.getJSONObject(j);
                            Season season = new Season();
                            season.setId(jsonObject.getString("id"));
                            season.setTitleEn(jsonObject.getString("title_en"));
                            season.setTitleAr(jsonObject.getString("title_ar"));
                            season.setCover(jsonObject.getString("cover"));
                            // The country code is read here but its value is not used; the country
                            // filter below gets it through Utils.AllowCountry.
                            Utils.getPref(Constants.PREF_COUNTRY_CODE, getActivity());
                            String geoCountry = null, geoStatus = null;
                            // A season missing either geo field keeps both values null and is
                            // therefore left out of seasons by the test further down.
                            if (jsonObject.has("geo_countries") && jsonObject.has("geo_status")) {
                                geoCountry = jsonObject.getString("geo_countries");
                                geoStatus = jsonObject.getString("geo_status");
                            }
                            // The three image fields are checked in order and each non-empty value
                            // overwrites the last, so vertical_thumbnail wins over app_thumbnail,
                            // which wins over thumbnail; empty values and the text "null" are
                            // ignored.
                            if (jsonObject.has("thumbnail") && (jsonObject.getString("thumbnail") != null && !jsonObject.getString("thumbnail").isEmpty()
                                    && !jsonObject.getString("thumbnail").equalsIgnoreCase("null")))
                                season.setApp_thumbnail(jsonObject.getString("thumbnail"));

                            if (jsonObject.has("app_thumbnail") && (jsonObject.getString("app_thumbnail") != null && !jsonObject.getString("app_thumbnail").isEmpty()
                                    && !jsonObject.getString("app_thumbnail").equalsIgnoreCase("null")))
                                season.setApp_thumbnail(jsonObject.getString("app_thumbnail"));
                            if (jsonObject.has("vertical_thumbnail") && (jsonObject.getString("vertical_thumbnail") != null && !jsonObject.getString("vertical_thumbnail").isEmpty()
                                    && !jsonObject.getString("vertical_thumbnail").equalsIgnoreCase("null")))
                                season.setApp_thumbnail(jsonObject.getString("vertical_thumbnail"));
                            season.setBg(jsonObject.getString("bg"));
                            season.setSmartTV(jsonObject.getString("smartTV"));
                            season.setDisplay_resolution(jsonObject.getString("display_resolution"));
                            season.setParental_guide(jsonObject.getString("parental_guide"));
                            if (geoCountry != null && geoStatus != null && Utils.AllowCountry(geoStatus, geoCountry, getActivity()))
                                seasons.add(season);
                        }
                        // Fills the screen record sent by Utils.sendPermuitiveScreenName with the
                        // show link, language, show name, genre, first season and media type;
                        // setUrl(null) is overwritten two lines later.
                        PermuitiveObject permuitive = new PermuitiveObject();
                        permuitive.setUrl(null);
                        permuitive.setType("Show");
                        permuitive.setUrl(Constants.websiteLink+"show/" + catOBJ.getString("id"));
                        permuitive.setSearchTerm("");
                        permuitive.setUserCountry(Utils.getPref(Constants.PREF_COUNTRY_NAME,getActivity()));
                        permuitive.setUserAge("");
                        permuitive.setUserGender("");
                        permuitive.setBroadcastMediaEpisode("");
                        if (orientation) {

                            permuitive.setBroadcastMediaLanguage("English");
                            permuitive.setBroadcastMediaShowName(catOBJ.getString("title_en"));
                            permuitive.setBroadcastMediaShowGenre(catOBJ.getString("categories_names_english"));
                        } else {
                            permuitive.setBroadcastMediaLanguage("عربي");
                            permuitive.setBroadcastMediaShowName(catOBJ.getString("title_ar"));
                            permuitive.setBroadcastMediaShowGenre(catOBJ.getString("categories_names"));
                        }
                        permuitive.setBroadcastMediaKeyWords("");
                        // The season reported is the first allowed season's id, or an empty string
                        // when the filter left none.
                        if (seasons != null && seasons.size() > 0)
                            permuitive.setBroadcastMediaSeason(seasons.get(0).getId());
                        else
                            permuitive.setBroadcastMediaSeason("");

                        // The media type comes from parent_id: the movies id gives "movie", the
                        // series id gives "series", anything else "shows"; without a parent_id the
                        // type stays unset.
                        if (catOBJ.has("parent_id")) {
                            if (catOBJ.getString("parent_id").equalsIgnoreCase(Constants.MOVIES_ID))
                                permuitive.setBroadcastMediaType("movie");
                            else if (catOBJ.getString("parent_id").equalsIgnoreCase(Constants.SERIES_ID))
                                permuitive.setBroadcastMediaType("series");
                            else
                                permuitive.setBroadcastMediaType("shows");
                        }
                        permuitive.setBroadcastMediaSeries(catOBJ.getString("id") + "");
                        Utils.sendPermuitiveScreenName(getActivity(), permuitive);
                        // The seasons row is revealed one second later on the main looper and only
                        // if at least one season passed the filter.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (seasons.size() > 0)
                                    tableRow_seasons.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }

                    // English sets left-to-right and Arabic right-to-left explicitly on these
                    // views, so they follow the chosen language rather than the device setting.
                    if (orientation) {
                        video_description.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        watch_favourite_linear.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        tr_video_cat.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        tr_episodes.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        recyclerview_related_shows.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        recyclerview_more_like.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        layout_episodes.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        tr_also.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    } else {
                        video_description.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        watch_favourite_linear.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        tr_video_cat.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        tr_episodes.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        recyclerview_related_shows.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        recyclerview_more_like.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        layout_episodes.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        tr_also.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }
                    int pos = 0;
                    // Without a requested season the response's default_season is used; if that
                    // key is absent getString throws and the outer catch ends the parsing.
                    if (season_id == null)
                        season_id = new JSONObject(resp).getString("default_season");
                    list = new ArrayList<>();
                    mSeason = new ArrayList<>();
                    // list and mSeason are filled in the same order so one index names the same
                    // season in both; pos becomes the index of season_id and stays 0 when no
                    // season matches.
                    if (seasons != null && seasons.size() > 0) {
                        for (int i = 0; i < seasons.size(); i++) {
                            if (orientation)
                                list.add(seasons.get(i).getTitleEn());
                            else
                                list.add(seasons.get(i).getTitleAr());

                            mSeason.add(seasons.get(i));
                            if (season_id != null && season_id.equals(seasons.get(i).getId()))
                                pos = i;
                        }
                    } else {
                        // With no seasons the list holds a single "no season" entry and the show's
                        // videos are loaded at once with an empty season.
                        season_name = getString(R.string.no_season);
                        list.add(season_name);
                        getVideos("");
                    }
                    also_view.setVisibility(View.GONE);
                    epi_view.setVisibility(View.VISIBLE);
                    layout_episodes.setVisibility(View.VISIBLE);
                    layout_more_like.setVisibility(View.GONE);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item1, list);
                    seasonTabArrayList = new ArrayList<>();
                    // Builds the dialog entries with only the entry at pos marked selected; the
                    // title language here comes from the PREF_LANG preference rather than from
                    // orientation.
                    for (int i = 0; i < seasons.size(); i++) {
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                            if (i == pos)
                                text_season.setText(seasons.get(i).getTitleEn());

                            seasonTabArrayList.add(new SeasonTab(seasons.get(i).getTitleEn(), i == pos));
                        } else {
                            if (i == pos)
                                text_season.setText(seasons.get(i).getTitleAr());


                            seasonTabArrayList.add(new SeasonTab(seasons.get(i).getTitleAr(), i == pos));
                        }
                    }
                    // The dialog starts with the selected season marked, and text_season shows that
                    // season's title. selectedPosition matches it, so choosing that entry again
                    // only closes the dialog.
                    selectedPosition = pos;
                    // Tapping the season row opens the season dialog built from
                    // seasonTabArrayList.
                    tableRow_seasons.setOnClickListener(v -> {
                        showSeasonDialog();
                    });


                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    // The spinner and its label are shown only when the first entry is a real
                    // season title. In the else branch mSeason is empty unless a real season title
                    // equals the "no season" text, so the inner block runs only in that case.
                    if (list.size() > 0 && !list.get(0).equalsIgnoreCase(getResources().getString
                            (R.string.no_season))) {
                        seasonSpinner.setVisibility(View.VISIBLE);
                        tv_seasons.setVisibility(View.VISIBLE);
                    } else {
                        tableRow_seasons.setVisibility(View.GONE);
                        seasonSpinner.setVisibility(View.GONE);
                        tv_seasons.setVisibility(View.GONE);
                        if (mSeason != null && mSeason.size() > 0) {
                            playList = false;
                            getVideos(mSeason.get(0).getId());
                            season_name = list.get(0);
                        }
                    }

                    // No getVideos call is made here for the chosen season; setting the adapter
                    // and, for a non-zero pos, the selection makes the Spinner report its initial
                    // selection to the listener below after layout, and that callback loads the
                    // season's episodes.
                    seasonSpinner.setAdapter(dataAdapter);
                    if (pos > 0) {
                        seasonSpinner.setSelection(pos);
                    }
                    seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                            try {
                                // The listener's pos indexes mSeason and list, which share one
                                // order; the child check skips the call until the spinner has laid
                                // out its selected view.
                                if (mSeason != null && mSeason.size() > 0 && (TextView) parent.getChildAt(0) != null) {
                                    playList = false;
                                    getVideos(mSeason.get(pos).getId());
                                    season_name = list.get(pos);
                                }
                                // Under the color_two theme the selected text and its arrow are
                                // tinted blue.
                                if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
                                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_blue));
                                    ((TextView) parent.getChildAt(0)).setCompoundDrawableTintList(getResources().getColorStateList(R.color.color_blue));
                                }
                                // The arrow goes on the right for English and on the left for
                                // Arabic, matching the reading direction.
                                if (orientation)
                                    ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);
                                else
                                    ((TextView) parent.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.down_arrow, 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    video_linear_parent.setVisibility(View.VISIBLE);
                    progress_show.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                video_linear_parent.setVisibility(View.VISIBLE);
                progress_show.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows a popup listing seasonTabArrayList, which Shows must have built, and whose adapter
     * positions line up with mSeason and list. Picking a different season reloads its episodes,
     * moves the highlight and updates the season title; picking the current one only closes the
     * popup.
     */
    private void showSeasonDialog() {
        try {
            // The popup is skipped when the fragment is detached or the activity is finishing,
            // since a dialog cannot be shown on a finishing activity.
            if (getActivity() != null && getActivity() instanceof Activity && !getActivity().isFinishing()) {

                Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.popup_seasons);

                RecyclerView seasonsRecycler = dialog.findViewById(R.id.recyclerview_seasons);
                MaterialCardView x_button_card = dialog.findViewById(R.id.x_button_card);
                x_button_card.setOnClickListener(v -> dialog.dismiss());


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                seasonsAdapter = new SeasonsAdapter(getContext(), seasonTabArrayList);
                seasonsRecycler.setLayoutManager(linearLayoutManager);
                seasonsRecycler.setAdapter(seasonsAdapter);
                seasonsAdapter.setClickListener(new SeasonsAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                       if (selectedPosition != position) {
                            playList = false;
                            getVideos(mSeason.get(position).getId());
                            season_name = list.get(position);
                            seasonsAdapter.setFocus(position);
                            selectedPosition = position;
                            text_season.setText(season_name);
                        }
                        dialog.dismiss();
                    }
                });

                // A transparent window background and full width let the popup layout draw its own
                // shape.
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns resources for a given locale without touching the app's own configuration: the copy
     * made from the current configuration gets the new locale, so passing an Arabic locale yields
     * Arabic strings whatever language is active.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Rebuilds lin_season as a row of tabs, one per title in list, highlighting pos with a
     * background and swapping black and white text under the color_two theme. Tapping a tab loads
     * that season and rebuilds the row with the new selection; afterwards the HD and parental
     * badges are filled from mSeason at pos, and an index out of range is caught.
     */
    void setSeasons(final int pos) {
        lin_season.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Bold_Font_TextView textView = new Bold_Font_TextView(getActivity());
            textView.setText(list.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (pos == i) {
                textView.setBackgroundResource(R.mipmap.lang_bg);
                textView.setTextColor(Color.BLACK);
                if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
                    textView.setTextColor(Color.WHITE);
                }
            } else {
                textView.setTextColor(Color.WHITE);
                if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
                    textView.setTextColor(Color.BLACK);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_150dp), LinearLayout.LayoutParams.MATCH_PARENT);
            if (i > 0) {
                // Every tab after the first gets 20 pixels of margin on both sides; the first has
                // none.
                lp.setMargins(20, 0, 20, 0);
            }
            // The loop index is copied into a final local so the click lambda captures that tab's
            // position.
            final int finalI = i;
            textView.setOnClickListener(v -> {
                playList = false;
                getVideos(mSeason.get(finalI).getId());
                season_name = list.get(finalI);
                setSeasons(finalI);
            });
            lin_season.addView(textView, lp);
        }
        try {
            String display_resolution = mSeason.get(pos).getDisplay_resolution();
            if (display_resolution != null && !display_resolution.equalsIgnoreCase("null") && display_resolution.length() > 0) {
                tv_video_hd.setText(display_resolution);
                tv_video_hd.setVisibility(View.VISIBLE);
                tv_video_hd_card.setVisibility(View.VISIBLE);
            }
            String parental_guide = mSeason.get(pos).getParental_guide();
            if (parental_guide != null && !parental_guide.equalsIgnoreCase("null") && parental_guide.length() > 0) {
                tv_video_parental.setText(parental_guide);
                tv_video_parental.setVisibility(View.VISIBLE);
                tv_video_parental_card.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads page one of a season, or of a movie, and rebuilds the page from it: header badges,
     * top-ten icon, texts, image, trailer, the episode lists with their country filter, the movie
     * special case, recommendations and the coming-soon state. It then calls Videos for the
     * current episode and sets up the next-episode card; paging is reset so load-more starts again
     * from page one.
     */
    private void getVideos(String season_id) {
        // Any running trailer is stopped and the poster shown before the new season's data
        // arrives.
        top_video_img.setVisibility(View.VISIBLE);
        top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
        top_video_trailer_rl.setVisibility(View.GONE);
        if (exoPlayer_trailer != null)
            exoPlayer_trailer.pauseMedia();
        currentPage = 1;
        totalSize = 49;

        // Movies are always requested without a season; the value is stored in this.season_id for
        // later requests and intents.
        if (movie != null)
            season_id = "";
        this.season_id = season_id;
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("season", season_id);
        params.put("show_id", this.cat_id);
        params.put("p", Constants.PAGE);
        params.put("limit", "50");
        params.put("need_top_10", "yes");
        params.put("need_completion", "yes");
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {

            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("limit_also", "7");
        params.put("need_trailer", "yes");
        params.put("need_genre", "yes");
        params.put("need_like", "yes");
        params.put("cast", "yes");
        params.put("need_avg_rating", "yes");
        params.put("need_avg_videos_duration", "yes");
        params.put("need_production_year", "yes");
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        Utils.log("plus/show", Constants.API_BASE_URL+"plus/show?"+params);
        client.get(getActivity(), Constants.API_BASE_URL+"plus/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String resp = new String(response);

                // The details are revealed before parsing starts, so a parse error below still
                // leaves the page visible.
                nestScroll.smoothScrollTo(0, 0);
                video_linear_parent.setVisibility(View.VISIBLE);
                progress_show.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(resp);
                    JSONObject objCat = obj.getJSONObject("cat");
                    // The favourite state is refreshed by a separate request that runs alongside
                    // this parsing.
                    getFavoriteShow();

                    // The resolution badge is only ever shown here; an empty value or the text
                    // "null" leaves its visibility as it already was.
                    String video_hd = objCat.getString("display_resolution");
                    if (video_hd != null && !video_hd.equalsIgnoreCase("null") && video_hd.length() > 0) {
                        tv_video_hd.setText(video_hd);
                        tv_video_hd.setVisibility(View.VISIBLE);
                        tv_video_hd_card.setVisibility(View.VISIBLE);
                    }
                    // The ranking icon is shown only when top10 is "yes" and top10_order, top10_in
                    // and top10_in_en are all present; otherwise the row is hidden.
                    if (objCat.has("top10")) {
                        top10 = objCat.getString("top10");
                        if (objCat.has("top10_order") && objCat.has("top10_in") && objCat.has("top10_in_en") && top10.equalsIgnoreCase("yes")) {
                            top10_in = objCat.getString("top10_in");
                            top10_order = objCat.getString("top10_order");
                            top10_in_en = objCat.getString("top10_in_en");
                            tableRowTop10.setVisibility(View.VISIBLE);
                            img_top_10.setVisibility(View.VISIBLE);

                            if (Utils.getPref(Constants.PREF_LANG, getContext()) != null) {
                                Utils.getPref(Constants.PREF_LANG, getContext()).equals(Constants.PREF_EN);
                            }
                            // Orders "1" to "9" pick the matching icon; any other value, including
                            // "10", shows the top-ten icon.
                            switch (top10_order) {
                                case "1":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_1));
                                    break;
                                case "2":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_2));
                                    break;
                                case "3":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_3));
                                    break;
                                case "4":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_4));
                                    break;
                                case "5":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_5));
                                    break;
                                case "6":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_6));
                                    break;
                                case "7":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_7));
                                    break;
                                case "8":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_8));
                                    break;
                                case "9":
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_9));
                                    break;
                                default:
                                    img_top_10.setImageDrawable(getContext().getDrawable(R.drawable.ic_top_10));
                                    break;
                            }
                        } else {
                            img_top_10.setVisibility(View.GONE);
                            tableRowTop10.setVisibility(View.GONE);
                        }
                    } else {
                        img_top_10.setVisibility(View.GONE);
                        tableRowTop10.setVisibility(View.GONE);
                    }
                    String parental_guide = objCat.getString("parental_guide");
                    if (parental_guide != null && !parental_guide.equalsIgnoreCase("null") && parental_guide.length() > 0) {
                        tv_video_parental.setText(parental_guide);
                        tv_video_parental.setVisibility(View.VISIBLE);
                        tv_video_parental_card.setVisibility(View.VISIBLE);
                    }

                    // The year is written followed by " | " only when it is non-empty and not "0";
                    // the genre, description and title then come from the English or Arabic fields
                    // by orientation.
                    if (orientation) {
                        if (objCat.getString("production_year") != null && !objCat.getString("production_year").isEmpty() && !objCat.getString("production_year").equalsIgnoreCase("0")) {
                            tv_video_cat_year.setText(objCat.getString("production_year") + " | ");
                        }
                        if (objCat.has("genre_details") && objCat.get("genre_details") instanceof JSONObject) {
                            tv_video_cat.setText(objCat.getJSONObject("genre_details").getString("title_en"));
                        }
                        if (objCat.getString("description_en") != null && !objCat.getString("description_en").equalsIgnoreCase("null"))
                            video_description.setText(objCat.getString("description_en"));
                        video_title.setText(objCat.getString("title_en"));
                    } else {
                        if (objCat.getString("production_year") != null && !objCat.getString("production_year").isEmpty() && !objCat.getString("production_year").equalsIgnoreCase("0")) {
                            tv_video_cat_year.setText(objCat.getString("production_year") + " | ");
                        }
                        if (objCat.has("genre_details") && objCat.get("genre_details") instanceof JSONObject) {
                            tv_video_cat.setText(objCat.getJSONObject("genre_details").getString("title"));
                        }
                        if (objCat.getString("description_ar") != null && !objCat.getString("description_ar").equalsIgnoreCase("null"))
                            video_description.setText(objCat.getString("description_ar"));
                        video_title.setText(objCat.getString("title_ar"));
                    }
                    // For shows, like_type "like" maps to "like" and "dislike" to "unlike", and
                    // other values leave like unchanged; movies instead show the movies label as
                    // their category.
                    if (movie == null) {
                        if (objCat.has("like_type") && objCat.getString("like_type") != null) {
                            if (objCat.getString("like_type").equalsIgnoreCase("like"))
                                like = "like";
                            else if (objCat.getString("like_type").equalsIgnoreCase("dislike"))
                                like = "unlike";
                        }
                    } else {
                        tv_video_cat.setText(getString(R.string.movies));
                    }
                    String imgURL;
                    // The show image is chosen in the order vertical_thumbnail, app_thumbnail,
                    // thumbnail, then cover, skipping empty values and the text "null", and is
                    // prefixed with the image base address.
                    if (objCat.has("vertical_thumbnail") && (objCat.getString("vertical_thumbnail") != null && !objCat.getString("vertical_thumbnail").isEmpty()
                            && !objCat.getString("vertical_thumbnail").equalsIgnoreCase("null")))
                        imgURL = "https://admango.cdn.mangomolo.com/analytics/" + objCat.getString("vertical_thumbnail");
                    else if (objCat.has("app_thumbnail") && (objCat.getString("app_thumbnail") != null && !objCat.getString("app_thumbnail").isEmpty()
                            && !objCat.getString("app_thumbnail").equalsIgnoreCase("null")))
                        imgURL = "https://admango.cdn.mangomolo.com/analytics/" + objCat.getString("app_thumbnail");
                    else if (objCat.has("thumbnail") && (objCat.getString("thumbnail") != null && !objCat.getString("thumbnail").isEmpty()
                            && !objCat.getString("thumbnail").equalsIgnoreCase("null")))
                        imgURL = "https://admango.cdn.mangomolo.com/analytics/" + objCat.getString("thumbnail");
                    else
                        imgURL = "https://admango.cdn.mangomolo.com/analytics/" + objCat.getString("cover");

                    nestScroll.smoothScrollTo(0, 0);

                    // The selected season's image takes precedence over the show image
                    String seasonImgURL = imgURL;
                    // A matching season's app_thumbnail is used first and its cover second; a
                    // cover of "0" or an empty value keeps the show image.
                    for (int i = 0; i < seasons.size(); i++) {
                        if (VideoFragment.this.season_id != null && VideoFragment.this.season_id.equals(seasons.get(i).getId())) {
                            Season selected_season = seasons.get(i);
                            if (selected_season.getApp_thumbnail() != null && !selected_season.getApp_thumbnail().isEmpty()
                                    && !selected_season.getApp_thumbnail().equalsIgnoreCase("null")) {
                                seasonImgURL = "https://admango.cdn.mangomolo.com/analytics/" + selected_season.getApp_thumbnail();

                            } else if (selected_season.getCover() != null && !selected_season.getCover().isEmpty() && !selected_season.getCover().equalsIgnoreCase("0")) {
                                seasonImgURL = "https://admango.cdn.mangomolo.com/analytics/" + selected_season.getCover();

                            }
                        }
                    }

                    // If the season override produced only the base address or ended in "0" or
                    // "null", the show image chosen above is used instead.
                    if (seasonImgURL.equalsIgnoreCase("https://admango.cdn.mangomolo.com/analytics/") || seasonImgURL.equalsIgnoreCase("https://admango.cdn.mangomolo.com/analytics/0") || seasonImgURL.equalsIgnoreCase("https://admango.cdn.mangomolo.com/analytics/null")){
                        seasonImgURL = imgURL;
                    }
                    // The task runs in the background while Glide is started.
                    new Utils.DownloadImgFromURL().execute(seasonImgURL);
                    // Both listener callbacks reveal the details; returning false lets Glide
                    // itself place the image or apply its failure handling on top_video_img.
                    Glide.with(getActivity()).load(seasonImgURL).dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            video_linear_parent.setVisibility(View.VISIBLE);
                            progress_show.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            video_linear_parent.setVisibility(View.VISIBLE);
                            progress_show.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(top_video_img);
                    Log.d("imgURL", seasonImgURL);

                    // The trailer is optional: isTrailer is reset first and set again only by
                    // TrailerVideos, and a response without a trailer object is ignored silently.
                    try {
                        isTrailer = false;
                        JSONObject trailerObj = new JSONObject(resp).getJSONObject("trailer");
                        TrailerVideos(trailerObj.getString("id"));
                    } catch (Exception e) {
                    }

                    // Both lists are replaced, not cleared, so adapters still holding the old
                    // lists are unaffected until new adapters are set below.
                    showVideosList = new ArrayList<>();
                    mVideos = new ArrayList<>();

                    JSONArray jsonArrayVs = new JSONObject(resp).getJSONArray("videos");
                    for (int j = 0; j < jsonArrayVs.length(); j++) {
                        Video video = new Video();
                        JSONObject subObj = jsonArrayVs.getJSONObject(j);
                        // Unpublished episodes are skipped entirely; the watched position from
                        // completion_position is stored through setTodayViews and defaults to "0".
                        if (subObj.getString("publish").equalsIgnoreCase("yes")) {
                            video.setDuration(subObj.getString("duration"));
                            video.setId(subObj.getString("id"));
                            video.setUrl(subObj.getString("url"));
                            video.setImg(subObj.getString("img"));
                            video.setTitle(subObj.getString("title"));
                            video.setTitleEn(subObj.getString("title_en"));
                            video.setTitleAr(subObj.getString("title_ar"));
                            video.setRecorderDate(subObj.getString("create_time"));
                            video.setFirstStart(subObj.getString("first_start"));
                            video.setStartTime(subObj.getString("start_time"));
                            video.setStopTime(subObj.getString("stop_time"));
                            video.setIslocked(subObj.getString("islocked"));
                            video.setSmil(subObj.getString("smil"));
                            video.setTodayViews("0");
                            if (subObj.has("completion_position"))
                                video.setTodayViews(subObj.getString("completion_position"));
                            video.setDescriptionEn(subObj.getString("description_en"));
                            video.setDescriptionAr(subObj.getString("description_ar"));
                            video.setPublish(subObj.getString("publish"));
                            video.setChannelId(subObj.getString("channel_id"));
                            // Channel_id takes the value of each published episode in turn, so it
                            // ends up with the last one's channel.
                            Channel_id = subObj.getString("channel_id");
                            video.setFeatured(subObj.getString("featured"));
                            video.setPremium(subObj.getString("premium"));
                            video.setUserId(subObj.getString("user_id"));
                            video.setGeoCountries(subObj.getString("geo_countries"));
                            if (subObj.has("cat_id")) {
                                video.setCatId(subObj.getString("cat_id"));
                                video.setCatEn(subObj.getString("cat_en"));
                                video.setCatAr(subObj.getString("cat_ar"));
                            }
                            String geoCountry = subObj.getString("geo_countries");
                            String geoStatus = subObj.getString("geo_status");
                            // Allowed episodes go into both lists; a blocked one only sets
                            // geoVideos.
                            if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                                showVideosList.add(video);
                                mVideos.add(video);
                            } else
                                geoVideos = true;
                            more_episode.setVisibility(View.VISIBLE);
                            // nextIndex is the raw array position after the requested episode,
                            // counting unpublished and blocked entries too; an episode at j = 3
                            // gives 4. Ids of two characters or fewer are not matched.
                            if (video_id != null && !video_id.equalsIgnoreCase("null") && video_id.length() > 2 && video_id.equals(video.getId()))
                                nextIndex = j + 1;
                        }
                    }
                    // With totalSize at 49 the button appears when 50 allowed episodes are listed,
                    // which is a full first page of the limit of 50.
                    if (showVideosList.size() > totalSize)
                        bt_load_more.setVisibility(View.VISIBLE);
                    // For a movie the episode list becomes just the trailer, if it is published
                    // and allowed, while mVideos keeps the movie's own entries for Videos below.
                    if (movie != null) {
                        episodes_chooser.setVisibility(View.GONE);
                        showVideosList = new ArrayList<>();
                        Video video = new Video();
                        try {
                            JSONObject subObj = new JSONObject(resp).getJSONObject("trailer");
                            if (subObj.getString("publish").equalsIgnoreCase("yes")) {
                                video.setDuration(subObj.getString("duration"));
                                video.setId(subObj.getString("id"));
                                video.setUrl(subObj.getString("url"));
                                video.setImg(subObj.getString("img"));
                                video.setTitle(subObj.getString("title"));
                                video.setTitleEn(subObj.getString("title_en"));
                                video.setTitleAr(subObj.getString("title_ar"));
                                video.setRecorderDate(subObj.getString("recorder_date"));
                                video.setFirstStart(subObj.getString("first_start"));
                                video.setStartTime(subObj.getString("start_time"));
                                video.setStopTime(subObj.getString("stop_time"));
                                video.setIslocked(subObj.getString("islocked"));
                                video.setSmil(subObj.getString("smil"));
                                video.setTodayViews("0");
                                if (subObj.has("completion_position"))
                                    video.setTodayViews(subObj.getString("completion_position"));
                                video.setDescriptionEn(subObj.getString("description_en"));
                                video.setDescriptionAr(subObj.getString("description_ar"));
                                video.setPublish(subObj.getString("publish"));
                                video.setChannelId(subObj.getString("channel_id"));
                                video.setFeatured(subObj.getString("featured"));
                                video.setPremium(subObj.getString("premium"));
                                video.setUserId(subObj.getString("user_id"));
                                video.setGeoCountries(subObj.getString("geo_countries"));
                                if (subObj.has("cat_id")) {
                                    video.setCatId(subObj.getString("cat_id"));
                                    video.setCatEn(subObj.getString("cat_en"));
                                    video.setCatAr(subObj.getString("cat_ar"));
                                }
                                String geoCountry = subObj.getString("geo_countries");
                                String geoStatus = subObj.getString("geo_status");
                                if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                                    showVideosList.add(video);
                                } else
                                    geoVideos = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tr_episodes.setVisibility(View.VISIBLE);
                    }
                    alsoArray = new ArrayList<>();
                    JSONArray jsonArrayAlso = new JSONObject(resp).getJSONArray("also");
                    for (int j = 0; j < jsonArrayAlso.length(); j++) {
                        Video video = new Video();
                        JSONObject subObj = jsonArrayAlso.getJSONObject(j);
                        if (subObj.getString("publish").equalsIgnoreCase("yes")) {
                            video.setId(subObj.getString("id"));
                            // Movie recommendations use the vertical thumbnail for the two-column
                            // grid; show recommendations use the regular thumbnail.
                            if (movie != null)
                                video.setImg(subObj.getString("vertical_thumbnail"));
                            else
                                video.setImg(subObj.getString("thumbnail"));
                            video.setTitleEn(subObj.getString("title_en"));
                            video.setTitleAr(subObj.getString("title_ar"));
                            video.setRecorderDate(subObj.getString("create_time"));
                            video.setGeoCountries(subObj.getString("geo_countries"));
                            String geoCountry = subObj.getString("geo_countries");
                            String geoStatus = subObj.getString("geo_status");
                            if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                                alsoArray.add(video);

                            }
                        }
                    }

                    // An empty visible list clears geoVideos, so the country dialog below can
                    // appear only when showVideosList has entries while mVideos is empty, as with
                    // a movie whose trailer passed the filter.
                    if (showVideosList.size() == 0)
                        geoVideos = false;

                    // A coming-soon show hides episodes, load-more, favourite and share controls,
                    // gives the play card a listener that does nothing, and shows a calendar icon
                    // with the short title; the play card gets the fragment listener back when
                    // initListners runs on the next resume.
                    if (objCat.getString("coming_soon").equalsIgnoreCase("yes")) {
                        geoVideos = false;
                        ramadan = true;
                        bt_load_more.setVisibility(View.GONE);
                        more_episode.setVisibility(View.GONE);
                        episodes_chooser.setVisibility(View.GONE);
                        layout_episodes.setVisibility(View.GONE);
                        ramadan_icon.setVisibility(View.VISIBLE);
                        card_my_list.setVisibility(View.GONE);
                        card_share.setVisibility(View.GONE);
                        cardView_play.setOnClickListener(v -> {
                        });
                        imageView_Calender.setVisibility(View.VISIBLE);
                        tr_fav_ramadan.setVisibility(View.VISIBLE);
                        if (orientation)
                            bt_video_play.setText(objCat.getString("short_title_en"));
                        else
                            bt_video_play.setText(objCat.getString("short_title_ar"));
                    }
                    AlsoAdapter adapter = new AlsoAdapter(alsoArray, getActivity());
                    // Movies show recommendations in a two-column grid and shows in a vertical
                    // list.
                    if (movie != null)
                        recyclerview_more_like.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    else
                        recyclerview_more_like.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                    recyclerview_more_like.setAdapter(adapter);
                    ViewCompat.setNestedScrollingEnabled(recyclerview_more_like, false);

                    adapter.setClickListener(new AlsoAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A recommendation replaces the page with that show: season_id and
                            // video_id are cleared so Shows opens the default season and getVideos
                            // picks the first allowed episode.
                            cat_id = alsoArray.get(position).getId();
                            VideoFragment.this.season_id = null;
                            video_id = null;
                            Shows(alsoArray.get(position).getId());
                        }
                    });

                    mShowDetailAdapter = new RelatedVideoAdapter(showVideosList, getActivity());

                    recyclerview_related_shows.setAdapter(mShowDetailAdapter);
                    ViewCompat.setNestedScrollingEnabled(recyclerview_related_shows, false);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(mVideos, getActivity());
                    recycleview_more_video.setAdapter(moreVideoAdapter);
                    recycleview_more_video.setLayoutManager(linearLayoutManager);
                    recycleview_more_video.setItemAnimator(new DefaultItemAnimator());
                    if (mVideos.size() > 0) {
                        // When no specific episode was requested, the first allowed one becomes
                        // current and the next one is index 1; Videos then fetches its details.
                        if (video_id == null || video_id.equalsIgnoreCase("null") || video_id.length() <= 2) {
                            video_id = mVideos.get(0).getId();
                            nextIndex = 1;
                        }
                        Videos(video_id);
                    } else if (geoVideos) {
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setMessage(getString(R.string.this_channel_is_not_allowed_in_your_country))
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                }).show();
                    } else {
                        // The "no episodes" message is suppressed for coming-soon shows, whose
                        // episode area is already hidden.
                        if (!ramadan)
                            no_episodes_textview.setVisibility(View.VISIBLE);
                    }

                    mShowDetailAdapter.setClickListener(new RelatedVideoAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Opening an episode clears playTrailer so a pending delayed trailer
                            // start will not play, pauses a trailer already playing, and starts
                            // VideoActivity with the episode and season ids.
                            playTrailer = false;
                            if (playedTrailer) {
                                exoPlayer_trailer.pauseMedia();
                                top_video_img.setVisibility(View.VISIBLE);
                                top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
                                top_video_trailer_rl.setVisibility(View.GONE);
                            }
                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                            intent.putExtra("video_id", showVideosList.get(position).getId());
                            intent.putExtra("season_id", VideoFragment.this.season_id);
                            startActivity(intent);

                        }
                    });

                    // For a resume-watching entry the episode is located in the list to set
                    // video_id and nextIndex; when it is not found both keep their earlier values.
                    // Since the Videos response is handled later, setting playList after the call
                    // still routes it to VideoPlayFunction.
                    if (video_id_watch != null) {
                        for (int j = 0; j < showVideosList.size(); j++) {
                            if (showVideosList.get(j).getId().equalsIgnoreCase(video_id_watch)) {
                                video_id = showVideosList.get(j).getId();
                                nextIndex = j + 1;
                            }
                        }

                        Videos(video_id);
                        playList = true;
                        setNextVideo(nextIndex);
                    }

                    recycleview_more_video.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                            recycleview_more_video, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            stopRepeatingTask();
                            video_id = mVideos.get(position).getId();
                            Videos(video_id);
                            playList = true;
                            recycleview_more_video.setVisibility(View.GONE);
                            isfullscreen = true;
                            showFullScreen();
                            nextIndex = position + 1;
                            setNextVideo(nextIndex);
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));
                    // setNextVideo shows whatever nextVideo holds right now; the Videos request
                    // issued above replaces nextVideo only when its response arrives.
                    setNextVideo(nextIndex);
                    video_linear_parent.setVisibility(View.VISIBLE);
                    progress_show.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // On failure the spinner gets a single "no season" entry; this local list is
                // separate from the field list used elsewhere.
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.no_season));
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item1, list);
                dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                seasonSpinner.setAdapter(dataAdapter);
                seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int pos, long id) {
                        if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
                            ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_blue));
                            ((TextView) parent.getChildAt(0)).setCompoundDrawableTintList(getResources().getColorStateList(R.color.color_blue));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                video_linear_parent.setVisibility(View.VISIBLE);
                progress_show.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches page currentPage of the current season, already advanced by the load-more button,
     * and appends the allowed published episodes to showVideosList only, not to mVideos. The
     * button returns when the list exceeds the raised totalSize: after page two, 100 episodes beat
     * the threshold of 99, while 80 would not.
     */
    private void getVideosMore() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("season", season_id);
        params.put("show_id", this.cat_id);
        params.put("p", currentPage);
        params.put("limit", "50");
        params.put("need_completion", "yes");
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {
            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("limit_also", "20");
        params.put("need_trailer", "yes");
        params.put("need_like", "yes");
        params.put("cast", "yes");
        params.put("need_avg_rating", "yes");
        params.put("need_avg_videos_duration", "yes");
        params.put("need_production_year", "yes");
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.get(getActivity(), Constants.API_BASE_URL+"plus/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String resp = new String(response);
                try {
                    JSONArray jsonArrayVs = new JSONObject(resp).getJSONArray("videos");
                    for (int j = 0; j < jsonArrayVs.length(); j++) {
                        Video video = new Video();
                        JSONObject subObj = jsonArrayVs.getJSONObject(j);
                        if (subObj.getString("publish").equalsIgnoreCase("yes")) {
                            video.setDuration(subObj.getString("duration"));
                            video.setId(subObj.getString("id"));
                            video.setUrl(subObj.getString("url"));
                            video.setImg(subObj.getString("img"));
                            video.setTitle(subObj.getString("title"));
                            video.setTitleEn(subObj.getString("title_en"));
                            video.setTitleAr(subObj.getString("title_ar"));
                            video.setRecorderDate(subObj.getString("create_time"));
                            video.setFirstStart(subObj.getString("first_start"));
                            video.setStartTime(subObj.getString("start_time"));
                            video.setStopTime(subObj.getString("stop_time"));
                            video.setIslocked(subObj.getString("islocked"));
                            video.setSmil(subObj.getString("smil"));
                            video.setTodayViews("0");
                            if (subObj.has("completion_position"))
                                video.setTodayViews(subObj.getString("completion_position"));
                            video.setDescriptionEn(subObj.getString("description_en"));
                            video.setDescriptionAr(subObj.getString("description_ar"));
                            video.setPublish(subObj.getString("publish"));
                            video.setChannelId(subObj.getString("channel_id"));
                            // As in getVideos, Channel_id ends up with the channel of the last
                            // published episode on this page.
                            Channel_id = subObj.getString("channel_id");
                            video.setFeatured(subObj.getString("featured"));
                            video.setPremium(subObj.getString("premium"));
                            video.setUserId(subObj.getString("user_id"));
                            video.setGeoCountries(subObj.getString("geo_countries"));
                            if (subObj.has("cat_id")) {
                                video.setCatId(subObj.getString("cat_id"));
                                video.setCatEn(subObj.getString("cat_en"));
                                video.setCatAr(subObj.getString("cat_ar"));
                            }
                            String geoCountry = subObj.getString("geo_countries");
                            String geoStatus = subObj.getString("geo_status");
                            if (Utils.AllowCountry(geoStatus, geoCountry, getActivity()))
                                showVideosList.add(video);
                        }
                    }
                    mShowDetailAdapter.notifyDataSetChanged();
                    if (showVideosList.size() > totalSize)
                        bt_load_more.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Shows the next-episode card for nextVideo or hides it when there is none, using the Arabic
     * title in either language. Tapping the image fetches that episode with autoplay, hides the
     * card and advances nextIndex; with nextVideo null the tap throws on getId and is caught.
     */
    void setNextVideo(int index) {
        try {
            if (nextVideo == null)
                next_episode.setVisibility(View.GONE);
            if (nextVideo != null) {
                closeClicked = false;
                next_episode.setVisibility(View.VISIBLE);
                Utils.loadImage(nextVideo.getImg(), next_episode_img);
            }
            if (nextVideo != null)
                next_episode_text.setText(nextVideo.getTitleAr());
            next_episode_img.setOnClickListener(v -> {
                try {
                    stopRepeatingTask();
                    video_id = nextVideo.getId();
                    Videos(video_id);
                    playList = true;
                    next_episode.setVisibility(View.GONE);
                    closeClicked = true;
                    setNextVideo(++nextIndex);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the details of one video, with up to six following videos, and draws a new random
     * value for the online reports. The response may redirect to the parent show, sets nextVideo,
     * SelectedVideo and videoObject, fills the show, category and channel titles and screen tags,
     * builds recommendations for movies, and passes the object to VideoPlayFunction when playList
     * is set.
     */
    public void Videos(String videoId) {
        isAds = false;
        // nextInt(90000000) returns 0 to 89999999, so adding 10000000 always gives an eight-digit
        // number from 10000000 to 99999999.
        random_number = rnd.nextInt(90000000) + 10000000;
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("id", videoId);
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {

            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("need_all_fav_types", "yes");
        params.put("need_next_videos_limit", 6);
        params.put("need_trailer", "yes");
        params.put("need_avg_rating", "yes");
        params.put("need_all_fav_types_in_next_videos", "yes");
        params.put("limit", 10);
        params.put("need_channel_details", "yes");
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.get(Constants.API_BASE_URL+"nand/fullVideo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (progressBar_video != null && getActivity() != null) {
                    progressBar_video.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String resp = new String(response);
                Log.i("fullVideo", resp);
                try {
                    JSONObject object = new JSONObject(resp);
                    // The redirect happens once: the flag is set to "false" before the parent show
                    // is loaded, and that show's own getVideos call later calls Videos again.
                    if (redirect_video != null && redirect_video.equalsIgnoreCase("true")) {
                        redirect_video = "false";
                        JSONObject parent = object.getJSONObject("parent");
                        cat_id = parent.getString("id");
                        Shows(cat_id);
                    }

                    try {
                        // nextVideo is replaced only when next is a non-empty array; otherwise it
                        // keeps whatever it held before, and a failure here does not stop the rest
                        // of the parsing.
                        if (object.has("next") && object.get("next") instanceof JSONArray && object.getJSONArray("next").length() > 0) {
                            nextVideo = new Video();
                            nextVideo.setId(object.getJSONArray("next").getJSONObject(0).getString("id"));
                            nextVideo.setTitle(object.getJSONArray("next").getJSONObject(0).getString("title"));
                            nextVideo.setTitleEn(object.getJSONArray("next").getJSONObject(0).getString("title_en"));
                            nextVideo.setTitleAr(object.getJSONArray("next").getJSONObject(0).getString("title_ar"));
                            nextVideo.setImg(object.getJSONArray("next").getJSONObject(0).getString("img"));
                            nextVideo.setGeoCountries(object.getJSONArray("next").getJSONObject(0).getString("geo_countries"));
                            nextVideo.setGeoStatus(object.getJSONArray("next").getJSONObject(0).getString("geo_status"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoObject = object;
                    SelectedVideo = new Video();
                    SelectedVideo.setId(object.getString("id"));
                    SelectedVideo.setUrl(object.getString("playbackURL"));
                    SelectedVideo.setTitle(object.getString("title"));
                    SelectedVideo.setTitleEn(object.getString("title_en"));
                    SelectedVideo.setTitleAr(object.getString("title_ar"));
                    SelectedVideo.setImg(object.getString("img"));
                    SelectedVideo.setChannelId(object.getString("channel_id"));
                    SelectedVideo.setDescriptionAr(object.getString("description_ar"));
                    SelectedVideo.setCatAr(object.getString("cat_ar"));
                    season_name_ar = object.getString("cat_ar");
                    SelectedVideo.setCatEn(object.getString("cat_en"));
                    video_category.setText(object.getString("cat_ar"));
                    // ratings_count is parsed as a float for the star bar; a value that is not a
                    // number throws, and the outer catch hides the progress bar and skips
                    // everything below.
                    video_rate.setRating(Float.parseFloat(object.getString("ratings_count")));

                    if (object.has("channel_id"))
                        Channel_id = object.getString("channel_id");
                    // For shows the channel, show and category titles follow the UI language; a
                    // parent category equal to the series id is tagged as a series page with show
                    // and season, anything else as a program page with category, show and season.
                    if (object.has("parent") && movie == null) {
                        if (orientation) {
                            if (object.has("channel_title_en"))
                                Channel_title = object.getString("channel_title_en");
                            show_title = object.getJSONObject("parent").getString("title_en");
                            cat_title = object.getJSONObject("parent_cat").getString("title_en");
                            if (object.getJSONObject("parent_cat").getString("id").equals(Constants.SERIES_ID))
                                Utils.SetTag(getActivity(),getString(R.string.series_page_details) + show_title + " - " + season_name, "serie page details");
                            else
                                Utils.SetTag(getActivity(),getString(R.string.program_page_details) + cat_title + " - " + show_title + " - " + season_name, "program page details");
                        } else {
                            if (object.has("channel_title_ar"))
                                Channel_title = object.getString("channel_title_ar");
                            show_title = object.getJSONObject("parent").getString("title_ar");
                            cat_title = object.getJSONObject("parent_cat").getString("title_ar");
                            if (object.getJSONObject("parent_cat").getString("id").equals(Constants.SERIES_ID))
                                Utils.SetTag(getActivity(),getString(R.string.series_page_details) + show_title + " - " + season_name, "serie page details");
                            else
                                Utils.SetTag(getActivity(),getString(R.string.program_page_details) + cat_title + " - " + show_title + " - " + season_name, "program page details");
                        }
                        // The Arabic copies are filled regardless of language because
                        // setParamsVideos always sends Arabic names.
                        if (object.has("channel_title_ar"))
                            Channel_title_ar = object.getString("channel_title_ar");
                        show_title_ar = object.getJSONObject("parent").getString("title_ar");
                        cat_title_ar = object.getJSONObject("parent_cat").getString("title_ar");

                    } else {

                        // Videos without a parent, and all movies, hide the episode chooser;
                        // movies also get the movies category label and show the more-like section
                        // only when there are recommendations.
                        episodes_chooser.setVisibility(View.GONE);
                        if (movie != null) {
                            cat_title = getString(R.string.movies);
                            cat_title_ar = "الأفلام";
                            layout_more_like.setVisibility(View.GONE);
                            layout_episodes.setVisibility(View.GONE);
                            more_episode.setVisibility(View.GONE);
                            // Recommendations already loaded by getVideos are reused; only when
                            // there are none is the related array parsed.
                            if (alsoArray != null && alsoArray.size() > 0) {
                                layout_more_like.setVisibility(View.VISIBLE);
                            } else {
                                alsoArray = new ArrayList<>();
                                JSONArray jsonArrayAlso = object.getJSONArray("related");
                                for (int j = 0; j < jsonArrayAlso.length(); j++) {
                                    Video video = new Video();
                                    JSONObject subObj = jsonArrayAlso.getJSONObject(j);
                                    if (subObj.getString("publish").equalsIgnoreCase("yes")) {
                                        video.setId(subObj.getString("id"));
                                        video.setImg(subObj.getString("img"));
                                        video.setTitleEn(subObj.getString("title_en"));
                                        video.setTitleAr(subObj.getString("title_ar"));
                                        video.setRecorderDate(subObj.getString("create_time"));
                                        video.setCategoryId(cat_id);
                                        video.setGeoCountries(subObj.getString("geo_countries"));
                                        String geoCountry = subObj.getString("geo_countries");
                                        String geoStatus = subObj.getString("geo_status");
                                        video.setDuration(subObj.getString("duration"));
                                        // Related items must pass the country filter and differ
                                        // from the current video; the section is revealed as soon
                                        // as one qualifies.
                                        if (Utils.AllowCountry(geoStatus, geoCountry, getActivity()) && !video_id.equals(video.getId())) {
                                            layout_more_like.setVisibility(View.VISIBLE);
                                            alsoArray.add(video);
                                        }
                                    }
                                }
                                GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerview_more_like.setLayoutManager(linearLayoutManager);

                                AlsoAdapter adapter = new AlsoAdapter(alsoArray, getActivity());
                                recyclerview_more_like.setAdapter(adapter);
                                ViewCompat.setNestedScrollingEnabled(recyclerview_more_like, false);
                                adapter.setClickListener(new AlsoAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Choosing a related movie stops the heartbeat and reloads
                                        // the page as that show, with no season or episode
                                        // preselected.
                                        stopRepeatingTask();
                                        season_id = null;
                                        cat_id = alsoArray.get(position).getId();
                                        video_id = null;
                                        Shows(cat_id);
                                    }
                                });
                            }
                        }
                    }

                    // TITLE follows the UI language and is used for share text, the download name
                    // and movie tags, while TITLE_ar always keeps the Arabic title for analytics.
                    if (orientation) {
                        TITLE = object.getString("title_en");
                    } else {
                        TITLE = object.getString("title_ar");
                    }
                    TITLE_ar = object.getString("title_ar");

                    card_my_list.setVisibility(View.VISIBLE);


                    // comments_count must be an integer string; anything else throws into the
                    // catch below.
                    comment_count = Integer.parseInt(object.getString("comments_count"));
                    if (playList)
                        VideoPlayFunction(object);


                    video_linear_parent.setVisibility(View.VISIBLE);
                    progress_show.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar_video.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                progressBar_video.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends an analytics event with the Arabic video, show, season, category and channel names,
     * adding the user id when signed in. Nothing is sent while TITLE_ar has one character or
     * fewer, as before the first Videos response or after video_ended.
     */
    public void setParamsVideos(String event) {

        Bundle eventParams = new Bundle();
        eventParams.putString("Video", TITLE_ar);
        eventParams.putString("Show", show_title_ar);
        eventParams.putString("Season", season_name_ar);
        eventParams.putString("Category", cat_title_ar);
        eventParams.putString("Channel", Channel_title_ar);
        if (Constants.CHANNEL_USER_ID.length() > 0)
            eventParams.putString("UserId", Constants.CHANNEL_USER_ID);
        if (TITLE_ar.length() > 1) {
            if (event.equalsIgnoreCase("video_play")) {
                // play_video is only ever set here, so just the first video_play event reaches
                // Utils.setEvent and later ones are dropped.
                if (!play_video) {
                    play_video = true;
                    Utils.setEvent(getActivity(), eventParams, event);
                    Log.i("TAG", "VideoPlayFunction: " + event);
                }

            } else if (event.equalsIgnoreCase("video_pause")) {
                Utils.setEvent(getActivity(), eventParams, event);
                Log.i("TAG", "VideoPlayFunction: " + event);

            } else {
                Utils.setEvent(getActivity(), eventParams, event);
                Log.i("TAG", " VideoPlayFunction: " + event);
                // video_ended empties TITLE_ar and clears the milestone flags, so no further
                // events are sent until a new Videos response fills TITLE_ar again.
                if (event.equalsIgnoreCase("video_ended")) {
                    TITLE_ar = "";
                    removeCompleteBooleans();
                }
            }
        }
    }

    /**
     * Prepares the screen to play the video in object: it shows the poster, sets the title and
     * screen tag, resets the ad, full-screen, resume and skip-intro state, stores playbackURL and
     * mediaURL, and offers resume or start over when a saved position exists. It does not start a
     * player itself, and a null object throws into the catch.
     */
    void VideoPlayFunction(JSONObject object) {
        try {
            top_video_img.setVisibility(View.VISIBLE);
            top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
            top_video_trailer_rl.setVisibility(View.GONE);
            if (movie != null) {
                // Movies use TITLE, already set by Videos in the UI language; for shows both
                // branches need parent_cat and parent, and a missing one throws into the outer
                // catch, skipping the rest of the preparation.
                Utils.SetTag(getActivity(),getString(R.string.movie_page_details) + TITLE, "movie page details");
                titleVideo.setText(TITLE);
            } else if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                titleVideo.setText(SelectedVideo.getTitleEn());
                Utils.SetTag(getActivity(),getString(R.string.video_page) +
                        object.getJSONObject("parent_cat").getString("title_en") + " - " +
                        object.getJSONObject("parent").getString("title_en") + " - " + SelectedVideo.getCatEn() + " - " + SelectedVideo.getTitleEn(), "video page");
            } else {
                titleVideo.setText(SelectedVideo.getTitleAr());
                Utils.SetTag(getActivity(),getString(R.string.video_page) +
                        object.getJSONObject("parent_cat").getString("title_ar") + " - " +
                        object.getJSONObject("parent").getString("title_ar") + " - " + SelectedVideo.getCatAr() + " - " + SelectedVideo.getTitleAr(), "video page");
            }

            isAds = false;
            isfullscreen = false;
            resumeVideo = 0;
            skip_intro = 0;
            skip_intro_bt.setVisibility(View.GONE);
            progressBar_video.setVisibility(View.VISIBLE);
            video_play_icon.setVisibility(View.GONE);
            String URL = object.getString("playbackURL");
            this.URL = URL;
            if (object.has("mediaURL"))
                mVideoURL = object.getString("mediaURL");
            try {
                if (object.has("resume_position")) {
                    JSONObject jsonObject = object.getJSONObject("resume_position");
                    if (jsonObject.has("position")) {
                        // The saved position is in seconds and is stored in milliseconds, so "95"
                        // becomes 95000.
                        resumeVideo = Integer.parseInt(jsonObject.getString("position")) * 1000;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a saved position the progress bar gives way to the choice: resume keeps
            // resumeVideo, start over sets it to 0, and both hide the prompt.
            if (resumeVideo > 0) {
                progressBar_video.setVisibility(View.GONE);
                rl_resume_start.setVisibility(View.VISIBLE);

                start_resume.setOnClickListener((View v) -> {
                    rl_resume_start.setVisibility(View.GONE);
                  });

                start_over.setOnClickListener((View v) -> {
                    resumeVideo = 0;
                    rl_resume_start.setVisibility(View.GONE);
                });
            } 
            Utils.hideBottomNavigation(getActivity().getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the trailer's details and, five seconds later, sets it as the muted source of the
     * header player. If playTrailer is still true at that moment, the poster is swapped for the
     * trailer and playback starts, and on completion the poster returns; any error or failed
     * request leaves the poster showing.
     */
    public void TrailerVideos(String videoId) {
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("id", videoId);
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {
            params.put("device_id", Constants.DEVICE_ID);
        }
        params.put("need_all_fav_types", "yes");
        params.put("need_next_videos_limit", 6);
        params.put("need_avg_rating", "yes");
        params.put("need_all_fav_types_in_next_videos", "yes");
        params.put("limit", 10);
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.get(Constants.API_BASE_URL+"nand/fullVideo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String resp = new String(response);

                try {
                    JSONObject trailerObj = new JSONObject(resp);
                    String trailerUrl = trailerObj.getString("playbackURL");
                    isTrailer = true;
                    // The 5000 ms delay runs before the source is set; the activity check skips
                    // the step if the fragment has been detached by then.
                    new Handler().postDelayed(() -> {
                        if (trailerUrl != null && getActivity() != null) {
                            exoPlayer_trailer.setSource(Uri.parse(trailerUrl), null, null, null);
                            // The trailer starts muted, which is the state the sound button reads
                            // as volume 0.
                            exoPlayer_trailer.setVolume(0);
                            if (playTrailer) {
                                top_video_trailer_rl.setVisibility(View.VISIBLE);
                                top_video_img.setVisibility(View.GONE);
                                playedTrailer = true;
                                exoPlayer_trailer.playMedia();
                                exoPlayer_trailer.setonCompleteListener(new CustomExoPlayer.onCompletionInterface() {
                                    @Override
                                    public void onComplete() {
                                        try {
                                            top_video_trailer_rl.setVisibility(View.GONE);
                                            top_video_img.setVisibility(View.VISIBLE);
                                            if (getContext() != null)
                                                top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                    top_video_img.setVisibility(View.VISIBLE);
                    top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
                    top_video_trailer_rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i,
                                  Header[] headers, byte[] bytes, Throwable throwable) {
                top_video_trailer_rl.setVisibility(View.GONE);
                top_video_img.setVisibility(View.VISIBLE);
                top_video_img.setForeground(getContext().getDrawable(R.drawable.overlay_show_page));
            }
        });
    }
  
    /**
     * Requests a shortened link for a show or video page and opens the system share sheet with it.
     * id_name, "show_id" or "video_id", selects both the parameter name and the page path; the
     * title becomes a slug by turning slashes and runs of whitespace into "-", so "Part 1/2"
     * becomes "Part-1-2" before URL encoding.
     */
    private void getShortUrl(final String id_name, String id) {
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put(id_name, id);
        params.put("device", "Android");
        params.put("platform", "App");
        params.put("app_id", Constants.APP_ID);

        if (id_name.equals("show_id"))
            params.put("full_url", "https://streaming-portal.example/show/" + id + "/" + Uri.encode(TITLE.replace("\\s+", "").replaceAll("/", "-").replaceAll("\\s+", "-"), "utf-8") + "/");
        else
            params.put("full_url", "https://streaming-portal.example/video/" + id + "/" + Uri.encode(TITLE.replace("\\s+", "").replaceAll("/", "-").replaceAll("\\s+", "-"), "utf-8") + "/");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL+"endpoint/shorten_url/generate", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                final String resp = new String(response);
                Log.d("sign_response123_key_" + id, resp);
                try {
                    // sharing_video is set before the chooser opens so that the pause and resume
                    // it causes skip stopping the cast listener and heartbeat and skip reloading
                    // the language.
                    sharing_video = true;
                    JSONObject obj = new JSONObject(resp);
                    String url = obj.getJSONObject("data").optString("full_shorten_link");
                    Log.e("url", url);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is "Check out ", the title, the configured sharing phrase
                    // and the short link, joined with no extra separators.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + TITLE + Constants.SHARING_TITLE + url);
                    shareIntent.setType("text/plain");
                    Intent sharing_video = Intent.createChooser(shareIntent, null);
                    startActivity(sharing_video);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.next_episode_close:
                next_episode.setVisibility(View.GONE);
                closeClicked = true;
                break;
            // The two tabs swap between the episode list and the recommendations, each with its
            // own underline view.
            case R.id.tv_also:
                also_view.setVisibility(View.VISIBLE);
                epi_view.setVisibility(View.GONE);
                layout_episodes.setVisibility(View.GONE);
                layout_more_like.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_episodes:
                also_view.setVisibility(View.GONE);
                epi_view.setVisibility(View.VISIBLE);
                layout_episodes.setVisibility(View.VISIBLE);
                layout_more_like.setVisibility(View.GONE);
                break;
            case R.id.skip_intro_bt:
                skip_intro_bt.setVisibility(View.GONE);
                setParamsVideos("skip_intro");
                break;
            case R.id.cardview_playbackSpeed:
                showPlayBackSpeedDialog();
                break;
            case R.id.playbackSpeed:
                showPlayBackSpeedDialog();
                break;
            // Both my-list controls flip fav and redraw the icon and label before the request is
            // sent; the same request to setFavouriteShow is used for adding and removing.
            case R.id.card_my_list:
            case R.id.image_my_list:
                if (Constants.CHANNEL_USER_ID.length() > 0) {
                    if (fav){
                        fav = false;
                        adiff.setText(getString(R.string.add_to_my_list));
                        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                        setFavouriteShow();
                    }
                    else{
                        fav = true;
                        adiff.setText(getString(R.string.remove_from_list));
                        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                        setFavouriteShow();
                    }
                }
                else
                    Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                break;
            // Hides the button while the next page loads and raises the threshold by 50, so
            // getVideosMore shows it again only if the new page was full.
            case R.id.bt_load_more:
                bt_load_more.setVisibility(View.GONE);
                currentPage++;
                totalSize = totalSize + 50;
                getVideosMore();
                break;

            case R.id.video_play_icon:
                Videos(video_id);
                video_play_icon.setVisibility(View.GONE);
                break;
            // Marking isfullscreen true makes showFullScreen take its exit branch, and the same
            // exit runs again one second later, so the full-screen player closes and the portrait
            // layout returns.
            case R.id.video_img_back:
                isfullscreen = true;
                paused = true;
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            isfullscreen = true;
                            showFullScreen();
                        }, 1000);
                showFullScreen();
                break;
            case R.id.video_comment:
                bundle.putString("id", video_id);
                Utils.pushFragment(getActivity(), "CommentsFragment", R.id.main_fragment, true, bundle);
                break;
            // All three show-level share controls share the show page; only video_share shares the
            // current episode.
            case R.id.image_share:
                getShortUrl("show_id", cat_id);
                break;
            case R.id.show_share_ramadan:
                getShortUrl("show_id", cat_id);
                break;
            case R.id.card_share:
                getShortUrl("show_id", cat_id);
                break;
            case R.id.video_share:
                getShortUrl("video_id", video_id);
                break;
            // The heart flips the same fav flag as the my-list button and sends "like" or
            // "dislike" for the show through setFavouriteVideo.
            case R.id.video_fav:
                if (Constants.CHANNEL_USER_ID.length() > 0) {
                    if (fav) {
                        fav = false;
                        video_fav.setTextColor(getActivity().getResources().getColor(R.color.white));
                        video_fav.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart, 0, 0);
                        setFavouriteVideo("dislike");
                    } else {
                        fav = true;
                        video_fav.setTextColor(getActivity().getResources().getColor(R.color.color_theme));
                        video_fav.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.heart_selected, 0, 0);
                        setFavouriteVideo("like");
                    }
                } else
                    Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                break;
            case R.id.bt_trailer:
                // Passes the last fullVideo response; before any response videoObject is null and
                // VideoPlayFunction catches the resulting exception.
                VideoPlayFunction(videoObject);
                break;
            case R.id.more_episode:
                moreVideosVisibility();
                break;
            case R.id.card_play:
                // A movie with loaded details plays that video; anything else plays the first
                // listed episode, and nothing happens when the list is empty.
                if (videoObject != null && movie != null) {
                    try {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("video_id", videoObject.getString("id"));
                        intent.putExtra("season_id", season_id);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (showVideosList != null && showVideosList.size() > 0 && showVideosList.get(0) != null) {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("video_id", showVideosList.get(0).getId());
                        intent.putExtra("season_id", season_id);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cross_rating:
                rate_lin.setVisibility(View.GONE);
                break;
            case R.id.video_rating:
                if (Constants.CHANNEL_USER_ID.length() > 0)
                    rate_lin.setVisibility(View.VISIBLE);
                else
                    Utils.showMessage(getActivity(), getString(R.string.please_login_first));
                break;
        }
    }

    /**
     * Shows the speed as its float text, 1.5f as "1.5x", and applies it to the trailer player.
     */
    public void changeSpeed(float a) {
        try {
            playbackSpeed.setText(a + "x");
            exoPlayer_trailer.setPlaybackSpeed(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers four speeds, 0.5, 1.0, 1.5 and 2.0; each row applies its speed and closes the dialog,
     * while the outer area and the cancel row only close it. The activity's soft-input mode is
     * also changed here.
     */
    public void showPlayBackSpeedDialog() {
        try {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialoglayout = inflater.inflate(R.layout.alert_playbackspeed, null, false);
            TableRow tableRow_playback_0_5 = dialoglayout.findViewById(R.id.tableRow_playback_0_5);
            tableRow_playback_0_5.setOnClickListener(v -> {
                changeSpeed((float) 0.5);
                dialog.dismiss();
            });
            ConstraintLayout outside_constraint = dialoglayout.findViewById(R.id.outside_constraint);
            outside_constraint.setOnClickListener(v -> {
                dialog.dismiss();
            });
            TableRow tableRow_playback_1_0 = dialoglayout.findViewById(R.id.tableRow_playback_1_0);
            tableRow_playback_1_0.setOnClickListener(v -> {
                changeSpeed((float) 1.0);
                dialog.dismiss();
            });
            TableRow tableRow_playback_1_5 = dialoglayout.findViewById(R.id.tableRow_playback_1_5);
            tableRow_playback_1_5.setOnClickListener(v -> {
                changeSpeed((float) 1.5);
                dialog.dismiss();
            });
            TableRow tableRow_playback_2_0 = dialoglayout.findViewById(R.id.tableRow_playback_2_0);
            tableRow_playback_2_0.setOnClickListener(v -> {
                changeSpeed((float) 2.0);
                dialog.dismiss();
            });
            TableRow tableRow_cancel = dialoglayout.findViewById(R.id.tableRow_cancel);
            tableRow_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.setContentView(dialoglayout);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the rating for video_id with rate_type "0", sending the signed-in user id or, for
     * guests, the device id under the same channel_userid key. On success the panel closes and the
     * star bar shows the submitted value, so "4.0" shows four stars.
     */
    void setRating(final String rate) {

        RequestParams params = new RequestParams();
        if (Constants.CHANNEL_USER_ID.length() > 0)
            params.put("channel_userid", Constants.CHANNEL_USER_ID);
        else {
            params.put("channel_userid", Constants.DEVICE_ID);
        }
        params.put("rated_id", video_id);
        params.put("rate_type", "0");
        params.put("rate_value", rate);
        params.put("app_id", Constants.APP_ID);

        String url = Constants.API_BASE_URL+"plus/rateit?key=" + Constants.key + "&user_id=" + Constants.user_id + "&user_id";
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                Log.i("TAG", new String(response));
                try {
                    rate_lin.setVisibility(View.GONE);
                    video_rate.setRating(Float.parseFloat(rate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i,
                                  Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("TAG", throwable.toString());
            }
        });

    }

    /**
     * Skipped when offline or signed out. Otherwise it resets the button to "add" and switches it
     * to "remove" if any of the user's favourite shows has cat_id as its id, ignoring responses
     * that arrive after the activity is gone.
     */
    private void getFavoriteShow() {
        if (!Utils.isNetworkAvailable(getActivity()) || Constants.CHANNEL_USER_ID.length() <= 0)
            return;
        Call<Favorite> call = RestClient.getApiService().favoritesShows(Constants.key, Constants.user_id, Constants.CHANNEL_USER_ID, Constants.APP_ID, "0");
        call.enqueue(new Callback<Favorite>() {
            @Override
            public void onResponse(Call<Favorite> call, Response<Favorite> response) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (response.body() == null || response.body().getShows() == null)
                    return;
                List<Show> shows = response.body().getShows();
                fav = false;
                image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                adiff.setText(getString(R.string.add_to_my_list));
               for (int i = 0; i < shows.size(); i++) {
                    if (shows.get(i).getId().equals(cat_id)) {
                        fav = true;
                        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                        adiff.setText(getString(R.string.remove_from_list));
                    }
                }
            }

            @Override
            public void onFailure(Call<Favorite> call, Throwable t) {
            }
        });
        call.request();
    }



    /**
     * Posts the current show to the favourites endpoint with the user token in the X-API-KEY
     * header. Every outcome, success, unsuccessful response, parse error or failure, redraws the
     * icon and label from the current fav value without changing it, so the screen keeps the state
     * chosen when the user tapped.
     */
    void setFavouriteShow() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("category_id", cat_id);
        params.put("app_id", Constants.APP_ID);
        String url = Constants.API_BASE_URL+"endpoint/channel_users/favorite_shows";
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-API-KEY", Constants.USER_TOKEN);

        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    if (jsonObject.has("success")) {
                        if (!jsonObject.getBoolean("success")) {
                            if (!fav) {
                                fav = false;
                                adiff.setText(getString(R.string.add_to_my_list));
                                image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                            } else {
                                fav = true;
                                adiff.setText(getString(R.string.remove_from_list));
                                image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                            }
                        }
                    } else {
                        if (!fav) {
                            fav = false;
                            adiff.setText(getString(R.string.add_to_my_list));
                            image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                        } else {
                            fav = true;
                            adiff.setText(getString(R.string.remove_from_list));
                            image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!fav) {
                        fav = false;
                        adiff.setText(getString(R.string.add_to_my_list));
                        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                    } else {
                        fav = true;
                        adiff.setText(getString(R.string.remove_from_list));
                        image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                    }
                }
            }

            @Override
            public void onFailure(int i,
                                  Header[] headers, byte[] bytes, Throwable throwable) {
                if (!fav) {
                    fav = false;
                    adiff.setText(getString(R.string.add_to_my_list));
                    image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_plus));
                } else {
                    fav = true;
                    adiff.setText(getString(R.string.remove_from_list));
                    image_my_list.setImageDrawable(getActivity().getDrawable(R.drawable.ic_minus));
                }
            }
        });

    }


    /**
     * Sends like_type "like" or "dislike" for the show in cat_id with the user token header; the
     * response is only logged.
     */
    void setFavouriteVideo(String type) {
        RequestParams params = new RequestParams();
        params.put("cat_id", cat_id);
        params.put("like_type", type);
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("app_id", Constants.APP_ID);
        String url = Constants.API_BASE_URL+"endpoint/channel_users/like";
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("X-API-KEY", Constants.USER_TOKEN);

        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String res = new String(response);
                Log.i("like", res);
            }

            @Override
            public void onFailure(int i,
                                  Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("like", throwable.toString());
            }
        });
    }

    /**
     * Saves the playback position of video_id for later resuming. Signed-in users send their
     * stored id with an empty device id, guests send the ANDROID_ID with an empty user id, and
     * values below 1, such as -5, are sent as 0.
     */
    private void setResumePosition(int position) {
        try {
            android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ChannelUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        if (ChannelUserId == null)
            ChannelUserId = "";
        else
            android_id = "";
        if (position < 1)
            position = 0;
        Call<Object> call = RestClient.getApiService().setResumePosition(Constants.key, Constants.user_id, video_id, ChannelUserId, android_id, Constants.APP_ID, "" + position);
        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.e("setResume", "seccess");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.e("setResume", "failure");
            }
        });
        call.request();
    }

    /**
     * Posts a completion-rate beacon for video_id with the completion and paused flags, country,
     * IP, current timestamp and channel; a missing stored user id is sent as an empty string, and
     * the response is only logged and parsed.
     */
    void setVideoRate(String is_completed, int isPaused, Context context) {
        String ChannelUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, context);
        if (ChannelUserId == null)
            ChannelUserId = "";
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("channel_userid", ChannelUserId);
        params.put("channelid", Channel_id);
        params.put("country", Utils.getPref(Constants.PREF_COUNTRY_NAME, context));
        params.put("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, context));
        params.put("is_completed", is_completed);
        params.put("parent_url", "");
        params.put("paused", isPaused);
        params.put("platform", "" + Constants.platformCompletionRate);
        params.put("time", Utils.getCurrentTimeStamp());
        params.put("videoid", video_id);
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.post(context, Constants.index_URL_BEACON+"nand/?scope=player&action=completionrate&key=" + Constants.key, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String resp = new String(response);
                Log.i("setVideoRate", resp);
                try {
                    new JSONObject(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers,
                                  byte[] bytes, Throwable throwable) {
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            if (Constants.mMediaController != null) {
                Constants.mMediaController.show();
            }
            gestureDetector.onTouchEvent(event);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Toggles the episode strip: a visible strip is hidden with the push-up-out animation, a
     * hidden one shown with push-up-in.
     */
    void moreVideosVisibility() {
        Animation a;
        if (recycleview_more_video.isShown()) {
            recycleview_more_video.setVisibility(View.GONE);
            a = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
        } else {
            recycleview_more_video.setVisibility(View.VISIBLE);
            a = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
        }
        recycleview_more_video.setAnimation(a);
    }

    /**
     * Saves the mediaURL file into the app's private MY_VIDEOS directory under a seconds timestamp
     * plus ".mp4", storing a preference that maps that timestamp to TITLE. Progress in even
     * percentages goes to Constants, and the DOWNLOAD_IN_PROGRESS preference is cleared on
     * completion, cancellation or error.
     */
    class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The context is captured on the UI thread before the background work, so the error
            // path in doInBackground can still clear the preference.
            Constants.context = getActivity();

        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // The first connection only supplies the content length; url.openStream below
                // opens a second connection that delivers the body.
                URLConnection connection = url.openConnection();
                connection.connect();

                long fileSize = connection.getContentLength();

                // Context.getDir creates the directory when it does not exist, so it normally
                // exists by the check below.
                File dir = getActivity().getDir(Constants.MY_VIDEOS, Context.MODE_PRIVATE);

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                if (!dir.exists()) {

                    dir.mkdir();
                    Log.e("TAG", "Directory Created.");
                    if (!dir.mkdirs()) {
                        Log.d(" Downloads", "Oops! Failed create Media Downloads directory");
                        return null;
                    }
                }


                String date = Utils.getCurrentTimeStampSec();
                Utils.setPref(date, TITLE, getActivity());
                OutputStream output = new FileOutputStream(dir.getPath() + "/" + date + ".mp4");
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // Long arithmetic keeps total * 100 from overflowing on large files: 5,200,000
                    // of 20,000,000 bytes gives 26, which is even and published, while 25 is
                    // skipped; a content length of 0 makes this division throw into the catch.
                    int progress = (int) ((total * 100) / fileSize);
                    if (progress > 1) {
                        if (progress % 2 == 0) {
                            publishProgress(progress);
                        }
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, false, Constants.context);

            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, false, Constants.context);
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, false, Constants.context);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            // Only changed values are stored, and the title is stored with each so both static
            // fields describe the same download.
            if (Constants.DOWNLOAD_PROGRESS != progress[0]) {
                Constants.DOWNLOAD_PROGRESS = progress[0];
                Constants.DOWNLOAD_TITLE = TITLE;

            }

        }

        @Override
        protected void onPostExecute(String file_url) {
            try {
                Constants.DOWNLOAD_PROGRESS = 0;
                Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, false, Constants.context);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
