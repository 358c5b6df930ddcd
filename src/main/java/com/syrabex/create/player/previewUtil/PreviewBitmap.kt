/*
 * Slices a thumbnail sprite sheet into fixed-size preview tiles and hands the list to a
 * PreviewBitmapCallback. getBitmapImages loads the sheet from a URL with Glide and slices a copy
 * of it, while getPreviewImages slices a bitmap it is given. Both launch the slicing on the main
 * dispatcher, and each tile is cut on the IO dispatcher. Tile size comes from the full-screen
 * player configuration.
 */
package com.syrabex.create.player.previewUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrabex.create.mvvm.util.ContentfulUtil

import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PreviewBitmap {
    // Cuts the sprite sheet into tiles of the configured seek preview size, row by row
    private suspend fun getImages(resource: Bitmap, bitmapCallback: PreviewBitmapCallback) {
        try {
            val fullScreenPlayerControls = ContentfulUtil.getPlayerConfiguration().getFullScreenPlayerControls(false)
            // A missing width or height falls back to 320 by 180 pixels.
            val seekPreviewWidth = fullScreenPlayerControls.seekPreviewWidth ?: 320
            val seekPreviewHeight = fullScreenPlayerControls.seekPreviewHeight ?: 180
            // Integer division drops partial tiles, so a 1000x400 sheet gives 3 columns and 2
            // rows, six tiles, and the leftover 40-pixel strips are ignored.
            val numRows = resource.height / seekPreviewHeight
            val numColumns = resource.width / seekPreviewWidth
            val imageList = arrayListOf<Bitmap>()
            for (row in 0 until numRows) {
                for (col in 0 until numColumns) {
                    val x = col * seekPreviewWidth
                    val y = row * seekPreviewHeight
                    val width = seekPreviewWidth.coerceAtMost(resource.width - x)
                    val height = seekPreviewHeight.coerceAtMost(resource.height - y)
                    // Each tile is cut on the IO dispatcher, then the coroutine resumes on the
                    // main dispatcher to add it, so the list is only touched there.
                    val subImage = withContext(Dispatchers.IO) {
                        Bitmap.createBitmap(resource,x, y, width, height)
                    }
                    imageList.add(subImage)
                }
            }
            // The list is empty when the sheet is smaller than one tile in either direction.
            bitmapCallback.previewBitmapSuccess(imageList)
        } catch (e: ExecutionException) {
            bitmapCallback.previewBitmapFailure()
        } catch (e: InterruptedException) {
            bitmapCallback.previewBitmapFailure()
        }
    }

    fun getBitmapImages(context: Context, thumbsUrl: String, bitmapCallback: PreviewBitmapCallback) {
        Glide.with(context).asBitmap().load(thumbsUrl).into(object : CustomTarget<Bitmap>() {
            // Clearing the target, such as when the request is cancelled, is also reported as
            // failure.
            override fun onLoadCleared(placeholder: Drawable?) {
                bitmapCallback.previewBitmapFailure()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                bitmapCallback.previewBitmapFailure()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                CoroutineScope(Dispatchers.Main).launch {
                    val config = resource.config
                    // If the bitmap has no config, no copy is made and neither callback is
                    // invoked.
                    val bitmapCopy = config?.let { resource.copy(it, false) }
                    if (bitmapCopy != null) {
                        getImages(bitmapCopy, bitmapCallback)
                    }
                }
            }
        })
    }

    fun getPreviewImages(resource: Bitmap, bitmapCallback: PreviewBitmapCallback) {
        // The bitmap is sliced as given, without the copy that getBitmapImages makes.
        CoroutineScope(Dispatchers.Main).launch { getImages(resource, bitmapCallback) }
    }
}
