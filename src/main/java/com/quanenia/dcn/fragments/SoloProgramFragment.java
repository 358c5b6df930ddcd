/*
 * Shows the programs or videos of one category in a two-column grid, using a cached list first and
 * then a network request. init reads the category id and its display text from the arguments and
 * uses that text both as the cache key and as the toolbar title, then calls getVideos. getVideos
 * sends a query whose action and parsed array depend on whether the id matches
 * Constants.MOVIES_ID. It turns each JSON item into a Show, caches the first page and rebuilds the
 * grid, where a tap opens VideoFragment. onResume and onPause show and restore the host activity's
 * toolbar parts that init changes.
 */
package com.quanenia.dcn.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class SoloProgramFragment extends Fragment {
    private static final String TAG = SoloProgramFragment.class.getSimpleName();
    /**
     * Replaced by the cached list in init and by a fresh list on each successful response; taps
     * read whichever list it holds at that moment.
     */
    private List<Show> categorieVideosList;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private GridLayoutManager gridLayoutManager;
    private ProgramAdapter programmAdapter;

    private ProgressDialog pd;
    /**
     * Categorie is the category id from argument CAT. CATTEXT is the display text from argument
     * CATTEXT and also keys the cache.
     */
    private String Categorie, CATTEXT, CATTITLE;

    /**
     * Sent as the limit parameter with each request.
     */
    public static final int PAGE_SIZE = 30;
    private boolean isLastPage = false;
    /**
     * Page number sent as p; only page 1 is written to the cache.
     */
    private int currentPage = 1;
    private boolean isLoading = false;
    /**
     * Back icon from the host activity, set in init; onResume and onPause rely on init having run.
     */
    ImageView icBack;
    @BindView(R.id.tvs)
    TextView textView;

    public SoloProgramFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solo_program, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        // Arguments must be present; Categorie is dereferenced in getVideos whenever the network
        // is up.
        Categorie = getArguments().getString("CAT");
        CATTEXT = getArguments().getString("CATTEXT");

        categorieVideosList = new ArrayList<>();
        // The cache is read only when its pref string for CATTEXT is non-empty. The cached list is
        // only held in the field, and an empty one shows the empty-state text at once; the grid
        // itself is filled from the response.
        if (!Utils.getPref(CATTEXT, getActivity()).isEmpty()) {
            categorieVideosList = Utils.getShowPref(CATTEXT, getActivity());
            if (categorieVideosList.size() < 1) {
                textView.setVisibility(View.VISIBLE);

            }
        }

        getVideos();

        // Get back Button
        icBack = getActivity().findViewById(R.id.top_back);
        // The logo stays hidden while this screen shows, and onPause makes it visible again.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        // Change color of text
        ((TextView) getActivity().findViewById(R.id.top_title)).setTextColor(Color.WHITE);

        ((TextView) getActivity().findViewById(R.id.top_title)).setText(CATTEXT);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every resume, because onPause hides it.
        icBack.setVisibility(View.VISIBLE);

    }

    /**
     * Undoes what init changed in the toolbar: the logo becomes visible, the title is cleared and
     * the back icon is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
        icBack.setVisibility(View.GONE);
    }


    /**
     * Builds the request from key, user_id, scope, category, page, limit and app id. Without a
     * network it shows a non-cancelable dialog instead.
     */
    private void getVideos() {
        if (Utils.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("scope", "awaan");
            // The movies category asks for CategoryWithVideos and later reads the array videos.
            // Any other id asks for CategoryDetailsandShows and reads shows. The match ignores
            // case.
            if (Categorie.equalsIgnoreCase(Constants.MOVIES_ID)) {
                params.put("action", "CategoryWithVideos");
            } else {
                params.put("action", "CategoryDetailsandShows");
            }
            params.put("cat_id", Categorie);
            params.put("p", currentPage);
            params.put("limit", PAGE_SIZE);
            params.put("app_id", Constants.APP_ID);
            // The arguments turn the library's fixNoHttpResponseException flag off and keep the
            // standard HTTP and HTTPS ports 80 and 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            String url = Constants.API_BASE_URL + "nand";
            client.get(getActivity(), url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        // The list is rebuilt from scratch on each success, so earlier items are
                        // not kept.
                        categorieVideosList = new ArrayList<>();

                        JSONArray categorie;
                        if (Categorie.equalsIgnoreCase(Constants.MOVIES_ID)) {
                            categorie = new JSONObject(response).getJSONArray("videos");
                        } else {
                            categorie = new JSONObject(response).getJSONArray("shows");
                        }

                        // Each item must carry id, both descriptions and both titles. A missing
                        // key throws JSONException, which skips the rest of this block, leaving
                        // the list partly filled and the grid as it was.
                        for (int i = 0; i < categorie.length(); i++) {
                            Show show = new Show();
                            show.setId(categorie.getJSONObject(i).getString("id"));
                            show.setDescriptionAr(categorie.getJSONObject(i).getString("description_ar"));
                            show.setDescriptionEn(categorie.getJSONObject(i).getString("description_en"));
                            show.setTitleAr(categorie.getJSONObject(i).getString("title_ar"));
                            show.setTitleEn(categorie.getJSONObject(i).getString("title_en"));
                            if (Categorie.equalsIgnoreCase(Constants.MOVIES_ID)) {
                                // Movie items take the img thumbnail and point their parent id
                                // back to the requested category.
                                show.setThumbnail(categorie.getJSONObject(i).getString("img"));
                                show.setParentId(Categorie);

                            } else {
                                show.setThumbnail(categorie.getJSONObject(i).getString("thumbnail"));
                                // Shows prefer app_thumbnail over thumbnail when it is present,
                                // non-empty and not the text null; a value of "null" keeps
                                // thumbnail. Their parent id is their own id.
                                if (categorie.getJSONObject(i).has("app_thumbnail") && !categorie.getJSONObject(i).getString("app_thumbnail").isEmpty() && !categorie.getJSONObject(i).getString("app_thumbnail").equalsIgnoreCase("null"))
                                    show.setThumbnail(categorie.getJSONObject(i).getString("app_thumbnail"));

                                show.setParentId(categorie.getJSONObject(i).getString("id"));
                            }

                            categorieVideosList.add(show);
                        }
                        isLoading = false;

                        if (categorieVideosList.size() < 1) {
                            // An empty response shows the empty-state text.
                            textView.setVisibility(View.VISIBLE);

                        }

                        // Only page 1 is cached, under CATTEXT, the same key init reads back.
                        if (currentPage == 1) {
                            Utils.saveShowPref(CATTEXT, categorieVideosList, getActivity());
                        }
                        // A new adapter and a new two-column layout manager are created per
                        // response, with 1dp spacing between cells.
                        programmAdapter = new ProgramAdapter(categorieVideosList, getActivity());
                        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recycleView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_1dp), 2));
                        recycleView.setAdapter(programmAdapter);
                        programmAdapter.notifyDataSetChanged();
                        recycleView.setLayoutManager(gridLayoutManager);
                        recycleView.setItemAnimator(new DefaultItemAnimator());
                        recycleView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recycleView, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                Bundle bundle = new Bundle();
                                // Movies open the picked video in their category; shows open by their own id
                                if (Categorie.equalsIgnoreCase(Constants.MOVIES_ID)) {
                                    bundle.putSerializable("cat_id", Categorie);
                                    bundle.putSerializable("video_id", categorieVideosList.get(position).getId());
                                } else {
                                    bundle.putSerializable("cat_id", categorieVideosList.get(position).getId());
                                }


                                Utils.pushFragment(getActivity(), "VideoFragment", R.id.main_fragment, true, bundle);
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so the dialog is closed after both a parsed response
                    // and a parse error.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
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
            // The dialog cannot be cancelled, so OK is the only way out, and it finishes the whole
            // host activity rather than just this fragment.
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.no_internet_connection))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();

        }
    }

}
