package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.constants.NetworkType;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.database.DownloadItemDataBase;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.interfaces.ExoOperationCallback;
import com.syrabex.downloadmanager.interfaces.FileOperationCallback;
import com.syrabex.downloadmanager.network.DownloadNetworkHelper;
import com.syrabex.downloadmanager.notification.NotificationObj;
import com.syrabex.downloadmanager.rest.RestApi;
import com.syrabex.downloadmanager.rest.ThumbImages;
import com.syrabex.downloadmanager.utils.BitmapUtil;
import com.syrabex.downloadmanager.utils.DownloadManagerUtil;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.syrabex.downloadmanager.utils.FileUtil;
import com.syrabex.downloadmanager.utils.SDCardBroadcastReceiver;
import com.syrabex.downloadmanager.utils.StorageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Download manager sdk. This file contains the core logic of all the download operation
 * This is a singleton class,
 * Listens to Exo download manager callbacks
 * Merges the local database and Exo download manger and resolves the conflicts and
 * performs all the operations appropriate to state received from either of store.
 */

@SuppressLint("UnsafeOptInUsageError")
public class DownloadManager implements ExoOperationCallback, androidx.media3.exoplayer.offline.DownloadManager.Listener, DownloadNetworkHelper.NetworkStatusChangeListener {

    private static WeakReference<Context> contextWrapper;
    private final DownloadState currentState = new DownloadState();
    private final DownloadConfiguration downloadConfiguration;
    private final NotificationObj notificationObj;
    private final ExoDownloadMangerStorageWrapper exoDownloadManger;
    private List<DownloadStatusListener> listeners;
    private static DownloadManager sDownloadManager;
    /**
     * Non-null before the first pass, so getAllDownloadsSorted never returns null.
     */
    private SortedDownloads sortedDownloads = new SortedDownloads(null, null);
    private static boolean hasStarted = false;

    private DownloadManager() {
        downloadConfiguration = new DownloadConfiguration.Builder().build();
        notificationObj = new NotificationObj();
        DownloadNetworkHelper networkHelper = new DownloadNetworkHelper(contextWrapper.get());
        exoDownloadManger = new ExoDownloadMangerStorageWrapper(contextWrapper.get(), this, this);
        // Monitoring starts only after the Exo wrapper is assigned, so network callbacks find it
        // set.
        networkHelper.startNetworkMonitoring(this);
        registerSdCardReceiver();
    }

    /**
     * This is get the current state of downloadManger
     *
     * @param downloadManager download manger
     * @return sate of downloadManger
     */
    public static DownloadState getCurrentState(DownloadManager downloadManager) {
        return downloadManager.currentState;
    }

    /**
     * send log to listeners
     *
     * @param downloadManager download manger
     * @param downloadItem    download item object
     * @param message         error / success message
     */
    public static void logVerboseFor(DownloadManager downloadManager, DownloadItem downloadItem, String message) {
        downloadManager.sendVerboseLog(downloadItem, message);
    }

    /**
     * Check if trickplay is available for downloaded item or not. If available get the images else skip.
     *
     * @param downloadItem Download item object.
     */
    private void checkAndFetchTrickPlayImages(DownloadItem downloadItem) {
        // Fetched only when a remote URI is set and the local file is missing. Storyboards are a
        // single bitmap; other items use a thumbnail set fetched over REST.
        if (downloadItem != null && downloadItem.getTrickPlayRemoteUri() != null) {
            if (!FileUtil.fileExist(downloadItem.getTrickPlayLocalUri())) {
                Log.e("Download", "TrickplayhelperL remote" + downloadItem.getTrickPlayRemoteUri());
                sendVerboseLog(downloadItem, "checkAndFetchTrickPlayImages");
                if (downloadItem.isStoryBoard()) {
                    savePreviewBitmap(downloadItem);
                } else {
                    savePreviewThumbImages(downloadItem);
                }
            }
        }
    }

    /**
     * Check and clean all the expired download from downloads.
     *
     * @param activeDownloads active cleanup download list
     */
    private void cleanExpiredDownloads(List<DownloadItem> activeDownloads) {
        for (DownloadItem download : activeDownloads) {
            if (download != null && isExpiryEarlierThanSevenDays(download)) {
                //Remove all traces and entry from the database once past the allowed expired validity
                exoDownloadManger.removeDownload(download);
                currentState.removeDownload(download);
                DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().delete(download);
                FileUtil.cleanDownloadFiles(download, true);
                updateStatusRemoved(download);
            }
        }

    }

    /**
     * Clean all the files associated with the download if pending after expiration validatity. Do not delete complete download.
     *
     * @param activeDownloads active cleanup download list
     */
    private void cleanPendingExpiredDownloads(List<DownloadItem> activeDownloads) {
        for (DownloadItem download : activeDownloads) {
            if (download != null) {
                // Files are cleaned and the Exo entry removed, but the item stays in state as
                // EXPIRED, so its metadata is kept.
                FileUtil.cleanDownloadFiles(download, false);
                exoDownloadManger.removeDownload(download);
                DownloadItem cleanupState = DownloadUtil.updateState(download, Download.STATE.EXPIRED);
                //Keep the Meta data and move the state to expired
                currentState.updateDownload(cleanupState);
                updateStatusDownloadChanged(download);
            }
        }
    }

