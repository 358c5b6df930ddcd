/*
 * Fetches offline Widevine licenses for downloads and rebuilds playback sessions from them.
 * fetchOfflineWidevine either reports success at once for unprotected items or starts a
 * FetcherTask. In the background, the task loads the item's DASH manifest, reads the DRM init data
 * of the first period and downloads a license. Back on the main thread, it stores the returned
 * keyset id on the item and calls the callback. DrmResponse carries the keyset id or the error
 * between those two phases, and buildOfflineDrmSessionManager later turns a stored keyset id into
 * a session manager for playback.
 */
package com.syrabex.downloadmanager.drm;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.dash.DashUtil;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.syrabex.downloadmanager.database.DownloadItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UnsafeOptInUsageError")
public class DrmUtil {

    private static ExoMediaDrm.Provider mediaDrm;

    public static void fetchOfflineWidevine(DownloadItem item, String userAgent, DrmFetchCallback callback) {

        // Unprotected items need no license, so success is reported synchronously on the caller's
        // thread with the item unchanged.
        if(!item.getDrmProtected()){
            callback.onDrmFetchSuccess(item);
            return;
        }
        FetcherTask fetcherTask = new FetcherTask(item, item.getLicenseUri(), item.getReleasePid(), userAgent, callback);
        // AsyncTask runs doInBackground off the main thread and delivers onPostExecute back on the
        // thread that executed it, normally the main thread.
        fetcherTask.execute();
    }

    public static class FetcherTask extends AsyncTask<Void, Void, DrmResponse> {
        private DownloadItem downloadItem;
        private String userAgent;
        private DrmFetchCallback drmFetchCallback;
        private String licenseUrl;
        private String realeasePid;

        public FetcherTask(DownloadItem item, String licenseUrl, String releasePid, String userAgent, DrmFetchCallback callback) {
            this.downloadItem = item;
            this.userAgent = userAgent;
            this.drmFetchCallback = callback;
            this.licenseUrl = licenseUrl;
            this.realeasePid = releasePid;
        }

        @Override
        public DrmResponse doInBackground(Void... voids) {
            OfflineLicenseHelper offlineHelper;
            DashManifest dashManifest;
            Format format;
            byte[] offlineKeySetId;

            try {
                // The item's token goes into the default HTTP headers, so the manifest and license
                // requests both carry it, and also into the helper's key request parameters.
                Map<String, String> optionalKeyRequestParameters = new HashMap<>();
                optionalKeyRequestParameters.put("X-AxDRM-Message",downloadItem.getToken());

                DefaultHttpDataSource.Factory dataSourceFactory = (DefaultHttpDataSource.Factory)
                        new DefaultHttpDataSource.Factory()
                        .setDefaultRequestProperties(optionalKeyRequestParameters)
                                .setAllowCrossProtocolRedirects(true);
                // With false, licenseUrl is used only when a key request carries no license URL of
                // its own.
                offlineHelper = OfflineLicenseHelper.newWidevineInstance(licenseUrl, false, dataSourceFactory, optionalKeyRequestParameters, new DrmSessionEventListener.EventDispatcher());
                DefaultHttpDataSource dataSource = dataSourceFactory.createDataSource();
                dashManifest = DashUtil.loadManifest(dataSource, Uri.parse(downloadItem.getStreamUri()));
                // Only period 0 is inspected, so the DRM init data must be present in the
                // manifest's first period.
                format = DashUtil.loadFormatWithDrmInitData(dataSource, dashManifest.getPeriod(0));
                // Blocks until the license server answers and returns the keyset id that later
                // identifies the stored license.
                offlineKeySetId = offlineHelper.downloadLicense(format);

                Log.e("OfflineKey", "OfflineKey: " + new String(offlineKeySetId) + ",Expiry: " + offlineHelper.getLicenseDurationRemainingSec(offlineKeySetId).toString());
                return new DrmResponse(downloadItem, offlineKeySetId);

            } catch (IOException | NullPointerException e) {
                // I/O and null errors keep the item, so the callback can tell which download
                // failed.
                Log.e("OfflineKey", "OfflineKey error: ",e );

                return new DrmResponse(downloadItem, e);
            } catch (Throwable e){
                // Any other throwable is recorded without the item; onPostExecute still treats it
                // as a failure.
                return new DrmResponse(null, e);
            }
        }

        @Override
        public void onPostExecute(DrmResponse response) {
            if(drmFetchCallback != null){
                // Either error field marks a failure; the keyset id is set only on success, so a
                // failed fetch leaves the item's previous keyset id in place.
                if(response.exception != null || response.throwable != null){
                    drmFetchCallback.onDrmFetchFailed(response.downloadItem, response.exception);
                    return;
                }
                response.downloadItem.setKeysetId(response.kesetId);
                drmFetchCallback.onDrmFetchSuccess(response.downloadItem);
            }
        }
    }


    /**
     * Result of one fetch: each constructor fills the item plus exactly one of exception, kesetId
     * or throwable.
     */
    public static class DrmResponse{

        Exception exception;
        byte[] kesetId;
        DownloadItem downloadItem;
        Throwable throwable;

        public DrmResponse(DownloadItem downloadItem, Exception e){
            this.downloadItem = downloadItem;
            this.exception = e;
        }
        public DrmResponse(DownloadItem downloadItem, byte[] offlineKeySetId){
            this.downloadItem = downloadItem;
            this.kesetId = offlineKeySetId;
        }

        public DrmResponse(DownloadItem downloadItem, Throwable e) {
            this.downloadItem = downloadItem;
            this.throwable = e;


        }
    }


    /**
     * Builds a single-session Widevine manager that answers key requests from the stored keyset id
     * instead of a server. MODE_PLAYBACK with that id restores the offline license, so the item
     * must already hold a keyset id from a successful fetch.
     */
    public static DefaultDrmSessionManager buildOfflineDrmSessionManager( DownloadItem item) {

        MediaDrmCallback localMediaDrmCallback = new LocalMediaDrmCallback(item.getKeysetId());
        DefaultDrmSessionManager drmSessionManager = (new DefaultDrmSessionManager.Builder())
                .setMultiSession(false).setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID,
                        FrameworkMediaDrm.DEFAULT_PROVIDER).build(localMediaDrmCallback);
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, item.getKeysetId());
        return drmSessionManager;
    }

    /**
     * Alternative license path: key requests go through WideVineMediaDrmCallback with the release
     * PID, which is also sent as a key request parameter named releasePid.
     */
    private static OfflineLicenseHelper buildOfflineHelper(String licenseUrl, String realeasePid) {

        DefaultHttpDataSource.Factory dataSourceFactory = (DefaultHttpDataSource.Factory) (new DefaultHttpDataSource.Factory());
        WideVineMediaDrmCallback widevineCallback = new WideVineMediaDrmCallback(licenseUrl, realeasePid, dataSourceFactory);
        HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();
        optionalKeyRequestParameters.put("releasePid", realeasePid);

        DefaultDrmSessionManager drmSessionManager = (new DefaultDrmSessionManager.Builder()).setMultiSession(false).setKeyRequestParameters(optionalKeyRequestParameters).setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER).build(widevineCallback);

        DrmSessionEventListener.EventDispatcher eventDispatcher = new DrmSessionEventListener.EventDispatcher();
        return new OfflineLicenseHelper(drmSessionManager, eventDispatcher);
    }

}
