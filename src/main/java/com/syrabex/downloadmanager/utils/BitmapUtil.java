/*
 * Loads and reshapes bitmaps for download artwork. blur shrinks an image and runs a RenderScript
 * Gaussian blur over it. getBitmap fetches a remote image through Glide at a fixed size and
 * reports it through BitmapCallback. getThumbnail and getLocalImage decode a file on disk with
 * subsampling to save memory. The methods share only the constants, and the only call between them
 * is getThumbnail delegating to getLocalImage.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.downloadmanager.R;

import java.io.File;

public class BitmapUtil {

    /**
     * Radius handed to ScriptIntrinsicBlur, which accepts values above 0 up to 25.
     */
    private static final float BLUR_RADIUS = 7.5f;
    /**
     * Fraction of each side kept before blurring, so the blur runs on far fewer pixels.
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * Receives the loaded bitmap, or null when the arguments are rejected or the load fails.
     */
    public interface BitmapCallback {
        void onComplete(Bitmap bitmap);
    }

    /**
     * Method used to apply the blur to the image.
     *
     * @param activity pass the activity context.
     * @param image    pass the bitmap image that is to be blur.
     * @return blured bitmap image.
     */
    public static Bitmap blur(Context activity, Bitmap image) {
        // The result stays at the reduced size. A 1000x500 image gives 400x200 (1000*0.4 and
        // 500*0.4 rounded), and that smaller bitmap is what the method returns.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // A copy of the scaled bitmap serves as the output buffer, so the blur writes into a
        // bitmap separate from its input.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(activity);
        // U8_4 matches 4 bytes per pixel, as in ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        //Intrinsic Gausian blur filter
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        // Runs the blur from tmpIn into tmpOut; copyTo then moves the pixels into outputBitmap.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Native RenderScript resources are freed once the pixels are copied out. The context is
        // destroyed last, after the objects created from it.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Rejects a null context, URL or callback and a zero width or height. In that case it reports
     * null to the callback when one exists, so the caller is still answered.
     */
    public static void getBitmap(Context context, String imageUrl, final int width, final int height, final BitmapCallback bitmapCallback) {
        if (context == null || imageUrl == null || width == 0 || height == 0 || bitmapCallback == null) {
            if (bitmapCallback != null) {
                bitmapCallback.onComplete(null);
            }
            return;
        }
        ((RequestBuilder<Bitmap>) Glide.with(context).asBitmap().error(R.drawable.placeholder_download_small))
                .load(imageUrl)
                .into(new Target<Bitmap>() {

                    @Nullable
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (bitmapCallback != null) {
                            bitmapCallback.onComplete(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmapCallback != null) {
                            bitmapCallback.onComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                        // Reports the caller's width and height as the target size, so Glide
                        // decodes to those dimensions instead of waiting for a view to be
                        // measured.
                        cb.onSizeReady(width, height);
                    }

                    @Override
                    public void setRequest(@Nullable Request request) {

                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                    }
                });
    }

    /**
     * Target side in pixels for getThumbnail.
     */
    private static final int THUMB_SIZE = 256;

    public static Bitmap getThumbnail(File imagePath) {
        return getLocalImage(imagePath, THUMB_SIZE, THUMB_SIZE);
    }

    /**
     * Returns null when the file is null or absent. It decodes in two passes: first only the
     * bounds, then the pixels, using a sample size chosen from the tighter side. width and height
     * must be non-zero because they divide the source size.
     */
    public static Bitmap getLocalImage(File imagePath, int width, int height) {
        if (imagePath != null && imagePath.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath.getAbsolutePath(), options);

            // Calculate inSampleSize
            int inSampleSize = Math.min(options.outWidth / width, options.outHeight / height);
            // A source smaller than the target on either side gives 0, which becomes 1 so the
            // image decodes at full size.
            if (inSampleSize == 0) inSampleSize = 1;
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(imagePath.getAbsolutePath(), options);

        }
        return null;
    }
}
