/*
 * Shows catch-up radio: it loads the live channel list, then for the selected channel loads
 * catch-up episodes for today, yesterday and the day before through a chain of three requests,
 * each filling its own horizontal list. Tapping an episode asks the server for a playback URL,
 * which plays through the single mediaPlayer field; that player is reset, released or replaced as
 * streams change. While an episode is selected, a Handler task reports it to an online-status
 * endpoint every INTERVAL, and killing a playing stream posts a completion-rate beacon first.
 * Share buttons turn a catch-up link into a short link and pass it to a share helper.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.CatchRadioAdapter;
import com.quanenia.dcn.adapter.radioAdapter2;
import com.quanenia.dcn.data.CatchupRadio;
import com.quanenia.dcn.data.Radio;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click, touch, completion and buffering listener, so one onClick serves
 * every control button and the same two MediaPlayer callbacks are attached to each new player
 * instance.
 */
public class CatchupRadioFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "CatchupRadioFragment";
    /**
     * Delay in milliseconds between runs of mHandlerTask: 30000 ms is one online-status report
     * every 30 seconds.
     */
    private static final int INTERVAL = 30000;
    AwaanApplication application;
    @BindView(R.id.radio_tr_catchup)
    TableRow radio_tr_catchup;
    @BindView(R.id.catch_top_RecycleView)
    RecyclerView catch_top_RecycleView;
    @BindView(R.id.recyclerview_today)
    RecyclerView recyclerview_today;
    @BindView(R.id.recyclerview_yesterday)
    RecyclerView recyclerview_yesterday;
    @BindView(R.id.recyclerview_b4)
    RecyclerView recyclerview_b4;

    @BindView(R.id.rcp_seek_player)
    SeekBar rcp_seek_player;

    @BindView(R.id.rcp_volumeSeekBar)
    SeekBar rcp_volumeSeekBar;

    @BindView(R.id.rcp_play_text)
    TextView rcp_play_text;

    @BindView(R.id.lin_catch_today)
    LinearLayout lin_catch_today;

    @BindView(R.id.lin_catch_yesterday)
    LinearLayout lin_catch_yesterday;

    @BindView(R.id.lin_catch_b4)
    LinearLayout lin_catch_b4;
    @BindView(R.id.ib_catch_whatsApp)
    ImageButton ib_catch_whatsApp;
    @BindView(R.id.ib_catch_fb)
    ImageButton ib_catch_fb;
    @BindView(R.id.ib_catch_twitter)
    ImageButton ib_catch_twitter;
    @BindView(R.id.rcp_duration_text)
    TextView rcp_duration_text;
    @BindView(R.id.rcp_ic_play)
    ImageView rcp_ic_play;
    /**
     * isMediaPlaying is the flag playPauseMedia branches on and one of the two flags that keep the
     * seek-bar loop rescheduling. The other two fields copy this false value once, at
     * construction.
     */
    private Boolean isRadioPlaying = false;
    private Boolean isMediaPlaying = isRadioPlaying;
    private Boolean isMediaPlayingList = isRadioPlaying;
    /**
     * One list per date section. Each successful response swaps in a new list object before
     * building the adapter, and the row click handlers read the field at click time, so positions
     * match the adapter set most recently.
     */
    ArrayList<Video> todayCatchUp = new ArrayList<>();
    ArrayList<Video> yesterdayCatchUp = new ArrayList<>();
    ArrayList<Video> b4YesterdayCatchUp = new ArrayList<>();
    /**
     * Shared by several requests. Each onStart that shows a dialog replaces this field, so a later
     * dismiss reaches only the most recently created dialog.
     */
    private ProgressDialog pd;
    /**
     * Empty until the channel list arrives; mHandlerTask skips its report while the length is 0,
     * and the date chain reads this field rather than its id argument.
     */
    private String SelectedRadioId = "";
    String RADIO_SHARE_ID;
    String RADIO_SHARE_TITLE;
    String SHARE_CATCHUP_ID;
    String PROG_SHARE_ID;
    String PROG_SHARE_TITLE;
    /**
     * Placeholder text put back into the duration view whenever no stream is loaded.
     */
    String rcp_text = "00 | 00 | 00";
    String RADIO_AUDIO_ID = "";
    /**
     * Set in getCatchupDetails to a value from 10000000 to 99999999, and repeated four times by
     * UpdateOnline.
     */
    int random_number;
    private Tracker mTracker;
    /**
     * getCatchupDetails overwrites this with the server's playback URL and killRadioMedia clears
     * it to "". onClick reads its length to decide whether play, pause and share react at all.
     */
    private String streamURL_catchup = "https://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio2_mf_p";
    String TITLE_LIVE = "";
    String TITLE_CATCHUP = "";
    /**
     * Holds exactly three yyyy-MM-dd strings after getDates; the three catch-up requests index
     * into it.
     */
    ArrayList<String> dates = new ArrayList<>();
    boolean bool = false;
    private List<CatchupRadio> catchupRadioList;
    /**
     * Divided by 1000 for the remaining-time text and by 100 for seeking in onTouch.
     */
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in
    // milliseconds. Look at
    // getDuration() method in MediaPlayer class
    private radioAdapter2 radioAdapter;
    private MediaPlayer mediaPlayer;
    private int countDown = 0;
    /**
     * Passed to every new CatchRadioAdapter; the channel click handler picks one placeholder for
     * the first channel and another for every other position.
     */
    private int selectedRadioIcon = R.drawable.radio_93_placeholder;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_catchup_radio, container, false);
        // Must run before getDates, which touches the bound views right away.
        ButterKnife.bind(this, view);
        // Besides building the dates, this call wires the controls and sends the first network
        // request.
        getDates();
        return view;
    }

    /**
     * Fills dates with today, yesterday and the day before, in that order, as yyyy-MM-dd.
     * CatchUpAudios, CatchUpAudiosYesterday and CatchUpAudiosB4Yesterday read indices 0, 1 and 2, so the order must
     * not change. This method also wires the player controls, creates the first MediaPlayer and
     * starts the channel request.
     */
    void getDates() {
        try {
            dates = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Sets the weekday to its current value, so the calendar still holds the current date.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.get(Calendar.DAY_OF_WEEK));
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String today = dateformat.format(calendar.getTime());
            dates.add(today);


            SimpleDateFormat dateformat_old = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // A separate Calendar, so stepping back does not affect the today value already added.
            // Calendar.add rolls over month and year bounds, so on the 1st of a month this gives
            // the last day of the previous month.
            Calendar pastDay = Calendar.getInstance();
            pastDay.add(Calendar.DATE, -1);

            String yesterday_new = dateformat_old.format(pastDay.getTime()).toString();

            dates.add(yesterday_new);


            // pastDay is already one day back, so this second step lands two days before today.
            pastDay.add(Calendar.DATE, -1);

            String b4yesterday = dateformat_old.format(pastDay.getTime()).toString();
            dates.add(b4yesterday);
            // 128 of 255 draws the control-row image buttons at about half opacity.
            // getCatchupDetails raises them to 255 once a playback URL arrives.
            setAlpha(128);
            rcp_duration_text.setText(rcp_text);
            rcp_ic_play.setOnClickListener(this);
            rcp_play_text.setOnClickListener(this);
            ib_catch_whatsApp.setOnClickListener(this);
            ib_catch_fb.setOnClickListener(this);
            ib_catch_twitter.setOnClickListener(this);
            // primarySeekBarProgressUpdater writes a percentage into this bar and onTouch reads it
            // back as hundredths of the duration.
            rcp_seek_player.setMax(99); // It means 100% .0-99
            rcp_seek_player.setOnTouchListener(this);
            // replaceMediaPlayer attaches the same two listeners to every later instance.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);

            // The channel callback arrives later on the main thread, so the three date lists below
            // are configured before any catch-up adapter is set on them.
            getRadioList();

            //get today content
            RecyclerView.LayoutManager todayLayoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerview_today.setLayoutManager(todayLayoutManager);
            recyclerview_today.setItemAnimator(new DefaultItemAnimator());
            // Each row click uses the Arabic title, falling back to the English one when it has
            // fewer than 2 characters. The result becomes TITLE_CATCHUP, the share title, and the
            // row's id is passed to getCatchupDetails.
            recyclerview_today.addOnItemTouchListener(
                    new RecyclerTouchListener(this.getActivity().getApplicationContext(),
                            recyclerview_today, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            TITLE_CATCHUP = todayCatchUp.get(position).getTitleAr();
                            // A length under 2 catches an empty or one-character Arabic title.
                            if (TITLE_CATCHUP.length() < 2) {
                                TITLE_CATCHUP = todayCatchUp.get(position).getTitleEn();
                            }
                            getCatchupDetails(todayCatchUp.get(position).getId());
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));




            //get yesterday content
            RecyclerView.LayoutManager yesterdayLayoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerview_yesterday.setLayoutManager(yesterdayLayoutManager);
            recyclerview_yesterday.setItemAnimator(new DefaultItemAnimator());
            recyclerview_yesterday.addOnItemTouchListener(
                    new RecyclerTouchListener(this.getActivity().getApplicationContext(),
                            recyclerview_yesterday, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            TITLE_CATCHUP = yesterdayCatchUp.get(position).getTitleAr();
                            if (TITLE_CATCHUP.length() < 2) {
                                TITLE_CATCHUP = yesterdayCatchUp.get(position).getTitleEn();
                            }
                            getCatchupDetails(yesterdayCatchUp.get(position).getId());
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));


            //get b4 yesterday  content
            RecyclerView.LayoutManager dayBeforeYesterdayLayoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerview_b4.setLayoutManager(dayBeforeYesterdayLayoutManager);
            recyclerview_b4.setItemAnimator(new DefaultItemAnimator());
            recyclerview_b4.addOnItemTouchListener(
                    new RecyclerTouchListener(this.getActivity().getApplicationContext(),
                            recyclerview_b4, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            TITLE_CATCHUP = b4YesterdayCatchUp.get(position).getTitleAr();
                            if (TITLE_CATCHUP.length() < 2) {
                                TITLE_CATCHUP = b4YesterdayCatchUp.get(position).getTitleEn();
                            }
                            getCatchupDetails(b4YesterdayCatchUp.get(position).getId());
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));


        } catch (Exception e) {
            // Any exception above stops the rest of the wiring and is only printed.
            e.printStackTrace();
        }
    }


    //get Radio List JSON
    private void getRadioList() {
        // With no network, no request is sent; NoInternetConnectionActivity is launched instead.
        if (Utils.isNetworkAvailable(getActivity())) {
            final Call<List<Radio>> call = RestClient.getApiService()
                    .getRadioList("audio", "live_channels", Constants.key,
                            Constants.user_id, Constants.APP_ID);
            call.enqueue(new Callback<List<Radio>>() {

                @Override
                public void onResponse(final Call<List<Radio>> call,
                        final Response<List<Radio>> response) {
                    // The response can arrive after the fragment has left its activity. Everything
                    // below needs the activity and the bound views, so the response is dropped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (response.body() != null) {
                        final List<Radio> radios = new ArrayList<>();

                        // Keeps a channel only when its id is not "114", its radio_live value is
                        // null or anything other than "no" (any case), and Utils.AllowCountry
                        // accepts its geo status and countries.
                        for (int i = 0; i < response.body().size(); i++) {
                            // add Radio to array list
                            if (response.body().get(i).getId().equals("114")) {
                                continue;
                            }

                            String radio_live = response.body().get(i).getRadioLive();
                            // A missing radio_live value is treated the same as a value other than
                            // "no".
                            if (radio_live == null) {
                                String geo_countries = response.body().get(i)
                                        .getGeoCountries();

                                if (Utils.AllowCountry(response.body().get(i).getGeoStatus(),
                                        geo_countries, getActivity())) {
                                    radios.add(response.body()
                                            .get(i));
                                }
                            } else if (!radio_live.equalsIgnoreCase("no")) {
                                String geo_countries = response.body().get(i)
                                        .getGeoCountries();
                                if (Utils.AllowCountry(response.body().get(i)
                                        .getGeoStatus(), geo_countries, getActivity())) {
                                    radios.add(response.body()
                                            .get(i));
                                }

                            }
                        }
                        // If every channel was filtered out, radios.get(0) throws and this catch
                        // skips the whole list and catch-up setup.
                        try {
                            SelectedRadioId = radios.get(0).getId();
                            RADIO_SHARE_ID = SelectedRadioId;
                            RADIO_SHARE_TITLE = radios.get(0).getTitleAr();
                            radioAdapter = new radioAdapter2(getActivity(), radios);
                            RecyclerView.LayoutManager mLayoutManager
                                    = new LinearLayoutManager(getActivity(),
                                    LinearLayoutManager.HORIZONTAL, false);
                            catch_top_RecycleView.setLayoutManager(mLayoutManager);
                            catch_top_RecycleView.setItemAnimator(new DefaultItemAnimator());
                            catch_top_RecycleView.setAdapter(radioAdapter);
                            catch_top_RecycleView.addOnItemTouchListener(
                                    new RecyclerTouchListener(
                                            getActivity().getApplicationContext(),
                                            catch_top_RecycleView,
                                            new RecyclerTouchListener.ClickListener() {
                                                @Override
                                                public void onClick(final View view,
                                                        final int position) {
                                                    // A channel tap stops online reporting, chooses the
                                                    // placeholder icon, kills a playing stream (which
                                                    // posts its beacon), highlights the row and reloads
                                                    // all three date lists for the new channel.
                                                    stopRepeatingTask();
                                                    if (position > 0) {
                                                        selectedRadioIcon = R.drawable
                                                                .noor_dubai_placeholder;
                                                    } else {
                                                        selectedRadioIcon = R.drawable
                                                                .radio_93_placeholder;
                                                    }
                                                    killRadioMedia();
                                                    radioAdapter.setSelectedItem(position);
                                                    radioAdapter.notifyDataSetChanged();
                                                    // radios is the final local list captured by this
                                                    // closure, so the position indexes the same list the
                                                    // adapter shows.
                                                    SelectedRadioId = radios.get(position)
                                                            .getId();
                                                    CatchUpAudios(SelectedRadioId);
                                                    RADIO_SHARE_ID = SelectedRadioId;
                                                    RADIO_SHARE_TITLE = radios.get(position)
                                                            .getTitleAr();
                                                }

                                                @Override
                                                public void onLongClick(final View view,
                                                        final int position) {

                                                }
                                            }));
                            // The first channel is highlighted and its catch-up loaded without
                            // waiting for a tap.
                            radioAdapter.setSelectedItem(0);
                            CatchUpAudios(SelectedRadioId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(final Call<List<Radio>> call, final Throwable t) {
                }
            });
            // request() only returns the underlying HTTP request; enqueue above has already sent
            // the call.
            call.request();
        } else {
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn",
                    "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }

    }

    /**
     * First link of the date chain. Success, failure and parse errors each start
     * CatchUpAudiosYesterday, which starts CatchUpAudiosB4Yesterday, and only that last request
     * dismisses the dialog shown here. The later links read SelectedRadioId, so if the channel
     * changes mid-chain they fetch the newest channel.
     */
    private void CatchUpAudios(final String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("channel_id", id);
        params.put("scope", "audio");
        params.put("action", "catchup_by_date");
        // Index 0 is today's date, as built by getDates.
        params.put("date", dates.get(0));
        params.put("app_id", Constants.APP_ID);

        // Port 80 for plain HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This dialog is meant to stay up across all three date requests; the day-before
                // handler dismisses it.
                pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(false);
                pd.show();

            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                    final byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String result = new String(responseBody);
                Utils.log("TAG", "onSuccess: " + result);
                // get other Date
                CatchUpAudiosYesterday(SelectedRadioId);

                try {
                    // A fresh list, so the adapter now on screen keeps its old items until
                    // setAdapter below replaces it.
                    todayCatchUp = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Video video = new Video();
                        String startTime = jsonArray.getJSONObject(i).getString("start_time");
                        video.setTitleAr(jsonArray.getJSONObject(i).getString("title_ar"));
                        video.setId(jsonArray.getJSONObject(i).getString("id"));
                        video.setTitleEn(jsonArray.getJSONObject(i).getString("title_en"));
                        video.setImg(jsonArray.getJSONObject(i).getString("cat_thumbnail"));
                        // A start time of "14:30:00" gives "UAE - 14:30 | GMT - " followed by
                        // whatever Utils.timeTOGMT returns for it.
                        video.setStartTime("UAE - " + Utils
                                .formatChange(startTime, "HH:mm:ss", "HH:mm") + " | GMT - " + Utils
                                .timeTOGMT(startTime));
                        String geo_countries = jsonArray.getJSONObject(i)
                                .getString("geo_countries");
                        boolean result_allow = Utils.AllowCountry(jsonArray.getJSONObject(i)
                                .getString("geo_status"), geo_countries, getActivity());
                        if (result_allow) {
                            todayCatchUp.add(video);
                            // The section becomes visible once one item passes the geo check;
                            // nothing in these handlers hides it again.
                            lin_catch_today.setVisibility(View.VISIBLE);
                        }
                    }

                    // Set even when the list is empty, which clears items left over from the
                    // previous channel.
                    CatchRadioAdapter catchRadioAdapter
                            = new CatchRadioAdapter(todayCatchUp, getActivity(), selectedRadioIcon);
                    recyclerview_today.setAdapter(catchRadioAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchUpAudiosYesterday(SelectedRadioId);
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                    final byte[] responseBody, final Throwable error) {
                CatchUpAudiosYesterday(SelectedRadioId);
            }
        });

    }

    /**
     * Second link of the chain, for dates index 1. It shows no dialog of its own because the one
     * from CatchUpAudios is still meant to be up.
     */
    private void CatchUpAudiosYesterday(final String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("channel_id", id);
        params.put("scope", "audio");
        params.put("action", "catchup_by_date");
        params.put("date", dates.get(1));
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                    final byte[] responseBody) {
                String result = new String(responseBody);
                Utils.log("TAG", "onSuccess: " + result);
                // get other Date
                CatchUpAudiosB4Yesterday(SelectedRadioId);

                try {
                    yesterdayCatchUp = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Video video = new Video();
                        String startTime = jsonArray.getJSONObject(i).getString("start_time");
                        video.setTitleAr(jsonArray.getJSONObject(i).getString("title_ar"));
                        video.setId(jsonArray.getJSONObject(i).getString("id"));
                        video.setTitleEn(jsonArray.getJSONObject(i).getString("title_en"));
                        video.setImg(jsonArray.getJSONObject(i).getString("cat_thumbnail"));
                        video.setStartTime("UAE - " + Utils
                                .formatChange(startTime, "HH:mm:ss", "HH:mm") + " | GMT - " + Utils
                                .timeTOGMT(startTime));
                        String geo_countries = jsonArray.getJSONObject(i)
                                .getString("geo_countries");
                        boolean result_allow = Utils.AllowCountry(jsonArray.getJSONObject(i)
                                .getString("geo_status"), geo_countries, getActivity());
                        if (result_allow) {
                            yesterdayCatchUp.add(video);
                            lin_catch_yesterday.setVisibility(View.VISIBLE);
                        }
                    }

                    CatchRadioAdapter catchRadioAdapter = new CatchRadioAdapter(yesterdayCatchUp,
                            getActivity(), selectedRadioIcon);
                    recyclerview_yesterday.setAdapter(catchRadioAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchUpAudiosB4Yesterday(SelectedRadioId);

                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                    final byte[] responseBody, final Throwable error) {
                CatchUpAudiosB4Yesterday(SelectedRadioId);
            }
        });

    }

    /**
     * Last link of the chain, for dates index 2. It dismisses the shared dialog on success, parse
     * error and failure alike.
     */
    private void CatchUpAudiosB4Yesterday(final String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("channel_id", id);
        params.put("scope", "audio");
        params.put("action", "catchup_by_date");
        params.put("date", dates.get(2));
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(final int statusCode, final Header[] headers,
                    final byte[] responseBody) {
                String result = new String(responseBody);
                Utils.log("TAG", "onSuccess: " + result);

                try {
                    b4YesterdayCatchUp = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Video video = new Video();
                        String startTime = jsonArray.getJSONObject(i).getString("start_time");
                        video.setTitleAr(jsonArray.getJSONObject(i).getString("title_ar"));
                        video.setId(jsonArray.getJSONObject(i).getString("id"));
                        video.setTitleEn(jsonArray.getJSONObject(i).getString("title_en"));
                        video.setImg(jsonArray.getJSONObject(i).getString("cat_thumbnail"));
                        video.setStartTime("UAE - " + Utils
                                .formatChange(startTime, "HH:mm:ss", "HH:mm") + " | GMT - " + Utils
                                .timeTOGMT(startTime));
                        String geo_countries = jsonArray.getJSONObject(i)
                                .getString("geo_countries");
                        boolean result_allow = Utils.AllowCountry(jsonArray.getJSONObject(i)
                                .getString("geo_status"), geo_countries, getActivity());
                        if (result_allow) {
                            b4YesterdayCatchUp.add(video);
                            lin_catch_b4.setVisibility(View.VISIBLE);
                        }
                    }

                    CatchRadioAdapter catchRadioAdapter = new CatchRadioAdapter(
                            b4YesterdayCatchUp, getActivity(), selectedRadioIcon);
                    recyclerview_b4.setAdapter(catchRadioAdapter);

                    // Dismissed only after the last of the three lists is in place.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int statusCode, final Header[] headers,
                    final byte[] responseBody, final Throwable error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }


    /**
     * Stops the running online-status loop, records the episode id for sharing and reporting,
     * draws a new random number and restarts the loop before fetching the playback URL.
     * startRepeatingTask runs its first pass synchronously, so a report goes out at once when a
     * channel is set.
     */
    private void getCatchupDetails(final String selected_id) {
        stopRepeatingTask();
        if (Utils.isNetworkAvailable(getActivity())) {
            // Clearing the flag makes any running seek-bar loop stop at its next tick, and makes
            // playPauseMedia treat the player as not playing.
            isMediaPlaying = false;

            SHARE_CATCHUP_ID = selected_id;
            Random rand = new Random();
            // nextInt(90000000) gives 0 to 89999999, so adding 10000000 gives an eight-digit
            // number from 10000000 to 99999999.
            random_number = rand.nextInt(90000000) + 10000000;
            startRepeatingTask();
            RequestParams params;
            params = new RequestParams();
            params.put("scope", "audio");
            params.put("action", "get_playback_url");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("id", selected_id);
            params.put("app_id", Constants.APP_ID);

            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            // Passing the activity tags the request with that context in the HTTP client.
            client.get(getActivity(), (Constants.API_BASE_URL + "nand"), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                            pd.setMessage(getString(R.string.loading));
                            pd.setCancelable(true);
                            pd.show();
                        }

                        @Override
                        public void onSuccess(final int statusCode, final Header[] headers,
                                final byte[] responseBody) {
                            String result = new String(responseBody);
                            Utils.log(TAG, "onSuccess: " + result);

                            try {
                                JSONObject json = new JSONObject(result);

                                // If playback_url is missing, getString throws; the catch
                                // dismisses the dialog and the player is left untouched.
                                streamURL_catchup = json.getString("playback_url");
                                // Full opacity shows that play and share now have a stream to act
                                // on.
                                setAlpha(255);

                                // The dialog stays up while the stream prepares; startMediaPlayer
                                // dismisses it.
                                mediaPlayer();

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(final int statusCode, final Header[] headers,
                                final byte[] responseBody, final Throwable error) {
                            Utils.log(TAG, "onSuccess: " + error);
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }


                        }
                    });

        } else {
            // Closes any dialog still showing before leaving for the no-connection screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn",
                    "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    /**
     * Prepares streamURL_catchup asynchronously and starts it once it is ready. A playing instance
     * is stopped, reset and reused; otherwise the old one is released and a new instance is made.
     */
    void mediaPlayer() {
        try {
            // pause, stop and reset bring a playing player back to the idle state, where
            // setDataSource is accepted. A paused, finished or null player goes through
            // replaceMediaPlayer instead.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                replaceMediaPlayer();
            }
            mediaPlayer.setDataSource(streamURL_catchup);
            // prepareAsync returns at once. The prepared event is delivered through the looper of
            // the thread that created the player, so registering the listener right after this
            // call on that same thread still catches it.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(final MediaPlayer player) {
                    startMediaPlayer();
                }
            });
        } catch (Exception e) {
            // setDataSource or prepareAsync threw, for example on an unusable URL. The dialog is
            // closed and a fresh idle player replaces this one, so the next attempt starts clean.
            e.printStackTrace();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            replaceMediaPlayer();
        }
    }

    /**
     * Frees the old player's native resources before building a new one. Only the buffering and
     * completion listeners are attached here; mediaPlayer() adds the prepared listener.
     */
    private void replaceMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Called from onPrepared for a new stream and from playPauseMedia to resume a paused one. It
     * dismisses the loading dialog, flips the controls to Pause, shows the total length and starts
     * the once-per-second seek-bar loop.
     */
    void startMediaPlayer() {
        try {
            mediaPlayer.start();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            isMediaPlaying = true;
            rcp_ic_play.setImageResource(R.mipmap.ic_pause_radio);
            rcp_play_text.setText("Pause");
            // getDuration is in milliseconds; 3600000 becomes 3600 seconds for
            // convertSecondsToHMmSs.
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            rcp_duration_text.setText(Utils
                    .convertSecondsToHMmSs(mediaFileLengthInMilliseconds / 1000));
            Utils.checkLanguage(getActivity());
            primarySeekBarProgressUpdater(mediaPlayer, rcp_seek_player, rcp_duration_text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method which updates the SeekBar primary progress by current song playing position
     */
    private void primarySeekBarProgressUpdater(final MediaPlayer mp, final SeekBar sb,
            final TextView duration) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long current_time = mp.getCurrentPosition() / 1000;
                    int total_time = mediaFileLengthInMilliseconds / 1000;
                    // At 90 s of 3600 s: 90 * 100 / 3600 = 2 with integer division. A total of 0
                    // throws ArithmeticException, which the catch below absorbs.
                    int progress = (int) ((current_time * 100) / total_time);
                    sb.setProgress(progress); // This math
                    // construction
                    // give a
                    // percentage of "was
                    // playing"/"total time"
                    duration.setText(
                            Utils.convertSecondsToHMmSs((total_time - current_time))); // display
                    // the
                    // remaining
                    // time
                    Utils.checkLanguage(getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The loop reschedules itself 1000 ms later only while a playing flag is set; clearing
        // isMediaPlaying ends it at the next tick. new Handler() uses the looper of the calling
        // thread.
        if (isMediaPlaying || isMediaPlayingList) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        primarySeekBarProgressUpdater(mp, sb, duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * Acts only on a player that is playing; a paused one is left alone. It posts the completion
     * beacon, resets the controls, clears the stream URL so play and share go quiet, then stops,
     * releases and nulls the player. With mediaPlayer null, a later mediaPlayer() call builds a
     * new instance.
     */
    void killRadioMedia() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // Must come before stop and release, since setVideoRate reads the duration and
                    // current position from this player.
                    setVideoRate(mediaPlayer);

                    isMediaPlaying = false;
                    rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
                    rcp_play_text.setText("Play");
                    streamURL_catchup = "";
                    setAlpha(128);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    rcp_duration_text.setText(rcp_text);
                }
            }
        } catch (Exception e) {
            // Whatever threw, the controls are put back into their idle look and the stream URL is
            // cleared.
            streamURL_catchup = "";
            setAlpha(128);
            rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
            rcp_play_text.setText("Play");
            isMediaPlaying = false;
            rcp_duration_text.setText(rcp_text);
            e.printStackTrace();
        }


    }

    /**
     * Only ImageButton children of the control row change; ImageView.setAlpha(int) takes 0 to 255,
     * so 128 is about half opacity.
     */
    void setAlpha(final int value) {
        for (int x = 0; x < radio_tr_catchup.getChildCount(); x++) {
            View child = radio_tr_catchup.getChildAt(x);
            if (child instanceof ImageButton) {
                ((ImageButton) child).setAlpha(value);

            }

        }

    }

    //player rate
    public void setVideoRate(MediaPlayer mediaPlayer) {
        // Both values in whole seconds. 1800 of 1800 gives "yes", 900 of 1800 gives "no". A
        // duration of -1 divides to 0, so any position then counts as completed.
        int duration = mediaPlayer.getDuration() / 1000;
        int tPos = mediaPlayer.getCurrentPosition() / 1000;

        String is_completed;
        if (duration <= tPos) {
            is_completed = "yes";
        } else {
            is_completed = "no";
        }
        // A missing preference becomes "", so channel_userid is always sent.
        String channel_userid = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        if (channel_userid == null) {
            channel_userid = "";

        }

        RequestParams params;
        params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("channel_userid", channel_userid);
        params.put("channelid", SelectedRadioId);
        params.put("country", Utils.getPref(Constants.PREF_COUNTRY_NAME, getActivity()));
        params.put("duration", duration);
        params.put("ip", Utils.getPref(Constants.PREF_COUNTRY_IP, getActivity()));
        params.put("is_completed", is_completed);
        params.put("parent_url", "");
        params.put("paused", tPos);
        params.put("platform", "" + Constants.platformCompletionRate);
        params.put("time", Utils.getCurrentTimeStamp());
        params.put("videoid", SHARE_CATCHUP_ID);
        params.put("app_id", Constants.APP_ID);
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // scope, action and key travel in the query string; every other value goes in the form
        // body.
        client.post(getActivity(),
                Constants.index_URL_BEACON + "nand/?scope=player&action=completionrate&key="
                        + Constants.key, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers,
                            final byte[] responseBody) {

                        String result = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }


                    // A failed beacon is ignored and never retried.
                    @Override
                    public void onFailure(final int statusCode, final Header[] headers,
                            final byte[] responseBody, final Throwable error) {

                    }
                });
    }


    /**
     * Sends one online-status report for the current episode. pattern_app_id is random_number
     * repeated four times, so 12345678 becomes a 32-digit string.
     */
    void UpdateOnline() {
        String pattern_app_id = random_number + "" + random_number + "" + random_number + ""
                + random_number;
        String audio_code;
        String device_id = "";
        byte[] data = new byte[0];
        try {
            // UTF-8 is a charset every Java platform must support. If encoding did fail, data
            // would stay an empty array and device_id would encode to an empty string.
            data = Constants.user_id.getBytes("UTF-8");
            // With Base64.DEFAULT the encoded text ends with a line break.
            audio_code = Base64.encodeToString(SelectedRadioId.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            audio_code = "";
        }

        String channel_userid = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
        if (channel_userid == null) {
            channel_userid = "";

        }

        device_id = Base64.encodeToString(data, Base64.DEFAULT);

        // The reply is not read; both callbacks are empty, so failures go unreported.
        Call<Object> call = RestClient.getApiServiceUpdateOnline()
                .UpdateOnline(Constants.key, device_id, Constants.platformUpdateOnline + "",
                        SHARE_CATCHUP_ID, audio_code, pattern_app_id, "", Constants.deviceUpdateOnline + "",
                        channel_userid, Constants.APP_ID);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(final Call<Object> call, final Throwable t) {

            }

            @Override
            public void onResponse(final Call<Object> call, final Response<Object> response) {

            }
        });
        call.request();

    }

    /**
     * Created with the fragment, on the looper of the thread that constructs it.
     */
    Handler mHandler = new Handler();
    /**
     * Reports only when an episode id is set and is not "0" and a channel is selected. It reposts
     * itself every INTERVAL whether or not it reported, so it runs until stopRepeatingTask removes
     * the pending post.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {

            if (null != SHARE_CATCHUP_ID && !SHARE_CATCHUP_ID.equals("0") && SelectedRadioId
                    .length() > 0) {
                UpdateOnline();
            }

            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * Runs the task directly rather than posting it, so the first report happens inside this call.
     */
    public void startRepeatingTask() {
        mHandlerTask.run();
    }

    /**
     * removeCallbacks drops only the pending post; a run already in progress reposts itself.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    /**
     * Toggles on isMediaPlaying. Resuming restarts reporting and calls startMediaPlayer, which
     * catches its own errors. Pausing stops reporting and pauses the player; if that branch
     * throws, for example because mediaPlayer was nulled, the catch reloads streamURL_catchup from
     * scratch.
     */
    void playPauseMedia() {
        try {
            if (!isMediaPlaying) {
                startRepeatingTask();
                startMediaPlayer();
            } else {
                stopRepeatingTask();
                mediaPlayer.pause();
                isMediaPlaying = false;
                rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
                rcp_play_text.setText("Play");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer();
        }
    }


    @Override
    public void onClick(final View v) {
        // Play and pause react only once the stream URL is longer than 5 characters; the share
        // buttons below need only more than 3.
        if (streamURL_catchup.length() > 5) {
            if (v.getId() == R.id.rcp_ic_play) {
                playPauseMedia();
            } else if (v.getId() == R.id.rcp_play_text) {
                playPauseMedia();
            }
        }
        switch (v.getId()) {

            case R.id.ib_catch_whatsApp:
                if (streamURL_catchup.length() > 3) {
                    // The link is built from the channel id, the channel's Arabic title and the
                    // episode id. The first argument picks the share helper in getShortUrl: 3
                    // here, 1 for ib_catch_fb, 2 for ib_catch_twitter.
                    String url = "http://www.radio-portal.example/catchup/" + RADIO_SHARE_ID + "/"
                            + RADIO_SHARE_TITLE + "/" + SHARE_CATCHUP_ID;
                    getShortUrl(3, url, TITLE_CATCHUP);
                }

                break;


            case R.id.ib_catch_fb:
                if (streamURL_catchup.length() > 3) {
                    String url = "http://www.radio-portal.example/catchup/" + RADIO_SHARE_ID + "/"
                            + RADIO_SHARE_TITLE + "/" + SHARE_CATCHUP_ID;
                    getShortUrl(1, url, TITLE_CATCHUP);
                }
                break;
            case R.id.ib_catch_twitter:
                if (streamURL_catchup.length() > 3) {
                    String url = "http://www.radio-portal.example/catchup/" + RADIO_SHARE_ID + "/"
                            + RADIO_SHARE_TITLE + "/" + SHARE_CATCHUP_ID;
                    getShortUrl(2, url, TITLE_CATCHUP);
                }

                break;
            default:
                break;
        }

    }


    /**
     * Posts the full link to the shortener and shares data.full_shorten_link. optString gives ""
     * when that key is missing, so sharing goes ahead with an empty link; a missing data object
     * throws and nothing is shared. An app_id other than 1, 2 or 3 shares nothing.
     */
    private void getShortUrl(final int app_id, final String full_url, final String title) {
        final RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        params.put("audio_id", RADIO_SHARE_ID);
        params.put("device", "Android");
        params.put("platform", "App");
        params.put("full_url", full_url);
        params.put("app_id", Constants.APP_ID);
        final AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + "endpoint/shorten_url/generate", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This dialog uses the default style and can be dismissed by touching
                        // outside it, unlike the loading dialogs above.
                        pd = new ProgressDialog(getActivity());
                        pd.setMessage(getString(R.string.loading));
                        pd.setCanceledOnTouchOutside(true);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers,
                            final byte[] responseBody) {
                        String result = new String(responseBody);

                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data_obj = jsonObject.getJSONObject("data");
                            String link = data_obj.optString("full_shorten_link");

                            Log.e("url", link);
                            if (app_id == 2) {
                                Utils.shareLinkWithtwitter(link, title, getActivity());
                            } else if (app_id == 3) {
                                Utils.shareLinkWithWhatsapp(link, title, getActivity());
                            } else if (app_id == 1) {
                                Utils.shareAppLinkViaFacebook(link, title, getActivity());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final Header[] headers,
                            final byte[] responseBody, final Throwable error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                    }


                });
    }


    /**
     * Only the play controls change here; isMediaPlaying and the seek-bar loop keep their current
     * state.
     */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        rcp_ic_play.setImageResource(R.mipmap.ic_play_radio);
        rcp_play_text.setText("Play");
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        // percent runs from 0 to 100 against a bar whose max is 99, so a fully buffered stream
        // fills the bar.
        rcp_seek_player.setSecondaryProgress(percent);

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Seekbar onTouch event handler. Seeks MediaPlayer to seekBar primary progress position
        if (v.getId() == R.id.rcp_seek_player) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                // Dividing before multiplying: 3600000 / 100 = 36000 ms per step, so progress 25
                // seeks to 900000 ms. Seeking happens only while the player is playing.
                int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb
                        .getProgress();
                mediaPlayer.seekTo(playPositionInMillisecconds);
            }
        }
        // Returning false lets the SeekBar handle the touch as well, so its thumb still moves.
        return false;
    }

    @Override
    public void onDestroy() {
        // A playing stream is killed, with its beacon posted, before reporting stops.
        killRadioMedia();
        stopRepeatingTask();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();


        // Reporting stops even when nothing plays; a playing stream is paused through
        // playPauseMedia, and onResume does not restart it.
        stopRepeatingTask();
        if (isMediaPlaying) {
            playPauseMedia();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // killRadioMedia frees only a playing player; the release below covers a paused or idle
        // one still held in the field.
        killRadioMedia();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).selectedBottomNavigation(-1);
        Utils.checkLanguage(getActivity());

        application = (AwaanApplication) getActivity().getApplication();
        // The analytics screen-view hit is built and sent off the main thread, once per resume.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("RADIO CATCHUP SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());


            }
        });
        thread.start();
    }
}
