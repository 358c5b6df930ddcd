/*
 * Drives a radio and podcast screen with three tabs: live listening with a now, next and previous
 * schedule, catch-up audio by date, and a programme browser that opens shows, seasons and
 * episodes. onCreateView binds the views, wires the tabs, volume bars and date spinner, then
 * requests the channel list. That response picks a channel from the fragment arguments, or the
 * first channel, and chains into the stream URL and schedule requests. Network callbacks share
 * fields such as SelectedRadioId, RADIO_AUDIO_ID, the two stream URLs and the progress dialog pd,
 * which later requests reuse. Three MediaPlayer fields serve live, catch-up and programme-list
 * playback, and killRadio stops them in a chain on every tab switch and on destruction. Live or
 * list playback starts a handler task that reports online status every 30 seconds, and stopping a
 * playing catch-up or list player posts a completion-rate report.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.RadioCatchupAdapter;
import com.quanenia.dcn.adapter.RadioImageAdapter;
import com.quanenia.dcn.adapter.RadioProgramAdapter;
import com.quanenia.dcn.adapter.SeasonsAdapter;
import com.quanenia.dcn.adapter.radioAdapter;
import com.quanenia.dcn.adapter.radioAdapterBottom;
import com.quanenia.dcn.data.CatchupRadio;
import com.quanenia.dcn.data.PodcastInfo;
import com.quanenia.dcn.data.Radio;
import com.quanenia.dcn.data.RadioDetail;
import com.quanenia.dcn.data.RadioLiveResponce;
import com.quanenia.dcn.data.RadioProgramData;
import com.quanenia.dcn.data.Season;
import com.quanenia.dcn.data.SeasonTab;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for several sources: onClick handles the catch-up play and pause
 * controls and the six share buttons, onTouch seeks the catch-up bar, and onCompletion and
 * onBufferingUpdate receive events from both players created in initViews.
 */
