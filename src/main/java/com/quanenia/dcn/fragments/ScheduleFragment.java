package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

/**
 * The TV schedule of the side menu: a live channel and a date are picked in the two spinners, and
 * the list shows that channel's programmes of that day (start time and title).
 */
public class ScheduleFragment extends Fragment {

    @BindView(R.id.lv_schedule_channels)
    ListView lv_schedule_channels;
    @BindView(R.id.dates)
    Spinner dates;
    @BindView(R.id.channels)
    Spinner channels;
    @BindView(R.id.spinners_layout)
    TableRow spinners_layout;
    @BindView(R.id.hsv_schedule)
    HorizontalScrollView hsv_schedule;
    @BindView(R.id.layout_timings)
    LinearLayout layout_timings;

    private final List<String> channelIds = new ArrayList<>();
    /** The chosen channel's programmes: start time (yyyy-MM-dd...) and title. */
    private final List<String[]> programmes = new ArrayList<>();
    private final List<String> days = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.schedule));
        getChannels();
        return view;
    }

    private void getChannels() {
        if (getContext() == null || SplashActivity.commonMethods == null) return;
        SplashActivity.commonMethods.callChannelDetails(getContext(), true, false, false, false, "all", "", "", new globalCallable() {
            @Override
            public void returnString(String s) {
                if (getContext() == null) return;
                try {
                    JSONArray array = new JSONArray(s);
                    List<String> names = new ArrayList<>();
                    channelIds.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject channel = array.getJSONObject(i);
                        channelIds.add(channel.getString("id"));
                        names.add(Utils.isEnglishLanguge(getContext()) ? channel.getString("title_en") : channel.getString("title_ar"));
                    }
                    channels.setAdapter(new ArrayAdapter<>(getContext(), R.layout.simple_spinner_dropdown_item1, names));
                    channels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            getSchedule(channelIds.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable t) {
            }

            @Override
            public void returnNoInternetAccess() {
                Utils.noInternetAccess(getActivity());
            }
        });
    }

    private void getSchedule(String channelId) {
        SplashActivity.commonMethods.callGetSchedule(getContext(), channelId, new globalCallable() {
            @Override
            public void returnString(String s) {
                if (getContext() == null) return;
                try {
                    JSONArray array = new JSONObject(s).getJSONArray("data");
                    programmes.clear();
                    days.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject programme = array.getJSONObject(i);
                        String start = programme.getString("start_time");
                        programmes.add(new String[]{start, Utils.isEnglishLanguge(getContext())
                                ? programme.getString("title_en") : programme.getString("title_ar")});
                        String day = start.length() >= 10 ? start.substring(0, 10) : start;
                        if (!days.contains(day)) days.add(day);
                    }
                    dates.setAdapter(new ArrayAdapter<>(getContext(), R.layout.simple_spinner_dropdown_item1, days));
                    dates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            showDay(days.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    if (!days.isEmpty()) showDay(days.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void returnFail(Throwable t) {
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
    }

    private void showDay(String day) {
        List<String> rows = new ArrayList<>();
        for (String[] programme : programmes) {
            if (programme[0].startsWith(day)) {
                String time = programme[0].length() >= 16 ? programme[0].substring(11, 16) : programme[0];
                rows.add(time + "  " + programme[1]);
            }
        }
        lv_schedule_channels.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }
}
