/*
 * Runs a search screen that first shows a list of most-searched shows, then shows search results
 * as programs, videos and movies in grids. Typing more than two non-blank characters, or pressing
 * the keyboard's search action, calls startSearch. That method stores the query in searchString,
 * tags the request with a new id, and sends it through SplashActivity.commonMethods. The callback
 * drops any response that is not the latest, then parses each of the three JSON arrays in its own
 * try block. Both the listeners and the callbacks switch the same section containers, progress bar
 * and no-results text between visible and gone.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Adapters.CenteredShowAdapter;
import com.quanenia.dcn.Adapters.TopSearchAdapter;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are bound in onViewCreated, and the listeners and response callbacks read them
 * afterwards.
 */
public class SearchFragment extends Fragment {
    TextView programs_title, videos_title, movies_title, no_search_results_textview;
    RecyclerView recyclerview_top_searches, recyclerview_videos, recyclerview_programs, recyclerview_movies;
    LinearLayout linear_programs, linear_videos, linear_movies, linear_top_searches;
    ProgressBar progress_search;

    /**
     * Each result list is replaced with a new list at the start of its parse block, so after a
     * search response all three are non-null.
     */
    ArrayList<ItemCarousel> topSearchedList, programsList, videosList, moviesList;
    TopSearchAdapter topSearchAdapter;

    EditText search_EditText;
    /** The last query searched, which the episode and programme result pages search for. */
    public static String searchString;
    /**
     * Counter for search requests, starting at 0. Each startSearch increments it, and its callback
     * captures the new value. If requests 1, 2 and 3 are in flight, only the response tagged 3
     * passes the check in returnString, and responses 1 and 2 return without touching the views.
     */
    private int searchRequestId;

