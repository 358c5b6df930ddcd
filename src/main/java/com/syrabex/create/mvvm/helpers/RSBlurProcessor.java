package com.syrabex.create.mvvm.helpers;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Blurs a bitmap in place with RenderScript's intrinsic blur.
 */
public class RSBlurProcessor {

    private static final int MAX_RADIUS = 25;
    private static final boolean IS_BLUR_SUPPORTED;

    static {
        IS_BLUR_SUPPORTED = true;
    }

    private RenderScript rs;

    public RSBlurProcessor(RenderScript rs) {
        this.rs = rs;
    }

    @Nullable
    public Bitmap blur(@NonNull final Bitmap image, final float radius, final int iteration) {
        // IS_BLUR_SUPPORTED is always true, so this method never returns null.
        if (!IS_BLUR_SUPPORTED) {
            return null;
        }
        //sanitize the radius value to prevent crash
        float radiusSanitized = radius;
        // ScriptIntrinsicBlur accepts radii only up to 25, so larger values are clamped to
        // MAX_RADIUS.
        if (radius > MAX_RADIUS) {
            radiusSanitized = MAX_RADIUS;
        }


        int width = image.getWidth();
        int height = image.getHeight();

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Create the Allocation with the Renderscript and the bitmap's size
        Allocation allIn = Allocation.createTyped(rs, new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height).setMipmaps(false).create());

        //Set the radius of the blur
        blurScript.setRadius(radiusSanitized);

        //Perform the Renderscript
        allIn.copyFrom(image);
        blurScript.setInput(allIn);
        // Input and output are the same allocation. One pass runs here, then iteration more: an
        // iteration of 2 gives three passes.
        blurScript.forEach(allIn);

        for (int i = 0; i < iteration; i++) {
            blurScript.forEach(allIn);
        }

        // The result overwrites the caller's bitmap, and that same Bitmap instance is returned.
        allIn.copyTo(image);

        //After finishing everything, destroy the allocation and the script.
        allIn.destroy();
        blurScript.destroy();

        return image;
    }
}
