/*
 * Shows the user's favourite shows in a two-column grid, with a video tab and a podcast tab that
 * each fetch their own list from the channel_users/favorite_shows endpoint. onCreateView binds the
 * views, loads the video list (tab 0) and wires the tab cards; each tab click calls
 * getFavoriteShow again with the tab index sent as is_radio. Each response rebuilds
 * favoriteShowList and the adapter, and the one-time click listener reads that field to route to a
 * radio or video screen. onResume and onPause adjust the host activity's top bar, and onResume
 * also sends an analytics screen view.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.ProgramAdapter;
import com.quanenia.dcn.data.SeasonTab;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteShowFragment extends Fragment {

    @BindView(R.id.recyclerview_favorite_show)
    RecyclerView recyclerview_favorite_show;
    @BindView(R.id.fav_shows_arrow)
    ImageView fav_shows_arrow;
    @BindView(R.id.empty_shows_textview)
    TextView empty_shows_textview;
    @BindView(R.id.recyclerview_videos_podcasts)
    RecyclerView recyclerview_videos_podcasts;
    @BindView(R.id.progressBar_shows)
    ProgressBar progressBar_shows;
    @BindView(R.id.video_card_view)
    MaterialCardView video_card_view;
    @BindView(R.id.podcast_card_view)
    MaterialCardView podcast_card_view;
    @BindView(R.id.linear_categories)
    LinearLayout linear_categories;
    /**
     * Declared but never read or written elsewhere in this class.
     */
    ArrayList<SeasonTab> seasonTabArrayList = new ArrayList<>();
    private ProgramAdapter showAdapter;
    private Tracker mTracker;
    AwaanApplication application;
    /**
     * Replaced, not cleared, on every response, so the click listener always reads the list
     * belonging to the adapter currently shown.
     */
    List<Show> favoriteShowList = new ArrayList<>();
    /**
     * Index of the selected tab: 0 is video, 1 is podcast; it matches the is_radio value of the
     * last request started from a tab click.
     */
    int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite_show, container, false);
        // Fills the @BindView fields below; they are null until this runs, so every later view
        // access depends on it.
        ButterKnife.bind(this, v);

        fav_shows_arrow.setOnClickListener(v1 -> getActivity().onBackPressed());
        getActivity().findViewById(R.id.top_back).setOnClickListener(v1 -> getActivity().onBackPressed());

        // Initial load matches selectedPosition's starting value of 0 (video tab).
        getFavoriteShow(0);
        loadRecyclerViewTabs();
        return v;
    }

    private void  loadRecyclerViewTabs(){
        // Mirrors the tab row for any language other than English so the video and podcast cards
        // swap sides in right-to-left layouts.
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equalsIgnoreCase(Constants.PREF_EN)) {
            linear_categories.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            linear_categories.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        video_card_view.setOnClickListener(view -> {
            // Skips a reload when the already selected tab is tapped; otherwise highlights this
            // card, clears the other, and refetches with is_radio 0.
            if (selectedPosition!=0){
                video_card_view.setCardBackgroundColor(getContext().getColor(R.color.white));
                podcast_card_view.setCardBackgroundColor(getContext().getColor(R.color.transparent));
                selectedPosition = 0;
                getFavoriteShow(0);
            }
        });
        podcast_card_view.setOnClickListener(view -> {
            if (selectedPosition!=1){
                video_card_view.setCardBackgroundColor(getContext().getColor(R.color.transparent));
                podcast_card_view.setCardBackgroundColor(getContext().getColor(R.color.white));
                selectedPosition = 1;
                getFavoriteShow(1);
            }
        });
    }
    /**
     * Fetches favourites for one tab: position 0 or 1 is sent as is_radio and copied onto each
     * Show, e.g. position 1 sends is_radio "1" and every resulting Show reports getIsRadio() "1",
     * which the click handler routes to the radio screen. Without network no request is made and
     * the progress bar is not shown.
     */
    private void getFavoriteShow(int position) {
        if (Utils.isNetworkAvailable(getActivity())) {
            progressBar_shows.setVisibility(View.VISIBLE);
            RequestParams requestParams = new RequestParams();
            requestParams.put("key", Constants.key);
            requestParams.put("user_id", Constants.user_id);
            requestParams.put("is_radio", "" + position);
            requestParams.put("X-API-KEY", Constants.USER_TOKEN);
            requestParams.put("app_id", Constants.APP_ID);
            String url_article = Constants.API_BASE_URL + "endpoint/channel_users/favorite_shows";
            // Logs the full request URL with its query string, including every parameter put
            // above.
            Utils.log("getFavoriteShow", url_article + "?" + requestParams);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url_article, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // The response can arrive after the fragment has left its activity;
                        // returning here avoids touching views or a null activity.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        progressBar_shows.setVisibility(View.GONE);
                        favoriteShowList = new ArrayList<>();
                        JSONObject jsonObject = null;
                        String res = new String(bytes);
                        jsonObject = new JSONObject(res);
                        // Expects an object with a "data" array; a missing key or malformed body
                        // throws into the catch below, which only prints the trace, so the
                        // previous list and adapter stay on screen.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // An item is kept only when Utils.AllowCountry accepts its geo_status
                            // and geo_countries; rejected items are dropped silently, so the grid
                            // can be shorter than the data array.
                            if (Utils.AllowCountry(jsonArray.getJSONObject(j).getString("geo_status"),
                                    jsonArray.getJSONObject(j).getString("geo_countries"), getActivity())) {
                                Show show = new Show();
                                show.setThumbnail(jsonArray.getJSONObject(j).getString("thumbnail"));
                                show.setId(jsonArray.getJSONObject(j).getString("id"));
                                show.setParentId(jsonArray.getJSONObject(j).getString("parent_id"));
                                show.setIsRadio(String.valueOf(position));
                                favoriteShowList.add(show);
                            }

                        }
                        // The empty message also appears when the server returned items but the
                        // country filter removed all of them.
                        if (favoriteShowList != null && favoriteShowList.size() != 0) {
                            empty_shows_textview.setVisibility(View.GONE);
                        } else {
                            empty_shows_textview.setVisibility(View.VISIBLE);
                        }
                        showAdapter = new ProgramAdapter(favoriteShowList, getActivity());
                        // Two columns, matching the column count given to
                        // GridSpacingItemDecoration just below.
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                        // Decoration and touch listener are attached only once; the listener reads the current list
                        boolean firstLoad = recyclerview_favorite_show.getItemDecorationCount() == 0;
                        if (firstLoad) {
                            recyclerview_favorite_show.addItemDecoration(new GridSpacingItemDecoration( getResources().getDimensionPixelSize(R.dimen.margin_5dp), 2));
                        }
                        recyclerview_favorite_show.setLayoutManager(mLayoutManager);
                        recyclerview_favorite_show.setItemAnimator(new DefaultItemAnimator());
                        recyclerview_favorite_show.setAdapter(showAdapter);
                        if (firstLoad) {
                        recyclerview_favorite_show.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerview_favorite_show, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                Bundle bundle = new Bundle();
                                // Radio items open NewRadioFragment with show_id; all others open
                                // VideoFragment with cat_id.
                                if(favoriteShowList.get(position).getIsRadio().equalsIgnoreCase("1")){
                                    bundle.putSerializable("show_id", favoriteShowList.get(position).getId());
                                    Utils.pushFragment(getActivity(), "NewRadioFragment", R.id.main_fragment, true, bundle);
                                }else{
                                    bundle.putSerializable("cat_id", favoriteShowList.get(position).getId());
                                    // Items whose parent_id equals Constants.MOVIES_ID also get a
                                    // "movie" entry holding the same id as cat_id.
                                    if (favoriteShowList.get(position).getParentId().equalsIgnoreCase(Constants.MOVIES_ID)){
                                        bundle.putSerializable("movie", favoriteShowList.get(position).getId());
                                    }
                                    Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);
                                }
                            }
                            @Override
                            public void onLongClick(View view, int position) {
                            }
                        }));
                        }
                        // Direction is reapplied to both lists after every successful load, using
                        // the language preference as it stands at that moment.
                        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {

                            recyclerview_favorite_show.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                            recyclerview_videos_podcasts.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                        } else {
                            recyclerview_favorite_show.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            recyclerview_videos_podcasts.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Same detached-fragment guard as onSuccess; any failure, including an HTTP
                    // error status, ends with an empty grid and the empty message shown.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    progressBar_shows.setVisibility(View.GONE);
                    favoriteShowList = new ArrayList<>();
                    showAdapter = new ProgramAdapter(favoriteShowList, getActivity());
                    recyclerview_favorite_show.setAdapter(showAdapter);
                    empty_shows_textview.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // No network: launches NoInternetConnectionActivity by explicit class name; NEW_TASK
            // plus SINGLE_TOP lets it start without a new instance when it is already on top.
            Intent i = new Intent();
            i.setClassName("com.quanenia.dcn",
                    "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).selectedBottomNavigation(-1);
        Utils.checkLanguage(getActivity());
        application = (AwaanApplication) getActivity().getApplication();
        // Sends one screen-view hit per resume; tracker lookup and send run on a new thread each
        // time rather than on the main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("FAVORITES SHOW SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        t.start();
        // Resume and pause both leave top_menu visible and top_back hidden, so the back listener
        // set on top_back in onCreateView only acts if something else shows that view.
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
    }

}
