/*
 * Downloads bitmaps with Glide for the graphics listed in the app's content data, writes them to
 * the local cache through CacheUtil and reports progress to a DownloadCompleteListener. One call
 * chain runs from downloadImage to getOtherGraphicsFromContentful, which picks uncached graphics
 * flagged for preloading and passes their URLs to downloadMultitpleImages. That batch notifies the
 * listener and then, on a new thread, runs getNonPreloadedImagesGraphicsFromContentful, which
 * picks the remaining uncached graphics and passes them to downNonPreloadMultitpleImages; that
 * last step caches them without notifying anyone. The selection methods fill the shared key and
 * timestamp lists that the batch methods read by index, and failedCount is shared by whichever
 * batch is running.
 */
package com.syrabex.create.mvvm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.downloadmanager.utils.FileUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtil {

    /**
     * Null when the object is built with the no-argument constructor; both batch methods check it
     * before caching.
     */
    private CacheUtil cacheUtil;
    private Bitmap downloadedBitmap = null;
    /**
     * Counts the failed loads of the batch in progress. A batch is complete when its successes
     * plus this count equal its URL count, and the count is reset to zero at that point.
     */
    private int failedCount = 0;
    /**
     * Serves as the Glide request context and, when it is an Activity, is used to stop issuing
     * requests once that Activity is finishing or destroyed.
     */
    private Context context;
    /**
     * Optional; every notification checks it for null first.
     */
    private DownloadCompleteListener downloadCompleteListener;
    /**
     * Scratch values that the selection loops rewrite for each key they examine.
     */
    private File fileFromCache;
    private Graphics graphics;

    /**
     * Parallel lists filled by the get...FromContentful methods: index i holds the key and update
     * timestamp for the i-th requested URL. Each request captures its key and timestamp when it
     * is issued.
     */
    ArrayList<String> graphicsKeysToDownload;
    ArrayList<String> graphicsTimeStamps;

    public DownloadUtil() {
    }

    /**
     * Creates the CacheUtil from the given context; the no-argument constructor leaves the
     * context, the cache and the listener unset.
     */
    public DownloadUtil(Context context, DownloadCompleteListener downloadCompleteListenerRef) {
        this.context = context;
        this.downloadCompleteListener = downloadCompleteListenerRef;
        this.cacheUtil = new CacheUtil(context);
    }

    /**
     * Scales a byte count by powers of 1024 and appends the matching unit label; zero or negative
     * input returns "0" with no unit.
     */
    public static String formatFileSize(long size) {

        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", Translations.translate("label_download_kb"), Translations.translate("label_download_mb"), Translations.translate("label_download_gb"), "TB"};
        // Number of whole 1024 steps. For 1536 bytes, log10(1536)/log10(1024) is about 1.06, which
        // truncates to 1, so the kilobyte label is used.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern keeps at most one decimal and groups thousands, so 1536 prints as 1.5. Any
        // comma the format emits, grouping or decimal, becomes a dot, so in a comma-grouping
        // locale 1023 bytes reads "1.023 B".
        return (new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups]).replace(",", ".");
    }

    /**
     * Returns false for a null or empty list or an index past the end, so callers fall back to
     * null when a parallel list is shorter than the URL list.
     */
    private boolean checkElementAtIndexExists(int index, ArrayList<String> array) {
        return array != null && !array.isEmpty() && index < array.size();
    }

    /**
     * True when FileUtil reports an external storage path for the application context.
     */
    public static Boolean isSdCardAvailable() {
        return FileUtil.getExternalStoragePath(CreateApp.getInstance().getApplicationContext()) != null;
    }

    /**
     * Loads each URL as a bitmap. Once every request has either succeeded or failed, it writes the
     * successes to the "graphics" cache folder on a new thread; no listener is notified.
     */
    public void downNonPreloadMultitpleImages(ArrayList<String> imagesToDownload) {
        ArrayList<Bitmap> downloadedBitmaps = new ArrayList<>();
        ArrayList<String> downloadedKeys = new ArrayList<>();
        ArrayList<String> downloadedTimeStamps = new ArrayList<>();
        // Null or empty input returns before any request is made or the counter changes.
        if (imagesToDownload == null || imagesToDownload.size() <= 0) {
            return;
        }
        for (int i = 0; i < imagesToDownload.size(); i++) {

            /*See if you can handle it in some other way where there is no LifeCycle owner passed*/

            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
            }
            // A missing entry becomes null, and the cache step later skips any bitmap whose key or
            // timestamp is null.
            final String key = checkElementAtIndexExists(i, graphicsKeysToDownload) ? graphicsKeysToDownload.get(i) : null;
            final String timeStamp = checkElementAtIndexExists(i, graphicsTimeStamps) ? graphicsTimeStamps.get(i) : null;
            Glide.with(context).asBitmap().load(imagesToDownload.get(i)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Results arrive in completion order, not request order, so the three local
                    // lists stay aligned only because all three are appended together.
                    downloadedBitmaps.add(resource);
                    downloadedKeys.add(key);
                    downloadedTimeStamps.add(timeStamp);
                    // Completion test: with three URLs, two successes and one failure give 2 + 1 =
                    // 3, so whichever callback arrives last triggers the save.
                    if (downloadedBitmaps.size() + failedCount == imagesToDownload.size()){
                        failedCount = 0;

                        if (cacheUtil != null) {
                            // Saving runs on a new thread, so this callback returns before the
                            // bitmaps are written.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < downloadedBitmaps.size(); i++) {
                                        try {
                                            if (downloadedKeys.get(i) != null && downloadedTimeStamps.get(i) != null) {
                                                cacheUtil.saveBitmapToCache(downloadedKeys.get(i),
                                                        downloadedTimeStamps.get(i), downloadedBitmaps.get(i), "graphics");
                                            }
                                        } catch (Exception e) {
                                            // A failure on one bitmap is logged and the loop moves
                                            // on to the next.
                                            Log.e("DownloadUtil", "Error while downloading images");
                                        }
                                    }
                                }
                            }).start();
                        }

                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failure only raises the shared counter; the same completion test then
                    // decides whether this was the last outstanding request.
                    failedCount++;
                    if (downloadedBitmaps.size() + failedCount == imagesToDownload.size()) {
                        failedCount = 0;
                        if (cacheUtil != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < downloadedBitmaps.size(); i++) {
                                        try {
                                            if (downloadedKeys.get(i) != null && downloadedTimeStamps.get(i) != null) {
                                                cacheUtil.saveBitmapToCache(downloadedKeys.get(i),
                                                        downloadedTimeStamps.get(i), downloadedBitmaps.get(i), "graphics");
                                            }
                                        } catch (Exception e) {
                                            Log.e("DownloadUtil", "Error while loading images");
                                        }
                                    }
                                }
                            }).start();
                        }

                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Loads one URL and caches it under graphicsKey in folderName with the graphic's update time,
     * then starts the preload pass and notifies the listener. A failed load retries once with a
     * fixed fallback URL.
     */
    public void downloadImage(final Graphics imageGraphics, final String url, final String graphicsKey, final String folderName) {

        /*See if you can handle it in some other way where there is no LifeCycle owner passed*/
        if (context instanceof Activity) {
            // Returns without any callback when the Activity is gone.
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }

        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // With a null imageGraphics the bitmap is dropped, and neither the preload
                        // pass nor the listener is triggered.
                        if (imageGraphics != null) {
                            cacheUtil.saveBitmapToCache(graphicsKey,
                                    imageGraphics.getUpdatedAt(), resource, folderName);
                            // The preload selection starts before the listener hears about this
                            // image.
                            getOtherGraphicsFromContentful();
                            if (downloadCompleteListener != null) {
                                downloadCompleteListener.onImageDownloadComplete(resource, graphicsKey, folderName);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears this target, an event is logged at debug level, the
                        // preload pass still runs and the listener receives a null bitmap for this
                        // key.
                        LogglyEvent logglyEvent = new LogglyEvent();
                        logglyEvent.setQuality("Image Download Failed");
                        logglyEvent.setState(Loggly.LogglyLevel.DEBUG);
                        logglyEvent.setRegion("General");
                        Loggly.logIfEnabled(logglyEvent);
                        getOtherGraphicsFromContentful();
                        if (downloadCompleteListener != null) {
                            downloadCompleteListener.onImageDownloadComplete(null, graphicsKey, folderName);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // retry with the fallback splash image, once
                        String fallbackUrl = "https://images.ctfassets.net/CONTENTFUL_SPACE_ID/1nnGT7NGSofxnucAOxBJ8f/e9d303e367fcc79a50122d51bb7f9fa3/tap_splash_port.png";
                        // Comparing against the fallback stops the recursion: if the fallback
                        // itself fails, nothing more is requested and the listener is not called
                        // from here.
                        if (!fallbackUrl.equals(url)) {
                            downloadImage(imageGraphics, fallbackUrl, graphicsKey, folderName);
                        }
                    }
                });
    }

    /**
     * Uses the same batching as downNonPreloadMultitpleImages, but caches on the callback thread.
     * It then hands every successful bitmap to the listener and starts the non-preload pass on a
     * new thread.
     */
    public void downloadMultitpleImages(ArrayList<String> imagesToDownload) {
        ArrayList<Bitmap> downloadedBitmaps = new ArrayList<>();
        ArrayList<String> downloadedKeys = new ArrayList<>();
        ArrayList<String> downloadedTimeStamps = new ArrayList<>();
        if (imagesToDownload == null || imagesToDownload.size() <= 0) {
            return;
        }
        for (int i = 0; i < imagesToDownload.size(); i++) {

            /*See if you can handle it in some other way where there is no LifeCycle owner passed*/

            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                    return;
                }
            }
            final String key = checkElementAtIndexExists(i, graphicsKeysToDownload) ? graphicsKeysToDownload.get(i) : null;
            final String timeStamp = checkElementAtIndexExists(i, graphicsTimeStamps) ? graphicsTimeStamps.get(i) : null;
            Glide.with(context).asBitmap().load(imagesToDownload.get(i)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    downloadedBitmaps.add(resource);
                    downloadedKeys.add(key);
                    downloadedTimeStamps.add(timeStamp);
                    // For example, with four URLs that all load, this fires once, after the fourth
                    // success; an empty batch never gets here because of the early return.
                    if (downloadedBitmaps.size() + failedCount == imagesToDownload.size()){
                        failedCount = 0;

                        if (cacheUtil != null) {
                            for (int i = 0; i < downloadedBitmaps.size(); i++) {
                                try {
                                    if (downloadedKeys.get(i) != null && downloadedTimeStamps.get(i) != null) {
                                        cacheUtil.saveBitmapToCache(downloadedKeys.get(i),
                                                downloadedTimeStamps.get(i), downloadedBitmaps.get(i), "graphics");
                                    }
                                } catch (Exception e) {
                                    Log.e("DownloadUtil", "Error while downloading images");
                                }
                            }
                        }

                        // The non-preload pass starts only when a listener is set; without one the
                        // chain ends after caching.
                        if (downloadCompleteListener != null) {
                            // The list holds only the successes, in arrival order; failed URLs
                            // leave no entry.
                            downloadCompleteListener.onMultipleImagesDownloadComplete(downloadedBitmaps);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getNonPreloadedImagesGraphicsFromContentful();
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    failedCount++;
                    // Mirrors the success path: the same cache loop and notification run when the
                    // last outstanding request is a failure.
                    if (downloadedBitmaps.size() + failedCount == imagesToDownload.size()) {
                        failedCount = 0;
                        if (cacheUtil != null) {
                            for (int i = 0; i < downloadedBitmaps.size(); i++) {
                                try {
                                    if (downloadedKeys.get(i) != null && downloadedTimeStamps.get(i) != null) {
                                        cacheUtil.saveBitmapToCache(downloadedKeys.get(i),
                                                downloadedTimeStamps.get(i), downloadedBitmaps.get(i), "graphics");
                                    }
                                } catch (Exception e) {
                                    Log.e("DownloadUtil", "Error loading images");
                                }
                            }
                        }
                        if (downloadCompleteListener != null) {
                            downloadCompleteListener.onMultipleImagesDownloadComplete(downloadedBitmaps);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getNonPreloadedImagesGraphicsFromContentful();
                                }
                            }).start();
                        }

                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Selects every graphic except the one whose id is "app_splash" in any case, provided it has
     * no local file, has an image URL and an update time, and is not flagged for preloading. It
     * then downloads the selected graphics through downNonPreloadMultitpleImages.
     */
    public void getNonPreloadedImagesGraphicsFromContentful() {
        ArrayList<String> imagesKeysToDownload = new ArrayList<>();
        ArrayList<String> imagesUrlsToDownload = new ArrayList<>();
        // The shared lists are replaced here, so any batch issued afterwards reads these new
        // entries by index.
        graphicsKeysToDownload = new ArrayList<>();
        graphicsTimeStamps = new ArrayList<>();

        List<Graphics> graphicsList = CreateApp.getInstance().getContentfulData().getAllGraphics();

        if (graphicsList != null && !graphicsList.isEmpty()) {
            for (Graphics graphics : graphicsList) {
                // Skips null entries, null ids and the splash id.
                if (graphics != null && graphics.getId() != null && !"app_splash".equalsIgnoreCase(graphics.getId())) {
                    imagesKeysToDownload.add(graphics.getId());
                }
            }
        }

        for (int i = 0; i < imagesKeysToDownload.size(); i++) {
            fileFromCache = null;
            graphics = CreateApp.getInstance().getContentfulData().getGraphics(imagesKeysToDownload.get(i));
            fileFromCache = GraphicsRepo.getImageIfAvailableLocally(context, imagesKeysToDownload.get(i));
            // A graphic that already has a local file is skipped whatever its update time.
            if (fileFromCache != null || graphics == null || graphics.getImageUrl() == null || graphics.getUpdatedAt() == null || graphics.getPreloadImage()) {
                continue;
            }
            // The three adds keep the URL, timestamp and key at the same index, which the batch
            // method relies on.
            imagesUrlsToDownload.add(graphics.getImageUrl());
            graphicsTimeStamps.add(graphics.getUpdatedAt());
            graphicsKeysToDownload.add(imagesKeysToDownload.get(i));
        }

        // When the selection is empty, nothing is requested and no callback is made.
        if (imagesUrlsToDownload.size() > 0) {
            downNonPreloadMultitpleImages(imagesUrlsToDownload);
        }


    }

    /**
     * Mirrors the non-preload selection but keeps only graphics flagged for preloading, and
     * downloads them through downloadMultitpleImages.
     */
    public void getOtherGraphicsFromContentful() {
        ArrayList<String> imagesKeysToDownload = new ArrayList<>();
        ArrayList<String> imagesUrlsToDownload = new ArrayList<>();
        graphicsKeysToDownload = new ArrayList<>();
        graphicsTimeStamps = new ArrayList<>();

        List<Graphics> graphicsList = CreateApp.getInstance().getContentfulData().getAllGraphics();

        if (graphicsList != null && !graphicsList.isEmpty()) {
            for (Graphics graphics : graphicsList) {
                if (graphics != null && graphics.getId() != null && !"app_splash".equalsIgnoreCase(graphics.getId())) {
                    imagesKeysToDownload.add(graphics.getId());
                }
            }
        }

        for (int i = 0; i < imagesKeysToDownload.size(); i++) {
            fileFromCache = null;
            graphics = CreateApp.getInstance().getContentfulData().getGraphics(imagesKeysToDownload.get(i));
            fileFromCache = GraphicsRepo.getImageIfAvailableLocally(context, imagesKeysToDownload.get(i));
            // The negated preload flag is the only difference from the non-preload filter.
            if (fileFromCache != null || graphics == null || graphics.getImageUrl() == null || graphics.getUpdatedAt() == null || !graphics.getPreloadImage()) {
                continue;
            }
            imagesUrlsToDownload.add(graphics.getImageUrl());
            graphicsTimeStamps.add(graphics.getUpdatedAt());
            graphicsKeysToDownload.add(imagesKeysToDownload.get(i));
        }

        if (imagesUrlsToDownload.size() > 0) {
            downloadMultitpleImages(imagesUrlsToDownload);
        }else{
            /*callback when there are nothing to download*/
            if (downloadCompleteListener != null){
                // The listener is told directly when no preload image qualified, since no batch
                // callback would follow.
                downloadCompleteListener.onNoImagesToDownload();
            }


        }
    }

    /**
     * Callbacks for the single-image path, the end of a preload batch and an empty preload
     * selection.
     */
    public interface DownloadCompleteListener {

        /**
         * downloadedImage is null when the target was cleared.
         */
        void onImageDownloadComplete(Bitmap downloadedImage, String key, String folderToSave);

        void onMultipleImagesDownloadComplete(ArrayList<Bitmap> listOfPreloadedImages);

        void onNoImagesToDownload();

    }
}
