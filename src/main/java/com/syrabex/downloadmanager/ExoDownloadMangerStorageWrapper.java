/*
 * Keeps two media3 download managers, one on internal storage and one on an optional SD card, and
 * routes each DownloadItem to one of them by its getSdcard flag. A new download is first prepared
 * with a DownloadHelper, which builds a DownloadRequest with stream keys. Offline Widevine data is
 * then fetched, and the request is handed to the matching download service. The outcome goes to
 * the ExoOperationCallback, while manager events and a 2-second poll of both download indexes are
 * passed on to the external DownloadManager.Listener. The external manager, its cache and its
 * database are created lazily and rebuilt when the card is mounted. The internal ones live as long
 * as the wrapper.
 */
package com.syrabex.downloadmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Util;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.database.ExoExternalDatabase;
import com.syrabex.downloadmanager.database.ExoInternalDatabase;
import com.syrabex.downloadmanager.drm.DrmFetchCallback;
import com.syrabex.downloadmanager.drm.DrmUtil;
import com.syrabex.downloadmanager.interfaces.ExoOperationCallback;
import com.syrabex.downloadmanager.utils.DownloadUtil;
import com.syrabex.downloadmanager.utils.FileUtil;
import com.syrabex.downloadmanager.utils.IdUtil;
import com.syrabex.downloadmanager.utils.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@SuppressLint("UnsafeOptInUsageError")
public class ExoDownloadMangerStorageWrapper implements DownloadManager.Listener {

    /**
     * Each DownloadManager built by createDownloadManager gets its own fixed pool of this many
     * threads, so two managers can hold up to 12 threads.
     */
    public static final int EXECUTOR_THREAD_COUNT = 6;
    /**
     * Static and overwritten by each constructor call. It holds the application context weakly,
     * and every method reads it through get().
     */
    private static WeakReference<Context> contextWrapper;
    /**
     * Filled by createDownloadManager and passed to DrmUtil in fetchDrm, so it is only set once a
     * manager has been built.
     */
    private static String userAgent = "";
    private final ExoOperationCallback callback;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that built the wrapper; the progress poll runs there.
     */
    private final Handler mHandler;
    /**
     * Polls both download indexes. When the snapshot differs from the previous one, the external
     * listener gets onDownloadChanged with all three arguments null, so that listener must accept
     * nulls. The snapshot is stored whether or not it changed.
     */
    private final Runnable mDownloadProgressRunnable = new Runnable() {
        public void run() {
            List<Download> downloads = getAllDownloadsFromDb();
            boolean hasDownloadsChanged = DownloadUtil.hasDownloadsChanged(downloads, oldDownloads);
            oldDownloads = downloads;
            if (hasDownloadsChanged) {
                externalListener.onDownloadChanged(null, null, null);
            }
            // Dropping any pending copy before posting again keeps at most one poll queued, so the
            // 2000 ms period does not multiply.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(mDownloadProgressRunnable, 2000);
        }
    };
    private DownloadManager.Listener externalListener;
    /**
     * Exo download ids whose preparation or DRM fetch is in progress. prepareAndStartDownload
     * skips ids found here, so every completion path must remove the id again.
     */
    private ArrayList<String> preparingIds;
    private SimpleCache externalCache;
    private ExoExternalDatabase exoExternalDatabase;
    private SimpleCache internalCache;
    private DownloadManager internalDownloadManager;
    private DownloadManager externalDownloadManager;
    /**
     * Last snapshot from the poll, returned as-is by getAllDownloads.
     */
    private List<Download> oldDownloads;

