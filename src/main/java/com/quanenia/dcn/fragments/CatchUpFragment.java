/*
 * Shows a horizontal strip of channels that offer catch-up and, under it, the past programmes of
 * the chosen channel grouped into three day sections. Once the view exists, getChannels asks the
 * shared commonMethods helper for all channel details, keeps only catch-up channels, marks the one
 * matching channel_id as selected (index 0 if none match) and calls getCatchUpVideos for it.
 * getCatchUpVideos turns the today, yesterday and day-before arrays into items, groups them under
 * three day categories and binds a new list adapter. Tapping another channel moves the selection
 * and reloads the lists, and a programme whose id equals radio_id is opened as soon as its lists
 * load.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Adapters.CatchUpListsAdapter;
import com.quanenia.dcn.Adapters.HorizontalCategoriesAdapter;
import com.quanenia.dcn.CustomObjects.CategoryObject;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;
import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatchUpFragment extends Fragment {

    /**
     * channels_recyclerview holds the horizontal channel strip and lists_recyclerview the vertical
     * day sections; both are looked up in onViewCreated before any request starts, because the
     * network callbacks write straight into them.
     */
    RecyclerView channels_recyclerview, lists_recyclerview;

    /**
     * Holds catch-up channels only, in server order, so positions reported by the channel adapter
     * and stored in selectedPosition index this list; it is replaced as a whole on each channel
     * response.
     */
    ArrayList<CategoryObject> channelsList = new ArrayList<>();

    HorizontalCategoriesAdapter horizontalCategoriesAdapter;
    /**
     * channel_id chooses the channel to preselect and radio_id a programme to open automatically
     * once loaded; both stay null when the no-argument constructor is used.
     */
    String channel_id, radio_id;
    /**
     * Cleared on each catch-up response and then set to the last parsed item, across all three
     * days, whose id equals radio_id.
     */
    ItemCarousel selectedItem;
    /**
     * Index into channelsList of the highlighted channel; it stays 0 when channel_id matches
     * nothing, so the first catch-up channel loads.
     */
    int selectedPosition = 0;
    CatchUpListsAdapter catchUpListsAdapter;
    ArrayList<CategoryObject> categoryObjectArrayList = new ArrayList<>();
    /**
     * Keys are the same three day CategoryObject instances that are stored in
     * categoryObjectArrayList, and each maps to that day's items.
     */
    HashMap<CategoryObject, ArrayList<ItemCarousel>> daysTreeMap;
    ArrayList<ItemCarousel> todayList, yesterdayList, b4yesterdayList;


    public CatchUpFragment() {
    }


    /**
     * Stores the preselection arguments directly in fields; nothing is written to the fragment's
     * argument Bundle.
     */
    public CatchUpFragment(String channel_id, String radio_id) {
        this.channel_id = channel_id;
        this.radio_id = radio_id;

    }


    public static CatchUpFragment newInstance(String channel_id, String radio_id) {
        return new CatchUpFragment(channel_id, radio_id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_catch_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        channels_recyclerview = view.findViewById(R.id.channels_recyclerview);
        lists_recyclerview = view.findViewById(R.id.lists_recyclerview);

        // Runs only after both recycler views are found, since the callbacks started here bind
        // adapters to them.
        getChannels();


    }

    /**
     * Loads catch-up programmes for one channel and rebuilds the day lists; channel_position
     * indexes channelsList so that channel's vip flag can be copied onto every item.
     */
    private void getCatchUpVideos(String channel_id, String is_radio, int channel_position) {
        String scope, action;

        // A case-insensitive "1" selects the audio scope with action channel_catchup; null, "0" or
        // any other value selects the other scope and action pair.
        if (is_radio != null && is_radio.equalsIgnoreCase("1")) {
            scope = "audio";
            action = "channel_catchup";
        } else {
            scope = "awaan";
            action = "ChannelCatchup";
        }

        SplashActivity.commonMethods.callNand_Scope_Action_Channel_id(getContext(), channel_id, scope, action, new globalCallable() {


            @Override
            public void returnString(String s) {
                try {
                    Utils.log("callNand_Scope_Action_Channel_id", "" + s);

                    // The response must be one JSON object holding all three arrays; if any key is
                    // missing, getJSONArray throws before the fields below are reset, the catch
                    // logs it, and the previous lists stay on screen.
                    JSONArray today_catch = new JSONObject(s).getJSONArray("today_catch");
                    JSONArray yesterday_catch = new JSONObject(s).getJSONArray("yesterday");
                    JSONArray b4yesterday_catch = new JSONObject(s).getJSONArray("b4yesterday");

                    // All per-response state is recreated here so a newly chosen channel never
                    // appends to the previous channel's sections.
                    daysTreeMap = new HashMap<>();
                    selectedItem = null;
                    todayList = new ArrayList<>();
                    yesterdayList = new ArrayList<>();
                    b4yesterdayList = new ArrayList<>();
                    categoryObjectArrayList = new ArrayList<>();
                    for (int i = 0; i < today_catch.length(); i++) {
                        ItemCarousel itemCarousel = new ItemCarousel();

                        itemCarousel.setIs_radio(is_radio);
                        itemCarousel.setTitle_ar(today_catch.getJSONObject(i).getString("title_ar"));
                        itemCarousel.setTitle_en(today_catch.getJSONObject(i).getString("title_en"));
                        itemCarousel.setId(today_catch.getJSONObject(i).getString("id"));

                        // Image fallback order: catchup_img unless it is empty or the literal text
                        // null, then schedule_img under the same test, then img with no test; if
                        // none of the keys exists, no image is set. Example: catchup_img "" and
                        // schedule_img "a.jpg" give a.jpg.
                        if (today_catch.getJSONObject(i).has("catchup_img") && !today_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("") &&
                                !today_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(today_catch.getJSONObject(i).getString("catchup_img"));
                        } else if (today_catch.getJSONObject(i).has("schedule_img") && !today_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("") &&
                                !today_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(today_catch.getJSONObject(i).getString("schedule_img"));
                        } else if (today_catch.getJSONObject(i).has("img")) {
                            itemCarousel.setImg(today_catch.getJSONObject(i).getString("img"));
                        }

                        itemCarousel.setVip(channelsList.get(channel_position).getVip());

                        // start_time is reformatted from HH:mm:ss to HH:mm, so "20:30:00" yields
                        // "UAE - 20:30 | GMT - " followed by whatever Utils.timeTOGMT returns for
                        // the same value.
                        itemCarousel.setDuration("UAE - " + Utils.formatChange(today_catch.getJSONObject(i).getString("start_time"), "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(today_catch.getJSONObject(i).getString("start_time")));

                        // The match ignores case, and a later match overwrites an earlier one, so
                        // a match in an older day wins over one from today.
                        if (radio_id != null && radio_id.equalsIgnoreCase(itemCarousel.getId())) {
                            selectedItem = itemCarousel;
                        }

                        todayList.add(itemCarousel);
                    }

                    CategoryObject categoryObjectToday = new CategoryObject();
                    categoryObjectToday.setTitle_en("Today");
                    categoryObjectToday.setTitle_ar("اليوم");
                    // Ids 0, 1 and 2 tell the three day sections apart; only Today is marked
                    // selected.
                    categoryObjectToday.setId("0");
                    categoryObjectToday.setSelected(true);

                    categoryObjectArrayList.add(categoryObjectToday);
                    daysTreeMap.put(categoryObjectToday, todayList);


                    // Same parsing as the today loop; the vip flag is set before the titles here,
                    // which changes nothing since the setters are independent.
                    for (int i = 0; i < yesterday_catch.length(); i++) {
                        ItemCarousel itemCarousel = new ItemCarousel();

                        itemCarousel.setIs_radio(is_radio);
                        itemCarousel.setVip(channelsList.get(channel_position).getVip());

                        itemCarousel.setTitle_ar(yesterday_catch.getJSONObject(i).getString("title_ar"));
                        itemCarousel.setTitle_en(yesterday_catch.getJSONObject(i).getString("title_en"));
                        itemCarousel.setId(yesterday_catch.getJSONObject(i).getString("id"));

                        if (yesterday_catch.getJSONObject(i).has("catchup_img") && !yesterday_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("") &&
                                !yesterday_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(yesterday_catch.getJSONObject(i).getString("catchup_img"));
                        } else if (yesterday_catch.getJSONObject(i).has("schedule_img") && !yesterday_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("") &&
                                !yesterday_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(yesterday_catch.getJSONObject(i).getString("schedule_img"));
                        } else if (yesterday_catch.getJSONObject(i).has("img")) {
                            itemCarousel.setImg(yesterday_catch.getJSONObject(i).getString("img"));
                        }

                        itemCarousel.setDuration("UAE - " + Utils.formatChange(yesterday_catch.getJSONObject(i).getString("start_time"), "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(yesterday_catch.getJSONObject(i).getString("start_time")));

                        if (radio_id != null && radio_id.equalsIgnoreCase(itemCarousel.getId())) {
                            selectedItem = itemCarousel;
                        }

                        yesterdayList.add(itemCarousel);
                    }

                    CategoryObject categoryObjectYesterday = new CategoryObject();
                    categoryObjectYesterday.setTitle_en("Yesterday");
                    categoryObjectYesterday.setTitle_ar("الأمس");
                    categoryObjectYesterday.setId("1");

                    categoryObjectArrayList.add(categoryObjectYesterday);
                    daysTreeMap.put(categoryObjectYesterday, yesterdayList);


                    // Same parsing again for the day-before array.
                    for (int i = 0; i < b4yesterday_catch.length(); i++) {
                        ItemCarousel itemCarousel = new ItemCarousel();

                        itemCarousel.setIs_radio(is_radio);
                        itemCarousel.setVip(channelsList.get(channel_position).getVip());
                        itemCarousel.setTitle_ar(b4yesterday_catch.getJSONObject(i).getString("title_ar"));
                        itemCarousel.setTitle_en(b4yesterday_catch.getJSONObject(i).getString("title_en"));
                        itemCarousel.setId(b4yesterday_catch.getJSONObject(i).getString("id"));

                        if (b4yesterday_catch.getJSONObject(i).has("catchup_img") && !b4yesterday_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("") &&
                                !b4yesterday_catch.getJSONObject(i).getString("catchup_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(b4yesterday_catch.getJSONObject(i).getString("catchup_img"));
                        } else if (b4yesterday_catch.getJSONObject(i).has("schedule_img") && !b4yesterday_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("") &&
                                !b4yesterday_catch.getJSONObject(i).getString("schedule_img").equalsIgnoreCase("null")) {
                            itemCarousel.setImg(b4yesterday_catch.getJSONObject(i).getString("schedule_img"));
                        } else if (b4yesterday_catch.getJSONObject(i).has("img")) {
                            itemCarousel.setImg(b4yesterday_catch.getJSONObject(i).getString("img"));
                        }

                        itemCarousel.setDuration("UAE - " + Utils.formatChange(b4yesterday_catch.getJSONObject(i).getString("start_time"), "HH:mm:ss", "HH:mm") + " | GMT - " + Utils.timeTOGMT(b4yesterday_catch.getJSONObject(i).getString("start_time")));

                        if (radio_id != null && radio_id.equalsIgnoreCase(itemCarousel.getId())) {
                            selectedItem = itemCarousel;
                        }

                        b4yesterdayList.add(itemCarousel);
                    }

                    CategoryObject categoryObjectB4yesterday = new CategoryObject();
                    categoryObjectB4yesterday.setTitle_en("Day Before");
                    categoryObjectB4yesterday.setTitle_ar("اليوم السابق");
                    categoryObjectB4yesterday.setId("2");

                    categoryObjectArrayList.add(categoryObjectB4yesterday);
                    daysTreeMap.put(categoryObjectB4yesterday, b4yesterdayList);
                    // categoryObjectArrayList carries the Today, Yesterday, Day Before order,
                    // which the HashMap alone does not keep; a new adapter is built for every
                    // response.
                    catchUpListsAdapter = new CatchUpListsAdapter(getContext(), daysTreeMap, categoryObjectArrayList);

                    LinearLayoutManager linearLayoutManager_list = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    lists_recyclerview.setLayoutManager(linearLayoutManager_list);
                    lists_recyclerview.setAdapter(catchUpListsAdapter);

                    catchUpListsAdapter.notifyDataSetChanged();

                    // Runs only when radio_id matched an item, and only after the lists are bound.
                    if (selectedItem != null) {
                        Utils.checkIfCatchUpIsRadioOrVideoAndOpenPage(selectedItem, getContext());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // For this request, no connection and failure both leave the current lists as they
            // are.
            @Override
            public void returnNoInternetAccess() {

            }

            @Override
            public void returnFail(Throwable t) {

            }
        });
    }


    /**
     * Returns without a request while the fragment is detached or before SplashActivity has set up
     * commonMethods.
     */
    private void getChannels() {
        try {
            if (getContext() == null || SplashActivity.commonMethods == null) {
                return;
            }
            SplashActivity.commonMethods.callChannelDetails(getContext(), true, false, false, false, "all", "", "", new globalCallable() {


                @Override
                public void returnString(String s) {
                    try {
                        Utils.log("callChannelDetails", "" + s);
                        // The channel response is a JSON array of channel objects.
                        JSONArray jsonArray = new JSONArray(s);
                        channelsList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject channelObject = jsonArray.getJSONObject(i);

                            // getString throws when a channel has no catchup key, which aborts the
                            // whole parse in the catch below and leaves the strip empty.
                            if ((channelObject.getString("catchup").trim()).equalsIgnoreCase("1")) {
                                CategoryObject homeCategories = new CategoryObject();

                                if (channel_id != null && channel_id.equalsIgnoreCase(channelObject.getString("id"))) {
                                    // Index in channelsList, which only holds catch-up channels
                                    selectedPosition = channelsList.size();
                                }

                                // Each field is optional and a missing key leaves the
                                // CategoryObject default; the vip flag is read from the key
                                // premuim as spelled.
                                if (channelObject.has("id")) {
                                    homeCategories.setId(channelObject.getString("id"));
                                }
                                if (channelObject.has("title_ar")) {
                                    homeCategories.setTitle_ar(channelObject.getString("title_ar"));
                                }
                                if (channelObject.has("isRadio")) {
                                    homeCategories.setIs_radio(channelObject.getString("isRadio"));
                                }
                                if (channelObject.has("title_en")) {
                                    homeCategories.setTitle_en(channelObject.getString("title_en"));
                                }
                                if (channelObject.has("premuim")) {
                                    homeCategories.setVip(channelObject.getString("premuim"));
                                }

                                channelsList.add(homeCategories);
                            }

                        }

                        // When no channel offers catch-up the list is empty, this get throws, and
                        // the catch leaves both lists unbound.
                        channelsList.get(selectedPosition).setSelected(true);

                        // The reported screen name uses the channel title in the current app
                        // language.
                        if (Utils.isEnglishLanguge(getContext())) {
                            Utils.sendScreenName(getContext(), getString(R.string.screen_name_catchup) + " - " + channelsList.get(0).getTitle_en());
                        } else {
                            Utils.sendScreenName(getContext(), getString(R.string.screen_name_catchup) + " - " + channelsList.get(0).getTitle_ar());
                        }

                        horizontalCategoriesAdapter = new HorizontalCategoriesAdapter(getContext(), channelsList);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        channels_recyclerview.setLayoutManager(linearLayoutManager);
                        channels_recyclerview.setAdapter(horizontalCategoriesAdapter);

                        horizontalCategoriesAdapter.setClickListener((view, position) -> {
                            // Tapping the channel already shown sends no request.
                            if (selectedPosition == position) {//If Selected Return
                                return;
                            }
                            selectedPosition = position;

                            // Leaves exactly one channel flagged as selected.
                            for (int i = 0; i < channelsList.size(); i++) {
                                channelsList.get(i).setSelected(i == position);
                            }

                            getCatchUpVideos(channelsList.get(position).getId(), channelsList.get(position).getIs_radio(),position);

                            // Rebinds every chip so the previously chosen one loses its highlight.
                            horizontalCategoriesAdapter.notifyItemRangeChanged(0, channelsList.size());
                            if (Utils.isEnglishLanguge(getContext())) {
                                Utils.sendScreenName(getContext(), getString(R.string.screen_name_catchup) + " - " + channelsList.get(position).getTitle_en());
                            } else {
                                Utils.sendScreenName(getContext(), getString(R.string.screen_name_catchup) + " - " + channelsList.get(position).getTitle_ar());
                            }

                        });

                        // Initial load for the preselected channel, made after the click listener
                        // is in place.
                        getCatchUpVideos(channelsList.get(selectedPosition).getId(), channelsList.get(selectedPosition).getIs_radio(),selectedPosition);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnNoInternetAccess() {
                    // Only this channel request reports missing connectivity, through Utils with
                    // the host activity.
                    Utils.noInternetAccess(getActivity());
                }

                @Override
                public void returnFail(Throwable t) {
                    // A failed channel request is only logged, leaving both lists empty.
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
