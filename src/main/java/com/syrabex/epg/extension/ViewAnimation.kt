/*
 * Two View extensions animate showing and hiding. setVisibilityAnimated grows or shrinks the
 * layout height between 0 and the measured height over 250 ms. It sets VISIBLE when expansion
 * starts, and GONE with a WRAP_CONTENT height when collapse ends. slideVisibility instead moves
 * the view vertically by 71% of the display height over 300 ms. It makes the view VISIBLE before
 * it slides in, and sets it GONE after it slides out and an optional callback runs.
 */
package com.syrabex.epg.extension

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

fun View.setVisibilityAnimated(visibility: Int) {
    if (visibility == View.VISIBLE) {
        // The width is capped at the parent's and the height is unbounded, so measuredHeight is
        // the full content height even while the view is GONE. The parent must be a View.
        measure(
            View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.UNSPECIFIED
        )
        val measuredHeight = measuredHeight
        val layoutParams = layoutParams
        // Starting at height 0 keeps the first visible frame from drawing at full size.
        layoutParams.height = 0
        this.layoutParams = layoutParams
        ValueAnimator.ofInt(0, measuredHeight).apply {
            duration = 250
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val layoutParams = this@setVisibilityAnimated.layoutParams
                // With a measured height of 300, heights run from 0 up to 300, and afterwards stay
                // fixed at 300 px rather than WRAP_CONTENT.
                layoutParams.height = it.animatedValue as Int
                this@setVisibilityAnimated.layoutParams = layoutParams
                this@setVisibilityAnimated.requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    this@setVisibilityAnimated.visibility = View.VISIBLE
                }

            })
            start()
        }
    } else {
        // Collapse starts from the last measured height, so a view that was never measured
        // collapses from 0.
        val measuredHeight = measuredHeight
        ValueAnimator.ofInt(measuredHeight, 0).apply {
            duration = 250
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val layoutParams = layoutParams
                layoutParams.height = it.animatedValue as Int
                this@setVisibilityAnimated.layoutParams = layoutParams
                this@setVisibilityAnimated.requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    this@setVisibilityAnimated.visibility = View.GONE
                    val layoutParams = layoutParams
                    // Restoring WRAP_CONTENT lets normal layout size the view to its content again
                    // after it is hidden.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this@setVisibilityAnimated.layoutParams = layoutParams
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}

            })
            start()
        }
    }
}

/**
 * The offset is 0.71 of the display height in pixels. For example, 2000 px gives a 1420 px slide.
 */
fun View.slideVisibility(visibility: Int, endAction: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) {
        this.visibility = View.VISIBLE
        // Setting the offset before the animator starts avoids one frame drawn at the resting
        // position.
        translationY = (resources.displayMetrics.heightPixels * 0.71).toFloat()
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            (resources.displayMetrics.heightPixels * 0.71).toFloat(),
            0f
        ).apply {
            duration = 300
            interpolator = LinearInterpolator()
            start()
        }
    } else {
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            0f,
            (resources.displayMetrics.heightPixels * 0.71).toFloat()
        ).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // endAction is only used when hiding, and it runs before the view becomes
                    // GONE.
                    endAction?.invoke()
                    this@slideVisibility.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

            })
            start()
        }
    }
}
