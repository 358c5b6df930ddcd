/*
 * Builds the home screen: a paged top banner with a dot indicator, a vertical list of horizontal
 * carousels loaded page by page, an announcement dialog shown once per launch flag, and a shake
 * gesture that fetches a random show suggestion. Carousel data starts in refreshCarousels, which
 * parses blocks into carouselObjectArrayList and the position-keyed blocksList. Rows whose items
 * need their own request go into the apiCarousels queue, which getCarouselFromAPI drains one
 * request after another. makeCarousels then creates or notifies the adapter. The flags called,
 * finishedLoad and refreshingCarousels coordinate these asynchronous steps with scroll-driven
 * paging and the resume/favorite refresh broadcast, and onResume registers the receiver and
 * accelerometer listener that onPause unregisters.
 */
package com.quanenia.dcn.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Adapters.HorizontalCarouselAdapter;
import com.quanenia.dcn.Adapters.TopBannerAdapter;
import com.quanenia.dcn.adapter.TopBannerCountAdapter;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.CustomObjects.BannerObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.BlocksObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.CarouselObject;
import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.bannerCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.blocksCallable;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment whose lists and flags outlive its view: called, blocksList and carouselObjectArrayList
 * stay in memory, so a recreated view can rebuild its carousels without a new page-1 request.
 */
public class HomeFragment extends Fragment {

