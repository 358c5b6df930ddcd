/*
 * Draws a card whose coloured fill grows from left to right over a set time, acting as a countdown
 * the user can tap. startFillAnimation shows and enables the card and drives fillView's width from
 * 0 to buttonWidth with a ValueAnimator. When the fill ends on its own, it hides the card if
 * shouldHideOnComplete is set and calls the complete or the canceled listener depending on
 * isAutoSkipEnabled. isAnimationCanceled carries state between the animator callbacks and the
 * click handler. Colours and sizes reach the views only through updateAppearance, so every setter
 * of them must call it.
 */
package com.syrabex.create.mvvm.views.player.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import com.syrabex.create.custom.customCalendar.dpToPx
import com.quanenia.dcn.R

class AnimatedFillButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // =============== PUBLIC PROPERTIES ===============
    var isAutoSkipEnabled = false

    // =============== VIEWS ===============
    private lateinit var backgroundView: View
    private lateinit var fillView: View
    private lateinit var textView: TextView
    private lateinit var rootView: CardView

    // =============== PRIVATE PROPERTIES ===============
    private var isAnimationCanceled = false
    /**
     * Set by pauseAnimation and cleared only by a successful resumeAnimation, so a resume without
     * a pause is ignored.
     */
    private var isAnimationPaused = false
    private var fillColor = "#4CAF50".toColorInt()
    private var borderColor = "#FFC107".toColorInt()
    /**
     * The defaults are converted from dp once at construction, so values passed to setAppearance
     * must already be pixels.
     */
    private var cornerRadius = 5.dpToPx(context).toFloat()
    private var borderWidth = 1.dpToPx(context).toFloat()
    private var buttonWidth = 153.dpToPx(context)
    private var buttonHeight = 42.dpToPx(context)
    /**
     * Cleared only by stopFillAnimation, so it stays set after a fill ends on its own; this is why
     * the click handler also checks isRunning.
     */
    private var fillAnimator: ValueAnimator? = null

    // =============== LISTENERS ===============
    private var onCompleteListener: (() -> Unit)? = null
    private var onCanceledListener: (() -> Unit)? = null

    // =============== STATE FLAGS ===============
    var shouldHideOnComplete = true
    /**
     * Mirrors rootView's visibility on every show or hide path except pauseAnimation and
     * resumeAnimation, which change only the view.
     */
    var visibilityState = View.GONE

    // =============== INITIALIZATION ===============
    init {
        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.view_animated_fill_button, this, true)

        // Initialize views
        rootView = findViewById(R.id.animated_fill_btn_root)
        fillView = findViewById(R.id.fill_view)
        backgroundView = findViewById(R.id.background_view)
        textView = findViewById(R.id.button_text)

        setupInitialState()
        setupInternalClickListener()

        // The card starts hidden and unclickable; it becomes clickable only in onAnimationStart.
        rootView.apply {
            isEnabled = false
            isClickable = false
            visibility = View.GONE
        }
        visibilityState = View.GONE
    }

    // =============== PRIVATE SETUP METHODS ===============
    private fun setupInitialState() {
        // A zero width shows no progress until a fill starts or setFillProgress is called.
        fillView.layoutParams.width = 0
        fillView.requestLayout()
        updateAppearance()
    }

    private fun setupInternalClickListener() {
        rootView.setOnClickListener {
            // Taps count only while a fill is running. With auto-skip a tap dismisses the button,
            // and the cancel path reports it. Otherwise a tap stops the fill and reports
            // completion.
            if (fillAnimator != null && fillAnimator?.isRunning == true) {
                if(isAutoSkipEnabled){
                    disableButton()
                } else{
                    if (!isAnimationCanceled) {
                        // The listeners are removed before cancelling, so onAnimationCancel cannot
                        // also fire the canceled listener and only completion is reported.
                        fillAnimator?.removeAllListeners()
                        stopFillAnimation()
                        if (shouldHideOnComplete) {
                            rootView.apply {
                                // Disable clicks and hide view
                                isEnabled = false
                                isClickable = false
                                visibility = View.GONE
                            }
                            visibilityState = View.GONE
                        }
                        onCompleteListener?.invoke()
                    }
                }
            }
        }

    }

    /**
     * Builds new drawables from the current fields on each call, so changes to colour, radius or
     * border show only after this runs.
     */
    private fun updateAppearance() {
        // Background style
        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = this@AnimatedFillButton.cornerRadius
            setStroke(borderWidth.toInt(), borderColor)
            // Alpha 128 of 255 makes the grey backdrop about half transparent.
            setColor(Color.argb(128, 100, 101, 103))
        }
        backgroundView.background = bgDrawable

        // Root view corner radius
        rootView.radius = cornerRadius

        // Fill view
        val fillDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = 0f
            setColor(this@AnimatedFillButton.fillColor)
        }
        fillView.background = fillDrawable

        // Size
        backgroundView.layoutParams = backgroundView.layoutParams.apply {
            width = buttonWidth
            height = buttonHeight
        }
        // Only the fill's height is set here; its width belongs to the animator and
        // setFillProgress, so current progress is kept.
        fillView.layoutParams = fillView.layoutParams.apply {
            height = buttonHeight
        }
    }

    // =============== PUBLIC API METHODS ===============
    fun startFillAnimation(durationMs: Long = 3000) {
        // Cancelling a running fill here fires its onAnimationCancel, so the canceled listener
        // runs before the new fill starts.
        stopFillAnimation() // Cancel any existing animation

        fillAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()

            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                // Width grows linearly: with buttonWidth 400 px, progress 0.25 gives 100 px.
                // Assigning layoutParams requests a new layout on each frame.
                val newWidth = (buttonWidth * progress).toInt()
                fillView.layoutParams = fillView.layoutParams.apply {
                    width = newWidth
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Clearing the flag lets a new fill end normally after an earlier one was
                    // cancelled.
                    isAnimationCanceled = false
                    rootView.apply {
                        isEnabled = true
                        isClickable = true
                        visibility = View.VISIBLE
                    }
                    visibilityState = View.VISIBLE
                }

                // Android also calls onAnimationEnd after a cancel, so the flag keeps a cancelled
                // fill from hiding the card or reporting twice.
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAnimationCanceled) {
                        if (shouldHideOnComplete) {
                            rootView.apply {
                                // Disable clicks and hide view
                                isEnabled = false
                                isClickable = false
                                visibility = View.GONE
                            }
                            visibilityState = View.GONE
                        }
                        // At the natural end, auto-skip reports completion and otherwise the
                        // canceled listener runs, the reverse of what a tap reports.
                        if(isAutoSkipEnabled) {
                            onCompleteListener?.invoke()
                        } else {
                            onCanceledListener?.invoke()
                        }

                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // The flag is set before the callback runs, so the onAnimationEnd that follows
                    // a cancel is ignored.
                    isAnimationCanceled = true
                    onCanceledListener?.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })

            start()
        }
    }

    /**
     * If a fill is running and still has its listeners, the canceled listener fires through
     * onAnimationCancel before the card is hidden.
     */
    fun disableButton() {
        stopFillAnimation()
        rootView.apply {
            // Disable clicks and hide view
            isEnabled = false
            isClickable = false
            visibility = View.GONE
        }
        visibilityState = View.GONE
    }

    /**
     * Cancelling a started animator calls onAnimationCancel and then onAnimationEnd; nulling the
     * field then marks that no fill is active.
     */
    private fun stopFillAnimation() {
        fillAnimator?.cancel()
        fillAnimator = null
    }

    fun setOnCompleteListener(listener: () -> Unit) {
        onCompleteListener = listener
    }

    fun setOnCanceledListener(listener: () -> Unit) {
        onCanceledListener = listener
    }

    /**
     * Sets the fill width without animating. Values are clamped, so 1.5 fills the full buttonWidth
     * and -0.2 empties it.
     */
    fun setFillProgress(progress: Float) {
        val clamped = progress.coerceIn(0f, 1f)
        val newWidth = (buttonWidth * clamped).toInt()
        fillView.layoutParams = fillView.layoutParams.apply {
            width = newWidth
        }
    }

    /**
     * The new fill and border colours appear only because updateAppearance rebuilds the drawables.
     */
    fun setColors(fillColor: Int, borderColor: Int, textColor: Int = Color.BLACK) {
        this.fillColor = fillColor
        this.borderColor = borderColor
        textView.setTextColor(textColor)
        updateAppearance()
    }

    /**
     * A new width is used from the next fill or progress update; the fill width already drawn is
     * not rescaled.
     */
    fun setAppearance(cornerRadius: Float, borderWidth: Float, width: Int, height: Int) {
        this.cornerRadius = cornerRadius
        this.borderWidth = borderWidth
        buttonWidth = width
        buttonHeight = height
        updateAppearance()
    }

    fun setText(text: String) {
        textView.text = text
    }

    /**
     * TextView.textSize takes scaled pixels (sp).
     */
    fun setTextSize(sizeSp: Float) {
        textView.textSize = sizeSp
    }

    /**
     * Stopping first matters: a running animator would set the width again on its next frame.
     * Cancelling also runs the canceled listener if a fill was active.
     */
    fun resetFill() {
        stopFillAnimation()
        fillView.layoutParams = fillView.layoutParams.apply {
            width = 0
        }
    }

    /**
     * Reads the card's visibility, not this frame's; only VISIBLE counts, so a paused button reads
     * false.
     */
    fun isVisible(): Boolean = rootView.isVisible

    /**
     * The fill is cancelled while the listeners are still set, so the canceled listener can run
     * once before both are dropped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopFillAnimation()
        onCompleteListener = null
        onCanceledListener = null
    }

    fun pauseAnimation() {
        fillAnimator?.pause()
        // INVISIBLE keeps the card's space in the layout while the fill is frozen.
        rootView.visibility = View.INVISIBLE
        isAnimationPaused = true
    }

    /**
     * Acts only after pauseAnimation, on an animator that is still running and paused; otherwise
     * the card keeps its current visibility, including INVISIBLE.
     */
    fun resumeAnimation() {
        fillAnimator?.let { animator ->
            if (isAnimationPaused && animator.isPaused && animator.isRunning) {
                rootView.visibility = View.VISIBLE
                animator.resume()
                isAnimationPaused = false
            }
        }
    }
}
