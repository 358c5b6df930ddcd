/*
 * Lists shows in a two-column grid, loaded page by page from the shows_by_genre endpoint, either
 * for one category or for all of them. onCreateView reads the CAT, CATTEXT and Bundle_cat_title
 * arguments. An empty CAT selects getAllPrograms and any other non-null value selects getVideos;
 * both append filtered Show items to categorieVideosList, the list the adapter displays. Near the
 * end of the grid, the scroll listener raises currentPage and calls the same loader again, using
 * isLoading to keep one page request in flight. Tapping a tile pushes VideoFragment with the show
 * id, and the whole grid is mirrored for any language other than English.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.ProgramAdapter;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.PremuimShowTest;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.listner.RecyclerTouchListener;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramItemFragment extends Fragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tvs)
    TextView textView;

    /**
     * Every request asks for 100 items.
     */
    int PAGE_SIZE = 100;
    /**
     * Categorie decides which loader runs: an empty string means all programs, and null means
     * nothing is loaded. CATTEXT also serves as a preference key.
     */
    private String Categorie, CATTEXT, CATTITLE;
    /**
     * Created only when CAT is non-null; it grows across pages and backs the adapter.
     */
    private List<Show> categorieVideosList;
    private ProgramAdapter programmAdapter;
    private GridLayoutManager gridLayoutManager;
    private ProgressDialog pd;
    /**
     * Paging state: currentPage starts at 1 and is sent as p, and the scroll listener checks
     * isLoading and isLastPage before asking for another page.
     */
    private boolean isLastPage = false;
    private int currentPage = 1;
    private boolean isLoading = false;
    private PremuimShowTest showTest;
    private static final String TAG = "ProgramItemFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_by_category, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null here or this throws; absent keys simply give null.
        Categorie = getArguments().getString("CAT");
        CATTEXT = getArguments().getString("CATTEXT");
        CATTITLE = getArguments().getString("Bundle_cat_title");
        showTest = new PremuimShowTest(getActivity());
        if (Constants.THEME_COLOR == getResources().getColor(R.color.color_two)) {
            textView.setTextColor(getResources().getColor(R.color.color_blue));
        }
        // With CAT null neither branch runs, so no adapter, grid or scroll listener is attached,
        // and only the language step below applies.
        if (Categorie != null) {
            if (Categorie.equalsIgnoreCase(Constants.MOVIES_ID)) {
                textView.setText(getString(R.string.no_movies));
            } else {
                textView.setText(getString(R.string.no_shows));
            }
            // An empty CAT means all categories; the grid is set up before the request so the
            // response has an adapter to notify.
            if (Categorie.equals("")) {
                categorieVideosList = new ArrayList<>();
                // The adapter, grid and listeners are attached here.
                setAdapter();
                getAllPrograms();
            } else {
                categorieVideosList = new ArrayList<>();
                // The list was just created and is empty, so when a preference stored under
                // CATTEXT exists the empty text shows until a response with accepted shows hides
                // it.
                if (Utils.getPref(CATTEXT, getActivity()) != null) {
                    if (categorieVideosList.size() < 1) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);

                    }
                }
                // The request goes out before the adapter exists, but its response callback runs
                // later on the main thread after this method returns, by which time
                // programmAdapter is set.
                getVideos(Categorie,CATTEXT);

                programmAdapter = new ProgramAdapter(categorieVideosList, getActivity());
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                // The span count is passed to the decoration so its spacing matches the layout
                // manager's two columns.
                int spanCount = 2; // 2 columns
                int spacing = getResources().getDimensionPixelSize(R.dimen.margin_1dp);

                recycleView.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount));
                recycleView.setAdapter(programmAdapter);
                recycleView.setLayoutManager(gridLayoutManager);
                recycleView.setItemAnimator(new DefaultItemAnimator());
                // Paging depends on this listener, which is attached in both the all-programs and
                // category paths but not when CAT is null.
                recycleView.addOnScrollListener(recyclerViewOnScrollListener);

                recycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                        recycleView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        Bundle bundle = new Bundle();
                        // A movie-category show gets both a movie entry and a cat_id entry holding
                        // the same show id; any other show gets only cat_id.
                        if (categorieVideosList.get(position).getParentId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                            bundle.putSerializable("movie", categorieVideosList.get(position).getId());
                            bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());
                        } else {
                            bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());

                        }
                        // The position indexes categorieVideosList directly, which lines up with
                        // the grid because the adapter was built on this same list.
                        Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            }
        }

        // English keeps the normal direction. Any other language mirrors the grid and empty text
        // by rotating them 180 degrees about the Y axis and lays the grid out right to left. The
        // PREF_LANG preference must be non-null here, or equals throws.
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN)) {
            recycleView.setRotationY(0);
            textView.setRotationY(0);
            recycleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            recycleView.setRotationY(180);
            textView.setRotationY(180);
            recycleView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        return view;
    }

    /**
     * Builds the adapter on categorieVideosList itself, so later appends to that list appear after
     * notifyDataSetChanged without the adapter being replaced.
     */
    void setAdapter() {
        programmAdapter = new ProgramAdapter(categorieVideosList, getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        int spanCount = 2; // 2 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_1dp);

        recycleView.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount));
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.addOnScrollListener(recyclerViewOnScrollListener);


        recycleView.setAdapter(programmAdapter);
        recycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(),
                recycleView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                if (categorieVideosList.get(position).getParentId().equalsIgnoreCase(Constants.MOVIES_ID)) {
                    bundle.putSerializable("movie", categorieVideosList.get(position).getId());
                    bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());
                } else {
                    bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());

                }
                Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Requests one page of shows for catId and appends the accepted ones to the shared list; with
     * no network it only shows the no-internet message.
     */
    private void getVideos(String catId, String catText) {
        if (Utils.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            // Each response adds at most PAGE_SIZE shows to the list, and fewer once unpublished
            // or region-blocked ones are filtered out.
            params.put("limit", "" + PAGE_SIZE);
            params.put("p", "" + currentPage);
            params.put("is_radio", "0");
            params.put("cat_id", catId);
            params.put("genre_id", "");
            // Series and movie categories are excluded, joined by a comma and a space, along with
            // one configured channel id.
            params.put("exclude_cat_id", Constants.SERIES_ID + ", " + Constants.MOVIES_ID);
            params.put("need_channel", "yes");
            params.put("need_show_times", "no");
            params.put("custom_order", "yes");
            params.put("exclude_channel_id", Constants.BBC_ID);
            params.put("app_id", Constants.APP_ID);
            AsyncHttpClient client = new AsyncHttpClient();
            // The body must be an object whose data.shows is an array; any other shape throws
            // inside the try below and is only printed.
            client.get(getActivity(), Constants.API_BASE_URL + "endpoint/genres/shows_by_genre", params,new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The bytes are decoded with the platform default charset.
                    String Response = new String(responseBody);
                    // pd is dismissed only if a dialog was assigned and is still showing; both
                    // callbacks do this.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(Response);
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("shows");
                        // Every page, the first included, is parsed and appended
                        {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Show video = new Show();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // A show is kept only if publish is yes, ignoring case, and
                                // enable_vod is anything but no; AllowCountry then uses geo_status
                                // and geo_countries to decide whether it is added. For example,
                                // publish Yes with enable_vod yes passes the first test, while
                                // publish no is skipped whatever else it holds. A missing key
                                // makes getString throw, which ends the loop in the catch below.
                                if ((obj.getString("publish").equalsIgnoreCase("yes")) && (!obj.getString("enable_vod").equalsIgnoreCase("no"))) {
                                    video.setId(obj.getString("id"));
                                    video.setThumbnail(obj.getString("thumbnail"));
                                    video.setAppThumbnail(obj.getString("app_thumbnail"));
                                    video.setTitleEn(obj.getString("title_en"));
                                    video.setTitleAr(obj.getString("title_ar"));
                                    video.setPublish(obj.getString("publish"));
                                    video.setParentId(obj.getString("parent_id"));
                                    video.setGeoCountries(obj.getString("geo_countries"));
                                    String countries = obj.getString("geo_countries");
                                    String geo_status = obj.getString("geo_status");
                                    if (Utils.AllowCountry(geo_status, countries, getActivity())) {
                                        categorieVideosList.add(video);
                                    }
                                }
                            }
                            // Clearing isLoading lets the scroll listener ask for the next page;
                            // the adapter is then told the whole list changed.
                            isLoading = false;
                            programmAdapter.notifyDataSetChanged();
                            // The empty text stays visible only while no accepted show has arrived
                            // across all pages so far.
                            if (categorieVideosList.size() < 1) {
                                textView.setVisibility(View.VISIBLE);
                            } else {
                                textView.setVisibility(View.GONE);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // On failure only the dialog is dismissed; the list, isLoading and the empty text
                // stay as they were.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Utils.noInternetMsg(getActivity());
        }

    }

    /**
     * Sends the same request as getVideos but with cat_id empty, so every category except the
     * excluded ones is fetched; the log line prints page size and page number.
     */
    private void getAllPrograms() {
        if (Utils.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("limit", "" + PAGE_SIZE);
            params.put("p", "" + currentPage);
            params.put("is_radio", "0");
            params.put("cat_id", "");
            params.put("genre_id", "");
            params.put("exclude_cat_id", Constants.SERIES_ID + ", " + Constants.MOVIES_ID);
            params.put("need_channel", "yes");
            params.put("need_show_times", "no");
            params.put("custom_order", "yes");
            params.put("exclude_channel_id", Constants.BBC_ID);
            params.put("app_id", Constants.APP_ID);
            Log.i(TAG, PAGE_SIZE + "getAllPrograms: " + currentPage);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(getActivity(), Constants.API_BASE_URL + "endpoint/genres/shows_by_genre", params,new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String Response = new String(responseBody);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(Response);
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("shows");
                        // The cached check applies only to page 1; every later page takes the else
                        // branch and updates the empty text.
                        if (Utils.getShowPref("ALLSHOW", getActivity()) != null && currentPage == 1) {
                            // Cached first page: the empty-text visibility is left untouched
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Show video = new Show();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if ((obj.getString("publish").equalsIgnoreCase("yes")) && (!obj.getString("enable_vod").equalsIgnoreCase("no"))) {
                                    video.setId(obj.getString("id"));
                                    video.setThumbnail(obj.getString("thumbnail"));
                                    video.setAppThumbnail(obj.getString("app_thumbnail"));
                                    video.setTitleEn(obj.getString("title_en"));
                                    video.setTitleAr(obj.getString("title_ar"));
                                    video.setPublish(obj.getString("publish"));
                                    video.setParentId(obj.getString("parent_id"));
                                    video.setGeoCountries(obj.getString("geo_countries"));
                                    String countries = obj.getString("geo_countries");
                                    String geo_status = obj.getString("geo_status");
                                    if (Utils.AllowCountry(geo_status, countries, getActivity())) {
                                        categorieVideosList.add(video);
                                    }
                                }
                            }
                            isLoading = false;
                            programmAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Show video = new Show();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                if ((obj.getString("publish").equalsIgnoreCase("yes")) && (!obj.getString("enable_vod").equalsIgnoreCase("no"))) {
                                    video.setId(obj.getString("id"));
                                    video.setThumbnail(obj.getString("thumbnail"));
                                    video.setAppThumbnail(obj.getString("app_thumbnail"));
                                    video.setTitleEn(obj.getString("title_en"));
                                    video.setTitleAr(obj.getString("title_ar"));
                                    video.setPublish(obj.getString("publish"));
                                    video.setParentId(obj.getString("parent_id"));
                                    video.setGeoCountries(obj.getString("geo_countries"));
                                    String countries = obj.getString("geo_countries");
                                    String geo_status = obj.getString("geo_status");
                                    if (Utils.AllowCountry(geo_status, countries, getActivity())) {
                                        categorieVideosList.add(video);
                                    }
                                }
                            }
                            isLoading = false;
                            programmAdapter.notifyDataSetChanged();
                            if (categorieVideosList.size() < 1) {
                                textView.setVisibility(View.VISIBLE);
                            } else {
                                textView.setVisibility(View.GONE);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            Utils.noInternetMsg(getActivity());
        }
    }

    @Override
    public void onResume() {
        Utils.checkLanguage(getActivity());
        // Each time this screen resumes, after the language check, the activity's top menu is
        // shown and its back button hidden.
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Only onScrolled does work; the state-change override just passes through.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // getChildCount counts the laid-out children, which serves as the visible count.
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage) {
                // The next page loads once the last item is reached and the list holds at least 30
                // items. Example: 6 visible from position 94 of 100 gives 100 ≥ 100, so page 2 is
                // requested; with only 20 items nothing more is fetched. A first position of −1,
                // when nothing is laid out, is excluded.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= 30) {
                    // Setting isLoading before the request stops further scroll events from
                    // sending the same page again.
                    isLoading = true;
                    currentPage += 1;
                    // Categorie is non-null here, because this listener is attached only in
                    // branches that ran after the null check.
                    if (Categorie.equals("")) {
                        getAllPrograms();
                    } else {
                        getVideos(Categorie, CATTEXT);
                    }
                }
            }
        }
    };
}