public class RadioFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Built in the channel list callback; the channel strip's touch listener moves its selected
     * item when the user taps a channel.
     */
    private radioAdapter radioAdapter;
    /**
     * Built when the programme categories load; its selected item follows taps on the category
     * strip, and the first category is selected at load.
     */
    private radioAdapterBottom radioAdapterBottom;

    /**
     * Container for the show details pane; pressBack reads its visibility to decide whether back
     * returns from details to the programme grid.
     */
    @BindView(R.id.include_programs)
    LinearLayout includeLayout;

    /**
     * Bell icons for the now, next and previous schedule entries; getRadioDetail sets their images
     * from the saved alarm flags and toggles them on tap.
     */
    @BindView(R.id.now_notification)
    ImageView now_notification;

    @BindView(R.id.prev_notification)
    ImageView prev_notification;

    @BindView(R.id.next_notification)
    ImageView next_notification;

    /**
     * Row holding the catch-up share buttons; setAlpha walks its ImageButton children to dim or
     * show them.
     */
    @BindView(R.id.radio_tr_catchup)
    TableRow radio_tr_catchup;

    /**
     * Play icon and label of the catch-up player; both route to onClick, which toggles playback
     * only after a catch-up URL has loaded.
     */
    @BindView(R.id.rcp_ic_play)
    ImageView rcp_ic_play;
    @BindView(R.id.rcp_play_text)
    TextView rcp_play_text;
    @BindView(R.id.rcp_duration_text)
    TextView rcp_duration_text;
    /**
     * Second volume bar, on the catch-up panel; like radioSeekBar it drives the music stream
     * directly.
     */
    @BindView(R.id.rcp_volumeSeekBar)
    SeekBar rcp_volumeSeekBar;
    /**
     * Catch-up position bar with a 0 to 99 range; primarySeekBarProgressUpdater moves it once a
     * second and onTouch seeks the player from it.
     */
    @BindView(R.id.rcp_seek_player)
    SeekBar rcp_seek_player;
    /**
     * Volume bar of the live panel, ranged from zero to the device's maximum music volume.
     */
    @BindView(R.id.radioSeekBar)
    SeekBar radioSeekBar;
    @BindView(R.id.layout_listner)
    LinearLayout layoutListner;
    @BindView(R.id.layout_catchup)
    LinearLayout layoutCatchup;
    @BindView(R.id.layout_programs)
    LinearLayout layoutPrograms;

    /**
     * Season bar whose layout direction follows the app language when seasons are parsed.
     */
    @BindView(R.id.layout_spp)
    LinearLayout layout_spp;
    @BindView(R.id.sv_listner)
    ScrollView sv_listner;
    @BindView(R.id.radio_seasons)
    Spinner radio_seasons;
    @BindView(R.id.rpd_upper_img)
    ImageView upperProgramImg;
    /**
     * Holder that RadioProgramDetailAdapter clears and fills with one inflated row per audio item.
     */
    @BindView(R.id.rpd_gridView_programs)
    LinearLayout prog_grid_detail;

    /**
     * Large image of the selected live channel, loaded from its app thumbnail when present and
     * sized by Utils.getCellHeightFilm.
     */
    @BindView(R.id.top_img_live)
    ImageView top_img_live;

    /**
     * Small progress indicator shown while getRadio fetches an episode's playback URL.
     */
    @BindView(R.id.rpd_progressBar)
    ProgressBar rpd_progressBar;

    @BindView(R.id.text_listner)
    TextView textListner;
    @BindView(R.id.text_catchup)
    TextView textCatchup;
    @BindView(R.id.text_programs)
    TextView textPrograms;
    @BindView(R.id.radioRecycleView)
    RecyclerView radioRecycleView;
    /**
     * Not bound by ButterKnife; onCreateView looks it up by id, and getVideos fills it with a
     * two-column grid of episodes.
     */
    RecyclerView recyclerView_Radio;
    @BindView(R.id.rpd_title)
    TextView titleProgram;
    @BindView(R.id.rpd_lower_img)
    ImageView lowerProgramImg;
    @BindView(R.id.title_prev)
    TextView title_prev;
    @BindView(R.id.title_now)
    TextView titleNow;
    @BindView(R.id.title_next)
    TextView titleNext;
    @BindView(R.id.rpd_origin)
    TextView originProgram;
    @BindView(R.id.rpd_day)
    TextView dayProgram;
    @BindView(R.id.time_prev)
    TextView time_prev;
    @BindView(R.id.time_now)
    TextView timeNow;
    @BindView(R.id.repeated_prev)
    TextView repeated_prev;
    @BindView(R.id.repeated_now)
    TextView repeatedNow;
    @BindView(R.id.time_next)
    TextView timeNext;
    @BindView(R.id.repeated_next)
    TextView repeatedNext;
    @BindView(R.id.ib_catch_whatsApp)
    ImageButton ib_catch_whatsApp;
    @BindView(R.id.ib_catch_fb)
    ImageButton ib_catch_fb;
    @BindView(R.id.ib_catch_twitter)
    ImageButton ib_catch_twitter;
    @BindView(R.id.ib_live_whatsApp)
    ImageButton ib_live_whatsApp;
    @BindView(R.id.ib_live_fb)
    ImageButton ib_live_fb;
    @BindView(R.id.ib_live_twitter)
    ImageButton ib_live_twitter;
    /**
     * Grid of shows in the chosen category, filled by getProgrammesList; pressBack also reads its
     * visibility.
     */
    @BindView(R.id.gridView_programs)
    GridView prog_grid;
    @BindView(R.id.tv_browse_prog)
    TextView tv_browse_prog;
    @BindView(R.id.ic_play)
    ImageView icPlay;
    @BindView(R.id.tv_video_parental_card)
    CardView tv_video_parental_card;

    @BindView(R.id.tv_video_parental)
    TextView tv_video_parental;

    @BindView(R.id.tv_video_hd)
    TextView tv_video_hd;

    @BindView(R.id.tv_video_hd_card)
    CardView tv_video_hd_card;

    @BindView(R.id.tv_video_cat_year)
    TextView tv_video_cat_year;

    /**
     * Horizontal strip of programme categories filled by getProgrammesListTop.
     */
    @BindView(R.id.programRecycleView)
    RecyclerView programRecycleView;

    @BindView(R.id.icon_now)
    ImageView iconNow;
    @BindView(R.id.icon_prev)
    ImageView iconPrev;
    @BindView(R.id.icon_next)
    ImageView iconNext;
    /**
     * Date spinner of the catch-up tab with today, yesterday and the day before.
     */
    @BindView(R.id.date)
    Spinner date;
    /**
     * Catch-up list; getCatchupList replaces its adapter and item touch listener on each load.
     */
    @BindView(R.id.catchuprecycleView)
    RecyclerView catchuprecycleView;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.recyclerview_seasons)
    RecyclerView recyclerview_seasons;

    /**
     * Back arrow in the host activity's toolbar, not in this fragment's layout; openShows shows it
     * and pressBack hides it.
     */
    ImageView icBack;

    /**
     * Live toggle state read by playPauseLive; killRadio resets it to false when it stops the live
     * player.
     */
    private Boolean isRadioPlaying = false;
    /**
     * True while the catch-up player is playing; together with isMediaPlayingList it keeps
     * primarySeekBarProgressUpdater rescheduling itself.
     */
    private Boolean isMediaPlaying = false;
    private Boolean isMediaPlayingList = false;

    /**
     * Duration of the current catch-up audio in milliseconds, taken from the player in
     * startMediaPlayer and used by both seek calculations and the remaining-time display.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Progress dialog shared by all requests; several onStart handlers replace it, and
     * getProgrammesList and getVideos reuse the one created by the request before them.
     */
    private ProgressDialog pd;
    /**
     * Live player field; playPauseLive and killRadio stop and release it when it reports playing.
     */
    private MediaPlayer mediaPlayer_live;

    /**
     * Catch-up player; mediaPlayer() replaces it with a new instance when the old one cannot take
     * a new data source.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Player for the rows built by RadioProgramDetailAdapter, stopped and released by
     * killRadioMediaList.
     */
    private MediaPlayer mediaPlayer_details_list;

    private AudioManager audioManager = null;
    private Tracker mTracker;
    /**
     * Live stream URL; getRadioLive clears it to "" before each channel request and sets it from
     * the response, and the live share buttons act only when it is longer than three characters.
     */
    private String streamURL = "https://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio2_mf_p";

    /**
     * Catch-up playback URL from getCatchupDetails; killRadioMedia clears it, which disables the
     * catch-up play and share buttons through the length checks in onClick.
     */
    private String streamURL_catchup = "https://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio2_mf_p";

    AwaanApplication application;
    /**
     * Shows of the current category, indexed the same way as the grid so a grid tap maps back to
     * an item.
     */
    private List<RadioProgramData> programsRadioList;
    /**
     * Categories of the current channel; getRadioLive resets it to empty so the programmes tab
     * loads the categories again for a new channel.
     */
    private List<RadioProgramData> programsRadioListTop = new ArrayList<>();
    /**
     * Episodes of the current season, indexed like the episode grid.
     */
    private List<RadioProgramData> programsdetailList;
    /**
     * Filtered catch-up items of the selected date, indexed like the catch-up list.
     */
    private List<CatchupRadio> catchupRadioList;
    /**
     * Selected channel id, set from the channel list, the fragment arguments, or an audio item's
     * ch_id; null, "" and "0" mean no channel, and the online task skips its report then.
     */
    private String SelectedRadioId = "";
    /**
     * Show title used in analytics tags and as the share title fallback; Arabic by default,
     * English when the language preference is English.
     */
    private String title = "";
    private String season = "";
    private String category = "";
    /**
     * See the comment in getCatchupList; it stays 0 until the first catch-up list loads.
     */
    private int countDown = 0;
    /**
     * Kept so the next catch-up load can remove this listener before adding a new one.
     */
    private RecyclerView.OnItemTouchListener catchupTouchListener;
    /**
     * Preference file named "Alarm" storing one boolean per schedule entry id for the bell state.
     */
    SharedPreferences sharedPreferences;
    /**
     * Placeholder drawn when a schedule entry has no image; the first channel in the strip uses
     * one drawable and every later channel uses the other.
     */
    private int selectedRadioIcon = R.drawable.radio_93_placeholder;

    private static final String TAG = "RadioFragment";
    Bundle bundle;
    /**
     * Source of random_number, renewed whenever a channel or audio item is chosen.
     */
    Random rnd = new Random();
    /**
     * Flip-flop used only in the countDown > 1 branch of the catch-up tap handler, where every
     * second tap loads details.
     */
    boolean bool = false;
    /**
     * Share and playback state strings; RADIO_AUDIO_ID "" means no audio item is selected, and
     * rcp_text is the placeholder shown in the catch-up duration label when nothing is loaded.
     */
    String PROG_SHARE_ID, PROG_SHARE_TITLE, RADIO_AUDIO_ID = "", RADIO_SHARE_ID, RADIO_SHARE_TITLE, SHARE_CATCHUP_ID, season_id = "", rcp_text = "00 | 00 | 00", TITLE_LIVE = "", TITLE_CATCHUP = "";
    /**
     * Share popup; kept while shown and set back to null when any of its buttons closes it, so the
     * next call builds a new window.
     */
    private PopupWindow pw = null;
    /**
     * Season labels in the current language, index for index with mSeason; with no seasons it
     * holds a single "no season" label while mSeason stays empty.
     */
    ArrayList<String> seasonList = new ArrayList<>();
    ArrayList<Season> mSeason = new ArrayList<>();
    /**
     * Tab models for the season strip, one per season, with only the first marked as selected.
     */
    ArrayList<SeasonTab> seasonTabArrayList;
    /**
     * Collects the tapped episode's image and titles, then its playback URL once getRadio returns.
     */
    PodcastInfo podcastInfo = new PodcastInfo();
    /**
     * Show cover from getProgrammesDetails, also the image fallback for episodes that carry none.
     */
    String coverImg = "";

    private final Handler handler = new Handler();

    /**
     * Online report period: 30 * 1000 = 30000 milliseconds, so the task runs every 30 seconds.
     */
    private static final int INTERVAL = 30 * 1000;
    /**
     * Eight-digit value from rnd, between 10000000 and 99999999, repeated four times in
     * UpdateOnline.
     */
    int random_number;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * arrive through getArguments instead.
     */
    public RadioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the @BindView fields before any of them is touched.
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        ButterKnife.bind(this, view);
        seasonTabArrayList = new ArrayList<>();
        // Optional arguments; getRadioList reads channel_id, open, open_shows, show_id and
        // audio_id from them, and getProgrammesDetails reads season_id.
        bundle = getArguments();
        recyclerView_Radio = view.findViewById(R.id.recyclerView_Radio);

        // Views and listeners are set up before the request so the callbacks find them ready.
        initViews();
        initListners();

        initSpinner();
        initControllerVolume();

        // Starts the chain: channel list, then stream URL, then schedule.
        getRadioList();

        icBack = getActivity().findViewById(R.id.top_back);
        icBack.setOnClickListener(v -> pressBack());

        getActivity().findViewById(R.id.top_back).setOnClickListener(v -> {
            if ((getActivity() != null))
                getActivity().onBackPressed();
        });
        // Assigned after getRadioList has enqueued its call, but Retrofit delivers its callbacks
        // on the main thread after onCreateView returns, so getRadioDetail reads a set field.
        sharedPreferences = getActivity().getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops all players and removes pending online reports so the handler does not keep posting
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        killRadio();

        stopRepeatingTask();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops playback when the view goes, as the players write into views of this layout.
        super.onDestroyView();
        killRadio();
    }

    @Override
    public void onPause() {
        // Gives the shared toolbar back to the rest of the app: logo and menu shown, title
        // cleared, back arrow hidden.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
        super.onPause();
    }


    @Override
    public void onResume() {
        // Marks this screen in the host's bottom navigation with -1 and sets the toolbar to the
        // podcast title with the logo hidden.
        super.onResume();
        ((MainActivity) getActivity()).selectedBottomNavigation(-1);

        Utils.checkLanguage(getActivity());
        // The analytics tracker is fetched and the screen view is sent off the main thread.
        // The application is read before the thread starts, so the thread does not depend on the
        // fragment still being attached when it runs.
        application = (AwaanApplication) getActivity().getApplication();
        new Thread(() -> {
            // Get tracker.
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("RADIO SCREEN");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }).start();

        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText(getText(R.string.podcast));
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
    }

    /**
     * Binds both volume bars to the device music stream, each ranging from zero to the stream
     * maximum and starting at the current level; any failure is only logged.
     */
    private void initControllerVolume() {
        try {
            this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            radioSeekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            radioSeekBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            radioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flag 0 changes the volume without showing the system volume panel, so
                    // dragging the bar is the only feedback.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // The music volume stays at the user's level that radioSeekBar has just read, so
            // rcp_volumeSeekBar below starts at the same position.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, radioSeekBar.getProgress(), 0);

            rcp_volumeSeekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            rcp_volumeSeekBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            rcp_volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Highlights the listener tab, wires the catch-up controls and share buttons to onClick,
     * creates the catch-up and list players, and sizes the three schedule images.
     */
    private void initViews() {

        handlebutonClicks(textListner, textCatchup, textPrograms);
        this.sv_listner.setVisibility(View.VISIBLE);

        this.rcp_ic_play.setOnClickListener(this);
        this.rcp_play_text.setOnClickListener(this);
        this.ib_live_whatsApp.setOnClickListener(this);
        this.ib_live_fb.setOnClickListener(this);
        this.ib_live_twitter.setOnClickListener(this);
        this.ib_catch_whatsApp.setOnClickListener(this);
        this.ib_catch_fb.setOnClickListener(this);
        this.ib_catch_twitter.setOnClickListener(this);

        rcp_seek_player.setMax(99); // It means 100% .0-99
        rcp_seek_player.setOnTouchListener(this);

        //catch-up media player
        mediaPlayer = new MediaPlayer();
        // Both players report buffering and completion to this fragment, so onCompletion and
        // onBufferingUpdate update the catch-up controls whichever player raised the event.
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);

        //programme list media player
        mediaPlayer_details_list = new MediaPlayer();
        mediaPlayer_details_list.setOnBufferingUpdateListener(this);
        mediaPlayer_details_list.setOnCompletionListener(this);

        // Each schedule image gets the cell height from Utils.getCellHeight and requestLayout so
        // the new height takes effect.
        Utils.setTransition(getActivity(), iconNext);
        iconNext.getLayoutParams().height = Utils.getCellHeight(getActivity());
        iconNext.requestLayout();

        Utils.setTransition(getActivity(), iconNow);
        iconNow.getLayoutParams().height = Utils.getCellHeight(getActivity());
        iconNow.requestLayout();

        Utils.setTransition(getActivity(), iconPrev);
        iconPrev.getLayoutParams().height = Utils.getCellHeight(getActivity());
        iconPrev.requestLayout();

    }

    /**
     * Tab switching: each tab highlights itself, shows its layout and stops all playback through
     * killRadio.
     */
    private void initListners() {

        textPrograms.setOnClickListener(view -> {
            handlebutonClicks(textPrograms, textListner, textCatchup);
            sv_listner.setVisibility(View.GONE);
            handleLayoutView(layoutPrograms, layoutListner, layoutCatchup);
            // Switching away from live or catch-up stops every player before the grid shows.
            killRadio();
            prog_grid.setVisibility(View.VISIBLE);
            programRecycleView.setVisibility(View.VISIBLE);
            includeLayout.setVisibility(View.GONE);
            prog_grid_detail.removeAllViews();
            upperProgramImg.setImageDrawable(null);
            // Categories load only when the cached list is empty; getRadioLive empties it on
            // channel change, so each channel fetches once.
            if (programsRadioListTop.size() < 1) {
                getProgrammesListTop();
            }
        });
        textCatchup.setOnClickListener(view -> {

            handlebutonClicks(textCatchup, textPrograms, textListner);
            sv_listner.setVisibility(View.GONE);

            // Rebuilding the spinner recomputes yesterday and the day before from the current
            // time.
            initSpinner();
            handleLayoutView(layoutCatchup, layoutPrograms, layoutListner);
            // Dims the catch-up share buttons to 128 of 255 and shows the placeholder duration
            // until a catch-up URL arrives.
            setAlpha(128);
            rcp_duration_text.setText(rcp_text);
            killRadio();
        });
        textListner.setOnClickListener(view -> {
            handlebutonClicks(textListner, textCatchup, textPrograms);
            sv_listner.setVisibility(View.VISIBLE);
            killRadio();
        });

        // Live play button toggles playback through playPauseLive.
        icPlay.setOnClickListener(view -> {
            playPauseLive();
        });
        tv_browse_prog.setOnClickListener(view -> {
            openShows();
        });


    }

    /**
     * Like the programmes tab, but also shows the toolbar back arrow, hides the channel strip and
     * stops the online reports; getRadioList calls it when the arguments hold open_shows.
     */
    void openShows() {
        icBack.setVisibility(View.VISIBLE);
        radioRecycleView.setVisibility(View.GONE);
        handlebutonClicks(textPrograms, textListner, textCatchup);
        sv_listner.setVisibility(View.GONE);
        handleLayoutView(layoutPrograms, layoutListner, layoutCatchup);
        stopRepeatingTask();
        killRadio();
        prog_grid.setVisibility(View.VISIBLE);
        programRecycleView.setVisibility(View.VISIBLE);
        includeLayout.setVisibility(View.GONE);
        prog_grid_detail.removeAllViews();
        upperProgramImg.setImageDrawable(null);
        if (programsRadioListTop.size() < 1) {
            getProgrammesListTop();
        }
    }

    /**
     * Colours the first view as the active tab and the other two as inactive.
     */
    private void handlebutonClicks(TextView textView, TextView textView1, TextView textView2) {

        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_light_trans));
        textView1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
    }

    /**
     * Shows the first layout and hides the other two.
     */
    private void handleLayoutView(LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3) {
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
    }

    /**
     * Today's date as yyyy-MM-dd with US locale digits; setting DAY_OF_WEEK to its own value
     * leaves the date unchanged.
     */
    private String getToday() {
        Calendar c = Calendar.getInstance(Locale.US);
        c.set(Calendar.DAY_OF_WEEK, c.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(c.getTime());
    }

    /**
     * Fills the date spinner with a localised "today" label followed by the dates one and two days
     * back in yyyy-MM-dd form.
     */
    private void initSpinner() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);  // one day back
        String yesterday = sdf.format(c.getTime()).toString();
        c.add(Calendar.DATE, -1);  // two days back
        String dayBeforeYesterday = sdf.format(c.getTime()).toString();
        final List<String> list = new ArrayList<>(Arrays.asList(getString(R.string.today), yesterday, dayBeforeYesterday));
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item1, list);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        date.setAdapter(adapter);

        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows a label rather than a date, so getToday supplies the date
                // string; positions 1 and 2 send their list entries directly.
                if (position == 0)
                    getCatchupList(SelectedRadioId, getToday());
                else
                    getCatchupList(SelectedRadioId, list.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches live channels, keeps the allowed ones, fills the channel strip and opens the channel
     * or view that the fragment arguments ask for.
     */
    private void getRadioList() {
        if (Utils.isNetworkAvailable(getActivity())) {
            Call<List<Radio>> call = RestClient.getApiService().getRadioList("audio", "live_channels", Constants.key, Constants.user_id, Constants.APP_ID);
            call.enqueue(new retrofit2.Callback<List<Radio>>() {
                @Override
                public void onResponse(Call<List<Radio>> call, Response<List<Radio>> response) {
                    // The fragment may have left the screen while the call ran, so a missing
                    // activity, a finishing activity or an empty body stops all view work.
                    if ((getActivity() == null)
                            || getActivity().isFinishing()
                            || response.body() == null) {
                        return;
                    }

                    final List<Radio> items = new ArrayList<>();
                    String radioLiveStatus = "";
                    // A channel is kept when its live status is null or anything other than "no"
                    // (any case), and Utils.AllowCountry accepts its geo status and country list.
                    for (int i = 0; i < response.body().size(); i++) {
                        radioLiveStatus = response.body().get(i).getRadioLive();
                        if (radioLiveStatus == null) {
                            String BLOCK_COUNTRY = response.body().get(i).getGeoCountries();
                            String MODULE_STATUS = response.body().get(i).getGeoStatus();
                            if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                items.add(response.body().get(i));

                        } else {
                            if (radioLiveStatus.equalsIgnoreCase("no")) {
                            } else {
                                String BLOCK_COUNTRY = response.body().get(i).getGeoCountries();
                                String MODULE_STATUS = response.body().get(i).getGeoStatus();
                                if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                    items.add(response.body().get(i));

                            }
                        }
                    }

                    try {
                        // The first channel becomes the default selection and share target until a
                        // tap or the arguments choose another.
                        SelectedRadioId = items.get(0).getId();
                        RADIO_SHARE_ID = SelectedRadioId;
                        // A new random number for the newly selected channel, used by the online
                        // reports.
                        random_number = rnd.nextInt(90000000) + 10000000;
                        RADIO_SHARE_TITLE = items.get(0).getTitleAr();
                        radioAdapter = new radioAdapter(getActivity(), items);

                        String defaultImagePath = items.get(0).getThumbnail();
                        String imagePath = defaultImagePath;
                        // The app thumbnail wins over the regular thumbnail when it is present and
                        // not empty.
                        if (items.get(0).getAppThumbnail() != null && !items.get(0).getAppThumbnail().isEmpty())
                            imagePath = items.get(0).getAppThumbnail();

                        Utils.loadImage(imagePath, top_img_live);

                        top_img_live.getLayoutParams().height = Utils.getCellHeightFilm(getActivity());
                        top_img_live.requestLayout();
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        radioRecycleView.setLayoutManager(linearLayoutManager);
                        radioRecycleView.setItemAnimator(new DefaultItemAnimator());
                        radioRecycleView.setAdapter(radioAdapter);


                        // Tapping a channel stops reports and playback, returns to the listener
                        // tab and loads that channel's stream and schedule.
                        radioRecycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), radioRecycleView, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {

                                stopRepeatingTask();

                                killRadio();
                                handlebutonClicks(textListner, textCatchup, textPrograms);
                                // Position 0 uses one placeholder and every other position the
                                // other; getRadioDetail and the catch-up adapter draw it for
                                // entries without images.
                                if (position > 0)
                                    selectedRadioIcon = R.drawable.noor_dubai_placeholder;
                                else
                                    selectedRadioIcon = R.drawable.radio_93_placeholder;
                                sv_listner.setVisibility(View.VISIBLE);

                                radioAdapter.setSelectedItem(position);
                                radioAdapter.notifyDataSetChanged();
                                String defaultImagePath = items.get(position).getThumbnail();
                                String imagePath = defaultImagePath;
                                if (items.get(position).getAppThumbnail() != null && !items.get(position).getAppThumbnail().isEmpty())
                                    imagePath = items.get(position).getAppThumbnail();
                                Utils.loadImage(imagePath, top_img_live);
                                SelectedRadioId = items.get(position).getId();
                                random_number = rnd.nextInt(90000000) + 10000000;
                                // Clearing the audio id keeps a previously chosen podcast episode
                                // out of the live share links and online reports.
                                RADIO_AUDIO_ID = "";
                                RADIO_SHARE_ID = SelectedRadioId;
                                RADIO_SHARE_TITLE = items.get(position).getTitleAr();
                                getRadioLive(items.get(position).getId());


                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With no arguments the first channel opens live; otherwise the arguments pick
                    // the channel and either the shows grid, the live view or a show's details.
                    if (bundle == null) {
                        radioAdapter.setSelectedItem(0);
                        getRadioLive(items.get(0).getId());
                    } else {
                        try {
                            SelectedRadioId = bundle.getString("channel_id");
                            // Ids compare ignoring case; with no match the strip keeps its earlier
                            // selection while SelectedRadioId still holds the argument's id.
                            for (int i = 0; i < items.size(); i++)
                                if (items.get(i).getId().equalsIgnoreCase(SelectedRadioId))
                                    radioAdapter.setSelectedItem(i);

                            if (bundle.containsKey("open_shows")) {
                                openShows();
                            } else {
                                // "open" equal to "live" in any case opens the stream of the
                                // argument's channel; any other value opens the show named by
                                // show_id.
                                if (bundle.getString("open").equalsIgnoreCase("live"))
                                    getRadioLive(bundle.getString("channel_id"));
                                else {
                                    handlebutonClicks(textPrograms, textListner, textCatchup);
                                    sv_listner.setVisibility(View.GONE);
                                    handleLayoutView(layoutPrograms, layoutListner, layoutCatchup);
                                    killRadio();
                                    prog_grid.setVisibility(View.VISIBLE);
                                    programRecycleView.setVisibility(View.VISIBLE);
                                    includeLayout.setVisibility(View.GONE);

                                    // An audio_id argument becomes RADIO_AUDIO_ID, and
                                    // RadioProgramDetailAdapter marks the row with that id as
                                    // current.
                                    if (bundle.containsKey("audio_id"))
                                        RADIO_AUDIO_ID = bundle.getString("audio_id");


                                    radioRecycleView.setVisibility(View.GONE);

                                    // Loads the show's details and seasons, which then load its
                                    // episodes.
                                    getProgrammesDetails(bundle.getString("show_id"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<Radio>> call, Throwable t) {

                }
            });
            // Returns the request object only; enqueue has already started the call, so this does
            // not send it again.
            call.request();

        } else {
            // Without a network the no-connection screen opens in a new task with single top, so
            // repeated attempts reuse it.
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);
        }
    }


    /**
     * Loads the live schedule for a channel and fills the now, next and previous entries with
     * image, title, start time, a daily marker and an alarm bell.
     */
    private void getRadioDetail(final String channelId) {
        if (Utils.isNetworkAvailable(getActivity())) {
            Call<RadioLiveResponce> call = RestClient.getApiService().getRadioDetail("audio", "live", Constants.key, Constants.user_id, channelId, Constants.APP_ID);
            call.enqueue(new retrofit2.Callback<RadioLiveResponce>() {
                @Override
                public void onResponse(Call<RadioLiveResponce> call, Response<RadioLiveResponce> response) {
                    if ((getActivity() == null)
                            || getActivity().isFinishing()
                            || response.body() == null) {
                        return;
                    }

                    String imageNow = null;
                    String imagePrev = null;
                    String imageNext = null;
                    // Only the first entry of each list is used; a missing or empty list leaves
                    // that row as it was.
                    if (response.body().getNow() != null && response.body().getNow().size() > 0) {
                        final RadioDetail radioNow = response.body().getNow().get(0);
                        if (radioNow != null && radioNow.getImg() != null && !radioNow.getImg().isEmpty() && !radioNow.getImg().equals("")) {
                            imageNow = radioNow.getImg();
                            String url = imageNow;
                            if (!imageNow.contains("https://"))
                                url = "https://admango.cdn.mangomolo.com/analytics/" + imageNow;
                            Utils.loadImage(url, iconNow);
                        } else {
                            // Without an image the channel placeholder chosen in getRadioList is
                            // drawn as the background.
                            iconNow.setBackgroundResource(selectedRadioIcon);
                        }
                        // The now title also fills the activity's on-air title view, which is
                        // cleared when the entry has no title.
                        if (radioNow != null && radioNow.getTitle() != null) {
                            titleNow.setText(radioNow.getTitle());
                            ((TextView) getActivity().findViewById(R.id.title_onAir)).setText(radioNow.getTitle());
                        } else
                            ((TextView) getActivity().findViewById(R.id.title_onAir)).setText("");

                        TITLE_LIVE = radioNow.getTitle();

                        if (radioNow != null && radioNow.getStartTime() != null) {
                            timeNow.setText(Utils.timeStamp(radioNow.getStartTime(), getActivity()));
                            ((TextView) getActivity().findViewById(R.id.time_onAir)).setText(timeNow.getText().toString());
                        } else
                            ((TextView) getActivity().findViewById(R.id.time_onAir)).setText("");


                        if (radioNow.getStartTime() != null && radioNow.getStartTime().length() < 6) {
                            timeNow.setText(Utils.timeStamp(radioNow.getStartTime(), getActivity()));
                            ((TextView) getActivity().findViewById(R.id.time_onAir)).setText(timeNow.getText().toString());
                        }

                        // getAllDay equal to true marks the entry as repeated daily via the
                        // repeated string resource.
                        if (radioNow != null && radioNow.getAllDay() != null && radioNow.getAllDay().equals(true))
                            repeatedNow.setText(getString(R.string.repeated, " يوميا "));

                        // The bell shows selected when this entry's id is stored as true;
                        // otherwise the image is left as it is.
                        if (sharedPreferences.getBoolean(radioNow.getId(), false))
                            now_notification.setImageResource(R.mipmap.selected_bell);

                        // Toggling flips the stored flag; turning it on also schedules the alarm
                        // through Utils.setNotificationAlarmRadio, and turning it off only clears
                        // the flag.
                        now_notification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (sharedPreferences.getBoolean(radioNow.getId(), false)) {
                                        now_notification.setImageResource(R.mipmap.unselected_bell);
                                        sharedPreferences.edit().putBoolean(radioNow.getId(), false).apply();
                                    } else {
                                        now_notification.setImageResource(R.mipmap.selected_bell);
                                        sharedPreferences.edit().putBoolean(radioNow.getId(), true).apply();
                                        Utils.setNotificationAlarmRadio(getActivity(), radioNow);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    // The next entry mirrors the now entry and also fills the activity's next
                    // title and time views.
                    if (response.body().getNext() != null && response.body().getNext().size() > 0) {
                        final RadioDetail radioNext = response.body().getNext().get(0);
                        if (radioNext != null && radioNext.getImg() != null && !radioNext.getImg().isEmpty() && !radioNext.getImg().equals("")) {
                            imageNext = radioNext.getImg();
                            String url = imageNext;
                            if (!imageNext.contains("https://"))
                                url = "https://admango.cdn.mangomolo.com/analytics/" + imageNext;

                            Utils.loadImage(url, iconNext);
                        } else {
                            iconNext.setBackgroundResource(selectedRadioIcon);
                        }
                        if (radioNext != null && radioNext.getTitle() != null) {
                            titleNext.setText(radioNext.getTitle());
                            ((TextView) getActivity().findViewById(R.id.title_next_top)).setText(radioNext.getTitle());
                        } else
                            ((TextView) getActivity().findViewById(R.id.title_next_top)).setText("");
                        if (radioNext != null && radioNext.getStartTime() != null) {
                            timeNext.setText(Utils.timeStamp(radioNext.getStartTime(), getActivity()));
                            ((TextView) getActivity().findViewById(R.id.time_next_top)).setText(timeNext.getText().toString());
                        } else
                            ((TextView) getActivity().findViewById(R.id.time_next_top)).setText("");

                        if (radioNext.getStartTime() != null && radioNext.getStartTime().length() < 6) {
                            timeNext.setText(Utils.timeStamp(radioNext.getStartTime(), getActivity()));
                            ((TextView) getActivity().findViewById(R.id.time_next_top)).setText(timeNext.getText().toString());
                        }

                        if (radioNext != null && radioNext.getAllDay() != null && radioNext.getAllDay().equals(true))
                            repeatedNext.setText(getString(R.string.repeated, " يوميا "));

                        if (sharedPreferences.getBoolean(radioNext.getId(), false))
                            next_notification.setImageResource(R.mipmap.selected_bell);

                        next_notification.setOnClickListener(view -> {
                            try {
                                if (sharedPreferences.getBoolean(radioNext.getId(), false)) {
                                    next_notification.setImageResource(R.mipmap.unselected_bell);
                                    sharedPreferences.edit().putBoolean(radioNext.getId(), false).apply();
                                } else {
                                    next_notification.setImageResource(R.mipmap.selected_bell);
                                    sharedPreferences.edit().putBoolean(radioNext.getId(), true).apply();
                                    Utils.setNotificationAlarmRadio(getActivity(), radioNext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }
                    // The previous entry updates only this fragment's views, with no activity
                    // toolbar fields.
                    if (response.body().getPrevious() != null && response.body().getPrevious().size() > 0) {
                        final RadioDetail radioPrev = response.body().getPrevious().get(0);
                        if (radioPrev != null && radioPrev.getImg() != null && !radioPrev.getImg().isEmpty() && !radioPrev.getImg().equals("")) {
                            imagePrev = radioPrev.getImg();
                            String url = imagePrev;
                            if (!imagePrev.contains("https://"))
                                url = "https://admango.cdn.mangomolo.com/analytics/" + imagePrev;

                            Utils.loadImage(url, iconPrev);
                        } else {
                            iconPrev.setBackgroundResource(selectedRadioIcon);
                        }
                        if (radioPrev != null && radioPrev.getTitle() != null) {
                            title_prev.setText(radioPrev.getTitle());
                        }
                        if (radioPrev != null && radioPrev.getStartTime() != null) {
                            time_prev.setText(Utils.timeStamp(radioPrev.getStartTime(), getActivity()));
                        }
                        if (radioPrev.getStartTime() != null && radioPrev.getStartTime().length() < 6) {
                            time_prev.setText(Utils.timeStamp(radioPrev.getStartTime(), getActivity()));
                        }
                        if (radioPrev != null && radioPrev.getAllDay() != null && radioPrev.getAllDay().equals(true))
                            repeated_prev.setText(getString(R.string.repeated, " يوميا "));

                        if (sharedPreferences.getBoolean(radioPrev.getId(), false))
                            prev_notification.setImageResource(R.mipmap.selected_bell);

                        prev_notification.setOnClickListener(view -> {
                            try {
                                if (sharedPreferences.getBoolean(radioPrev.getId(), false)) {
                                    prev_notification.setImageResource(R.mipmap.unselected_bell);
                                    sharedPreferences.edit().putBoolean(radioPrev.getId(), false).apply();
                                } else {
                                    prev_notification.setImageResource(R.mipmap.selected_bell);
                                    sharedPreferences.edit().putBoolean(radioPrev.getId(), true).apply();
                                    Utils.setNotificationAlarmRadio(getActivity(), radioPrev);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        });
                    }

                    // All three images take the cell height and film width from Utils after each
                    // response, then requestLayout applies them.
                    iconNext.getLayoutParams().height = Utils.getCellHeight(getActivity());
                    iconNext.getLayoutParams().width = Utils.getCellWidthFilm(getActivity());

                    iconNext.requestLayout();

                    iconNow.getLayoutParams().height = Utils.getCellHeight(getActivity());
                    iconNow.getLayoutParams().width = Utils.getCellWidthFilm(getActivity());
                    iconNow.requestLayout();


                    iconPrev.getLayoutParams().height = Utils.getCellHeight(getActivity());
                    iconPrev.getLayoutParams().width = Utils.getCellWidthFilm(getActivity());
                    iconPrev.requestLayout();

                }

                @Override
                public void onFailure(Call<RadioLiveResponce> call, Throwable t) {
                }
            });
            call.request();

        } else {
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }

    /**
     * Resets the category cache and both stream URLs, then asks for the channel's stream URL;
     * success or failure both go on to load the schedule.
     */
    private void getRadioLive(String channelID) {

        // A new empty list makes the programmes tab fetch categories for this channel the next
        // time it opens.
        programsRadioListTop = new ArrayList<>();
        // Clearing both URLs turns off the share and catch-up controls until new URLs arrive.
        streamURL = "";
        streamURL_catchup = "";
        // For channel id 114 the listener layout is hidden.
        if (channelID.equalsIgnoreCase("114")) {
            layoutListner.setVisibility(View.GONE);

        }
        if (Utils.isNetworkAvailable(getActivity())) {
            // The dialog is cancellable, so the user can dismiss it while the stream URL loads.
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setCancelable(true);
            pd.setMessage(getString(R.string.loading));
            pd.show();

            Call<RadioLiveResponce> call = RestClient.getApiService().getRadioDetail("audio", "get_channel_stream_url", Constants.key, Constants.user_id, channelID, Constants.APP_ID);
            call.enqueue(new retrofit2.Callback<RadioLiveResponce>() {
                @Override
                public void onResponse(Call<RadioLiveResponce> call, Response<RadioLiveResponce> response) {
                    if ((getActivity() == null)
                            || getActivity().isFinishing()
                            || response.body() == null) {
                        return;
                    }

                    try {
                        // An absent URL field stores null in streamURL; later length checks on it
                        // throw, and their catch blocks handle that.
                        String streamURLCurrent = response.body().getURL();
                        streamURL = streamURLCurrent;
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }
                        getRadioDetail(channelID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(Call<RadioLiveResponce> call, Throwable t) {
                    // The schedule still loads when the stream URL request fails.
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                    getRadioDetail(channelID);
                }
            });
            call.request();

        } else {
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }


    /**
     * Starts or stops live listening based on isRadioPlaying; starting also starts the online
     * reports, and stopping ends them and restores the play icon.
     */
    void playPauseLive() {
        try {
            if (!isRadioPlaying) {
                isRadioPlaying = true;
                startRepeatingTask();
                mediaPlayer_live();
            } else {
                stopRepeatingTask();
                isRadioPlaying = false;
                icPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.radio_play));
                if (mediaPlayer_live.isPlaying()) {
                    mediaPlayer_live.stop();
                    mediaPlayer_live.release();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a stream URL of five characters or fewer it only closes the progress dialog.
     */
    void mediaPlayer_live() {
        try {
            if (streamURL.length() <= 5) {
                if ((pd != null) && (pd.isShowing())) {
                    pd.dismiss();
                }
            }
        } catch (Exception e) {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            e.printStackTrace();
        }
    }


    /**
     * Stops live playback if it is playing, then always goes on to killRadioMedia, which calls
     * killRadioMediaList, so one call stops all three players; the catch path resets the same
     * state.
     */
    void killRadio() {
        try {

            if ((mediaPlayer_live != null) && (mediaPlayer_live.isPlaying())) {
                isRadioPlaying = false;
                icPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.radio_play));
                mediaPlayer_live.stop();
                mediaPlayer_live.release();
                killRadioMedia();
            } else {
                killRadioMedia();
            }
        } catch (Exception e) {
            icPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.radio_play));
            killRadioMedia();
            isRadioPlaying = false;
            e.printStackTrace();
        }
    }

    /**
     * Loads published catch-up items of one channel and date, filters them, and binds them to the
     * list with a fresh tap listener.
     */
    private void getCatchupList(String SelectedRadioId, String date) {
        // Any catch-up audio stops before the new list loads, so the old playback does not outlive
        // the list it came from.
        killRadioMedia();

        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();

            Call<List<CatchupRadio>> call = RestClient.getApiService().getRadioCatchup("audio", "catchup_by_date", Constants.key, Constants.user_id, SelectedRadioId, Constants.APP_ID, date);
            call.enqueue(new retrofit2.Callback<List<CatchupRadio>>() {
                @Override
                public void onResponse(Call<List<CatchupRadio>> call, Response<List<CatchupRadio>> response) {

                    // The dialog closes before the activity check so it does not stay open when
                    // the screen is already gone.
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                    if ((getActivity() == null)
                            || getActivity().isFinishing()
                            || response.body() == null) {
                        return;
                    }
                    catchupRadioList = new ArrayList<>();
                    String radioCatchupStatus = "";
                    for (int i = 0; i < response.body().size(); i++) {
                        // Kept are items with publish "yes" whose catch-up status is null or not
                        // "no", and whose geo rules Utils.AllowCountry accepts.
                        if (response.body().get(i).getPublish().equalsIgnoreCase("yes")) {

                            radioCatchupStatus = response.body().get(i).getCatchupRadio();
                            if (radioCatchupStatus == null) {
                                String BLOCK_COUNTRY = response.body().get(i).getGeoCountries();
                                String MODULE_STATUS = response.body().get(i).getGeoStatus();
                                if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                    catchupRadioList.add(response.body().get(i));
                            } else {
                                if (radioCatchupStatus.equalsIgnoreCase("no")) {
                                } else {
                                    String BLOCK_COUNTRY = response.body().get(i).getGeoCountries();
                                    String MODULE_STATUS = response.body().get(i).getGeoStatus();
                                    if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                        catchupRadioList.add(response.body().get(i));
                                }
                            }

                        }
                    }

                    // The adapter gets the channel placeholder for items without their own image.
                    RadioCatchupAdapter radioCatchupAdapter = new RadioCatchupAdapter(catchupRadioList, getActivity(), selectedRadioIcon);

                    GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                    // Spacing is added once; later loads for other dates find a decoration already
                    // present and skip it, so gaps do not grow.
                    if (catchuprecycleView.getItemDecorationCount() == 0)
                        catchuprecycleView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_3dp), 1));
                    catchuprecycleView = getActivity().findViewById(R.id.catchuprecycleView);
                    catchuprecycleView.removeAllViewsInLayout();
                    // An empty result hides the list and shows the empty-state text; any result
                    // swaps them back.
                    if (catchupRadioList.size() < 1) {
                        catchuprecycleView.setVisibility(View.GONE);
                        getActivity().findViewById(R.id.tvs_catchuprecycleView).setVisibility(View.VISIBLE);
                    } else {
                        catchuprecycleView.setVisibility(View.VISIBLE);
                        getActivity().findViewById(R.id.tvs_catchuprecycleView).setVisibility(View.GONE);
                    }
                    catchuprecycleView.setLayoutManager(mLayoutManager);
                    catchuprecycleView.setItemAnimator(new DefaultItemAnimator());
                    // -1 clears the highlighted row before the new adapter binds; a tap stores its
                    // position and redraws the list.
                    Constants.CATCH_UP_LIST_ITEM = -1;
                    catchuprecycleView.setAdapter(radioCatchupAdapter);
                    // countDown marks that a list has loaded. Each load replaces the previous touch
                    // listener on this RecyclerView, so a single tap reaches one listener.
                    countDown = 1;

                    if (catchupTouchListener != null)
                        catchuprecycleView.removeOnItemTouchListener(catchupTouchListener);
                    catchupTouchListener = new RecyclerTouchListener(getActivity().getApplicationContext(), catchuprecycleView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Constants.CATCH_UP_LIST_ITEM = position;
                            radioCatchupAdapter.notifyDataSetChanged();

                            // countDown is 1 once a list has loaded, with one listener attached,
                            // so every tap takes the else branch and loads the details.
                            if (countDown > 1) {
                                if (bool) {
                                    bool = false;
                                    TITLE_CATCHUP = catchupRadioList.get(position).getTitleAr();
                                    if (TITLE_CATCHUP.length() < 2)
                                        TITLE_CATCHUP = catchupRadioList.get(position).getTitleEn();

                                    getCatchupDetails(catchupRadioList.get(position).getId());
                                } else
                                    bool = true;
                            } else {
                                // An Arabic title shorter than two characters falls back to the
                                // English title for sharing.
                                TITLE_CATCHUP = catchupRadioList.get(position).getTitleAr();
                                if (TITLE_CATCHUP.length() < 2)
                                    TITLE_CATCHUP = catchupRadioList.get(position).getTitleEn();

                                // Loads the playback URL of the tapped item and starts it.
                                getCatchupDetails(catchupRadioList.get(position).getId());
                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                            Log.i(TAG, "onClick: " + position);
                        }
                    });
                    catchuprecycleView.addOnItemTouchListener(catchupTouchListener);
                }

                @Override
                public void onFailure(Call<List<CatchupRadio>> call, Throwable t) {

                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                }
            });
            call.request();

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }


    /**
     * Loads the programme categories of the selected channel, fills the horizontal category strip
     * and opens the first category.
     */
    private void getProgrammesListTop() {
        if (Utils.isNetworkAvailable(getActivity())) {

            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("is_radio", "1");
            params.put("channel_id", SelectedRadioId);
            params.put("no_order", "yes");
            params.put("app_id", Constants.APP_ID);

            // AsyncHttpClient with false, 80 and 443: no relaxed SSL handling, with HTTP on port
            // 80 and HTTPS on port 443.
            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "plus/categories", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // This dialog stays open on success; getProgrammesList reuses it and closes it
                    // when the shows arrive.
                    pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                    pd.setMessage(getString(R.string.loading));
                    pd.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    try {
                        JSONArray jsonArray = new JSONArray(resultResponse);
                        programsRadioListTop = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RadioProgramData radioProgramData = new RadioProgramData();
                            Utils.log("getProgrammesListTop", jsonArray.getJSONObject(i).toString());
                            radioProgramData.id = jsonArray.getJSONObject(i).getString("id");
                            radioProgramData.icon = jsonArray.getJSONObject(i).getString("icon");
                            radioProgramData.ar_title = jsonArray.getJSONObject(i).getString("title_ar");
                            radioProgramData.en_title = jsonArray.getJSONObject(i).getString("title_en");

                            // A category is listed when publish is "yes", enable_vod is not "no",
                            // and Utils.AllowCountry accepts it.
                            if (jsonArray.getJSONObject(i).getString("publish").equalsIgnoreCase("yes"))
                                if (!jsonArray.getJSONObject(i).getString("enable_vod").equalsIgnoreCase("no")) {
                                    String BLOCK_COUNTRY = jsonArray.getJSONObject(i).getString("geo_countries");
                                    String MODULE_STATUS = jsonArray.getJSONObject(i).getString("geo_status");
                                    if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                        programsRadioListTop.add(radioProgramData);
                                }
                        }

                        // A new adapter replaces the old one; the first category starts selected
                        // to match the automatic load below.
                        radioAdapterBottom = new radioAdapterBottom(getActivity(), programsRadioListTop);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        programRecycleView.setLayoutManager(linearLayoutManager);
                        programRecycleView.setItemAnimator(new DefaultItemAnimator());
                        programRecycleView.setAdapter(radioAdapterBottom);
                        radioAdapterBottom.setSelectedItem(0);


                        programRecycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), programRecycleView, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                if (position >= 0) {
                                    radioAdapterBottom.setSelectedItem(position);
                                    radioAdapterBottom.notifyDataSetChanged();
                                    getProgrammesList(programsRadioListTop.get(position).id);
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));

                        // Opens the first category; an empty list makes get(0) throw, and the
                        // catch closes the dialog.
                        getProgrammesList(programsRadioListTop.get(0).id);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }

    /**
     * Loads up to 50 shows of one category, page 1, into the grid, and sets the share fields to
     * the first show.
     */
    private void getProgrammesList(String id) {

        prog_grid.setVisibility(View.VISIBLE);
        programRecycleView.setVisibility(View.VISIBLE);
        includeLayout.setVisibility(View.GONE);

        if (Utils.isNetworkAvailable(getActivity())) {

            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("o", "category");
            params.put("p", "1");
            params.put("limit", "50");
            params.put("id", id);
            params.put("is_radio", "1");
            // Logs the full request URL with its query for debugging.
            Utils.log("getProgrammesList", Constants.API_BASE_URL + "plus/category?" + params);


            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "plus/category", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Reads pd without a null check, so a dialog must already exist, as
                    // getProgrammesListTop leaves one open.
                    if (!pd.isShowing()) {
                        pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                        pd.setMessage(getString(R.string.loading));
                        pd.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(resultResponse);
                        JSONArray jsonArray = obj.getJSONArray("results");
                        programsRadioList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RadioProgramData radioProgramData = new RadioProgramData();
                            radioProgramData.id = jsonArray.getJSONObject(i).getString("id");
                            radioProgramData.img = jsonArray.getJSONObject(i).getString("thumbnail");
                            // A non-empty app_thumbnail overrides the thumbnail; org.json turns a
                            // JSON null into the text "null", which is also skipped.
                            if (jsonArray.getJSONObject(i).has("app_thumbnail"))
                                if (!jsonArray.getJSONObject(i).getString("app_thumbnail").isEmpty() && !jsonArray.getJSONObject(i).getString("app_thumbnail").equalsIgnoreCase("null"))
                                    radioProgramData.img = jsonArray.getJSONObject(i).getString("app_thumbnail");

                            radioProgramData.ar_title = jsonArray.getJSONObject(i).getString("title_ar");
                            radioProgramData.en_title = jsonArray.getJSONObject(i).getString("title_en");
                            if (jsonArray.getJSONObject(i).getString("publish").equalsIgnoreCase("yes")) {
                                String BLOCK_COUNTRY = jsonArray.getJSONObject(i).getString("geo_countries");
                                String MODULE_STATUS = jsonArray.getJSONObject(i).getString("geo_status");
                                if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                    programsRadioList.add(radioProgramData);
                            }
                        }
                        // No shows hides the grid and shows the empty-state text instead.
                        if (programsRadioList.size() < 1) {
                            prog_grid.setVisibility(View.GONE);
                            getActivity().findViewById(R.id.tvs_gridView_programs).setVisibility(View.VISIBLE);
                        } else {
                            prog_grid.setVisibility(View.VISIBLE);
                            getActivity().findViewById(R.id.tvs_gridView_programs).setVisibility(View.GONE);
                        }
                        prog_grid.setAdapter(new RadioProgramAdapter(programsRadioList, getActivity()));
                        // A tap records the show as the share target and opens its details.
                        prog_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                PROG_SHARE_ID = programsRadioList.get(position).id;
                                PROG_SHARE_TITLE = programsRadioList.get(position).ar_title;

                                getProgrammesDetails(programsRadioList.get(position).id);
                            }

                        });
                        // Defaults the share target to the first show; an empty list throws here
                        // and the catch closes the dialog.
                        PROG_SHARE_ID = programsRadioList.get(0).id;
                        PROG_SHARE_TITLE = programsRadioList.get(0).ar_title;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }


    /**
     * Handles back inside this screen in two steps: from details to the show grid, then from the
     * grid to the listener tab; false means nothing was handled.
     */
    public boolean pressBack() {
        try {
            stopRepeatingTask();
            // Details visible: go back to the grid and category strip and stop playback.
            if (includeLayout.getVisibility() == View.VISIBLE) {
                prog_grid.setVisibility(View.VISIBLE);
                programRecycleView.setVisibility(View.VISIBLE);

                includeLayout.setVisibility(View.GONE);
                killRadio();
                return true;
            } else if (prog_grid.getVisibility() == View.VISIBLE) {

                prog_grid.setVisibility(View.GONE);
                programRecycleView.setVisibility(View.GONE);

                includeLayout.setVisibility(View.GONE);
                handlebutonClicks(textListner, textCatchup, textPrograms);
                sv_listner.setVisibility(View.VISIBLE);
                radioRecycleView.setVisibility(View.VISIBLE);

                icBack.setVisibility(View.GONE);
                killRadio();
                return true;
            }
            // Neither programme view is visible, so there is nothing to undo here.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the details pane and loads one show: cover, titles, badges, description, air time and
     * seasons; seasons then load their episodes through getVideos.
     */
    private void getProgrammesDetails(String show_id) {

        prog_grid.setVisibility(View.GONE);
        programRecycleView.setVisibility(View.GONE);
        includeLayout.setVisibility(View.VISIBLE);
        titleProgram.setText("");
        originProgram.setText("");
        // A season_id argument makes that season the one requested and preselected.
        if (bundle != null && bundle.containsKey("season_id")) {
            season_id = bundle.getString("season_id");
        }
        if (Utils.isNetworkAvailable(getActivity())) {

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
            params.put("p", "1");
            params.put("limit", "100");

            // The same endpoint and parameters as getVideos, including the season, with at most
            // 100 audio items.
            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                    pd.setMessage(getString(R.string.loading));
                    pd.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    try {

                        JSONObject obj = new JSONObject(resultResponse);
                        // The cover starts as the thumbnail and is replaced by a non-empty
                        // app_thumbnail that is not "null"; episodes without images use it later.
                        if (obj.getJSONObject("cat").has("thumbnail"))
                            coverImg = obj.getJSONObject("cat").getString("thumbnail");
                        if (obj.getJSONObject("cat").has("app_thumbnail"))
                            if (!obj.getJSONObject("cat").getString("app_thumbnail").isEmpty() && !obj.getJSONObject("cat").getString("app_thumbnail").equalsIgnoreCase("null"))
                                coverImg = obj.getJSONObject("cat").getString("app_thumbnail");
                        Utils.loadImage(coverImg, upperProgramImg);
                        title = obj.getJSONObject("cat").getString("title_ar");
                        String parental_value;
                        String display_resolution;

                        // The parental badge and its card show only when the value exists, is not
                        // "null" and is not empty; otherwise they keep their layout visibility.
                        if(obj.getJSONObject("cat").has("parental_guide"))
                            if(obj.getJSONObject("cat").getString("parental_guide")!=null)
                            if(!obj.getJSONObject("cat").getString("parental_guide").equalsIgnoreCase("null"))
                                if(obj.getJSONObject("cat").getString("parental_guide").length()>0){
                                    parental_value = obj.getJSONObject("cat").getString("parental_guide");
                                    tv_video_parental.setText(parental_value);
                                    tv_video_parental.setVisibility(View.VISIBLE);
                                    tv_video_parental_card.setVisibility(View.VISIBLE);

                                }
                        if(obj.getJSONObject("cat").has("display_resolution")){
                            display_resolution = obj.getJSONObject("cat").getString("display_resolution");

                            if(display_resolution != null){
                                if(!display_resolution.equalsIgnoreCase("null"))
                                    if(display_resolution.length()>0){
                                        tv_video_hd.setText(display_resolution);
                                        tv_video_hd.setVisibility(View.VISIBLE);
                                        tv_video_hd_card.setVisibility(View.VISIBLE);
                                    }
                            }
                        }
                        if(obj.getJSONObject("cat").has("production_year"))
                            if(obj.getJSONObject("cat").getString("production_year")!=null)
                                if(!obj.getJSONObject("cat").getString("production_year").isEmpty())
                                tv_video_cat_year.setText(obj.getJSONObject("cat").getString("production_year"));
                        // English preference switches the title to title_en and uses
                        // description_en; otherwise description_ar is shown with the Arabic title.
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                            title = obj.getJSONObject("cat").getString("title_en");
                            description.setText(obj.getJSONObject("cat").getString("description_en"));
                        } else {
                            description.setText(obj.getJSONObject("cat").getString("description_ar"));
                        }
                        category = obj.getJSONObject("cat").getString("root_title");
                        JSONArray jarray = obj.getJSONObject("cat").getJSONArray("show_times");
                        // Only the first show time is shown; e.g. show_time "20:30:00" becomes
                        // "UAE - 20:30 | GMT - " followed by the Utils.timeTOGMT result, with the
                        // translated day in front.
                        if (jarray.length() > 0) {
                            String s_time = jarray.getJSONObject(0).getString("show_time");
                            String day = jarray.getJSONObject(0).getString("day");
                            titleProgram.setText(title);
                            String showTimeText = Utils.translate(day) + " - UAE - " + Utils.formatChange(s_time, "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(s_time);

                            // A null day or one shorter than two characters drops the day prefix.
                            if (day == null || day.length() < 2)
                                showTimeText = "UAE - " + Utils.formatChange(s_time, "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(s_time);
                            originProgram.setText(showTimeText);
                        }
                        dayProgram.setVisibility(View.GONE);

                        // New lists per load, so seasons of a previous show do not remain.
                        seasonList = new ArrayList<>();
                        mSeason = new ArrayList<>();
                        seasonTabArrayList = new ArrayList<>();
                        JSONArray jsonArray = new JSONObject(resultResponse).getJSONArray("seasons");
                        int i = 0;
                        int pos = 0;
                        for (i = 0; i < jsonArray.length(); i++) {
                            JSONObject objSeason = jsonArray.getJSONObject(i);
                            Season mSeasonItem = new Season();
                            mSeasonItem.setId(objSeason.getString("id"));
                            mSeasonItem.setTitleEn(objSeason.getString("title_en"));
                            mSeasonItem.setTitleAr(objSeason.getString("title_ar"));
                            mSeasonItem.setCover(objSeason.getString("cover"));
                            mSeasonItem.setBg(objSeason.getString("bg"));
                            mSeasonItem.setSmartTV(objSeason.getString("smartTV"));
                            mSeason.add(mSeasonItem);

                            if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                                seasonList.add(objSeason.getString("title_en"));
                                // English lays the season bar out left to right, and Arabic lays
                                // it out right to left.
                                layout_spp.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                            } else {
                                seasonList.add(objSeason.getString("title_ar"));
                                layout_spp.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            }

                            // pos stays 0 unless a season id matches season_id, so the spinner
                            // preselects the first season by default.
                            if (season_id != null && season_id.equals(objSeason.getString("id")))
                                pos = i;

                        }

                        // With no seasons the "no season" label is added, season_id is cleared,
                        // and episodes load at once, since the season listeners below need entries
                        // in mSeason.
                        if (mSeason == null || mSeason.size() <= 0) {
                            season = getString(R.string.no_season);
                            seasonList.add(season);
                            season_id = "";
                            getVideos(show_id);
                        }


                        // One tab per season, with the first one selected.
                        for (i = 0; i < mSeason.size(); i++) {

                            if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                                seasonTabArrayList.add(new SeasonTab(mSeason.get(i).getTitleEn(), i == 0));
                            } else {
                                seasonTabArrayList.add(new SeasonTab(mSeason.get(i).getTitleAr(), i == 0));
                            }
                        }


                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        SeasonsAdapter arrayAdapterSeasons = new SeasonsAdapter(getContext(), seasonTabArrayList);
                        recyclerview_seasons.setLayoutManager(mLayoutManager2);
                        recyclerview_seasons.setAdapter(arrayAdapterSeasons);

                        // Tapping a season tab sets the season id and label, loads its episodes
                        // and moves the highlight.
                        arrayAdapterSeasons.setClickListener(new SeasonsAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                season_id = mSeason.get(position).getId();
                                season = seasonList.get(position);
                                getVideos(show_id);
                                arrayAdapterSeasons.setFocus(position);
                            }
                        });

                        int finalPos = pos;
                        // After one second the spinner is hidden on the main thread, leaving the
                        // season tabs as the visible selector.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                radio_seasons.setVisibility(View.GONE);

                            }
                        }, 1000);

                        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_radio, seasonList);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                        radio_seasons.setAdapter(adapter);

                        // finalPos preselects the season from the arguments, or the first one.
                        radio_seasons.setSelection(finalPos);
                        radio_seasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Selection loads the chosen season's episodes; mSeason and
                                // seasonList share indices, and with no seasons the guard skips
                                // the load already done above.
                                if (mSeason != null && mSeason.size() > 0) {
                                    season_id = mSeason.get(position).getId();
                                    season = seasonList.get(position);
                                    getVideos(show_id);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // With nothing selected the first season is loaded.
                                if (mSeason != null && mSeason.size() > 0) {
                                    season_id = mSeason.get(0).getId();
                                    getVideos(show_id);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d(TAG, "onSuccess: " + error);
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }

    /**
     * Loads the episodes of the show and season in season_id, fills the two-column episode grid
     * and sets up taps that fetch each episode's playback URL.
     */
    private void getVideos(String show_id) {
        // Sends an analytics tag built from category, show title and season label.
        Utils.SetTag(getActivity(), getString(R.string.podcast_page_details) + category + " - " + title + " - " + season, "podcast page details");

        if (Utils.isNetworkAvailable(getActivity())) {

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
            params.put("p", "1");
            params.put("limit", "100");

            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {

                    // Reuses the dialog made by getProgrammesDetails; it reads pd without a null
                    // check.
                    if (!pd.isShowing()) {
                        pd.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    Log.d(TAG, "onSuccess: " + resultResponse);
                    try {
                        JSONObject obj = new JSONObject(resultResponse);

                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }

                        programsdetailList = new ArrayList<>();

                        JSONArray jsonArray = obj.getJSONArray("audio");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RadioProgramData radioProgramData = new RadioProgramData();
                            radioProgramData.id = jsonArray.getJSONObject(i).getString("id");
                            // Image fallback: the episode img, then cat_thumbnail, then the show
                            // cover; "null", "" and "0" count as missing.
                            if (!jsonArray.getJSONObject(i).getString("img").equalsIgnoreCase("null") && !jsonArray.getJSONObject(i).getString("img").equalsIgnoreCase("") && !jsonArray.getJSONObject(i).getString("img").equalsIgnoreCase("0"))
                                radioProgramData.img = jsonArray.getJSONObject(i).getString("img");
                            else if (!jsonArray.getJSONObject(i).getString("cat_thumbnail").equalsIgnoreCase("") && !jsonArray.getJSONObject(i).getString("cat_thumbnail").equalsIgnoreCase("null") && !jsonArray.getJSONObject(i).getString("cat_thumbnail").equalsIgnoreCase("0"))
                                radioProgramData.img = jsonArray.getJSONObject(i).getString("cat_thumbnail");
                            else
                                radioProgramData.img = coverImg;
                            radioProgramData.url = jsonArray.getJSONObject(i).getString("url");
                            radioProgramData.ar_title = jsonArray.getJSONObject(i).getString("title_ar");
                            radioProgramData.en_title = jsonArray.getJSONObject(i).getString("title_en");
                            radioProgramData.ch_id = jsonArray.getJSONObject(i).getString("channel_id");
                            radioProgramData.description_en = jsonArray.getJSONObject(i).getString("description_en");
                            radioProgramData.description_ar = jsonArray.getJSONObject(i).getString("description_ar");
                            radioProgramData.duration = jsonArray.getJSONObject(i).getString("duration");
                            // Only published episodes that Utils.AllowCountry accepts enter the
                            // grid.
                            if (jsonArray.getJSONObject(i).getString("publish").equalsIgnoreCase("yes")) {
                                String BLOCK_COUNTRY = jsonArray.getJSONObject(i).getString("geo_countries");
                                String MODULE_STATUS = jsonArray.getJSONObject(i).getString("geo_status");
                                if (Utils.AllowCountry(MODULE_STATUS, BLOCK_COUNTRY, getActivity()))
                                    programsdetailList.add(radioProgramData);

                            }
                        }

                        RadioImageAdapter radioRecycleViewAdapter_video = new RadioImageAdapter(getActivity(), programsdetailList);

                        recyclerView_Radio.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                        recyclerView_Radio.setAdapter(radioRecycleViewAdapter_video);

                        // A tap stores the episode's image and titles in podcastInfo, and getRadio
                        // adds its playback URL.
                        radioRecycleViewAdapter_video.setClickListener(new RadioImageAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                podcastInfo.setImage(programsdetailList.get(position).img);
                                podcastInfo.setTitle_en(programsdetailList.get(position).en_title);
                                podcastInfo.setTitle_ar(programsdetailList.get(position).ar_title);
                                getRadio(programsdetailList.get(position).id);
                            }

                        });

                        // Clears the list play flag and sets the index to 10000, which no row
                        // index of a list capped at 100 items can equal.
                        Constants.RADIO_LIST_PLAY = false;
                        Constants.RADIO_LIST_INDEX = 10000;

                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    Log.d(TAG, "onSuccess: " + error);
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }

    /**
     * Fetches the playback URL of a catch-up item, stores the item id for sharing, and starts
     * catch-up playback.
     */
    private void getCatchupDetails(String catchupId) {

        if (Utils.isNetworkAvailable(getActivity())) {

            // Marks the catch-up player as not playing before the new URL loads, so play and pause
            // stays consistent.
            isMediaPlaying = false;
            this.SHARE_CATCHUP_ID = catchupId;
            RequestParams params = new RequestParams();
            params.put("scope", "audio");
            params.put("action", "get_playback_url");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("id", catchupId);

            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                    pd.setMessage(getString(R.string.loading));
                    pd.setCancelable(true);
                    pd.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    Log.d(TAG, "onSuccess: " + resultResponse);

                    try {
                        JSONObject jsonObject = new JSONObject(resultResponse);
                        streamURL_catchup = jsonObject.getString("playback_url");
                        // A valid URL enables the catch-up share buttons at full opacity, 255.
                        setAlpha(255);

                        // Playback starts once the player has prepared; startMediaPlayer closes
                        // the dialog opened in onStart.
                        mediaPlayer();

                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d(TAG, "onSuccess: " + error);
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }

                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(noInternetIntent);

        }
    }

    /**
     * Updates a seek bar and remaining-time text from the player once, on the UI thread, then
     * schedules itself again after 1000 ms while either playing flag is true.
     */
    private void primarySeekBarProgressUpdater(final MediaPlayer mediaPlayer, SeekBar seekBar, TextView durationTextView) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    long position = (mediaPlayer.getCurrentPosition() / 1000);
                    long duration = (mediaFileLengthInMilliseconds / 1000);

                    // Progress is a percent of whole seconds: 90 s into a 180 s file gives 90 *
                    // 100 / 180 = 50; a zero duration throws in the division and the catch logs
                    // it.
                    int progress_seek = (int) ((position * 100) / duration);
                    seekBar.setProgress(progress_seek);
                    // Remaining time in seconds: 180 - 90 = 90, formatted by
                    // Utils.convertSecondsToHMmSs.
                    long time_text = ((mediaFileLengthInMilliseconds) / 1000) - position;
                    durationTextView.setText(Utils.convertSecondsToHMmSs(time_text));

                    Utils.checkLanguage(getActivity());
                    if (position >= mediaFileLengthInMilliseconds - 1) {
                        setVideoRate(mediaPlayer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The chain ends once killRadioMedia, killRadioMediaList or a pause clears both flags.
        if (isMediaPlaying || isMediaPlayingList) {
            Handler audioHandler = new Handler();
            audioHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        primarySeekBarProgressUpdater(mediaPlayer, seekBar, durationTextView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1000);
        }
    }

    /**
     * Loads streamURL_catchup into the catch-up player and starts it when ready; a player left
     * unable to take a new source is replaced and the load retried.
     */
    void mediaPlayer() {
        try {
            // A playing player is stopped and reused; otherwise a new player is created.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            } else
                mediaPlayer = new MediaPlayer();

            // MediaPlayer accepts setDataSource only in its idle state; a stopped or released
            // player throws IllegalStateException, which the catch below handles.
            mediaPlayer.setDataSource(streamURL_catchup);
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startMediaPlayer();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            // E.g. after a stop, setDataSource throws; a new player takes its place and the retry
            // succeeds, as a new player is not playing and gets a fresh instance again.
            if (e instanceof IllegalStateException) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer();
            }
        }
    }

    /**
     * Starts the prepared catch-up player, switches the control to pause, shows the full length
     * and starts the once-a-second progress updates.
     */
    void startMediaPlayer() {
        try {
            mediaPlayer.start();
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            // The flag is set before the updater starts so the updater keeps rescheduling itself.
            isMediaPlaying = true;
            rcp_ic_play.setImageResource(R.mipmap.ic_pause_radio);
            rcp_play_text.setText("Pause");
            // E.g. 180000 ms gives 180 s for the initial duration text.
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            long time_text = ((mediaFileLengthInMilliseconds) / 1000);
            rcp_duration_text.setText(Utils.convertSecondsToHMmSs(time_text));
            Utils.checkLanguage(getActivity());
            primarySeekBarProgressUpdater(mediaPlayer, rcp_seek_player, rcp_duration_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles catch-up playback: not playing resumes through startMediaPlayer, playing pauses and
     * switches the control back to play.
     */
    void playPauseMedia() {
        try {
            if (!isMediaPlaying) {
                startMediaPlayer();

            } else {
                mediaPlayer.pause();
                isMediaPlaying = false;
                rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
                rcp_play_text.setText("Play");
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the URL is loaded again from the start through mediaPlayer().
            mediaPlayer();
        }
    }


    /**
     * Stops and releases the catch-up player, resets its controls and clears the catch-up URL,
     * then stops the list player.
     */
    void killRadioMedia() {
        try {
            if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
                // The completion report reads duration and position, so it runs before stop and
                // release.
                setVideoRate(mediaPlayer);
                isMediaPlaying = false;
                rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
                rcp_play_text.setText("Play");
                // Clearing the URL disables the catch-up play and share controls until another
                // item loads.
                streamURL_catchup = "";
                setAlpha(128);
                mediaPlayer.stop();
                mediaPlayer.release();
                rcp_duration_text.setText(rcp_text);
                killRadioMediaList();
            } else {
                killRadioMediaList();
            }
        } catch (Exception e) {
            // A released player throws from isPlaying, so a second call ends here and still resets
            // the controls and stops the list player.
            streamURL_catchup = "";
            setAlpha(128);
            rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
            rcp_play_text.setText("Play");
            isMediaPlaying = false;
            rcp_duration_text.setText(rcp_text);
            killRadioMediaList();
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the list player whether or not it is playing, posting a completion report
     * first when it is playing.
     */
    void killRadioMediaList() {
        try {
            if ((mediaPlayer_details_list != null) && (mediaPlayer_details_list.isPlaying())) {
                setVideoRate(mediaPlayer_details_list);
                isMediaPlayingList = false;
                mediaPlayer_details_list.stop();
                mediaPlayer_details_list.release();
            } else if ((mediaPlayer_details_list != null) && (!mediaPlayer_details_list.isPlaying())) {
                isMediaPlayingList = false;
                mediaPlayer_details_list.stop();
                mediaPlayer_details_list.release();
            }

        } catch (Exception e) {
            // A released player throws on isPlaying, so repeated calls end here with the flag
            // cleared.
            isMediaPlayingList = false;
            e.printStackTrace();
        }
    }

    /**
     * Routes the catch-up controls and the six share buttons; the catch-up controls respond only
     * after a catch-up URL has loaded.
     */
    @Override
    public void onClick(View v) {

        // A URL longer than five characters means getCatchupDetails has filled it.
        if (streamURL_catchup.length() > 5) {
            if (v.getId() == R.id.rcp_ic_play) {
                playPauseMedia();
            } else if (v.getId() == R.id.rcp_play_text) {
                playPauseMedia();
            }
        }

        // Share type 1 uses the Facebook helper, 2 Twitter and 3 WhatsApp; live links need a
        // stream URL longer than three characters.
        switch (v.getId()) {
            case R.id.ib_live_whatsApp:
                if (streamURL.length() > 3) {
                    getShortUrl(3, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE, TITLE_LIVE);
                }
                break;
            case R.id.ib_live_fb:
                if (streamURL.length() > 3) {
                    getShortUrl(1, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE, TITLE_LIVE);
                }
                break;
            case R.id.ib_live_twitter:
                if (streamURL.length() > 3) {
                    getShortUrl(2, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE, TITLE_LIVE);
                }
                break;
            case R.id.ib_catch_whatsApp:
                if (streamURL_catchup.length() > 3) {
                    // Catch-up links add the item id as an audio_id query to the channel link.
                    getShortUrl(3, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE + "?audio_id=" + SHARE_CATCHUP_ID, TITLE_CATCHUP);
                }
                break;
            case R.id.ib_catch_fb:
                if (streamURL_catchup.length() > 3) {
                    getShortUrl(1, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE + "?audio_id=" + SHARE_CATCHUP_ID, TITLE_CATCHUP);
                }
                break;
            case R.id.ib_catch_twitter:
                if (streamURL_catchup.length() > 3) {
                    getShortUrl(2, Constants.RADIO_SHARE_URL + "/" + RADIO_SHARE_ID + "/" + RADIO_SHARE_TITLE + "?audio_id=" + SHARE_CATCHUP_ID, TITLE_CATCHUP);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the catch-up control returns to Play; the playing flags are left as they are.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
        rcp_play_text.setText("Play");
    }

    /**
     * Shows the buffered share, 0 to 100 percent, as secondary progress on the catch-up bar.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        rcp_seek_player.setSecondaryProgress(percent);
    }

    /**
     * Seeks the catch-up player to the bar position when the bar is touched while playing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.rcp_seek_player) {
            try {
                if (mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    // Percent of the length: a 180000 ms file at progress 50 seeks to 180000 / 100
                    // * 50 = 90000 ms; dividing first drops the last two digits, so 12345 ms at 50
                    // gives 6150.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }

        // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
        return false;
    }

    /**
     * Fetches an episode's playback URL into podcastInfo while rpd_progressBar shows.
     */
    private void getRadio(String id) {

        if (Utils.isNetworkAvailable(getActivity())) {
            rpd_progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("scope", "audio");
            params.put("action", "get_playback_url");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("id", id);

            new AsyncHttpClient(false, 80, 443).get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog is built and made cancellable but not shown, so rpd_progressBar
                    // is the visible sign of loading.
                    pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                    pd.setMessage(getActivity().getString(R.string.loading));
                    pd.setCancelable(true);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultResponse = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(resultResponse);

                        String url = jsonObject.getString("playback_url");
                        // The URL completes podcastInfo, alongside the image and titles set by the
                        // grid tap.
                        podcastInfo.setUrl(url);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((pd != null) && (pd.isShowing())) {
                            pd.dismiss();
                        }
                        rpd_progressBar.setVisibility(View.GONE);
                    }
                    rpd_progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                    rpd_progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            rpd_progressBar.setVisibility(View.GONE);
            Intent noInternetIntent = new Intent();
            noInternetIntent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            noInternetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(noInternetIntent);

        }
    }

    /**
     * With a URL of five characters or fewer it only clears the dialog and progress bar.
     */
    void mediaPlayer_show(String url, SeekBar seekBar, TextView textView) {
        try {
            if (url.length() <= 5) {
                if ((pd != null) && (pd.isShowing())) {
                    pd.dismiss();
                }
                rpd_progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if ((pd != null) && (pd.isShowing())) {
                pd.dismiss();
            }
            rpd_progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Shows the share popup for a programme audio item, with links built from RADIO_AUDIO_ID and
     * PROG_SHARE_TITLE.
     */
    private void showPopupLandscape(ImageView view) {
        // A missing or one-character share title falls back to the show title.
        if (PROG_SHARE_TITLE == null || PROG_SHARE_TITLE.length() < 2) {
            PROG_SHARE_TITLE = title;
        }

        try {

            //Open popup window
            Point p;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            p = new Point();
            p.x = location[0];
            p.y = location[1];

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_share_film, (ViewGroup) getActivity().findViewById(R.id.popup_2));

            // The window is created once and reused until one of its buttons sets pw back to null.
            if (pw == null) {
                pw = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
            // Shown centred on screen, offset by 2 pixels across and 300 down.
            pw.showAtLocation(layout, Gravity.CENTER, 2, 300);

            ImageView fb_share = layout.findViewById(R.id.facebook_share);
            ImageView twitter_share = layout.findViewById(R.id.twitter_share);
            ImageView whatsapp_share = layout.findViewById(R.id.whatsapp_share);

            Button btnDismiss = layout.findViewById(R.id.dismiss_pw);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "pw dismiss");
                    pw.dismiss();
                    pw = null;
                }
            });

            fb_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    // Closing first and clearing pw lets the next share build a fresh popup.
                    getShortUrl(1, Constants.RADIO_SHARE_URL + "/" + "audio" + "/" + RADIO_AUDIO_ID + "/" + PROG_SHARE_TITLE, PROG_SHARE_TITLE);
                }
            });


            twitter_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    getShortUrl(2, Constants.RADIO_SHARE_URL + "/" + "audio" + "/" + RADIO_AUDIO_ID + "/" + PROG_SHARE_TITLE, PROG_SHARE_TITLE);
                }
            });

            whatsapp_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    getShortUrl(3, Constants.RADIO_SHARE_URL + "/" + "audio" + "/" + RADIO_AUDIO_ID + "/" + PROG_SHARE_TITLE, PROG_SHARE_TITLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one row per audio item in prog_grid_detail with title, seek bar, play and share
     * buttons, and marks the row whose id equals RADIO_AUDIO_ID as current.
     */
    void RadioProgramDetailAdapter(final List<RadioProgramData> programsRadioList, Context context) {
        try {

            prog_grid_detail.removeAllViews();

            for (int i = 0; i < programsRadioList.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.radio_prog_detail_view, null, false);
                // Non-English shows the Arabic title with direction LTR and right gravity. English
                // uses direction RTL and left gravity.
                if (!Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                    ((TextView) view.findViewById(R.id.title_radio_detail_list)).setText(programsRadioList.get(i).ar_title);
                    view.findViewById(R.id.tr_first).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                    ((TextView) view.findViewById(R.id.title_radio_detail_list)).setGravity(Gravity.RIGHT);
                } else {
                    ((TextView) view.findViewById(R.id.title_radio_detail_list)).setText(programsRadioList.get(i).en_title);
                    view.findViewById(R.id.tr_first).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    ((TextView) view.findViewById(R.id.title_radio_detail_list)).setGravity(Gravity.LEFT);
                }
                SeekBar seekBar = view.findViewById(R.id.seek_radio_detail_list);
                seekBar.setMax(99);
                // The row index is the tag, compared with Constants.RADIO_LIST_INDEX to find the
                // playing row.
                seekBar.setTag(i);
                seekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mediaPlayer_details_list.isPlaying()) {
                            // Only the current row's bar seeks; e.g. with row 2 playing, touching
                            // row 3's bar does nothing.
                            if (v.getTag().equals(Constants.RADIO_LIST_INDEX)) {
                                SeekBar sb = (SeekBar) v;
                                int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                                mediaPlayer_details_list.seekTo(playPositionInMillisecconds);
                            }
                        }
                        return false;
                    }
                });

                TextView duration = view.findViewById(R.id.duration_radio_detail_list);

                ImageView play = view.findViewById(R.id.play_radio_detail_list);

                // A row matching RADIO_AUDIO_ID, for instance from an audio_id argument, becomes
                // the current row with list playback on.
                if (RADIO_AUDIO_ID.length() > 0) {
                    if (RADIO_AUDIO_ID.equals(programsRadioList.get(i).id)) {

                        Constants.RADIO_LIST_PLAY = true;
                        if (SelectedRadioId == null || SelectedRadioId.equals("0") || SelectedRadioId.length() <= 0)
                            SelectedRadioId = programsRadioList.get(i).ch_id;

                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN))
                            Utils.SetTag(getActivity(), getString(R.string.audio_page) + category + " - " + title + " - " + season + " - " + programsRadioList.get(i).en_title, "audio page");
                        else
                            Utils.SetTag(getActivity(), getString(R.string.audio_page) + category + " - " + title + " - " + season + " - " + programsRadioList.get(i).ar_title, "audio page");
                        // A new random number, then the online task restarts after the list player
                        // stops, so reports follow this audio.
                        random_number = rnd.nextInt(90000000) + 10000000;

                        stopRepeatingTask();

                        killRadioMediaList();

                        startRepeatingTask();

                        Constants.RADIO_LIST_INDEX = i;
                    }
                }
                // Captured so the click handlers refer to this row.
                final int position = i;
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN))
                            Utils.SetTag(getActivity(), getString(R.string.audio_page) + category + " - " + title + " - " + season + " - " + programsRadioList.get(position).en_title, "audio page");
                        else
                            Utils.SetTag(getActivity(), getString(R.string.audio_page) + category + " - " + title + " - " + season + " - " + programsRadioList.get(position).ar_title, "audio page");
                        Constants.RADIO_LIST_PLAY = true;
                        RADIO_AUDIO_ID = programsRadioList.get(position).id;
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
                            description.setText(programsRadioList.get(position).description_en);
                            if (programsRadioList.get(position).description_en.equalsIgnoreCase("null"))
                                description.setText(programsRadioList.get(position).description_ar);

                        } else {
                            description.setText(programsRadioList.get(position).description_ar);
                            if (programsRadioList.get(position).description_ar.equalsIgnoreCase("null"))
                                description.setText(programsRadioList.get(position).description_en);

                        }

                        if (SelectedRadioId == null || SelectedRadioId.equals("0") || SelectedRadioId.length() <= 0)
                            SelectedRadioId = programsRadioList.get(position).ch_id;
                        random_number = rnd.nextInt(90000000) + 10000000;

                        // Tapping the current row toggles pause and resume; tapping another row
                        // stops the list player and makes that row current.
                        if (position == Constants.RADIO_LIST_INDEX) {

                            if (mediaPlayer_details_list.isPlaying()) {

                                Utils.SetPlayPause(prog_grid_detail, position, R.mipmap.ic_play_radio, R.mipmap.ic_play_radio, true);
                                Constants.RADIO_LIST_INDEX = position;
                                mediaPlayer_details_list.pause();
                                stopRepeatingTask();


                            } else {

                                Utils.SetPlayPause(prog_grid_detail, position, R.mipmap.ic_pause_radio, R.mipmap.ic_play_radio, true);
                                Constants.RADIO_LIST_INDEX = position;
                                mediaPlayer_details_list.start();
                                startRepeatingTask();

                            }
                        } else {

                            // Reports stop before the player goes and start again for the new row.
                            stopRepeatingTask();
                            Utils.SetPlayPause(prog_grid_detail, position, R.mipmap.ic_pause_radio, R.mipmap.ic_play_radio, false);
                            killRadioMediaList();

                            startRepeatingTask();


                            Constants.RADIO_LIST_INDEX = position;
                        }
                        // The row's image replaces the cover when it is present and not "null".
                        if ((programsRadioList.get(position).img != null) && (!programsRadioList.get(position).img.equalsIgnoreCase("null")))
                            Utils.loadImage(programsRadioList.get(position).img, upperProgramImg);
                    }
                });

                ImageView share = view.findViewById(R.id.share_radio_detail_list);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the share target to this row's audio before showing the popup.
                        RADIO_AUDIO_ID = programsRadioList.get(position).id;
                        showPopupLandscape(share);
                    }
                });

                prog_grid_detail.addView(view);
            }

            // When an audio id is set, the current row is drawn with the pause icon after all rows
            // exist.
            if (RADIO_AUDIO_ID.length() > 0) {

                Utils.SetPlayPause(prog_grid_detail, Constants.RADIO_LIST_INDEX, R.mipmap.ic_pause_radio, R.mipmap.ic_play_radio, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a short link of the full URL and hands it to the share helper chosen by
     * share_type: 1, 2 or 3; any other value shares nothing.
     */
    private void getShortUrl(final int share_type, String s, final String title) {

        RequestParams params = new RequestParams();

        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("audio_id", RADIO_AUDIO_ID);
        params.put("device", "Android");
        params.put("platform", "App");
        params.put("full_url", s);
        params.put("app_id", Constants.APP_ID);


        // Posts with a default client; RADIO_AUDIO_ID goes along as audio_id, even for channel
        // links.
        new AsyncHttpClient().post(Constants.API_BASE_URL + "endpoint/shorten_url/generate", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);

                if ((pd != null) && (pd.isShowing())) {
                    pd.dismiss();
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    JSONObject url_json = jo.getJSONObject("data");
                    // optString returns "" when the field is missing, so the share helpers get an
                    // empty link instead of an exception.
                    String url = url_json.optString("full_shorten_link");
                    Log.e("url", url);

                    if (share_type == 2) {
                        Utils.shareLinkWithtwitter(url, title, getActivity());

                    } else if (share_type == 3) {
                        Utils.shareLinkWithWhatsapp(url, title, getActivity());
                    } else if (share_type == 1) {
                        Utils.shareAppLinkViaFacebook(url, title, getActivity());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if ((pd != null) && (pd.isShowing())) {
                    pd.dismiss();
                }
            }
        });

    }

    /**
     * Applies an opacity from 0 to 255 to each ImageButton in the catch-up row; 128 dims them, 255
     * shows them fully.
     */
    void setAlpha(int alpha) {
        for (int i = 0; i < radio_tr_catchup.getChildCount(); i++) {
            View view = radio_tr_catchup.getChildAt(i);
            if (view instanceof ImageButton) {
                ((ImageButton) view).setAlpha(alpha);
            }
        }
    }


    /**
     * Posts a completion-rate report for the selected channel and audio; the player must still
     * hold its duration and position when called.
     */
    public void setVideoRate(MediaPlayer mediaPlayer) {
        int num_time_millisec = mediaPlayer.getDuration() / 1000;
        int paused_time_millisec = mediaPlayer.getCurrentPosition() / 1000;

        String isCompleted = "no";
        // Both values are whole seconds; e.g. 180 of 180 gives "yes", 179 of 180 gives "no".
        if (num_time_millisec <= paused_time_millisec)
            isCompleted = "yes";
        Log.i("setVideoRate", num_time_millisec + ": " + paused_time_millisec);

        // An unset user id preference is sent as "".
        String channelUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        if (channelUserId == null)
            channelUserId = "";
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("channel_userid", channelUserId);
        params.put("channelid", SelectedRadioId);
        params.put("country", Utils.getPref(Constants.PREF_COUNTRY_NAME, getActivity()));
        params.put("duration", num_time_millisec);
        params.put("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, getActivity()));
        params.put("is_completed", isCompleted);
        params.put("parent_url", "");
        params.put("paused", paused_time_millisec);
        params.put("platform", Constants.platformCompletionRate + "");
        params.put("time", Utils.getCurrentTimeStamp());
        params.put("videoid", RADIO_AUDIO_ID);
        params.put("app_id", Constants.APP_ID);

        // The key goes in the query string, and the other values go as form fields.
        new AsyncHttpClient(false, 80, 443).post(getActivity(), "https://dev.admin.mangomolo.com/analytics/index.php/nand/?scope=player&action=completionrate&key=" + Constants.key, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);

                Log.i("setVideoRate", result);
                try {
                    // The body is parsed only so a malformed reply is logged; nothing else reads
                    // it.
                    new JSONObject(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /*-------------------------- Update Online -------------------------*/

    void UpdateOnline() {
        // Reports that the user is online for the selected channel and audio, using the random
        // number and Base64 ids.
        Log.i(TAG,"UpdateOnline: "+SelectedRadioId);
        // The eight-digit number repeated four times: 12345678 gives a 32-digit string
        // "12345678123456781234567812345678".
        String RANDOM_NUM = "" + random_number + random_number + random_number + random_number;

        String encodedId = "";
        byte[] data = new byte[0];
        try {
            data = Constants.user_id.getBytes("UTF-8");
            // Flag 0 is Base64.DEFAULT, so both encoded ids end with a newline.
            encodedId = Base64.encodeToString(SelectedRadioId.getBytes("UTF-8"), 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String channelUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        if (channelUserId == null)
            channelUserId = "";

        // If UTF-8 encoding failed, data stays empty and an empty string is sent as the user id.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        // Fire and forget: the response and any failure are ignored.
        retrofit2.Call<Object> call = RestClient.getApiServiceUpdateOnline().UpdateOnline(Constants.key, base64, "" + Constants.platformUpdateOnline, RADIO_AUDIO_ID, encodedId, RANDOM_NUM, "", "" + Constants.deviceUpdateOnline, channelUserId, Constants.APP_ID);
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
        call.request();


    }

    /**
     * Main-thread handler that runs and reposts mHandlerTask.
     */
    Handler mHandler = new Handler();


    /**
     * removeCallbacks drops every pending post of the task, so one call ends the chain even if it
     * was started more than once.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    /**
     * Runs the task at once on the calling thread; the task posts its own next run.
     */
    public void startRepeatingTask() {
        Log.i("UpdateOnline",SelectedRadioId);

        mHandlerTask.run();
    }

    // Reports the online status now and again every INTERVAL milliseconds
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            Log.i("UpdateOnline",SelectedRadioId);
            // With no channel id the report is skipped but the task still reposts, so reports
            // begin once an id is set.
            if(SelectedRadioId == null || SelectedRadioId.equals("0") || SelectedRadioId.length() <= 0){
            }else{
                UpdateOnline();
            }
            // Each run posts the next one 30000 ms later until stopRepeatingTask removes it.
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };


}
