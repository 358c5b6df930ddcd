/*
 * Shows a paged grid of programs filtered by genre, with a genre picker overlay and a swipeable
 * top banner that has page-indicator dots. onViewCreated binds the views and attaches a pager snap
 * to the banner. onResume then resets the list state and starts three asynchronous requests
 * through SplashActivity.commonMethods: shows for the selected genre, the genre list and the
 * banner items, and each callback builds or updates its own adapter. selectedID, selectedPosition
 * and page are shared by the genre picker, the paging scroll listener and onResume. Choosing a
 * genre therefore resets page to 1 and drops the adapter before reloading.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Adapters.CenteredShowAdapter;
import com.quanenia.dcn.Adapters.GenresAdapter;
import com.quanenia.dcn.Adapters.TopBannerAdapter;
import com.quanenia.dcn.adapter.TopBannerCountAdapter;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

import privimex.abdelbasset.mangolibrary.CustomObjects.BannerObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Interfaces.bannerCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.itemCallable;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProgramsFragment extends Fragment {

    //Recyclerview banner
    RecyclerView recyclerView_top_banner_programs;
    RecyclerView recyclerview_dots;
    RecyclerView recyclerViewCarousels_programs;
    RecyclerView recyclerview_genres;
    TopBannerCountAdapter topBannerCountAdapter;
    /**
     * Index of the last visible banner item, which is kept in step with the focused dot; it starts
     * at 0, so the first dot is focused when the dots adapter is built.
     */
    int visible_item_top_banner;
    ProgressBar progress_programs;
    GenresAdapter genresAdapter;
    TextView selected_genre;
    View layout_genres;
    //Cattegory drop down
    MaterialCardView x_button_card_genres;
    MaterialCardView genres_cardview;
    TableRow genres_tablerow;
    /**
     * Number of items in the most recent shows page; paging continues only while it equals limit,
     * so a short page stops further loads.
     */
    int limitSize;
    /**
     * Null means the next shows response is handled as a first page, which installs a new adapter,
     * layout manager and scroll listener.
     */
    CenteredShowAdapter centeredShowAdapter;
    String exclude_cat_id = "208109,30348,225597";
    String aspect_ratio = "h";
    ArrayList<ItemCarousel> genresList = new ArrayList<>();
    ArrayList<ItemCarousel> mainList = new ArrayList<>();
    /**
     * Genre id sent with show requests; the empty string matches the all-programs entry that
     * getGenres puts at index 0.
     */
    String selectedID = "";

    /**
     * 1-based page number sent with the shows request; only the scroll listener increments it, and
     * a genre change or onResume puts it back to 1.
     */
    int page = 1;
    int limit = 10;
    /**
     * Index into genresList of the chosen genre; it survives onResume so that getGenres can
     * restore the label and id after rebuilding the list.
     */
    int selectedPosition = 0;
    int itemsLength;
    /**
     * Kept so the old listener can be removed before a new first page attaches another.
     */
    RecyclerView.OnScrollListener showsScrollListener;
    /**
     * Set while a next-page request is in flight so that repeated scroll events do not fetch the
     * same page twice; the list, failure and no-internet callbacks clear it.
     */
    boolean loadingPage;

    public ProgramsFragment() {
        // Required empty public constructor
    }

    public static ProgramsFragment newInstance(String param1, String param2) {
        ProgramsFragment fragment = new ProgramsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_programs, container, false);
    }


    @Override
    public void onResume() {

        // Each resume starts clean: the empty lists and null adapter make the shows response act
        // as page 1 and make getGenres rebuild the picker.
        mainList = new ArrayList<>();
        genresList = new ArrayList<>();
        centeredShowAdapter = null;
        page = 1;

        if (getContext() == null)
            return;
        // selectedID is not reset, so a genre chosen before the fragment paused is requested
        // again.
        callShowsByGenre(selectedID);
        getGenres();

        //Get Banner
        try {

            if (getContext() != null && SplashActivity.commonMethods != null) {
                // Requests the banner items for this section; on success the callback fills the
                // horizontal banner list and a dots list with one dot per banner.
                SplashActivity.commonMethods.callHomeBanner(getContext(), Constants.Programs_Banner_ID, HomeFragment.type, "no", 100, new bannerCallable() {
                    @Override
                    public void returnBannerList(ArrayList<BannerObject> list) {

                        try {

                            // The progress bar is hidden on success, failure and no internet
                            // alike, so it never stays on screen after the request ends.
                            progress_programs.setVisibility(View.GONE);

                            final LinearLayoutManager layoutManagerTopBanner
                                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            TopBannerAdapter topBannerAdapter = new TopBannerAdapter(getActivity(), list);

                            recyclerView_top_banner_programs.setLayoutManager(layoutManagerTopBanner);
                            recyclerView_top_banner_programs.setAdapter(topBannerAdapter);


                            // With the pager snap only one banner fills the view, so when
                            // scrolling changes state the last visible position is the current
                            // banner and the focused dot follows it.
                            recyclerView_top_banner_programs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    try {
                                        if (visible_item_top_banner != layoutManagerTopBanner.findLastVisibleItemPosition()) {
                                            visible_item_top_banner = layoutManagerTopBanner.findLastVisibleItemPosition();
                                            topBannerCountAdapter.setFocus(visible_item_top_banner);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }
                            });

                            recyclerview_dots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            // One dot per banner: with 5 banners the dots adapter gets a count of
                            // 5, and setFocus then highlights the current index.
                            topBannerCountAdapter = new TopBannerCountAdapter(getContext(), list.size());
                            recyclerview_dots.setAdapter(topBannerCountAdapter);
                            topBannerCountAdapter.setFocus(visible_item_top_banner);
                            recyclerview_dots.setVisibility(View.VISIBLE);
                        } catch (Exception ev) {
                            ev.printStackTrace();
                        }
                    }

                    @Override
                    public void returnFail(Throwable error) {
                        progress_programs.setVisibility(View.GONE);
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        progress_programs.setVisibility(View.GONE);
                    }

                    @Override
                    public void returnString(String response) {

                    }
                });
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        genres_tablerow = view.findViewById(R.id.genres_tablerow);
        layout_genres = view.findViewById(R.id.layout_genres);
        x_button_card_genres = view.findViewById(R.id.x_button_card_genres);
        genres_cardview = view.findViewById(R.id.genres_cardview);
        recyclerview_genres = view.findViewById(R.id.recyclerview_genres);
        selected_genre = view.findViewById(R.id.selected_genre);
        recyclerView_top_banner_programs = view.findViewById(R.id.recyclerview_top_banner_programs);
        recyclerViewCarousels_programs = view.findViewById(R.id.recyclerviewCarousels_programs);
        recyclerview_dots = view.findViewById(R.id.recyclerview_dots);
        progress_programs = view.findViewById(R.id.progress_programs);

        // A zero change duration stops rebound items from cross-fading, so the banner and dots
        // switch instantly.
        recyclerView_top_banner_programs.getItemAnimator().setChangeDuration(0);
        recyclerview_dots.getItemAnimator().setChangeDuration(0);

        // Makes each banner fling stop on exactly one item, which the dot tracking above relies
        // on.
        PagerSnapHelper pagerSnapHelperBanner = new PagerSnapHelper();
        pagerSnapHelperBanner.attachToRecyclerView(recyclerView_top_banner_programs);
    }


    /**
     * Fetches one page of shows for genre Id using the current page and limit, and passes
     * exclude_cat_id along. The callback either appends to the existing grid or replaces it.
     */
    private void callShowsByGenre(String Id) {

        try {
            if (getContext() != null && SplashActivity.commonMethods != null) {
                SplashActivity.commonMethods.callShowsByGenre(getContext(), "" + Id, "0", "" + page, "" + limit, "", "176", "",
                        "" + exclude_cat_id, "yes", "", "", new itemCallable() {
                            @Override
                            public void returnLists(ArrayList<ItemCarousel> featured, ArrayList<ItemCarousel> latest) {
                                loadingPage = false;
                                try {

                                    // Later pages append: with limit 10, page 3 returning 10 items
                                    // inserts them at positions 20 to 29 without rebuilding the
                                    // adapter.
                                    if (centeredShowAdapter != null && page != 1) {
                                        for (int i = 0; i < latest.size(); i++) {
                                            mainList.add(latest.get(i));
                                        }
                                        limitSize = latest.size();
                                        centeredShowAdapter.notifyItemRangeInserted((page - 1) * limit, latest.size());
                                        return;
                                    }

                                    // First-page path: copies the results into a fresh mainList
                                    // and builds a new adapter for it.
                                    limitSize = latest.size();
                                    mainList = new ArrayList<>();
                                    for (int i = 0; i < latest.size(); i++) {
                                        mainList.add(latest.get(i));
                                    }
                                    centeredShowAdapter = new CenteredShowAdapter(getActivity(), mainList);

                                    // The grid has 3 columns on tablets and 2 on phones.
                                    if (Utils.isTablet(getContext()))
                                        recyclerViewCarousels_programs.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                    else
                                        recyclerViewCarousels_programs.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                                    recyclerViewCarousels_programs.setAdapter(centeredShowAdapter);


                                    // The scroll listener is replaced each time the first page
                                    // builds a new adapter.
                                    if (showsScrollListener != null)
                                        recyclerViewCarousels_programs.removeOnScrollListener(showsScrollListener);
                                    showsScrollListener = new RecyclerView.OnScrollListener() {

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                                            // The end check runs 1000 ms later on the main thread.
                                            // The cast succeeds because GridLayoutManager is a
                                            // LinearLayoutManager.
                                            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                                                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                                                int totalItemCount = linearLayoutManager.getItemCount();
                                                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                                                // Loads ahead when within five items of the end:
                                                // with 20 items and last visible position 15, 15 + 5
                                                // >= 20 triggers the next page.
                                                boolean endHasBeenReached = lastVisibleItem + 5 >= totalItemCount;
                                                if (totalItemCount > 0 && endHasBeenReached) {

                                                    // A page shorter than limit means there is nothing
                                                    // more to fetch. loadingPage blocks the many delayed
                                                    // checks that arrive while a request is pending.
                                                    if (limit == limitSize && !loadingPage) {
                                                        loadingPage = true;
                                                        page++;
                                                        callShowsByGenre(selectedID);
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    };
                                    recyclerViewCarousels_programs.addOnScrollListener(showsScrollListener);

                                    // Tells the new adapter to bind the whole first page.
                                    centeredShowAdapter.notifyDataSetChanged();

                                } catch (Exception ev) {
                                    ev.printStackTrace();
                                }
                            }

                            @Override
                            public void returnFail(Throwable error) {
                                loadingPage = false;
                                error.printStackTrace();
                            }

                            @Override
                            public void returnString(String response) {

                            }

                            @Override
                            public void returnNoInternetAccess() {
                                loadingPage = false;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the genres and builds the picker. The response is a JSON array of objects with id,
     * title_ar and title_en, and an all-programs entry with an empty id is placed first.
     */
    private void getGenres() {
        if (getContext() == null || SplashActivity.commonMethods == null)
            return;
        SplashActivity.commonMethods.callCategories(getContext(), "", exclude_cat_id, Constants.BBC_ID, "0", new globalCallable() {
            @Override
            public void returnString(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // The picker is built only while genresList is empty, and onResume empties it,
                    // so each resume rebuilds it once.
                    if (genresList == null || genresList.size() < 1) {
                        genres_tablerow.setVisibility(View.VISIBLE);
                        genresList = new ArrayList<>();

                        ItemCarousel item = new ItemCarousel();
                        item.setTitle_ar("جميع البرامج");
                        item.setTitle_en("All Programs");
                        item.setId("");

                        genresList.add(item);

                        // The label follows the app language, with English or Arabic titles.
                        if (Utils.isEnglishLanguge(getContext()))
                            selected_genre.setText(item.getTitle_en());
                        else
                            selected_genre.setText(item.getTitle_ar());
                        // The screen name combines the programs screen string with the genre
                        // label.
                        Utils.sendScreenName(getContext(), getString(R.string.screen_name_programs) + selected_genre.getText().toString());

                        for (int i = 0; i < array.length(); i++) {
                            ItemCarousel gItem = new ItemCarousel();
                            gItem.setTitle_ar(array.getJSONObject(i).getString("title_ar"));
                            gItem.setTitle_en(array.getJSONObject(i).getString("title_en"));
                            gItem.setId(array.getJSONObject(i).getString("id"));
                            genresList.add(gItem);
                        }
                        final LinearLayoutManager layoutManager
                                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                        genresAdapter = new GenresAdapter(getContext(), genresList);
                        recyclerview_genres.setLayoutManager(layoutManager);
                        recyclerview_genres.setAdapter(genresAdapter);


                        genres_cardview.setOnClickListener(view -> {
                            layout_genres.setVisibility(View.VISIBLE);
                        });
                        x_button_card_genres.setOnClickListener(view -> {
                            layout_genres.setVisibility(View.GONE);
                        });

                        // The click handler keeps the overlay, label, selectedID and grid in step.
                        genresAdapter.setClickListener((view, position) -> {

                            // Ignores positions past the end of the list.
                            if (position > (genresList.size() - 1))
                                return;

                            layout_genres.setVisibility(View.GONE);

                            // Picking the genre that is already selected only closes the overlay
                            // and does not reload.
                            if (selectedID.equals(genresList.get(position).getId()))
                                return;

                            selectedPosition = position;

                            if (Utils.getPref(Constants.PREF_LANG, getActivity()).equals(Constants.PREF_EN))
                                selected_genre.setText(genresList.get(position).getTitle_en());
                            else
                                selected_genre.setText(genresList.get(position).getTitle_ar());


                            Utils.sendScreenName(getContext(), getString(R.string.screen_name_programs) + selected_genre.getText().toString());
                            selectedID = genresList.get(position).getId();
                            // A null adapter and page 1 make the next response replace the grid
                            // instead of appending to it.
                            centeredShowAdapter = null;
                            page = 1;
                            callShowsByGenre(selectedID);
                        });


                        // Restores the genre chosen before a resume; 0 is the all-programs entry,
                        // whose empty id and label are already set above.
                        if (selectedPosition != 0) {
                            if (Utils.isEnglishLanguge(getContext()))
                                selected_genre.setText(genresList.get(selectedPosition).getTitle_en());
                            else
                                selected_genre.setText(genresList.get(selectedPosition).getTitle_ar());
                            selectedID = genresList.get(selectedPosition).getId();
                        }

                        genres_tablerow.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable error) {

            }

            @Override
            public void returnNoInternetAccess() {

            }
        });
    }
}
