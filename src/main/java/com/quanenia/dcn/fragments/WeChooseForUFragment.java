/*
 * Shows a recommendations screen of five horizontal rows of shows, each headed by a "Because
 * you..." caption built from one reference show. onCreateView binds the views and calls initView,
 * which adjusts the host activity's top bar, starts one asynchronous GET request and recolours the
 * row titles for one theme. When the response arrives, the handler parses the JSON, builds a list
 * of Video objects for each row, gives each row its own WeChooseAdapter and layout manager, and
 * sets the row's caption in English or Arabic. The orientation flag, set in onResume from the
 * saved language preference, is read by the handler to choose title keys and row direction. The
 * progress dialog field pd is shared by the handler's start, success and failure callbacks.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.adapter.WeChooseAdapter;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.quanenia.dcn.global.Constants.APP_ID;
import static com.quanenia.dcn.global.Constants.DIALOG_TYPE;
import static com.quanenia.dcn.global.Constants.PREF_EN;
import static com.quanenia.dcn.global.Constants.PREF_LANG;
import static com.quanenia.dcn.global.Constants.THEME_COLOR;
import static com.quanenia.dcn.global.Constants.USER_TOKEN;

public class WeChooseForUFragment extends Fragment {

    private static final String TAG = "CatchupFragment";
    /**
     * Created in the request's onStart and dismissed on success, on a parse error or on failure;
     * it is null until the first request starts, hence the null checks before every dismiss.
     */
    private ProgressDialog pd;
    /**
     * Set in onResume from the host activity and read by the background thread started there to
     * obtain the analytics tracker.
     */
    AwaanApplication application;

    /**
     * Assigned on the background thread started in onResume, not on the main thread.
     */
    private Tracker mTracker;
    /**
     * True when the saved language preference equals PREF_EN; it selects the title_en keys and the
     * English captions, and it is passed as the reverseLayout argument of every row's layout
     * manager. It stays false until onResume first runs.
     */
    boolean orientation;
    /**
     * Each row has a RecyclerView, a LinearLayout container that the response handler makes
     * visible once the row has at least one show, and a title TextView; ButterKnife binds all of
     * them in onCreateView.
     */
    @BindView(R.id.recyclerview_most_viewed)
    RecyclerView recyclerview_most_viewed;
    @BindView(R.id.recyclerview_bigger_completion_percent)
    RecyclerView recyclerview_bigger_completion_percent;
    @BindView(R.id.recyclerview_recent_favorited)
    RecyclerView recyclerview_recent_favorited;
    @BindView(R.id.recyclerview_recent_viewed)
    RecyclerView recyclerview_recent_viewed;
    @BindView(R.id.recyclerview_recent_liked)
    RecyclerView recyclerview_recent_liked;
    @BindView(R.id.lin_choose_bigger)
    LinearLayout lin_choose_bigger;
    @BindView(R.id.lin_choose_recent_favorited)
    LinearLayout lin_choose_recent_favorited;
    @BindView(R.id.lin_choose_recent_viewed)
    LinearLayout lin_choose_recent_viewed;
    @BindView(R.id.lin_choose_most_viewed)
    LinearLayout lin_choose_most_viewed;
    @BindView(R.id.lin_choose_recent_liked)
    LinearLayout lin_choose_recent_liked;


    @BindView(R.id.title_most_viewed)
    TextView title_most_viewed;
    @BindView(R.id.title_bigger_completion_percent)
    TextView title_bigger_completion_percent;
    @BindView(R.id.title_recent_favorited)
    TextView title_recent_favorited;
    @BindView(R.id.title_recent_viewed)
    TextView title_recent_viewed;
    @BindView(R.id.title_recent_liked)
    TextView title_recent_liked;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is attached to the screen by
        // the fragment system.
        View v = inflater.inflate(R.layout.fragment_wechooseforu, container, false);
        // Binding must happen before initView, because its theme check and, later, the response
        // handler write to the bound fields.
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {
        // These views belong to the host activity's layout, not the fragment's, so getActivity()
        // must be non-null here; the menu is shown and the back button hidden, which is the same
        // state onPause restores.
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
        // The listener checks getActivity() again, so a click delivered while the fragment has no
        // activity does nothing.
        getActivity().findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        // The request is asynchronous, so this call returns at once and the rows are filled later
        // by the response handler; the recolouring below therefore runs before any data arrives.
        getWeChooseForYou();

        // THEME_COLOR is compared with the resolved colour int of color_two; only on an exact
        // match are all five titles switched to color_blue, otherwise they keep the colours from
        // the layout.
        if (THEME_COLOR == getResources().getColor(R.color.color_two)) {
            title_recent_liked.setTextColor(getResources().getColor(R.color.color_blue));
            title_recent_viewed.setTextColor(getResources().getColor(R.color.color_blue));
            title_recent_favorited.setTextColor(getResources().getColor(R.color.color_blue));
            title_bigger_completion_percent.setTextColor(getResources().getColor(R.color.color_blue));
            title_most_viewed.setTextColor(getResources().getColor(R.color.color_blue));
        }
    }

    private void getWeChooseForYou() {
        // The types list names the five sections that the handler below reads from data; APP_ID
        // and USER_TOKEN are concatenated onto the end as they are.
        String url = "http://api.recommendations.example/analytics/index.php/endpoint/show_recommendation/related_shows?user_id=71&key=YOUR_API_KEY&p=1&limit=15&need_channel_info=yes&types=[\"recent_liked\",\"recent_favorited\", \"recent_viewed\",\"most_viewed\",\"bigger_completion_percent\"]&app_id=" + APP_ID + "&X-API-KEY=" + USER_TOKEN;
        try {
            // Only checks that the request URL is well formed
            new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL is only logged; the request below is still sent with the same
            // string.
            e.printStackTrace();
        }
        // Creates a client with the library's response-exception workaround turned off and the
        // standard ports, 80 for HTTP and 443 for HTTPS.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The token is sent both in this header and in the X-API-KEY query parameter of the URL.
        client.addHeader("X-API-KEY", USER_TOKEN);
        // No request params are passed because everything the server needs is already in the query
        // string.
        client.get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Uses the themed DIALOG_TYPE; outside taps don't cancel it, so it stays up until
                // one of the callbacks below dismisses it.
                pd = new ProgressDialog(getActivity(), DIALOG_TYPE);
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset. Every getJSONObject and getString
                // call below throws on a missing key or a wrong type, which sends control to the
                // catch at the end.
                String json = new String(responseBody);
                try {
                    List<Video> videolist = new ArrayList<>();
                    JSONObject object = new JSONObject(json);
                    JSONObject data = object.getJSONObject("data");
                    // Sections are parsed in a fixed order: most_viewed,
                    // bigger_completion_percent, recent_favorited, recent_viewed, recent_liked. An
                    // exception in one section leaves it and every later section unfilled, while
                    // earlier rows keep their data.
                    JSONObject most_viewed = data.getJSONObject("most_viewed");
                    JSONArray shows = most_viewed.getJSONArray("shows");
                    // Each show needs id, cat_id, thumbnail and the language-specific title; one
                    // bad entry aborts the handling of the whole response, not just that show.
                    for (int i = 0; i < shows.length(); i++) {
                        Video video = new Video();
                        video.setId(shows.getJSONObject(i).getString("id"));
                        video.setCatId(shows.getJSONObject(i).getString("cat_id"));
                        video.setTitle(shows.getJSONObject(i).getString(orientation ? "title_en" : "title_ar"));
                        video.setImg(shows.getJSONObject(i).getString("thumbnail"));
                        videolist.add(video);
                        // Visibility is set inside the loop, so an empty shows array leaves the
                        // container with whatever visibility the layout gives it.
                        lin_choose_most_viewed.setVisibility(View.VISIBLE);
                    }
                    WeChooseAdapter adapter = new WeChooseAdapter(videolist, getActivity());
                    // Despite the variable name, the rows scroll horizontally; reverseLayout is
                    // the orientation flag, so English rows lay items out from the opposite end to
                    // Arabic rows.
                    LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, orientation);
                    recyclerview_most_viewed.setAdapter(adapter);
                    recyclerview_most_viewed.setLayoutManager(verticalLayoutmanager);
                    recyclerview_most_viewed.setItemAnimator(new DefaultItemAnimator());
                    // The reference show for the row's caption sits beside the shows array, under
                    // the key show.
                    JSONObject show_object = most_viewed.getJSONObject("show");
                    String title;
                    // For example, a show whose title_en is News gives "Because you watched News";
                    // in Arabic the fixed phrase is placed before title_ar in the same way.
                    if (orientation) {
                        title = show_object.getString("title_en");
                        title = "Because you watched " + title;
                    } else {
                        title = show_object.getString("title_ar");
                        title = "لأنك تابعت " + title;
                    }
                    title_most_viewed.setText(title);

                    //-----------bigger_completion-----------------
                    List<Video> videolist_bigger = new ArrayList<>();
                    // Same steps as the most_viewed row, and its caption uses the same "watched"
                    // phrasing.
                    JSONObject bigger_completion_percent = data.getJSONObject("bigger_completion_percent");
                    JSONArray bigger_completion_percent_shows = bigger_completion_percent.getJSONArray("shows");
                    for (int i = 0; i < bigger_completion_percent_shows.length(); i++) {
                        Video video = new Video();
                        video.setId(bigger_completion_percent_shows.getJSONObject(i).getString("id"));
                        video.setCatId(bigger_completion_percent_shows.getJSONObject(i).getString("cat_id"));
                        video.setTitle(bigger_completion_percent_shows.getJSONObject(i).getString(orientation ? "title_en" : "title_ar"));
                        video.setImg(bigger_completion_percent_shows.getJSONObject(i).getString("thumbnail"));
                        videolist_bigger.add(video);
                        lin_choose_bigger.setVisibility(View.VISIBLE);
                    }
                    WeChooseAdapter adapter_bigger = new WeChooseAdapter(videolist_bigger, getActivity());
                    LinearLayoutManager verticalLayoutmanager_bigger = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, orientation);
                    // Cleared before the adapter is set, so an exception while reading show leaves
                    // this caption empty.
                    title_bigger_completion_percent.setText("");
                    recyclerview_bigger_completion_percent.setAdapter(adapter_bigger);
                    recyclerview_bigger_completion_percent.setLayoutManager(verticalLayoutmanager_bigger);
                    recyclerview_bigger_completion_percent.setItemAnimator(new DefaultItemAnimator());
                    JSONObject show_object_bigger = bigger_completion_percent.getJSONObject("show");
                    String title_bigger;
                    if (orientation) {
                        title_bigger = show_object_bigger.getString("title_en");
                        title_bigger = "Because you watched " + title_bigger;
                    } else {
                        title_bigger = show_object_bigger.getString("title_ar");
                        title_bigger = "لأنك تابعت " + title_bigger;
                    }
                    title_bigger_completion_percent.setText(title_bigger);

                    //--------------recent_favorited-------------------------
                    List<Video> videolist_recent_favorited = new ArrayList<>();
                    // Same steps again; here the English caption wraps the title, so News gives
                    // "Because you added News to My List".
                    JSONObject recent_favorited = data.getJSONObject("recent_favorited");
                    JSONArray recent_favorited_shows = recent_favorited.getJSONArray("shows");
                    for (int i = 0; i < recent_favorited_shows.length(); i++) {
                        Video video = new Video();
                        video.setId(recent_favorited_shows.getJSONObject(i).getString("id"));
                        video.setCatId(recent_favorited_shows.getJSONObject(i).getString("cat_id"));
                        video.setTitle(recent_favorited_shows.getJSONObject(i).getString(orientation ? "title_en" : "title_ar"));
                        video.setImg(recent_favorited_shows.getJSONObject(i).getString("thumbnail"));
                        videolist_recent_favorited.add(video);
                        lin_choose_recent_favorited.setVisibility(View.VISIBLE);
                    }
                    WeChooseAdapter adapter_recent_favorited = new WeChooseAdapter(videolist_recent_favorited, getActivity());
                    LinearLayoutManager verticalLayoutmanager_recent_favorited = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, orientation);
                    title_recent_favorited.setText("");
                    recyclerview_recent_favorited.setAdapter(adapter_recent_favorited);
                    recyclerview_recent_favorited.setLayoutManager(verticalLayoutmanager_recent_favorited);
                    recyclerview_recent_favorited.setItemAnimator(new DefaultItemAnimator());
                    JSONObject show_object_recent_favorited = recent_favorited.getJSONObject("show");
                    String title_favorited;
                    if (orientation) {
                        title_favorited = show_object_recent_favorited.getString("title_en");
                        title_favorited = "Because you added " + title_favorited + " to My List";
                    } else {
                        title_favorited = show_object_recent_favorited.getString("title_ar");
                        title_favorited = "لأنك أضفت إلى قائمتك " + title_favorited;
                    }
                    title_recent_favorited.setText(title_favorited);

                    //-------------------recent_viewed-------------------------
                    List<Video> videolist_recent_viewed = new ArrayList<>();
                    // In this row and in recent_liked, the fixed phrase is built first and the
                    // title appended to it, which gives the same prefix-plus-title result.
                    JSONObject recent_viewed = data.getJSONObject("recent_viewed");
                    JSONArray recent_viewed_shows = recent_viewed.getJSONArray("shows");
                    for (int i = 0; i < recent_viewed_shows.length(); i++) {
                        Video video = new Video();
                        video.setId(recent_viewed_shows.getJSONObject(i).getString("id"));
                        video.setCatId(recent_viewed_shows.getJSONObject(i).getString("cat_id"));
                        video.setTitle(recent_viewed_shows.getJSONObject(i).getString(orientation ? "title_en" : "title_ar"));
                        video.setImg(recent_viewed_shows.getJSONObject(i).getString("thumbnail"));
                        videolist_recent_viewed.add(video);
                        lin_choose_recent_viewed.setVisibility(View.VISIBLE);
                    }
                    WeChooseAdapter adapter_recent_viewed = new WeChooseAdapter(videolist_recent_viewed, getActivity());
                    LinearLayoutManager verticalLayoutmanager_recent_viewed = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, orientation);
                    title_recent_viewed.setText("");
                    recyclerview_recent_viewed.setAdapter(adapter_recent_viewed);
                    recyclerview_recent_viewed.setLayoutManager(verticalLayoutmanager_recent_viewed);
                    recyclerview_recent_viewed.setItemAnimator(new DefaultItemAnimator());
                    JSONObject show_object_recent_viewed = recent_viewed.getJSONObject("show");
                    String title_viewed;
                    if (orientation) {
                        title_viewed = "Because you recently watched ";
                        title_viewed = title_viewed + show_object_recent_viewed.getString("title_en");
                    } else {
                        title_viewed = "لأنك شاهدت مؤخراً ";
                        title_viewed = title_viewed + show_object_recent_viewed.getString("title_ar");
                    }
                    title_recent_viewed.setText(title_viewed);

                    //--------------------recent_liked-------------------------
                    List<Video> videolist_recent_liked = new ArrayList<>();
                    // Unlike the three rows above, this title is not cleared first, so a failure
                    // while reading show leaves whatever text it already had.
                    JSONObject recent_liked = data.getJSONObject("recent_liked");
                    JSONArray recent_liked_shows = recent_liked.getJSONArray("shows");
                    for (int i = 0; i < recent_liked_shows.length(); i++) {
                        Video video = new Video();
                        video.setId(recent_liked_shows.getJSONObject(i).getString("id"));
                        video.setCatId(recent_liked_shows.getJSONObject(i).getString("cat_id"));
                        video.setTitle(recent_liked_shows.getJSONObject(i).getString(orientation ? "title_en" : "title_ar"));
                        video.setImg(recent_liked_shows.getJSONObject(i).getString("thumbnail"));
                        videolist_recent_liked.add(video);
                        lin_choose_recent_liked.setVisibility(View.VISIBLE);
                    }
                    WeChooseAdapter adapter_recent_liked = new WeChooseAdapter(videolist_recent_liked, getActivity());
                    LinearLayoutManager verticalLayoutmanager_recent_liked = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, orientation);
                    recyclerview_recent_liked.setAdapter(adapter_recent_liked);
                    recyclerview_recent_liked.setLayoutManager(verticalLayoutmanager_recent_liked);
                    recyclerview_recent_liked.setItemAnimator(new DefaultItemAnimator());
                    JSONObject show_object_recent_liked = recent_liked.getJSONObject("show");
                    String title_liked;
                    if (orientation) {
                        title_liked = "Because you liked ";
                        title_liked = title_liked + show_object_recent_liked.getString("title_en");
                    } else {
                        title_liked = "لأنك أحببت ";
                        title_liked = title_liked + show_object_recent_liked.getString("title_ar");
                    }
                    title_recent_liked.setText(title_liked);

                    // Reached only when all five sections parsed. The dialog is dismissed on each
                    // of the three exits: full success, a parse error and an HTTP failure.
                    if ( pd != null)
                        if ( pd.isShowing())
                            pd.dismiss();
                } catch (Exception e) {
                    // Only logs; rows parsed before the error keep their data and no message is
                    // shown.
                    e.printStackTrace();
                    if ( pd != null)
                        if ( pd.isShowing())
                            pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The status code and body are ignored; the rows simply stay in their layout
                // state.
                if ( pd != null)
                    if ( pd.isShowing())
                        pd.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, before the tracker thread starts and before the
        // top bar is updated.
        Utils.checkLanguage(getActivity());

        application = (AwaanApplication) getActivity().getApplication();
        // The tracker is fetched and the hit sent off the main thread; the thread is neither
        // joined nor kept.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Send a screen view.
                mTracker = application.getDefaultTracker();
                // A fixed screen name is set on the tracker before each send.
                mTracker.setScreenName("CHOOSE FOR  SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        t.start();
        // The title and logo belong to the activity's shared top bar; onPause puts them back.
        TextView top_title = getActivity().findViewById(R.id.top_title);
        top_title.setText(getText(R.string.choose_for_u));
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.GONE);
        // Any value other than PREF_EN gives false and the Arabic keys. The request was started in
        // onCreateView, which precedes onResume, and the handler reads this flag when the response
        // arrives, not when the request was sent.
        if (Utils.getPref(PREF_LANG, getActivity()).equals(PREF_EN))
            orientation = true;
        else
            orientation = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume's changes to the top bar, so the next screen finds the logo shown, an
        // empty title, the menu visible and the back button hidden.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        TextView top_title = getActivity().findViewById(R.id.top_title);
        top_title.setText("");
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
    }

}