    /**
     * Empty public constructor, which the Fragment framework needs in order to recreate the
     * fragment.
     */
    public SearchFragment() {
    }

    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    /**
     * Sends one search request and builds the three result sections from its JSON response.
     * Callers show the progress bar and hide top searches before calling it.
     */
    private void startSearch(String search_text) {
        searchString = search_text;
        // Pre-increment, so the first search gets id 1 and every later call gets a higher id.
        final int requestId = ++searchRequestId;
        try {
            // When the fragment has no context, no request is sent, and the progress bar the
            // caller showed stays visible.
            if (getContext() != null) {
                SplashActivity.commonMethods.callSearchNand(getContext(), search_text, "1",
                        new globalCallable() {
                            @Override
                            public void returnString(String response) {
                                // Stale-response guard. Only the callback whose captured id still
                                // equals the field may update the screen.
                                if (requestId != searchRequestId)
                                    return;
                                try {
                                    // The progress bar is hidden first, before any parsing that
                                    // could throw.
                                    progress_search.setVisibility(View.GONE);
                                    // If an item throws partway through the loop, the list keeps
                                    // the items added so far. For example, if item 3 lacks
                                    // "title_ar", the list holds 2 items and the section setup
                                    // below is skipped. The summary check further down still
                                    // counts those 2 items as results.
                                    programsList = new ArrayList<>();
                                    JSONObject new_programObject = new JSONObject(response);
                                    // getJSONArray throws when the response has no "programs" key.
                                    // The catch then leaves the programs container in whatever
                                    // state an earlier search left it.
                                    JSONArray jArray = new_programObject.getJSONArray("programs");
                                    for (int i = 0; i < jArray.length(); i++) {
                                        ItemCarousel data = new ItemCarousel();

                                        JSONObject jobj = jArray.getJSONObject(i);
                                        // getString throws if a key is missing, so id, thumbnail,
                                        // both titles and is_radio are required for every program.
                                        data.setId(jobj.getString("id"));
                                        data.setThumbnail(jobj.getString("thumbnail"));
                                        data.setTitle_en(jobj.getString("title_en"));
                                        data.setTitle_ar(jobj.getString("title_ar"));
                                        data.setIs_radio(jobj.getString("is_radio"));
                                        // category_id is set only when present, so items without
                                        // it keep whatever ItemCarousel holds by default.
                                        if (jobj.has("category_id"))
                                            data.setCategory_id(jobj.optString("category_id"));

                                        // optString returns an empty string when the key is
                                        // absent, so the geo fields never abort parsing.
                                        data.setGeo_countries(jobj.optString("geo_countries"));
                                        data.setGeo_status(jobj.optString("geo_status"));

                                        programsList.add(data);
                                    }

                                    if (programsList != null && programsList.size() > 0) {
                                        no_search_results_textview.setVisibility(View.GONE);
                                        linear_programs.setVisibility(View.VISIBLE);
                                        // The header is the localized label followed by the count
                                        // in parentheses. For example, 5 programs give the label
                                        // plus " (5)".
                                        programs_title.setText("" + getString(R.string.programs) + " (" + programsList.size() + ")");
                                        // Programs use the adapter's "h" variant, and movies
                                        // further down use "v".
                                        CenteredShowAdapter adapter = new CenteredShowAdapter(getActivity(), programsList, "h");

                                        // The grid has 3 columns on tablets and 2 otherwise. A new
                                        // layout manager is set on every response.
                                        if (Utils.isTablet(getContext()))
                                            recyclerview_programs.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        else
                                            recyclerview_programs.setLayoutManager(new GridLayoutManager(getContext(), 2));

                                        recyclerview_programs.setAdapter(adapter);
                                    } else {
                                        linear_programs.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // The videos block parses the same response again, so a
                                    // failure in the programs block does not stop this one.
                                    videosList = new ArrayList<>();
                                    JSONObject new_programObject = new JSONObject(response);
                                    JSONArray jArray = new_programObject.getJSONArray("videos");
                                    for (int i = 0; i < jArray.length(); i++) {
                                        ItemCarousel data = new ItemCarousel();

                                        JSONObject jobj = jArray.getJSONObject(i);
                                        data.setId(jobj.getString("id"));
                                        // The thumbnail comes from "img" when present. The setImg
                                        // call below reads "img" with getString, so a video
                                        // without "img" throws there and ends this block.
                                        if (jobj.has("img"))
                                            data.setThumbnail(jobj.getString("img"));
                                        if (jobj.has("category_id"))
                                            data.setCategory_id(jobj.getString("category_id"));
                                        data.setImg(jobj.getString("img"));
                                        data.setTitle_en(jobj.getString("title_en"));
                                        data.setTitle_ar(jobj.getString("title_ar"));

                                        data.setGeo_countries(jobj.optString("geo_countries"));
                                        data.setGeo_status(jobj.optString("geo_status"));

                                        videosList.add(data);
                                    }

                                    if (videosList != null && videosList.size() > 0) {
                                        no_search_results_textview.setVisibility(View.GONE);
                                        linear_videos.setVisibility(View.VISIBLE);
                                        videos_title.setText("" + getString(R.string.videos) + " (" + videosList.size() + ")");
                                        // Videos use the adapter's four-argument constructor.
                                        // Unlike programs and movies, they also get a click
                                        // listener.
                                        CenteredShowAdapter adapter = new CenteredShowAdapter(getActivity(), videosList, true, true);
                                        if (Utils.isTablet(getContext()))
                                            recyclerview_videos.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        else
                                            recyclerview_videos.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                        recyclerview_videos.setAdapter(adapter);

                                        // The tapped position indexes videosList, and its id is
                                        // sent to VideoActivity as the "video_id" extra.
                                        adapter.setClickListener((view, position) -> {
                                            try {
                                                if(videosList.size() > 0) {
                                                    Intent intent = new Intent(getContext(), VideoActivity.class);
                                                    intent.putExtra("video_id", videosList.get(position).getId());
                                                    startActivity(intent);
                                                    // Passing 0 for both animations turns off the
                                                    // activity transition.
                                                    getActivity().overridePendingTransition(0, 0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    } else {
                                        linear_videos.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // The movies list is rebuilt the same way. Here only titles,
                                    // thumbnail and id are required.
                                    moviesList = new ArrayList<>();

                                    JSONObject new_programObject = new JSONObject(response);
                                    JSONArray jArray = new_programObject.getJSONArray("movies");

                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jobj = jArray.getJSONObject(i);
                                        ItemCarousel data = new ItemCarousel();
                                        data.setTitle_ar(jobj.getString("title_ar"));
                                        data.setTitle_en(jobj.getString("title_en"));
                                        data.setThumbnail(jobj.getString("thumbnail"));
                                        // vertical_thumbnail and category_id are optional and are
                                        // set only when present.
                                        if (jobj.has("vertical_thumbnail"))
                                            data.setVertical_thumbnail(jobj.getString("vertical_thumbnail"));
                                        if (jobj.has("category_id"))
                                            data.setCategory_id(jobj.getString("category_id"));
                                        data.setId(jobj.getString("id"));

                                        data.setGeo_countries(jobj.optString("geo_countries"));
                                        data.setGeo_status(jobj.optString("geo_status"));

                                        moviesList.add(data);
                                    }

                                    if (moviesList != null && moviesList.size() > 0) {
                                        no_search_results_textview.setVisibility(View.GONE);
                                        linear_movies.setVisibility(View.VISIBLE);
                                        movies_title.setText("" + getString(R.string.movies) + " (" + moviesList.size() + ")");

                                        CenteredShowAdapter adapter = new CenteredShowAdapter(getActivity(), moviesList, "v");

                                        if (Utils.isTablet(getContext()))
                                            recyclerview_movies.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        else
                                            recyclerview_movies.setLayoutManager(new GridLayoutManager(getContext(), 2));

                                        recyclerview_movies.setAdapter(adapter);
                                    } else {
                                        linear_movies.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // The no-results text shows only when all three lists are
                                    // empty. A block that failed at getJSONArray leaves an empty
                                    // list, which counts as zero here.
                                    if (programsList.size() == 0 && moviesList.size() == 0 && videosList.size() == 0) {
                                        no_search_results_textview.setVisibility(View.VISIBLE);
                                        linear_programs.setVisibility(View.GONE);
                                        linear_movies.setVisibility(View.GONE);
                                        linear_videos.setVisibility(View.GONE);
                                    } else {
                                        no_search_results_textview.setVisibility(View.GONE);
                                    }

                                    // Handles a response that arrives after the user has cleared
                                    // the box. Clearing does not start a request, so the id guard
                                    // lets this response through. This check then restores the
                                    // top-searches view.
                                    if (search_EditText.getText().toString().trim().length() < 2) {
                                        linear_videos.setVisibility(View.GONE);
                                        linear_movies.setVisibility(View.GONE);
                                        linear_programs.setVisibility(View.GONE);
                                        no_search_results_textview.setVisibility(View.GONE);
                                        linear_top_searches.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    // On any exception in the summary, the no-results text is
                                    // hidden rather than left in an unknown state.
                                    e.printStackTrace();
                                    no_search_results_textview.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                // Without network access, the handling is passed to
                                // Utils.noInternetAccess with the host activity.
                                Utils.noInternetAccess(getActivity());
                            }

                            // Failures are ignored, so the progress bar shown for the search stays
                            // visible.
                            @Override
                            public void returnFail(Throwable t) {
                            }

                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing beyond the superclass. Views are set up in onViewCreated instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Passes -1 to the static bottom-navigation setter before the superclass call. onResume passes
     * 2.
     */
    @Override
    public void onPause() {
        MainActivity activity = (MainActivity) getActivity();
        MainActivity.setBottomNavigationViewItem(-1);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports this screen's localized name through Utils.sendScreenName each time the fragment
        // resumes.
        Utils.sendScreenName(getContext(), getString(R.string.screen_name_search));
        MainActivity activity = (MainActivity) getActivity();
        MainActivity.setBottomNavigationViewItem(2);
        super.onResume();
    }

    /**
     * Binds every view first, because the listeners and the top-searches callback registered below
     * read these fields. It then wires the input and requests the most-searched list.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linear_top_searches = view.findViewById(R.id.linear_top_searches);
        linear_videos = view.findViewById(R.id.linear_videos);
        linear_programs = view.findViewById(R.id.linear_programs);
        linear_movies = view.findViewById(R.id.linear_movies);
        progress_search = view.findViewById(R.id.progress_search);

        programs_title = view.findViewById(R.id.programs_title);
        videos_title = view.findViewById(R.id.videos_title);
        movies_title = view.findViewById(R.id.movies_title);

        recyclerview_top_searches = view.findViewById(R.id.recyclerview_top_searches);
        recyclerview_videos = view.findViewById(R.id.recyclerview_videos);
        recyclerview_programs = view.findViewById(R.id.recyclerview_programs);
        recyclerview_movies = view.findViewById(R.id.recyclerview_movies);

        search_EditText = view.findViewById(R.id.search_EditText);
        no_search_results_textview = view.findViewById(R.id.no_search_results_textview);

        // The search box text is left-aligned for English and right-aligned for any other
        // language.
        if (Utils.isEnglishLanguge(getContext()))
            search_EditText.setGravity(Gravity.LEFT);
        else
            search_EditText.setGravity(Gravity.RIGHT);

        // Only IME_ACTION_SEARCH is handled. Returning false lets the default handling of the
        // action still run.
        search_EditText.setOnEditorActionListener((view1, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // call to search API
                Utils.hideKeyboard(getActivity());
                // The text must have more than 2 characters after trimming, which matches the
                // three-letter toast. For example, "ab " trims to 2 characters and only shows the
                // toast. The keyboard is hidden in both cases.
                if (search_EditText.getText().toString().trim().length() > 2) {
                    linear_top_searches.setVisibility(View.GONE);
                    progress_search.setVisibility(View.VISIBLE);
                    startSearch(search_EditText.getText().toString().trim());
                } else {
                    Toast.makeText(getContext(), "" + getString(R.string.write_at_least_3_letters), Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        });

        // Only afterTextChanged does any work. The other two callbacks are empty.
        search_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that leaves more than 2 trimmed characters starts a new request.
                // Requests are not cancelled, but only the response to the latest request is
                // shown. The text is passed untrimmed here, while the
                // keyboard action passes it trimmed.
                if (editable.toString().trim().length() > 2) {
                    // Same view switch as the keyboard action: top searches are hidden and the
                    // progress bar is shown before the request.
                    linear_top_searches.setVisibility(View.GONE);
                    progress_search.setVisibility(View.VISIBLE);
                    startSearch(editable.toString());
                } else {
                    // For short text, the result sections are hidden at once and top searches are
                    // shown.
                    linear_videos.setVisibility(View.GONE);
                    linear_movies.setVisibility(View.GONE);
                    linear_programs.setVisibility(View.GONE);
                    no_search_results_textview.setVisibility(View.GONE);
                    linear_top_searches.setVisibility(View.VISIBLE);
                    // After 300 ms on the main looper the same hiding runs again, but only if the
                    // text then has fewer than 2 trimmed characters. This covers a search response
                    // that lands in between. With exactly 2 characters, for example "ab", the
                    // delayed check does nothing.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (search_EditText.getText().toString().trim().length() < 2) {
                            linear_videos.setVisibility(View.GONE);
                            linear_movies.setVisibility(View.GONE);
                            linear_programs.setVisibility(View.GONE);
                            no_search_results_textview.setVisibility(View.GONE);
                            linear_top_searches.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
            }
        });

        // Requests the most-searched shows once per view creation with the fixed arguments "1",
        // "18" and false, plus the stored country code. String concatenation turns a null
        // preference into the text "null".
        try {
            if (getContext() != null) {
                SplashActivity.commonMethods.callMostSearchedAllShows(getContext(), "1", "18", false, "" + Utils.getPref(Constants.PREF_COUNTRY_CODE, getContext()), new globalCallable() {
                    @Override
                    public void returnString(String response) {
                        try {
                            // This also hides the progress bar, even if a search request shown by
                            // it is still pending.
                            progress_search.setVisibility(View.GONE);
                            JSONObject mainObject = new JSONObject(response);
                            JSONArray myArray = mainObject.getJSONArray("data");
                            topSearchedList = new ArrayList<>();
                            for (int i = 0; i < myArray.length(); i++) {
                                JSONObject jsonObject = myArray.getJSONObject(i);
                                ItemCarousel itemCarousel = new ItemCarousel();
                                // Every field uses optString, so missing keys become empty
                                // strings. Only a missing "data" array or a non-object entry
                                // aborts the list.
                                itemCarousel.setId(jsonObject.optString("id"));
                                itemCarousel.setThumbnail(jsonObject.optString("thumbnail"));
                                // is_radio is set only when present, so getIs_radio can return
                                // null. The click handler checks for that.
                                if (jsonObject.has("is_radio"))
                                    itemCarousel.setIs_radio(jsonObject.optString("is_radio"));
                                itemCarousel.setGenre_id(jsonObject.optString("genre_id"));
                                itemCarousel.setTitle_en(jsonObject.optString("title_en"));
                                itemCarousel.setTitle_ar(jsonObject.optString("title_ar"));
                                itemCarousel.setGeo_countries(jsonObject.optString("geo_countries"));
                                itemCarousel.setGeo_status(jsonObject.optString("geo_status"));
                                topSearchedList.add(itemCarousel);
                            }

                            // setting vertical LinearLayout
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                            // Whenever this response arrives, it shows top searches and hides all
                            // result sections. This holds even if search results were already on
                            // screen.
                            linear_top_searches.setVisibility(View.VISIBLE);
                            linear_videos.setVisibility(View.GONE);
                            linear_movies.setVisibility(View.GONE);
                            linear_programs.setVisibility(View.GONE);
                            no_search_results_textview.setVisibility(View.GONE);

                            topSearchAdapter = new TopSearchAdapter(getActivity(), topSearchedList);
                            recyclerview_top_searches.setLayoutManager(layoutManager);
                            // A tapped item whose is_radio equals "1", ignoring case, opens
                            // NewRadioFragment with its id. Any other item opens ShowFragment with
                            // its id and an empty second argument. A host that is not a
                            // MainActivity makes the cast throw, and the catch below handles it.
                            topSearchAdapter.setClickListener((view1, position) -> {
                                // open program page
                                try {
                                    if (topSearchedList.get(position).getIs_radio() != null && topSearchedList.get(position).getIs_radio().equalsIgnoreCase("1")) {
                                        // open radio page
                                        ((MainActivity) getActivity()).replaceFragments(new NewRadioFragment(topSearchedList.get(position).getId()));
                                    } else {
                                        // open show page
                                        ((MainActivity) getActivity()).replaceFragments(new ShowFragment(topSearchedList.get(position).getId(), ""));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            // The adapter is attached after its click listener is set, so taps are
                            // handled from the first layout.
                            recyclerview_top_searches.setAdapter(topSearchAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        // Lack of network access is handled the same way as in the search
                        // callback.
                        Utils.noInternetAccess(getActivity());
                    }

                    @Override
                    public void returnFail(Throwable t) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
