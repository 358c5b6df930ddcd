/*
 * Shows the latest shows in a two-column grid from one request, and opens a show's VideoFragment
 * when it is tapped. onCreateView binds the views with ButterKnife and calls init, which starts
 * getVideos and wires the activity's shared back arrow. The response handler builds the list,
 * adapter, grid, spacing and tap listener in one pass. Without a network connection, a dialog
 * appears instead, and its OK button finishes the activity.
 */
package com.quanenia.dcn.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class MoreLatestFragment extends Fragment {
    private static final String TAG = "MoreLatestFragment";
    public static final int PAGE_SIZE = 30;
    //Pagination
    private boolean isLastPage = false;
    private int currentPage = 1;
    private boolean isLoading = false;
    private ProgressDialog pd;


    @BindView(R.id.recycleView_more)
    RecyclerView recycleView_latest;
    private GridLayoutManager gridLayoutManager;
    /**
     * Replaced by a new list on each successful response. The tap listener reads this field at tap
     * time, so it sees the list built by that response.
     */
    private List<Show> categorieVideosList;
    private ProgramAdapter programmAdapter;
    ImageView icBack;

    public MoreLatestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding happens before init, because the response handler started there writes into
        // recycleView_latest.
        ButterKnife.bind(this, v);

        init();

        return v;
    }

    /**
     * Creates the list, starts the request, and makes the activity's back arrow hide itself and go
     * back when pressed; onResume shows the arrow again.
     */
    void init() {
        categorieVideosList = new ArrayList<>();

        getVideos();

        icBack = getActivity().findViewById(R.id.top_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null)
                    getActivity().onBackPressed();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        icBack.setVisibility(View.VISIBLE);
    }

    /**
     * Checks connectivity first, then fetches up to 150 latest shows as page Constants.PAGE in a
     * single request; no further pages are asked for.
     */
    private void getVideos() {
        if (Utils.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("limit", 150);
            params.put("p", Constants.PAGE);
            params.put("app_id", Constants.APP_ID);

            String url = Constants.API_BASE_URL + "endpoint/custom_lists/latest_shows";

            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.get(getActivity(), url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The response is parsed into a fresh list each time, so a repeated call does
                    // not append to earlier results.
                    String response = new String(responseBody);
                    try {
                        categorieVideosList = new ArrayList<>();
                        JSONObject objectPayload = new JSONObject(response);
                        JSONArray videoArray = objectPayload.getJSONArray("data");

                        for (int i = 0; i < videoArray.length(); i++) {
                            Show categorieVideo = new Show();
                            // Only items whose publish is yes, ignoring case, are mapped; the
                            // others are skipped before the country test.
                            if (videoArray.getJSONObject(i).getString("publish").equalsIgnoreCase("yes")) {
                                categorieVideo.setId(videoArray.getJSONObject(i).getString("id"));
                                categorieVideo.setTitleAr(videoArray.getJSONObject(i).getString("title_ar"));
                                categorieVideo.setTitleEn(videoArray.getJSONObject(i).getString("title_en"));
                                categorieVideo.setThumbnail(videoArray.getJSONObject(i).getString("thumbnail"));
                                // app_thumbnail replaces thumbnail only when it is present and is
                                // neither empty nor the text null.
                                if (videoArray.getJSONObject(i).has("app_thumbnail")) {
                                    if (!videoArray.getJSONObject(i).getString("app_thumbnail").isEmpty() && !videoArray.getJSONObject(i).getString("app_thumbnail").equalsIgnoreCase("null"))
                                        categorieVideo.setThumbnail(videoArray.getJSONObject(i).getString("app_thumbnail"));
                                }
                                categorieVideo.setParentId(videoArray.getJSONObject(i).getString("parent_id"));

                                String geo_countries = videoArray.getJSONObject(i).getString("geo_countries");
                                // Items that fail Utils.AllowCountry for their geo_status and
                                // geo_countries are left out, so grid positions match this
                                // filtered list.
                                if (Utils.AllowCountry(videoArray.getJSONObject(i).getString("geo_status"), geo_countries, getActivity())) {
                                    categorieVideosList.add(categorieVideo);
                                }
                            }
                        }

                        isLoading = false;

                        programmAdapter = new ProgramAdapter(categorieVideosList, getActivity());
                        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recycleView_latest.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                        recycleView_latest.setAdapter(programmAdapter);
                        programmAdapter.notifyDataSetChanged();
                        recycleView_latest.setLayoutManager(gridLayoutManager);
                        recycleView_latest.setItemAnimator(new DefaultItemAnimator());

                        // Taps are detected by RecyclerTouchListener rather than by the adapter. A
                        // tap passes the show's id as cat_id to VideoFragment, and long presses do
                        // nothing.
                        recycleView_latest.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recycleView_latest, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, int position) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());
                                Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);

                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch, so the dialog is dismissed whether or not parsing
                    // succeeded.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // On failure only the dialog is dismissed; the list stays empty and the
                    // request is not retried.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }

            });
        } else {
            // When offline, a dialog that cannot be cancelled reports the missing connection, and
            // OK finishes the hosting activity.
            new android.app.AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.no_internet_connection))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            getActivity().finish();//i.e. finish activity
                        }
                    })
                    .show();
        }

    }
}