    /**
     * Shake thresholds: a reading counts as a shake when its acceleration magnitude exceeds twice
     * Earth gravity. Readings within 500 ms of the last accepted shake are ignored, and the shake
     * counter restarts after 3000 ms without one.
     */
    static final float SHAKE_THRESHOLD_GRAVITY = 2;
    static final int SHAKE_SLOP_TIME_MS = 500;
    static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
    /**
     * Banner type passed to callHomeBanner; static, so every instance shares it, and onViewCreated
     * sets it from the tablet check before onResume reads it.
     */
    public static String type;
    /**
     * oldBlocksListSize marks where the next notifyItemRangeChanged starts. previousCarouselSize
     * holds the blocksList size at the last paging request, so an unchanged size cannot start a
     * second page. visible_item_top_banner is the banner index the dot indicator highlights.
     */
    int oldBlocksListSize = 0, previousCarouselSize = 0, visible_item_top_banner;
    RecyclerView recyclerview_top_banner, recyclerview_carousels, recyclerview_dots;
    HorizontalCarouselAdapter horizontalCarouselAdapter;
    /**
     * itemCarouselArrayList is replaced by a new list for every parsed block and stored in
     * blocksList, so each block keeps its own list.
     */
    ArrayList<ItemCarousel> itemCarouselArrayListLiveChannels, itemCarouselArrayList;
    HashMap<CarouselObject, ArrayList<ItemCarousel>> mainHashMap;
    private ArrayList<CarouselObject> carouselObjectArrayList;
    /**
     * Item lists keyed by carousel position. The TreeMap keeps keys sorted, and a later put for
     * the same position (recommendation slot, API result, refresh) replaces the earlier list.
     */
    private TreeMap<Integer, ArrayList<ItemCarousel>> blocksList;
    LinearLayoutManager layoutManagerTopBanner;
    ProgressBar progress_home, progressBarCarousels;
    TopBannerCountAdapter topBannerCountAdapter;
    /**
     * called is set by the first refreshCarousels, so a recreated view reuses loaded data.
     * finishedLoad turns true 300 ms after makeCarousels and gates the next page.
     * refreshingCarousels marks that existing rows are being reloaded, which makes makeCarousels
     * notify instead of rebuild.
     */
    boolean finishedLoad = false, refreshingCarousels = false, called;
    /**
     * Page size and 1-based page number sent to callBlocksList; positions on a page start at
     * blockLimit * (blockPage - 1), so page 2 starts at 40.
     */
    int blockLimit = 40, blockPage = 1;
    /**
     * Queue of rows whose items come from a separate request; getCarouselFromAPI works on element
     * 0, removes it when done and then starts the next element.
     */
    private List<CarouselObject> apiCarousels;
    NestedScrollView nestedScrollView;
    /**
     * Resume-watching and favorite rows found while parsing; they are queued again when the
     * adapter is first built and when the delete_resume_watching broadcast arrives.
     */
    ArrayList<CarouselObject> refreshableCarousels = new ArrayList<>();
    /**
     * Block count of the latest page response; scroll paging requests another page only while it
     * equals blockLimit, so a short page stops further requests.
     */
    int itemsLength;
    /**
     * recommendation_module_counts is the slot count of the latest recommendation module.
     * startIndexAfterRecommendation is that count minus one, the shift added to positions of later
     * blocks because one module block becomes several rows. mShakeCount counts accepted shakes in
     * the current burst.
     */
    int mShakeCount, recommendation_module_counts = 0, startIndexAfterRecommendation = 0;
    /**
     * Section keys from the module's external_link, one per slot; fillRecommendationModule reads
     * data.<key> for each slot index.
     */
    String[] recommendationModuleBlocks;
    long mShakeTimestamp;
    Dialog dio;
    /**
     * True from a shake-triggered request until its popup closes or no popup will be shown; while
     * it is set, further shakes start no request.
     */
    boolean shakeVisible;
    MaterialCardView materialCardViewSubscribe;
    /**
     * Reloads the resume and favorite rows when the delete_resume_watching broadcast arrives. It
     * is registered in onResume and unregistered in onPause, so it is delivered only while the
     * fragment is resumed.
     */
    private BroadcastReceiver mReceiverLocation = new BroadcastReceiver() {
        @Override
        public void onReceive(Context MainActivity, Intent intent) {
            try {
                refreshResumeAndFavoriteCarousels();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Assigned in onResume; onPause uses it to unregister, so onPause relies on onResume having
     * run first.
     */
    SensorManager mSensorManager;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(mReceiverLocation);
        MainActivity.setBottomNavigationViewItem(-1);
        ((MainActivity) requireActivity()).setTopbarBackButton(false);
        ((MainActivity) requireActivity()).hideKidsButton(true);
        // Stops accelerometer updates, so shakes are not detected while the home screen is paused.
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }

    @Override
    public void onResume() {

        // The exported flag lets broadcasts from other apps reach this receiver as well as the
        // app's own.
        getActivity().registerReceiver(mReceiverLocation, new IntentFilter("delete_resume_watching"), Context.RECEIVER_EXPORTED);
        Utils.sendScreenName(getContext(), getString(R.string.screen_name_home));
        ((MainActivity) requireActivity()).showBottomNavigation();
        ((MainActivity) requireActivity()).setTopbarBackButton(false);
        // In kids mode the kids button is hidden; the sensor listener also refuses to start shake
        // requests in this mode.
        if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) {
            ((MainActivity) requireActivity()).hideKidsButton(true);
        } else {
            ((MainActivity) requireActivity()).hideKidsButton(false);
        }

        // The card shows only for unsubscribed users, and the next check hides it whenever
        // subscriptions are disabled, so that condition wins over the first one.
        if (Utils.checkIfUserIsSubscribed(getContext())) {
            materialCardViewSubscribe.setVisibility(View.GONE);
        } else {
            materialCardViewSubscribe.setVisibility(View.VISIBLE);
        }
        if (!Utils.checkIfSubscriptionEnabled(getContext())) {
            materialCardViewSubscribe.setVisibility(View.GONE);
        }
        // Arabic lays the carousel list out right to left, so rows start from the right edge.
        if (Utils.getPref(Constants.PREF_LANG, getContext()).equalsIgnoreCase("ar")) {
            recyclerview_carousels.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            recyclerview_carousels.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        MainActivity.setBottomNavigationViewItem(0);

        // A new registration on each resume with normal sensor delay; mSensorManager must be set
        // here before onPause unregisters through it.
        mSensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
        Objects.requireNonNull(mSensorManager).registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        try {
            // Requests up to 100 banners of the current type. progress_home stays visible until
            // returnBannerList or returnFail hides it; no-internet leaves it shown.
            SplashActivity.commonMethods.callHomeBanner(getContext(), "", type, "no", 100, new bannerCallable() {
                @Override
                public void returnBannerList(ArrayList<BannerObject> banners) {
                    try {
                        progress_home.setVisibility(View.GONE);
                        TopBannerAdapter topBannerAdapter = new TopBannerAdapter(requireActivity(), banners);
                        // Reuses the layout manager created in onViewCreated, since the scroll
                        // listener reads its visible positions.
                        recyclerview_top_banner.setLayoutManager(layoutManagerTopBanner);
                        recyclerview_top_banner.setAdapter(topBannerAdapter);
                        // Keeps the dots in step with swiping: on each scroll state change it
                        // reads the last visible position and calls setFocus only when it differs
                        // from the highlighted one. With the PagerSnapHelper the list settles on
                        // one banner, so after settling this is the banner on screen.
                        recyclerview_top_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (visible_item_top_banner != layoutManagerTopBanner.findLastVisibleItemPosition()) {
                                    visible_item_top_banner = layoutManagerTopBanner.findLastVisibleItemPosition();
                                    topBannerCountAdapter.setFocus(visible_item_top_banner);
                                }
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                        recyclerview_dots.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // One dot per banner; the highlight starts at visible_item_top_banner,
                        // which keeps its value across resumes.
                        topBannerCountAdapter = new TopBannerCountAdapter(getContext(), banners.size());
                        recyclerview_dots.setAdapter(topBannerCountAdapter);
                        topBannerCountAdapter.setFocus(visible_item_top_banner);
                        recyclerview_dots.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnString(String data) {

                }

                @Override
                public void returnFail(Throwable throwable) {
                    // Failure only removes the spinner; no banners or dots are shown.
                    progress_home.setVisibility(View.GONE);
                }

                @Override
                public void returnNoInternetAccess() {
                    Utils.noInternetAccess(getActivity());
                }
            });
        } catch (Exception ignored) {

        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Clearing the adapter makes the next makeCarousels build a fresh one for the new view,
        // instead of notifying an adapter attached to the old RecyclerView.
        horizontalCarouselAdapter = null;
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview_top_banner = view.findViewById(R.id.recyclerview_top_banner);
        recyclerview_carousels = view.findViewById(R.id.recyclerview_carousels);
        recyclerview_dots = view.findViewById(R.id.recyclerview_dots);
        progress_home = view.findViewById(R.id.progress_home);
        progressBarCarousels = view.findViewById(R.id.progressBarCarousels);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        materialCardViewSubscribe = view.findViewById(R.id.materialCardViewSubscribe);
        materialCardViewSubscribe.setOnClickListener(view1 -> Utils.showPopUpSubscription(getContext()));
        layoutManagerTopBanner = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Snapping pages the banner list one item at a time, which the dot indicator relies on.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerview_top_banner);
        // A zero change duration rebinds banners and dots without the change fade.
        recyclerview_top_banner.getItemAnimator().setChangeDuration(0);
        recyclerview_dots.getItemAnimator().setChangeDuration(0);

        // Tablets and phones request different banner sets through the static type field.
        if (Utils.isTablet(getContext())) {
            type = "home_banner";
        } else {
            type = "home_banner_mobile";
        }
        // Carousels and the announcement load unless the go_to_downloads preference equals true,
        // ignoring case; a null preference counts as unset.
        if (Utils.getPref(Parameters.go_to_downloads, getContext()) == null || !Utils.getPref(Parameters.go_to_downloads, getContext()).equalsIgnoreCase("true")) {
            ((MainActivity) requireActivity()).initializeConsentForm(getContext());
            // First creation fetches page 1; later view creations reuse the lists in memory and
            // rebuild the adapter after 500 ms, with horizontalCarouselAdapter cleared so
            // makeCarousels takes its build branch.
            if (!called) {
                blockPage = 1;
                refreshCarousels(true);
            } else {
                recyclerview_carousels.setVisibility(View.GONE);
                progressBarCarousels.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalCarouselAdapter = null;
                        makeCarousels();
                    }
                }, 500);

            }

            // launched_app must be true; showPopUpAnnouncement sets it to false, so later view
            // creations skip this request until it is set to true again.
            if (SplashActivity.commonMethods != null && Utils.getPref(Parameters.launched_app, getContext()).equalsIgnoreCase("true")) {


                SplashActivity.commonMethods.listAnnouncements(new globalCallable() {
                    @Override
                    public void returnString(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("data")) {
                                JSONObject jsonObjectData = new JSONObject(data).getJSONObject("data");
                                // The fragment may have been detached while the request ran;
                                // without a context the dialog cannot be built.
                                if (getContext() == null || getActivity() == null) return;

                                // English uses title_en and a left-to-right checkbox row, Arabic
                                // uses title_ar and right to left.
                                if (Utils.isEnglishLanguge(requireContext())) {
                                    showPopUpAnnouncement(jsonObjectData.optString("img"), jsonObjectData.optString("title_en"), jsonObjectData.optString("type"), jsonObjectData.optString("item_id"), jsonObjectData.optString("id"), true);
                                } else {
                                    showPopUpAnnouncement(jsonObjectData.optString("img"), jsonObjectData.optString("title_ar"), jsonObjectData.optString("type"), jsonObjectData.optString("item_id"), jsonObjectData.optString("id"), false);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void returnFail(Throwable throwable) {

                    }

                    @Override
                    public void returnNoInternetAccess() {

                    }
                });
            }
        }
    }

    /**
     * Loads one page of blocks. mobile picks the app aspect ratio over the TV one, and both calls
     * in this class pass true. Page 1 resets every list and counter and shows the spinner; later
     * pages append to the same lists and queue.
     */
    private void refreshCarousels(boolean mobile) {
        // Set before the request, so a recreated view later reuses data even if this request is
        // still running.
        called = true;
        finishedLoad = false;
        if (blockPage == 1) {
            blocksList = new TreeMap<>();
            carouselObjectArrayList = new ArrayList<>();
            apiCarousels = new ArrayList<>();
            recommendation_module_counts = 0;
            startIndexAfterRecommendation = 0;
            oldBlocksListSize = 0;
            recyclerview_carousels.setVisibility(View.GONE);
            progressBarCarousels.setVisibility(View.VISIBLE);
        }
        if (SplashActivity.commonMethods != null) {
            // Returning here leaves called true and finishedLoad false, so scroll paging stays
            // blocked.
            if (getContext() == null) return;
            SplashActivity.commonMethods.callBlocksList(getContext(), false, false, true, true, "", blockLimit, blockPage, 15, "no", "no", new blocksCallable() {
                @Override
                public void returnString(String data) {
                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        String type, aspect_ratio, loadmoreblock, loadmoreapi;


                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Set inside the loop, so a page with no blocks leaves itemsLength at
                            // the previous page's count.
                            itemsLength = jsonArray.length();
                            itemCarouselArrayList = new ArrayList<>();
                            CarouselObject carouselObject = new CarouselObject();
                            JSONObject object = jsonArray.getJSONObject(i);

                            // Missing fields fall back to defaults ("" or "0"), so one incomplete
                            // block does not stop the rest of the page.
                            type = object.optString("type", "");
                            aspect_ratio = object.optString("image_aspect_ratio_app", "");
                            String aspect_ratio_tv = object.optString("image_aspect_ratio_tvapp", "");
                            loadmoreblock = object.optString("load_more", "0");
                            loadmoreapi = object.optString("api", "");


                            // The TV aspect ratio replaces the app one when mobile is false.
                            if (!mobile) {
                                aspect_ratio = aspect_ratio_tv;
                            }
                            carouselObject.setTitle_ar(object.optString("title_ar"));
                            carouselObject.setTitle_en(object.optString("title_en"));
                            carouselObject.setLoad_more(loadmoreblock);
                            // For latest_audios_in_show the row's api field holds
                            // last_season.parent_id instead of the load-more path.
                            if (type.equalsIgnoreCase("latest_audios_in_show") && object.has("last_season")) {
                                carouselObject.setApi(object.optJSONObject("last_season").optString("parent_id"));
                            } else {
                                carouselObject.setApi(loadmoreapi);
                            }
                            carouselObject.setImage_aspect_ratio_app(aspect_ratio);
                            carouselObject.setType(type);
                            // Shifts positions past an earlier recommendation module. Example: a
                            // 3-slot module at i = 1 on page 1 takes positions 1 to 3, so the
                            // block at i = 2 gets 2 + 2 = 4.
                            if (recommendation_module_counts > 0) {
                                startIndexAfterRecommendation = recommendation_module_counts - 1;
                            }

                            // Position = page offset + index + shift; with blockLimit 40,
                            // blockPage 2, i = 5 and no module it is 40 + 5 + 0 = 45. It is both
                            // the blocksList key and the adapter row.
                            carouselObject.setPosition((blockLimit * (blockPage - 1)) + i + startIndexAfterRecommendation);
                            Utils.log("count_items", carouselObject.getTitle_en() + " " + ((blockLimit * (blockPage - 1)) + i + startIndexAfterRecommendation));
                            carouselObject.setIs_radio(object.optString("is_radio"));
                            // A module becomes one row per comma-separated key; split with limit
                            // -1 keeps trailing empty keys, so "a,b," gives 3 slots. The first
                            // count - 1 slots are new copies and the last slot reuses
                            // carouselObject, which therefore ends up with the module's last
                            // position.
                            if (type.equalsIgnoreCase("recommendation_module")) {
                                recommendationModuleBlocks = object.optString("external_link").split(",", -1);
                                recommendation_module_counts = recommendationModuleBlocks.length;


                                // Slots take consecutive positions base + i + j, each with an
                                // empty list until fillRecommendationModule fills it;
                                // carouselObject is queued once, so one request serves every slot.
                                for (int j = 0; j < recommendation_module_counts; j++) {
                                    CarouselObject slotObject = carouselObject;
                                    if (j < recommendation_module_counts - 1) {
                                        slotObject = new CarouselObject();
                                        slotObject.setTitle_ar(object.optString("title_ar"));
                                        slotObject.setTitle_en(object.optString("title_en"));
                                        slotObject.setLoad_more(loadmoreblock);
                                        slotObject.setApi(loadmoreapi);
                                        slotObject.setType(type);
                                        slotObject.setIs_radio(object.optString("is_radio"));
                                    }
                                    slotObject.setImage_aspect_ratio_app(aspect_ratio);
                                    slotObject.setPosition((blockLimit * (blockPage - 1)) + i + j);
                                    if (j == 0) {
                                        apiCarousels.add(carouselObject);
                                    }
                                    Utils.log("recom_values 1", " " + slotObject.getPosition());
                                    carouselObjectArrayList.add(slotObject);
                                    blocksList.put(slotObject.getPosition(), new ArrayList<>());
                                }
                            } else if (type.equalsIgnoreCase("show_banner") || type.equalsIgnoreCase("video_banner") || type.equalsIgnoreCase("external_link_banner")) {
                                // If banner_detail is missing or not an object, the row keeps an
                                // empty list.
                                JSONObject bannerObject = object.optJSONObject("banner_detail");
                                if (bannerObject != null) {
                                    ItemCarousel itemCarousel = new ItemCarousel();
                                    itemCarousel.setTitle_en(bannerObject.optString("title_en"));
                                    itemCarousel.setTitle_ar(bannerObject.optString("title_ar"));
                                    itemCarousel.setId(bannerObject.optString("external_link"));
                                    itemCarousel.setImg(bannerObject.optString("image"));
                                    itemCarousel.setThumbnail(bannerObject.optString("icon"));
                                    itemCarouselArrayList.add(itemCarousel);
                                }
                            } else {

                                // Blocks with inline items are parsed here; channel list types
                                // take atv_thumbnail as their thumbnail, other types take
                                // thumbnail.
                                if (object.has("items") && object.getJSONArray("items").length() > 0) {
                                    JSONArray arrayList = object.getJSONArray("items");
                                    for (int j = 0; j < arrayList.length(); j++) {
                                        JSONObject jo_inside = arrayList.getJSONObject(j);
                                        ItemCarousel itemCarousel = new ItemCarousel();
                                        itemCarousel.setTitle_en(jo_inside.optString("title_en"));
                                        itemCarousel.setTitle_ar(jo_inside.optString("title_ar"));
                                        itemCarousel.setTop10(jo_inside.optString("top10"));
                                        itemCarousel.setTop10_order(jo_inside.optString("top10_order"));
                                        itemCarousel.setId(jo_inside.optString("id"));
                                        if (type.equalsIgnoreCase("all_channels") || type.equalsIgnoreCase("live_channels") || type.equalsIgnoreCase("custom_live_channels") || type.equalsIgnoreCase("radio_channels")) {
                                            itemCarousel.setThumbnail(jo_inside.optString("atv_thumbnail"));
                                        } else {
                                            itemCarousel.setThumbnail(jo_inside.optString("thumbnail"));
                                        }
                                        itemCarousel.setVertical_thumbnail(jo_inside.optString("vertical_thumbnail"));
                                        // Audio rows try img, then cat_thumbnail, each used only
                                        // when Utils.checkIfStringEmpty accepts it; if neither is
                                        // accepted the image stays unset.
                                        if (type.equalsIgnoreCase("latest_audios") || type.equalsIgnoreCase("latest_audios_in_show")) {
                                            if (Utils.checkIfStringEmpty(jo_inside.optString("img"))) {
                                                itemCarousel.setImg(jo_inside.optString("img"));
                                            } else if (Utils.checkIfStringEmpty(jo_inside.optString("cat_thumbnail"))) {
                                                itemCarousel.setImg(jo_inside.optString("cat_thumbnail"));
                                            }
                                        } else {
                                            itemCarousel.setImg(jo_inside.optString("img"));
                                        }
                                        // parent_id ends as show_parent.id from the response root
                                        // when present, else show_id, else cat_id, because each
                                        // later assignment overwrites the earlier one.
                                        if (jo_inside.has("cat_id")) {
                                            itemCarousel.setParent_id(jo_inside.optString("cat_id"));
                                        }
                                        if (jo_inside.has("show_id")) {
                                            itemCarousel.setParent_id(jo_inside.optString("show_id"));
                                        }
                                        itemCarousel.setAspect_ratio(aspect_ratio);
                                        itemCarousel.setList_type(carouselObject.getType());
                                        itemCarousel.setChannel_id(jo_inside.optString("season_id"));
                                        // show_parent is read from the page response object, not
                                        // from the item, so its values go to every item in every
                                        // block of the page.
                                        if (jsonObject.has("show_parent") && jsonObject.get("show_parent") instanceof JSONObject) {
                                            if (jsonObject.getJSONObject("show_parent").has("icon")) {
                                                itemCarousel.setApp_thumbnail(jsonObject.getJSONObject("show_parent").getString("icon"));
                                            }
                                            if (jsonObject.getJSONObject("show_parent").has("id")) {
                                                itemCarousel.setParent_id(jsonObject.getJSONObject("show_parent").getString("id"));
                                            }
                                        }

                                        // Any ratio other than v, ignoring case, including null or
                                        // empty, selects the horizontal images.
                                        if (aspect_ratio == null || !aspect_ratio.equalsIgnoreCase("v")) {
                                            itemCarousel.setEnglish_image(jo_inside.optString("h_image_en"));
                                            itemCarousel.setArabic_image(jo_inside.optString("h_image"));
                                        } else {
                                            itemCarousel.setEnglish_image(jo_inside.optString("v_image_en"));
                                            itemCarousel.setArabic_image(jo_inside.optString("v_image"));
                                        }
                                        itemCarouselArrayList.add(itemCarousel);
                                    }

                                } else if (!type.equalsIgnoreCase("recommendation_module")) {
                                    if (Utils.checkIfStringEmpty(carouselObject.getApi())) {
                                        apiCarousels.add(carouselObject);
                                    }
                                }

                            }

                            // Module slots were already added in their loop, so only other types
                            // are added here; resume_watching and favorite_carousel rows are also
                            // remembered for refreshes.
                            if (!type.equalsIgnoreCase("recommendation_module")) {
                                if (type.equalsIgnoreCase("resume_watching") || type.equalsIgnoreCase("favorite_carousel")) {
                                    refreshableCarousels.add(carouselObject);
                                }
                                carouselObjectArrayList.add(carouselObject);
                                Utils.log("recom_values 4", " " + ((blockLimit * (blockPage - 1)) + i + startIndexAfterRecommendation));
                                // Same position as set on carouselObject, so the row and its list
                                // share one key.
                                blocksList.put((blockLimit * (blockPage - 1)) + i + startIndexAfterRecommendation, itemCarouselArrayList);
                            }

                        }
                        // Carries the shift to the next page, whose positions also include it.
                        if (recommendation_module_counts > 0) {
                            startIndexAfterRecommendation = recommendation_module_counts - 1;
                        }
                        Utils.log("carousels_size", blocksList.size() + " " + carouselObjectArrayList.size());
                        // Queued rows are fetched first and makeCarousels runs when the queue
                        // empties; with nothing queued it runs right away.
                        if (apiCarousels.size() > 0) {
                            getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                        } else {
                            makeCarousels();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error still shows whatever rows were collected, replacing the
                        // spinner.
                        makeCarousels();
                    }
                }

                @Override
                public void returnFail(Throwable e) {
                    // A failed request still builds the rows parsed so far; no-internet leaves the
                    // spinner shown.
                    makeCarousels();
                }

                @Override
                public void returnNoInternetAccess() {

                }

                @Override
                public void returnBlocks(BlocksObject blocksObject) {

                }
            });

        }


    }

    /**
     * Appends the remembered resume and favorite rows to the queue and fetches them; with
     * refreshingCarousels set, the final makeCarousels only notifies those rows.
     */
    private void refreshResumeAndFavoriteCarousels() {
        if (getContext() == null) return;
        refreshingCarousels = true;
        for (int i = 0; i < refreshableCarousels.size(); i++) {
            apiCarousels.add(refreshableCarousels.get(i));
        }
        if (apiCarousels.isEmpty()) {
            refreshingCarousels = false;
            return;
        }
        getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));

    }

