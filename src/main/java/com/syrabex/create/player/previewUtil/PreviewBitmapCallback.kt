/*
 * Receives either the sliced preview tiles or a failure signal.
 */
package com.syrabex.create.player.previewUtil

import android.graphics.Bitmap

interface PreviewBitmapCallback {
    fun previewBitmapSuccess(imageList: ArrayList<Bitmap>)
    fun previewBitmapFailure()
}
