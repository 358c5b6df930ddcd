/*
 * Shows a grid of videos fetched from a remote endpoint and opens a tapped video in VideoActivity.
 * onCreateView binds the grid, starts getVideos and reveals the host activity's back icon.
 * getVideos either sends the request or, when offline, opens the no-internet screen. On success
 * the callback rebuilds the shared ImagesArray from the ramadan_shows array and installs a new
 * LatestAdapter, which reads that list for counts, images, titles and click targets. onResume
 * rechecks the language and reports a screen view on a background thread.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestAdditions extends Fragment {

    private static final String TAG = LatestAdditions.class.getSimpleName();

    @BindView(R.id.latest_additions_grid) GridView latest_additions_grid;
    ArrayList<Video> ImagesArray = new ArrayList<>();
    Video videoObject = new Video();
    RelativeLayout icBack;
    private Tracker mTracker;
    AwaanApplication application;

    /**
     * latest_additions_grid must be bound before the response arrives, because the callback sets
     * its adapter. icon_back is found in the host activity's layout, not in the fragment view, so
     * the activity must provide it.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_latest_additions, viewGroup, false);
        ButterKnife.bind(this, inflate);
        getVideos();
        icBack = getActivity().findViewById(R.id.icon_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            // The click hides the icon again before going back, and skips onBackPressed when the
            // fragment is no longer attached.
            public void onClick(View v) {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return inflate;
    }

    private void getVideos() {
        // The dialog is shown before the connectivity check and is dismissed on each exit path:
        // parsed success, parse error, request failure and the offline branch.
        final ProgressDialog pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
        pd.setMessage(getString(R.string.loading));
        pd.show();
        if (Utils.isNetworkAvailable(getActivity())) {
            // All parameters are sent as strings. The page, show limit and fv limit are fixed at
            // "1", "16" and "6", so this call only ever requests the first page.
            RequestParams params = new RequestParams();
            params.put("scope", "awaan");
            params.put("action", "home");
            params.put("key", Constants.key);
            params.put("user_id", Constants.user_id);
            params.put("limit_shows", "16");
            params.put("p", "1");
            params.put("limit_fv", "6");
            params.put("app_id", Constants.APP_ID);
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            client.get(getActivity(), Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String content = new String(response);
                    Log.i(TAG, "onSuccess: " + content);
                    try {
                        // A fresh list per response keeps a repeated load from appending
                        // duplicates. If parsing fails part way, the field keeps the partly filled
                        // list, but no new adapter is set.
                        ImagesArray = new ArrayList<>();
                        JSONObject jo = new JSONObject(content);
                        // A missing or non-array ramadan_shows key throws and lands in the catch;
                        // an empty array yields a grid with no cells.
                        JSONArray ja = jo.getJSONArray("ramadan_shows");

                        for (int i = 0; i < ja.length(); i++) {
                            // A new Video per element is needed because the list stores
                            // references; reusing one object would make every entry show the last
                            // element. If any of the five keys is missing, getString throws and
                            // the rest of the array is skipped.
                            videoObject = new Video();
                            videoObject.setImg(ja.getJSONObject(i).getString("img"));
                            videoObject.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                            videoObject.setId(ja.getJSONObject(i).getString("id"));
                            videoObject.setUrl(ja.getJSONObject(i).getString("url"));
                            videoObject.setDuration(ja.getJSONObject(i).getString("duration"));
                            ImagesArray.add(videoObject);
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        latest_additions_grid.setAdapter(new LatestAdapter());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                    error.printStackTrace();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        } else {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            Intent intent = new Intent();
            // The target activity is named by a string, so a rename of that class is not caught at
            // compile time. SINGLE_TOP avoids stacking another copy when that screen is already on
            // top.
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkLanguage(getActivity());
        // The fragment must be attached here, since getActivity is dereferenced without a check.
        // The tracker work runs on a new thread on each resume.
        application = (AwaanApplication) getActivity().getApplication();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("LATEST ADDITIONS SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
        thread.start();
    }

    class LatestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ImagesArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item_layout = null;
            item_layout = getActivity().getLayoutInflater().inflate(R.layout.latest_addition_view, null, false);
            ImageView imageView = item_layout.findViewById(R.id.latest_img);
            Utils.setTransition(getActivity(), imageView);
            Utils.loadImage(ImagesArray.get(position).getImg(), imageView);

            imageView.getLayoutParams().height = Utils.getCellHeight(getActivity());
            imageView.requestLayout();

            TextView textView = item_layout.findViewById(R.id.latest_title);
            textView.setText(ImagesArray.get(position).getTitleAr());
            // position is final, so each listener opens the video at its own index, passing that
            // Video's id as the video_id extra.
            item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("video_id", ImagesArray.get(position).getId());
                    startActivity(intent);
                }
            });
            return item_layout;
        }
    }
}
