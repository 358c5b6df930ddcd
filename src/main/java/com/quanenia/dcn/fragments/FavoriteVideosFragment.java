/*
 * Shows the user's favorite videos in a two-column grid and sets the host activity's header for
 * this screen while it is visible. onCreateView binds views, then init configures the
 * RecyclerView, starts the first fetch and changes the header, which onPause restores.
 * FavoriteVideos requests the favorites endpoint asynchronously, parses the JSON array into
 * LatestVideos items and installs a new adapter. Scrolling to the end re-runs the request after
 * PAGE_SIZE is raised by 50.
 */
package com.quanenia.dcn.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;

public class FavoriteVideosFragment extends Fragment {

    @BindView(R.id.recycleView_fav_videos)
    RecyclerView recycleView_fav_videos;

    GridLayoutManager gridLayoutManager;
    MostViewedAdapter mShowDetailAdapter;
    int currentPage = 1;
    /**
     * Threshold for loading more, raised by 50 each time the end is reached with at least
     * PAGE_SIZE items; it also sets the scroll position after each reload.
     */
    int PAGE_SIZE = 50;


    /**
     * Replaced with a new list, not appended to, on every successful response.
     */
    ArrayList<LatestVideos> mostViewedVideos = new ArrayList<>();

    public FavoriteVideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite_videos, container, false);
        // Must run before init, because init uses the bound RecyclerView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    void init() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Span count 2 matches the GridLayoutManager so the spacing lines up with the two columns.
        recycleView_fav_videos.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_5dp), 2));
        recycleView_fav_videos.setLayoutManager(gridLayoutManager);
        recycleView_fav_videos.setItemAnimator(new DefaultItemAnimator());
        recycleView_fav_videos.setNestedScrollingEnabled(false);
        // Only starts the request; the grid is filled later in the response callback.
        FavoriteVideos();

        // The header views belong to the hosting activity's layout, not this fragment's view, so
        // they are looked up through getActivity().
        final ImageView icBack = getActivity().findViewById(R.id.top_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                icBack.setVisibility(View.GONE);

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setTextColor(Color.WHITE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText(getString(R.string.fav_video));


    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the header changes made in init, showing the logo again and clearing the title.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");

    }


    private void FavoriteVideos() {

        RequestParams params = new RequestParams();

        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("channel_userid", Constants.CHANNEL_USER_ID);
        params.put("app_id", Constants.APP_ID);


        // Uses the standard ports 80 and 443 and leaves the NoHttpResponseException workaround
        // off.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.get(Constants.API_BASE_URL + "plus/favorites", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                String MyString = new String(response);

                try {

                    // The body must be a top-level JSON array and each object must have all five
                    // fields, or the catch below skips the adapter update.
                    JSONArray MM = new JSONArray(MyString);
                    mostViewedVideos = new ArrayList<>();

                    for (int i = 0; i < MM.length(); i++) {

                        LatestVideos latestVideos = new LatestVideos();

                        latestVideos.title_ar = MM.getJSONObject(i).getString("title_ar");
                        latestVideos.title_en = MM.getJSONObject(i).getString("title_en");
                        latestVideos.cat_id = MM.getJSONObject(i).getString("cat_id");
                        latestVideos.id = MM.getJSONObject(i).getString("id");
                        latestVideos.img = MM.getJSONObject(i).getString("img");
                        mostViewedVideos.add(latestVideos);
                    }
                    // Each response builds a fresh adapter over the whole list instead of updating
                    // the old one.
                    mShowDetailAdapter = new MostViewedAdapter(mostViewedVideos, getActivity());
                    recycleView_fav_videos.setAdapter(mShowDetailAdapter);
                    // Example: on the first load PAGE_SIZE is 50, so it scrolls to position 0;
                    // after one increase PAGE_SIZE is 100, so it scrolls to position 50.
                    gridLayoutManager.scrollToPositionWithOffset(PAGE_SIZE-50, 0);
                    mShowDetailAdapter.notifyDataSetChanged();
                    // A further listener is registered on every successful response.
                    recycleView_fav_videos.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            int visibleItemCount = gridLayoutManager.getChildCount();
                            int totalItemCount = gridLayoutManager.getItemCount();
                            int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                            // Example: 50 items, first visible index 44 and 6 visible gives 50 >=
                            // 50, meaning the last item is on screen.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // pastVisibleItems is -1 when nothing is laid out. Example: 50
                                // items with PAGE_SIZE 50 raises it to 100 and refetches; a later
                                // result of 30 items fails 30 >= 100 and stops loading.
                                if (pastVisibleItems >= 0&&totalItemCount>=PAGE_SIZE) {
                                    PAGE_SIZE+=50;
                                    FavoriteVideos();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, leaving the grid as it was.
            @Override
            public void onFailure(
                    int statusCode,
                    Header[] headers,
                    byte[] errorResponse,
                    Throwable e) {
            }

        });


    }
}