    /**
     * The internal cache, database and manager are built first. getAllDownloadsFromDb reads the
     * internal manager through getDownloadMangerForStorage(false), so it must exist before the
     * first snapshot is taken. The first poll runs after 500 ms and later ones every 2000 ms.
     */
    public ExoDownloadMangerStorageWrapper(Context context, DownloadManager.Listener externalListener, ExoOperationCallback callback) {
        contextWrapper = new WeakReference<>(context.getApplicationContext());
        this.callback = callback;
        this.mHandler = new Handler();
        this.externalListener = externalListener;
        this.preparingIds = new ArrayList<>();
        releaseDownloadManagers();

        File internalStoragePath = FileUtil.getInternalStoragePath(contextWrapper.get());
        ExoInternalDatabase database = new ExoInternalDatabase(contextWrapper.get());
        // NoOpCacheEvictor never evicts, so downloaded segments stay until their download is
        // removed.
        internalCache = new SimpleCache(internalStoragePath, new NoOpCacheEvictor(), database);
        internalDownloadManager = createDownloadManager(internalCache, database);
        // Set the allowed amount of automatic retries if some media segments fail to download.
        internalDownloadManager.setMinRetryCount(10);
        internalDownloadManager.addListener(this);
        // Returns null when FileUtil finds no external path; the wrapper then works with internal
        // storage only.
        externalDownloadManager = createExternalDownloadManager();
        oldDownloads = getAllDownloadsFromDb();
        mHandler.postDelayed(mDownloadProgressRunnable, 500);
    }

    /**
     * Builds a manager that downloads over DefaultHttpDataSource into the given cache. It only
     * runs while a network is available and runs at most 20 downloads at once.
     */
    private DownloadManager createDownloadManager(SimpleCache cache, DatabaseProvider databaseProvider) {
        userAgent = Util.getUserAgent(contextWrapper.get(), contextWrapper.get().getPackageName());
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

        DownloadManager manager = new DownloadManager(
                contextWrapper.get(), databaseProvider, cache, factory, Executors.newFixedThreadPool(EXECUTOR_THREAD_COUNT));
        manager.setRequirements(new Requirements(Requirements.NETWORK));
        manager.setMaxParallelDownloads(20);
        return manager;
    }

    /**
     * Sets externalDownloadManager, exoExternalDatabase and externalCache as side effects. Callers
     * such as getDownloadMangerForStorage read the field afterwards instead of the return value.
     */
    private DownloadManager createExternalDownloadManager() {
        File externalStoragePath = FileUtil.getExternalStoragePath(contextWrapper.get());
        if (externalStoragePath != null) {
            exoExternalDatabase = new ExoExternalDatabase(contextWrapper.get());
            externalCache = new SimpleCache(externalStoragePath, new NoOpCacheEvictor(), exoExternalDatabase);
            externalDownloadManager = createDownloadManager(externalCache, exoExternalDatabase);
            // Set the allowed amount of automatic retries if some media segments fail to download.
            externalDownloadManager.setMinRetryCount(10);
            externalDownloadManager.addListener(this);
        } else {
            return null;
        }
        return externalDownloadManager;
    }

    /**
     * Cache release and database close each have their own try block, so a failure in one still
     * lets the other run. Afterwards the fields are nulled and the manager is detached and
     * released.
     */
    private void destroyExternalDownloadManger() {
        try {
            if (externalCache != null) {
                externalCache.release();
            }
        } catch (Exception e) {
            callback.verboseLog(null, "destroyExternalDownloadManger exoExternalDatabase failed", e);
        }
        try {
            if (exoExternalDatabase != null) {
                exoExternalDatabase.close();
            }
        } catch (Exception e) {
            callback.verboseLog(null, "destroyExternalDownloadManger exoExternalDatabase failed", e);
        }
        externalCache = null;
        exoExternalDatabase = null;
        releaseDownloadManager(externalDownloadManager);
        externalDownloadManager = null;
    }