    /**
     * Fetches API_BASE_URL + the row's api path and turns the response into that row's items.
     * Every outcome removes the queue head and either starts the next request or calls
     * makeCarousels, which keeps the queue moving. position is passed on for the recommendation
     * module.
     */
    private void getCarouselFromAPI(final int position, final CarouselObject carouselObject) {
        if (getContext() == null) return;

        Utils.log("api_carousel", carouselObject.getType() + "\t" + Constants.API_BASE_URL + carouselObject.getApi());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + carouselObject.getApi(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                JSONArray itemsJSONArray = null;
                String response = new String(responseBody);
                try {
                    JSONObject data = new JSONObject(response);
                    // Where the items sit depends on the row type: categories under
                    // data.categories, catchup under today_catch, three list types as the data
                    // array, others under data.shows or a data array.
                    if (carouselObject.getType().equalsIgnoreCase("categories")) {
                        itemsJSONArray = data.getJSONObject("data").getJSONArray("categories");
                    } else if (carouselObject.getType().equalsIgnoreCase("recommendation_module")) {

                        // One response fills every module slot, then the queue advances here and
                        // the method returns, skipping the generic handling below.
                        for (int i = 0; i < recommendation_module_counts; i++) {
                            fillRecommendationModule(data, carouselObject, null, position, i);
                        }
                        if (apiCarousels.size() > 0) {
                            apiCarousels.remove(0);
                        }

                        if (apiCarousels.size() > 0) {
                            getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                        } else {
                            makeCarousels();
                        }

                        return;
                    } else if (carouselObject.getType().equalsIgnoreCase("catchup")) {
                        // A catchup response without today_catch leaves the array null, and the
                        // null branch below drops the row.
                        itemsJSONArray = null;
                        if (data.has("today_catch")) {
                            itemsJSONArray = data.getJSONArray("today_catch");
                        }

                    } else if (carouselObject.getType().equalsIgnoreCase("custom_live_channels") || carouselObject.getType().equalsIgnoreCase("most_searched") || carouselObject.getType().equalsIgnoreCase("most_favorite_shows")) {
                        itemsJSONArray = data.getJSONArray("data");
                    } else {
                        if (data.get("data") instanceof JSONObject && data.getJSONObject("data").has("shows")) {
                            itemsJSONArray = data.getJSONObject("data").getJSONArray("shows");
                        } else if (data.has("data") && data.get("data") instanceof JSONArray) {
                            itemsJSONArray = data.getJSONArray("data");
                        } else {
                            itemsJSONArray = data.getJSONArray("");
                        }
                    }
                } catch (Exception e) {
                    // the response may be a bare JSON array
                    try {
                        // If the body is not a JSON array either, the inner handler drops the row
                        // and advances the queue.
                        itemsJSONArray = new JSONArray(response);
                    } catch (Exception e1) {

                        try {
                            apiCarousels.remove(0);
                            if (apiCarousels.size() > 0) {
                                getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                            } else {
                                makeCarousels();
                            }

                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            if (apiCarousels.size() > 0) {
                                apiCarousels.remove(0);
                            }
                            if (apiCarousels.size() > 0) {
                                getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                            } else {
                                makeCarousels();
                            }
                            return;
                        }
                    }
                }

                try {
                    // A null array means nothing to store. Otherwise the items are stored under
                    // the row's own position, replacing the list it had, then the queue advances.
                    if (itemsJSONArray == null) {
                        apiCarousels.remove(0);
                        if (apiCarousels.size() > 0) {
                            getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                        } else {
                            makeCarousels();
                        }
                    } else {
                        ArrayList<ItemCarousel> objects = getItems(itemsJSONArray, carouselObject);
                        if (apiCarousels.size() > 0) {
                            apiCarousels.remove(0);
                        }
                        blocksList.put(carouselObject.getPosition(), objects);
                        if (apiCarousels.size() > 0) {
                            getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));

                        } else {
                            makeCarousels();


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (apiCarousels.size() > 0) {
                        apiCarousels.remove(0);
                    }
                    if (apiCarousels.size() > 0) {
                        getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                    } else {
                        makeCarousels();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure drops the row and advances, so one failing endpoint does not
                // stall the rows after it.
                if (apiCarousels.size() > 0) {
                    apiCarousels.remove(0);
                }
                if (apiCarousels.size() > 0) {
                    getCarouselFromAPI(apiCarousels.get(0).getPosition(), apiCarousels.get(0));
                } else {
                    makeCarousels();
                }
                error.printStackTrace();


            }
        });

    }

