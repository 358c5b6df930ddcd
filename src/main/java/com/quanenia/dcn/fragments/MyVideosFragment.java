/*
 * Lists the video downloads kept for the current profile, ten at a time, and lets the user play,
 * resume or delete them. onViewCreated loads the full list into downloadArrayList, and
 * fillRecyclerView copies its leading entries into tempList, which is the list the adapter shows.
 * While any shown entry is neither finished nor failed, refreshDownloads reloads the stored list
 * every second and pushes a same-sized prefix to the adapter. Deleting removes the entry at the
 * same position from both lists, the file, its notification, the stored list and the downloader.
 * The lifecycle methods adjust the hosting MainActivity's top bar and bottom navigation.
 */
package com.quanenia.dcn.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Adapters.DownloadedVideosAdapter;
import com.quanenia.dcn.CustomObjects.Download;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.quanenia.dcn.services.DownloaderService;
import com.google.android.material.card.MaterialCardView;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.exception.FetchException;

import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyVideosFragment extends Fragment {


    /**
     * Used when the framework recreates the fragment; offline_user is then restored from the
     * arguments in onCreate.
     */
    public MyVideosFragment() {
        // Required empty public constructor
    }


    RecyclerView downloads_recyclerview;
    MaterialCardView load_more_material_card;
    /**
     * Every download for the profile, in the order the store returns them.
     */
    ArrayList<Download> downloadArrayList;
    DownloadedVideosAdapter downloadedVideosAdapter;
    /**
     * The visible page: always the first entries of downloadArrayList in the same order, so one
     * position names the same download in both lists.
     */
    ArrayList<Download> tempList;


    /**
     * Filled with the DOWNLOADING and PAUSED statuses in onViewCreated.
     */
    List<Status> statusList = new ArrayList<>();

    /**
     * When true, the fragment hides the top menu bar and bottom navigation, both on view creation
     * and on every resume.
     */
    boolean offline_user;

    TextView no_data_textview;

    /**
     * The flag travels only through the arguments bundle, so it also reaches a fragment the system
     * rebuilds with the empty constructor.
     */
    public MyVideosFragment(boolean offline_user){
        Bundle args = new Bundle();
        args.putBoolean("offline_user", offline_user);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which survive the system recreating this fragment.
        if (getArguments() != null)
            offline_user = getArguments().getBoolean("offline_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_videos, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // The fragment may already be detached, and the casts below need a MainActivity.
            if (getActivity() == null)
                return;

            ((MainActivity) getActivity()).setBottomNavigationViewItem(-1);
            ((MainActivity) getActivity()).setTop_bar_title("");
            ((MainActivity) getActivity()).hideCastItems(false);

            // The top bar and bottom navigation come back 200 ms later; the check inside repeats
            // because the fragment can detach during that delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() == null)
                        return;

                    ((MainActivity) getActivity()).hideMenuTopBar(false);
                    ((MainActivity) getActivity()).showBottomNavigation();

                }
            }, 200);



        }
        catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            if (getActivity() == null)
                return;

            // Offline users get no top menu or bottom navigation, so this screen fills the window.
            if(offline_user){
                ((MainActivity) getActivity()).hideMenuTopBar(true);
                ((MainActivity) getActivity()).hideBottomNavigation();
            }

            // In kids mode the bottom navigation highlights item 3 for this screen; the comparison
            // ignores case.
            if(ConstantsMangoLibrary.kids_mode.equalsIgnoreCase("yes")){
                ((MainActivity) getActivity()).setBottomNavigationViewItem(3);
            }

            ((MainActivity) getActivity()).setTop_bar_title(""+getString(R.string.my_videos));
            ((MainActivity) getActivity()).hideCastItems(true);
        }
        catch (Exception e){

        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        downloads_recyclerview = view.findViewById(R.id.downloads_recyclerview);
        load_more_material_card = view.findViewById(R.id.load_more_material_card);
        no_data_textview = view.findViewById(R.id.no_data_textview);


        // The list is read once here and replaced only by refreshDownloads.
        downloadArrayList = Utils.getAllDownloadsInASingleProfile(getContext());
        for(int i= 0;i<downloadArrayList.size();i++) {
            Utils.log("downloadArrayList", "" + downloadArrayList.get(i).getProfilesList().toString());
        }
        // Clears the stored go_to_downloads preference so the request to open this screen is used
        // only once.
        Utils.setPref(Parameters.go_to_downloads, "false", getContext());
        if(offline_user){
            ((MainActivity) getActivity()).hideBottomNavigation();
            ((MainActivity) getActivity()).hideMenuTopBar(true);
        }

        tempList = new ArrayList<>();

        statusList.add(Status.DOWNLOADING);
        statusList.add(Status.PAUSED);

        // An empty list shows only the no-data text, and no adapter or listeners are set up.
        if (downloadArrayList.size() > 0){
            fillRecyclerView();
        }
        else {
            no_data_textview.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds the first page and wires the load-more card, the item click and the delete listeners.
     * Example: with 14 downloads the first 10 go into tempList and the card shows because 14 > 10.
     * With exactly 10 the card stays hidden.
     */
    private void fillRecyclerView() {

        downloads_recyclerview.setVisibility(View.VISIBLE);

        try {


            if(downloadArrayList.size() > 10){
                load_more_material_card.setVisibility(View.VISIBLE);
            }
            else {
                load_more_material_card.setVisibility(View.GONE);
            }


            for (int i = 0; i < downloadArrayList.size(); i++) {
                if (i <= 9){
                    tempList.add(downloadArrayList.get(i));
                }
            }

            // Appends further entries after those already shown, then starts polling again if any
            // shown entry is still in progress. The card hides once tempList holds as many entries
            // as downloadArrayList.
            load_more_material_card.setOnClickListener(v -> {
                if (downloadArrayList.size() > tempList.size()){
                    for (int i = tempList.size(); i < downloadArrayList.size(); i++){
                        if (i < (tempList.size() + 9)){
                            tempList.add(downloadArrayList.get(i));
                        }
                    }
                    downloadedVideosAdapter.notifyDataSetChanged();
                }
                boolean needToCheckProgress = false;
                for (int i = 0; i < tempList.size(); i++) {
                    if (!tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_failed) && !tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_finished)){
                        needToCheckProgress = true;
                    }
                }
                if (needToCheckProgress)
                    new Handler(Looper.getMainLooper()).postDelayed(this::refreshDownloads, 1000);
                if (downloadArrayList.size() <= tempList.size()){
                    load_more_material_card.setVisibility(View.GONE);
                }
            });


            downloadedVideosAdapter = new DownloadedVideosAdapter(getContext(), tempList);
            downloads_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            downloads_recyclerview.setAdapter(downloadedVideosAdapter);
            // Polling starts only when some shown entry's status is neither download_failed nor
            // download_finished (compared ignoring case). Otherwise nothing is scheduled.
            boolean needToCheckProgress = false;
            for (int i = 0; i < tempList.size(); i++) {
                Utils.log("deleteDownload not", tempList.get(i).getStatus() + " " + tempList.get(i).getEpisodeNameEnglish());
                if (!tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_failed) && !tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_finished)){
                    needToCheckProgress = true;
                }
            }
            if (needToCheckProgress)
                new Handler(Looper.getMainLooper()).postDelayed(this::refreshDownloads, 1000);
            downloadedVideosAdapter.setClickListener(new DownloadedVideosAdapter.ItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Out-of-range positions, such as a click arriving after a deletion, are
                    // ignored.
                    if (position >= downloadArrayList.size() || position < 0){
                        return;
                    }
                    if (!downloadArrayList.get(position).getStatus().equalsIgnoreCase(Constants.download_finished)){
                        if (downloadArrayList.get(position).getStatus().equalsIgnoreCase(Constants.download_failed)){
                            Toast.makeText(getContext(), getString(R.string.Download_failed_please_re_download_the_video), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Set when a paused download with the same id was found and resumed.
                            // It is atomic because it is written inside the downloader's callback.
                            AtomicBoolean deleted = new AtomicBoolean(false);
                            if (DownloaderService.fetch != null && !DownloaderService.fetch.isClosed()){
                                // Only paused downloads can be resumed here. For an entry that is
                                // still downloading, or that the downloader no longer holds, the
                                // user is told to wait.
                                DownloaderService.fetch.getDownloadsWithStatus(Status.PAUSED, downloads -> {
                                    try {
                                        for (int i = 0; i < downloads.size(); i++) {
                                            if (tempList.get(position).getDownload_id() == downloads.get(i).getId()) {
                                                DownloaderService.fetch.resume(tempList.get(position).getDownload_id());
                                                deleted.set(true);
                                            }
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if (!deleted.get()){
                                        Toast.makeText(getContext(), getString(R.string.please_wait_till_download_finishes), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            else {
                                Toast.makeText(getContext(), getString(R.string.please_wait_till_download_finishes), Toast.LENGTH_SHORT).show();
                            }
                        }
                        return;
                    }
                    // Finished downloads open in VideoActivity with their file location and both
                    // episode titles.
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra("location", downloadArrayList.get(position).getLocation());
                    intent.putExtra("title_ar", downloadArrayList.get(position).getEpisodeNameArabic());
                    intent.putExtra("title_en", downloadArrayList.get(position).getEpisodeNameEnglish());
                    startActivity(intent);
                }
            });
            downloadedVideosAdapter.setDeleteListener(new DownloadedVideosAdapter.DeleteListener() {
                @Override
                public void onDeleteClick(int position, String location) {

                    try {
                        // An empty list still refreshes the adapter so its rows match the list.
                        if (tempList.size() == 0){
                            downloadedVideosAdapter.notifyDataSetChanged();
                        }
                        if (position >= tempList.size() || position < 0){
                            downloadedVideosAdapter.notifyDataSetChanged();
                            return;
                        }
                        int downloadId = tempList.get(position).getDownload_id();
                        Download downloadG = tempList.get(position);
                        tempList.remove(position);
                        // Removing the same index from downloadArrayList is correct because
                        // tempList is its prefix.
                        downloadArrayList.remove(position);
                        downloadedVideosAdapter.notifyItemRemoved(position);
                        // The file and the notification go while the entry still holds its
                        // location and id.
                        deleteDownload(downloadG);
                        // Clearing the location and setting id -2 and the failed status mark the
                        // removed object as gone for any code still holding it.
                        downloadG.setLocation(null);
                        downloadG.setStatus(Constants.download_failed);
                        downloadG.setDownload_id(-2);
                        // Drops the entry with this show ID from the stored awaan_downloads list,
                        // so the next reload no longer contains it.
                        Utils.removeOneFromArrayList(getContext(), Constants.awaan_downloads, downloadG.getShowID());
                        try {
                            if (DownloaderService.fetch != null && !DownloaderService.fetch.isClosed()) {
                                // Uses the id captured before it was reset to -2, and only when
                                // the downloader instance exists and is open.
                                DownloaderService.fetch.delete(downloadId);
                            }
                        } catch (FetchException e) {
                            e.printStackTrace();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the file at the entry's location if it exists, then cancels the notification whose
     * id equals the download id. A failure here is printed and does not stop the caller.
     */
    private void deleteDownload(Download download){
        try {
            if (download.getLocation() != null){
                File file = new File(download.getLocation());
                if (file.exists())
                    file.delete();
            }
            try {
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(download.getDownload_id());
            }
            catch (Exception e){
                e.printStackTrace();
            }
            Utils.log("deleteDownload", download.getEpisodeNameEnglish() + " " + download.getLocation());
        }
        catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reloads the stored downloads and rebuilds tempList with the same number of entries as
     * before. Example: if 10 were shown, the first 10 of the fresh list are shown. The method
     * schedules itself again one second later while any shown entry is still in progress, so the
     * polling stops once every shown entry has finished or failed.
     */
    private void refreshDownloads() {
        try {
            Utils.log("refreshDownloads", "MyVideosFragment");

            // The size is read before tempList is replaced, so a page enlarged by the load-more
            // card stays enlarged.
            int cs = tempList.size();

            // Stops the polling once the fragment is detached, since the store needs a Context.
            if (getContext() == null){
                return;
            }

            downloadArrayList = Utils.getAllDownloadsInASingleProfile(getContext());

            tempList = new ArrayList<>();


            boolean shouldCheckStatus = false;

            if (downloadArrayList.size() > 0) {
                for (int i = 0; i < cs; i++) {
                    tempList.add(downloadArrayList.get(i));
                    if (!tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_finished) && !tempList.get(i).getStatus().equalsIgnoreCase(Constants.download_failed)){
                        shouldCheckStatus = true;
                    }
                }
            }

            // The new list replaces the one the adapter held; later deletions operate on this new
            // tempList.
            downloadedVideosAdapter.update(tempList);
            if (shouldCheckStatus)
                new Handler(Looper.getMainLooper()).postDelayed(this::refreshDownloads, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
