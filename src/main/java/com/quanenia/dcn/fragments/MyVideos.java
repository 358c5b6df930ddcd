/*
 * Lists the videos saved in the app's private MY_VIDEOS directory under two tabs: saved videos and
 * the download in progress. onCreateView binds the views and posts initViews to run 100 ms later.
 * initViews wires the tabs and back buttons, reads and orders the files, and calls SetList to
 * build one row per file. The download tab repeatedly calls setDownloadProgress, which reads
 * shared static Constants fields and the DOWNLOAD_IN_PROGRESS preference. When the download ends,
 * that polling calls initViews again so the list is rebuilt.
 */
package com.quanenia.dcn.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyVideos extends Fragment {


    @BindView(R.id.my_videos_list)
    LinearLayout listView;

    @BindView(R.id.tv_download_video)
    TextView tv_download_video;

    @BindView(R.id.tv_my_video)
    TextView tv_my_video;

    @BindView(R.id.download_v)
    View download_v;

    @BindView(R.id.video_v)
    View video_v;

    @BindView(R.id.tv_download_title)
    TextView tv_download_title;

    @BindView(R.id.tv_download_status)
    TextView tv_download_status;

    @BindView(R.id.progressBar_status)
    ProgressBar progressBar_status;

    @BindView(R.id.my_downloading_list)
    LinearLayout my_downloading_list;


    /**
     * The directory, the file-path list and its size are refreshed together by initViews and then
     * read by SetList.
     */
    File mediaStorageDir;
    int size;
    List<String> fileList = new ArrayList<>();

    RelativeLayout icBack;

    public MyVideos() {
    }

    /**
     * Assigned on a background thread in onResume.
     */
    private Tracker mTracker;

    AwaanApplication application;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_videos, container, false);
        ButterKnife.bind(this, rootView);
        Utils.checkLanguage(getActivity());
        // The Handler takes the main looper of the thread that creates it, so initViews runs on
        // the UI thread; if the fragment is detached by then, the null activity throws inside
        // initViews' catch.
        new Handler().postDelayed(() -> {
            initViews();
        }, 100);
        return rootView;
    }

    void initViews() {
        try {
            getActivity().findViewById(R.id.top_back).setOnClickListener(v -> getActivity().onBackPressed());
            my_downloading_list.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The download tab hides the saved list and shows the progress panel only while the
            // in-progress preference is true.
            tv_download_video.setOnClickListener(v -> {
                listView.setVisibility(View.GONE);
                if( Utils.getBooleanPref(Constants.DOWNLOAD_IN_PROGRESS,getActivity())){
                    my_downloading_list.setVisibility(View.VISIBLE);
                    setDownloadProgress();
                }else
                {
                    my_downloading_list.setVisibility(View.GONE);
                }
                setTabs(download_v,video_v);
            });
            // The saved tab calls initViews again, so the directory is reread and every listener
            // is set again.
            tv_my_video.setOnClickListener(v -> {
                my_downloading_list.setVisibility(View.GONE);
                setTabs(video_v,download_v);
                listView.setVisibility(View.VISIBLE);
                initViews();
            });

            icBack = getActivity().findViewById(R.id.icon_back);
            icBack.setVisibility(View.VISIBLE);
            icBack.setOnClickListener(v -> {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
            // getDir creates the directory if it does not exist yet.
            mediaStorageDir = getActivity().getDir(Constants.MY_VIDEOS, Context.MODE_PRIVATE);

            fileList = new ArrayList<String>();
            // If listFiles returns null, the loop throws and the outer catch skips the rest of
            // initViews.
            File[] files = mediaStorageDir.listFiles();
            fileList.clear();
            for (File file : files) {
                fileList.add(file.getPath());
            }
            // File.listFiles does not promise any order. Files are named by the second their
            // download started, so sorted and reversed the newest, the one a running download
            // writes, comes first.
            Collections.sort(fileList);
            Collections.reverse(fileList);
            size = fileList.size();

            Utils.getBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, getActivity());
            // Rows are rebuilt only when CHANNEL_USER_ID has more than one character; otherwise
            // listView keeps its current rows.
            if (Constants.CHANNEL_USER_ID.length() > 1)
                SetList();
            // Each call to initViews ends with the saved-videos tab selected.
            setTabs(video_v,download_v);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the indicator under the chosen tab and hides the other one, then paints both tab
     * labels by THEME_COLOR: color_two uses color_three_top, color_four uses color_four_top with
     * white indicators, and any other theme uses black.
     */
    void setTabs(View show,View hide){
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
        if (Constants.THEME_COLOR==getResources().getColor(R.color.color_two))
        {
            tv_my_video.setBackgroundColor(getResources().getColor(R.color.color_three_top));
            tv_download_video.setBackgroundColor(getResources().getColor(R.color.color_three_top));

        }
        else if (Constants.THEME_COLOR==getResources().getColor(R.color.color_four))
        {
            tv_my_video.setBackgroundColor(getResources().getColor(R.color.color_four_top));
            tv_download_video.setBackgroundColor(getResources().getColor(R.color.color_four_top));
            show.setBackgroundColor(getResources().getColor(R.color.white));
            hide.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            tv_my_video.setBackgroundColor(getResources().getColor(R.color.black));
            tv_download_video.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Builds one row per path in fileList, up to size, with a thumbnail, a stored title, the size
     * in MB, a play action and a delete button.
     */
    void SetList() {
        try {

            listView.removeAllViews();
            for (int i = 0; i < size; i++) {

                View row = getActivity().getLayoutInflater().inflate(R.layout.video_views, null);

                final ImageView thumbnail = row.findViewById(R.id.vv_img);
                final String path = fileList.get(i);

                // The thumbnail is decoded on a background thread and set back on the UI thread;
                // if the activity is gone, the exception is caught and the row stays without an
                // image.
                AsyncTask.execute(() -> {
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                    try {
                        getActivity().runOnUiThread(() -> {
                            try {

                                thumbnail.setImageBitmap(bitmap);

                                // Width and height are both set to getCellHeight5, so the
                                // thumbnail is square.
                                thumbnail.getLayoutParams().height = Utils.getCellHeight5(getActivity());
                                thumbnail.getLayoutParams().width = Utils.getCellHeight5(getActivity());
                                thumbnail.requestLayout();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                // Takes the file name and drops its last four characters as an extension, for
                // example "/dir/clip.mp4" becomes "clip", which is then used as the preference key
                // for the display title.
                final String title = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                String titlePref = Utils.getPref(title, getActivity());
                ((TextView) row.findViewById(R.id.vv_title)).setText(titlePref);

                final File file = new File(path);
                ((TextView) row.findViewById(R.id.vv_tv)).setText(String.valueOf(file.length() / 1024 / 1024) + " MB");

                // Opens the player activity with the file path and the stored title as extras.
                row.findViewById(R.id.vv_img_rl).setOnClickListener(v -> startActivity(new Intent(getActivity(), com.quanenia.dcn.activity.MyVideos.class).putExtra("path", path).putExtra("title", titlePref)));


                final int finalI = i;
                // The delete handler reads fileList by index when clicked, not when the row is
                // built.
                row.findViewById(R.id.vv_bt_del).setOnClickListener(v -> showDelete(new File(fileList.get(finalI))));


                // While a download is running, index 0 is the file still being written, so it gets
                // no row, although its thumbnail task still runs.
                if (i!=0||!Utils.getBooleanPref(Constants.DOWNLOAD_IN_PROGRESS,getActivity())) {
                    listView.addView(row);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed except through its buttons. "Yes" deletes the file, refreshes
     * the downloaded-video data, and pushes a new MyVideos fragment so the list is rebuilt.
     */
    void showDelete(File file) {

        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage("DELETE?")
                .setPositiveButton("Yes, please", (dialog, which) -> {
                    file.delete();
                    Utils.getDownloadedVideos(getActivity());
                    Utils.pushFragment(getActivity(), "MyVideos", R.id.main_fragment, true, null);

                })
                .setNegativeButton("No", (dialog, which) -> {

                })
                .show();
    }

    /**
     * Styles first as the selected tab and second as the unselected one, with separate colors for
     * the color_four theme.
     */
    void setBgColor(TextView first, TextView second) {
        second.setTextColor(getActivity().getResources().getColor(R.color.theme_list));
        second.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        first.setTextColor(getActivity().getResources().getColor(R.color.white));
        first.setBackgroundColor(getActivity().getResources().getColor(R.color.theme_list));

        if (Constants.THEME_COLOR == getResources().getColor(R.color.color_four)) {
            second.setBackgroundColor(getActivity().getResources().getColor(R.color.color_four_top));
            first.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            second.setTextColor(getActivity().getResources().getColor(R.color.white));
            first.setTextColor(getActivity().getResources().getColor(R.color.color_four_top));
            tv_download_title.setTextColor(getActivity().getResources().getColor(R.color.color_blue));
        } else {
            tv_download_title.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Shows the current title and percentage from Constants, then checks again after 2000 ms. For
     * example, at 45 it shows "45%" and reschedules itself while the preference stays true and
     * progress is below 100.
     */
    public void setDownloadProgress() {
        try {

            tv_download_title.setText(Constants.DOWNLOAD_TITLE);
            progressBar_status.setProgress(Constants.DOWNLOAD_PROGRESS);
            tv_download_status.setText(Constants.DOWNLOAD_PROGRESS + "%");
            new Handler().postDelayed(() -> {
                if( Utils.getBooleanPref(Constants.DOWNLOAD_IN_PROGRESS,getActivity())&&Constants.DOWNLOAD_PROGRESS<100) {

                    setDownloadProgress();
                }else {
                    // When polling stops, progress is reset so the next download starts its
                    // display at 0, and initViews returns to the saved tab with the finished file
                    // listed.
                    Constants.DOWNLOAD_PROGRESS=0;
                    initViews();

                }
            }, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        application = (AwaanApplication) getActivity().getApplication();
        // Each resume starts a new thread that sends one screen-view hit.
        Thread thread = new Thread(() -> {
            // Obtain the shared Tracker instance.
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("MY VIDEOS SCREEN");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        });
        thread.start();

        // On this screen the top bar shows the menu icon instead of the back arrow.
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Puts back the logo and clears the title, which other screens may have changed, and
        // leaves the menu shown with the back arrow hidden.
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
        getActivity().findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_back).setVisibility(View.GONE);

    }

}
