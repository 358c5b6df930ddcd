/*
 * Extension functions on View that animate showing and hiding. Fades drive the alpha property, and
 * slides drive translationY by the view's own height, each through an ObjectAnimator that starts
 * at once. The hiding variants attach an end listener that calls invisible() when the animation
 * finishes. The slides defer all their work with post.
 */
package com.syrabex.create.mvvm.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.syrabex.create.utils.invisible
import com.syrabex.create.utils.visible

/**
 * Alpha is reset to 0 before the view is made visible, so it does not show at full opacity before
 * the animator's first frame.
 */
fun View.fadeIn(duration: Long = 400) {
    alpha = 0f
    visibility = View.VISIBLE
    ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        this.duration = duration
    }.start()
}

/**
 * onEnd runs only from onAnimationEnd, after invisible(). A cancelled ValueAnimator still reaches
 * onAnimationEnd, so the callback fires on cancel too.
 */
fun View.fadeOut(duration: Long = 400, onEnd: (() -> Unit)? = null) {
    alpha = 0f
    visible()
    ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        this.duration = duration
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationEnd(p0: Animator) {
                invisible()
                onEnd?.invoke()
            }
        })
    }.start()
}

fun View.slideInFromBottom(duration: Long = 300) {
    // Posting defers the read of height until queued layout has run; read earlier, an unmeasured
    // view reports 0 and would not move.
    this.post {
        val height = this.height.toFloat()
        // For a view 200 px tall, it starts 200 px below its laid-out position and animates back
        // to 0.
        this.translationY = height
        visible()
        ObjectAnimator.ofFloat(this, "translationY", height, 0f).apply {
            this.duration = duration
        }.start()
    }
}

fun View.slideInFromTop(duration: Long = 300) {
    this.post {
        // The negated height starts the view one full height above its position, so it enters from
        // the top.
        val height = -this.height.toFloat()
        this.translationY = height
        visible()
        ObjectAnimator.ofFloat(this, "translationY", height, 0f).apply {
            this.duration = duration
        }.start()
    }
}

fun View.slideOutToBottom(duration: Long = 300) {
    this.post {
        val height = this.height.toFloat()
        ObjectAnimator.ofFloat(this, "translationY", 0f, height).apply {
            this.duration = duration
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // This re-asserts the final offset so the hidden view stays shifted by its
                    // height, and a later slide-in starts from a consistent place.
                    this@slideOutToBottom.translationY = height
                    invisible()
                }
            })
        }.start()
    }
}

fun View.slideOutToTop(duration: Long = 300) {
    this.post {
        val height = this.height.toFloat()
        ObjectAnimator.ofFloat(this, "translationY", 0f, -height).apply {
            this.duration = duration
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    // This mirrors slideOutToBottom with a negative offset, so the view ends one
                    // height above its position.
                    this@slideOutToTop.translationY = -height
                    invisible()
                }
            })
        }.start()
    }
}
