/*
 * Shows video search results for the query held in SearchFragment.searchString as a two-column
 * grid. Every onResume either opens the no-connection activity or calls loadRows, which shows a
 * progress dialog and enqueues a search request. The callback closes the dialog, keeps the videos
 * that Utils.AllowCountry accepts, and puts a fresh adapter and layout manager on the RecyclerView
 * found in onCreateView. The response handler reads that view, so onCreateView must have run
 * before a response can arrive, which the onCreateView-then-onResume order provides.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.SearchVideoAdapter;
import com.quanenia.dcn.data.SearchResult;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchEpisodesFragment extends Fragment {

    private static final String TAG = "SearchEpisodesFragment";
    /**
     * This is set in onCreateView from the inflated layout and is filled only inside the response
     * callback.
     */
    RecyclerView mRecyclerView;
    /**
     * loadRows makes a new dialog each time it sends a request; both callbacks cancel it only
     * while it is still showing.
     */
    private ProgressDialog pd;
    private SearchVideoAdapter mAdapteer;

    /**
     * This list is rebuilt from scratch on each response, so the grid shows only the latest search
     * and never adds to earlier results.
     */
    private List<Video> showlist;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_episodes, container, false);
        mRecyclerView = v.findViewById(R.id.recyclerview);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void loadRows() {
        // With an empty query no request and no dialog are made, and the grid keeps whatever it
        // last showed.
        if (!SearchFragment.searchString.equals("")) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            // The same search endpoint serves the program tab; this fragment reads only the videos
            // part of the result.
            Call<SearchResult> call = RestClient.getApiService().search_result(Constants.key, Constants.user_id, SearchFragment.searchString, Constants.APP_ID);
            call.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                    try {
                        // The callback arrives later, so the fragment may be detached by then;
                        // getActivity is null in that case, and the result is dropped before any
                        // view or resource is touched.
                        if (getActivity() == null) {
                            return;
                        }


                        if (pd != null && pd.isShowing()) {
                            pd.cancel();
                        }
                        showlist = new ArrayList<>();

                        // Retrofit gives a null body for an unsuccessful HTTP status; that case,
                        // or a null video list, leaves the grid unchanged.
                        if (response.body() != null) {
                            if (response.body().getVideos() != null) {
                                for (int i = 0; i < response.body().getVideos().size(); i++) {

                                    String countries = response.body().getVideos().get(i).getGeoCountries();
                                    // Each video passes its geo status and country string to
                                    // AllowCountry. For example, if five videos come back and two
                                    // are rejected, the grid shows three cells.
                                    if (Utils.AllowCountry(response.body().getVideos().get(i).getGeoStatus(), countries, getActivity())) {
                                        showlist.add(response.body().getVideos().get(i));
                                    }
                                }

                                mAdapteer = new SearchVideoAdapter(showlist, getActivity());
                                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                                // The number of Columns

                                if (mRecyclerView.getItemDecorationCount() == 0) {
                                    // The spacing is one margin_1dp converted to pixels; the 2
                                    // matches the column count of the layout manager.
                                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                                }
                                mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mRecyclerView.setAdapter(mAdapteer);
                            }
                        }
                    } catch (Exception e)
                    {
                        // Any exception while building the grid is only printed; the screen keeps
                        // its prior state.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SearchResult> call, Throwable t) {
                    if (pd != null && pd.isShowing()) {
                        pd.cancel();
                    }
                }
            });
            call.request();
        }
    }

    public void onResume() {
        // The language is set before super.onResume and before loadRows reads the loading string
        // via getString.
        Utils.checkLanguage(getActivity());
        super.onResume();

        if (!Utils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent();
            // The activity is named by its package and class strings. NEW_TASK allows starting it
            // with these flags, and SINGLE_TOP reuses it if it is already on top.
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            // This runs on every resume, so coming back to this tab sends the search again with
            // the current query.
            loadRows();
        }
    }

}
