/*
 * Shows one channel's catch-up videos for today, yesterday or the day before in a single list.
 * onCreateView inflates the layout, binds date and recycleView through ButterKnife, and reads the
 * channel id and name from the arguments under "LIVE" and "LIVE_NAME". initSpinner offers the
 * three days, and a selection calls the matching loader. Each loader shows a progress dialog,
 * queries the REST service asynchronously and, on a reply, fills recycleView with the videos
 * marked published. Without a network, a loader opens the no-connection activity instead. The
 * dialog field pd and ChannelName are shared by all three loaders and their callbacks.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.adapter.CatchupAdapter;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatchupItemFragment extends Fragment {

    private static final String TAG = "ProgramItemFragment";
    /**
     * Replaced by every load. The callbacks read this field when they run, not when they were
     * created, so a reply to an earlier request acts on the dialog of the latest one.
     */
    private ProgressDialog pd;
    @BindView(R.id.date)
    Spinner date;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Set from the arguments in onCreateView. The spinner listener passes it to the loaders, whose
     * parameter of the same name shadows it.
     */
    private String ChannelID;

    /**
     * Handed to every CatchupAdapter the loaders build.
     */
    private String ChannelName;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_catchup_item, container, false);
        ButterKnife.bind(this, v);
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced directly. getString yields null for a missing key.
        ChannelID = getArguments().getString("LIVE");
        ChannelName= getArguments().getString("LIVE_NAME");
        if (ChannelID != null && !ChannelID.equals("")) {
        }



        return v;
    }

    /**
     * Loads today's list. The dialog is shown before the call is queued, and enqueue returns at
     * once; Retrofit delivers onResponse or onFailure later on the Android main thread.
     */
    private void loadCatchUpToday(String ChannelID) {
        // The network check comes first, so no dialog is shown when no request will be sent.
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            Call<List<Video>> call = RestClient.getApiService().catchupToday(Constants.key,
                    Constants.user_id, Constants.APP_ID,ChannelID);
            call.enqueue(new Callback<List<Video>>() {
                @Override
                public void onResponse(Call<List<Video>> call, final Response<List<Video>> response) {

                    if (pd != null && pd.isShowing()) {
                        // The dialog is closed at the start of every response. This includes an
                        // unsuccessful one whose body is null, so the dialog does not stay up when
                        // no list is built.
                        pd.dismiss();
                    }
                    // The response can arrive after the fragment has left its activity, so the list
                    // is built only while the activity is still present and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        if (response.body() != null) {
                            List<Video> videos = new ArrayList<Video>();
                            // Keeps only entries whose publish flag equals "yes" ignoring case, in
                            // server order. For a reply of three videos flagged "yes", "no" and
                            // "YES", the adapter receives the first and third.
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getPublish().equalsIgnoreCase("yes")) {
                                    videos.add(response.body().get(i));
                                }

                            }
                            // Logs the filtered list, not the raw reply.
                            Utils.log("loadCatchUpToday", videos.toString());
                            CatchupAdapter current = new CatchupAdapter(videos, getActivity(),ChannelName);
                            // A fresh vertical, non-reversed layout manager and a new adapter
                            // replace whatever list a previous load displayed.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recycleView.setLayoutManager(linearLayoutManager);
                            recycleView.setAdapter(current);

                            if (pd.isShowing() && pd != null) {
                                pd.dismiss();
                            }
                        }

                }

                @Override
                public void onFailure(Call<List<Video>> call, Throwable t) {
                    // Reached on a network error or a body that cannot be converted. Only the
                    // dialog is closed, so the list already on screen stays.
                    if (pd.isShowing() && pd != null) {
                        pd.dismiss();
                    }

                }
            });
            call.request();
        } else {
            // The target activity is named by package and class strings. SINGLE_TOP reuses the
            // no-connection screen when it is already on top instead of stacking another copy.
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    /**
     * Builds the spinner's three entries: the localized today string, then the dates of yesterday
     * and the day before, formatted as dd/MM/yyyy in the English locale.
     */
    private void initSpinner() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        // The same Calendar is moved back one day twice, so Before is counted from Yesterday. On
        // the first day of a month, add rolls over, giving the last and second-to-last days of the
        // previous month.
        c.add(Calendar.DATE, -1);
        String Yesterday = sdf.format(c.getTime()).toString();
        c.add(Calendar.DATE, -1);
        String Before = sdf.format(c.getTime()).toString();

        List<String> categories = new ArrayList<String>(Arrays.asList(getString(R.string.today), Yesterday, Before));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item1, categories);
        // The closed spinner draws with the layout given to the constructor, while the opened list
        // draws with this one.
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        date.setAdapter(dataAdapter);
        date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0, today, starts no load from here. Position 1 loads yesterday and
                // position 2 loads the day before.
                if (position != 0) {
                    if (position == 1) {
                        loadCatchUpYesterday(ChannelID);
                    } else if (position == 2) {
                        loadCatchUpB4Yesterday(ChannelID);
                    } else {
                        loadCatchUpToday(ChannelID);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Same sequence as loadCatchUpToday but against the catchupYesterday endpoint, and without the
     * log call.
     */
    private void loadCatchUpYesterday(String ChannelID) {
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            Call<List<Video>> call = RestClient.getApiService().catchupYesterday(Constants.key,
                    Constants.user_id, Constants.APP_ID,ChannelID);
            call.enqueue(new Callback<List<Video>>() {
                @Override
                public void onResponse(Call<List<Video>> call, final Response<List<Video>> response) {

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (getActivity() != null && !getActivity().isFinishing())
                        if (response.body() != null) {
                            List<Video> videos = new ArrayList<Video>();
                            // Same publish filter as today's list. If no entry is published, an
                            // empty adapter replaces the previous day's entries rather than
                            // keeping them.
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getPublish().equalsIgnoreCase("yes")) {
                                    videos.add(response.body().get(i));
                                }

                            }
                            CatchupAdapter current = new CatchupAdapter(videos, getActivity(),ChannelName);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recycleView.setLayoutManager(linearLayoutManager);
                            recycleView.setAdapter(current);

                            if (pd.isShowing() && pd != null) {
                                pd.dismiss();
                            }
                        }

                }

                @Override
                public void onFailure(Call<List<Video>> call, Throwable t) {
                    if (pd.isShowing() && pd != null) {
                        pd.dismiss();
                    }

                }
            });
            call.request();
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Uses the catchupB4Yesterday endpoint with the same key, user id, app id and channel id
     * arguments as the other two loaders.
     */
    private void loadCatchUpB4Yesterday(String ChannelID) {
        if (Utils.isNetworkAvailable(getActivity())) {
            pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();
            Call<List<Video>> call = RestClient.getApiService().catchupB4Yesterday(Constants.key,
                    Constants.user_id, Constants.APP_ID,ChannelID);
            call.enqueue(new Callback<List<Video>>() {
                @Override
                public void onResponse(Call<List<Video>> call, final Response<List<Video>> response) {

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (getActivity() != null && !getActivity().isFinishing())
                        if (response.body() != null) {
                            List<Video> videos = new ArrayList<Video>();
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).getPublish().equalsIgnoreCase("yes")) {
                                    videos.add(response.body().get(i));
                                }

                            }
                            // Built with getActivity(), which the guard above has just checked to
                            // be non-null.
                            CatchupAdapter current = new CatchupAdapter(videos, getActivity(),ChannelName);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recycleView.setLayoutManager(linearLayoutManager);
                            recycleView.setAdapter(current);

                            if (pd.isShowing() && pd != null) {
                                pd.dismiss();
                            }
                        }

                }

                @Override
                public void onFailure(Call<List<Video>> call, Throwable t) {
                    if (pd.isShowing() && pd != null) {
                        pd.dismiss();
                    }

                }
            });
            call.request();
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the superclass call on every resume, so the check repeats each time the
        // fragment returns to the foreground.
        Utils.checkLanguage(getActivity());
    }
}
