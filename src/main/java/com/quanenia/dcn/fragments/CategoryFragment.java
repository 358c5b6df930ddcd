/*
 * Shows a grid of shows for one genre id, fetched a page at a time as the user scrolls. onResume
 * resets paging and calls callLoadMoreCarousels; the first response builds the adapter, grid
 * layout, click listener and scroll listener, and later responses append to the same list and
 * notify only the inserted range. The scroll listener asks for the next page near the end of the
 * grid, but only while no page is in flight (progress bar hidden) and the last page was full.
 * Tapping a show opens a ShowFragment through MainActivity.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Adapters.CenteredShowAdapter;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Interfaces.itemCallable;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    RecyclerView recyclerview_centered_shows;
    /**
     * page is 1-based, limit is the page size and itemsLength the size of the latest page; 10
     * items mean more may follow, 7 stop further loading.
     */
    int page = 1, limit = 10, itemsLength;

    TextView title_centered_shows;
    ProgressBar progressBar_pagination;
    String list_type;

    ArrayList<ItemCarousel> itemCarouselArrayList = new ArrayList<>();

    /**
     * An aspect_ratio of "v" forces three columns; newInstance passes null for it.
     */
    String id, title, aspect_ratio;

    CenteredShowAdapter centeredShowAdapter;

    public CategoryFragment() {
    }


    public CategoryFragment(String id, String title, String aspect_ratio) {
        this.id = id;
        this.title = title;
        this.aspect_ratio = aspect_ratio;

    }


    public static CategoryFragment newInstance(String id, String title) {
        return new CategoryFragment(id, title, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    /**
     * Clears the host's top bar title; the cast requires the host to be MainActivity.
     */
    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setTop_bar_title("");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resetting here makes every return to the fragment reload from page 1 instead of
        // appending to old data; onResume runs after onViewCreated, so the views exist when the
        // response arrives.
        page = 1;
        centeredShowAdapter = null;
        itemCarouselArrayList = new ArrayList<>();
        callLoadMoreCarousels(id);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerview_centered_shows = view.findViewById(R.id.recyclerview_centered_shows);
        title_centered_shows = view.findViewById(R.id.title_centered_shows);
        progressBar_pagination = view.findViewById(R.id.progressBar_pagination);

        // The title is shown only when Utils.checkIfStringEmpty returns true for it; otherwise the
        // view keeps its layout visibility.
        if (Utils.checkIfStringEmpty(title)) {
            title_centered_shows.setVisibility(View.VISIBLE);
            title_centered_shows.setText(title);
        }

    }


    private void callLoadMoreCarousels(String id) {

        if (getContext() == null) {
            return;
        }
        // Requests page number page with limit items for the genre stored in this.id.
        SplashActivity.commonMethods.callShowsByGenre(getContext(), this.id, "0", "" + page, "" + limit, "", "", "", "", "", "", "", new itemCallable() {

            @Override
            public void returnLists(ArrayList<ItemCarousel> sliderItemsArrayList, ArrayList<ItemCarousel> itemCarouselArrayList) {
                try {
                    // Hiding the bar marks the request as finished, which lets the scroll listener
                    // start the next page.
                    progressBar_pagination.setVisibility(View.GONE);
                    itemsLength = itemCarouselArrayList.size();
                    // The first page replaces the list, and later pages are appended in place so
                    // the adapter keeps the same list reference.
                    if (CategoryFragment.this.itemCarouselArrayList == null || CategoryFragment.this.itemCarouselArrayList.size() == 0) {
                        CategoryFragment.this.itemCarouselArrayList = itemCarouselArrayList;
                    } else {
                        CategoryFragment.this.itemCarouselArrayList.addAll(itemCarouselArrayList);
                    }

                    if (centeredShowAdapter == null) {
                        centeredShowAdapter = new CenteredShowAdapter(getActivity(), CategoryFragment.this.itemCarouselArrayList, aspect_ratio);

                        // Tablets and "v" ratios get three columns, everything else two.
                        if (Utils.isTablet(getContext()) || "v".equals(aspect_ratio)) {
                            recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        } else {
                            recyclerview_centered_shows.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        }

                        centeredShowAdapter.setClickListener((view, position) -> {

                            Fragment childFragment = new ShowFragment(CategoryFragment.this.itemCarouselArrayList.get(position).getId(), "");
                            ((MainActivity) requireActivity()).replaceFragments(childFragment);
                        });

                        recyclerview_centered_shows.setAdapter(centeredShowAdapter);



                        recyclerview_centered_shows.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                // Each scroll event posts its own check one second later; the
                                // progress-bar test stops those checks from starting overlapping
                                // page requests.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    // The cast works because GridLayoutManager extends
                                    // LinearLayoutManager.
                                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                                    int totalItemCount = linearLayoutManager.getItemCount();
                                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                    // Load the next page when within 5 items of the end
                                    boolean loadMore = lastVisibleItem + 5 >= totalItemCount;
                                    if (totalItemCount > 0 && loadMore) {
                                        if (progressBar_pagination.getVisibility() != View.VISIBLE && itemsLength == limit) {
                                            page = page + 1;
                                            progressBar_pagination.setVisibility(View.VISIBLE);
                                            callLoadMoreCarousels(CategoryFragment.this.id);
                                        }

                                    }
                                }, 1000);
                            }
                        });


                    } else {
                        // Example: page 3 with limit 10 and 10 new items notifies positions 20
                        // through 29.
                        centeredShowAdapter.notifyItemRangeInserted((page - 1) * limit, itemsLength);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnString(String s) {

            }

            // These callbacks do nothing, so after a failed page the progress bar stays visible
            // and the scroll listener requests no further page.
            @Override
            public void returnNoInternetAccess() {

            }

            @Override
            public void returnFail(Throwable t) {

            }
        });


    }
}
