/*
 * Builds a series screen with a swipeable top banner and its dot indicator, above a paged grid of
 * shows that a genre picker filters. onViewCreated binds the views and snap helper first, then
 * each onResume resets the paging state and starts callBanner and callShowsByGenre through
 * SplashActivity.commonMethods. Their callbacks build the adapters. Picking a genre, or scrolling
 * near the grid's end, calls callShowsByGenre again, and the fields page, selectedID and mainList
 * carry state between those calls. A response for page 1 rebuilds the grid, while later pages are
 * appended to it.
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

public class SeriesFragment extends Fragment {

    RecyclerView recyclerviewCarousels_series,recyclerview_top_banner_series,recyclerview_genres,recyclerview_dots;
    String aspect_ratio="h",selectedID="";
    TableRow genres_tablerow;
    MaterialCardView x_button_card_genres,genres_cardview;
    TextView selected_genre;
    /**
     * page counts the pages requested for the current genre, starting at 1. limit is the page size
     * sent with each request. selectedPosition indexes the genre list for the label text.
     */
    int page=1,limit=10,selectedPosition=0;
    CenteredShowAdapter centeredShowAdapter;
    GenresAdapter genresAdapter;
    TopBannerCountAdapter topBannerCountAdapter;
    /**
     * visible_item_top_banner is the banner position the dot indicator highlights. It starts at 0,
     * so the first dot is focused until the user swipes.
     */
    int visible_item_top_banner,itemsLength;
    View layout_genres;
    ProgressBar progress_series;
    ArrayList<ItemCarousel> mainList=new ArrayList<>();
    public SeriesFragment() {
        // Required empty public constructor
    }

    /**
     * Requests the banner list and, on success, wires the horizontal banner list to a dot
     * indicator sized to the same list. All three outcome callbacks hide the progress bar. The
     * request is only sent when both a context and SplashActivity.commonMethods exist.
     */
    private void callBanner(){
        try {
            if(getContext()!=null&&SplashActivity.commonMethods!=null) {
                SplashActivity.commonMethods.callHomeBanner(getContext(), "264", HomeFragment.type, "no", 100, new bannerCallable() {
                    @Override
                    public void returnBannerList(ArrayList<BannerObject> bannerList) {
                        progress_series.setVisibility(View.GONE);
                        LinearLayoutManager layoutManagerTopBanner = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(getActivity(), bannerList);
                        recyclerview_top_banner_series.setLayoutManager(layoutManagerTopBanner);
                        recyclerview_top_banner_series.setAdapter(topBannerAdapter);
                        recyclerview_top_banner_series.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // With the PagerSnapHelper attached in onViewCreated, each swipe
                                // settles on one banner, so the last visible position is the
                                // current page. Dots are refocused only when that position
                                // actually changes.
                                if(visible_item_top_banner!=layoutManagerTopBanner.findLastVisibleItemPosition()){
                                    visible_item_top_banner=layoutManagerTopBanner.findLastVisibleItemPosition();
                                    topBannerCountAdapter.setFocus(visible_item_top_banner);
                                }
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                        recyclerview_dots.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        // The dot adapter is created after the scroll listener is added, but the
                        // listener only reads it on a later scroll. By then this assignment has
                        // run.
                        topBannerCountAdapter = new TopBannerCountAdapter(getContext(), bannerList.size());
                        recyclerview_dots.setAdapter(topBannerCountAdapter);
                        topBannerCountAdapter.setFocus(visible_item_top_banner);
                        recyclerview_dots.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void returnFail(Throwable t) {
                        t.printStackTrace();
                        progress_series.setVisibility(View.GONE);
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        progress_series.setVisibility(View.GONE);
                    }

                    @Override
                    public void returnString(String bannerID) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of shows for genreId, using the current page and limit. The same response
     * also supplies the genre list (lastList), which is used only the first time after each
     * resume.
     */
    private void callShowsByGenre(String genreId){
        try {
            if(getContext()!=null&&SplashActivity.commonMethods!=null) {
                SplashActivity.commonMethods.callShowsByGenre(getContext(), "30348", "0"+"", ""+page,""+limit, "", Constants.BBC_ID, genreId,"","yes","","", new itemCallable() {
                    @Override
                    public void returnFail(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void returnLists(ArrayList<ItemCarousel> lastList, ArrayList<ItemCarousel> pageItems) {
                        // genresAdapter is reset to null only in onResume, so the picker is built
                        // once per resume. Later page or genre responses skip this block.
                        if (genresAdapter==null){
                            // A synthetic first entry with an empty id is inserted at index 0.
                            // Because selectedID also starts empty, this entry is the selection on
                            // first load.
                            ItemCarousel itemCarousel=new ItemCarousel();
                            itemCarousel.setTitle_ar("جميع المسلسلات");
                            itemCarousel.setTitle_en("All Series");
                            itemCarousel.setId("");
                            lastList.add(0,itemCarousel);
                            LinearLayoutManager layoutManagerGenres = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                            genresAdapter=new GenresAdapter(getContext(),lastList);
                            recyclerview_genres.setLayoutManager(layoutManagerGenres);
                            recyclerview_genres.setAdapter(genresAdapter);
                            if(Utils.isEnglishLanguge(getContext())){
                                selected_genre.setText(lastList.get(selectedPosition).getTitle_en());
                            }else{
                                selected_genre.setText(lastList.get(selectedPosition).getTitle_ar());
                            }
                            genres_cardview.setOnClickListener(v -> layout_genres.setVisibility(View.VISIBLE));
                            x_button_card_genres.setOnClickListener(v -> layout_genres.setVisibility(View.GONE));
                            // A pick always closes the overlay. Re-picking the current id does
                            // nothing, while any other pick stores the new id, updates the label,
                            // and resets page to 1. Resetting the page makes the response rebuild
                            // the grid instead of appending to the old genre's items.
                            genresAdapter.setClickListener((view, position) -> {
                                layout_genres.setVisibility(View.GONE);
                                if(selectedID==lastList.get(position).getId()){
                                    return;
                                }
                                selectedPosition=position;
                                if(Utils.isEnglishLanguge(getContext())){
                                    selected_genre.setText(lastList.get(position).getTitle_en());
                                }else{
                                    selected_genre.setText(lastList.get(position).getTitle_ar());
                                }
                                selectedID=lastList.get(position).getId();
                                page=1;
                                callShowsByGenre(lastList.get(position).getId());
                            });
                            genres_tablerow.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is made on the first response after a resume or after a
                        // genre change (page 1). Any other response is a further page of the same
                        // genre and is appended below.
                        if (centeredShowAdapter==null||page==1) {
                            mainList=new ArrayList<>();
                            // mainList becomes the same list object as this response's pageItems.
                            // Later appends through mainList therefore also grow the pageItems
                            // that the scroll listener below captured.
                            mainList=pageItems;
                            centeredShowAdapter = new CenteredShowAdapter(getActivity(), mainList);
                            if (Utils.isTablet(getContext())) {
                                recyclerviewCarousels_series.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                            } else {
                                recyclerviewCarousels_series.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            recyclerviewCarousels_series.setAdapter(centeredShowAdapter);
                            // Each rebuild adds a fresh paging listener. Clearing first keeps
                            // listeners from earlier rebuilds from firing extra requests.
                            recyclerviewCarousels_series.clearOnScrollListeners();
                            recyclerviewCarousels_series.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    // The end check runs one second after each scroll event, on
                                    // the main thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        // The cast works because GridLayoutManager extends
                                        // LinearLayoutManager.
                                        LinearLayoutManager gridLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                                        int totalItemCount = gridLayoutManager.getItemCount();
                                        // The +5 loads ahead of the true end. For example, with 20
                                        // items and position 15 last visible, 20 >= 20 counts as
                                        // the end.
                                        int lastVisible = gridLayoutManager.findLastVisibleItemPosition() + 5;
                                        boolean endHasBeenReached = lastVisible >= totalItemCount;
                                        // pageItems here is the shared list that holds every
                                        // loaded item, so this checks that all pages so far came
                                        // back full. With limit 10: after page 1 with 10 items, 10
                                        // - 10 = 0 and page 2 is requested. If page 2 then brings
                                        // 4 items, 14 - 20 is not 0, so paging stops.
                                        if (totalItemCount > 0 && endHasBeenReached && (pageItems.size() - limit * page) == 0) {
                                            page++;
                                            callShowsByGenre(selectedID);
                                        }
                                    }, 1000);
                                }
                            });
                            centeredShowAdapter.notifyDataSetChanged();
                        } else {
                            // Appending to mainList keeps the existing adapter and scroll
                            // position, and only refreshes the grid.
                            mainList.addAll(pageItems);
                           centeredShowAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        // Only the no-connection outcome is shown to the user. A failure is just
                        // printed to the log.
                        Utils.noInternetAccess(getActivity());
                    }

                    @Override
                    public void returnString(String str) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static SeriesFragment newInstance(String param1, String param2) {
        SeriesFragment fragment = new SeriesFragment();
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
        return inflater.inflate(R.layout.fragment_series, container, false);
    }

    @Override
    public void onPause() {
        // The fragment passes -1 when paused and 3 when resumed, so the bottom navigation reflects
        // this screen only while it is in front.
        MainActivity.setBottomNavigationViewItem(-1);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Everything is reset before reloading, so returning to the screen rebuilds the banner,
        // the genre list and page 1 from the server. selectedID and selectedPosition are kept, so
        // the previously picked genre is reloaded and labelled again.
        Utils.sendScreenName(getContext(), getString(R.string.screen_name_series));
        MainActivity.setBottomNavigationViewItem(3);
        // The progress bar shown here is hidden only by the banner callbacks, not by the shows
        // request.
        progress_series.setVisibility(View.VISIBLE);
        mainList=new ArrayList<>();
        centeredShowAdapter=null;
        genresAdapter=null;
        page=1;
        if(getContext()!=null) {
            callBanner();
            callShowsByGenre(selectedID);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress_series=view.findViewById(R.id.progress_series);
        genres_tablerow=view.findViewById(R.id.genres_tablerow);
        layout_genres=view.findViewById(R.id.layout_genres);
        x_button_card_genres=view.findViewById(R.id.x_button_card_genres);
        genres_cardview=view.findViewById(R.id.genres_cardview);
        recyclerview_genres=view.findViewById(R.id.recyclerview_genres);
        selected_genre=view.findViewById(R.id.selected_genre);
        recyclerview_top_banner_series = view.findViewById(R.id.recyclerview_top_banner_series);
        recyclerviewCarousels_series=view.findViewById(R.id.recyclerviewCarousels_series);
        recyclerview_dots=view.findViewById(R.id.recyclerview_dots);
        // A zero change duration makes changed items redraw at once instead of cross-fading, for
        // example when the dot focus moves.
        recyclerview_top_banner_series.getItemAnimator().setChangeDuration(0);
        recyclerview_dots.getItemAnimator().setChangeDuration(0);
        // The snap helper makes the banner list move one full item per fling. The dot logic relies
        // on this when it treats the last visible position as the current banner.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerview_top_banner_series);
    }
}
