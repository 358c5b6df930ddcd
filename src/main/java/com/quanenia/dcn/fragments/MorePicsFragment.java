/*
 * Shows a two-column grid of shows fetched from the API's "nand" endpoint, and asks for 50 more
 * items each time the user scrolls to the end. onCreateView binds the layout and calls init, which
 * sets up the grid and starts TopVideos. The success handler rebuilds the list, swaps in a fresh
 * adapter and registers a scroll listener. When the end is reached, that listener raises PAGE_SIZE
 * and calls TopVideos again. PAGE_SIZE is the shared state: it sets the request limit, the scroll
 * target after a reload and the threshold for loading more.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.MostViewedAdapter;
import com.quanenia.dcn.data.LatestVideos;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;

public class MorePicsFragment extends Fragment {
    @BindView(R.id.recycleView_more)
    RecyclerView recycleView_top;

    /**
     * Replaced by a new adapter on every successful response rather than updated in place.
     */
    MostViewedAdapter mShowDetailAdapter;

    int currentPage = 1;
    /**
     * Starts at 50 and only grows, by 50 for each reload that the scroll listener triggers.
     */
    int PAGE_SIZE = 50;

    /**
     * Holds only the items from the latest response that passed the country check, and is
     * reassigned on each success.
     */
    ArrayList<LatestVideos> mostViewedVideos = new ArrayList<>();
    GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding has to happen before init, because init uses recycleView_top right away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_5dp);
        // The margin_5dp dimension is converted to pixels and spread over 2 columns, matching the
        // layout manager's span count.
        recycleView_top.addItemDecoration(new GridSpacingItemDecoration(spacing, spanCount));

        recycleView_top.setLayoutManager(gridLayoutManager);
        recycleView_top.setItemAnimator(new DefaultItemAnimator());
        recycleView_top.setNestedScrollingEnabled(false);
        // The request is asynchronous, so the grid stays empty until onSuccess sets an adapter.
        TopVideos();
        // The back icon is looked up in the hosting activity's layout, not this fragment's view,
        // and is shown while this screen is up.
        final ImageView icBack = getActivity().findViewById(R.id.top_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is hidden before going back, so it does not stay visible on the
                // previous screen.
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void TopVideos(){
        RequestParams getParams = new RequestParams();
        getParams.put("key", Constants.key);
        getParams.put("user_id", Constants.user_id);
        getParams.put("channel_userid", Constants.CHANNEL_USER_ID);
        getParams.put("device_id",Constants.DEVICE_ID);
        getParams.put("action","getRecommendedShows");
        getParams.put("scope","awaan");
        // Page comes from Constants, and limit follows PAGE_SIZE so each refetch loads more items.
        getParams.put("p", Constants.PAGE);
        getParams.put("limit", PAGE_SIZE);
        getParams.put("app_id", Constants.APP_ID);

        // The false argument leaves the library's NoHttpResponseException workaround off, and 80
        // and 443 are the HTTP and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(getActivity(),Constants.API_BASE_URL + "nand", getParams, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String response = new String(responseBody);
                try {
                    // A parse error or a missing key below throws and is caught at the end, so a
                    // bad response leaves the grid as it was.
                    JSONArray jsonArray = new JSONArray(response);
                    mostViewedVideos = new ArrayList<>();

                    for (int index = 0; index < jsonArray.length(); index++) {
                        LatestVideos GarryVideos = new LatestVideos();
                        GarryVideos.title_ar = jsonArray.getJSONObject(index).getString("title_ar");
                        GarryVideos.title_en = jsonArray.getJSONObject(index).getString("title_en");
                        GarryVideos.cat_id = jsonArray.getJSONObject(index).getString("category_id");
                        GarryVideos.id = jsonArray.getJSONObject(index).getString("id");
                        GarryVideos.img = jsonArray.getJSONObject(index).getString("img");
                        String country_geo=jsonArray.getJSONObject(index).getString("geo_countries");
                        // Only items that Utils.AllowCountry accepts for their geo_status and
                        // geo_countries are kept. The list can therefore hold fewer than the
                        // PAGE_SIZE items requested.
                        if (Utils.AllowCountry(jsonArray.getJSONObject(index).getString("geo_status"),country_geo,getActivity()))
                            mostViewedVideos.add(GarryVideos);
                    }

                    mShowDetailAdapter = new MostViewedAdapter(mostViewedVideos, getActivity());
                    recycleView_top.setAdapter(mShowDetailAdapter);
                    // Jumps to where the previous limit ended. On the first load PAGE_SIZE is 50,
                    // so the target is position 0; after one reload it is 100, so the target is
                    // position 50.
                    gridLayoutManager.scrollToPositionWithOffset(PAGE_SIZE - 50, 0);
                    mShowDetailAdapter.notifyDataSetChanged();

                    recycleView_top.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = gridLayoutManager.getChildCount();
                            int totalItemCount = gridLayoutManager.getItemCount();
                            int firstVisibleItemPositions = gridLayoutManager.findFirstVisibleItemPosition();

                            // This is true once the last item is on screen: for example, 6 visible
                            // items starting at position 44 give 50, which is at least 50 total.
                            if (visibleItemCount + firstVisibleItemPositions >= totalItemCount) {
                                // findFirstVisibleItemPosition returns -1 when nothing is laid
                                // out, and this check rules that case out.
                                if (firstVisibleItemPositions >= 0) {
                                    // More is loaded only if the last response filled the limit.
                                    // With 50 items and PAGE_SIZE 50 it asks for 100; with 47
                                    // items it stops, because fewer came back or passed the
                                    // filter.
                                    if (totalItemCount >= PAGE_SIZE) {
                                        // PAGE_SIZE is raised before the call so that the new
                                        // request carries the larger limit.
                                        PAGE_SIZE += 50;
                                        TopVideos();
                                    }
                                }
                            }
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
