/*
 * Shows the show (category) part of the search result for SearchFragment.searchString as a
 * two-column grid. Every onResume either opens the no-connection activity or runs loadRows, which
 * shows a progress dialog and enqueues the same search call the episode tab uses. The callback
 * closes the dialog, keeps the categories that Utils.AllowCountry accepts, and installs a new
 * SearchShowAdapter with a grid layout manager on the RecyclerView set in onCreateView.
 * onCreateView has to run first, because the callback writes to that view.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.SearchShowAdapter;
import com.quanenia.dcn.data.SearchResult;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.view.GridSpacingItemDecoration;
import com.quanenia.dcn.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchProgramsFragment extends Fragment {

    private static final String TAG = "SearchProgramsFragment";
    /**
     * This is taken from the layout inflated in onCreateView; only the response callback fills it.
     */
    RecyclerView mRecyclerView;
    /**
     * A fresh dialog is created for each request and cancelled by either callback while it is
     * showing.
     */
    private ProgressDialog pd;
    private SearchShowAdapter mAdapteer;

    /**
     * This is rebuilt on every response, so only the latest search appears and earlier results are
     * not kept.
     */
    private List<Show> showlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the episode-search layout; only its recyclerview id is read here.
        View v = inflater.inflate(R.layout.fragment_search_episodes, container, false);
        mRecyclerView = v.findViewById(R.id.recyclerview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);
    }

    private void loadRows() {
        // An empty query sends nothing and leaves the grid as it was.
        if (!SearchFragment.searchString.equals("")) {

            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            // The result object carries both videos and categories; this fragment reads only
            // getCategories.
            Call<SearchResult> call = RestClient.getApiService().search_result(Constants.key, Constants.user_id, SearchFragment.searchString, Constants.APP_ID);
            call.enqueue(new Callback<SearchResult>() {
                @Override
                public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                    // A detached fragment has a null activity, so a late response is ignored
                    // before any view or resource is used.
                    if (getActivity() == null) {
                        return;
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.cancel();
                    }
                    showlist = new ArrayList<>();
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, or a null
                    // category list leaves the grid unchanged.
                    if (response.body() != null) {
                        if (response.body().getCategories() != null) {
                            for (int i = 0; i < response.body().getCategories().size(); i++) {

                                String countries = response.body().getCategories().get(i).getGeoCountries();
                                // Each category is kept only if AllowCountry accepts its geo
                                // status and country string. For example, four categories with one
                                // rejected yield three cells.
                                if (Utils.AllowCountry(response.body().getCategories().get(i).getGeoStatus(), countries, getActivity())) {
                                    showlist.add(response.body().getCategories().get(i));
                                }
                            }

                            mAdapteer = new SearchShowAdapter(showlist, getActivity());
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                            // The number of Columns

                            if (mRecyclerView.getItemDecorationCount() == 0) {
                                // The spacing is one margin_1dp in pixels; the 2 must match the
                                // column count used for the layout manager.
                                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                            }
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                            mRecyclerView.setLayoutManager(mLayoutManager);
                            mRecyclerView.setAdapter(mAdapteer);
                        }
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
        // The language is applied before super.onResume and before loadRows fetches the loading
        // string.
        Utils.checkLanguage(getActivity());
        super.onResume();

        if (!Utils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent();
            // The no-connection activity is started by explicit package and class names; NEW_TASK
            // allows the launch with these flags, and SINGLE_TOP reuses it if it is already on
            // top.
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            // This runs on each resume, so returning to the tab repeats the search with the
            // current query.
            loadRows();
        }
    }
}