    /**
     * Compare Exo downloads and local database stored downloads and combine them into a single download list and updated across all the stores based
     * on its confidence for its correctness.
     */
    private void compareAndUpdate() {
        List<DownloadItem> dbDownloadItems = DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().getAllDownloadItems();
        List<androidx.media3.exoplayer.offline.Download> exoDownloads = exoDownloadManger.getAllDownloads();
        SortedDownloads sortedDownloads = DownloadStateComparator.compareDownload(currentState.getAllDownload(), dbDownloadItems, exoDownloads);
        this.sortedDownloads = sortedDownloads;
        currentState.updateState(sortedDownloads.getSortedDownloads());
    }

    /**
     * Add error logs to listeners
     *
     * @param downloadManager download manger
     * @param downloadItem    download item object
     * @param message         error / success message
     * @param e               Exception
     */
    public static void logVerboseErrorFor(DownloadManager downloadManager, DownloadItem downloadItem, String message, Throwable e) {
        downloadManager.sendVerboseLog(downloadItem, message, e);
    }

    public static WeakReference getContextWrapper() {
        return contextWrapper;
    }

    /**
     * Get instance of download manger,
     *
     * @param context Accept context and store only weak reference to avoid memory leak.
     * @return single instance of download manger
     */
    public static DownloadManager getInstance(Context context) {
        // Every call replaces the stored reference with the application context, even when the
        // instance already exists. The constructor reads it, so it must be set before
        // construction.
        contextWrapper = new WeakReference<Context>(context.getApplicationContext());
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    /**
     * validate if download is allowed on current network type
     *
     * @param downloadItem
     * @return
     */
    private boolean haveNetworkConditionsMet(DownloadItem downloadItem) {
        DownloadNetworkHelper.NetworkType currentType = DownloadNetworkHelper.getCurrentNetwork(contextWrapper.get());
        NetworkType globalType = downloadConfiguration.getGlobalNetworkType();
        Log.e("Download", "areNetworkConditionsMet: " + currentType + ", " + globalType);
        // Only refused when all three hold: the item disallows mobile data, the device is on
        // mobile, and the global setting is WIFI_ONLY. Otherwise any connected network passes.
        if (!downloadItem.isDownloadOnMobileNetwork() && currentType == DownloadNetworkHelper.NetworkType.MOBILE && globalType == NetworkType.WIFI_ONLY) {
            return false;
        }
        return currentType != DownloadNetworkHelper.NetworkType.NOT_CONNECTED;
    }

    /**
     * Pause the Downloads
     *
     * @param pausingDowndloads Pausing download list
     */
    private void pauseDownloads(List<DownloadItem> pausingDowndloads) {
        for (DownloadItem downloadItem : pausingDowndloads) {
            if (downloadItem != null) {
                exoDownloadManger.pauseDownload(downloadItem);
                // USER_PAUSED items are not in the system-paused lists the pass resumes
                // automatically.
                currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.USER_PAUSED));
            }
        }
    }

    /**
     * Move a download back to the queue
     *
     * @param downloadItem
     */
    private void putDownloadBackToQueue(DownloadItem downloadItem) {
        if (downloadItem != null) {
            // The item goes back to QUEUE and Exo is stopped, so a later pass can request stream
            // data for it again.
            currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.QUEUE));
            exoDownloadManger.stopDownload(downloadItem);
            updateStatusDownloadChanged(downloadItem);
        }
    }

    /**
     * Download which is paused by manager
     *
     * @param downloadItem
     */
    private void putDownloadBackToSystemPause(DownloadItem downloadItem, boolean isDataRestricted) {
        Log.e("Download", "putDownloadBackToSystemPause SYSTEM_PAUSE");
        if (downloadItem != null) {
            Download.STATE systemState = isDataRestricted ? Download.STATE.DATA_RESTRICTED : Download.STATE.SYSTEM_PAUSED;
            currentState.updateDownload(DownloadUtil.updateState(downloadItem, systemState));
            exoDownloadManger.stopDownload(downloadItem);
            updateStatusDownloadChanged(downloadItem);
        }
    }

    private void registerSdCardReceiver() {
        SDCardBroadcastReceiver sdCardBroadcastReceiver = new SDCardBroadcastReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file URI, so the filter needs the file scheme to match them.
        filter.addDataScheme("file");
        contextWrapper.get().registerReceiver(sdCardBroadcastReceiver, filter);
    }

    /**
     * Stop downloading, delete all traces of downloading.
     *
     * @param removingDowndloads Removing download list
     */
    private void removeDownloads(List<DownloadItem> removingDowndloads) {
        for (DownloadItem downloadItem : removingDowndloads) {
            if (downloadItem != null) {
                exoDownloadManger.removeDownload(downloadItem);
                currentState.removeDownload(downloadItem);
                DownloadItemDataBase.getAppDatabase(contextWrapper.get()).downloadItemDao().delete(downloadItem);
                FileUtil.cleanDownloadFiles(downloadItem, true);
                updateStatusRemoved(downloadItem);
            }
        }
    }

    /**
     * Report the changes to the user
     *
     * @param downloadItem download item object
     */
    private void reportChangesToListeners(DownloadItem downloadItem, boolean keepMedia) {
        Log.e("Download", "Changed: " + downloadItem);
        // Both error states go to onDownloadError with the caller's keepMedia. QUEUE is reported
        // as an add. Every other state is reported as a change.
        if (downloadItem.getCurrentDownloadState() == Download.STATE.ERROR ||
                downloadItem.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR) {
            updateStatusError(downloadItem, keepMedia);
        } else if (downloadItem.getCurrentDownloadState() == Download.STATE.QUEUE) {
            updateStatusAdded(downloadItem);
        } else {
            updateStatusDownloadChanged(downloadItem);

        }
    }

    /**
     * Resume the Downloads
     *
     * @param resumingDowndloads Resuming download list
     */
    private void resumeDownloads(List<DownloadItem> resumingDowndloads) {
        for (DownloadItem downloadItem : resumingDowndloads) {
            if (downloadItem != null) {
                if (downloadItem.getPreviousDownloadState() != Download.STATE.ERROR &&
                        downloadItem.getPreviousDownloadState() != Download.STATE.RECOVERABLE_ERROR) {
                    exoDownloadManger.resumeDownload(downloadItem);
                    currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.DOWNLOADING));
                    continue;
                }
                if (downloadItem.getErrorReason() == Download.ERROR.SMIL_FETCH ||
                        downloadItem.getErrorReason() == Download.ERROR.CONCURRENCY ||
                        downloadItem.getErrorReason() == Download.ERROR.GEO_BLOCKED ||
                        downloadItem.getErrorReason() == Download.ERROR.VPN_BLOCKED ||
                        downloadItem.getErrorReason() == Download.ERROR.LOW_SPACE ||
                        downloadItem.getErrorReason() == Download.ERROR.NETWORK ||
                        downloadItem.getErrorReason() == Download.ERROR.PREPARE_FAILED ||
                        downloadItem.getErrorReason() == Download.ERROR.MISSING_FILES) {

                    // Items that have made progress go to SYSTEM_PAUSED, so the system-paused loop
                    // can resume them. Items with no progress go back to QUEUE.
                    if (downloadItem.getProgress() > 0) {
                        //Send it to system paused to put it back in queue for others to use it.
                        currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.SYSTEM_PAUSED));
                    } else {
                        currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.QUEUE));
                    }
                    continue;

                }
                continue;
            }
        }
    }

    private void savePreviewBitmap(DownloadItem item) {
        Glide.with(contextWrapper.get())
                .asBitmap()
                .load(item.getTrickPlayRemoteUri())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        //Check again a download exists or not if not discard it
                        DownloadItem downloadItem = getCurrentState(DownloadManager.this).getDownload(item.getUserId(), item.getAssetId());
                        if (downloadItem == null) {
                            return;
                        }
                        String localLoc = FileUtil.saveToInternalStorage((Context) getContextWrapper().get(), bitmap, item.getAssetId(), true);
                        item.setTrickPlayLocalUri(localLoc);
                        // The captured item is updated rather than the one just looked up. The
                        // next pass can then move it to complete.
                        getCurrentState(DownloadManager.this).updateDownload(item);
                        //Reprocess download to move the download file to complete state
                        processDownloads();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        sendVerboseLog(item, "checkAndFetchTrickPlayImages Local fail");
                        Log.e("Download", "TrickplayhelperL oFailure" + item.getTrickPlayRemoteUri());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        sendVerboseLog(item, "checkAndFetchTrickPlayImages Local fail");
                        Log.e("Download", "TrickplayhelperL oFailure" + item.getTrickPlayRemoteUri());
                    }
                });

    }

    private void savePreviewThumbImages(DownloadItem item) {

        RestApi.getInstance().getThumbImages(item.getTrickPlayRemoteUri(), new Callback<ThumbImages>() {


            @Override
            public void onResponse(@NonNull Call<ThumbImages> call, @NonNull Response<ThumbImages> response) {
                FileUtil.saveTrickPlayFile((Context) getContextWrapper().get(), item.getAssetId(), response.body(), new FileOperationCallback() {
                    @Override
                    public void onSuccess(File file) {
                        //Check again a download exists or not if not discard it
                        DownloadItem downloadItem = getCurrentState(DownloadManager.this).getDownload(item.getUserId(), item.getAssetId());
                        if (downloadItem == null) {
                            return;
                        }

                        //Set the download file and process again to mark it complete if all completion files are pending.
                        item.setTrickPlayLocalUri(file.getAbsolutePath());
                        getCurrentState(DownloadManager.this).updateDownload(item);
                        //Reprocess download to move the download file to complete state
                        processDownloads();
                    }

                    @Override
                    public void oFailure() {
                        sendVerboseLog(item, "checkAndFetchTrickPlayImages Local fail");
                        Log.e("Download", "TrickplayhelperL oFailure" + item.getTrickPlayRemoteUri());
                    }
                });

            }

            @Override
            public void onFailure(@NonNull Call<ThumbImages> call, @NonNull Throwable t) {
                Log.e("Download", "TrickplayhelperL oFailure" + item.getTrickPlayRemoteUri(), t);
                logVerboseErrorFor(DownloadManager.this, item, "checkAndFetchTrickPlayImages: rest failed", t);
            }
        });
    }

    private void sendVerboseLog(DownloadItem downloadItem, String message) {
        if (message != null) {
            Log.e("Download", message);
        }
        sendVerboseLog(downloadItem, message, null);
    }

    /**
     * Start the foreground service
     */
    private void startForegroundService() {
        // With no active downloads, the running service is stopped; on Android 12 and later the
        // notification is dismissed instead.
        if (sortedDownloads.getActiveDownloads().isEmpty()) {
            if (DownloadService.isRunning) {
                contextWrapper.get().stopService(new Intent(contextWrapper.get(), DownloadService.class));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DownloadManagerUtil.dismissNotification(contextWrapper.get());
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later, periodic work replaces starting the foreground service
            // directly.
            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(DownloadWorker.class, 5, TimeUnit.SECONDS)
                    .addTag("DOWNLOAD_WORKER_TAG")
                    .build();
            WorkManager.getInstance(contextWrapper.get())
                    .enqueue(workRequest);

        } else {
            contextWrapper.get().startForegroundService(new Intent(contextWrapper.get(), DownloadService.class));
        }
    }

    private void updateStatusAdded(DownloadItem downloadItem) {
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onDownloadAdded(this, downloadItem);
                }
            }
        } else {
            Log.e("Download", "DownloadManager# updateStatusAdded: No listeners set");
        }
    }

    private void updateStatusDownloadChanged(DownloadItem downloadItem) {
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onDownloadChanged(this, downloadItem);
                }
            }
        }
    }

    private void updateStatusError(DownloadItem downloadItem, boolean keepMedia) {
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onDownloadError(this, downloadItem, downloadItem.getException(), keepMedia);
                }
            }
        }
    }

    private void updateStatusRemoved(DownloadItem downloadItem) {
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onDownloadRemoved(this, downloadItem);
                }
            }
        }
    }

    private void updateStreamRequired(DownloadItem downloadItem) {
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    // The state is set to PREPARING once per non-null listener. With no listeners
                    // the item stays queued and is retried on a later pass.
                    currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.PREPARING));
                    listener.onStreamDataRequired(this, downloadItem);
                }
            }

        } else {
            sendVerboseLog(downloadItem, "DownloadManager# updateStreamRequired: No listeners set");
        }
    }

    /**
     * Check the internal state of exoDownloadManger
     *
     * @param downloadItem Items to be validated
     * @return Returns an a request that can either be processed or null.
     */
    private DownloadRequest validateExoDownload(DownloadItem downloadItem) {
        androidx.media3.exoplayer.offline.Download exoDownload = exoDownloadManger.getDownload(downloadItem);
        // An existing Exo request is reused only when Exo has the download stopped or downloading.
        // Otherwise startDownload gets null.
        if (exoDownload != null && (exoDownload.state == androidx.media3.exoplayer.offline.Download.STATE_STOPPED
                || exoDownload.state == androidx.media3.exoplayer.offline.Download.STATE_DOWNLOADING)) {
            return exoDownload.request;
        }
        return null;
    }

    /**
     * Validate download items if all the neccessory information is availabe for them to be capable
     * of downloading
     *
     * @param downloadItem DownloadItems
     * @return
     */
    private boolean validateIfExoDownloadable(DownloadItem downloadItem) {

        if (downloadItem != null && downloadItem.getStreamUri() != null) {
            // DRM items need both the license URI and the release PID. Non-DRM items need only a
            // stream URI.
            if (downloadItem.getDrmProtected() == true) {
                // Make sure both Release Pid and license server are available is downloading
                if (downloadItem.getLicenseUri() != null && downloadItem.getReleasePid() != null) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * verify if there is adequate space in the storage medium
     *
     * @param downloadItem
     * @return
     */
    private boolean validateStorage(DownloadItem downloadItem) {
        //Discard the space requirement check for complete items
        boolean discardSpaceCheck = downloadItem.getCurrentDownloadState() != Download.STATE.COMPLETED;
        // An SD card download with no external storage path present is stopped and marked
        // MISSING_FILES.
        if (downloadItem.getSdcard() && FileUtil.getExternalStoragePath(contextWrapper.get()) == null) {
            currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.MISSING_FILES, false, new Exception()));
            exoDownloadManger.stopDownload(downloadItem);
            updateStatusDownloadChanged(downloadItem);
            return false;
        }

        // Only checked once bytes exist on the card, so an SD card download that has not started
        // yet is not flagged by this check.
        if (downloadItem.getSdcard() && downloadItem.getBytesDownloaded() > 0 && getSDCardFormated(downloadItem) == 0) {
            currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.MISSING_FILES, false, new Exception()));
            exoDownloadManger.stopDownload(downloadItem);
            updateStatusDownloadChanged(downloadItem);
            return false;
        }
        boolean spaceAvailable = StorageUtil.hasEnoughFreeSpace(contextWrapper.get(), downloadItem.getSdcard());
        if (discardSpaceCheck && !spaceAvailable) {
            // Every failure path stops the Exo download and notifies listeners before returning
            // false.
            currentState.updateDownload(DownloadUtil.updateError(downloadItem, Download.ERROR.LOW_SPACE, true, new Exception()));
            exoDownloadManger.stopDownload(downloadItem);
            updateStatusDownloadChanged(downloadItem);
            return false;
        }

        return true;
    }

    /**
     * Add a Download item to downloadManger
     *
     * @param downloadItem
     */
    public void addDownload(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return;
        }
        downloadItem.setAddedTime(System.currentTimeMillis());
        // The 640x360 thumbnail loads asynchronously. Its callback saves the local copy and runs
        // another pass.
        BitmapUtil.getBitmap(contextWrapper.get(), downloadItem.getThumbnailRemoteUri(), 640, 360, result -> {
            String thumbnailLocUri = FileUtil.saveToInternalStorage(contextWrapper.get(), result, downloadItem.getAssetId(), false);
            // Set the thumbnail local url
            downloadItem.setThumbnailLocalUri(thumbnailLocUri);
            currentState.updateDownload(downloadItem);
            processDownloads();
            updateStatusDownloadChanged(downloadItem);
        });
        //This will be the first step in the process of download
        downloadItem.setCurrentDownloadState(Download.STATE.QUEUE);
        currentState.addDownload(downloadItem);
        //Initiate process to update all necessary downloads at appropriate places.
        processDownloads();
        // the progress reporting (the worker or the foreground service) runs while downloads are active
        startForegroundService();

        // Listeners hear of the add only after the pass has run.
        updateStatusAdded(downloadItem);
    }

    /**
     * Add listeners that listen to all the state and changes of downloadmanager
     *
     * @param listener listeners
     */
    public void addListener(DownloadStatusListener listener) {
        if (listeners == null) {
            // Created on first add. The same listener can be added twice, and removal drops only
            // one entry.
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Retrive All downloads associated with the current user.
     *
     * @param userId current user ID.
     * @param state  STATE
     * @return List
     */
    public List<DownloadItem> getAllDownload(String userId, Download.STATE state) {
        // Runs a full sync before reading, so results include pending state changes.
        processDownloads();
        return currentState.getAllDownload(userId, state);
    }

    /**
     * Retrieve the downloads sorted during the last sync.
     *
     * @param userId current user ID (not used).
     * @return SortedDownloads
     */
    public SortedDownloads getAllDownloadsSorted(String userId) {
        return sortedDownloads;
    }

    /**
     * Get download item
     *
     * @param userId  User
     * @param assetId video asset ID
     * @return DownloadItem object
     */
    public DownloadItem getDownload(String userId, String assetId) {

        return currentState.getDownload(userId, assetId);
    }

    /**
     * Get downloadConfiguration configurations
     *
     * @return
     */
    public DownloadConfiguration getDownloadConfiguration() {
        return downloadConfiguration;
    }

    /**
     * Get Data source for downloaded files
     *
     * @param downloadItem
     * @return
     */
    public CacheDataSource.Factory getDownloadedDataSource(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return null;
        }
        return exoDownloadManger.getDownloadedDataSource(downloadItem);
    }

    /**
     * Returns a media item for the downloaded content that can be passed to the player.
     *
     * @param downloadItem
     * @return
     */
    public MediaItem getDownloadedMediaItem(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return null;
        }
        return exoDownloadManger.getDownloadMediaItem(downloadItem);
    }

    /**
     * Returns a media source for the downloaded content that can be passed to the player.
     *
     * @param downloadItem
     * @return
     */
    public MediaSource getDownloadedMediaSource(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return null;
        }
        return exoDownloadManger.getDownloadedMediaSource(downloadItem);
    }

    /**
     * Get the Exo download manager for the requested storage.
     *
     * @return
     */
    public androidx.media3.exoplayer.offline.DownloadManager getExoDownloadManger(boolean mainExoManager) {
        return exoDownloadManger.getDownloadMangerForStorage(mainExoManager);
    }

    /**
     * Notification
     *
     * @return
     */
    public NotificationObj getNotificationObj() {
        return notificationObj;
    }

    /**
     * SD card state of the download as reported by the storage wrapper
     *
     * @param downloadItem
     * @return
     */
    public Long getSDCardFormated(DownloadItem downloadItem) {
        if (downloadItem == null) {
            return 0L;
        }
        return exoDownloadManger.getSDCardFormated(downloadItem);
    }

    /**
     * Utility method to check if the max validity lies further in the past than the
     * max expired validity (in hours).
     *
     * @param downloadItem download item
     * @return true if the download is past its expired validity
     */
    public boolean isExpiryEarlierThanSevenDays(DownloadItem downloadItem) {
        // Converts the grace period from hours to milliseconds; the 60L keeps the product in long
        // arithmetic. For example, 168 hours is 604,800,000 ms. An item whose maxValidity is 8
        // days in the past is expired; one 6 days in the past is not. maxValidity must therefore
        // be epoch milliseconds.
        long expiryTimeInMilliseconds = System.currentTimeMillis() - downloadItem.getMaxExpiredValidity() * 60L * 60 * 1000;
        return downloadItem.getMaxValidity() < expiryTimeInMilliseconds;
    }

    @Override
    public void onDownloadChanged(androidx.media3.exoplayer.offline.DownloadManager downloadManager, androidx.media3.exoplayer.offline.Download download, Exception exception) {
        processDownloads();
        // Completion listeners fire before the general change event for the same download.
        if (download != null && download.state == androidx.media3.exoplayer.offline.Download.STATE_COMPLETED) {
            onDownloadCompleted(currentState.getDownload(download));
        }
        updateStatusDownloadChanged(currentState.getDownload(download));
    }

    public void onDownloadCompleted(DownloadItem downloadItem) {
        if (listeners != null) {
            for (DownloadStatusListener statusListener : listeners) {
                if (statusListener != null) statusListener.onDownloadCompleted(downloadItem);
            }
        }
    }

    @Override
    public void onDownloadRemoved(androidx.media3.exoplayer.offline.DownloadManager downloadManager, androidx.media3.exoplayer.offline.Download download) {
        processDownloads();
        updateStatusDownloadChanged(currentState.getDownload(download));
    }

    @Override
    public void onDownloadsPausedChanged(androidx.media3.exoplayer.offline.DownloadManager downloadManager, boolean downloadsPaused) {
    }

    @Override
    public void onExoOperationFailed(DownloadItem downloadItem) {

        if (downloadItem == null) {
            return;
        }
        // Failures for downloads no longer held in state are ignored.
        DownloadItem heldDownload = currentState.getDownload(downloadItem.getUserId(), downloadItem.getAssetId());

        //Ignore this as the cleanup is already initiated by a user.
        if (heldDownload == null) {
            return;
        }
        sendVerboseLog(downloadItem, "DownloadManager# onFailed: " + downloadItem, downloadItem.getException());
        currentState.updateDownload(downloadItem);
        processDownloads();
        updateStatusError(downloadItem, false);

    }

    @Override
    public void onExoOperationSuccess(DownloadItem downloadItem) {

        if (downloadItem == null) {
            return;
        }
        // Successes for downloads no longer held in state are ignored.
        DownloadItem heldDownload = currentState.getDownload(downloadItem.getUserId(), downloadItem.getAssetId());

        //Ignore this as the cleanup is already initiated by a user.
        if (heldDownload == null) {
            return;
        }
        currentState.updateDownload(downloadItem);
        processDownloads();
        if (downloadItem.getCurrentDownloadState() == Download.STATE.DOWNLOADING) {
            // Trickplay images are fetched once an Exo operation leaves the item DOWNLOADING.
            checkAndFetchTrickPlayImages(downloadItem);
        }
    }

    @Override
    public void onIdle(androidx.media3.exoplayer.offline.DownloadManager exoDownloadManager) {
        processDownloads();
    }

    @Override
    public void onInitialized(androidx.media3.exoplayer.offline.DownloadManager downloadManager) {
        processDownloads();
    }

    @Override
    public void onNetworkStateChange(DownloadNetworkHelper.NetworkType networkType) {
        if (networkType == DownloadNetworkHelper.NetworkType.NOT_CONNECTED) {
            // Going offline stops every Exo download first. The pass then moves in-progress items
            // to SYSTEM_PAUSED.
            exoDownloadManger.stopAllDownloads();
        }
        processDownloads();
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null)
                    listener.onDownloadNetworkChange();
            }
        }

    }

    public void onSdCardMounted() {
        exoDownloadManger.onSdCardMounted();
        if (listeners != null) {
            for (DownloadStatusListener statusListener : listeners) {
                if (statusListener != null) statusListener.sdCardState(this, "onSdCardMounted", "SD card mounted");
            }
        }
    }

    public void onSdCardRemoved() {
        exoDownloadManger.onSdCardRemoved();
        if (listeners != null) {
            for (DownloadStatusListener statusListener : listeners) {
                if (statusListener != null)
                    statusListener.sdCardState(this, "onSdCardRemoved", "Sd card removed");
            }
        }
    }

    /**
     * Pause downloads. This can be either user paused or system paused.
     * User paused Downloads can be resumed by user only.
     * System paused can be resumed by User as well as system.
     *
     * @param downloadItem
     */
    public void pauseDownload(DownloadItem downloadItem) {
        if (downloadItem != null) {
            // Public pause, resume and remove only mark an intermediate state. The pass then picks
            // the item up from the matching sorted list and acts on it.
            currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.PAUSING));
        }
        processDownloads();
        updateStatusDownloadChanged(downloadItem);
    }

    /**
     * Process the download stored on download item data base and sync with ExoManger.
     * use the information and process the downloads.
     * sync store information and combine them
     */
    public synchronized void processDownloads() {
        try {
            // Nothing is processed until start() sets hasStarted. Until then, public calls only
            // change the in-memory state and send listener events. Nothing reaches Exo or the
            // database.
            if (!hasStarted) return;

            //Sync Exo download manger with Local data base
            compareAndUpdate();

            //If there are no downloads trigger clean up of Exo Download.
            if (sortedDownloads.getSortedDownloads().isEmpty()) {
                // When the merged list is empty, the Exo store is cleared too, so leftover Exo
                // entries are not brought back by the next merge.
                exoDownloadManger.removeAllDownloads();
            }
            cleanPendingExpiredDownloads(sortedDownloads.getPendingCleanupDownloads());

            //Clean expired download Cleanup all completed expired downloads
            cleanExpiredDownloads(sortedDownloads.getExpiredDownloads());

            //Remove Required Downloads.
            removeDownloads(sortedDownloads.getRemovingDownloads());

            //Pause Required Downloads.
            pauseDownloads(sortedDownloads.getPausingDownloads());

            //Resume Required Downloads.
            resumeDownloads(sortedDownloads.getResumingDownloads());

            int currentActive = sortedDownloads.getValidDownloadCount();
            int maxConcurrentDownloads = downloadConfiguration.getConcurrentLimit();
            // Free slots are the configured limit minus the valid download count. For example, a
            // limit of 3 with 1 valid download leaves 2 slots. Only the queued loop below uses
            // this value.
            int availableDownloadSlots = maxConcurrentDownloads - currentActive;

            Log.e("Downloads", "currentActive" + currentActive + ", maxConcurrentDownloads" + maxConcurrentDownloads + ", availableDownloadSlots" + availableDownloadSlots);
            //Validate storage for complete downloads
            for (DownloadItem downloadItem : sortedDownloads.getCompletedDownloads()) {
                //Remove Download in case of no space or SD card is being removed.
                validateStorage(downloadItem);
            }

            //Resume all the system paused downloads where network conditions are met
            for (DownloadItem downloadItem : sortedDownloads.getSystemPausedDownloads()) {

                //Resume download only if there is enough storage
                if (haveNetworkConditionsMet(downloadItem) && validateStorage(downloadItem)) {

                    // The post-decrement tests the value before it drops. The counter starts at
                    // the full limit, ignores currentActive and is shared with the data-restricted
                    // loop. With a limit of 2 and three eligible paused items, only the first two
                    // start. It only drops for items that pass the network and storage checks.
                    if (maxConcurrentDownloads-- > 0) {
                        DownloadRequest downloadRequest = validateExoDownload(downloadItem);
                        exoDownloadManger.startDownload(downloadItem, downloadRequest, this);
                        updateStatusDownloadChanged(downloadItem);
                    }
                }
            }

            //Resume all the data restriction paused downloads where network is available
            for (DownloadItem downloadItem : sortedDownloads.getDataRestrictedPausedDownloads()) {

                //Resume download only if there is enough storage
                if (haveNetworkConditionsMet(downloadItem) && validateStorage(downloadItem)) {

                    if (maxConcurrentDownloads-- > 0) {
                        DownloadRequest downloadRequest = validateExoDownload(downloadItem);
                        exoDownloadManger.startDownload(downloadItem, downloadRequest, this);
                        updateStatusDownloadChanged(downloadItem);
                    }
                }
            }

            //Start the downloads whose preparation has completed
            for (DownloadItem downloadItem : sortedDownloads.getPreparingCompletedDownloads()) {
                if (!haveNetworkConditionsMet(downloadItem)) {
                    putDownloadBackToQueue(downloadItem);
                } else {
                    if (validateIfExoDownloadable(downloadItem)) {
                        Log.e("Download", "DownloadManager# checkAndInitiateDownload  exoDownloadManger.startDownload: " + downloadItem);
                        exoDownloadManger.prepareAndStartDownload(downloadItem);
                        updateStatusDownloadChanged(downloadItem);

                    } else {
                        // A prepared item that cannot be downloaded becomes PREPARE_FAILED, and
                        // listeners get an error with keepMedia false.
                        DownloadItem item = DownloadUtil.updateError(downloadItem, Download.ERROR.PREPARE_FAILED, true, new Exception());
                        currentState.updateDownload(item);
                        updateStatusError(downloadItem, false);
                    }
                }
            }


            //Discard any preparing downloads which might have lost its network condition
            for (DownloadItem downloadItem : sortedDownloads.getPreparingDownloads()) {
                if (!haveNetworkConditionsMet(downloadItem)) {
                    putDownloadBackToQueue(downloadItem);
                }
            }


            //Request stream data for the next queued download when a slot is free and nothing is preparing
            for (DownloadItem downloadItem : sortedDownloads.getQueuedDownloads()) {
                if (haveNetworkConditionsMet(downloadItem)) {
                    // Slots are used only by items whose network conditions are met. At most one
                    // stream request goes out per pass, and only when nothing is preparing or
                    // prepared. The break ends the loop after that request.
                    if (availableDownloadSlots-- > 0) {
                        if (sortedDownloads.getPreparingDownloads().size() + sortedDownloads.getPreparingCompletedDownloads().size() == 0) {

                            if (downloadItem != null) {
                                updateStreamRequired(downloadItem);
                            }
                            break;
                        }
                    }
                }
            }

            //Pause in-progress downloads which might have lost its network condition
            for (DownloadItem downloadItem : sortedDownloads.getInProgressDownloads()) {

                // validateStorage runs first and has side effects. If it fails, the item is
                // already marked with an error and stopped, and the network check is skipped.
                if (validateStorage(downloadItem) && !haveNetworkConditionsMet(downloadItem)) {
                    //Set the download to system paused
                    boolean isDataRestricted = DownloadNetworkHelper.getCurrentNetwork(contextWrapper.get()) != DownloadNetworkHelper.NetworkType.NOT_CONNECTED;
                    putDownloadBackToSystemPause(downloadItem, isDataRestricted);
                }
            }

            // The merge runs again after all actions so the snapshot and the database both reflect
            // this pass's state changes. insertAll writes the whole merged list, not only the
            // changed items.
            compareAndUpdate();
            DownloadItemDataBase.getAppDatabase(contextWrapper.get())
                    .downloadItemDao()
                    .insertAll(sortedDownloads.getSortedDownloads());

        } catch (Exception e) {
            Log.e("Download Manager", "Error in processDownloads", e);
        }

    }

    /**
     * Removes a download, stopping it if necessary and removing all downloaded data.
     *
     * @param downloadItem The download item to remove.
     */
    public void removeDownload(DownloadItem downloadItem) {
        Log.e("Download", "removeDownload: " + downloadItem);
        // REMOVING is only set when the profile list is empty. Otherwise the call just syncs and
        // reports a change.
        if (downloadItem != null && downloadItem.getProfileList().isEmpty()) {
            currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.REMOVING));
        }
        processDownloads();
        updateStatusDownloadChanged(downloadItem);
    }

    /**
     * Remove listeners
     *
     * @param listener ExoOperationCallback
     */
    public void removeListener(DownloadStatusListener listener) {
        if (listeners == null) {
            return;
        }
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Resume the downloads
     *
     * @param downloadItem
     */
    public void resumeDownload(DownloadItem downloadItem) {
        if (downloadItem != null) {
            currentState.updateDownload(DownloadUtil.updateState(downloadItem, Download.STATE.RESUMING));
        }
        processDownloads();
        updateStatusDownloadChanged(downloadItem);
    }

    /**
     * Set the downloadConfiguration
     *
     * @param downloadConfiguration downloadConfiguration list
     */
    public void setDownloadConfiguration(DownloadConfiguration downloadConfiguration) {
        this.downloadConfiguration.update(downloadConfiguration);
    }

    /**
     * Set notification Callback
     *
     * @param notificationObj Notification callback listener
     */
    public void setDownloadNotification(NotificationObj notificationObj) {
        this.notificationObj.update(notificationObj);
    }

    /**
     * Resume manager
     */
    public void start() {
        Log.e("Download", "Start called");
        // Must be set before processDownloads, which otherwise returns at once. Exo is resumed
        // only after the first sync has sorted the state.
        hasStarted = true;
        processDownloads();
        startForegroundService();
        exoDownloadManger.resumeDownloadManager();
    }

    /**
     * Stop all downloads and optionally remove all downloads by user.
     *
     * @param deleteDownloads delete all downloads by user
     */
    public void stop(boolean deleteDownloads) {
        if (deleteDownloads == true) {
            currentState.removeAllDownload(null);
        } else {
            currentState.stopAllDownloads();
        }
        // Runs while hasStarted is still true, so the stop or removal is applied to Exo and the
        // database before processing is gated off.
        processDownloads();
        hasStarted = false;

        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.removeAllDownload(this, deleteDownloads ? "Remove all downloads: logout\"" : "Stop all downloads\"");
                }
            }
        }
    }

    public void syncDownloads() {
        processDownloads();
    }

    public void updateDownload(DownloadItem downloadItem, boolean keepMedia) {

        if (downloadItem != null) {
            DownloadItemDataBase db = DownloadItemDataBase.getAppDatabase(contextWrapper.get());
            // Updates for items with no database row under their Exo download id are dropped. This
            // covers updates that arrive after a deletion. Listeners are not told either.
            DownloadItem item = db.downloadItemDao().findById(downloadItem.getExoDownloadId());
            if (item == null) {
                Log.e("Download", "DownloadManager# updateDownload: Deleted from DB");
                return;
            }
            currentState.updateDownload(downloadItem);
            processDownloads();

        }

        if (downloadItem != null) {
            reportChangesToListeners(downloadItem, keepMedia);
        }
    }

    public void updatePlaybackProgress(DownloadItem item) {
        // Matches on asset id only, whatever the user, and stops at the first match. It changes
        // the object in the last sorted snapshot; nothing here writes that to currentState or the
        // database.
        for (DownloadItem downloadItem : sortedDownloads.getSortedDownloads()) {
            if (downloadItem.getAssetId().equals(item.getAssetId())) {
                downloadItem.setPlaybackProgress(item.getPlaybackProgress());
                break;
            }
        }
    }

    @Override
    public void verboseLog(DownloadItem downloadItem, String message, Throwable e) {
        sendVerboseLog(downloadItem, message, e);
    }

    private void sendVerboseLog(DownloadItem downloadItem, String message, Throwable e) {
        if (message != null && e != null) {
            Log.e("Download", message, e);
        }
        if (listeners != null) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.verboseLog(this, message, downloadItem, e);
                }
            }
        }
    }

    /**
     * Returns instance of downloadmanger. If Download started this returns the instance else null.
     * There after the listeners must listen for callbacks.
     *
     * @return DownloadManager instance or null if not initialised.
     */
    public static DownloadManager getInstance() {
        // Returns null until start() has run and again after stop(), even though the instance
        // exists.
        if (hasStarted == false) return null;
        return sDownloadManager;
    }
}
