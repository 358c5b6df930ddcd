/*
 * Shows a Ramadan section with three parts: a swipeable banner pager with page dots, a horizontal
 * list built from the same banners, and a two-column grid of shows. All three are filled from two
 * independent asynchronous HTTP requests to the app's API. onViewCreated binds the views and calls
 * init, which chooses English or Arabic titles from stored preferences, sets up the activity's
 * shared toolbar, and then starts getTopBanner and getShows. Each success callback parses its JSON
 * into model lists and attaches its own adapters, so the banner area and the grid can appear in
 * either order. onResume and onPause pass the toolbar state back and forth with the activity, and
 * onPause cancels a delayed toolbar update that onResume posts.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.adapter.ProgramAdapter;
import com.quanenia.dcn.adapter.TopHomeAdapter;
import com.quanenia.dcn.adapter.TopRecyclerShowAdapter;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment hosted by MainActivity (onResume casts to it). It reads and changes views owned by the
 * activity's layout (top_title, top_back, top_menu, top_awaan_logo, top_bar), so those ids must
 * exist there.
 */
public class RamadanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    ViewPager mViewPager;
    ImageView top_menu;
    ImageView icBack;
    LinearLayout top_tr;
    RelativeLayout top_relative;
    TextView title_recyclerview;
    /**
     * Banner models for the pager. A new list replaces this one on each banner response, and it
     * matches TOPShows index for index until the English branch reverses it.
     */
    ArrayList<LatestVideos> featureVideos = new ArrayList<>();
    /**
     * Shows displayed in the grid. The click handler indexes into this list by adapter position,
     * so it must stay the same list object the ProgramAdapter holds.
     */
    private List<Show> categorieVideosList;
    /**
     * One Video per banner item, built from the same JSON element as the matching LatestVideos,
     * for the horizontal list.
     */
    ArrayList<Video> TOPShows;
    private ProgramAdapter allProgramAdapter;
    private GridLayoutManager gridLayoutManager;
    RecyclerView recyclerview_top;
    RecyclerView showsRecycleView;
    /**
     * True when the stored language is English. For Arabic, the horizontal list uses a reversed
     * layout; for English, the pager list is reversed instead.
     */
    boolean orientation;
    /**
     * Created on the thread that builds the fragment. It carries the delayed toolbar update posted
     * in onResume, and onPause removes it.
     */
    private final Handler toolbarHandler = new Handler();


    /**
     * Puts both strings into the argument bundle so they survive fragment recreation. onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static RamadanFragment newInstance(String param1, String param2) {
        RamadanFragment fragment = new RamadanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created directly rather than through
        // newInstance, so both fields stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(com.quanenia.dcn.R.layout.fragment_ramadan, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // These lookups must come before init, because init and both network callbacks write into
        // these fields.
        title_recyclerview = view.findViewById(R.id.title_recyclerview);
        recyclerview_top = view.findViewById(R.id.recyclerview_top);
        top_relative = view.findViewById(R.id.top_relative);
        mViewPager = view.findViewById(R.id.view_pager);
        top_tr = view.findViewById(R.id.top_tr);
        showsRecycleView = view.findViewById(R.id.showsRecycleView);
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(){
           // Clearing FLAG_SECURE lets this screen be captured and shown on non-secure displays,
           // even if an earlier screen set the flag on the shared window.
           getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
          Utils.checkLanguage(getActivity());
          Utils.checkLanguage(getActivity());
          // The language preference decides both the orientation flag and which stored title key,
          // English or Arabic, is shown in the section header and the activity title.
          if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
              orientation = true;
              // Concatenating with a string literal turns the stored preference value into a
              // String before setText.
              title_recyclerview.setText(""+   Utils.getPref("PREF_RAMADAN_TITLE", getActivity()));
              ((TextView) getActivity().findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE", getActivity()));
          }else {
              orientation = false;
              title_recyclerview.setText(""+   Utils.getPref("PREF_RAMADAN_TITLE_AR", getActivity()));
              ((TextView) getActivity().findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE_AR", getActivity()));
          }





        // The back and menu icons belong to the activity toolbar, not to this fragment's layout.
        top_menu = getActivity().findViewById(R.id.top_menu);
        icBack = getActivity().findViewById(R.id.top_back);
        icBack.setVisibility(View.VISIBLE);
        // The listener hides the icon before delegating back navigation. The null check skips the
        // call if the fragment has been detached by the time of the click.
        icBack.setOnClickListener(view -> {
            icBack.setVisibility(View.GONE);
            if (getActivity()!=null){
                getActivity().onBackPressed();
            }
        });
        top_menu.setVisibility(View.VISIBLE);
        // The banner request goes out first, but the two requests run concurrently and write to
        // separate views, so neither depends on the other finishing.
        getTopBanner();


        // The list must exist before getShows runs, because its success callback appends to it.
        categorieVideosList=new ArrayList<>();
        getShows();
    }
    private void getShows(){
        // Requests up to 100 shows of page Constants.PAGE from the category id stored under
        // PREF_RAMADAN_ID, with is_radio set to 0.
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("cat_id",""+Utils.getPref("PREF_RAMADAN_ID",getActivity()));
        params.put("p", Constants.PAGE);
        params.put("limit", 100);
        params.put("custom_order","yes");
        params.put("is_radio","0");
        params.put("need_season_count","yes");

        // The loopj constructor arguments are: no workaround for NoHttpResponseException, port 80
        // for http, and port 443 for https.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String url = Constants.API_BASE_URL + "endpoint/genres/shows_by_genre";
        Utils.log("getShows", url + "?" + params);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String response = new String(responseBody);
                try {
                    // Expects a response shaped like {"data":{"shows":[...]}}. A missing key
                    // throws, which lands in the catch below, and the grid is then never given an
                    // adapter.
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");
                    JSONArray shows = data.getJSONArray("shows");
                    List<Show> allShows = Utils.getShowPref("ALLSHOW", getActivity());
                    if (allShows != null) {
                        // Copies each show's fields and marks it as a Ramadan show. getString
                        // throws on any missing key, which ends the loop; shows added before the
                        // bad element stay in the list, but the adapter is never attached.
                        for (int index = 0; index < shows.length(); index++) {
                            Show show = new Show();
                            JSONObject show_obj = shows.getJSONObject(index);
                            show.setId(show_obj.getString("id"));
                            show.setIs_ramadan("true");
                            show.setThumbnail(show_obj.getString("thumbnail"));
                            show.setAppThumbnail(show_obj.getString("app_thumbnail"));
                            show.setTitleEn(show_obj.getString("title_en"));
                            show.setTitleAr(show_obj.getString("title_ar"));
                            show.setPublish(show_obj.getString("publish"));
                            show.setParentId(show_obj.getString("parent_id"));
                            show.setGeoCountries(show_obj.getString("geo_countries"));
                            String GeoCountries = show_obj.getString("geo_countries");
                            String geoStatus = show_obj.getString("geo_status");
                            // A show is kept only when Utils.AllowCountry accepts its geo status
                            // and country list. Grid positions can therefore differ from server
                            // order: with five shows and the second one rejected, the list holds
                            // four, and the server's third show sits at position 1.
                            boolean allowCountry = Utils.AllowCountry(geoStatus, GeoCountries, getActivity());
                            if (allowCountry) {
                                categorieVideosList.add(show);
                            }
                        }
                    } else {
                        for (int index = 0; index < shows.length(); index++) {
                            Show show = new Show();
                            JSONObject show_obj = shows.getJSONObject(index);
                            show.setId(show_obj.getString("id"));
                            show.setIs_ramadan("true");
                            show.setThumbnail(show_obj.getString("thumbnail"));
                            show.setAppThumbnail(show_obj.getString("app_thumbnail"));
                            show.setTitleEn(show_obj.getString("title_en"));
                            show.setTitleAr(show_obj.getString("title_ar"));
                            show.setPublish(show_obj.getString("publish"));
                            show.setParentId(show_obj.getString("parent_id"));
                            show.setGeoCountries(show_obj.getString("geo_countries"));
                            String GeoCountries = show_obj.getString("geo_countries");
                            String geoStatus = show_obj.getString("geo_status");
                            boolean allowCountry = Utils.AllowCountry(geoStatus, GeoCountries, getActivity());
                            if (allowCountry) {
                                categorieVideosList.add(show);
                            }
                        }

                    }
                    // The adapter wraps the same filtered list, so grid positions and list indices
                    // match.
                    allProgramAdapter = new ProgramAdapter(categorieVideosList, getActivity());
                    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    showsRecycleView.setLayoutManager(gridLayoutManager);
                    showsRecycleView.setAdapter(allProgramAdapter);
                    // Touch handling goes through RecyclerTouchListener, which reports the adapter
                    // position of the tapped cell.
                    showsRecycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), showsRecycleView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Bundle args = new Bundle();
                            // The tapped show's id is passed as "cat_id" to VideoFragment, which
                            // is pushed into the activity's main_fragment container.
                            args.putSerializable("cat_id", categorieVideosList.get(position).getId());
                            Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true,args);


                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                    showsRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            int visibleItemCount = gridLayoutManager.getChildCount();
                            int totalItemCount = gridLayoutManager.getItemCount();
                            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                        }
                    });
                } catch (Exception ex) {
                    // Any parse or view error is only printed, leaving the grid empty or without
                    // an adapter.
                    ex.printStackTrace();
                }
            }

            // A failed request does nothing, so the grid simply stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Loads the featured banners for the Ramadan category and fills the pager, its page dots, and
     * the horizontal list. On an empty or unparseable response, it hides the banner container.
     */
    private void getTopBanner(){
        Utils.log("REPEAT_AWAAN","getTopBanner");
        // Asks for up to 20 featured items, with trailer and extra data and the channel user id,
        // using the same category id as getShows.
        RequestParams params = new RequestParams();
        params.put("cat_id", ""+Utils.getPref("PREF_RAMADAN_ID", getActivity()));
        params.put("p", Constants.PAGE);
        params.put("limit", 20);
        params.put("custom_order", "yes");
        params.put("featured", "yes");
        params.put("is_radio", "0");
        params.put("need_season_count", "yes");
        params.put("need_trailer", "yes");
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.add("need_extra", "yes");
        params.add("channel_userid", "" + Constants.CHANNEL_USER_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String url = Constants.API_BASE_URL + "plus/plus_banners";
        Utils.log("getTopBanner", url + "?" + params);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Utils.log("TOP_Banner",response);
                try {
                    // Unlike the shows endpoint, this response is a top-level JSON array.
                    JSONArray array = new JSONArray(response);


                    LatestVideos latestVideos;
                    // Both lists are replaced on every response, so a repeated call does not
                    // append duplicates.
                    featureVideos = new ArrayList<>();
                    TOPShows=new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        latestVideos = new LatestVideos();

                        latestVideos.title_ar = array.getJSONObject(i).getString("cat_title_ar");
                        latestVideos.title_en = array.getJSONObject(i).getString("cat_title_en");
                        // Both cat_id and id are taken from the element's "id" key.
                        latestVideos.cat_id = array.getJSONObject(i).getString("id");
                        latestVideos.channel_id = array.getJSONObject(i).getString("channel_id");
                        if (array.getJSONObject(i).has("id")) {
                            latestVideos.id = array.getJSONObject(i).getString("id");
                        }else {
                            latestVideos.id =null;
                        }
                            // Items without a url are given the value "ramadan".
                            if (array.getJSONObject(i).has("url")){
                                latestVideos.url = array.getJSONObject(i).getString("url");
                            }else {
                                latestVideos.url = "ramadan";
                            }
                            // The three top-ten detail fields are copied only when all three keys
                            // are present alongside top10; otherwise they keep their default
                            // values.
                            if (array.getJSONObject(i).has("top10")) {
                                latestVideos.top10 = array.getJSONObject(i).getString("top10");
                                if (array.getJSONObject(i).has("top10_order") && array.getJSONObject(i).has("top10_in") && array.getJSONObject(i).has("top10_in_en")) {
                                    latestVideos.top10_in = array.getJSONObject(i).getString("top10_in");
                                    latestVideos.top10_order = array.getJSONObject(i).getString("top10_order");
                                    latestVideos.top10_in_en = array.getJSONObject(i).getString("top10_in_en");
                                }
                            }




                        if (array.getJSONObject(i).has("img") && array.getJSONObject(i).has("ltr_img")) {
                            latestVideos.English_image = array.getJSONObject(i).getString("cat_vertical_thumbnail");
                            latestVideos.Arabic_image = array.getJSONObject(i).getString("cat_vertical_thumbnail");
                        } else {
                            latestVideos.English_image = array.getJSONObject(i).getString("cat_vertical_thumbnail");
                            latestVideos.Arabic_image = array.getJSONObject(i).getString("cat_vertical_thumbnail");
                        }
                        // Every banner from this screen is tagged "ramadan", and its image is
                        // always the vertical category thumbnail.
                        latestVideos.banner_type = "ramadan";
                        latestVideos.img = array.getJSONObject(i).getString("cat_vertical_thumbnail");
                        latestVideos.GeoCountries = array.getJSONObject(i).getString("geo_countries");
                        latestVideos.GeoStatus = array.getJSONObject(i).getString("geo_status");


                        // The parallel Video model is built from the same JSON object, with a
                        // fixed unlocked flag of "0".
                        Video  newShow  = new Video();
                        JSONObject object = array.getJSONObject(i);
                            if (object.has("img") && object.has("ltr_img")) {
                                newShow.setEnglish_image(object.getString("cat_vertical_thumbnail"));
                                newShow.setArabic_image(object.getString("cat_vertical_thumbnail"));
                            } else {
                                newShow.setEnglish_image(object.getString("cat_vertical_thumbnail"));
                                newShow.setArabic_image(object.getString("cat_vertical_thumbnail"));
                            }

                            if (array.getJSONObject(i).has("top10")) {
                                newShow.setTop10(array.getJSONObject(i).getString("top10"));
                                if (array.getJSONObject(i).has("top10_order") && array.getJSONObject(i).has("top10_in") && array.getJSONObject(i).has("top10_in_en"))
                                {
                                    newShow.setTop10_in(array.getJSONObject(i).getString("top10_in"));
                                    newShow.setTop10_order(array.getJSONObject(i).getString("top10_order"));
                                    newShow.setTop10_in_en(array.getJSONObject(i).getString("top10_in_en"));
                                }
                            }




                        newShow.setId(object.getString("id"));
                        newShow.setImg(object.getString("cat_vertical_thumbnail"));
                        newShow.setIslocked("0");
                        newShow.setTitleEn(object.getString("cat_title_en"));
                        newShow.setTitleAr(object.getString("cat_title_ar"));
                        newShow.setGeoCountries(array.getJSONObject(i).getString("geo_countries"));
                        newShow.setGeoStatus(array.getJSONObject(i).getString("geo_status"));
                        // Both models are added in the same iteration, so element i of the array
                        // becomes index i in both featureVideos and TOPShows.
                        featureVideos.add(latestVideos);
                        TOPShows.add(newShow);
                        Utils.log("recyclerview_top", newShow.getTitleEn() + "\n" + newShow.getTop10() + "\n" + newShow.getTop10_in_en());

                    }
                    Utils.log("TOPShows",TOPShows.toString());
                    TopRecyclerShowAdapter mLastVideoAdapter = new TopRecyclerShowAdapter(TOPShows, getActivity());
                    // The reverseLayout argument is true for Arabic, so the horizontal list starts
                    // from the right edge in that language.
                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, !orientation);
                    recyclerview_top.setAdapter(mLastVideoAdapter);
                    recyclerview_top.setLayoutManager(llm);
                    recyclerview_top.setItemAnimator(new DefaultItemAnimator());
                    // A tap marks the item as selected in the adapter and redraws the whole list
                    // so the previous selection is cleared.
                    recyclerview_top.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerview_top, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                            mLastVideoAdapter.setSelectedItem(position);
                            mLastVideoAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    // Sets the container, in pixels, to the screen width and to twice the film
                    // cell height plus 100. For example, a cell height of 300 gives 700.
                    // requestLayout is needed because changing the params object in place does not
                    // trigger a new layout pass.
                    top_relative.getLayoutParams().width = Utils.getScreenWidth(getActivity());
                    top_relative.getLayoutParams().height = Utils.getCellHeightFilm(getActivity()) + Utils.getCellHeightFilm(getActivity()) + 100;
                    top_relative.requestLayout();

                    // The pager first gets an adapter over the list in server order; the English
                    // branch then replaces it.
                    mViewPager.setAdapter(new TopHomeAdapter(getActivity(), featureVideos));

                    // For English, the list is reversed and the pager opens on its last index. For
                    // example, [A,B,C] becomes [C,B,A] and opens on index 2, so banner A shows
                    // first and swiping back moves to B, then C.
                    if (orientation) {
                        Collections.reverse(featureVideos);
                        mViewPager.setAdapter(new TopHomeAdapter(getActivity(), featureVideos));
                        mViewPager.setCurrentItem(featureVideos.size() - 1);
                        mLastVideoAdapter.notifyDataSetChanged();
                    }

                    // Draws one dot per banner into top_tr and highlights the current page.
                    Utils.setPagerItems(getActivity(), top_tr, featureVideos.size(), mViewPager.getCurrentItem());
                    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // The dots are redrawn only when scrolling settles, using the pager's
                            // current item at that moment.
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                if (featureVideos != null) {
                                    Utils.setPagerItems(getActivity(), top_tr, featureVideos.size(), mViewPager.getCurrentItem());

                                }
                            }
                        }
                    });
                    // When no banner arrived, the pager and its whole container are hidden. The
                    // horizontal list is set GONE in both branches.
                    if (TOPShows.size() == 0 && featureVideos.size() == 0) {
                        recyclerview_top.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                        top_relative.setVisibility(View.GONE);

                    }else {
                        recyclerview_top.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                    // Any parse or layout error hides the whole banner area.
                    recyclerview_top.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.GONE);
                    top_relative.setVisibility(View.GONE);
                    Utils.log("ondemand", ex.toString());
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only logged, and the banner views keep whatever visibility
                // they had.
                Utils.log("ondemand",error.toString());
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the delayed toolbar update posted in onResume, so it cannot overwrite the
        // toolbar after this fragment is no longer in the foreground.
        toolbarHandler.removeCallbacksAndMessages(null);
        icBack.setVisibility(View.GONE);

        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        ((TextView)getActivity(). findViewById(R.id.top_title)).setText("");
       getActivity().findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
    }
    /**
     * Passes -1 to the activity's bottom-navigation selection, hides the logo, and shows the title
     * in the stored language.
     */
    @Override
    public void onResume() {

        ((MainActivity)getActivity()).selectedBottomNavigation(-1);

        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
        if (orientation) {
            ((TextView)getActivity(). findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE", getActivity()));
        }else {
            ((TextView)getActivity(). findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE_AR", getActivity()));
        }
        // onResume runs after onViewCreated, so the back icon that init made visible ends up
        // hidden here.
        icBack.setVisibility(View.GONE);
        icBack.setOnClickListener(view -> {
            icBack.setVisibility(View.GONE);
            if (getActivity()!=null){
                getActivity().onBackPressed();
            }
        });
        top_menu.setVisibility(View.VISIBLE);
        // Reapplies the same toolbar state 500 ms later, overriding changes that other code makes
        // to the shared toolbar in that interval. onPause cancels it if the fragment leaves first.
        toolbarHandler.postDelayed(() -> {
            getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
            if (orientation) {
                ((TextView)getActivity(). findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE", getActivity()));
            }else {
                ((TextView)getActivity(). findViewById(R.id.top_title)).setText(""+   Utils.getPref("PREF_RAMADAN_TITLE_AR", getActivity()));
            }
            icBack.setVisibility(View.GONE);
            icBack.setOnClickListener(view -> {
                icBack.setVisibility(View.GONE);
                if (getActivity()!=null){
                    getActivity().onBackPressed();
                }
            });
            top_menu.setVisibility(View.VISIBLE);
        },500);

        // The superclass call comes only after the toolbar has been set up.
        super.onResume();
    }
}
