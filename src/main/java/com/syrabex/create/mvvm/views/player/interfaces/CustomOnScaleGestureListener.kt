package com.syrabex.create.mvvm.views.player.interfaces

import android.annotation.SuppressLint
import android.view.ScaleGestureDetector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@SuppressLint("UnsafeOptInUsageError")
class CustomOnScaleGestureListener(private val player: PlayerView?) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * The detector's factor is the span ratio to the previous event, so the steps are multiplied
     * to get the ratio over the whole pinch.
     */
    private var scaleFactor = 0.0f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scaleFactor *= detector.scaleFactor
        return true
    }

    /**
     * Returning true lets the detector keep delivering onScale for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scaleFactor = 1.0f
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Above 1 (spreading fingers) crops to fill the view; anything else, including no onScale
        // at all, fits.
        if (scaleFactor > 1.0f) {
            player?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            player?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