    /**
     * Fetches offline Widevine data for the item, then sends the request to the internal or
     * external download service. Every branch removes the item's id from preparingIds before
     * reporting to callback, so a failed or finished item can be prepared again.
     */
    private void fetchDrm(DownloadItem downloadItem, @NonNull DownloadRequest request, ExoOperationCallback callback) {
        Log.e("Download", "ExoDownloadMangerWrapper# fetchDrm: " + downloadItem);
        DrmUtil.fetchOfflineWidevine(downloadItem, userAgent, new DrmFetchCallback() {
            @Override
            public void onDrmFetchSuccess(DownloadItem item) {
                Log.e("Download", "ExoDownloadMangerWrapper# onDrmFetchSuccess: " + downloadItem.getSdcard() + ", " + internalDownloadManager.getRequirements().checkRequirements(contextWrapper.get()));
                try {
                    // Routing uses the item handed back by DrmUtil, while errors report the
                    // original downloadItem.
                    if (item.getSdcard()) {
                        if (externalDownloadManager != null) {
                            DownloadService.sendAddDownload(contextWrapper.get(), ExoExternalDownloadService.class, request, false);
                        } else {
                            preparingIds.remove(downloadItem.getExoDownloadId());
                            callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.MISSING_FILES, false, new Exception()));
                            return;
                        }
                    } else {
                        DownloadService.sendAddDownload(contextWrapper.get(), ExoInternalDownloadService.class, request, false);
                    }
                    preparingIds.remove(downloadItem.getExoDownloadId());
                    // Success means the request was sent to the service; the download itself has
                    // not started yet.
                    callback.onExoOperationSuccess(DownloadUtil.updateState(item, com.syrabex.downloadmanager.constants.Download.STATE.DOWNLOADING));
                } catch (Exception e) {
                    preparingIds.remove(downloadItem.getExoDownloadId());
                    callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
                }
            }

            @Override
            public void onDrmFetchFailed(DownloadItem item, Exception exception) {
                // Three outcomes. A null item gives GENERIC. A DRM-protected item gives
                // PREPARE_FAILED. An unprotected item is routed exactly as on success, because it
                // needs no license.
                if (item != null) {
                    if (item.getDrmProtected()) {
                        preparingIds.remove(downloadItem.getExoDownloadId());
                        callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, exception));
                    } else {
                        Log.e("Download", "ExoDownloadMangerWrapper# onDrmFetchSuccess: " + downloadItem.getSdcard() + ", " + internalDownloadManager.getRequirements().checkRequirements(contextWrapper.get()));
                        try {
                            if (item.getSdcard()) {
                                if (externalDownloadManager != null) {
                                    DownloadService.sendAddDownload(contextWrapper.get(), ExoExternalDownloadService.class, request, false);
                                } else {
                                    preparingIds.remove(downloadItem.getExoDownloadId());
                                    callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.MISSING_FILES, false, new Exception()));
                                    return;
                                }
                            } else {
                                DownloadService.sendAddDownload(contextWrapper.get(), ExoInternalDownloadService.class, request, false);
                            }
                            preparingIds.remove(downloadItem.getExoDownloadId());
                            callback.onExoOperationSuccess(DownloadUtil.updateState(item, com.syrabex.downloadmanager.constants.Download.STATE.DOWNLOADING));
                        } catch (Exception e) {
                            preparingIds.remove(downloadItem.getExoDownloadId());
                            callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, exception));
                        }
                    }
                } else {
                    preparingIds.remove(downloadItem.getExoDownloadId());
                    callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.GENERIC, true, exception));
                }
            }
        });
    }

    /**
     * Internal downloads come first, then external ones if that manager exists. The internal
     * lookup passes false, so it never creates the external manager.
     */
    private List<Download> getAllDownloadsFromDb() {
        DownloadManager downloadManagerForStorage = getDownloadMangerForStorage(false);
        List<Download> downloads = new ArrayList<>(getAllDownloadsFromDb(downloadManagerForStorage));
        if (externalDownloadManager != null) {
            downloads.addAll(getAllDownloadsFromDb(externalDownloadManager));
        }
        return downloads;
    }

    /**
     * Reads the persisted index rather than the manager's in-memory list, so stopped, completed
     * and failed downloads are included. A null manager gives an empty list. On an exception the
     * rows read so far are returned and the error is logged.
     */
    private List<Download> getAllDownloadsFromDb(DownloadManager downloadManagerForStorage) {
        List<Download> downloads = new ArrayList<>();
        if (downloadManagerForStorage != null) {
            try {
                DownloadCursor downloadCursor = downloadManagerForStorage.getDownloadIndex().getDownloads(Download.STATE_QUEUED, Download.STATE_STOPPED, Download.STATE_DOWNLOADING, Download.STATE_REMOVING, Download.STATE_RESTARTING, Download.STATE_COMPLETED, Download.STATE_FAILED);
                downloadCursor.moveToFirst();
                while (!downloadCursor.isAfterLast()) {
                    downloads.add(downloadCursor.getDownload());
                    downloadCursor.moveToNext();
                }
                downloadCursor.close();
            } catch (Exception e) {
                callback.verboseLog(null, "getAllDownloadsFromDb failed", e);
            }
        }
        return downloads;
    }

    /**
     * Null when the index has no entry for the item's unique id. That includes SD card items whose
     * external manager cannot be created.
     */
    private DownloadRequest getDownloadRequest(@NonNull DownloadItem downloadItem) {
        Download downloadFromDb = getDownload(downloadItem);
        if (downloadFromDb != null) {
            return downloadFromDb.request;
        }
        return null;
    }

    /**
     * The id is marked as preparing before any asynchronous work. An existing download with the
     * same unique id is removed first, so the new request replaces it.
     */
    private void prepareDownload(@NonNull DownloadItem downloadItem, @NonNull ExoOperationCallback callback) {
        Log.e("Download", "ExoDownloadMangerWrapper# prepareDownload(: " + downloadItem);
        preparingIds.add(downloadItem.getExoDownloadId());
        DownloadItem first = downloadItem;
        Download video = getDownload(first);
        if (video != null) {
            removeDownload(first);
        }
        DownloadHelper downloadHelper = DownloadUtil.getDownloadHelper(contextWrapper.get(), first.getStreamUri());
        // The request is built with this id, and getDownload looks items up by the same
        // IdUtil.getUniqueId(userId, assetId) key, so later lookups find the new entry.
        String internalId = IdUtil.getUniqueId(first.getUserId(), first.getAssetId());
        downloadHelper.prepare(new DownloadHelper.Callback() {
            @Override
            public void onPrepared(@NonNull DownloadHelper helper) {
                try {
                    // Collects the bitrate of each format whose container MIME type contains
                    // "video".
                    List<Integer> bitrateList = new ArrayList<>();
                    for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                        @SuppressLint("UnsafeOptInUsageError") TrackGroupArray trackGroupArray = downloadHelper.getTrackGroups(i);
                        for (int j = 0; j < trackGroupArray.length; j++) {
                            TrackGroup trackGroup = trackGroupArray.get(j);
                            for (int k = 0; k < trackGroup.length; k++) {
                                if (trackGroupArray.get(j).getFormat(k).containerMimeType != null && trackGroupArray.get(j).getFormat(k).containerMimeType.contains("video")) {
                                    bitrateList.add(trackGroupArray.get(j).getFormat(k).bitrate);
                                }
                            }
                        }
                    }

                    // Selects every track whose container MIME type contains "audio", "text" or
                    // "video". For example, the third track of the second group in the first
                    // period becomes StreamKey(0, 1, 2). Tracks with a null container MIME type
                    // are left out of the request.
                    List<StreamKey> streamKeys = new ArrayList<>();
                    for (int i = 0; i < downloadHelper.getPeriodCount(); i++) {
                        @SuppressLint("UnsafeOptInUsageError") TrackGroupArray trackGroupArray = downloadHelper.getTrackGroups(i);
                        for (int j = 0; j < trackGroupArray.length; j++) {
                            TrackGroup trackGroup = trackGroupArray.get(j);
                            for (int k = 0; k < trackGroup.length; k++) {
                                String containerMimeType = trackGroupArray.get(j).getFormat(k).containerMimeType;
                                if (containerMimeType != null && (containerMimeType.contains("audio") || containerMimeType.contains("text") || containerMimeType.contains("video"))) {
                                    streamKeys.add(new StreamKey(i, j, k));
                                }
                            }
                        }
                    }

                    String downloadRequestType = StreamUtil.getDownloadRequestType(first.getStreamUri());
                    DownloadRequest request = new DownloadRequest
                            .Builder(internalId, Uri.parse(first.getStreamUri()))
                            .setStreamKeys(streamKeys)
                            .setMimeType(downloadRequestType)
                            .build();
                    // From here preparingIds is cleared by the fetchDrm callbacks, not by this
                    // method.
                    fetchDrm(first, request, callback);
                } catch (Exception e) {
                    preparingIds.remove(downloadItem.getExoDownloadId());
                    callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
                }
                // Placed after the try/catch, so the helper is released on both the success and
                // the exception path.
                helper.release();
            }

            @Override
            public void onPrepareError(@NonNull DownloadHelper helper, @NonNull IOException e) {
                helper.release();
                preparingIds.remove(downloadItem.getExoDownloadId());
                callback.onExoOperationFailed(DownloadUtil.updateError(downloadItem, com.syrabex.downloadmanager.constants.Download.ERROR.PREPARE_FAILED, true, e));
            }
        });
    }

    /**
     * The listener is removed before release so this wrapper gets no events from a manager it is
     * dropping.
     */
    private void releaseDownloadManager(DownloadManager downloadManager) {
        if (downloadManager != null) {
            downloadManager.removeListener(this);
            downloadManager.release();
        }
    }

    /**
     * Stops the progress poll as well, since the poll reads both managers.
     */
    private void releaseDownloadManagers() {
        mHandler.removeCallbacks(mDownloadProgressRunnable);
        releaseDownloadManager(internalDownloadManager);
        releaseDownloadManager(externalDownloadManager);
    }

    /**
     * Returns the poll's snapshot, which can be up to about 2 seconds old and is the same list
     * instance the poll stored.
     */
    public List<Download> getAllDownloads() {
        return oldDownloads;
    }

    /**
     * Looks the item up by its unique id in the manager for its storage. Returns null when there
     * is no manager, no entry, or the lookup throws IOException or NullPointerException, which are
     * logged.
     */
    @Nullable
    public Download getDownload(@NonNull DownloadItem downloadItem) {
        Download download = null;
        try {
            DownloadManager downloadMangerForStorage = getDownloadMangerForStorage(downloadItem.getSdcard());
            if (downloadMangerForStorage != null) {
                download = downloadMangerForStorage.getDownloadIndex().getDownload(IdUtil.getUniqueId(downloadItem.getUserId(), downloadItem.getAssetId()));
            }
        } catch (IOException | NullPointerException e) {
            callback.verboseLog(null, "getDownload failed", e);
        }
        return download;
    }

    @Nullable
    public DownloadManager getDownloadMangerForStorage(boolean isSdCard) {
        DownloadManager downloadManagerForStorage = null;
        if (isSdCard) {
            if (externalDownloadManager == null) {
                createExternalDownloadManager();
            }
            downloadManagerForStorage = externalDownloadManager;
        } else {
            downloadManagerForStorage = internalDownloadManager;
        }
        return downloadManagerForStorage;
    }

    /**
     * Null for an SD card item while no external cache exists, even if a request is stored, and
     * null when no request is found.
     */
    public MediaItem getDownloadMediaItem(DownloadItem item) {
        DownloadRequest downloadRequest = getDownloadRequest(item);
        if (item.getSdcard() && externalCache == null) {
            return null;
        } else if (downloadRequest != null) {
            return downloadRequest.toMediaItem();
        } else {
            return null;
        }
    }

    /**
     * FLAG_BLOCK_ON_CACHE makes reads wait on a locked cache span instead of going upstream. The
     * HTTP factory only serves data the cache lacks. The cache is chosen by the item's storage
     * flag.
     */
    public CacheDataSource.Factory getDownloadedDataSource(DownloadItem item) {
        DownloadRequest downloadRequest = getDownloadRequest(item);
        if (item.getSdcard() && externalCache == null) {
            return null;
        } else if (downloadRequest != null) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            return new CacheDataSource.Factory()
                    .setCache(item.getSdcard() ? externalCache : internalCache)
                    .setUpstreamDataSourceFactory(factory)
                    .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE);
        } else {
            return null;
        }
    }

    /**
     * Builds playback from the stored request over the item's cache. An offline DRM session
     * manager is attached only when the item is DRM-protected, otherwise null is passed.
     */
    public MediaSource getDownloadedMediaSource(DownloadItem item) {
        DownloadRequest downloadRequest = getDownloadRequest(item);
        if (item.getSdcard() && externalCache == null) {
            return null;
        } else if (downloadRequest != null) {
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            return DownloadHelper.createMediaSource(downloadRequest,
                    new CacheDataSource.Factory()
                            .setCache(item.getSdcard() ? externalCache : internalCache)
                            .setUpstreamDataSourceFactory(factory)
                            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE),
                    item.getDrmProtected()
                            ? DrmUtil.buildOfflineDrmSessionManager(item)
                            : null);
        } else {
            return null;
        }
    }

    /**
     * Bytes held in the external cache; 0 when no external cache exists.
     */
    public Long getSDCardFormated(DownloadItem item) {
        if (externalCache == null) {
            return 0L;
        } else {
            return externalCache.getCacheSpace();
        }
    }

    /**
     * Both managers register this wrapper, so events from either are forwarded. The
     * downloadManager argument tells them apart.
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
        externalListener.onDownloadChanged(downloadManager, download, finalException);
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        externalListener.onDownloadRemoved(downloadManager, download);
    }

    @Override
    public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
        Log.e("DownloadState", "onDownloadsPausedChanged" + downloadsPaused);
        externalListener.onDownloadsPausedChanged(downloadManager, downloadsPaused);
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        externalListener.onInitialized(downloadManager);
    }

    /**
     * The old external cache, database and manager are torn down before new ones are built on the
     * current external path, so they never share a directory.
     */
    public void onSdCardMounted() {
        destroyExternalDownloadManger();
        ExoExternalDownloadService.removeHelperReference();
        createExternalDownloadManager();
    }

    /**
     * Asks the external manager, if one exists, to remove all its downloads. The manager object
     * itself is kept.
     */
    public void onSdCardRemoved() {
        removeAllExternalDownloads();
    }

    /**
     * A non-zero stop reason stops the download in media3. The value stored is the enum ordinal,
     * so reordering those enum constants changes what already-persisted downloads carry.
     */
    public void pauseDownload(DownloadItem downloadItem) {
        DownloadManager downloadMangerForStorage = getDownloadMangerForStorage(downloadItem.getSdcard());
        if (downloadMangerForStorage != null) {
            downloadMangerForStorage.setStopReason(downloadItem.getExoDownloadId(), com.syrabex.downloadmanager.constants.Download.STATE.USER_PAUSED.ordinal());
        }
    }

    /**
     * Prevents a second preparation while one for the same exo id is in flight; a repeated call is
     * ignored without notice.
     */
    public void prepareAndStartDownload(@NonNull DownloadItem downloadItem) {
        if (!preparingIds.contains(downloadItem.getExoDownloadId())) {
            prepareDownload(downloadItem, callback);
        }
    }

    public void removeAllDownloads() {
        internalDownloadManager.removeAllDownloads();
        if (externalDownloadManager != null) {
            externalDownloadManager.removeAllDownloads();
        }
    }

    public void removeAllExternalDownloads() {
        if (externalDownloadManager != null) {
            externalDownloadManager.removeAllDownloads();
        }
    }

    /**
     * The stop reason is set to the REMOVING ordinal before removal is requested. A null item is
     * ignored, as is an SD card item while no external manager exists.
     */
    public void removeDownload(DownloadItem downloadItem) {
        if (downloadItem != null) {
            if (!downloadItem.getSdcard()) {
                internalDownloadManager.setStopReason(downloadItem.getExoDownloadId(), com.syrabex.downloadmanager.constants.Download.STATE.REMOVING.ordinal());
                internalDownloadManager.removeDownload(downloadItem.getExoDownloadId());
            } else {
                if (externalDownloadManager != null) {
                    externalDownloadManager.setStopReason(downloadItem.getExoDownloadId(), com.syrabex.downloadmanager.constants.Download.STATE.REMOVING.ordinal());
                    externalDownloadManager.removeDownload(downloadItem.getExoDownloadId());
                }
            }
        }
    }

    /**
     * Clears the stop reason with 0, media3's no-stop-reason value, then resumes both managers so
     * the download can run.
     */
    public void resumeDownload(DownloadItem downloadItem) {
        DownloadManager downloadMangerForStorage = getDownloadMangerForStorage(downloadItem.getSdcard());
        if (downloadMangerForStorage != null) {
            downloadMangerForStorage.setStopReason(downloadItem.getExoDownloadId(), 0);
        }
        resumeDownloadManager();
    }

    /**
     * Resumes each existing manager and tells its download service to resume, with foreground
     * false. Any exception is logged and not thrown.
     */
    public void resumeDownloadManager() {
        try {
            if (internalDownloadManager != null) {
                internalDownloadManager.resumeDownloads();
                DownloadService.sendResumeDownloads(contextWrapper.get(), ExoInternalDownloadService.class, false);
            }
            if (externalDownloadManager != null) {
                externalDownloadManager.resumeDownloads();
                DownloadService.sendResumeDownloads(contextWrapper.get(), ExoExternalDownloadService.class, false);
            }
        } catch (Exception e) {
            Log.e("ExoDownloadManagerSW", "resumeDownloadManager", e);
            callback.verboseLog(null, "resumeDownloadManager failed", e);
        }
    }

    /**
     * Clears the stop reason and resumes the managers. DOWNLOADING is reported right away, without
     * waiting for the manager to start the download.
     */
    public void startDownload(DownloadItem downloadItem, @NonNull DownloadRequest request, ExoOperationCallback callback) {
        DownloadManager downloadMangerForStorage = getDownloadMangerForStorage(downloadItem.getSdcard());
        if (downloadMangerForStorage != null) {
            downloadMangerForStorage.setStopReason(downloadItem.getExoDownloadId(), 0);
        }
        resumeDownloadManager();
        callback.onExoOperationSuccess(DownloadUtil.updateState(downloadItem, com.syrabex.downloadmanager.constants.Download.STATE.DOWNLOADING));
    }

    /**
     * Only queued or downloading entries get the SYSTEM_PAUSED reason. Completed, failed, removing
     * and already stopped ones keep their state. This uses each manager's current in-memory
     * downloads, not the index.
     */
    public void stopAllDownloads() {
        for (Download download : internalDownloadManager.getCurrentDownloads()) {
            if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                internalDownloadManager.setStopReason(download.request.id, com.syrabex.downloadmanager.constants.Download.STATE.SYSTEM_PAUSED.ordinal());
            }
        }
        if (externalDownloadManager != null) {
            for (Download download : externalDownloadManager.getCurrentDownloads()) {
                if (download.state == Download.STATE_QUEUED || download.state == Download.STATE_DOWNLOADING) {
                    externalDownloadManager.setStopReason(download.request.id, com.syrabex.downloadmanager.constants.Download.STATE.SYSTEM_PAUSED.ordinal());
                }
            }
        }
    }

    /**
     * Uses the item's own current state ordinal as the stop reason. An ordinal of 0 would mean no
     * stop reason in media3, so that state would not stop the download.
     */
    public void stopDownload(DownloadItem downloadItem) {
        DownloadManager downloadMangerForStorage = getDownloadMangerForStorage(downloadItem.getSdcard());
        if (downloadMangerForStorage != null) {
            downloadMangerForStorage.setStopReason(downloadItem.getExoDownloadId(), downloadItem.getCurrentDownloadState().ordinal());
        }
    }

}
