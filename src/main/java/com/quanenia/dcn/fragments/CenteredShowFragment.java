/*
 * Shows a paged grid of items in one of two modes, chosen by the loadMore argument: items from an
 * API path, fetched here with AsyncHttpClient and parsed from JSON, or shows of a genre, fetched
 * through SplashActivity.commonMethods. The constructors store their values as fragment arguments,
 * onCreate copies them into fields, onViewCreated binds the views and title, and onResume starts
 * again from page 1 with an empty list. The first page of a load builds the adapter, the grid
 * layout and a scroll listener, and that listener asks for the next page near the end of the list.
 * Later pages are appended to the same list and announced to the adapter. The pagination progress
 * bar doubles as the in-flight flag, and itemsLength, the size of the last page, tells whether
 * another page may exist.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Interfaces.itemCallable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenteredShowFragment extends Fragment {

    /**
     * Built by the first page of each load and reused for later pages; onResume sets it back to
     * null so the next response builds a fresh one.
     */
    CenteredShowAdapter centeredShowAdapter;

    RecyclerView recyclerview_centered_shows;
    TextView title_centered_shows;
    /**
     * Besides showing progress, its visibility marks a page request in flight: the scroll
     * listeners skip while it is VISIBLE, and each response or failure hides it.
     */
    ProgressBar progressBar_pagination;
    String title;
    /**
     * Genre id, used only in genre mode.
     */
    String id;
    /**
     * Path appended to Constants.API_BASE_URL in load-more mode.
     */
    String api;
    /**
     * Chooses the mode: true fetches from api, false fetches shows of the genre in id.
     */
    boolean loadMore;
    /**
     * Current page, starting at 1; raised before each further request and lowered again when a
     * request fails.
     */
    int page = 1;
    /**
     * Page size sent with every request; a page shorter than this ends the paging.
     */
    int limit = 10;
    /**
     * All items loaded so far, and the same list the adapter is built on; new pages are appended
     * to it.
     */
    ArrayList<ItemCarousel> itemCarouselArrayList = new ArrayList<>();
    /**
     * Number of items in the last page received; the scroll listeners only ask for more when it
     * equals limit.
     */
    int itemsLength;
    /**
     * List type from the arguments; it picks where the items sit in the JSON, how some fields are
     * filled and where a click leads.
     */
    String type;
    /**
     * Compared with "v" to pick vertical images and a three-column grid.
     */
    String aspect_ratio;
    String list_type;

    public CenteredShowFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and the fragment gets no arguments, so onCreate leaves loadMore
     * false and onResume takes the genre path with a null id.
     */
    public static CenteredShowFragment newInstance(String param1, String param2) {
        return new CenteredShowFragment();
    }

    /**
     * Sets up load-more mode: rows come from api and are parsed according to type.
     */
    public CenteredShowFragment(String api, String title, String type, String aspect_ratio, boolean loadMore) {
        Bundle args = new Bundle();
        args.putString("api", api);
        args.putString("title", title);
        args.putBoolean("loadMore", loadMore);
        args.putString("type", type);
        args.putString("aspect_ratio", aspect_ratio);
        setArguments(args);
    }

    /**
     * Sets up genre mode; with no loadMore argument, onCreate reads it as false.
     */
    public CenteredShowFragment(String id, String genre_name) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", genre_name);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructors keep their values in the arguments, which the system gives back when it
        // recreates this fragment through the empty constructor.
        if (getArguments() != null) {
            api = getArguments().getString("api");
            id = getArguments().getString("id");
            title = getArguments().getString("title");
            loadMore = getArguments().getBoolean("loadMore");
            type = getArguments().getString("type");
            aspect_ratio = getArguments().getString("aspect_ratio");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_centered_show, container, false);
    }

    /**
     * Clears the top bar title that genre mode sets in onResume.
     */
    @Override
    public void onPause() {
        ((MainActivity)getActivity()).setTop_bar_title("");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1: the page, the adapter and the list are reset, so the
        // response builds a new adapter instead of appending to the old items.
        page = 1;
        centeredShowAdapter = null;
        itemCarouselArrayList = new ArrayList<>();
        if (loadMore) {
            callLoadMoreCarousels(api);
        } else {
            callShowsByGenre(id);
            ((MainActivity) getActivity()).setTop_bar_title(getString(R.string.podcast));
        }
        super.onResume();
    }

    /**
     * Android runs this before onResume, so the view fields used by the fetch callbacks are set
     * before any request starts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerview_centered_shows = view.findViewById(R.id.recyclerview_centered_shows);
        title_centered_shows = view.findViewById(R.id.title_centered_shows);
        progressBar_pagination = view.findViewById(R.id.progressBar_pagination);

        // The title view is shown only when Utils.checkIfStringEmpty accepts the title. The screen
        // name is reported only in genre mode, as the podcast screen name, a dash and the title.
        if (Utils.checkIfStringEmpty(title)) {
            title_centered_shows.setVisibility(View.VISIBLE);
            title_centered_shows.setText(title);

            if (!loadMore)
                Utils.sendScreenName(getContext(), getString(R.string.screen_name_podcast) + " - " + title);
        }
    }

    /**
     * Fetches one page of the genre's shows through SplashActivity.commonMethods, sending page and
     * limit as strings, and appends the result. Nothing is requested when the fragment has no
     * context or commonMethods is null. Any exception thrown while starting the call is printed
     * and dropped.
     */
    private void callShowsByGenre(String genre_id) {

        try {
            if (getContext() != null && SplashActivity.commonMethods != null) {
                SplashActivity.commonMethods.callShowsByGenre(getContext(), genre_id, "1", page + "", limit + "", "",
                        Constants.BBC_ID, "", "","yes","","", new itemCallable() {
                            @Override
                            public void returnString(String item) {

                            }

                            @Override
                            public void returnLists(ArrayList<ItemCarousel> barriers, ArrayList<ItemCarousel> arrayList_heightest_rated_channels) {
                                // Only the second list of the callback is used; its size becomes
                                // the last page size that decides whether paging continues.
                                itemsLength = arrayList_heightest_rated_channels.size();
                                itemCarouselArrayList.addAll(arrayList_heightest_rated_channels);
                                // Null only for the first page after onResume: build the adapter
                                // on the shared list, choose 3 columns on a tablet and 2
                                // otherwise, and attach the scroll listener.
                                if (centeredShowAdapter == null) {
                                    centeredShowAdapter = new CenteredShowAdapter(getActivity(), itemCarouselArrayList);
                                    if (Utils.isTablet(getContext()))
                                        recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                    else
                                        recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getContext(), 2));

                                    recyclerview_centered_shows.setAdapter(centeredShowAdapter);
                                    // Request the next page when the list is scrolled near its end
                                    recyclerview_centered_shows.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                                            // Each scroll event posts its own check to run one
                                            // second later on the main thread, so a burst of
                                            // scrolls gives many checks; the visibility test below
                                            // lets just one through while a request is in flight.
                                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                // The cast works because GridLayoutManager extends
                                                // LinearLayoutManager.
                                                LinearLayoutManager manager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                                int totalItemCount = manager.getItemCount();
                                                // Near the end means within five positions: with 20
                                                // items, a last visible position of 15 gives 15 + 5
                                                // = 20 >= 20.
                                                boolean lastItem = manager.findLastVisibleItemPosition() + 5 >= totalItemCount;

                                                if (totalItemCount > 0 && lastItem && progressBar_pagination.getVisibility() != View.VISIBLE) {
                                                    // A full page suggests more may follow; with limit
                                                    // 10, a page of 7 items stops further requests.
                                                    if (itemsLength == limit) {
                                                        page++;
                                                        progressBar_pagination.setVisibility(View.VISIBLE);
                                                        callShowsByGenre(id);
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });

                                } else {
                                    // The start position is the offset of the current page's first
                                    // item. For page 3 with limit 10 that is 20. The count is the
                                    // number of items this page added.
                                    centeredShowAdapter.notifyItemRangeInserted((page - 1) * limit, itemsLength);
                                }
                                // Hiding the bar ends the in-flight state, so the listener may ask
                                // for the next page.
                                progressBar_pagination.setVisibility(View.GONE);
                            }

                            @Override
                            public void returnNoInternetAccess() {

                            }

                            @Override
                            public void returnFail(Throwable mError) {
                                // The page did not come: clear the in-flight flag and step back, so
                                // the next scroll asks for the same page again.
                                progressBar_pagination.setVisibility(View.GONE);
                                page--;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page from Constants.API_BASE_URL plus api, with p and limit parameters, turns
     * each JSON item into an ItemCarousel and appends it to the shared list.
     */
    private void callLoadMoreCarousels(String api) {

        // Page and limit are read when the request is built, so the scroll listener raises page
        // before calling this.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("p", page + "");
        params.add("limit", limit + "");
        client.get(Constants.API_BASE_URL + api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Hidden before parsing, so a response that fails to parse still ends the
                    // in-flight state.
                    progressBar_pagination.setVisibility(View.INVISIBLE);
                    String response = new String(responseBody);
                    JSONArray array = null;
                    Utils.log("LoadMore", Constants.API_BASE_URL + api + "&" + params);

                    JSONObject json = null;
                    // The location of the items array depends on the list type
                    try {
                        json = new JSONObject(response);
                        if (type.equalsIgnoreCase("categories")) {
                            JSONObject jsonObject = json.getJSONObject("data");
                            array = jsonObject.getJSONArray("categories");
                        } else if (type.equalsIgnoreCase("resume_watching")) {
                            array = json.getJSONArray("data");
                        } else if (type.equalsIgnoreCase("catchup")) {
                            // When the catchup response has no today_catch key, array stays null,
                            // the loop below throws, and the outer catch drops the page.
                            if (json.has("today_catch"))
                                array = json.getJSONArray("today_catch");
                        } else if (type.equalsIgnoreCase("custom_live_channels") || type.equalsIgnoreCase("most_searched") || type.equalsIgnoreCase("most_favorite_shows")) {
                            array = json.getJSONArray("data");
                        } else if (type.equalsIgnoreCase("shows_by_cast") || type.equalsIgnoreCase("shows_by_category")) {
                            JSONObject data = json.getJSONObject("data");
                            array = data.getJSONArray("shows");
                        } else if (type.equalsIgnoreCase("latest_videos_in_show") || type.equalsIgnoreCase("latest_episode")) {
                            array = json.getJSONArray("videos");
                        } else if (json.has("data") && json.get("data") instanceof JSONArray) {
                            array = json.getJSONArray("data");
                        } else {
                            array = json.getJSONArray("");
                        }
                    } catch (Exception e) {
                        array = new JSONArray(response);
                    }
                    for (int i = 0; i < array.length(); i++) {

                        // Set inside the loop, so it holds the page's item count, the same value
                        // on each pass.
                        itemsLength = array.length();

                        ItemCarousel itemCarousel = new ItemCarousel();
                        JSONObject c = array.getJSONObject(i);

                        // The image starts as the show_parent thumbnail when it is present and
                        // accepted, else img; the block further down may replace it.
                        if (c.has("show_parent") && c.getJSONObject("show_parent").has("thumbnail") && Utils.checkIfStringEmpty(c.getJSONObject("show_parent").getString("thumbnail"))) {
                            itemCarousel.setImg(c.getJSONObject("show_parent").getString("thumbnail"));
                        } else if (c.has("img")) {
                            itemCarousel.setImg(c.getString("img"));
                        }

                        if (c.has("thumbnail") && Utils.checkIfStringEmpty(c.getString("thumbnail"))) {
                            itemCarousel.setThumbnail(c.getString("thumbnail"));
                        } else if (c.has("cat_thumbnail") && Utils.checkIfStringEmpty(c.getString("cat_thumbnail"))) {
                            itemCarousel.setThumbnail(c.getString("cat_thumbnail"));
                        }

                        // For channel types, atv_thumbnail replaces whatever thumbnail was chosen
                        // above.
                        if (type.equalsIgnoreCase("all_channels") || type.equalsIgnoreCase("live_channels") || type.equalsIgnoreCase("custom_live_channels")) {
                            itemCarousel.setThumbnail(c.optString("atv_thumbnail"));
                        }

                        if (c.has("genre_id"))
                            itemCarousel.setGenre_id(c.getString("genre_id"));

                        if (c.has("title_ar"))
                            itemCarousel.setTitle_ar(c.getString("title_ar"));

                        if (c.has("title_en"))
                            itemCarousel.setTitle_en(c.getString("title_en"));

                        // The season id is kept in the channel id field; a click on a show item
                        // passes it to ShowFragment as the second argument.
                        itemCarousel.setChannel_id(c.optString("season_id"));

                        if (c.has("show_parent") && c.getJSONObject("show_parent").has("id"))
                            itemCarousel.setParent_id(c.getJSONObject("show_parent").optString("id"));

                        // Audio types keep the earlier image unless img or cat_thumbnail is
                        // accepted by Utils.checkIfStringEmpty, tried in that order. Every other
                        // type always sets img, replacing the show_parent thumbnail chosen above.
                        if (type.equalsIgnoreCase("latest_audios") || type.equalsIgnoreCase("latest_audios_in_show")) {
                            if (Utils.checkIfStringEmpty(c.optString("img"))) {
                                itemCarousel.setImg(c.optString("img"));
                            } else if (Utils.checkIfStringEmpty(c.optString("cat_thumbnail"))) {
                                itemCarousel.setImg((c.optString("cat_thumbnail")));
                            }
                        } else {
                            itemCarousel.setImg(c.optString("img"));
                        }

                        // Three setters write the parent id in turn; the show_id call runs last,
                        // so its value is the one kept.
                        itemCarousel.setParent_id(c.optString("cat_id"));
                        itemCarousel.setParent_id(c.optString("show_id"));
                        if (c.has("vertical_thumbnail"))
                            itemCarousel.setVertical_thumbnail(c.getString("vertical_thumbnail"));
                        itemCarousel.setAspect_ratio(aspect_ratio);
                        itemCarousel.setList_type(type);

                        // A vertical aspect ratio picks the v_ image fields; anything else, null
                        // included, picks the h_ fields.
                        if (aspect_ratio != null && aspect_ratio.equalsIgnoreCase("v")) {
                            if (c.has("v_image_en"))
                                itemCarousel.setEnglish_image(c.optString("v_image_en"));

                            if (c.has("v_image"))
                                itemCarousel.setArabic_image(c.optString("v_image"));
                        } else {
                            if (c.has("h_image_en"))
                                itemCarousel.setEnglish_image(c.optString("h_image_en"));

                            if (c.has("h_image"))
                                itemCarousel.setArabic_image(c.optString("h_image"));
                        }

                        if (c.has("title_en")) {
                            itemCarousel.setName(c.getString("title_en"));
                        }
                        if (c.has("id"))
                            itemCarousel.setId(c.getString("id"));

                        // Playback progress as a fraction: position 30 over duration 120 gives
                        // 0.25. A value that is not a number throws, and the outer catch drops the
                        // rest of the page.
                        if (c.has("position") && c.has("duration")) {
                            double slider = Double.parseDouble(c.getString("position")) / Double.parseDouble(c.getString("duration"));
                            itemCarousel.setSlider(slider);
                        }
                        itemCarouselArrayList.add(itemCarousel);


                    }
                    // Only the first page after onResume builds the adapter, the grid (three
                    // columns on a tablet or for vertical items, two otherwise) and the click and
                    // scroll listeners; later pages just notify the adapter.
                    if (centeredShowAdapter == null) {

                        boolean isResumeWatching = type.equalsIgnoreCase("resume_watching");

                        centeredShowAdapter = new CenteredShowAdapter(getActivity(), itemCarouselArrayList, aspect_ratio, true, true, isResumeWatching);
                        if (Utils.isTablet(getContext()) || aspect_ratio.equals("v"))
                            recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        else
                            recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        // The click target depends on the list type, checked in order. The
                        // is_radio check comes before the video test, so a radio item in any other
                        // list opens the radio screen.
                        centeredShowAdapter.setClickListener((view, position) -> {

                            // Categories open CategoryFragment with the title in the current
                            // language and the item's aspect ratio.
                            if (type.equalsIgnoreCase("custom_categories") || type.equalsIgnoreCase("categories")) {
                                if (Utils.isEnglishLanguge(requireActivity())) {
                                    ((MainActivity) requireActivity()).replaceFragments(new CategoryFragment(itemCarouselArrayList.get(position).getId(), itemCarouselArrayList.get(position).getTitle_en(), itemCarouselArrayList.get(position).getAspect_ratio()));
                                } else {
                                    ((MainActivity) requireActivity()).replaceFragments(new CategoryFragment(itemCarouselArrayList.get(position).getId(), itemCarouselArrayList.get(position).getTitle_ar(), itemCarouselArrayList.get(position).getAspect_ratio()));
                                }
                            } else if (type.equalsIgnoreCase("all_channels") || type.equalsIgnoreCase("live_channels") || type.equalsIgnoreCase("custom_live_channels")) {
                                ((MainActivity) requireActivity()).replaceFragments(new LiveFragment(itemCarouselArrayList.get(position).getId()));
                            } else if (type.equalsIgnoreCase("most_listened_in_country") || type.equalsIgnoreCase("custom_carousel_radio")) {
                                ((MainActivity) requireActivity()).replaceFragments(new NewRadioFragment(itemCarouselArrayList.get(position).getId()));
                            } else if (type.equalsIgnoreCase("latest_audios") || type.equalsIgnoreCase("latest_audios_in_show") || type.equalsIgnoreCase("custom_audios")) {
                                ((MainActivity) requireActivity()).replaceFragments(new NewRadioFragment(itemCarouselArrayList.get(position).getParent_id(), itemCarouselArrayList.get(position).getId()));
                            } else if (itemCarouselArrayList.get(position).getIs_radio() != null && itemCarouselArrayList.get(position).getIs_radio().equalsIgnoreCase("1")) {
                                ((MainActivity) requireActivity()).replaceFragments(new NewRadioFragment(itemCarouselArrayList.get(position).getId()));
                            } else {
                                // Types containing videos or resume_watching open VideoActivity
                                // with the item id; anything else opens ShowFragment with the item
                                // id and the season id kept as channel id.
                                if (type != null) {
                                    if (type.contains("videos") || type.contains("resume_watching")) {
                                        Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
                                        videoIntent.putExtra("video_id", itemCarouselArrayList.get(position).getId());
                                        requireActivity().startActivity(videoIntent);
                                    } else {
                                        ((MainActivity) requireActivity()).replaceFragments(new ShowFragment(itemCarouselArrayList.get(position).getId(), itemCarouselArrayList.get(position).getChannel_id()));
                                    }
                                }
                            }
                        });

                        recyclerview_centered_shows.setAdapter(centeredShowAdapter);
                        // Request the next page when the list is scrolled near its end
                        recyclerview_centered_shows.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                                // Same pagination check as in callShowsByGenre: one second after
                                // each scroll, within five positions of the end, with no request
                                // in flight and a full last page.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    LinearLayoutManager manager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                    int totalItemCount = manager.getItemCount();
                                    boolean lastItem = manager.findLastVisibleItemPosition() + 5 >= totalItemCount;

                                    if (totalItemCount > 0 && lastItem && progressBar_pagination.getVisibility() != View.VISIBLE) {
                                        if (itemsLength == limit) {
                                            page++;
                                            progressBar_pagination.setVisibility(View.VISIBLE);
                                            callLoadMoreCarousels(api);
                                        }
                                    }
                                }, 1000);
                            }
                        });
                    } else {
                        // The start position is the offset of the current page's first item. For
                        // page 3 with limit 10 that is 20. The count is the number of items this
                        // response added (an empty page adds none).
                        centeredShowAdapter.notifyItemRangeInserted((page - 1) * limit, itemCarouselArrayList.size() - (page - 1) * limit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The page did not come: clear the in-flight flag and step back, so the next scroll
                // asks for the same page again.
                progressBar_pagination.setVisibility(View.INVISIBLE);
                page--;
            }
        });
    }

}