    /**
     * Turns an array of item objects into ItemCarousel objects for the given row. Any exception
     * returns an empty list for the whole row, for example a position or duration that does not
     * parse as a number.
     */
    private ArrayList<ItemCarousel> getItems(JSONArray itemsJSONArray, CarouselObject carouselObject) {
        try {
            ArrayList<ItemCarousel> items = new ArrayList<>();
            for (int j = 0; j < itemsJSONArray.length(); j++) {


                ItemCarousel itemCarousel = new ItemCarousel();
                JSONObject jo_inside = itemsJSONArray.getJSONObject(j);
                itemCarousel.setTitle_en(jo_inside.optString("title_en"));
                itemCarousel.setTitle_ar(jo_inside.optString("title_ar"));
                itemCarousel.setTop10(jo_inside.optString("top10"));
                itemCarousel.setTop10_order(jo_inside.optString("top10_order"));
                if (carouselObject.getType().equalsIgnoreCase("resume_watching")) {
                    // Only resume_watching rows take the icon from the item's show_parent as app
                    // thumbnail.
                    if (jo_inside.has("show_parent") && jo_inside.get("show_parent") instanceof JSONObject) {
                        if (jo_inside.getJSONObject("show_parent").has("icon")) {
                            itemCarousel.setApp_thumbnail(jo_inside.getJSONObject("show_parent").getString("icon"));
                        }
                        if (jo_inside.getJSONObject("show_parent").has("id")) {
                            itemCarousel.setParent_id(jo_inside.getJSONObject("show_parent").getString("id"));
                        }
                    }
                }
                itemCarousel.setAspect_ratio(carouselObject.getImage_aspect_ratio_app());
                if (jo_inside.has("show_parent") && jo_inside.getJSONObject("show_parent").has("thumbnail") && Utils.checkIfStringEmpty(jo_inside.getJSONObject("show_parent").getString("thumbnail"))) {
                    itemCarousel.setImg(jo_inside.getJSONObject("show_parent").getString("thumbnail"));
                } else if (jo_inside.has("img")) {
                    itemCarousel.setImg(jo_inside.getString("img"));
                }
                if (jo_inside.has("cat_id")) {
                    itemCarousel.setParent_id(jo_inside.optString("cat_id"));
                }
                // thumbnail is tried before cat_thumbnail, each only when checkIfStringEmpty
                // accepts it.
                if (jo_inside.has("thumbnail") && Utils.checkIfStringEmpty(jo_inside.getString("thumbnail"))) {
                    itemCarousel.setThumbnail(jo_inside.getString("thumbnail"));
                } else if (jo_inside.has("cat_thumbnail") && Utils.checkIfStringEmpty(jo_inside.getString("cat_thumbnail"))) {
                    itemCarousel.setThumbnail(jo_inside.getString("cat_thumbnail"));
                }

                // Channel rows take atv_thumbnail, overwriting the thumbnail chosen just above
                // even when it is empty.
                if (carouselObject.getType().equalsIgnoreCase("all_channels") || carouselObject.getType().equalsIgnoreCase("live_channels") || carouselObject.getType().equalsIgnoreCase("custom_live_channels") || carouselObject.getType().equalsIgnoreCase("radio_channels")) {
                    itemCarousel.setThumbnail(jo_inside.optString("atv_thumbnail"));
                }
                if (jo_inside.has("genre_id")) {
                    itemCarousel.setGenre_id(jo_inside.getString("genre_id"));
                }
                itemCarousel.setChannel_id(jo_inside.optString("season_id"));
                itemCarousel.setIs_radio(carouselObject.getIs_radio());
                if (jo_inside.has("show_parent") && jo_inside.getJSONObject("show_parent").has("id")) {
                    itemCarousel.setParent_id(jo_inside.getJSONObject("show_parent").optString("id"));
                }
                // Audio and catchup rows try img, cat_thumbnail, then schedule_img, each only when
                // accepted; other types take img as it is.
                if (carouselObject.getType().equalsIgnoreCase("latest_audios") || carouselObject.getType().equalsIgnoreCase("latest_audios_in_show") || carouselObject.getType().equalsIgnoreCase("catchup")) {
                    if (Utils.checkIfStringEmpty(jo_inside.optString("img"))) {
                        itemCarousel.setImg(jo_inside.optString("img"));
                    } else if (Utils.checkIfStringEmpty(jo_inside.optString("cat_thumbnail"))) {
                        itemCarousel.setImg(jo_inside.optString("cat_thumbnail"));
                    } else if (Utils.checkIfStringEmpty(jo_inside.optString("schedule_img"))) {
                        itemCarousel.setImg(jo_inside.optString("schedule_img"));
                    }

                } else {
                    itemCarousel.setImg(jo_inside.optString("img"));
                }
                // Final parent_id: channel_id for catchup, else show_id, else cat_id, else
                // show_parent.id, because each later check overwrites the earlier ones.
                if (jo_inside.has("cat_id")) {
                    itemCarousel.setParent_id(jo_inside.optString("cat_id"));
                }
                if (jo_inside.has("show_id")) {
                    itemCarousel.setParent_id(jo_inside.optString("show_id"));
                }

                if (jo_inside.has("channel_id") && carouselObject.getType().equalsIgnoreCase("catchup")) {
                    itemCarousel.setParent_id(jo_inside.getString("channel_id"));
                }

                if (jo_inside.has("vertical_thumbnail")) {
                    itemCarousel.setVertical_thumbnail(jo_inside.getString("vertical_thumbnail"));
                }

                itemCarousel.setAspect_ratio(carouselObject.getImage_aspect_ratio_app());
                itemCarousel.setList_type(carouselObject.getType());


                // Any ratio other than v, including null, selects the horizontal images, and each
                // is set only when its key exists.
                if (carouselObject.getImage_aspect_ratio_app() == null || !carouselObject.getImage_aspect_ratio_app().equalsIgnoreCase("v")) {
                    if (jo_inside.has("h_image_en")) {
                        itemCarousel.setEnglish_image(jo_inside.optString("h_image_en"));
                    }
                    if (jo_inside.has("h_image")) {
                        itemCarousel.setArabic_image(jo_inside.optString("h_image"));
                    }
                } else {
                    if (jo_inside.has("v_image_en")) {
                        itemCarousel.setEnglish_image(jo_inside.optString("v_image_en"));
                    }
                    if (jo_inside.has("v_image")) {
                        itemCarousel.setArabic_image(jo_inside.optString("v_image"));
                    }
                }
                if (jo_inside.has("title_en")) {
                    itemCarousel.setName(jo_inside.getString("title_en"));
                }
                if (jo_inside.has("id")) {
                    itemCarousel.setId(jo_inside.getString("id"));
                }

                // The slider is the watched fraction: position 300 and duration 1200 give 0.25.
                // The duration is also formatted by convertSecondsToHMmS and must parse as a whole
                // number for Long.parseLong.
                if (jo_inside.has("position") && jo_inside.has("duration")) {
                    itemCarousel.setSlider((Double.parseDouble(jo_inside.getString("position")) / Double.parseDouble(jo_inside.getString("duration"))));
                    itemCarousel.setDuration(Utils.convertSecondsToHMmS(Long.parseLong(jo_inside.getString("duration"))));
                }

                items.add(itemCarousel);
            }
            return items;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * Puts blocksList on screen in one of three ways: after a refresh it notifies the refreshed
     * rows; with no adapter it builds one and hooks up paging; otherwise it notifies the rows
     * added since the last call. Each path ends by setting finishedLoad after 300 ms, which allows
     * the next page.
     */
    private void makeCarousels() {
        try {

            if (getContext() == null) {
                return;
            }
            if (refreshingCarousels) {
                // Notifies only when blocksList has more entries than the last refreshable
                // position; for example, a last refreshable row at 4 needs at least 5 entries.
                if (blocksList.size() > refreshableCarousels.get(refreshableCarousels.size() - 1).getPosition() && horizontalCarouselAdapter != null) {
                    for (int i = 0; i < refreshableCarousels.size(); i++) {
                        horizontalCarouselAdapter.notifyItemChanged(refreshableCarousels.get(i).getPosition());
                    }

                }
                refreshingCarousels = false;
            } else if (horizontalCarouselAdapter == null) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
                horizontalCarouselAdapter = new HorizontalCarouselAdapter(requireContext(), blocksList, carouselObjectArrayList);
                recyclerview_carousels.setLayoutManager(layoutManager);
                recyclerview_carousels.setAdapter(horizontalCarouselAdapter);
                oldBlocksListSize = blocksList.size();
                // Set before the refresh below, so the makeCarousels at the end of that refresh
                // takes the notify branch; cleared right away when there is nothing to refresh.
                refreshingCarousels = true;
                nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // load the next page when scrolling down near the bottom
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() - 1500) && scrollY > oldScrollY) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) return;
                                    // A page is requested only if the last page was full, the
                                    // previous load has finished, no refresh is running and
                                    // blocksList changed size since the last request.
                                    if (itemsLength == blockLimit && finishedLoad && !refreshingCarousels && previousCarouselSize != blocksList.size()) {
                                        previousCarouselSize = blocksList.size();
                                        finishedLoad = false;
                                        blockPage++;
                                        refreshCarousels(true);
                                    }
                                }
                            }, 400);
                        }
                    }
                });
                recyclerview_carousels.setVisibility(View.VISIBLE);
                progressBarCarousels.setVisibility(View.GONE);
                if (refreshableCarousels.size() > 0) {
                    refreshResumeAndFavoriteCarousels();
                } else {
                    refreshingCarousels = false;
                }

            } else {
                if (getContext() == null) return;
                // After a page-1 reload the lists can be smaller than before, so notifying
                // restarts from row 0.
                if (oldBlocksListSize > blocksList.size()) {
                    oldBlocksListSize = 0;
                }
                // Example: with 40 rows before and 80 now, this notifies from row 40 with 79 as
                // the second argument.
                horizontalCarouselAdapter.notifyItemRangeChanged(oldBlocksListSize, blocksList.size() - 1);
                oldBlocksListSize = blocksList.size();

            }
            // Clears the paging gate 300 ms later, after the adapter has been updated.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishedLoad = true;
                }
            }, 300);
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows an announcement dialog unless its id is already in the saved list. Closing or acting
     * while the tick is visible adds the id to that list, so the announcement is not shown again.
     */
    private void showPopUpAnnouncement(String image, String watYowNow, String type, String id, String announcement_id, boolean eng) {
        // Cleared first, so onViewCreated skips the request next time even if this id is already
        // saved.
        Utils.setPref(Parameters.launched_app, "false", getContext());
        ArrayList<String> arrayListAnnouncementsList = Utils.getArrayListAnnouncementsList(Parameters.announcements_list, getActivity());
        boolean saved = false;
        if (arrayListAnnouncementsList != null) {

            for (int i = 0; i < arrayListAnnouncementsList.size(); i++) {
                if (arrayListAnnouncementsList.get(i).equalsIgnoreCase(announcement_id)) {
                    saved = true;
                }

            }
            if (saved) {
                return;
            }

        } else {
            arrayListAnnouncementsList = new ArrayList<String>();
        }


        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.popup_alert_announcement);
        ImageView image_announcement = dialog.findViewById(R.id.image_announcement);
        CardView card_image_announcement = dialog.findViewById(R.id.card_image_announcement);
        TextView textview_do_not_show_again = dialog.findViewById(R.id.textview_do_not_show_again);
        TableRow tableRowCheckBox = dialog.findViewById(R.id.tableRowCheckBox);
        // Phones get a fixed 234 x 420 dp card; tablets keep the layout's size.
        if (!Utils.isTablet(getContext())) {
            card_image_announcement.getLayoutParams().height = Utils.dpToPxx(420, getContext());
            card_image_announcement.getLayoutParams().width = Utils.dpToPxx(234, getContext());
            card_image_announcement.requestLayout();
        }
        if (eng) {
            textview_do_not_show_again.setText("Don't show again");
            tableRowCheckBox.setLayoutDirection(TableRow.LAYOUT_DIRECTION_LTR);
        } else {
            textview_do_not_show_again.setText("لا تظهر مرة أخرى");
            tableRowCheckBox.setLayoutDirection(TableRow.LAYOUT_DIRECTION_RTL);
        }

        // The announcement image is a path joined to Constants.analyticsURL.
        Glide.with(getContext()).load(Constants.analyticsURL + image).centerCrop().into(image_announcement);
        MaterialCardView card_view_x = dialog.findViewById(R.id.card_view_x);
        TextView textview_watch_now = dialog.findViewById(R.id.watch_now_announcement);
        textview_watch_now.setText(watYowNow);
        MaterialCardView acceptCardView = dialog.findViewById(R.id.card_accept_terms);
        CardView cardViewTick = dialog.findViewById(R.id.tick_terms);
        // The tick card works as the do-not-show-again checkbox; its visibility is the checked
        // state.
        acceptCardView.setOnClickListener(v -> {
            if (cardViewTick.getVisibility() == View.VISIBLE) {
                cardViewTick.setVisibility(View.GONE);
            } else {
                cardViewTick.setVisibility(View.VISIBLE);
            }
        });
        MaterialCardView watch_now_cardview_announcement = dialog.findViewById(R.id.watch_now_cardview_announcement);
        // Captured copy for the lambdas; the list is saved back only when the tick is visible.
        ArrayList<String> finalArrayListAnnouncementsList = arrayListAnnouncementsList;
        watch_now_cardview_announcement.setOnClickListener(view -> {
            if (cardViewTick.getVisibility() == View.VISIBLE) {
                finalArrayListAnnouncementsList.add(announcement_id);
                Utils.setArrayListAnnouncementsList(getContext(), finalArrayListAnnouncementsList, Parameters.announcements_list);
            }
            dialog.dismiss();

            // Checked with contains in this order, so a type containing both live and show opens
            // LiveFragment; a type matching none only closes the dialog.
            if (type.contains("live")) {
                ((MainActivity) getActivity()).replaceFragments(new LiveFragment(id));
            } else if (type.contains("show")) {
                ((MainActivity) getActivity()).replaceFragments(new ShowFragment(id, ""));
            } else if (type.contains("video")) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("video_id", id);
                startActivity(intent);
            } else if (type.contains("external_link")) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(id));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // none hides the button, and INVISIBLE keeps its space so the layout does not shift.
        if (type.equalsIgnoreCase("none")) {
            watch_now_cardview_announcement.setVisibility(View.INVISIBLE);
        } else {
            watch_now_cardview_announcement.setVisibility(View.VISIBLE);
        }

        card_view_x.setOnClickListener(v -> {
            if (cardViewTick.getVisibility() == View.VISIBLE) {
                finalArrayListAnnouncementsList.add(announcement_id);
                Utils.setArrayListAnnouncementsList(getContext(), finalArrayListAnnouncementsList, Parameters.announcements_list);
            }
            dialog.dismiss();
        });
        // Not cancelable, so the dialog closes only through the X or the watch-now button.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Fills slot moduleIndex from data.<key>.shows. The row index is carouselObject's position
     * minus the shift plus moduleIndex; carouselObject holds the module's last slot, so a 3-slot
     * module starting at 1 (position 3, shift 2) maps slots 0, 1, 2 to rows 1, 2, 3. That index
     * addresses both carouselObjectArrayList and blocksList, so list indices must match positions.
     * A missing key or non-array shows leaves the slot empty.
     */
    private void fillRecommendationModule(JSONObject data, CarouselObject carouselObject, JSONArray itemsJSONArray, int position, int moduleIndex) {
        CarouselObject moduleCarousel = new CarouselObject();
        ArrayList<ItemCarousel> items = new ArrayList<>();
        try {
            if (data.getJSONObject("data").getJSONObject(recommendationModuleBlocks[moduleIndex]).has("shows") && (data.getJSONObject("data").getJSONObject(recommendationModuleBlocks[moduleIndex]).get("shows") instanceof JSONArray)) {
                itemsJSONArray = data.getJSONObject("data").getJSONObject(recommendationModuleBlocks[moduleIndex]).getJSONArray("shows");
                moduleCarousel = carouselObjectArrayList.get(carouselObject.getPosition() - startIndexAfterRecommendation + moduleIndex);
                moduleCarousel.setImage_aspect_ratio_app(carouselObject.getImage_aspect_ratio_app());
                moduleCarousel.setId("" + (carouselObject.getPosition() - startIndexAfterRecommendation + moduleIndex));
                moduleCarousel.setTitle_ar(data.getJSONObject("data").getJSONObject(recommendationModuleBlocks[moduleIndex]).getString("section_title"));
                moduleCarousel.setTitle_en(data.getJSONObject("data").getJSONObject(recommendationModuleBlocks[moduleIndex]).getString("section_title_en"));

                items = getItems(itemsJSONArray, moduleCarousel);
                carouselObjectArrayList.set(carouselObject.getPosition() - startIndexAfterRecommendation + moduleIndex, moduleCarousel);
                blocksList.put(carouselObject.getPosition() - startIndexAfterRecommendation + moduleIndex, items);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each accelerometer sample to g and treats a magnitude above SHAKE_THRESHOLD_GRAVITY
     * as a shake. Example: x = 15, y = 10, z = 9.8 m/s² give about 20.52 m/s², or 2.09 g, which
     * counts; a phone at rest reads about 1 g.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);


            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (500ms)
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return;
                }
                // Only the first shake outside the slop window requests a show. shakeVisible
                // blocks further requests until a popup button clears it or no popup is shown. In
                // kids mode the method returns before the timestamp is updated.
                if (!shakeVisible) {
                    if (ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")) return;
                    shakeVisible = true;
                    getShake();

                }

                // reset the shake count after 3 seconds of no shakes
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0;
                }

                // Only accepted shakes update the timestamp, so the 500 ms slop is measured from
                // the last accepted one.
                mShakeTimestamp = now;
                mShakeCount++;
            }
        }
    };

    /**
     * Shows the suggestion popup for one results object and adds its season_id to SHAKE_LIST, so
     * later requests exclude it. Both buttons close it and clear shakeVisible; View also opens
     * ShowFragment with show_id and season_id.
     */
    void displayShake(JSONObject response) {
        try {
            Utils.log("displayShake", response.toString());
            Constants.SHAKE_LIST.add(response.optString("season_id"));
            dio = new Dialog(getContext());
            dio.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dio.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dio.setCancelable(false);
            dio.setContentView(R.layout.pop_up_shake);
            Utils.DialogFullHeight(dio);
            ImageView image = dio.findViewById(R.id.pop_up_banner);
            final TextView dismissButton = dio.findViewById(R.id.pop_up_close);
            final MaterialCardView viewButton = dio.findViewById(R.id.pop_up_view);
            // Image fallback: season vertical thumbnail, then season thumbnail, then show vertical
            // thumbnail, then show thumbnail. An empty value, the text null, or 0 counts as
            // missing; the last fallback is used as it is.
            String url = response.optString("season_vertical_thumbnail");
            if (url.isEmpty() || url.equalsIgnoreCase("null") || url.trim().equalsIgnoreCase("0")) {
                url = response.optString("season_thumbnail");
                if (url.isEmpty() || url.equalsIgnoreCase("null") || url.trim().equalsIgnoreCase("0")) {
                    url = response.optString("show_vertical_thumbnail");
                    if (url.isEmpty() || url.equalsIgnoreCase("null") || url.trim().equalsIgnoreCase("0")) {
                        url = response.optString("show_thumbnail");
                    }
                }
            }
            // Relative paths get the media base prefix; values starting with http are used
            // unchanged.
            if (!url.startsWith("http")) {
                url = "https://media.example/analytics/" + url;
            }
            Glide.with(requireContext()).load(url).into(image);
            dismissButton.setOnClickListener(v -> {
                dio.dismiss();
                shakeVisible = false;
            });


            viewButton.setOnClickListener(v -> {
                dio.dismiss();
                shakeVisible = false;
                try {
                    ((MainActivity) requireActivity()).replaceFragments(new ShowFragment(response.optString("show_id"), response.optString("season_id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            dio.show();
            // Set again after show, so shakes stay blocked while the popup is open.
            shakeVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a random show, unless the activity's alert_pages_layout is visible.
     * Every outcome except a shown popup clears shakeVisible, so the next shake can try again.
     */
    private void getShake() {
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity.alert_pages_layout.getVisibility() == View.VISIBLE) {
                shakeVisible = false;
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.put("user_id", Constants.user_id);
        params.put("key", Constants.key);
        // exclude_array lists every season already suggested in this process, comma-joined, so the
        // server can leave them out.
        if (Constants.SHAKE_LIST.size() > 0) {
            params.put("exclude_array", TextUtils.join(",", Constants.SHAKE_LIST));
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + "plus/shuffle_shows", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);
                JSONObject data;

                try {
                    data = new JSONObject(response);
                    // Only display_flag yes opens the popup; any other value, or a parse error,
                    // clears the flag.
                    if (data.optString("display_flag").equalsIgnoreCase("yes")) {
                        JSONObject results = data.getJSONObject("results");
                        displayShake(results);
                    } else {
                        shakeVisible = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    shakeVisible = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                shakeVisible = false;
            }
        });


    }
}
