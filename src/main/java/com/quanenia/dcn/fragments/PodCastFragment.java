/*
 * Shows a podcast screen made of three parts: a top banner carousel with page dots, a two-column
 * grid of radio categories, and a two-column grid of shows for the chosen category. onCreateView
 * binds the views and runs init, which sets layout direction by app language, wires the activity's
 * back button and requests the category list. onResume requests the banners and sends an analytics
 * screen view. Tapping a category swaps the category grid, banner and dots for the show grid and
 * its title, and back swaps them again. The network callbacks write shared fields (ShowsTopList,
 * Titles, pd) and views later, so the order in which responses arrive is not fixed.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.PodCastAdapter;
import com.quanenia.dcn.adapter.RadioAudiosAdapter;
import com.quanenia.dcn.adapter.TopBannerAdapter;
import com.quanenia.dcn.adapter.TopBannerCountAdapter;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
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

public class PodCastFragment extends Fragment {

    /**
     * Belongs to the host activity's toolbar, not this layout; it is looked up in init and shown
     * only while a category's shows are open.
     */
    ImageView topBack;
    @BindView(R.id.shows)
    Spinner shows;
    @BindView(R.id.pod_top_RecycleView)
    RecyclerView pod_top_RecycleView;
    @BindView(R.id.recycleViewPod)
    RecyclerView recycleViewPod;
    ImageView top_menu;
    @BindView(R.id.tvPod)
    TextView tvPod;
    @BindView(R.id.spinner_layout)
    TableRow spinners_layout;
    @BindView(R.id.hsv_pod)
    HorizontalScrollView hsv_pod;
    @BindView(R.id.hsv_layout_pod)
    LinearLayout hsv_layout_pod;
    @BindView(R.id.title_podcasts)
    TextView title_podcasts;
    /**
     * Lays the banner list out horizontally; the scroll listener also reads it to find the last
     * visible banner position.
     */
    LinearLayoutManager layoutManagerTopBanner;
    /**
     * Both banner lists are looked up by id in onCreateView and again in onViewCreated; both
     * lookups resolve to the same views.
     */
    RecyclerView recyclerview_top_banner;
    RecyclerView recyclerview_dots;
    /**
     * Last banner position sent to the dot adapter, starting at 0, so a scroll that stays on the
     * same banner does not call setFocus again.
     */
    int visible_item_top_banner;
    /**
     * Created in getSchedules' onStart; getShows only shows it again when it already exists, so a
     * show request made before any category request runs with no dialog.
     */
    private ProgressDialog pd;
    /**
     * Replaced with a new list on each getShows response; it holds only the shows that pass the
     * country check.
     */
    List<Video> ShowsList;
    /**
     * Index 0 is the "all" label and each later entry is one allowed category title, in the same
     * order as ShowsTopList, so setLangLayout can read both lists with the same index.
     */
    List<String> Titles;
    /**
     * Index 0 is the added "All Podcasts" entry, on which no id is set, followed by the categories
     * that pass the country check.
     */
    List<Live> ShowsTopList;
    AwaanApplication application;
    private Tracker mTracker;
    ArrayList<LatestVideos> featureVideos;
    /**
     * Created after the banner scroll listener is attached; that listener reads this field when
     * the scroll state changes.
     */
    TopBannerCountAdapter topBannerCountAdapter;
    /**
     * Snaps banner flings to one item at a time, as a pager does.
     */
    SnapHelper snapHelper = new PagerSnapHelper();
    /**
     * True when the app language is English; it selects English titles and the English icon fields
     * throughout.
     */
    boolean orientation;

    /**
     * Inflates the layout and binds the annotated views before init runs, because init reads those
     * views straight away. The banner layout manager and banner lists are set up here so that init
     * and getBanner find them ready.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pod_cast, container, false);
        ButterKnife.bind(this, view);
        layoutManagerTopBanner = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview_top_banner = view.findViewById(R.id.recyclerview_top_banner);
        recyclerview_dots = view.findViewById(R.id.recyclerview_dots);
        init();
        return view;
    }

    /**
     * Looks up the banner and dot lists once more on the same view tree; the result matches what
     * onCreateView already stored.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview_top_banner = view.findViewById(R.id.recyclerview_top_banner);
        recyclerview_dots = view.findViewById(R.id.recyclerview_dots);
    }

    /**
     * Sets up the screen once per view: it applies layout direction by language, attaches the snap
     * helper, takes over the activity's menu and back buttons, starts the category request and
     * prepares the show grid.
     */
    void init() {

        Utils.checkLanguage(getActivity());

        // In English the show grid and category grid run right-to-left while the spinner row and
        // tab strip run left-to-right; in any other language each of these is reversed.
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
            orientation = true;
            recycleViewPod.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            spinners_layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            pod_top_RecycleView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            hsv_pod.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            orientation = false;

            recycleViewPod.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            spinners_layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            hsv_pod.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            pod_top_RecycleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // This runs during onCreateView, which assigns the banner field before calling init().
        snapHelper.attachToRecyclerView(recyclerview_top_banner);
        // The menu and back buttons live in the activity, so this screen changes the shared
        // toolbar; onPause puts both back to their default state.
        top_menu = getActivity().findViewById(R.id.top_menu);
        top_menu.setVisibility(View.VISIBLE);

        topBack = getActivity().findViewById(R.id.top_back);
        topBack.setVisibility(View.GONE);

        // Back only acts while the category grid is hidden. It restores the category grid, banner and
        // dots, and swaps the back icon for the menu icon again.
        getActivity().findViewById(R.id.top_back).setOnClickListener(v -> {

            if (pod_top_RecycleView.getVisibility() != View.VISIBLE) {
                title_podcasts.setVisibility(View.GONE);
                recycleViewPod.setVisibility(View.GONE);
                tvPod.setVisibility(View.GONE);
                pod_top_RecycleView.setVisibility(View.VISIBLE);
                recyclerview_dots.setVisibility(View.VISIBLE);
                recyclerview_top_banner.setVisibility(View.VISIBLE);
                topBack.setVisibility(View.GONE);
                top_menu.setVisibility(View.VISIBLE);
            }
        });
        // The request only returns later through its callback, so the grid manager set up just
        // below is already in place when shows arrive.
        getSchedules();

        setLayoutColor();

        // Two columns, with margin_5dp spacing added by the decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        recycleViewPod.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_5dp), 2));
        recycleViewPod.setItemAnimator(new DefaultItemAnimator());
        recycleViewPod.setLayoutManager(gridLayoutManager);
    }

    /**
     * Requests the home banners and fills featureVideos from them. It then attaches the banner
     * adapter, a scroll listener that moves the dot focus, and a dot adapter with one dot per
     * banner. Because onResume calls it, it runs again on every resume.
     */
    private void getBanner() {

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("type", "home_banner_mobile");
        // The API key is sent as a query parameter, not as an HTTP header.
        params.add("X-API-KEY", Constants.USER_TOKEN + "");
        params.put("page", "1");
        params.put("limit", "10");
        params.put("is_channel_id_null", "yes");
        params.put("need_latest_watched_video", "yes");
        params.put("need_top_10", "yes");
        params.put("genre_id", "277");
        params.put("need_trailer", "yes");
        params.put("need_category", "yes");
        params.put("need_playback", "yes");
        params.put("need_channel", "yes");
        params.put("need_full_info", "yes");
        params.put("need_all_banner_type", "yes");
        params.put("is_channel_id_null", "yes");
        params.put("app_id", Constants.APP_ID);

        Utils.log("home_banner", Constants.API_BASE_URL + "endpoint/dynamic_content/home_banner?" + params);

        // Arguments mean: keep SSL checks (false disables the no-response workaround), HTTP on
        // port 80, HTTPS on port 443.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "endpoint/dynamic_content/home_banner", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Each field below is read with getString, which throws if the key is absent;
                    // one banner missing a required key sends control to the catch, and then no
                    // banner list or dots are set up.
                    JSONArray jsonArray = jsonObject.getJSONArray("home_banners");
                    featureVideos = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LatestVideos videos = new LatestVideos();
                        videos.title_ar = jsonArray.getJSONObject(i).getString("cat_title_ar");
                        videos.title_en = jsonArray.getJSONObject(i).getString("cat_title_en");
                        videos.cat_id = jsonArray.getJSONObject(i).getString("category_id");
                        videos.banner_type = jsonArray.getJSONObject(i).getString("banner_type");
                        videos.channel_id = jsonArray.getJSONObject(i).getString("channel_id");
                        if (jsonArray.getJSONObject(i).has("cat_is_radio")) {
                            videos.is_radio = jsonArray.getJSONObject(i).getString("cat_is_radio");
                        }
                        // Only non-radio items that carry video_id use it as their id. For
                        // example, an item with video_id and cat_is_radio "1" takes its id from
                        // "id" instead.
                        if (jsonArray.getJSONObject(i).has("video_id") && videos.is_radio.equalsIgnoreCase("0")) {
                            videos.id = jsonArray.getJSONObject(i).getString("video_id");
                        } else {
                            videos.id = jsonArray.getJSONObject(i).getString("id");
                        }
                        if (jsonArray.getJSONObject(i).has("faved_id")) {
                            videos.faved_id = jsonArray.getJSONObject(i).getString("faved_id");
                        }
                        if (jsonArray.getJSONObject(i).has("url")) {
                            videos.url = jsonArray.getJSONObject(i).getString("url");
                        } else {
                            videos.url = null;
                        }

                        if (jsonArray.getJSONObject(i).has("top10")) {
                            videos.top10 = jsonArray.getJSONObject(i).getString("top10");
                            // The three top-10 details are stored only when all three keys are
                            // present; otherwise only top10 itself is kept.
                            if (jsonArray.getJSONObject(i).has("top10_order") && jsonArray.getJSONObject(i).has("top10_in") && jsonArray.getJSONObject(i).has("top10_in_en")) {
                                videos.top10_in = jsonArray.getJSONObject(i).getString("top10_in");
                                videos.top10_order = jsonArray.getJSONObject(i).getString("top10_order");
                                videos.top10_in_en = jsonArray.getJSONObject(i).getString("top10_in_en");
                            }
                        }

                        // English_image comes from "img" and Arabic_image from "ltr_img", and both
                        // are set only when both keys exist.
                        if (jsonArray.getJSONObject(i).has("img") && jsonArray.getJSONObject(i).has("ltr_img")) {
                            videos.English_image = jsonArray.getJSONObject(i).getString("img");
                            videos.Arabic_image = jsonArray.getJSONObject(i).getString("ltr_img");
                        }

                        videos.img = jsonArray.getJSONObject(i).getString("img");
                        videos.GeoCountries = jsonArray.getJSONObject(i).getString("geo_countries");
                        videos.GeoStatus = jsonArray.getJSONObject(i).getString("geo_status");

                        featureVideos.add(videos);
                    }
                    final TopBannerAdapter adapter = new TopBannerAdapter(getActivity(), featureVideos);
                    recyclerview_top_banner.setLayoutManager(layoutManagerTopBanner);

                    recyclerview_top_banner.setAdapter(adapter);


                    recyclerview_top_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);


                            // On each scroll state change, the dots follow the last visible
                            // banner. For example, a swipe from banner 0 to banner 1 changes the
                            // position from 0 to 1, and setFocus(1) highlights the second dot.
                            if (visible_item_top_banner != layoutManagerTopBanner.findLastVisibleItemPosition()) {
                                visible_item_top_banner = layoutManagerTopBanner.findLastVisibleItemPosition();
                                topBannerCountAdapter.setFocus(visible_item_top_banner);
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);


                        }
                    });


                    recyclerview_top_banner.setVisibility(View.VISIBLE);

                    recyclerview_dots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The dot count equals the number of banners parsed, so it matches the banner
                    // adapter's list.
                    topBannerCountAdapter = new TopBannerCountAdapter(getContext(), featureVideos.size());
                    recyclerview_dots.setAdapter(topBannerCountAdapter);
                    recyclerview_dots.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves the banner and dots as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Requests the radio categories, adds the "All Podcasts" entry first, keeps only the
     * categories allowed for the user's country, and shows them in a two-column grid. It then
     * builds the tab strip with the first entry selected. A category tap switches the screen to
     * that category's show list.
     */
    private void getSchedules() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("is_radio", "1");
        params.put("channel_id", "");
        params.put("no_order", "yes");
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        Utils.log("getSchedules", Constants.API_BASE_URL + "plus/categories?" + params);
        // Passing the activity as context ties this request to it inside the HTTP client.
        client.get(getActivity(), Constants.API_BASE_URL + "plus/categories", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is made each time the request starts, and the pd field then points
                // at it; getShows reuses whichever dialog was made last.
                pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONArray array = new JSONArray(json);

                    ShowsTopList = new ArrayList<>();
                    Titles = new ArrayList<>();
                    // The "all" label and the "All Podcasts" entry are added at index 0 of both
                    // lists, which keeps the indices of the two lists in step.
                    Titles.add(getString(R.string.all_cat));
                    Live liveAll = new Live();
                    liveAll.setTitleAr("جميع البودكاست");
                    liveAll.setTitleEn("All Podcasts");
                    if (orientation) {
                        liveAll.setIcon(Constants.websitePodcastImageLink + "images/all_podcasts_en.jpg");
                    } else
                        liveAll.setIcon(Constants.websitePodcastImageLink + "images/all_podcasts.jpg");
                    ShowsTopList.add(liveAll);


                    for (int i = 0; i < array.length(); i++) {
                        Live live = new Live();
                        JSONObject jsonObject = array.getJSONObject(i);
                        live.setTitleAr(jsonObject.getString("title_ar"));
                        live.setTitleEn(jsonObject.getString("title_en"));
                        live.setId(jsonObject.getString("id"));
                        // English uses the app_icon field and Arabic uses thumbnail, in the same
                        // way that the "all" icon is chosen by language above.
                        if (orientation)
                            live.setIcon(jsonObject.getString("app_icon"));
                        else
                            live.setIcon(jsonObject.getString("thumbnail"));

                        String geoCountries = jsonObject.getString("geo_countries");
                        String geoStatus = jsonObject.getString("geo_status");

                        // Only allowed categories are appended to both lists, so they stay the
                        // same length. For example, 5 categories with 2 blocked give lists of 4,
                        // counting the "all" entry.
                        if (Utils.AllowCountry(geoStatus, geoCountries, getActivity())) {
                            ShowsTopList.add(live);
                            if (orientation)
                                Titles.add(live.getTitleEn());
                            else
                                Titles.add(live.getTitleAr());
                        }
                    }
                    PodCastAdapter adapter = new PodCastAdapter(ShowsTopList, getActivity());
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

                    pod_top_RecycleView.setLayoutManager(gridLayoutManager);
                    pod_top_RecycleView.setAdapter(adapter);

                    adapter.setClickListener(new PodCastAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // The position is an index into ShowsTopList, so position 0 passes the
                            // id of the "all" entry, on which no id is set here.
                            if (orientation) {
                                title_podcasts.setText(ShowsTopList.get(position).getTitleEn());
                            } else {
                                title_podcasts.setText(ShowsTopList.get(position).getTitleAr());
                            }

                            topBack.setVisibility(View.VISIBLE);
                            top_menu.setVisibility(View.GONE);

                            // getShows hides the show grid at its start, and the next line shows
                            // it again; the response later decides between the grid and the empty
                            // text.
                            getShows(ShowsTopList.get(position).getId());
                            recycleViewPod.setVisibility(View.VISIBLE);
                            pod_top_RecycleView.setVisibility(View.GONE);
                            recyclerview_dots.setVisibility(View.GONE);
                            recyclerview_top_banner.setVisibility(View.GONE);
                            title_podcasts.setVisibility(View.VISIBLE);

                        }
                    });


                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    // Builds the tab strip with index 0 (the "all" entry) selected, which also
                    // tags analytics with that title.
                    setLangLayout(0);


                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }
        });
    }


    /**
     * Rebuilds the horizontal tab strip from ShowsTopList, one inflated item per entry. Only the
     * item at index type shows its separator and sends an analytics tag built from podcasts_page
     * plus Titles at that index. Tapping an item loads its shows and rebuilds the strip with that
     * item selected.
     */
    void setLangLayout(int type) {
        // Clearing first keeps repeated calls, one per tab tap, from stacking up copies of the
        // strip.
        hsv_layout_pod.removeAllViews();

        for (int i = 0; i < ShowsTopList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_category_top, null);
            ((TextView) view.findViewById(R.id.title)).setAllCaps(true);
            if (orientation) {
                ((TextView) view.findViewById(R.id.title)).setText(ShowsTopList.get(i).getTitleEn());
            } else
                ((TextView) view.findViewById(R.id.title)).setText(ShowsTopList.get(i).getTitleAr());

            if (type == i) {
                view.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                String catName = getString(R.string.podcasts_page) + Titles.get(i);
                Utils.SetTag(getActivity(), catName, "podcasts page");
            } else {
                view.findViewById(R.id.separator).setVisibility(View.GONE);
            }

            view.findViewById(R.id.fade_view).setVisibility(View.VISIBLE);

            // The separator is drawn white only when the current theme color equals color_four.
            if (Constants.THEME_COLOR == getResources().getColor(R.color.color_four)) {
                view.findViewById(R.id.separator).setBackgroundColor(getResources().getColor(R.color.white));
            }

            // The first tab is 150dp wide and every later tab is 130dp, and each fills the strip's
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_150dp), RecyclerView.LayoutParams.MATCH_PARENT);
            if (i > 0)
                params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_130dp), RecyclerView.LayoutParams.MATCH_PARENT);

            final int position = i;
            view.setOnClickListener(v -> {
                // position 0 is the "all podcasts" entry
                if (position > 0)
                    getShows(ShowsTopList.get(position).getId());
                else
                    getShows("");
                // The rebuild moves the visible separator to the tapped tab.
                setLangLayout(position);
            });
            hsv_layout_pod.addView(view, params);
        }


        // In Arabic the strip runs right-to-left, so when the first tab is selected the strip
        // scrolls to its right end. The 100 ms delay gives the new items time to be laid out
        // before the scroll.
        if (type == 0 && !orientation)
            hsv_pod.postDelayed(() -> hsv_pod.fullScroll(HorizontalScrollView.FOCUS_RIGHT), 100);
    }


    /**
     * Paints the spinner row and the tab strip black, whatever the theme.
     */
    void setLayoutColor() {
        spinners_layout.setBackgroundColor(getResources().getColor(R.color.black));
        hsv_pod.setBackgroundColor(getResources().getColor(R.color.black));
    }


    /**
     * Loads up to 500 radio shows for one category id, keeps those allowed for the user's country,
     * and shows them in the show grid, or shows the empty text when none remain.
     */
    private void getShows(String catId) {
        // Both views are hidden until the response arrives, so if parsing fails both stay hidden.
        recycleViewPod.setVisibility(View.GONE);
        tvPod.setVisibility(View.GONE);

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("need_season_count", "yes");
        params.put("p", Constants.PAGE);
        params.put("limit", 500);
        params.put("is_radio", "1");
        params.put("need_production_year", "yes");
        params.put("production_year", "");
        params.put("cat_id", catId);
        params.put("custom_order", "yes");
        params.put("exclude_channel_id", Constants.BBC_ID);
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        Utils.log("getShows", Constants.API_BASE_URL + "endpoint/genres/shows_by_genre?" + params);
        client.get(getActivity(), Constants.API_BASE_URL + "endpoint/genres/shows_by_genre", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Reuses the dialog made by getSchedules; if none exists, no dialog is
                        // shown.
                        if (pd != null && !pd.isShowing())
                            pd.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        Log.i("shows", "onSuccess: " + json);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                        try {
                            JSONObject jo = new JSONObject(json);
                            JSONObject dataObject = jo.getJSONObject("data");
                            JSONArray showsArray = dataObject.getJSONArray("shows");
                            ShowsList = new ArrayList<>();
                            for (int i = 0; i < showsArray.length(); i++) {
                                Video video = new Video();
                                JSONObject jsonObject = showsArray.getJSONObject(i);
                                video.setTitle(jsonObject.getString("title_ar"));
                                video.setTitleEn(jsonObject.getString("title_en"));
                                video.setId(jsonObject.getString("id"));
                                video.setImg(jsonObject.getString("thumbnail"));

                                // app_thumbnail replaces thumbnail only when it is present, not
                                // empty and not the text "null". For example, thumbnail "a.jpg"
                                // with app_thumbnail "null" keeps "a.jpg".
                                if (jsonObject.has("app_thumbnail") && jsonObject.getString("app_thumbnail") != null &&
                                        !jsonObject.getString("app_thumbnail").isEmpty() && !jsonObject.getString("app_thumbnail").equalsIgnoreCase("null")) {
                                    video.setImg(jsonObject.getString("app_thumbnail"));
                                }

                                video.setChannelId(jsonObject.getString("channel_id"));
                                // The show's category id is taken from parent_id.
                                video.setCategoryId(jsonObject.getString("parent_id"));

                                String geoCountries = jsonObject.getString("geo_countries");
                                String geoStatus = jsonObject.getString("geo_status");

                                if (Utils.AllowCountry(geoStatus, geoCountries, getActivity())) {
                                    ShowsList.add(video);
                                }

                            }
                            // For example, a response of 3 shows that are all blocked for the
                            // user's country leaves the list empty, so the grid stays hidden and
                            // tvPod is shown.
                            if (ShowsList.size() < 1) {
                                recycleViewPod.setVisibility(View.GONE);
                                tvPod.setVisibility(View.VISIBLE);
                            } else {
                                recycleViewPod.setVisibility(View.VISIBLE);
                                tvPod.setVisibility(View.GONE);
                            }

                            // A new adapter is built on each response and replaces the previous
                            // category's adapter.
                            RadioAudiosAdapter adapter = new RadioAudiosAdapter(ShowsList, getActivity());
                            recycleViewPod.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // On failure only the dialog is closed; the grid and the empty text both
                        // stay hidden.
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    }
                });
    }

    /**
     * Runs on each return to this screen: it sets the toolbar title, starts a fresh banner
     * request, and sends an analytics screen view named "SERIES SCREEN" from a background thread.
     * super.onResume is called last.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).selectedBottomNavigation(-1);

        // Both branches set the same title text.
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
            TextView topTitle = getActivity().findViewById(R.id.top_title);
            topTitle.setText("" + getString(R.string.podcast));

        } else {
            TextView topTitle = getActivity().findViewById(R.id.top_title);
            topTitle.setText("" + getString(R.string.podcast));

        }


        getBanner();

        application = (AwaanApplication) getActivity().getApplication();
        Thread threadGA = new Thread(() -> {
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("SERIES SCREEN");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        });
        threadGA.start();


        super.onResume();
    }


    /**
     * Undoes this screen's toolbar changes so the next screen finds the default header: the logo
     * and menu are visible, the title is empty and back is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();

        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        TextView mTitle = getActivity().findViewById(R.id.top_title);
        mTitle.setText("");

        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
    }

}
