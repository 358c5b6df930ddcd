/*
 * Shows the cartoon section as a top banner carousel with page dots, a genre picker and a paged
 * grid of shows, loaded through `SplashActivity.commonMethods`. `onViewCreated` binds the views,
 * and `onResume` then resets the list state and starts two independent requests, `callBanner` and
 * `callShowsByGenre`. The genre callback builds the picker once per resume, and picking a genre
 * resets `page` to 1 and reloads the grid. Scrolling near the grid's end raises `page` and
 * requests the next page, which is appended to `mainList` for as long as every page so far came
 * back full.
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

import com.quanenia.dcn.activity.MainActivity;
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
import privimex.abdelbasset.mangolibrary.Interfaces.itemCallable;

import java.util.ArrayList;

public class CartoonFragment extends Fragment {

    //region :: Variables
     int itemsLength;
     MaterialCardView genres_cardview, x_button_card_genres;
     TextView selected_genre;
     RecyclerView recyclerviewCarousels_series;
     RecyclerView recyclerview_top_banner_series;
     RecyclerView recyclerview_dots;
     RecyclerView recyclerview_genres;
     TableRow genres_tablerow;
     View layout_genres;
     ProgressBar progress_series;
     /**
      * Last banner position reported by the banner layout manager; it is not reset in `onResume`,
      * so a rebuilt dot row gets focus on the previously seen position.
      */
     int visible_item_top_banner;
     GenresAdapter genresAdapter;
    TopBannerCountAdapter topBannerCountAdapter;
     CenteredShowAdapter centeredShowAdapter;
     String aspect_ratio = "h";
     /**
      * Id of the current genre filter; it starts as "", the same id given to the "All Series"
      * entry, so the first load is unfiltered.
      */
     String selectedID = "";
     /**
      * One-based page index sent with each show request and used by the end-of-list check together
      * with `limit`.
      */
     int page = 1;
     int limit = 10;
     /**
      * Index into the genre list, including the inserted "All Series" entry at 0, used to restore
      * the label when the picker is rebuilt after a resume.
      */
     int selectedPosition = 0;
    /**
     * Backing list of the grid adapter; appended pages are added into this same object.
     */
    ArrayList<ItemCarousel> mainList = new ArrayList<>();
    //endregion

    public static CartoonFragment newInstance(String param1, String param2) {
        // Both parameters are ignored; the fragment carries no arguments.
        CartoonFragment fragment = new CartoonFragment();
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
        return inflater.inflate(R.layout.fragment_cartoon, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume starts from scratch: clearing both adapters makes the next genre callback
        // rebuild the picker and take the page-1 branch that replaces the grid.
        MainActivity.setBottomNavigationViewItem(-1);

        progress_series.setVisibility(View.VISIBLE);
        mainList = new ArrayList<>();
        centeredShowAdapter = null;
        genresAdapter = null;
        page = 1;

        // Both requests need a context; without one the spinner stays visible until a later
        // resume.
        if (getContext() != null){
            callBanner();
            callShowsByGenre(selectedID);
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views must be bound before `onResume` runs, since it touches `progress_series` and
        // the callbacks use the rest.
        progress_series = view.findViewById(R.id.progress_series);
        genres_tablerow = view.findViewById(R.id.genres_tablerow);
        layout_genres = view.findViewById(R.id.layout_genres);
        x_button_card_genres = view.findViewById(R.id.x_button_card_genres);
        genres_cardview = view.findViewById(R.id.genres_cardview);
        recyclerview_genres = view.findViewById(R.id.recyclerview_genres);
        selected_genre = view.findViewById(R.id.selected_genre);
        recyclerview_top_banner_series = view.findViewById(R.id.recyclerview_top_banner_series);
        recyclerviewCarousels_series = view.findViewById(R.id.recyclerviewCarousels_series);
        recyclerview_dots = view.findViewById(R.id.recyclerview_dots);
        // Zero change duration keeps `notifyItemChanged`-style updates from cross-fading when the
        // focused dot or banner changes.
        recyclerview_top_banner_series.getItemAnimator().setChangeDuration(0);
        recyclerview_dots.getItemAnimator().setChangeDuration(0);
        // Snaps the horizontal banner so one item settles in view per fling, making the last
        // visible position a usable page index for the dots.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerview_top_banner_series);
    }

    private void callBanner() {
        try {
            if (getContext() != null && SplashActivity.commonMethods != null) {
                SplashActivity.commonMethods.callHomeBanner(getContext(), "" + Constants.Cartoons_Banner_ID,
                        HomeFragment.type, "no", 100, new bannerCallable() {
                            @Override
                            public void returnBannerList(ArrayList<BannerObject> bannerObjectList) {
                                // The spinner is shared with the show request; whichever banner
                                // outcome arrives hides it.
                                progress_series.setVisibility(View.GONE);
                                final LinearLayoutManager layoutManagerTopBanner = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                                TopBannerAdapter topBannerAdapter = new TopBannerAdapter(getActivity(), bannerObjectList);

                                recyclerview_top_banner_series.setLayoutManager(layoutManagerTopBanner);
                                recyclerview_top_banner_series.setAdapter(topBannerAdapter);
                                recyclerview_top_banner_series.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                    }

                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        // Only a changed position updates the dots.
                                        // `topBannerCountAdapter` is assigned further down in this
                                        // same callback, before any user scroll can reach here.
                                        if (visible_item_top_banner != layoutManagerTopBanner.findLastVisibleItemPosition()) {
                                            visible_item_top_banner = layoutManagerTopBanner.findLastVisibleItemPosition();
                                            topBannerCountAdapter.setFocus(visible_item_top_banner);
                                        }
                                    }
                                });
                                //Add Dots for Topbanner
                                recyclerview_dots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                // One dot per banner object, so the dot count always matches the
                                // banner count from this response.
                                topBannerCountAdapter = new TopBannerCountAdapter(getContext(), bannerObjectList.size());
                                recyclerview_dots.setAdapter(topBannerCountAdapter);

                                // Applies the remembered position right away, for example position
                                // 2 after returning from another screen.
                                topBannerCountAdapter.setFocus(visible_item_top_banner);
                                recyclerview_dots.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void returnString(String result) {

                            }

                            @Override
                            public void returnFail(Throwable t) {
                                // Failure and no-connection both only hide the spinner; the banner
                                // area stays empty.
                                progress_series.setVisibility(View.GONE);
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                progress_series.setVisibility(View.GONE);
                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void callShowsByGenre(String genreID) {
        try {
            if (getContext() != null && SplashActivity.commonMethods != null) {
                SplashActivity.commonMethods.callShowsByGenre(getContext(), "" + Constants.CARTOON_ID, "0", page + "", limit + "", "", Constants.BBC_ID, genreID, "", "yes", "", "", new itemCallable() {
                    @Override
                    public void returnLists(ArrayList<ItemCarousel> genres, ArrayList<ItemCarousel> items) {

                        // The genre list comes with every page response, but the picker is built
                        // only on the first response after a resume or after adapter reset; later
                        // pages reuse it.
                        if (genresAdapter == null) {
                            //Add a static "All Series" entry at the top of the genres
                            ItemCarousel allSeries = new ItemCarousel();
                            allSeries.setTitle_ar("جميع المسلسلات");
                            allSeries.setTitle_en("All Series");
                            // An empty id means no genre filter, matching the initial
                            // `selectedID`.
                            allSeries.setId("");
                            genres.add(0, allSeries);

                            LinearLayoutManager linearLayoutManagerGenres = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            genresAdapter = new GenresAdapter(getContext(), genres);
                            recyclerview_genres.setLayoutManager(linearLayoutManagerGenres);
                            recyclerview_genres.setAdapter(genresAdapter);
                            if (Utils.isEnglishLanguge(getContext())) {
                                // `selectedPosition` survives resumes, so after picking index 3
                                // and coming back, the label again shows entry 3 of the rebuilt
                                // list.
                                selected_genre.setText(genres.get(selectedPosition).getTitle_en());
                            } else {
                                selected_genre.setText(genres.get(selectedPosition).getTitle_ar());
                            }
                            genres_cardview.setOnClickListener(v -> {
                                layout_genres.setVisibility(View.VISIBLE);
                            });
                            x_button_card_genres.setOnClickListener(v -> {
                                layout_genres.setVisibility(View.GONE);
                            });

                            // `id` here is the tapped row index in `genres`, not a genre id; the
                            // overlay is hidden before deciding whether anything changed.
                            genresAdapter.setClickListener((view, id) -> {
                                layout_genres.setVisibility(View.GONE);
                                if (selectedID == genres.get(id).getId()) {
                                    return;
                                }
                                selectedPosition = id;
                                if (Utils.isEnglishLanguge(getContext())) {
                                    selected_genre.setText(genres.get(id).getTitle_en());
                                } else {
                                    selected_genre.setText(genres.get(id).getTitle_ar());
                                }
                                selectedID = genres.get(id).getId();
                                // Resetting the page makes the response take the replace branch
                                // below even though `centeredShowAdapter` already exists.
                                page = 1;
                                callShowsByGenre(genres.get(id).getId());

                            });
                        }

                        // Appending happens only for page 2 onward on an existing adapter; a first
                        // page or a new genre replaces the grid.
                        if (centeredShowAdapter != null && page != 1) {
                            mainList.addAll(items);
                            centeredShowAdapter.notifyDataSetChanged();
                        } else {
                            mainList = new ArrayList<>();
                            // The adapter and the scroll listener below share this list object, so
                            // later `addAll` calls also grow the captured `items`.
                            mainList = items;
                            centeredShowAdapter = new CenteredShowAdapter(getActivity(), mainList);
                            // Three columns on tablets, two elsewhere.
                            if (Utils.isTablet(getContext())) {
                                recyclerviewCarousels_series.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                            } else {
                                recyclerviewCarousels_series.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            recyclerviewCarousels_series.setAdapter(centeredShowAdapter);
                            // Removes the listener from the previous load so repeated genre
                            // changes don't stack several paging checks on one grid.
                            recyclerviewCarousels_series.clearOnScrollListeners();
                            recyclerviewCarousels_series.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    // Every scroll event posts its own check one second later, so
                                    // a long scroll may queue many checks; they run on the main
                                    // thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(()->{
                                        // The cast works because `GridLayoutManager` extends
                                        // `LinearLayoutManager`.
                                        LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                        int totalItemCount = layoutManager.getItemCount();
                                        // Near the end means within five items: with 20 items, a
                                        // last visible position of 15 or more counts.
                                        boolean endHasBeenReached = layoutManager.findLastVisibleItemPosition() + 5 >= totalItemCount;
                                        if (totalItemCount > 0 && endHasBeenReached) {
                                            //near the bottom of the list: load the next page if the last one was full
                                            if ((items.size() - limit * page) == 0) {
                                                // `items` is the page-1 list that later pages were
                                                // added into, so its size is the total loaded. With
                                                // limit 10 and 10 items on page 1, 10 - 10 = 0, so
                                                // page 2 is requested. If page 2 brings 7, the total
                                                // is 17 against 20, so paging stops. A later check
                                                // that still sees a full count can request the same
                                                // next page again before its response arrives.
                                                page++;
                                                callShowsByGenre(selectedID);
                                            }
                                        }
                                    },1000);

                                }
                            });


                            centeredShowAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void returnString(String result) {

                    }

                    @Override
                    public void returnFail(Throwable t) {
                        // A failed show request is only logged; the spinner is not hidden here.
                        t.printStackTrace();
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        // Absence of a connection is handed to `Utils.noInternetAccess` with the
                        // hosting activity.
                        Utils.noInternetAccess(getActivity());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
