/*
 * Shows a thumbnail preview above a seek bar while the user drags it, picking a frame from the
 * drag position and sliding the preview box to follow the thumb. Thumbnails live in two static
 * stores: Base64 image strings, read from a downloaded JSON file or fetched over REST, and
 * bitmaps, cut from a storyboard strip or handed in directly. updateMedia starts loading, and the
 * tracking callbacks then render from whichever store is filled. onStartTracking records the seek
 * bar geometry and max progress that later progress and stop calls reuse. The stores and mediaId
 * are static, so all instances share them.
 */
package com.syrabex.create.mvvm.views.player.views.trickplay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.player.previewUtil.PreviewBitmapCallback;
import com.syrabex.create.player.previewUtil.PreviewBitmap;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.quanenia.dcn.R;
import com.google.gson.Gson;

import thumbnails.ThumbImagesResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrickPlayHelper {
    private ImageView mPreviewer;
    private ViewGroup mPreviewerWrapper;
    private int seekBarWidth;
    private int seekBarLeft;
    private int previewerWidth;
    private int previewerHalfWidth;

    /**
     * Shared by every instance; getThumbCount and showThumbnail check the string list first, so it
     * wins whenever it is non-null.
     */
    private static List<String> thumbImages = null;
    private static List<Bitmap> thumbBitmaps = null;

    /**
     * Starts at 1 so position / maxProgress never divides by zero before onStartTracking, which
     * rejects values below 1.
     */
    private long maxProgress = 1;
    /**
     * When no thumbnail matches the index, true shows a placeholder image and false hides the
     * preview box entirely.
     */
    private boolean showPreview = false;
    /**
     * Static key, together with the account id, for looking up the downloaded item that may hold a
     * local trick-play file.
     */
    private static String mediaId;

    /**
     * Holds the most recently requested thumbnail address; thumbCallback compares against it to
     * drop responses for older requests.
     */
    private String url;
    /**
     * Set after storyboard slicing succeeds; updateMedia then skips loading again for later calls.
     */
    private boolean previewImageUpdated = false;
    /**
     * Chooses storyboard slicing in updateMedia instead of the JSON thumbnail path.
     */
    private boolean isStoryBoard = false;
    private final RestFunctions restFunctions;

    /**
     * The wrapper must contain R.id.preview_view; it starts invisible and only appears once a
     * thumbnail or placeholder is shown.
     */
    public TrickPlayHelper(View mPreviewerWrapper) {
        this.mPreviewerWrapper = (ViewGroup) mPreviewerWrapper;
        mPreviewer = this.mPreviewerWrapper.findViewById(R.id.preview_view);
        this.mPreviewerWrapper.setVisibility(View.INVISIBLE);
        this.maxProgress = 1;
        restFunctions = new RestFunctions();
    }

    /**
     * Leaves the preview views unset, so the tracking and slicing methods that touch them need the
     * view-taking constructor.
     */
    public TrickPlayHelper() {
        this.maxProgress = 1;
        restFunctions = new RestFunctions();
    }

    /**
     * Prefers the downloaded JSON file and falls back to a REST request when there is no account,
     * no download record, no file, or a read error. The string list is cleared first so thumbnails
     * of the previous media are not shown while loading. If the file parses to a null response,
     * the list stays null and no request is made.
     */
    private void downloadPreviewImages(final String url) {
        thumbImages = null;
        this.url = url;
        if (MediaContentUtil.Companion.getAccountId() != null) {
            DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaId);
            Log.e("Download", "TrickplayhelperL " + downloadItem);
            LogglyEvent logglyEvent = new LogglyEvent();
            logglyEvent.setEventName("_content.download");
            logglyEvent.setRegion("Download");
            logglyEvent.setLevel(Loggly.LogglyLevel.DEBUG);
            logglyEvent.getDetails().setLabel("onTrickPlay");
            logglyEvent.setMessage("downloadPreview: " + downloadItem);
            Loggly.logIfEnabled(logglyEvent);
            if (downloadItem != null && downloadItem.getTrickPlayLocalUri() != null) {
                File file = new File(downloadItem.getTrickPlayLocalUri());
                if (file.exists()) {
                    try {
                        // The local file holds the same ThumbImagesResponse JSON that the REST
                        // call returns.
                        InputStream stream = new FileInputStream(file);
                        String jsonString = convertStreamToString(stream);
                        stream.close();
                        Gson gson = new Gson();
                        ThumbImagesResponse response = gson.fromJson(jsonString, ThumbImagesResponse.class);
                        if (response != null) {
                            thumbImages = response.getThumbnails();
                        }
                    } catch (Exception e) {
                        Log.e("Download", "TrickplayhelperL ", e);
                        logglyEvent = new LogglyEvent();
                        logglyEvent.setEventName("_content.download");
                        logglyEvent.setRegion("Download");
                        logglyEvent.setLevel(Loggly.LogglyLevel.DEBUG);
                        logglyEvent.getDetails().setLabel("onTrickPlay");
                        logglyEvent.setErrorMessage(e.getMessage());
                        logglyEvent.setMessage("downloadPreview: " + downloadItem);
                        Loggly.logIfEnabled(logglyEvent);
                        // Any read or parse failure falls back to the network source.
                        if (this.url != null) {
                            restFunctions.loadThumbImages(this.url, thumbCallback(this.url));
                        }
                    }
                } else {
                    if (this.url != null) {
                        restFunctions.loadThumbImages(this.url, thumbCallback(this.url));
                    }
                }
            } else if (this.url != null) {
                restFunctions.loadThumbImages(this.url, thumbCallback(this.url));
            }
        } else if (this.url != null) {
            restFunctions.loadThumbImages(this.url, thumbCallback(this.url));
        }
    }

    /**
     * Reads line by line and appends a newline after each line, including the last one; closing
     * the reader also closes the wrapped stream.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Example: no strings and 40 bitmaps gives 40; both lists null gives 0.
     */
    private int getThumbCount() {
        if (thumbImages == null) {
            if (thumbBitmaps == null) {
                return 0;
            } else {
                return thumbBitmaps.size();
            }
        } else {
            return thumbImages.size();
        }
    }

    private void showPreviewer(long position) {
        // Maps position proportionally onto the thumbnail list. Example: 30000 of 120000 with 40
        // thumbnails gives 0.25 * 40 = index 10. At position equal to maxProgress the index equals
        // the count, so showThumbnail takes its no-thumbnail branch.
        int thumbIndex = (int) (((float) position / maxProgress) * getThumbCount());
        showThumbnail(thumbIndex);
        updatePosition(position);
    }

    private void showThumbnail(int thumbIndex) {
        if (thumbImages != null && thumbIndex < thumbImages.size() && thumbImages.get(thumbIndex) != null) {
            String thubimageString = thumbImages.get(thumbIndex);
            // Strip any data URI prefix before decoding the Base64 payload
            int commaPosition = thubimageString.indexOf(",");
            // If there is no comma, indexOf returns -1 and substring(0) keeps the whole string.
            thubimageString = thubimageString.substring(commaPosition + 1);

            try {
                // A Base64 decode error is swallowed, but the box is still made visible below.
                byte[] decodedImage = Base64.decode(thubimageString, Base64.DEFAULT);
                // Glide decodes the image bytes asynchronously, so the bitmap arrives after this
                // method has returned.
                Glide.with(mPreviewer.getContext())
                        .asBitmap()
                        .load(decodedImage)
                        .into(new CustomViewTarget<ImageView, Bitmap>(mPreviewer) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    if (!resource.isRecycled()) {
                                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                                        if (resource.getConfig() != null) {
                                            config = resource.getConfig();
                                        }
                                        // Copies the bitmap so the view keeps an image separate
                                        // from the resource Glide manages. It falls back to
                                        // ARGB_8888 when the source reports no config.
                                        Bitmap copy = resource.copy(config, false);
                                        getPreviewer(TrickPlayHelper.this).setImageBitmap(copy);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onResourceCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } catch (Exception ignored) {
            }
            this.mPreviewerWrapper.setVisibility(View.VISIBLE);
        } else if (TrickPlayHelper.thumbBitmaps != null && thumbIndex < TrickPlayHelper.thumbBitmaps.size()
                && TrickPlayHelper.thumbBitmaps.get(thumbIndex) != null) {
            Bitmap resource = TrickPlayHelper.thumbBitmaps.get(thumbIndex);
            mPreviewer.setImageBitmap(resource);
            this.mPreviewerWrapper.setVisibility(View.VISIBLE);
        } else {
            // No usable thumbnail: show the placeholder only while a preview is expected,
            // otherwise collapse the box.
            if (showPreview) {
                Glide.with(mPreviewer.getContext()).load(R.drawable.placeholder_detail_page).into(mPreviewer);
                this.mPreviewerWrapper.setVisibility(View.VISIBLE);
            } else {
                if (this.mPreviewerWrapper != null)
                    this.mPreviewerWrapper.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Centres the preview on the thumb and clamps it inside the seek bar. Example: bar width 1000,
     * preview 200 (half 100). At scale 0.05, 50 - 100 = -50 clamps to 0. At 0.95, 950 - 100 = 850
     * clamps to 1000 - 200 = 800. The seek bar's window x is then added.
     */
    private void updatePosition(long currentPosition) {
        float scale = (float) currentPosition / this.maxProgress;
        int relativeLeft = Math.max((int) (this.seekBarWidth * scale) - this.previewerHalfWidth, 0);
        relativeLeft = Math.min(relativeLeft, this.seekBarWidth - this.previewerWidth);
        int left = this.seekBarLeft + relativeLeft;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPreviewerWrapper.getLayoutParams();
        // The box gets its fixed size from dimensions, while the clamping above uses the width
        // measured in onStartTracking.
        float width = CreateApp.getInstance().getResources().getDimension(R.dimen.trick_play_width);
        lp.width = (int) width;
        float height = CreateApp.getInstance().getResources().getDimension(R.dimen.trick_play_height);
        lp.height = (int) height;
        lp.leftMargin = left;
        // Sets both leftMargin and marginStart.
        lp.setMarginStart(left);
        mPreviewerWrapper.setLayoutParams(lp);
    }

    /**
     * Shared result handler for thumbnail requests. An empty list leaves the store as it was,
     * which downloadPreviewImages has already cleared. A failure clears the strings and disables
     * the placeholder, so the box collapses.
     */
    private final Callback<ThumbImagesResponse> callback = new Callback<ThumbImagesResponse>() {

        @Override
        public void onResponse(@NonNull Call<ThumbImagesResponse> call, @NonNull Response<ThumbImagesResponse> response) {
            if (response.body() != null) {
                if (response.body().getThumbnails().size() > 0) {
                    setThumbImages(response.body().getThumbnails());
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<ThumbImagesResponse> call, @NonNull Throwable t) {
            setThumbImages(null);
            setShowPreview(TrickPlayHelper.this, false);
        }
    };

    /**
     * Passes results on only if url still equals the address this request was made for. A later
     * updateMedia, or setthumbImages setting url to null, makes older responses be ignored.
     */
    private Callback<ThumbImagesResponse> thumbCallback(final String requestUrl) {
        return new Callback<ThumbImagesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ThumbImagesResponse> call, @NonNull Response<ThumbImagesResponse> response) {
                if (requestUrl.equals(url)) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ThumbImagesResponse> call, @NonNull Throwable t) {
                if (requestUrl.equals(url)) {
                    callback.onFailure(call, t);
                }
            }
        };
    }

    /**
     * Ignores a null seek bar or a max below 1. The width, window x and preview width recorded
     * here are reused by every later position update until the next start.
     */
    public void onStartTracking(@Nullable View seekBar, long currentPosition, long newMaxProgress) {
        if (seekBar == null || newMaxProgress < 1) {
            return;
        }
        this.maxProgress = newMaxProgress;

        this.seekBarWidth = seekBar.getWidth();

        int[] seekBarlocation = new int[2];
        seekBar.getLocationInWindow(seekBarlocation);
        this.seekBarLeft = seekBarlocation[0];

        this.previewerWidth = this.mPreviewerWrapper.getWidth();
        this.previewerHalfWidth = this.previewerWidth / 2;

        showPreviewer(currentPosition);
    }

    public void onTrackingProgressChanged(@Nullable View seekBar, long currentPosition) {
        if (seekBar == null) {
            return;
        }
        showPreviewer(currentPosition);
    }

    /**
     * Renders the final position and then hides the box; INVISIBLE keeps its layout space.
     */
    public void onStopTracking(@Nullable View seekBar, long currentPosition) {
        if (seekBar == null) {
            return;
        }
        showPreviewer(currentPosition);
        this.mPreviewerWrapper.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to supplied bitmaps. Clearing url drops pending REST responses, clearing the string
     * list lets the bitmaps take effect, and clearing mediaId stops download lookups from
     * matching.
     */
    public void setthumbImages(List<Bitmap> thumbImages) {
        url = null;
        this.showPreview = true;
        mediaId = null;
        TrickPlayHelper.thumbImages = null;
        TrickPlayHelper.thumbBitmaps = thumbImages;
    }

    /**
     * Raw list setter for the string store, also used by the network callback.
     */
    public static void setThumbImages(List thumbImages) {
        TrickPlayHelper.thumbImages = thumbImages;
    }

    public static void setThumbBitmaps(List thumbBitmaps) {
        TrickPlayHelper.thumbBitmaps = thumbBitmaps;
    }

    /**
     * A null address turns the preview off. Once storyboard slicing has succeeded, later calls
     * only update mediaId and do not reload.
     */
    public void updateMedia(String thumbImageUrls, String mediaId) {
        TrickPlayHelper.mediaId = mediaId;
        if (thumbImageUrls == null)
            this.showPreview = false;

        if (thumbImageUrls != null && !previewImageUpdated) {
            this.showPreview = true;
            if (isStoryBoard) {
                slicePreviewStrips(thumbImageUrls);
            } else {
                downloadPreviewImages(thumbImageUrls);
            }
        }
    }

    /**
     * Slices a storyboard image into per-position bitmaps, from the downloaded strip if a download
     * record exists, otherwise from the remote address. If the record exists but its file is
     * missing, nothing is loaded and thumbBitmaps stays null.
     */
    private void slicePreviewStrips(final String thumbImageUrls) {
        thumbBitmaps = null;
        this.url = thumbImageUrls;

        DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaId);
        if (downloadItem != null && downloadItem.getTrickPlayLocalUri() != null) {
            try {
                File stripFile = new File(downloadItem.getTrickPlayLocalUri());
                if (!stripFile.exists()) return;
                Bitmap imageBitmap = BitmapFactory.decodeFile(stripFile.getAbsolutePath());
                PreviewBitmap.INSTANCE.getPreviewImages(imageBitmap, new PreviewBitmapCallback() {
                    @Override
                    public void previewBitmapSuccess(@NonNull ArrayList<Bitmap> list) {
                        // Marking success stops updateMedia from reloading and keeps the
                        // placeholder enabled for indexes without a slice.
                        setPreviewImageUpdated(TrickPlayHelper.this, true);
                        setShowPreview(TrickPlayHelper.this, true);
                        setThumbBitmaps(list);
                    }

                    @Override
                    public void previewBitmapFailure() {
                        // On failure the flag is reset so the next updateMedia call tries again.
                        setPreviewImageUpdated(TrickPlayHelper.this, false);
                        setShowPreview(TrickPlayHelper.this, false);
                    }
                });
                return;
            } catch (Exception e) {
                Log.e("Download", "TrickPlayHelper ", e);
                return;
            }
        }

        // Remote path; it needs the preview view's context, so it requires the view-taking
        // constructor.
        PreviewBitmap.INSTANCE.getBitmapImages(mPreviewer.getContext(), thumbImageUrls, new PreviewBitmapCallback() {
            @Override
            public void previewBitmapSuccess(@NonNull ArrayList<Bitmap> list) {
                setPreviewImageUpdated(TrickPlayHelper.this, true);
                setShowPreview(TrickPlayHelper.this, true);
                setThumbBitmaps(list);
            }

            @Override
            public void previewBitmapFailure() {
                setPreviewImageUpdated(TrickPlayHelper.this, false);
                setShowPreview(TrickPlayHelper.this, false);
            }
        });
    }

    /**
     * Static accessors let the anonymous callbacks reach this instance's fields.
     */
    public static ImageView getPreviewer(TrickPlayHelper trickPlay) {
        return trickPlay.mPreviewer;
    }

    public static void setPreviewImageUpdated(TrickPlayHelper trickPlay, boolean previewImageUpdated) {
        trickPlay.previewImageUpdated = previewImageUpdated;
    }

    public static void setShowPreview(TrickPlayHelper trickPlay, boolean showPreview) {
        trickPlay.showPreview = showPreview;
    }
}
