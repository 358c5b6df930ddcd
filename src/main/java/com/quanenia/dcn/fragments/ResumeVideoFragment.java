/*
 * Shows the user's partly watched videos in a two-column grid, with three tabs that switch between
 * an unfiltered list and two category-filtered lists. init starts the first load through
 * getResumeVideos, which fetches up to 500 grouped items in one request, keeps only published
 * items whose country rule passes, and shows them through a new NewResumeAdapter. A second, paged
 * path uses Retrofit: getFirstResumeVideos builds a VideoShowAdapter, and getMoreResumeVideos
 * appends further pages of PAGE_SIZE when the scroll listener sees the end. That path asks by
 * stored user id or, when none is stored, by device id. Both paths and their callbacks share page,
 * moreLoading, AllowAPI, resumeVideos and pd, and onResume and onPause restyle the host activity's
 * top bar.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.adapter.NewResumeAdapter;
import com.quanenia.dcn.adapter.VideoShowAdapter;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the three tab labels share one handler, onClick.
 */
public class ResumeVideoFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recycleView;
    /**
     * Adapter for the paged path; getFirstResumeVideos creates it and getMoreResumeVideos only
     * notifies it.
     */
    VideoShowAdapter mShowDetailAdapter;
    /**
     * Backing list of the grid. The paged callbacks append to it, while each successful
     * getResumeVideos call replaces it with a new list, so an adapter built earlier keeps the old
     * list.
     */
    List<Video> resumeVideos;
    /**
     * Loading dialog shared by every request; each new request overwrites it, so a callback
     * dismisses whichever dialog is current when it runs.
     */
    private ProgressDialog pd;
    @BindView(R.id.series)
    TextView series;
    @BindView(R.id.movies)
    TextView movies;
    @BindView(R.id.shows)
    TextView shows;
    @BindView(R.id.resume_top)
    RelativeLayout resume_top;
    /**
     * One-based page number sent with the paged requests; init sets it to 1 and the scroll
     * listener increments it before each further request.
     */
    int page;
    /**
     * moreLoading stays true until a page returns fewer than PAGE_SIZE items, and AllowAPI is
     * false while a paged request is outstanding; together they allow one further page at a time
     * and none after the last.
     */
    boolean moreLoading, AllowAPI;
    private Tracker mTracker;
    AwaanApplication application;
    /**
     * Items asked for per paged request; a shorter reply marks the last page, so a reply of 25
     * keeps paging and a reply of 24 stops it.
     */
    public static final int PAGE_SIZE = 25;
    private GridLayoutManager gridLayoutManager;

    /**
     * Requests the next page when the last visible position comes within two of the end of the
     * loaded items.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Reads the gridLayoutManager field, which is assigned in getFirstResumeVideos just before
            // this listener is registered.
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int pastVisibleItems = gridLayoutManager.findLastVisibleItemPosition();
            // With 25 items loaded, last visible position 23 gives 23 + 2 = 25 >= 25, so the end
            // counts as reached; position 22 gives 24 and does not.
            boolean endHasBeenReached = (pastVisibleItems + 2) >= totalItemCount;
            if (moreLoading && AllowAPI) {
                if (totalItemCount > 0 && endHasBeenReached) {
                    moreLoading = true;
                    // Cleared before the request so further scroll events do nothing until a reply
                    // sets it back to true.
                    AllowAPI = false;
                    // Incremented before the call because getMoreResumeVideos reads page when
                    // building its request.
                    page++;
                    getMoreResumeVideos();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }


    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_onresume, container, false);
        // Binding must come before init, which sets listeners on the bound tab views.
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // RecyclerView keeps every decoration added, so this 5dp spacing stays alongside the 1dp
        // decorations the load callbacks add on each success.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_5dp), 2));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * First page of the paged path. On success it builds the adapter, the layout manager field and
     * the scroll listener, all of which getMoreResumeVideos and the listener rely on.
     */
    private void getFirstResumeVideos() {
        Log.e("Error", "TESTA");
        if (Utils.isNetworkAvailable(getActivity())) {
            // Not cancelable, so the screen stays blocked until a callback dismisses it.
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.setCancelable(false);
            pd.show();
            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String mUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
            // A stored user id selects the account-based list; null falls back to the device-based
            // list below.
            if (mUserId != null) {
                // Numbers travel as strings, so page 1 and PAGE_SIZE 25 are sent as "1" and "25".
                Call<List<Video>> callResumeList = RestClient.getApiService().getResumeList(Constants.key, Constants.user_id, page + "", PAGE_SIZE + "", mUserId, Constants.APP_ID);
                // Retrofit on Android runs these callbacks on the main thread, which the view
                // calls inside them need.
                callResumeList.enqueue(new Callback<List<Video>>() {
                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // A null body throws inside this try and is only printed, so the dialog is
                        // gone but AllowAPI keeps its old value.
                        try {
                            if(response.body().size() < PAGE_SIZE){
                                moreLoading = false;
                            }
                            for (int i = 0; i < response.body().size(); i++) {
                                resumeVideos.add(response.body().get(i));
                            }
                            AllowAPI = true;
                            // The adapter wraps the resumeVideos list itself, so items appended
                            // later appear after notifyDataSetChanged.
                            mShowDetailAdapter = new VideoShowAdapter(resumeVideos, getActivity());
                            mShowDetailAdapter.notifyDataSetChanged();
                            // Kept in the field because the scroll listener reads its counts and
                            // positions.
                            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                            recycleView.setLayoutManager(gridLayoutManager);
                            recycleView.setItemAnimator(new DefaultItemAnimator());
                            // The scroll listener is added only here, so paging can start only
                            // after this branch succeeds.
                            recycleView.addOnScrollListener(recyclerViewOnScrollListener);
                            recycleView.setAdapter(mShowDetailAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable t) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        Log.e("Error", "TESTC");
                    }
                });
                callResumeList.request();
            } else {
                // Same page request, keyed by the Android device id instead of a user id.
                Call<List<Video>> callResumeListbyDevice = RestClient.getApiService().getResumeListbyDevice(Constants.key, Constants.user_id, page + "", PAGE_SIZE + "", android_id, Constants.APP_ID);
                callResumeListbyDevice.enqueue(new Callback<List<Video>>() {
                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        try {
                            if(response.body().size() < PAGE_SIZE){
                                moreLoading = false;
                            }
                            Log.e("Error", "TESTD");
                            // Touches views only while the fragment still has a live activity,
                            // since the reply can arrive after the user has left.
                            if (getActivity() != null && !getActivity().isFinishing() && response.body() != null) {
                                for (int i = 0; i < response.body().size(); i++) {
                                    resumeVideos.add(response.body().get(i));
                                }
                                AllowAPI = true;
                                mShowDetailAdapter = new VideoShowAdapter(resumeVideos, getActivity());
                                // This branch keeps the layout manager local and adds no scroll
                                // listener, so it leaves the field unchanged and triggers no
                                // further pages.
                                GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                recycleView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                                recycleView.setItemAnimator(new DefaultItemAnimator());
                                recycleView.setLayoutManager(mGridLayoutManager);
                                recycleView.setAdapter(mShowDetailAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable t) {
                        // Dismisses only while the activity is alive, since the dialog belongs to
                        // it.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        }
                        Log.e("Error", "TESTE");
                    }
                });
                callResumeListbyDevice.request();
            }
        } else {
            // Offline case: opens the no-connection activity by explicit class name, in a new task
            // and without stacking a second copy on top.
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    /**
     * Loads a later page and appends it to resumeVideos. It depends on mShowDetailAdapter already
     * having been built by getFirstResumeVideos.
     */
    private void getMoreResumeVideos() {
        Log.e("Error", "TESTA");
        if (Utils.isNetworkAvailable(getActivity())) {
            // Each further page shows its own blocking dialog, replacing the reference in pd.
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.setCancelable(false);
            pd.show();
            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String mUserId = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
            if (mUserId != null) {
                // page was already incremented by the scroll listener, so this asks for the next
                // page.
                Call<List<Video>> callResumeList = RestClient.getApiService().getResumeList(Constants.key, Constants.user_id, page + "", PAGE_SIZE + "", mUserId, Constants.APP_ID);
                callResumeList.enqueue(new Callback<List<Video>>() {
                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        try {
                            // A short page ends paging for good, because nothing in the paged path
                            // sets moreLoading back to true.
                            if(response.body().size() < PAGE_SIZE){
                                moreLoading = false;
                            }
                            for (int i = 0; i < response.body().size(); i++) {
                                resumeVideos.add(response.body().get(i));
                            }
                            AllowAPI = true;
                            // The new items went into the list this adapter wraps, so a full
                            // refresh shows them.
                            mShowDetailAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable t) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        Log.e("Error", "TESTC");
                    }
                });
                callResumeList.request();
            } else {
                Call<List<Video>> callResumeListbyDevice = RestClient.getApiService().getResumeListbyDevice(Constants.key, Constants.user_id, page + "", PAGE_SIZE + "", android_id, Constants.APP_ID);
                callResumeListbyDevice.enqueue(new Callback<List<Video>>() {
                    @Override
                    public void onResponse(Call<List<Video>> call, Response<List<Video>> response) {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        try {
                            if(response.body().size() < PAGE_SIZE){
                                moreLoading = false;
                            }
                            Log.e("Error", "TESTD");
                            // Appends only while the activity is alive; otherwise the page is
                            // dropped, AllowAPI stays false, and no further scroll request is
                            // made.
                            if (getActivity() != null && !getActivity().isFinishing() && response.body() != null) {
                                for (int i = 0; i < response.body().size(); i++) {
                                    resumeVideos.add(response.body().get(i));
                                }
                                AllowAPI = true;
                                mShowDetailAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Video>> call, Throwable t) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        }
                        Log.e("Error", "TESTE");
                    }
                });
                callResumeListbyDevice.request();
            }
        } else {
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the language preference is read below.
        Utils.checkLanguage(getActivity());
        // The screen-view hit is sent off the main thread. The application is read here first,
        // so the worker thread does not depend on the fragment still being attached.
        application = (AwaanApplication) getActivity().getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The tracker is fetched and used on the worker thread, so the screen-view hit
                // does not block the UI.
                mTracker = application.getDefaultTracker();

                mTracker.setScreenName("RESUME WATCHING SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }).start();
        // English gives the grid left-to-right layout; any other stored language gives
        // right-to-left.
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
            recycleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            recycleView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        ((TextView) getActivity().findViewById(R.id.top_title)).setText(getText(R.string.resume_watching));
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);

    }

    /**
     * Sets the same top-bar state as onResume at an earlier lifecycle step, when the view state is
     * restored.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText(getText(R.string.resume_watching));
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.GONE);
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Returns the top bar to its default look when leaving: logo shown and title cleared.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);

    }

    /**
     * Sets up the screen after binding. The paging state is reset before the first load, and the
     * Shows tab is highlighted to match the unfiltered list that load requests.
     */
    void init() {
        // The back button in the host's top bar delegates to the activity's back handling.
        getActivity().findViewById(R.id.top_back).setOnClickListener(v -> getActivity().onBackPressed());
        moreLoading = true;
        AllowAPI = false;
        page = 1;
        resumeVideos = new ArrayList<>();
        // Same call as the Shows tab, so the list and the highlighted tab agree from the start.
        getResumeVideos("", true);

        series.setOnClickListener(this);
        shows.setOnClickListener(this);
        movies.setOnClickListener(this);
        setTabs(shows, series, movies);
        // Non-English languages lay the tab bar out right-to-left, matching the grid direction set
        // in onResume.
        if (!Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
            resume_top.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            resume_top.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Loads the grouped resume list in a single request of up to 500 items. When isNegativeId is
     * true it sends an empty exclude_cat_id and no cat_id; otherwise it sends catId as cat_id.
     * Each success replaces the list and the adapter.
     */
    private void getResumeVideos(String catId, boolean isNegativeId) {
        RequestParams param = new RequestParams();
        param.put("key", Constants.key);
        param.put("user_id", Constants.user_id);
        if (isNegativeId) {
            param.put("exclude_cat_id", "");

        } else {
            param.put("cat_id", catId);
        }
        param.put("p", Constants.PAGE);
        param.put("limit", 500);
        // The API key goes both as a query parameter and, on the next line, as a header.
        param.put("X-API-KEY", Constants.USER_TOKEN);
        param.put("app_id", Constants.APP_ID);
        // Uses the standard ports 80 and 443, with the library's no-response workaround turned
        // off.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.addHeader("X-API-KEY", Constants.USER_TOKEN);
        client.get(getActivity(), Constants.API_BASE_URL + "endpoint/channel_users/resume_watching_grouped", param, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                pd.setMessage(getString(R.string.loading));
                // Unlike the paged path, this dialog can still be closed with the back key; only
                // outside touches are ignored.
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String responseText = new String(response);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // A fresh list discards everything shown before, including any pages appended
                    // by the paged path.
                    resumeVideos = new ArrayList<>();
                    JSONObject JO = new JSONObject(responseText);
                    JSONArray JA = JO.getJSONArray("data");
                    for (int i = 0; i < JA.length(); i++) {
                        Video show = new Video();
                        JSONObject JO1 = JA.getJSONObject(i);
                        // Items are kept only when publish is "yes", in any letter case. A missing
                        // key makes getString throw, which ends the loop, and the old adapter
                        // stays on screen.
                        if (JO1.getString("publish").equalsIgnoreCase("yes")) {
                            show.setDuration(JO1.getString("duration"));
                            show.setId(JO1.getString("id"));
                            show.setImg(JO1.getString("img"));
                            show.setTitle(JO1.getString("title"));
                            show.setTitleEn(JO1.getString("title_en"));
                            show.setTitleAr(JO1.getString("title_ar"));
                            // The playback position is stored in the todayViews property.
                            show.setTodayViews(JO1.getString("position"));
                            // Defaults to the requested tab's catId, and is overwritten by
                            // show_parent's parent_id when one exists.
                            show.setCategoryId(catId);
                            if (JO1.has("show_parent")) {
                                JSONObject showObject = JO1.getJSONObject("show_parent");
                                show.setCategoryId(showObject.getString("parent_id"));
                                // Later matches win, so the image comes from, in rising priority:
                                // img, show_parent thumbnail, show_parent atv_thumbnail, show
                                // thumbnail, show atv_thumbnail. A JSON null read through
                                // getString becomes the text "null", which is why that text counts
                                // as absent.
                                if (showObject.has("thumbnail"))
                                    if (showObject.getString("thumbnail") != null && !showObject.getString("thumbnail").isEmpty() && !showObject.getString("thumbnail").equalsIgnoreCase("null"))
                                        show.setImg(showObject.getString("thumbnail"));
                                if (showObject.has("atv_thumbnail"))
                                    if (showObject.getString("atv_thumbnail") != null && !showObject.getString("atv_thumbnail").isEmpty() && !showObject.getString("atv_thumbnail").equalsIgnoreCase("null"))
                                        show.setImg(showObject.getString("atv_thumbnail"));
                            }

                            if (JO1.has("show")) {
                                JSONObject showObject = JO1.getJSONObject("show");
                                if (showObject.has("thumbnail"))
                                    if (showObject.getString("thumbnail") != null && !showObject.getString("thumbnail").isEmpty() && !showObject.getString("thumbnail").equalsIgnoreCase("null"))
                                        show.setImg(showObject.getString("thumbnail"));
                                if (showObject.has("atv_thumbnail"))
                                    if (showObject.getString("atv_thumbnail") != null && !showObject.getString("atv_thumbnail").isEmpty() && !showObject.getString("atv_thumbnail").equalsIgnoreCase("null"))
                                        show.setImg(showObject.getString("atv_thumbnail"));
                            }


                            // Items the country rule rejects are dropped, even after their fields
                            // were filled.
                            String geo_countries = JO1.getString("geo_countries");
                            if (Utils.AllowCountry(JO1.getString("geo_status"), geo_countries, getActivity())) {
                                resumeVideos.add(show);
                            }

                        }
                    }

                    // A local variable that hides the field, so mShowDetailAdapter still refers to
                    // any adapter from the paged path.
                    NewResumeAdapter mShowDetailAdapter = new NewResumeAdapter(resumeVideos, getActivity());
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    // Adds another spacing decoration on every success, on top of those already
                    // present.
                    recycleView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                    recycleView.setItemAnimator(new DefaultItemAnimator());
                    recycleView.setLayoutManager(mGridLayoutManager);
                    recycleView.setAdapter(mShowDetailAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure only the dialog is closed, and the grid keeps whatever it showed
                // before.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself and reloads the list; Series and Movies filter by their
        // category id, and Shows sends no filter.
        switch (v.getId()) {
            case R.id.series:
                setTabs(series, shows, movies);
                getResumeVideos(Constants.SERIES_ID, false);
                break;
            case R.id.movies:
                setTabs(movies, series, shows);
                getResumeVideos(Constants.MOVIES_ID, false);
                break;
            case R.id.shows:
                setTabs(shows, series, movies);
                getResumeVideos("", true);
                break;
        }

    }

    /**
     * Highlights the first label with the tab background and clears the background of the other
     * two.
     */
    void setTabs(TextView txt, TextView txt2, TextView txt3) {
        txt.setBackgroundResource(R.mipmap.lang_bg);
        txt2.setBackgroundResource(0);
        txt3.setBackgroundResource(0);

        // On the color_two theme the selected label is white and the others black; on any other
        // theme the colors are swapped.
        if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
            txt.setTextColor(Color.WHITE);
            txt2.setTextColor(Color.BLACK);
            txt3.setTextColor(Color.BLACK);
        } else {
            txt.setTextColor(Color.BLACK);
            txt2.setTextColor(Color.WHITE);
            txt3.setTextColor(Color.WHITE);
        }
    }
}
