/*
 * Lists the user's favourite shows in a grid, with two tab cards: video (0) and podcast (1).
 * selectedPosition holds the active tab. onViewCreated binds the views, wires the tabs through
 * loadRecyclerViewTabs and then calls getFavoriteShow. getFavoriteShow highlights the active card,
 * requests that tab's favourites and replaces the grid's adapter with a new list. onResume and
 * onPause set and clear the host's title and bottom navigation item.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Adapters.CenteredShowAdapter;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavouriteShowFragment extends Fragment {

    MaterialCardView video_card_view, podcast_card_view;
    /**
     * 0 is the video tab and 1 the podcast tab. The value stays on the fragment instance, so a
     * recreated view reloads the last chosen tab.
     */
    int selectedPosition = 0;
    CenteredShowAdapter centeredShowAdapter;
    LinearLayout linear_categories;
    ArrayList<ItemCarousel> itemCarouselArrayList;
    RecyclerView recyclerview_favorite_show;
    ProgressBar progressBar_shows;
    TextView empty_shows_textview;

    public FavouriteShowFragment() {
        // Required empty public constructor
    }

    /**
     * The highlight reads the field selectedPosition, while the request uses the argument; every
     * caller passes the field, so the two agree. The active card turns white and the other
     * transparent.
     */
    private void getFavoriteShow(int selectedPos) {
        if(selectedPosition == 0){
            video_card_view.setCardBackgroundColor(getContext().getColor(R.color.white));
            podcast_card_view.setCardBackgroundColor(getContext().getColor(R.color.transparent));
        }else{
            video_card_view.setCardBackgroundColor(getContext().getColor(R.color.transparent));
            podcast_card_view.setCardBackgroundColor(getContext().getColor(R.color.white));
        }
        progressBar_shows.setVisibility(View.VISIBLE);
        if(getContext()!=null) {
            if (SplashActivity.commonMethods != null) {
                // The tab index is sent as text and also stored on each item as is_radio, e.g. the
                // podcast tab gives "1".
                SplashActivity.commonMethods.callFavoriteShowsGet(getContext(), selectedPos + "",
                        "no", "no", new globalCallable() {
                    @Override
                    public void returnFail(Throwable throwable) {

                        throwable.printStackTrace();
                        // A Forbidden failure clears the stored params and leaves the screen;
                        // other failures are only printed.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("reason phrase: Forbidden")) {
                            Utils.removeAllParams(requireContext());
                            Utils.hideKeyboard(getActivity());
                            requireActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void returnNoInternetAccess(){
                        Utils.noInternetAccess(getActivity());
                    }
                    @Override
                    public void returnString(String response) {
                        // Hidden before parsing, so the error branches below also end with the
                        // progress bar gone.
                        progressBar_shows.setVisibility(View.GONE);
                        try {
                            Utils.log("FavoriteShows", response);
                            JSONObject responseObject = new JSONObject(response);
                            // Only an array under "data" is listed, and only each entry's
                            // thumbnail and id are copied. A new list is built on every load, so
                            // switching tabs does not mix the results.
                            if (responseObject.has("data") && (responseObject.get("data") instanceof JSONArray)) {
                                itemCarouselArrayList = new ArrayList<>();
                                JSONArray mainjsonObject = new JSONObject(response).getJSONArray("data");

                                for (int i = 0; i < mainjsonObject.length(); i++) {
                                    ItemCarousel itemCarousel = new ItemCarousel();

                                    itemCarousel.setThumbnail(mainjsonObject.getJSONObject(i).getString("thumbnail"));
                                    itemCarousel.setId(mainjsonObject.getJSONObject(i).getString("id"));
                                    itemCarousel.setIs_radio(String.valueOf(selectedPos));

                                    itemCarouselArrayList.add(itemCarousel);
                                }
                                // The adapter is still set when the list is empty, so the previous
                                // tab's items are cleared while the empty message shows.
                                if (itemCarouselArrayList != null && itemCarouselArrayList.size() != 0) {
                                    empty_shows_textview.setVisibility(View.GONE);
                                } else {
                                    empty_shows_textview.setVisibility(View.VISIBLE);
                                }
                                centeredShowAdapter = new CenteredShowAdapter(getActivity(), itemCarouselArrayList);
                                // Three columns on tablets and two otherwise; a new layout manager
                                // is set on every load.
                                if (Utils.isTablet(getContext())) {
                                    recyclerview_favorite_show.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                } else {
                                    recyclerview_favorite_show.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                }

                                recyclerview_favorite_show.setAdapter(centeredShowAdapter);
                            } else if (responseObject.has("error") && responseObject.getString("error").equalsIgnoreCase("INVALID_TOKEN")) {
                                // In trial kids mode an invalid token only shows a login prompt;
                                // otherwise the user is logged out and the screen is left. The
                                // catch below splits the same way but does not leave the screen.
                                if (com.quanenia.dcn.global.Constants.trialKidsMode) {
                                    Utils.showMessage(getContext(), getString(R.string.please_login_first), true);
                                } else {
                                    Utils.removeAllParamsAndLogOutUser(getContext());
                                    Utils.hideKeyboard(requireActivity());
                                    requireActivity().onBackPressed();
                                }
                            }
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            if (com.quanenia.dcn.global.Constants.trialKidsMode) {
                                Utils.showMessage(getContext(), getString(R.string.please_login_first), true);
                            } else {
                                Utils.removeAllParamsAndLogOutUser(getContext());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the tab row direction from the stored language. Each tab refetches only when it is not
     * already active, so repeated taps do not send new requests. In kids mode both cards are
     * hidden, which leaves the first load on tab 0.
     */
    private void loadRecyclerViewTabs() {
        if (Utils.getPref(Constants.PREF_LANG, getActivity()).equalsIgnoreCase(Constants.PREF_EN)) {
            linear_categories.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            linear_categories.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        video_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPosition!=0) {
                    selectedPosition = 0;
                    getFavoriteShow(selectedPosition);
                }
            }
        });
        podcast_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedPosition!=1) {
                    selectedPosition = 1;
                    getFavoriteShow(selectedPosition);
                }
            }
        });
        if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
            podcast_card_view.setVisibility(View.GONE);
            video_card_view.setVisibility(View.GONE);
        }

    }
    /**
     * Both parameters are ignored; the result is the same as the empty constructor.
     */
    public static FavouriteShowFragment newInstance(String param1, String param2) {
        FavouriteShowFragment fragment = new FavouriteShowFragment();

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
        return inflater.inflate(R.layout.fragment_favourite_show, container, false);
    }

    /**
     * Clears the title and passes -1 as the bottom navigation item. The cast requires the host to
     * be MainActivity.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).setTop_bar_title("");
        ((MainActivity) getActivity()).setBottomNavigationViewItem(-1);
    }


    /**
     * Sets the favourites title; bottom navigation item 1 is selected only in kids mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setTop_bar_title(getString(R.string.favorite));

        if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes"))
            ((MainActivity) getActivity()).setBottomNavigationViewItem(1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        video_card_view = view.findViewById(R.id.video_card_view);
        podcast_card_view = view.findViewById(R.id.podcast_card_view);
        linear_categories = view.findViewById(R.id.linear_categories);
        progressBar_shows = view.findViewById(R.id.progressBar_shows);
        empty_shows_textview = view.findViewById(R.id.empty_shows_textview);

        recyclerview_favorite_show = view.findViewById(R.id.recyclerview_favorite_show);



        // The tabs are wired before the first load, which uses the current selectedPosition.
        loadRecyclerViewTabs();
        getFavoriteShow(selectedPosition);

    }
}
