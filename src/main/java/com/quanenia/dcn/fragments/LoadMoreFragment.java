/*
 * Shows one list of items in a grid that grows a page at a time as the user scrolls, filled by one
 * of two server requests chosen from the arguments. onViewCreated picks the request: a
 * load_more_id argument leads to callLoadMoreCarousels, which fetches a carousel's items, and
 * otherwise callShowsByGenre fetches shows for a genre id with optional category filters. Both
 * parse the JSON response into ItemCarousel objects appended to itemCarouselArrayList. On the
 * first page they build the adapter, grid and scroll listener, and on later pages they only notify
 * the adapter. The shared page counter is raised by the scroll listener before each further
 * request and lowered again when a request fails.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.adapter.ItemCarouselAdapter;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoadMoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoadMoreFragment extends Fragment {

    NestedScrollView nested_sv;
    ItemCarouselAdapter itemCarouselAdapter;

    RecyclerView recyclerview_load_more;
    ProgressBar loadingPB;
    ImageView icBack, top_logo;
    RelativeLayout topBar;
    /**
     * Backs the adapter for the whole life of the view. Every page of results is appended here,
     * and its size is compared with page times the page size to tell whether the last request came
     * back full.
     */
    ArrayList<ItemCarousel> itemCarouselArrayList;
    TextView title_load_more;
    /**
     * One-based number of the page last requested. Both requests send it as p, the scroll
     * listeners raise it before asking for more, and the failure handlers lower it again.
     */
    int page = 1;
    /**
     * Page size sent by callShowsByGenre and checked by its scroll listener; callLoadMoreCarousels
     * uses Constants.LIMIT instead.
     */
    int limit = 10;
    /**
     * aspect_ratio comes from the arguments for the genre request but is overwritten from the
     * response's image_field in the carousel request. list_type is set only by the carousel
     * response and decides where a tap leads.
     */
    String aspect_ratio, id, title, cat_id, exclude_cat_id, list_type;

    public LoadMoreFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is read, and the fragment it returns has no arguments set.
     */
    public static LoadMoreFragment newInstance(String param1, String param2) {
        LoadMoreFragment fragment = new LoadMoreFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_load_more, container, false);
    }

    /**
     * Finds the fragment's own views and the activity's top bar, shows the bar with the logo and
     * no back arrow, then reads the arguments to choose and start the first request. The views are
     * looked up first because the response callbacks use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        itemCarouselArrayList = new ArrayList<>();

        title_load_more = view.findViewById(R.id.title_load_more);
        nested_sv = view.findViewById(R.id.nested_sv);
        recyclerview_load_more = view.findViewById(R.id.recyclerview_load_more);
        loadingPB = view.findViewById(R.id.loadingPB);

        // These views belong to the hosting activity, not to this fragment's layout, so the
        // lookups go through getActivity.
        top_logo = getActivity().findViewById(R.id.top_menu);
        icBack = getActivity().findViewById(R.id.top_back);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
        topBar = getActivity().findViewById(R.id.top_bar);

        topBar.setVisibility(View.VISIBLE);
        icBack.setVisibility(View.GONE);
        top_logo.setVisibility(View.VISIBLE);

        // Any exception here, such as getArguments returning null, is printed; no request is sent
        // and the list stays empty.
        try {

            Bundle bundle = getArguments();

            // A non-null load_more_id selects the carousel request. Otherwise id is used as a
            // genre id, and the optional cat_id, exclude_cat_id and aspect_ratio values are read
            // for the genre request.
            if(bundle.getString("load_more_id") != null){
                id = bundle.getString("load_more_id");
                title = bundle.getString("title");
                callLoadMoreCarousels();
            }else{
                id = bundle.getString("id");
                title = bundle.getString("title");
                cat_id = bundle.getString("cat_id");
                exclude_cat_id = bundle.getString("exclude_cat_id");
                aspect_ratio = bundle.getString("aspect_ratio");
                callShowsByGenre();
            }

            // The request runs asynchronously, so the title is shown before any items arrive.
            title_load_more.setText(title);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests one page of a carousel's items by carousel id, page number and Constants.LIMIT, and
     * on success maps each returned item into an ItemCarousel.
     */
    private void callLoadMoreCarousels() {

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("scope", "admc");
        params.put("list_type", "all");
        params.put("limit", Constants.LIMIT);
        params.put("action", "custom_widgets_carousel_items");
        params.put("type", "widgets_1");
        params.put("carousel_id", id + "");
        params.put("p", page);
        params.put("app_id", Constants.APP_ID);

        // The string form of params is appended to the URL, and that URL is what gets logged; the
        // same params are also passed to client.get.
        String url = Constants.API_BASE_URL + "nand?" + params;

        Utils.log("CustomShows_LINK", url);

        // Uses the standard HTTP and HTTPS ports, with the library's NoHttpResponseException
        // workaround turned off.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    JSONObject objectPayload = new JSONObject(new String(responseBody));
                    // image_field and list_type are read once from the payload, not per item, so
                    // every item on a page shares them. A missing key throws, and the whole page
                    // is dropped in the catch below.
                    aspect_ratio = objectPayload.getString("image_field");
                    list_type = objectPayload.getString("list_type");
                    // When items is not an array, nothing is added and no adapter is built.
                    if (objectPayload.get("items") instanceof JSONArray) {
                        JSONArray itemsArray = objectPayload.getJSONArray("items");

                        for (int i = 0; i < itemsArray.length(); i++) {
                            ItemCarousel carousel = new ItemCarousel();
                            JSONObject eachObject = itemsArray.getJSONObject(i);

                            // For season lists each item keeps the payload's category_id, so a tap
                            // can pass it on as cat_id.
                            if (list_type.contains("seasons")) {
                                carousel.setGenre_id(objectPayload.getString("category_id"));
                            }

                            carousel.setId(eachObject.getString("id"));

                            // thumbnail takes priority over img. An item with neither has no image
                            // unless app_thumbnail is applied below.
                            if (eachObject.has("thumbnail")) {
                                carousel.setImg(eachObject.getString("thumbnail"));
                            } else if (eachObject.has("img")) {
                                carousel.setImg(eachObject.getString("img"));
                            }

                            // Movies (parent_id equal to Constants.MOVIES_ID) and vertical
                            // carousels get a vertical_thumbnail, and all other items may have img
                            // replaced by app_thumbnail. In both branches a value that is empty or
                            // the text null is skipped, so the earlier image stays.
                            if ((eachObject.getString("parent_id").equals(Constants.MOVIES_ID)) || aspect_ratio.equals("vertical")) {
                                if (eachObject.has("vertical_thumbnail") && eachObject.getString("vertical_thumbnail") != null && !eachObject.getString("vertical_thumbnail").equalsIgnoreCase("null") && !eachObject.getString("vertical_thumbnail").isEmpty()) {
                                    carousel.setVertical_thumbnail(eachObject.getString("vertical_thumbnail"));
                                }
                            }else{
                                if (eachObject.has("app_thumbnail") && eachObject.getString("app_thumbnail") != null && !eachObject.getString("app_thumbnail").equalsIgnoreCase("null") && !eachObject.getString("app_thumbnail").isEmpty()) {
                                    carousel.setImg(eachObject.getString("app_thumbnail"));
                                }
                            }

                            if (eachObject.has("is_radio")) {
                                carousel.setIs_radio(eachObject.getString("is_radio"));
                            }
                            carousel.setTitle_en(eachObject.getString("title_en"));
                            carousel.setTitle_ar(eachObject.getString("title_ar"));
                            carousel.setGeo_countries(eachObject.getString("geo_countries"));
                            carousel.setGeo_status(eachObject.getString("geo_status"));

                            // Only items that pass Utils.AllowCountry for their geo_status and
                            // geo_countries are kept. So a page can add fewer than Constants.LIMIT
                            // items, which stops further paging: with a limit of 10, a page with 2
                            // items filtered out leaves 8, and 1 * 10 does not equal 8.
                            String geo_countries = eachObject.getString("geo_countries");
                            if (Utils.AllowCountry(eachObject.getString("geo_status"), geo_countries, getActivity())) {
                                itemCarouselArrayList.add(carousel);
                            }
                        }

                        // Later pages were appended to the list the adapter holds, so the grid
                        // and its scroll listener are kept.
                        if (page > 1) {
                            itemCarouselAdapter.notifyDataSetChanged();
                            loadingPB.setVisibility(View.GONE);
                            return;
                        }

                        // First page only: builds the adapter over the shared list, a two-column
                        // grid, the tap handler and the scroll listener.
                        itemCarouselAdapter = new ItemCarouselAdapter(getActivity(), itemCarouselArrayList, aspect_ratio, true, true);

                        recyclerview_load_more.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                        itemCarouselAdapter.setClickListener((view, position) -> {
                            Bundle bundle = new Bundle();

                            // A radio item opens NewRadioFragment with its show_id; for any other
                            // item the action follows list_type.
                            if (itemCarouselArrayList.get(position).getIs_radio() != null && itemCarouselArrayList.get(position).getIs_radio().equalsIgnoreCase("1")) {
                                bundle.putString("show_id", itemCarouselArrayList.get(position).getId());
                                Utils.pushFragment(getActivity(), "NewRadioFragment", R.id.main_fragment, true, bundle);
                            } else {
                                    // videos opens VideoActivity directly. seasons passes
                                    // season_id with the stored genre as cat_id, and shows passes
                                    // the item id as cat_id. A list_type that matches none of
                                    // these pushes VideoFragment with an empty bundle.
                                    if (list_type != null) {
                                        if (list_type.equalsIgnoreCase("videos")) {
                                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                                            intent.putExtra("video_id", itemCarouselArrayList.get(position).getId());
                                            getActivity().startActivity(intent);
                                            return;
                                        }else if(list_type.contains("seasons")) {
                                            bundle.putString("season_id", itemCarouselArrayList.get(position).getId());
                                            bundle.putString("cat_id", itemCarouselArrayList.get(position).getGenre_id());
                                        }
                                        // This check is separate from the seasons branch, so for a
                                        // list_type containing both words, cat_id ends up as the
                                        // item id.
                                        if(list_type.contains("shows")){
                                            bundle.putString("cat_id", itemCarouselArrayList.get(position).getId());
                                        }
                                    }else{
                                        bundle.putString("cat_id",itemCarouselArrayList.get(position).getId());
                                    }

                                Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);
                            }
                        });
                        recyclerview_load_more.setAdapter(itemCarouselAdapter);

                        recyclerview_load_more.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // GridLayoutManager extends LinearLayoutManager, so the cast
                                // succeeds and findLastVisibleItemPosition works on the grid.
                                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                int totalItemCount = layoutManager.getItemCount();
                                int lastVisible = layoutManager.findLastVisibleItemPosition();

                                // For example, with 20 items loaded, reaching position 15 makes 15
                                // + 5 >= 20 true.
                                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                                // Same trigger as in callShowsByGenre: within 5 items of the end,
                                // and only while the list holds exactly page * Constants.LIMIT
                                // items, the page size this carousel is requested in.
                                if (totalItemCount > 0 && endHasBeenReached) {
                                    //you have reached to the bottom of your recycler view
                                    if(page * Constants.LIMIT == itemCarouselArrayList.size()){
                                        // page is raised before the request so that the request
                                        // sends the new number. While the request is in flight,
                                        // the size no longer equals page * Constants.LIMIT (2 * 10
                                        // is not 10), which keeps further scrolls from sending the
                                        // same request again.
                                        page = page + 1;
                                        loadingPB.setVisibility(View.VISIBLE);
                                        callLoadMoreCarousels();
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                // The page did not come: step back, so the next scroll asks for it again.
                loadingPB.setVisibility(View.GONE);
                page = page - 1;
            }
        });
    }

    /**
     * Each time the fragment resumes, clears the bottom navigation selection and sets the shared
     * bar back to the logo without the back arrow. The cast means the host must be a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).selectedBottomNavigation(-1);
        topBar.setVisibility(View.VISIBLE);
        icBack.setVisibility(View.GONE);
        top_logo.setVisibility(View.VISIBLE);

        // English lays the grid out left to right; any other stored language lays it out right to
        // left.
        if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase(Constants.PREF_EN)) {
            recyclerview_load_more.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            recyclerview_load_more.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Requests one page of shows for the genre id, adding cat_id and exclude_cat_id only when they
     * are set. Unlike the carousel request, every returned show is appended with no country
     * filter.
     */
    private void callShowsByGenre() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("genre_id", id+"");
        if (cat_id != null) {
            params.put("cat_id", cat_id+"");
        }
        if (exclude_cat_id != null) {
            params.put("exclude_cat_id", exclude_cat_id+"");
        }
        // page and limit are sent as strings; limit is the same 10 that the scroll listener uses
        // to test for a full page.
        params.put("p", page+"");
        params.put("limit", limit+"");
        params.put("need_season_count", "yes");
        params.put("genre_order", "no");
        params.put("custom_order", "yes");
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "endpoint/genres/shows_by_genre", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    JSONObject objectPayload = new JSONObject(response);
                    JSONArray videoArray = objectPayload.getJSONObject("data").getJSONArray("shows");
                    for (int i = 0; i < videoArray.length(); i++) {
                        ItemCarousel itemCarousel = new ItemCarousel();
                        // Each field is copied only if present, so a show missing a key is still
                        // added with that field unset.
                        if (videoArray.getJSONObject(i).has("thumbnail")) {
                            String thumbnail = videoArray.getJSONObject(i).getString("thumbnail");
                            itemCarousel.setThumbnail(thumbnail);
                        }
                        if (videoArray.getJSONObject(i).has("vertical_thumbnail")) {
                            String vertical_thumbnail = videoArray.getJSONObject(i).getString("vertical_thumbnail");
                            itemCarousel.setVertical_thumbnail(vertical_thumbnail);
                        }
                        if (videoArray.getJSONObject(i).has("title_ar")) {
                            String title_ar = videoArray.getJSONObject(i).getString("title_ar");
                            itemCarousel.setTitle_ar(title_ar);
                        }
                        if (videoArray.getJSONObject(i).has("title_en")) {
                            String title_en = videoArray.getJSONObject(i).getString("title_en");
                            itemCarousel.setTitle_en(title_en);
                        }
                        if (videoArray.getJSONObject(i).has("id")) {
                            String show_id = videoArray.getJSONObject(i).getString("id");
                            itemCarousel.setId(show_id);
                        }
                        if (videoArray.getJSONObject(i).has("geo_countries")) {
                            String geo_countries = videoArray.getJSONObject(i).getString("geo_countries");
                            itemCarousel.setGeo_countries(geo_countries);
                        }
                        if (videoArray.getJSONObject(i).has("geo_status")) {
                            String geo_status = videoArray.getJSONObject(i).getString("geo_status");
                            itemCarousel.setGeo_status(geo_status);
                        }

                        itemCarouselArrayList.add(itemCarousel);
                    }

                    // Later pages announce only the newly added range: with 20 items after adding
                    // 10, positions 10 to 19 are inserted.
                    if(page > 1){
                        itemCarouselAdapter.notifyItemRangeInserted(itemCarouselArrayList.size() - videoArray.length(), videoArray.length());
                        loadingPB.setVisibility(View.GONE);
                    }else{
                        itemCarouselAdapter = new ItemCarouselAdapter(getActivity(), itemCarouselArrayList, aspect_ratio, true);
                        // An aspect_ratio of h, in any case, gives two columns; any other value
                        // gives three.
                        if(aspect_ratio.equalsIgnoreCase("h")){
                            recyclerview_load_more.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        }else{
                            recyclerview_load_more.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        }
                        recyclerview_load_more.setAdapter(itemCarouselAdapter);

                        recyclerview_load_more.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                int totalItemCount = layoutManager.getItemCount();
                                int lastVisible = layoutManager.findLastVisibleItemPosition();

                                boolean endHasBeenReached = lastVisible + 5 >= totalItemCount;
                                if (totalItemCount > 0 && endHasBeenReached) {
                                    //you have reached to the bottom of your recycler view
                                    if(page * limit == itemCarouselArrayList.size()){
                                        page = page + 1;
                                        loadingPB.setVisibility(View.VISIBLE);
                                        callShowsByGenre();
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // A parse error hides the spinner but leaves page at the raised number, so the
                    // size test no longer matches and no further page is requested.
                    e.printStackTrace();
                    loadingPB.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                e.printStackTrace();
                loadingPB.setVisibility(View.GONE);
                // Step back, so the next scroll asks for the page that did not come.
                page = page - 1;
            }

        });
    }
}
