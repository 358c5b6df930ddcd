/*
 * Hosts the app's main screen: a single fragment container driven by a bottom navigation bar, a
 * tab row, a full-screen pages overlay, a drop-down popup menu and a podcast mini player. onCreate
 * binds the views, lays them out for the stored language (Arabic right-to-left, English
 * left-to-right), applies feature flags from Constants and opens the first fragment via initView.
 * Navigation goes through Utils.pushFragment with a fragment name, and login state is read from
 * Constants.CHANNEL_USER_ID and the stored user id. An accelerometer listener turns a shake into a
 * request for a suggested show, shown in a dialog, with shakeVisible blocking overlapping
 * requests. Fragments reach the activity through the static WeakReference set in onCreate and the
 * public helpers at the end.
 */
package com.quanenia.dcn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.fragments.GoogleCastSetup;
import com.quanenia.dcn.fragments.VideoFragment;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.permutive.android.Permutive;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Threshold in units of g: the accelerometer vector's magnitude, divided by standard gravity,
     * must exceed 2.7 to count as a shake, so a phone lying still, which reads about 1, never
     * triggers it.
     */
    static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    /**
     * Debounce window in milliseconds: a shake arriving within 500 ms of the last counted one is
     * dropped before any work, so one vigorous motion cannot fire several requests.
     */
    static final int SHAKE_SLOP_TIME_MS = 500;
    /**
     * After this many milliseconds without a counted shake, mShakeCount starts again from zero on
     * the next shake.
     */
    static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
    private static String TAG = "MainActivity";
    /**
     * Player shared with the podcast views; showPodcastPlayer(show, pausePodcast) pauses it when
     * asked, and it is public so other screens can drive it.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Static, so it outlives one activity instance; each onCreate replaces it with a new lock.
     */
    static PowerManager.WakeLock wakeLock;
    /**
     * Country names and their codes, filled in parallel by getCountriesSpinner: index 0 holds a
     * placeholder name with an empty code, and each later index pairs a name with its code. Both
     * are static and stay null until a request succeeds.
     */
    public static ArrayList<String> countriesList;
    public static ArrayList<String> countrycodesList;

    /**
     * Opens the full-screen pages overlay (alert_pages_layout) in place of the fragment container.
     */
    @BindView(R.id.top_menu)
    ImageView more_layout;
    @BindView(R.id.icon_menu)
    RelativeLayout iconMenu;
    ImageView menu_bbc;
    RelativeLayout topBar_layout;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.main_fragment)
    FrameLayout main_fragment;
    @BindView(R.id.home_layout)
    RelativeLayout home_layout;
    @BindView(R.id.program_img)
    ImageView program_img;
    @BindView(R.id.program_text)
    TextView program_text;
    @BindView(R.id.icon_radio)
    RelativeLayout icon_radio;
    @BindView(R.id.catchup_layout)
    RelativeLayout catchup_layout;
    @BindView(R.id.home_img)
    ImageView home_img;
    @BindView(R.id.home_text)
    TextView home_text;
    @BindView(R.id.hap_layout)
    RelativeLayout hap_layout;
    @BindView(R.id.hap_img)
    ImageView hap_img;
    @BindView(R.id.hap_text)
    TextView hap_text;
    @BindView(R.id.text_radio)
    TextView text_radio;
    @BindView(R.id.radio_img)
    ImageView radio_img;
    @BindView(R.id.radio_text)
    TextView radio_text;
    @BindView(R.id.radio_layout)
    RelativeLayout radio_layout;
    @BindView(R.id.live_img)
    ImageView live_img;
    @BindView(R.id.live_text)
    TextView live_text;
    @BindView(R.id.live_layout)
    RelativeLayout live_layout;
    @BindView(R.id.programs_layout)
    RelativeLayout programs_layout;
    @BindView(R.id.wechooseforu_layout)
    RelativeLayout wechoosforu_layout;
    @BindView(R.id.more_text)
    TextView more_text;
    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.more_parent_tr)
    TableRow more_parent_tr;
    @BindView(R.id.more_parent_layout)
    LinearLayout more_parent_layout;
    @BindView(R.id.more_home)
    TextView more_home;
    @BindView(R.id.more_series)
    TextView more_series;
    @BindView(R.id.more_zayed)
    TextView more_zayed;
    @BindView(R.id.more_movies)
    TextView more_movies;
    @BindView(R.id.more_plays)
    TextView more_plays;
    @BindView(R.id.more_shows)
    TextView more_shows;
    @BindView(R.id.more_live)
    TextView more_live;
    @BindView(R.id.more_crad)
    TextView more_crad;
    @BindView(R.id.more_cvod)
    TextView more_cvod;
    @BindView(R.id.more_lang)
    TextView more_lang;
    @BindView(R.id.more_pod)
    TextView more_pod;
    @BindView(R.id.more_cartoon)
    ImageView more_cartoon;
    @BindView(R.id.more_cover)
    TextView more_cover;
    @BindView(R.id.more_login)
    TextView more_login;
    @BindView(R.id.more_favourite)
    TextView more_favourite;
    @BindView(R.id.more_schedule)
    TextView more_schedule;
    @BindView(R.id.more_resume)
    TextView more_resume;
    @BindView(R.id.more_my_videos)
    TextView more_my_videos;
    @BindView(R.id.more_fav_videos)
    TextView more_fav_videos;
    @BindView(R.id.more_my_tv)
    TextView more_my_tv;
    @BindView(R.id.more_choose_u)
    TextView more_choose_u;
    @BindView(R.id.more_sett)
    TextView more_sett;
    @BindView(R.id.more_logout)
    TextView more_logout;
    @BindView(R.id.more_expo)
    TextView more_expo;
    @BindView(R.id.background_popup)
    ImageView background_popup;

    /**
     * Full-screen pages overlay; while it is visible main_fragment is hidden. Most menu clicks and
     * the back key swap the two back.
     */
    @BindView(R.id.alert_pages_layout)
    public ConstraintLayout alert_pages_layout;
    @BindView(R.id.more_lin_fav)
    LinearLayout more_lin_fav;
    @BindView(R.id.more_lin_my_tv)
    LinearLayout more_lin_my_tv;
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.more_lin_my_videos)
    LinearLayout more_lin_my_videos;
    @BindView(R.id.more_lin_crad)
    LinearLayout more_lin_crad;
    @BindView(R.id.more_lin_cvod)
    LinearLayout more_lin_cvod;
    @BindView(R.id.x_button_card)
    MaterialCardView x_button_card;
    @BindView(R.id.main_lin_more)
    LinearLayout main_lin_more;
    @BindView(R.id.main_lin_hide)
    LinearLayout main_lin_hide;
    @BindView(R.id.x_main_lin_more)
    ImageView x_main_lin_more;
    @BindView(R.id.main_tr_more)
    TableRow main_tr_more;
    @BindView(R.id.more_img)
    ImageView more_img;
    @BindView(R.id.more_profile_name)
    TextView more_profile_name;
    @BindView(R.id.more_profile_email)
    TextView more_profile_email;
    @BindView(R.id.icon_back)
    RelativeLayout icBack;
    @BindView(R.id.linear_items)
    LinearLayout linear_items;

    /**
     * Holds the stored user id preference read in listner, not the device id; null means no user
     * is stored and decides the register-or-logout behaviour of more_logout.
     */
    String android_id;

    //expo fix
    @BindView(R.id.Tablerow_expo)
    TableRow Tablerow_expo;
    @BindView(R.id.expo_image)
    ImageView expo_image;
    @BindView(R.id.constraint_expo)
    ConstraintLayout constraint_expo;
    @BindView(R.id.expo_image_arabic)
    ImageView expo_image_arabic;
    @BindView(R.id.top_awaan_logo)
    ImageView top_awaan_logo;
    LinearLayout catchup_linear;
    LinearLayout home_linear;
    LinearLayout series_linear;
    LinearLayout movies_linear;
    LinearLayout plays_linear;
    LinearLayout programs_linear;
    LinearLayout live_linear;
    LinearLayout podcast_linear;
    LinearLayout language_linear;
    LinearLayout settings_linear;
    LinearLayout bbc_linear;
    LinearLayout login_linear;
    ImageView image_login;
    LinearLayout favourite_linear;
    // set podcast view elements
    View podcast_player_mainPage;
    ImageView podcast_player_image;
    ImageView podcast_player_play_pause,podcast_player_x_button;
    SeekBar podcast_player_seekbar_podcast,podcastPage_seekbar;
    TextView podcast_player_title;
    TextView podcast_player_start_time;
    TextView podcast_player_end_time;
    TextView podcastPage_elapsedTime,podcastPage_remainingTime;
    /**
     * True for one second after a handled back press; a second press inside that second is ignored
     * instead of leaving the screen.
     */
    boolean backPressed;

    View view_navigation;

    SensorManager mSensorManager;
    /**
     * The drop-down menu popup; it is reused while non-null, and each menu action sets it back to
     * null so the next showPopup builds a new one.
     */
    private PopupWindow pw = null;
    /**
     * Counts shakes in a burst; it resets to 0 when more than SHAKE_COUNT_RESET_TIME_MS pass
     * between counted shakes, then counts up from 1.
     */
    int mShakeCount;
    /**
     * Time in milliseconds of the last shake that passed the debounce check; 0 before the first
     * one, so the first shake is never dropped.
     */
    long mShakeTimestamp;
    /**
     * True while a shake request or dialog is pending; it blocks new shake requests.
     */
    boolean shakeVisible;
    /**
     * Registered in onCreate and onResume and removed in onPause, so shakes are only detected
     * while the activity is in the foreground.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            final float x_ = x / SensorManager.GRAVITY_EARTH;
            final float y_ = y / SensorManager.GRAVITY_EARTH;
            final float z_ = z / SensorManager.GRAVITY_EARTH;
            // Magnitude of the normalised vector. Example: readings (0, 9.81, 27) give (0, 1.0,
            // 2.75), and sqrt(0 + 1.0 + 7.58) is about 2.93, above the 2.7 threshold.
            float gravity = (float) Math.sqrt(x_ * x_ + y_ * y_ + z_ * z_);
            if (gravity > SHAKE_THRESHOLD_GRAVITY) {
                long now = System.currentTimeMillis();
                // Returns without touching mShakeTimestamp, so the debounce window is measured
                // from the last shake that was counted, not the last one seen.
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return;
                }
                // Name of the fragment currently in main_fragment, compared case-insensitively
                // below to keep the popup off playback screens.
                String currentFragment = Utils.getLastOpenedFragment(MainActivity.this, R.id.main_fragment);
                Utils.log(TAG, "onSensorChanged: " + currentFragment);
                // No shake popup over the video, video details or live screens, or while a shake
                // request or dialog is pending. shakeVisible turns true when the request is sent
                // and false again when no dialog follows or the dialog closes.
                if (!currentFragment.equalsIgnoreCase("VideoFragment")
                        && !currentFragment.equalsIgnoreCase("VideoDetailsFragment")
                        && !currentFragment.equalsIgnoreCase("LiveFragment")
                        && !shakeVisible) {
                    shakeVisible = true;
                    getShake();
                }

                // reset the shake count after 3 seconds of no shakes
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0;
                }
                // Only shakes past the debounce check reach here, so the timestamp and count move
                // whether or not a request was sent.
                mShakeTimestamp = now;
                mShakeCount++;
            }
        }

        // Accuracy changes do not affect the shake test, so nothing is done here.
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The layout must be set before any findViewById, and ButterKnife.bind must run before the
     * language block, because that block and fixBurger touch bound fields such as more_pod,
     * linear_items, more_cvod and more_lang.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_main);
        // Lets static calls from fragments reach this instance without keeping it alive after it
        // is destroyed.
        shown = new java.lang.ref.WeakReference<>(this);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        //linears visbility
        home_linear = findViewById(R.id.home_linear);
        series_linear = findViewById(R.id.series_linear);
        movies_linear = findViewById(R.id.movies_linear);
        plays_linear = findViewById(R.id.plays_linear);
        programs_linear = findViewById(R.id.programs_linear);
        live_linear = findViewById(R.id.live_linear);
        catchup_linear = findViewById(R.id.catchup_linear);
        podcast_linear = findViewById(R.id.podcast_linear);
        language_linear = findViewById(R.id.language_linear);
        settings_linear = findViewById(R.id.settings_linear);
        bbc_linear = findViewById(R.id.bbc_linear);
        login_linear = findViewById(R.id.login_linear);
        image_login = findViewById(R.id.image_login);
        favourite_linear = findViewById(R.id.favourite_linear);
        view_navigation = findViewById(R.id.view_navigation);

        // An empty channel user id means nobody is logged in: the menu offers login instead of the
        // favourites entry.
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            favourite_linear.setVisibility(View.GONE);
            login_linear.setVisibility(View.VISIBLE);
        } else {
            favourite_linear.setVisibility(View.VISIBLE);
            login_linear.setVisibility(View.GONE);
        }


        // set podcast view
        podcast_player_mainPage = findViewById(R.id.podcast_player_mainPage);
        podcast_player_image = findViewById(R.id.podcast_player_image);
        podcast_player_play_pause = findViewById(R.id.podcast_player_play_pause);
        podcast_player_x_button = findViewById(R.id.podcast_player_x_button);
        podcast_player_seekbar_podcast = findViewById(R.id.podcast_player_seekbar_podcast);
        podcast_player_title = findViewById(R.id.podcast_player_title);
        podcast_player_start_time = findViewById(R.id.podcast_player_start_time);
        podcast_player_end_time = findViewById(R.id.podcast_player_end_time);

        // Sets up the bottom bar listener; bottomNavigationView was found just above, so this can
        // run before ButterKnife.bind.
        bottomNavigationInflate();
        // The Adjust SDK is configured in production mode with verbose logging and started from
        // this activity; onPause and onResume below forward the lifecycle to it.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN",AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Fills every @BindView field; before this line those fields are null.
        ButterKnife.bind(this);


        // Any stored language other than English is treated as Arabic: the country list is fetched
        // in Arabic and the menu and bottom bar switch to right-to-left.
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            getCountriesSpinner(true);
            fixBurger(true);
            bottomNavigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            more_pod.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getCountriesSpinner(false);
            fixBurger(false);
            bottomNavigationView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            more_pod.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // A failure to get the power service or create the lock is only logged, so the screen
        // still opens without a wake lock.
        try {
            PowerManager pm = (PowerManager) getApplicationContext()
                    .getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "Awaan:KeepWakeLock");
            wakeLock.setReferenceCounted(true);
            // 10 * 60 * 1000 = 600,000 ms; the timed acquire releases the lock after ten minutes
            // even if no release call is made.
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the first fragment from the launch extras, before listner reads preferences and
        // wires the click handlers.
        initView(getIntent().getExtras());
        listner();

        // The expo entry is shown unless the PREF_EXPO preference is "no", compared without case.
        if (Utils.getPref("PREF_EXPO", MainActivity.this).equalsIgnoreCase("no")) {
            Tablerow_expo.setVisibility(View.GONE);
            constraint_expo.setVisibility(View.GONE);
        } else {
            Tablerow_expo.setVisibility(View.VISIBLE);
            constraint_expo.setVisibility(View.VISIBLE);
        }

        // show expo logo based on app lang
        if (Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equalsIgnoreCase(Constants.PREF_EN)) {
            // English shows the left-hand icon and Arabic the right-hand one; both load the same
            // icon file name from PREF_EXPO_ICON, resized to 60 by 60 pixels.
            expo_image.setVisibility(View.VISIBLE);
            expo_image_arabic.setVisibility(View.GONE);
            more_expo.setText(Utils.getPref("PREF_EXPO_TITLE", getApplicationContext()));
            Picasso.get()
                    .load("https://cdn.example/analytics/" + Utils.getPref("PREF_EXPO_ICON", getApplicationContext()))
                    .resize(60, 60)
                    .centerInside()
                    .into(expo_image);
            // A horizontal bias of 0.0 pins the expo row to the left edge of its ConstraintLayout;
            // the Arabic branch uses 1.0 for the right edge.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) Tablerow_expo.getLayoutParams();
            params.horizontalBias = 0.0f; // Left
            Tablerow_expo.setLayoutParams(params);
        } else {
            more_expo.setText(Utils.getPref("PREF_EXPO_TITLE_AR", getApplicationContext()));
            expo_image.setVisibility(View.GONE);
            expo_image_arabic.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load("https://cdn.example/analytics/" + Utils.getPref("PREF_EXPO_ICON", getApplicationContext()))
                    .resize(60, 60)
                    .centerInside()
                    .into(expo_image_arabic);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) Tablerow_expo.getLayoutParams();
            params.horizontalBias = 1.0f; // Right
            Tablerow_expo.setLayoutParams(params);
        }
        // Subscribe to a topic
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // This local is the device's secure Android id, not the stored user id held in the
        // android_id field; it names a per-device messaging topic beside the shared one.
        Utils.log("android_id", android_id);
        // Subscribes to a topic of this device alone and, on the next line, to a topic shared by
        // all installs, so messages can target either.
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/mangomolo_71_" + android_id);
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/mangomolo_71");

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Each section flag in Constants hides its entry when it equals "no" in any case; any
        // other value leaves the entry as the layout defines it.
        if (Constants.LIVE_RADIO.equalsIgnoreCase("no")) {
            radio_layout.setVisibility(View.GONE);
        }
        if (Constants.LIVE_SECTION.equalsIgnoreCase("no")) {
            live_layout.setVisibility(View.GONE);
        }
        if (Constants.PROGRAM_SECTION.equalsIgnoreCase("no")) {
            programs_layout.setVisibility(View.GONE);
        }
        if (Constants.CATCHUP_RADIO.equalsIgnoreCase("no")) {
            more_lin_crad.setVisibility(View.GONE);
        }
        if (Constants.CATCHUP_SECTION.equalsIgnoreCase("no")) {
            more_lin_cvod.setVisibility(View.GONE);
        }
        // Background colour comes from Constants.THEME_COLOR at runtime rather than from the
        // layout.
        findViewById(R.id.main_layout).setBackgroundColor(Constants.THEME_COLOR);
        more_parent_layout.setBackgroundColor(getResources().getColor(R.color.color_one));
        more_profile_email.setText(Constants.USER_EMAIL);
        more_profile_name.setText(Constants.USER_NAME);

        // requireNonNull throws at once if the sensor service is missing, instead of failing later
        // on registerListener.
        mSensorManager = (SensorManager) Objects.requireNonNull(getSystemService(Context.SENSOR_SERVICE));
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        // Loads the background drawable into the overlay's backdrop through Glide with a blur of
        // radius 100.
        Glide.with(this).load(R.drawable.background_awaan).apply(RequestOptions.bitmapTransform(new BlurTransformation(100))).into(background_popup);
    }

    /**
     * Fetches the country list in the requested language and rebuilds countriesList and
     * countrycodesList from the response's "data" object. On failure or a parse error the lists
     * keep whatever they held before, which is null if no request has ever succeeded.
     */
    private void getCountriesSpinner(boolean arabic) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);

        AsyncHttpClient client = new AsyncHttpClient();
        // The boolean picks the endpoint: true asks for the Arabic country names, false for the
        // English ones; the query carries the shared key and user id.
        client.get(arabic ? Constants.API_BASE_URL + "endpoint/auth/arabic_countries" : Constants.API_BASE_URL + "endpoint/auth/english_countries", params, new AsyncHttpResponseHandler() {
            // Failure is ignored; no retry is made and callers get no signal.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    // The "data" object maps each country code to its name; a missing key or
                    // malformed body throws and is caught below.
                    JSONObject nestedObject = new JSONObject(new String(binaryData)).getJSONObject("data");
                    Iterator<String> iterator = nestedObject.keys();
                    // New lists replace the old ones only after the body parses, so a bad response
                    // never empties lists loaded earlier.
                    countriesList = new ArrayList<>();
                    countrycodesList = new ArrayList<>();
                    if (arabic) {
                        countrycodesList.add("");
                        countriesList.add("إختيار البلد");
                    } else {
                        countrycodesList.add("");
                        countriesList.add("Choose country");
                    }
                    // Key order follows JSONObject's iteration order. Example: {"AE": "United Arab
                    // Emirates"} yields codes ["", "AE"] and names ["Choose country", "United Arab
                    // Emirates"] in English.
                    while (iterator.hasNext()) {
                        String iteratorString = iterator.next();
                        countrycodesList.add(iteratorString);
                        try {
                            countriesList.add((String) nestedObject.get(iteratorString));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Re-applies layout direction for the stored language without refetching countries; the same
     * rule as onCreate applies, any non-English value meaning right-to-left.
     */
    public void refreshLanguage() {
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            fixBurger(true);
            bottomNavigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            more_pod.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            fixBurger(false);
            bottomNavigationView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            more_pod.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Position indexes the bottom menu's items from 0. Any exception, such as an index past the
     * last item, is logged and leaves the bar unchanged.
     */
    public void selectedBottomNavigation(int position) {
        try {
            if (position > -1) {
                // Group 0 made checkable and exclusive, so checking one item clears the others.
                bottomNavigationView.getMenu().setGroupCheckable(0, true, true);
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            } else {
                // A negative position makes the group uncheckable, so no item shows as selected.
                bottomNavigationView.getMenu().setGroupCheckable(0, false, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the bottom bar together with view_navigation so the two always change visibility as a
     * pair.
     */
    public void hideBottomNavigation() {
        bottomNavigationView.setVisibility(View.GONE);
        view_navigation.setVisibility(View.GONE);

    }

    public void showBottomNavigation() {
        bottomNavigationView.setVisibility(View.VISIBLE);
        view_navigation.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors the side menu: Arabic sets the item container right-to-left and right-aligns each
     * row, English the reverse. Each row listed here must also appear in the other branch, or it
     * keeps its alignment from the previous language.
     */
    private void fixBurger(boolean arabic) {
        if (arabic) {
            linear_items.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            home_linear.setGravity(Gravity.RIGHT);
            series_linear.setGravity(Gravity.RIGHT);
            movies_linear.setGravity(Gravity.RIGHT);
            plays_linear.setGravity(Gravity.RIGHT);
            programs_linear.setGravity(Gravity.RIGHT);
            live_linear.setGravity(Gravity.RIGHT);
            podcast_linear.setGravity(Gravity.RIGHT);
            bbc_linear.setGravity(Gravity.RIGHT);
            favourite_linear.setGravity(Gravity.RIGHT);
            login_linear.setGravity(Gravity.RIGHT);
            settings_linear.setGravity(Gravity.RIGHT);
            // A 180-degree turn flips the login icon for right-to-left; the English branch sets it
            // back to 0.
            image_login.setRotation(180);
            catchup_linear.setGravity(Gravity.RIGHT);
            language_linear.setGravity(Gravity.RIGHT);
            more_cvod.setGravity(Gravity.RIGHT);
            more_lang.setGravity(Gravity.RIGHT);
        } else {
            linear_items.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            home_linear.setGravity(Gravity.LEFT);
            series_linear.setGravity(Gravity.LEFT);
            movies_linear.setGravity(Gravity.LEFT);
            plays_linear.setGravity(Gravity.LEFT);
            programs_linear.setGravity(Gravity.LEFT);
            live_linear.setGravity(Gravity.LEFT);
            podcast_linear.setGravity(Gravity.LEFT);
            bbc_linear.setGravity(Gravity.LEFT);
            favourite_linear.setGravity(Gravity.LEFT);
            login_linear.setGravity(Gravity.LEFT);
            settings_linear.setGravity(Gravity.LEFT);
            image_login.setRotation(0);
            catchup_linear.setGravity(Gravity.LEFT);
            language_linear.setGravity(Gravity.LEFT);
            more_cvod.setGravity(Gravity.LEFT);
            more_lang.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Only toggles the mini player's visibility; playback is left alone, unlike the two-argument
     * overload below.
     */
    public void showPodcastPlayer(boolean show) {
        if (show) {
            podcast_player_mainPage.setVisibility(View.VISIBLE);
        } else {
            podcast_player_mainPage.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each bottom menu item to a fragment name; all five push into main_fragment with the
     * same flag and no arguments.
     */
    private void bottomNavigationInflate() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.home:

                    Utils.pushFragment(MainActivity.this, "HomeFragment", R.id.main_fragment, true, null);
                    break;
                case R.id.series:
                    Utils.pushFragment(MainActivity.this, "SeriesFragment", R.id.main_fragment, true, null);
                    break;
                case R.id.shows:
                    Utils.pushFragment(MainActivity.this, "ProgramsFragment", R.id.main_fragment, true, null);
                    break;
                case R.id.live:
                    Utils.pushFragment(MainActivity.this, "LiveFragment", R.id.main_fragment, true, null);
                    break;
                case R.id.search:
                    Utils.pushFragment(MainActivity.this, "SearchFragment", R.id.main_fragment, true, null);
                    break;
            }
            // Returning true for every item, including unknown ids, lets the bar mark the tapped
            // item as selected.
            return true;
        });
    }


    /**
     * Stops shake detection while the activity is not in the foreground; onResume registers the
     * listener again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        mSensorManager.unregisterListener(mSensorListener);
    }

    /**
     * With no extras the home fragment opens and the promotional banner is requested. With extras
     * the "Fragment" string names the fragment and the whole bundle is passed on to it.
     */
    private void initView(Bundle bundle) {
        try {
            GoogleCastSetup.shared();
            setTextViewColor(home_text, live_text, program_text, radio_text, more_text, hap_text);
            setImage(R.mipmap.home_tab_selected, R.mipmap.live_tab, R.mipmap.shows_tab, R.mipmap.radio_tab, R.mipmap.more_tab, R.mipmap.happiness_icon_white);
            // A launch with no extras, such as a fresh start, goes to home and the banner; the
            // language toggle in onClick passes "Fragment" = "HomeFragment" instead, which opens
            // home without the banner.
            if (bundle == null) {
                Utils.pushFragment(this, "HomeFragment", R.id.main_fragment, false, null);
                getBanner();
            } else {
                if (bundle.getString("Fragment").equalsIgnoreCase("VideoFragment")) {
                    Utils.pushFragment(this, "VideoFragment", R.id.main_fragment, false, bundle);
                } else {
                    Utils.pushFragment(this, bundle.getString("Fragment"), R.id.main_fragment, false, bundle);
                }
            }
        } catch (Exception ex) {
            // Any failure above, including extras without a "Fragment" string whose null makes
            // equalsIgnoreCase throw, falls back to home plus the banner.
            ex.printStackTrace();
            Utils.pushFragment(this, "HomeFragment", R.id.main_fragment, false, null);
            getBanner();
        }
    }

    /**
     * The first argument gets the theme colour and the other five white, so callers pick the
     * highlighted tab by putting its label first; for example the live tab passes live_text first.
     */
    void setTextViewColor(TextView home_text, TextView live_text, TextView program_text, TextView radio_text, TextView more_text, TextView hap_text) {
        home_text.setTextColor(getResources().getColor(R.color.color_theme));
        live_text.setTextColor(getResources().getColor(R.color.white));
        program_text.setTextColor(getResources().getColor(R.color.white));
        radio_text.setTextColor(getResources().getColor(R.color.white));
        more_text.setTextColor(getResources().getColor(R.color.white));
        hap_text.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Positional by slot (home, live, show, radio, more, happiness); callers pass the _selected
     * resource in the slot of the active tab.
     */
    void setImage(int home, int live, int show, int radio, int more, int happiness) {
        home_img.setImageResource(home);
        live_img.setImageResource(live);
        program_img.setImageResource(show);
        radio_img.setImageResource(radio);
        more_img.setImageResource(more);
        hap_img.setImageResource(happiness);
    }

    /**
     * Logs the language as a user property, reads the stored user id, hides entries a guest cannot
     * use and attaches the click handlers. The tab handlers below recolour the tab row themselves,
     * while the menu entries go through onClick.
     */
    private void listner() {

        // The event is named "CustomUserProperties" and carries only the current language code.
        Bundle purchaseBundle = new Bundle();
        purchaseBundle.putString("UserLanguage", Utils.getPref(Constants.PREF_LANG, this));
        Utils.setEvent(MainActivity.this, purchaseBundle, "CustomUserProperties");

        // Marks that the app has been opened, so later code reading PREF_FIRST_OPEN sees true.
        Utils.setBooleanPref(Constants.PREF_FIRST_OPEN, true, this);
        // Null here means no stored user: the logout entry turns into register and the favourites
        // and my-TV entries are hidden.
        android_id = Utils.getPref(Constants.PREFERENCE_USER_ID, this);
        if (android_id == null) {
            more_logout.setText(getString(R.string.register));
            more_lin_fav.setVisibility(View.GONE);
            more_lin_my_tv.setVisibility(View.GONE);
        }
        more_my_videos.setVisibility(View.GONE);
        // Without a channel user id, the personal menu entries (profile row, picks, resume, my
        // videos) are hidden.
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            more_parent_tr.setVisibility(View.GONE);
            more_choose_u.setVisibility(View.GONE);
            more_resume.setVisibility(View.GONE);
            more_my_videos.setVisibility(View.GONE);
        }
        // All these views share onClick below, which switches on the view id, so any view added
        // here needs its own case there.
        main_lin_more.setOnClickListener(this);
        main_lin_hide.setOnClickListener(this);
        x_main_lin_more.setOnClickListener(this);
        main_tr_more.setOnClickListener(this);
        catchup_linear.setOnClickListener(this);
        more_crad.setOnClickListener(this);
        more_cover.setOnClickListener(this);
        more_zayed.setOnClickListener(this);
        more_fav_videos.setOnClickListener(this);
        more_my_tv.setOnClickListener(this);
        more_my_videos.setOnClickListener(this);
        more_logout.setOnClickListener(this);
        x_button_card.setOnClickListener(this);
        home_linear.setOnClickListener(this);
        live_linear.setOnClickListener(this);
        favourite_linear.setOnClickListener(this);
        login_linear.setOnClickListener(this);
        programs_linear.setOnClickListener(this);
        bbc_linear.setOnClickListener(this);
        movies_linear.setOnClickListener(this);
        plays_linear.setOnClickListener(this);
        series_linear.setOnClickListener(this);
        more_choose_u.setOnClickListener(this);
        more_resume.setOnClickListener(this);
        more_schedule.setOnClickListener(this);
        language_linear.setOnClickListener(this);
        settings_linear.setOnClickListener(this);
        more_parent_tr.setOnClickListener(this);
        podcast_linear.setOnClickListener(this);
        more_cartoon.setOnClickListener(this);
        Tablerow_expo.setOnClickListener(this);
        // Radio tab: hides the expanded more row, opens the radio fragment and makes radio the
        // highlighted label and icon.
        radio_layout.setOnClickListener(v -> {
            main_tr_more.setVisibility(View.GONE);
            Utils.pushFragment(this, "RadioFragment", R.id.main_fragment, true, null);
            setTextViewColor(radio_text, live_text, program_text, home_text, more_text, hap_text);
            setImage(R.mipmap.home_tab, R.mipmap.live_tab, R.mipmap.shows_tab, R.mipmap.radio_tab_selected, R.mipmap.more_tab, R.mipmap.happiness_icon_white);
        });
        // Going home clears the stored live channel index, id and URL so the live screen starts
        // from its first channel next time.
        home_layout.setOnClickListener(v -> {
            Constants.liveVideoIndex = 0;
            Constants.LIVE_CHANNEL_ID = "";
            Constants.LIVE_CHANNEL_URL = "";
            Utils.pushFragment(MainActivity.this, "HomeFragment", R.id.main_fragment, false, null);
            main_tr_more.setVisibility(View.GONE);
            setTextViewColor(home_text, live_text, program_text, radio_text, more_text, hap_text);
            setImage(R.mipmap.home_tab_selected, R.mipmap.live_tab, R.mipmap.shows_tab, R.mipmap.radio_tab, R.mipmap.more_tab, R.mipmap.happiness_icon_white);

        });
        // The catch-up, pick and radio-icon handlers mark their layout selected through
        // selectedLayout instead of recolouring the tab labels.
        catchup_layout.setOnClickListener(v -> {
            icBack.setVisibility(View.GONE);
            main_tr_more.setVisibility(View.GONE);
            Utils.pushFragment(this, "CatchUpFragment", R.id.main_fragment, false, null);
            selectedLayout(catchup_layout, home_layout, radio_layout, live_layout, programs_layout);
        });
        wechoosforu_layout.setOnClickListener(v -> {
            icBack.setVisibility(View.GONE);
            main_tr_more.setVisibility(View.GONE);
            Utils.pushFragment(MainActivity.this, "WeChooseForUFragment", R.id.main_fragment, false, null);
            selectedLayout(wechoosforu_layout, home_layout, radio_layout, live_layout, programs_layout);
        });
        live_layout.setOnClickListener(v -> {
            icBack.setVisibility(View.GONE);
            main_tr_more.setVisibility(View.GONE);
            Constants.liveVideoIndex = 0;
            Constants.LIVE_CHANNEL_ID = "";
            Constants.LIVE_CHANNEL_URL = "";
            Utils.pushFragment(this, "LiveFragment", R.id.main_fragment, false, null);
            setTextViewColor(live_text, program_text, home_text, radio_text, more_text, hap_text);
            setImage(R.mipmap.home_tab, R.mipmap.live_tab_selected, R.mipmap.shows_tab, R.mipmap.radio_tab, R.mipmap.more_tab, R.mipmap.happiness_icon_white);
        });
        programs_layout.setOnClickListener(v -> {
            icBack.setVisibility(View.GONE);
            main_tr_more.setVisibility(View.GONE);
            Utils.pushFragment(MainActivity.this, "ProgramsFragment", R.id.main_fragment, false, null);
            setTextViewColor(program_text, home_text, live_text, radio_text, more_text, hap_text);
            setImage(R.mipmap.home_tab, R.mipmap.live_tab, R.mipmap.shows_tab_selected, R.mipmap.radio_tab, R.mipmap.more_tab, R.mipmap.happiness_icon_white);
        });
        // Opens the pages overlay; the back key or any entry in it closes it again.
        more_layout.setOnClickListener(v -> {
            icBack.setVisibility(View.GONE);
            showPagesPopUp();
        });
        // Opens the drop-down menu anchored under the top bar and closes the expanded more row.
        iconMenu.setOnClickListener(v -> {
            showPopup();
            main_tr_more.setVisibility(View.GONE);
        });
        icon_radio.setOnClickListener(view -> {
            Utils.pushFragment(this, "RadioFragment", R.id.main_fragment, false, null);
            selectedLayout(radio_layout, home_layout, catchup_layout, live_layout, programs_layout);
            main_tr_more.setVisibility(View.GONE);
        });
        hap_layout.setOnClickListener(view -> {
            icBack.setVisibility(View.GONE);
            main_tr_more.setVisibility(View.GONE);
            Utils.pushFragment(this, "HappinessFragment", R.id.main_fragment, false, null);
            setTextViewColor(hap_text, program_text, home_text, live_text, radio_text, more_text);
            setImage(R.mipmap.home_tab, R.mipmap.live_tab, R.mipmap.shows_tab, R.mipmap.radio_tab, R.mipmap.more_tab, R.mipmap.happiness_icon_blue);
        });
        // Tapping the logo does nothing.
        top_awaan_logo.setOnClickListener(v -> {
        });
    }

    /**
     * The overlay and the fragment container are kept mutually exclusive: showing one hides the
     * other.
     */
    private void showPagesPopUp() {
        alert_pages_layout.setVisibility(View.VISIBLE);
        main_fragment.setVisibility(View.GONE);
    }

    /**
     * Built on first use by getPermutive and kept for the activity's lifetime.
     */
    private Permutive permutive;

    /**
     * Double-checked locking on this activity builds the client once from the project id and API
     * key in Constants. UUID.fromString throws IllegalArgumentException if either string is not a
     * UUID.
     */
    public Permutive getPermutive() {
        if (permutive == null) {
            synchronized (this) {
                if (permutive == null) {
                    permutive =
                            new Permutive.Builder()
                                    .context(this)
                                    .projectId(UUID.fromString(Constants.permutive_Project_ID))
                                    .apiKey(UUID.fromString(Constants.permutive_Api_Key))
                                    .build();
                }
            }
        }
        return permutive;
    }

    /**
     * selected is set selected and the other four are cleared, so callers pass all five. The radio
     * shortcut, its separator and its label are hidden only when radio_layout is the one selected.
     */
    private void selectedLayout(RelativeLayout selected, RelativeLayout other1, RelativeLayout other2, RelativeLayout other3, RelativeLayout other4) {
        if (selected.equals(radio_layout)) {
            icon_radio.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            text_radio.setVisibility(View.GONE);
        } else {
            icon_radio.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            text_radio.setVisibility(View.VISIBLE);
        }
        selected.setSelected(true);
        other1.setSelected(false);
        other2.setSelected(false);
        other3.setSelected(false);
        other4.setSelected(false);
    }

    /**
     * Opens the account screen and marks radio_layout selected, which also hides the radio
     * shortcut, separator and label.
     */
    public void goToMyAccount() {
        Utils.pushFragment(this, "AccountFragment", R.id.main_fragment, false, null);

        selectedLayout(radio_layout, home_layout, catchup_layout, live_layout, programs_layout);
    }

    /**
     * Builds the drop-down menu under the top bar and wires its items. Each item dismisses the
     * popup and nulls pw before acting, so the next open creates a new window; any exception is
     * logged and no menu appears.
     */
    private void showPopup() {
        try {

            int[] location = new int[2];
            // Only the top bar's x position is used; the popup is placed at y = 0.
            topBar.getLocationOnScreen(location);
            Point p = new Point();
            p.x = location[0];
            p.y = location[1];

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_menu, (ViewGroup) findViewById(R.id.popup_2));

            // Size, background and outside-touch behaviour are set only when a new window is
            // built.
            if (pw == null) {
                pw = new PopupWindow(
                        layout, ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);

                pw.setWidth((int) getResources().getDimension(R.dimen.pop_window_width));
                // A background drawable is needed for outside touches to dismiss the popup on
                // older platform versions.
                pw.setBackgroundDrawable(new BitmapDrawable());
                pw.setOutsideTouchable(true);
            }
            // The anchor view is only used for its window token; gravity TOP|LEFT places the popup
            // at (p.x, 0) in screen coordinates.
            pw.showAtLocation(layout, Gravity.TOP | Gravity.LEFT, p.x, 0);


            TextView favorite_show = layout.findViewById(R.id.favorite_show);
            TextView keep_watching = layout.findViewById(R.id.keep_watching);
            TextView my_list = layout.findViewById(R.id.my_list);
            TextView awaan_gold = layout.findViewById(R.id.awaan_gold);
            TextView language = layout.findViewById(R.id.language);
            TextView myVideos = layout.findViewById(R.id.my_videos);
            TextView latest_additions = layout.findViewById(R.id.latest_additions);
            TextView login = layout.findViewById(R.id.login);

            final Button dismiss_pw = layout.findViewById(R.id.dismiss_pw);

            // Closing by the button also clears pw, so the next tap rebuilds the popup.
            dismiss_pw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "pw dismiss");
                    pw.dismiss();
                    pw = null;
                }
            });
            favorite_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    favoritesVideo();
                }
            });

            // Resume list: dismisses the menu, opens the resume fragment and marks programs_layout
            // selected.
            keep_watching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    Utils.pushFragment(MainActivity.this, "ResumeVideoFragment", R.id.main_fragment, true, null);
                    selectedLayout(programs_layout, radio_layout, home_layout, catchup_layout, live_layout);
                }
            });

            my_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    favoritesShows();
                }
            });

            myVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    myVideo();
                }
            });

            latest_additions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    selectedLayout(programs_layout, catchup_layout, home_layout, radio_layout, live_layout);
                    Utils.pushFragment(MainActivity.this, "LatestAdditions", R.id.main_fragment, true, null);
                }
            });

            // Guests are sent to the account screen; logged-in users have their subscription
            // checked first.
            awaan_gold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    if (Constants.CHANNEL_USER_ID.length() < 1) {
                        Utils.pushFragment(MainActivity.this, "AccountFragment", R.id.main_fragment, false, null);
                    } else {
                        checkSubscription();
                    }
                }
            });

            // Toggles between English and Arabic, then restarts this activity and finishes the
            // current one so every view reloads in the new language.
            language.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    Log.e("LAnguage", "" + Utils.getPref(Constants.PREF_LANG, MainActivity.this));
                    // A null or non-English stored value switches to English; only English
                    // switches to Arabic.
                    if (Utils.getPref(Constants.PREF_LANG, MainActivity.this) != null && !Utils.getPref(Constants.PREF_LANG, MainActivity.this).contains(Constants.PREF_EN)) {
                        Utils.setLanguage(MainActivity.this, Constants.PREF_EN);
                    } else {
                        Utils.setLanguage(MainActivity.this, Constants.PREF_AR);
                    }
                    // The restart carries no extras, so initView opens home and requests the
                    // banner again.
                    startActivity(new Intent(MainActivity.this, MainActivity.class));
                    finish();
                }
            });

            // The login item reads as sign-in for guests and sign-out for a logged-in user;
            // ConnectedUser uses the same test.
            if (Constants.CHANNEL_USER_ID.length() < 1) {
                login.setText(getString(R.string.signin_text));
            } else {
                login.setText(getString(R.string.signout_text));
            }
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                    pw = null;
                    ConnectedUser();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guests get a message and the account screen; logged-in users get their favourite videos with
     * programs_layout marked selected.
     */
    private void favoritesVideo() {
        if (Constants.CHANNEL_USER_ID.length() < 1) {

            Utils.showMessage(this, getString(R.string.please_login_first));
            Utils.pushFragment(this, "AccountFragment", R.id.main_fragment, true, null);
            selectedLayout(radio_layout, home_layout, catchup_layout, live_layout, programs_layout);
        } else {
            selectedLayout(programs_layout, catchup_layout, home_layout, radio_layout, live_layout);
            Utils.pushFragment(this, "FavoriteVideoFragment", R.id.main_fragment, true, null);
        }
    }

    /**
     * Unlike favoritesVideo, a guest only gets the message and stays on the current screen.
     */
    private void myVideo() {
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            Utils.showMessage(this, getString(R.string.please_login_first));
        } else {
            selectedLayout(programs_layout, catchup_layout, home_layout, radio_layout, live_layout);
            Utils.pushFragment(this, "MyVideos", R.id.main_fragment, true, null);
        }

    }

    /**
     * Same rule as myVideo: guests see a message only, logged-in users get their favourite shows.
     */
    private void favoritesShows() {
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            Utils.showMessage(this, getString(R.string.please_login_first));
        } else {
            selectedLayout(programs_layout, catchup_layout, home_layout, radio_layout, live_layout);
            Utils.pushFragment(this, "FavoriteShowFragment", R.id.main_fragment, true, null);
        }

    }

    /**
     * Guests go to the account screen. A logged-in user gets a non-cancelable confirmation;
     * confirming clears the in-memory id and the stored id, and cancelling does nothing.
     */
    private void ConnectedUser() {
        if (Constants.CHANNEL_USER_ID.length() < 1) {
            Utils.pushFragment(this, "AccountFragment", R.id.main_fragment, false, null);
        } else {
            // Confirming forgets the user, stored and in memory, as the other log-outs do.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("")
                    .setPositiveButton("تسجيل خروج", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.CHANNEL_USER_ID = "";
                            Utils.deletePref(Constants.PREFERENCE_USER_ID, MainActivity.this);
                        }
                    })
                    .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    /**
     * During video playback the back key is handed to the video fragment's full-screen toggle.
     * Otherwise, a pending notification redirect goes home, an open pages overlay is closed, and
     * only then does the default back run, at most once per second.
     */
    @Override
    public void onBackPressed() {
        try {
            // If the top fragment is not a VideoFragment the cast throws, the error is logged and
            // normal back handling continues.
            if (Constants.VIDEO_PLAY) {
                VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
                videoFragment.showFullScreen();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back icon is hidden on every back press that reaches this point.
        icBack.setVisibility(View.GONE);
        Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);

        // After a notification opened the app, the first back press clears the flag and goes home
        // instead of leaving.
        if (Utils.getPref(Constants.NotificationRedirect, getApplicationContext()).equalsIgnoreCase("true")) {
            Utils.setPref(Constants.NotificationRedirect, "false", getApplicationContext());
            Utils.pushFragment(MainActivity.this, "HomeFragment", R.id.main_fragment, false, null);
        } else {
            // An open overlay is closed rather than navigating back.
            if (alert_pages_layout.getVisibility() == View.VISIBLE) {
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
            } else {
                // Example: a press at 0 ms closes the overlay, one at 400 ms returns here and is
                // ignored, and one at 1200 ms performs the default back.
                if (backPressed) return;
                super.onBackPressed();
            }
            // Set after any handled press, including the overlay close, and cleared one second
            // later on the main thread.
            this.backPressed = true;
            new Handler(Looper.getMainLooper()).postDelayed(() -> this.backPressed = false, 1000);
        }
    }


    /**
     * Reads a video id and title from a link of the form .../video/<id>/<title>/ and opens the
     * video screen in a new task. Any parse failure is logged and nothing opens.
     */
    private void deeplink() {
        if (getIntent() != null && getIntent().getDataString() != null) {
            try {

                String link = getIntent().getDataString();
                Log.e(TAG, "link = " + link);

                // Everything after "video/", six characters long. Example:
                // ".../video/123/My%20Show/" gives "123/My%20Show/".
                String parameter = link.substring(link.indexOf("video/") + 6);
                Log.e(TAG, "parameter = " + parameter);

                // The id runs up to the first slash, "123" in the example; with no slash substring
                // throws and the catch ends the attempt.
                String video_id = parameter.substring(0, parameter.indexOf("/"));
                Log.e(TAG, "ID = " + video_id);

                // The title lies between the first and last slash and is percent-decoded, "My
                // Show" in the example.
                String movieTitle = Uri.decode(parameter.substring(parameter.indexOf("/") + 1, parameter.lastIndexOf("/")));
                Log.e(TAG, "title = " + movieTitle);


                // An empty title, as in ".../video/123//", opens nothing.
                if (video_id != null && !movieTitle.equals("")) {
                    Video video = new Video();
                    video.setId(video_id);
                    video.setTitleAr(movieTitle);
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("video_id", video.getId());
                    // NEW_TASK with CLEAR_TASK replaces the whole task with the video screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server about the stored user id's subscription. A non-null body opens catch-up; a
     * null body, which Retrofit also gives for an unsuccessful response, offers a subscribe
     * dialog. A network failure does nothing.
     */
    private void checkSubscription() {
        String could_id = Utils.getPref(Constants.PREFERENCE_USER_ID, this);
        // The third argument is sent as an empty string.
        Call<String> call = RestClient.getApiService().checkSubscription(Constants.key, could_id, "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response may arrive after the activity finishes; the isFinishing check skips
                // touching views or showing dialogs then.
                if (MainActivity.this != null && !MainActivity.this.isFinishing()) {
                    if (response.body() != null) {
                        icBack.setVisibility(View.GONE);
                        Utils.pushFragment(MainActivity.this, "CatchUpFragment", R.id.main_fragment, false, null);
                        selectedLayout(catchup_layout, home_layout, radio_layout, live_layout, programs_layout);
                    } else {
                        // The dialog cannot be cancelled by touch or back; yes opens the
                        // subscription fragment with programs_layout selected, no just closes it.
                        new AlertDialog.Builder(MainActivity.this)
                                .setCancelable(false)
                                .setMessage(getResources().getString(R.string.subscription_msg))
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Utils.pushFragment(MainActivity.this, "SubscribeNewGold", R.id.main_fragment, true, null);
                                        selectedLayout(programs_layout, radio_layout, home_layout, catchup_layout, live_layout);
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
        call.request();
    }

    /**
     * Runs before super.onResume: Utils.checkLanguage first, then menu labels and direction for
     * the stored language, then the menu layout, then Adjust and the shake listener.
     */
    @Override
    protected void onResume() {
        // Runs before any language-dependent text below is set.
        Utils.checkLanguage(this);
        if (!Utils.getPref(Constants.PREF_LANG, this).equals(Constants.PREF_EN)) {
            // Any non-English stored value is handled as Arabic; the labels are refilled through
            // getString each resume.
            getLocalizedResources(MainActivity.this, Locale.forLanguageTag("ar"));
            //menu code
            more_home.setText(getString(R.string.home));
            more_series.setText(getString(R.string.series));
            more_movies.setText(getString(R.string.movies));
            more_plays.setText(getString(R.string.plays));
            more_shows.setText(getString(R.string.programs));
            more_live.setText(getString(R.string.live));
            more_cvod.setText(getString(R.string.catch_up));
            more_pod.setText(getString(R.string.podcast));
            more_login.setText(getString(R.string.login_not_underlined));
            more_favourite.setText(getString(R.string.my_list));
            more_sett.setText(getString(R.string.settings));
            linear_items.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The language entry names the language it switches to, English while Arabic is active
            // and Arabic otherwise.
            more_lang.setText("English");

        } else {
            getLocalizedResources(MainActivity.this, Locale.ENGLISH);
            linear_items.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            more_lang.setText("Arabic");
        }
        // Applied on every resume, after the labels and direction above are set.
        Utils.changeMenuLayout(more_parent_layout, this);
        super.onResume();
        Adjust.onResume();
        // Re-registers what onPause removed, so detection resumes with the screen.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Copies the current configuration so the activity's own is left unchanged, sets the locale on
     * the copy and returns resources from a context built on it.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Requests the full-screen promotion for this device and shows it when the response's
     * is_active is "yes". Without a network, the no-connection screen is started instead and
     * nothing is requested.
     */
    private void getBanner() {
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.i(TAG, "getBanner: " + android_id);
        if (Utils.isNetworkAvailable(this)) {
            // Arguments are the exception-handling flag, the HTTP port 80 and the HTTPS port 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            // The query carries the key, user id 71 and the device's Android id.
            client.get(this, Constants.API_BASE_URL + "nand/fullVideo" + "?key=YOUR_API_KEY&user_id=71&device_id=" + android_id, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    Log.i(TAG, "getBanner: Failure");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    String responseStr = new String(binaryData);
                    Log.i(TAG, "Exception Baby " + responseStr);
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // Any other is_active value, or a body that is not JSON with that key,
                        // shows nothing; parse errors are only logged.
                        if (jsonObject.getString("is_active").equalsIgnoreCase("yes")) {
                            displayBanner(jsonObject);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "getBanner: " + "getBanner method crashed");
                    }
                }

            });
        } else {
            // The target is named by package and class string; SINGLE_TOP reuses that screen if it
            // is already on top.
            final Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Fills a full-height, non-cancelable dialog with the banner, view and close images from the
     * JSON. View opens the subscription fragment with the banner link plus the device id; any JSON
     * error before show means no dialog.
     */
    void displayBanner(JSONObject jsonObject) {
        try {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable, so only the close or view image removes it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.pop_up);
            Utils.DialogFullHeight(dialog);
            final String android_id = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            ImageView pop_up_banner = dialog.findViewById(R.id.pop_up_banner);
            ImageView pop_up_close = dialog.findViewById(R.id.pop_up_close);
            ImageView pop_up_view = dialog.findViewById(R.id.pop_up_view);
            Utils.loadImage(jsonObject.getString("banner_img"), pop_up_banner);
            Utils.loadImage(jsonObject.getString("view_button"), pop_up_view);
            Utils.loadImage(jsonObject.getString("close_button"), pop_up_close);
            pop_up_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide() keeps the dialog object; it is not dismissed.
                    dialog.hide();
                }
            });
            pop_up_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hide();
                    Bundle arguments = new Bundle();
                    try {
                        // Example: a banner_link of L gives "L?device_id=" followed by the Android
                        // id; if banner_link is missing the bundle stays empty and the fragment
                        // still opens.
                        arguments.putString("bannerURL", jsonObject.getString("banner_link") + "?device_id=" + android_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.pushFragment(MainActivity.this, "SubscribeNewGold", R.id.main_fragment, true, arguments);
                }
            });
            // runOnUiThread shows the dialog at once when already on the main thread and posts it
            // otherwise; a failure to show, such as a finished activity, is only logged.
            MainActivity.this.runOnUiThread(() -> {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Most cases first restore the fragment container and hide the pages overlay, then open a
     * fragment by name; the rest log out, switch language or close rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The expo row opens the programs fragment filtered by the category id stored in
            // PREF_EXPO_ID.
            case R.id.Tablerow_expo: {
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("Bundle_cat_id", Utils.getPref("PREF_EXPO_ID", getApplicationContext()));
                Utils.pushFragment(this, "ProgramsFragment", R.id.main_fragment, true, bundle);
                break;
            }
            case R.id.catchup_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "CatchUpFragment", R.id.main_fragment, true, null);
                break;
            case R.id.podcast_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "PodCastFragment", R.id.main_fragment, true, null);
                break;
            // Catch-up radio and several other entries push with false as the fourth argument
            // while most use true.
            case R.id.more_crad:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "CatchupRadioFragment", R.id.main_fragment, false, null);
                break;
            case R.id.plays_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "PlaysFragment", R.id.main_fragment, true, null);
                break;
            case R.id.favourite_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "FavoriteShowFragment", R.id.main_fragment, true, null);
                break;
            // The overlay's close card only swaps the overlay back for the fragment container.
            case R.id.x_button_card:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                break;

            // Both controls only collapse the expanded more row; the overlay is left as it is.
            case R.id.x_main_lin_more:
            case R.id.main_lin_hide:
                main_tr_more.setVisibility(View.GONE);
                break;
            case R.id.more_parent_tr:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                break;

            case R.id.bbc_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "PlayerBBC", R.id.main_fragment, true, null);
                break;
            case R.id.more_cartoon:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "CartoonFragment", R.id.main_fragment, true, null);
                break;
            // The android_id field, set in listner from the stored user id, picks the path; the
            // activity finishes in both.
            case R.id.more_logout:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                // No stored user: the device id is stored in Constants.DEVICE_ID for the sign-up
                // screen.
                if (android_id == null) {
                    Constants.DEVICE_ID = Settings.Secure.getString(this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    startActivity(new Intent(getApplication(), SignUpActivity.class));
                } else {
                    // A stored user is forgotten in memory and in preferences before the welcome
                    // screen opens.
                    Constants.CHANNEL_USER_ID = "";
                    Utils.deletePref(Constants.PREFERENCE_USER_ID, this);

                    startActivity(new Intent(getApplication(), WelcomeScreen.class));
                }
                finish();
                break;
            case R.id.more_zayed:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "ZayedCares", R.id.main_fragment, false, null);
                break;
            case R.id.more_schedule:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "ScheduleFragment", R.id.main_fragment, true, null);
                break;
            case R.id.more_choose_u:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "WeChooseForUFragment", R.id.main_fragment, true, null);
                break;
            case R.id.more_resume:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "ResumeVideoFragment", R.id.main_fragment, true, null);
                break;
            case R.id.more_fav_videos:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "FavoriteVideosFragment", R.id.main_fragment, false, null);
                break;

            case R.id.more_cover:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "CoverMeFragment", R.id.main_fragment, true, null);
                break;

            case R.id.more_my_tv:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "MyTVFragment", R.id.main_fragment, false, null);
                break;

            case R.id.more_my_videos:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "MyVideos", R.id.main_fragment, true, null);
                break;

            case R.id.home_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "HomeFragment", R.id.main_fragment, true, null);
                break;
            case R.id.series_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "SeriesFragment", R.id.main_fragment, true, null);
                break;
            // The films fragment is given an empty "CAT" argument.
            case R.id.movies_linear: {
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("CAT", "");
                Utils.pushFragment(this, "FilmsFragment", R.id.main_fragment, true, bundle);
                break;
            }
            case R.id.programs_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "ProgramsFragment", R.id.main_fragment, true, null);
                break;
            case R.id.live_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "LiveFragment", R.id.main_fragment, true, null);
                break;
            case R.id.settings_linear:
                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                Utils.pushFragment(this, "SettingsFragment", R.id.main_fragment, true, null);
                break;
            // Flips the stored language and restarts with "Fragment" = "HomeFragment", so initView
            // opens home through its extras branch without requesting the banner.
            case R.id.language_linear: {

                main_fragment.setVisibility(View.VISIBLE);
                alert_pages_layout.setVisibility(View.GONE);
                if (Utils.getPref(Constants.PREF_LANG, MainActivity.this).equalsIgnoreCase(Constants.PREF_EN)) {
                    Utils.setLanguage(MainActivity.this, Constants.PREF_AR);
                } else {
                    Utils.setLanguage(MainActivity.this, Constants.PREF_EN);
                }
                Bundle bundle = new Bundle();
                bundle.putString("Fragment", "HomeFragment");
                startActivity(new Intent(getApplication(), MainActivity.class).putExtras(bundle));
                finish();
                break;
            }
            // Clears every stored user preference and the in-memory id before opening the login
            // screen, so this entry always starts from a logged-out state.
            case R.id.login_linear:
                Constants.CHANNEL_USER_ID = "";
                Utils.deletePref(Constants.PREFERENCE_USER_ID, this);
                Utils.deletePref(Constants.PREFERENCE_USER_NAME, this);
                Utils.deletePref(Constants.PREFERENCE_USER_TOKEN, this);
                Utils.deletePref(Constants.PREFERENCE_USER_PIC, this);
                Utils.deletePref(Constants.PREFERENCE_USER_EMAIL, this);
                Utils.deletePref(Constants.PREFERENCE_USER_PHONE, this);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

        }
    }

    /**
     * Posts for a random show, excluding seasons already suggested. A failure, a display_flag
     * other than "yes" or a bad body sets shakeVisible false so the next shake can try again;
     * success hands the results to displayShake.
     */
    private void getShake() {
        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        // Example: a SHAKE_LIST of "12" and "40" is sent as exclude_array "12,40"; an empty list
        // sends no exclude parameter at all.
        if (Constants.SHAKE_LIST.size() > 0) {
            params.put("exclude_array", TextUtils.join(",", Constants.SHAKE_LIST));
        }
        Utils.log(TAG, "onParams: " + params);


        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + "plus/shuffle_shows", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Re-enables shake requests after a failed request.
                shakeVisible = false;
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String responseStr = new String(binaryData);
                Log.i(TAG, "onShake: " + responseStr);
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // optString returns "" for a missing flag, so a response without display_flag
                    // counts as no.
                    if (jsonObject.optString("display_flag").equalsIgnoreCase("yes")) {
                        JSONObject object = jsonObject.getJSONObject("results");
                        displayShake(object);
                    } else {
                        shakeVisible = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    shakeVisible = false;
                }
            }
        });
    }


    /**
     * Records the suggested season, then builds a non-cancelable dialog laid out for the current
     * language with the best available thumbnail. Close hides it and re-enables shakes; view also
     * opens the video fragment for that season and show.
     */
    void displayShake(JSONObject object) {
        try {
            // Added before the dialog is built, so the season is excluded from later requests even
            // if showing fails.
            Constants.SHAKE_LIST.add(object.getString("season_id"));

            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable, so only the close or view control clears shakeVisible.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.pop_up_shake);
            Utils.DialogFullHeight(dialog);

            ImageView pop_up_banner = dialog.findViewById(R.id.pop_up_banner);
            TextView pop_up_close = dialog.findViewById(R.id.pop_up_close);
            RelativeLayout pop_up_view = dialog.findViewById(R.id.pop_up_view);

            // Only an exact English match gets left-to-right; every other value is right-to-left.
            if (Utils.getPref(Constants.PREF_LANG, this).equals(Constants.PREF_EN)) {
                pop_up_view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                pop_up_view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            // Falls back through season vertical, season, show vertical and show thumbnail. A JSON
            // null reads back as the string "null", so it counts as empty; a missing key throws
            // and the catch below re-enables shakes.
            String imgURL = object.getString("season_vertical_thumbnail");
            if (imgURL == null || imgURL.isEmpty() || imgURL.equalsIgnoreCase("null")) {
                imgURL = object.getString("season_thumbnail");
                if (imgURL == null || imgURL.isEmpty() || imgURL.equalsIgnoreCase("null")) {
                    imgURL = object.getString("show_vertical_thumbnail");
                    if (imgURL == null || imgURL.isEmpty() || imgURL.equalsIgnoreCase("null")) {
                        imgURL = object.getString("show_thumbnail");
                    }
                }
            }

            Utils.loadImage(imgURL, pop_up_banner);
            // Clearing shakeVisible here lets the next shake fetch a new suggestion.
            pop_up_close.setOnClickListener(v -> {
                dialog.hide();
                shakeVisible = false;
            });
            // Closes the dialog and re-enables shakes before opening the video fragment.
            pop_up_view.setOnClickListener(v -> {
                dialog.hide();
                shakeVisible = false;
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("season_id", object.getString("season_id"));
                    // The fragment gets the show id under the key "cat_id"; a missing key skips
                    // navigation and only logs.
                    bundle.putString("cat_id", object.getString("show_id"));
                    Utils.pushFragment(this, "VideoFragment", R.id.main_fragment, true, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            // shakeVisible is already true from the request. The close and view handlers set it
            // false again, as does a failure to show, which lets the next shake through.
            MainActivity.this.runOnUiThread(() -> {
                try {
                    dialog.show();
                    shakeVisible = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    shakeVisible = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            shakeVisible = false;
        }
    }

    // region What the dcn fragments ask of the activity
    /** The activity on screen, for the fragments' static calls. */
    private static java.lang.ref.WeakReference<MainActivity> shown;

    /** Highlights a bottom navigation item (a negative position clears the highlight). */
    public static void setBottomNavigationViewItem(int position) {
        // Does nothing before onCreate has run or after the activity has been collected.
        MainActivity activity = shown == null ? null : shown.get();
        if (activity != null)
            activity.selectedBottomNavigation(position);
    }

    /**
     * The title view is looked up on each call rather than kept in a field.
     */
    public void setTop_bar_title(String title) {
        ((TextView) findViewById(R.id.top_title)).setText(title);
    }

    /**
     * Shows or removes the top bar's back control; GONE also frees its space.
     */
    public void setTopbarBackButton(boolean visible) {
        findViewById(R.id.top_back).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole top bar; showTopBar restores it.
     */
    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    public void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * True removes the menu icon; false shows it.
     */
    public void hideMenuTopBar(boolean hide) {
        iconMenu.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Shows or hides the podcast mini player; with pausePodcast the podcast stops playing too. */
    public void showPodcastPlayer(boolean show, boolean pausePodcast) {
        showPodcastPlayer(show);
        // Pauses only while playing, so a stopped or paused player is left untouched.
        if (pausePodcast && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /** Opens the fragment in the main container, on the back stack, tagged with its class name. */
    public void replaceFragments(Fragment fragment) {
        // The simple class name is both the fragment tag and the back stack entry name, so two
        // fragments of one class share a tag.
        String name = fragment.getClass().getSimpleName();
        // commitAllowingStateLoss lets the change go through after onSaveInstanceState, at the
        // cost of it being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment, name)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    // This activity's top bar has no kids, cast or subscribe buttons and it shows no ad consent
    // form, so the pages' requests about them have nothing to change.
    public void hideKidsButton(boolean hide) {
    }

    public static void hideCastButton(boolean hide) {
    }

    public void hideCastItems(boolean hide) {
    }

    public void refreshSubscribeButtonInMenu() {
    }

    public void initializeConsentForm(android.content.Context context) {
    }
    // endregion
}
